package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;

/**
 * Logging functions that forward to the Gdx application logger.
 */
public class GameLog {
    /** Logs an info message. */
    public static void log(String tag, String message) {
        // Gdx.app must already be set up before any of these methods are called.
        Gdx.app.log(tag, message);
    }
    
    /** Logs an error message. */
    public static void logError(String tag, String message) {
        Gdx.app.error(tag, message);
    }
    
    /** Logs an error message with its exception. */
    public static void logException(String tag, String message, Throwable throwable) {
        Gdx.app.error(tag, message, throwable);
    }
    
    /** Logs a warning, at the error level (the application logger has no warning level). */
    public static void warn(String tag, String message) {
        Gdx.app.error(tag, message);
    }

    /** Logs a debug message. */
    public static void logDebug(String tag, String message) {
        // Shown only when the application log level allows debug output.
        Gdx.app.debug(tag, message);
    }
}
