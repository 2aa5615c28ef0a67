/*
 * Owns one game-server connection and two single-thread executors: the send thread runs
 * connecting, sending, flushing and retry tasks, and the network thread runs callbacks such as
 * onConnected, onFailed, onError and onReconnect. A failed send puts its message in
 * pendingMessages and sets pendingRetry to a RetryTask scheduled five seconds later. While
 * pendingRetry is set, new messages are queued instead of sent. A FlushQueueTask clears
 * pendingRetry and drains the queue, so queued messages go out only after flushPending is called.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.net.client.MessageListener;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.ConnectionException;
import com.prirevik.grunt.core.GruntMessage;

import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ConnectionManager {

    final static String TAG = ConnectionManager.class.getName();

    /**
     * Read by ConnectTask at connect time, so setEndpoint must come before connect, and a change
     * applies only to the next connection.
     */
    AtomicReference<String> host = new AtomicReference<String>();
    AtomicReference<Integer> port = new AtomicReference<Integer>();
    
    /**
     * The most recent connect or send failure, written by the task classes and returned by
     * getLastError for use in error callbacks.
     */
    AtomicReference<Exception> lastError = new AtomicReference<Exception>();

    final ExecutorService networkExecutor;
    final ScheduledExecutorService sendExecutor;
    
    final Runnable onError;
    final Runnable onReconnect;

    /**
     * Written by ConnectTask on the send thread and read by the send tasks on that same thread;
     * null until the first connect has built a connection.
     */
    Connection connection;
    final Queue<GruntMessage> pendingMessages;

    /**
     * Non-null from a failed send until the next FlushQueueTask runs; RetryCheckTask reschedules
     * this same instance, so its attempt count carries across tries.
     */
    AtomicReference<Runnable> pendingRetry = new AtomicReference<Runnable>();

    /**
     * Set by stop or disconnect and never cleared here; checked before each retry is scheduled.
     */
    volatile boolean closing = false;

    public ConnectionManager(Runnable onError, Runnable onReconnect) {
        this.onError = onError;
        this.onReconnect = onReconnect;

        this.pendingMessages = new LinkedBlockingQueue<GruntMessage>();

        // Only one thread on the executors at a time
        this.sendExecutor = Executors.newSingleThreadScheduledExecutor(new SendThreadFactory(this));
        this.networkExecutor = Executors.newSingleThreadExecutor(new NetworkThreadFactory(this));
    }

    /**
     * Initiate connection, and execute code on success or failure, respectively. The code will run after the connection is established.
     * 
     * This will be run on the network thread, do not perform long-running operations!
     * 
     * @param onConnected
     * @param onFailed
     */
    public void connect(Runnable onConnected, Runnable onFailed) {
        // Connecting goes through the send executor, so it is ordered with sends: messages
        // submitted earlier run first, on the old connection.
        this.sendExecutor.execute(new ConnectTask(this, onConnected, onFailed));
    }

    /**
     * Stops both executors, waits up to ten seconds for each to finish, then closes the
     * connection; an interrupted wait is logged and shutdown carries on.
     */
    public void shutdown() {
        sendExecutor.shutdown();
        networkExecutor.shutdown();

        try {
            sendExecutor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Gdx.app.log(TAG, "Failed to finish sendExecutor", e);
        }
        try {
            networkExecutor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Gdx.app.log(TAG, "Failed to finish networkExecutor", e);
        }

        if (connection != null) {
            connection.close();
        }
    }

    public void setEndpoint(String host, int port) {
        this.host.set(host);
        this.port.set(port);
    }

    public Exception getLastError() {
        return lastError.get();
    }

    /**
     * Throws until a connection object exists; send tasks turn that into queueing and a retry.
     */
    final Connection getConnection() throws ConnectionException {
        if (connection == null) {
            throw new ConnectionException("Not Connected");
        }
        return connection;
    }

    public void send(GruntMessage message) {
        sendOrQueue(message, false);
    }

    /** The form of {@link #send} that ActionQueue and the name change use. */
    public void sendMessage(GruntMessage message) {
        send(message);
    }

    /** The form of {@link #send} that the download time report uses. */
    public void report(GruntMessage message) {
        send(message);
    }

    /** The form of {@link #send} that the social reward notice uses. */
    public void queueNotice(GruntMessage notice) {
        send(notice);
    }

    /**
     * Send a message. This will queue it to be sent later if the connection is down or the queue has not yet been flushed. Use
     * forceInSend to skip the queue when preparing to flush the queue.
     * 
     * What this means :
     * 
     * On aquiring connection, immediately run any code that assumes we have the new connection, then set it, then run flush before
     * returning.
     * 
     * @param message
     * @param forceInSend
     */
    public void sendOrQueue(GruntMessage message, boolean forceInSend) {
        // After shutdown the message is dropped silently rather than submitted to a stopped
        // executor.
        if (sendExecutor.isShutdown() || sendExecutor.isTerminated()) {
            return;
        }

        // While a retry is pending, ordinary sends join the queue so that once it is flushed they
        // go out in order after the message that failed; forceInSend bypasses this.
        if (pendingRetry.get() != null && !forceInSend) {
            pendingMessages.add(message);
        } else {
            sendExecutor.execute(new SendMessageTask(this, message));
        }
    }

    /**
     * Registers on the current connection, so it throws ConnectionException if connect has not yet
     * built one.
     */
    public <M extends GruntMessage> void registerHandler(Class<M> type, MessageListener<M> handler) throws ConnectionException {
        getConnection().register(type, handler);
    }

    /**
     * Schedule a flush job on the send thread. Be careful with this, it may not be useful to call after a message that requires a
     * connection unless you have added something to the queue first via {@link ConnectionManager#sendOrQueue(GruntMessage, boolean)} without
     * force flag.
     */
    public void flushPending() {
        sendExecutor.execute(new FlushQueueTask(this));
    }

    /**
     * Only blocks further retries; the connection and executors stay up.
     */
    public void stop() {
        closing = true;
    }

    /**
     * Told to by the server (a DISCONNECT notice): no more retries.
     */
    public void disconnect() {
        stop();
    }

    /**
     * Closes the current connection without waiting on the executors, so a listener running on the
     * network thread may call it.
     */
    public void close() {
        if (connection != null) {
            connection.close();
        }
    }

    /** The platform id the server environment goes by (GameConfig.server). */
    public String getPlatform() {
        return GameConfig.server.getPlatformId();
    }
}
