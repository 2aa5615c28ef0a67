/*
 * Runs the Android activity under Robolectric with a real GameServer on loopback and watches that
 * server's logger to count the ErrorReports it receives. A report made before the game connects
 * must stay in the sender's private pendingReports list, which the test reads by reflection. Once
 * connectNetwork logs in, that report must arrive and the list must empty, and a later report must
 * arrive directly. The finally block undoes the logger changes and stops the client and the server
 * whether or not the assertions pass.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.message.ChangeServerMessage;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Crash reports through the manifest's Application (ACRA with CrashReportSender): one made before
 * the game has a connection waits, and goes to the stand-in server as an ErrorReport once the game
 * has logged in; one made after is sent at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class CrashReportDeliveryTest {

    /**
     * Written by the logging handler on the server's threads and read by the polling test thread,
     * so a list that is safe for concurrent use is needed.
     */
    final List<String> taken = new CopyOnWriteArrayList<String>();

    /**
     * Polls the condition every 20 ms for up to 10 seconds and then returns the result of one last
     * check, so a condition that becomes true right at the deadline still counts.
     */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Waits until the server has taken the given number of ErrorReports after login. */
    boolean errorReportsTaken(final int count) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts only exact matches of the server's log line for a message that needs no
                // answer, and requires exactly count of them; one report too many also fails.
                return Collections.frequency(taken, "ErrorReport1 needs no answer") == count;
            }
        });
    }

    @Test
    public void aReportQueuedBeforeLoginReachesTheServerAsAnErrorReport() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The stand-in server logs each message it takes that needs no answer (an ErrorReport).
        Logger serverLog = Logger.getLogger(GameServer.class.getName());
        // Stores each record's raw message text; flush and close have nothing to do, because
        // nothing is buffered.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                taken.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // FINE lets the server's fine-level records through the logger; a new Handler's own level
        // defaults to ALL.
        serverLog.setLevel(Level.FINE);
        serverLog.addHandler(handler);
        // Port 0 is passed, and the test later reads the port actually in use with getPort.
        GameServer server = new GameServer(0);
        server.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        try {
            // Reaches the report sender's private pendingReports list by reflection, so the queue
            // can be watched without any public accessor.
            Field field = ((ErrorReporting) activity.getApplication()).reportSender.getClass().getDeclaredField("pendingReports");
            field.setAccessible(true);
            final List<?> pending = (List<?>) field.get(((ErrorReporting) activity.getApplication()).reportSender);

            // No connection exists yet, so the report has to be queued rather than sent.
            activity.reportException(new IllegalStateException("before the connection"));
            assertTrue("no queued report", waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pending.size() == 1;
                }
            }));

            // Points the game at the loopback server; connecting and logging in is what is
            // expected to flush the queued report.
            ChangeServerMessage local = new ChangeServerMessage();
            local.host = "localhost";
            local.port = server.getPort();
            activity.gameApp.connectNetwork(local);
            assertTrue("queued report not sent", errorReportsTaken(1));
            // The queue must be empty after delivery, not just the report counted on the server.
            assertTrue(pending.isEmpty());

            activity.reportException(new IllegalStateException("after login"));
            assertTrue("later report not sent", errorReportsTaken(2));
            assertTrue(pending.isEmpty());
        } finally {
            serverLog.removeHandler(handler);
            // Setting the level to null makes the logger inherit its level from its parent again.
            serverLog.setLevel(null);
            // The network is null if the game never connected, so it is stopped and closed only
            // when one exists.
            if (activity.gameApp.getNetwork() != null) {
                activity.gameApp.getNetwork().stop();
                activity.gameApp.getNetwork().close();
            }
            server.stop();
        }
    }
}
