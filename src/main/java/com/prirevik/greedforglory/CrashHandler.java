/*
 * Uncaught-exception handler that logs the throwable under ErrorReporting's tag, then hands the
 * thread and throwable to ACRA's error reporter.
 */
package com.prirevik.greedforglory;

import android.util.Log;

import org.acra.ACRA;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final ErrorReporting reporter;

    CrashHandler(ErrorReporting reporter) {
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(ErrorReporting.errorReporterName, "UncaughtExcpetion", ex);
        ACRA.getErrorReporter().uncaughtException(thread, ex);
    }
}
