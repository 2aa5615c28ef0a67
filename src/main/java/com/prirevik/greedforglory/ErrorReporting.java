/*
 * Application subclass that sets up crash reporting when the process starts. It registers a
 * CrashReportSender with ACRA and installs a CrashHandler as the default uncaught-exception
 * handler. It also keeps a static, process-wide suppressed flag.
 */
package com.prirevik.greedforglory;

import android.app.Application;

import com.prirevik.greedforglory.terrain.CrashReportSender;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;

/**
 * SILENT mode sends reports without showing the user any prompt. Only the listed fields are
 * collected.
 */
@org.acra.annotation.ReportsCrashes( formKey = "", mode = ReportingInteractionMode.SILENT, 
customReportContent = { ReportField.USER_COMMENT, ReportField.APP_VERSION_CODE,
      ReportField.CUSTOM_DATA, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
      ReportField.BRAND, ReportField.PRODUCT, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE,
      ReportField.STACK_TRACE, ReportField.DISPLAY,ReportField.USER_APP_START_DATE,
      ReportField.USER_CRASH_DATE, ReportField.PACKAGE_NAME } )
public class ErrorReporting extends Application {

    public CrashReportSender reportSender;

    @Override
    public void onCreate() {
        // ACRA.init has to run before ACRA.getErrorReporter is used on the next lines.
        ACRA.init(this);
        reportSender = new CrashReportSender();
        ACRA.getErrorReporter().setReportSender(reportSender);
        // This runs after ACRA.init, so CrashHandler replaces whatever default handler was
        // installed at that point.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate();
    }
    
    // The fully qualified name of ACRA's ErrorReporter class.
    static final String errorReporterName = ErrorReporter.class.getName();
    public static boolean isSuppressed() {
        return suppressed;
    }

    public static void suppress() {
         suppressed = true;
    }
    
    public static void unsuppress() {
        suppressed = false;
   }
    
    // Static, so a single flag is shared by the whole process.
    private static boolean suppressed = false;
}
