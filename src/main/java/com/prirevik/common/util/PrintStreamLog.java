/*
 * Adapts the Commons Logging Log interface to a single PrintStream. Each level prints one line
 * made of a bracketed level tag, the label and the message, and every Throwable overload hands off
 * to the one-argument form. All level checks report enabled, so nothing is filtered.
 */
package com.prirevik.common.util;

import java.io.PrintStream;

import org.apache.commons.logging.Log;

/**
 * {@link Log} interface implementation that writes directly to a
 * {@link PrintStream}. Throwables passed to it are ignored.
 */
public class PrintStreamLog implements Log {
    /**
     * Printed after the level tag on every line. With label "net" and message "up", debug prints
     * "[debug] net: up".
     */
    private String label;
    private PrintStream out;

    public PrintStreamLog(String label, PrintStream out) {
        this.label = label;
        this.out = out;
    }

    @Override
    public void debug(Object message) {
        // Formatting with %s turns a null message into the text "null" rather than throwing.
        out.println(String.format("[debug] %s: %s", label, message));
    }

    @Override
    public void debug(Object message, Throwable t) {
        // The Throwable is dropped, so no stack trace reaches the stream.
        debug(message);
    }

    @Override
    public void error(Object message) {
        out.println(String.format("[error] %s: %s", label, message));
    }

    @Override
    public void error(Object message, Throwable t) {
        error(message);
    }

    @Override
    public void fatal(Object message) {
        out.println(String.format("[fatal] %s: %s", label, message));
    }

    @Override
    public void fatal(Object message, Throwable t) {
        fatal(message);
    }

    @Override
    public void info(Object message) {
        out.println(String.format("[info] %s: %s", label, message));
    }

    @Override
    public void info(Object message, Throwable t) {
        info(message);
    }

    @Override
    public void trace(Object message) {
        out.println(String.format("[trace] %s: %s", label, message));
    }

    @Override
    public void trace(Object message, Throwable t) {
        trace(message);
    }

    @Override
    public void warn(Object message) {
        out.println(String.format("[warn] %s: %s", label, message));
    }

    @Override
    public void warn(Object message, Throwable t) {
        warn(message);
    }

    @Override
    public boolean isDebugEnabled() {
        // Always true, so callers that guard with isDebugEnabled still build their messages.
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isFatalEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }
}
