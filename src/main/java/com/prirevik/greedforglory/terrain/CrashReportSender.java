/*
 * Forwards ACRA crash reports to the server through a ConnectionManager as ErrorReport messages,
 * or holds them in memory until a connection is attached. send copies every report field into the
 * message, and attachSink supplies the connection and flushes the held reports through send.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.greedforglory.message.ErrorReport;
import com.prirevik.greedforglory.message.ResourceIcon;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {
    private static final String TAG = CrashReportSender.class.getName();
    
    /**
     * Reports received before attachSink, kept in arrival order and drained once by attachSink.
     */
    private List<CrashReportData> pendingReports = new LinkedList<CrashReportData>();
    /**
     * Read when a report is converted, so held reports carry whatever contact was set before they
     * are flushed; empty until setUserContact.
     */
    private String userContact = "";

    private ConnectionManager crashSink;

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
    	if (this.crashSink != null) {
            ErrorReport er = new ErrorReport();
            er.userContact = userContact;
            er.platform = ResourceIcon.ANDROID;
            // Stamps the time of sending, not of the crash, so replayed reports carry the attach
            // time.
            er.time.setTime(System.currentTimeMillis());
            // Each ACRA field becomes one data entry keyed by its enum name, such as STACK_TRACE,
            // with the collected string as value.
            for (Map.Entry<ReportField, String> acraEntry : report.entrySet()) {
                er.data.put(acraEntry.getKey().name(), acraEntry.getValue());
            }
            crashSink.send(er);
        } else {
            pendingReports.add(report);
        }
    }

    public void attachSink(ConnectionManager crashSink) {
        this.crashSink = crashSink;
        // Reports are replayed through send, which now forwards them because crashSink is set; a
        // later attachSink (the next login) does not send them again.
        for (CrashReportData report : pendingReports) {
            try {
                this.send(report);
            } catch (ReportSenderException e) {
                Gdx.app.error(TAG, "Failed to send pre-network crash reports", e);
            }
        }
        // Also drops any report whose send threw; those are only logged.
        pendingReports.clear();
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }
}
