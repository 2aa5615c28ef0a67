/*
 * Takes error messages to log as plain strings.
 */
package com.prirevik.greedforglory;

public interface LogSink {
    void logError(String s);
}
