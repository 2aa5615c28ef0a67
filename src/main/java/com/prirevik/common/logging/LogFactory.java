/*
 * Finds the calling class through StackUtil and returns the commons-logging log of that name, so
 * callers never pass their own class.
 */
package com.prirevik.common.logging;

import com.prirevik.common.util.StackUtil;

import org.apache.commons.logging.Log;

/**
 * Hands out a commons-logging {@link Log} named after the calling class.
 */
public final class LogFactory {
    private LogFactory() {
    }

    public static Log getLog() {
        // Frame 0 is this method, frame 1 the class asking for its log.
        StackTraceElement caller = StackUtil.getStackElement(1);
        // When no stack element is found, every such caller shares a log with the fixed name
        // "log".
        return org.apache.commons.logging.LogFactory.getLog(caller != null ? caller.getClassName() : "log");
    }
}
