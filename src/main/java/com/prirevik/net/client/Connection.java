/*
 * Owns a socket, a codec instance and a daemon reader thread, all set up by open. readLoop decodes
 * frames into messages and hands each one to the executor, where dispatch tries the queued
 * requests first and the registered handlers second. send encodes the message and writes the
 * length-prefixed frame under this object's monitor, which also guards socket, out, codec and the
 * closed flag. Whichever side ends the stream, close runs, and the closed flag lets onClosed fire
 * at most once.
 */
package com.prirevik.net.client;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One TCP connection to the game server. Each message travels as one frame: a 4-byte
 * little-endian length, then the message's bytes (its wire name and body) passed through the
 * codec. Received messages are handed, on the executor, to the request that waits for a response
 * of their type (the oldest one first), else to the listener registered for their type.
 */
public class Connection {

    private static final Logger log = Logger.getLogger(Connection.class.getName());

    final String host;
    final int port;
    final Executor executor;
    final int connectTimeout;
    final int readTimeout;
    final boolean keepAlive;
    final Class<? extends Codec> codecType;
    final ConnectionListener listener;
    final MessageReader reader;

    /**
     * Maps the exact message class to its handler, and a second register for the same class
     * replaces the first; a ConcurrentHashMap lets dispatch see registrations made from any
     * thread, and a null type or handler throws NullPointerException.
     */
    final Map<Class<?>, MessageListener<?>> handlers = new ConcurrentHashMap<Class<?>, MessageListener<?>>();
    /**
     * Requests in the order they were sent; dispatch scans from the head, so when two pending
     * requests expect the same response class the older one is answered first.
     */
    final Queue<GruntMessage> awaitingResponse = new ConcurrentLinkedQueue<GruntMessage>();

    private Socket socket;
    private OutputStream out;
    private Codec codec;
    /**
     * Read without the lock by isOpen, by send's first check and by the reader loop's condition,
     * hence volatile; it is only ever written under the monitor.
     */
    private volatile boolean open;
    /**
     * Guarded by the monitor; once it is true, close returns early and readLoop skips closeInput.
     */
    private boolean closed;

    Connection(ConnectionBuilder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.executor = builder.executor;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.keepAlive = builder.keepAlive;
        this.codecType = builder.codec;
        this.listener = builder.listener;
        this.reader = builder.reader;
    }

    public void open() throws ConnectionException {
        try {
            // The codec class needs an accessible no-argument constructor; any reflective failure
            // is rethrown as ConnectionException before a socket exists.
            codec = codecType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ConnectionException("Cannot make codec " + codecType, e);
        }
        Socket s = new Socket();
        try {
            s.setKeepAlive(keepAlive);
            // Turns off Nagle's algorithm, so small frames leave at once instead of waiting to be
            // merged.
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(host, port), connectTimeout);
            // With a nonzero timeout, a blocked read throws SocketTimeoutException, which is an
            // IOException; that ends readLoop and closes the connection, so a server silent for
            // longer than readTimeout milliseconds drops it.
            s.setSoTimeout(readTimeout);
            // Publishes the socket and its stream together under the lock, so send and close never
            // see one without the other.
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
                open = true;
            }
        } catch (IOException e) {
            // Releases the socket that failed to connect; a failure to close it is ignored,
            // because the connect error is the one reported.
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw new ConnectionException("Cannot connect to " + host + ":" + port, e);
        }
        Thread readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "connection-reader-" + host + ":" + port);
        // A daemon thread, so an open connection does not keep the JVM from exiting.
        readThread.setDaemon(true);
        readThread.start();
        if (listener != null) {
            // Runs on the caller's thread after the reader has started, so messages may already be
            // dispatching when onOpened is called.
            listener.onOpened(this);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Closes the socket; the listener hears onClosed once, whoever closed first.
     */
    public void close() {
        synchronized (this) {
            // A second close, or a close before open, only updates the flags and does not tell the
            // listener.
            if (closed || socket == null) {
                closed = true;
                open = false;
                return;
            }
            closed = true;
            open = false;
            try {
                socket.close();
            } catch (IOException e) {
                log.log(Level.FINE, "Problem closing socket", e);
            }
            // The codec's output is closed under the same lock that send rechecks open under, so
            // no later send can wrap a frame with it.
            codec.closeOutput();
        }
        if (listener != null) {
            // Called after the lock is released, so a listener may call back into this connection
            // without holding its monitor.
            listener.onClosed(this);
        }
    }

    /**
     * Writes the message as one frame. A request that carries response listeners waits for its
     * response from now on.
     */
    public void send(GruntMessage message) throws ConnectionException {
        if (!open) {
            throw new ConnectionException("Connection to " + host + ":" + port + " is closed");
        }
        // Decided before writing: only a request with at least one response listener is queued for
        // dispatch.
        boolean awaits = !message.getResponseListeners().isEmpty();
        try {
            // The whole message is encoded in memory first so its length is known for the header,
            // with the name first and the body second, the order MessageReader receives.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GruntOutputStream gruntOut = new GruntOutputStream(bytes);
            StreamUtils.writeString(gruntOut, message.getName());
            message.write(gruntOut);
            gruntOut.flush();
            synchronized (this) {
                // Checked again under the lock, because close may have run since the first check;
                // this ConnectionException is not an IOException, so it leaves the connection and
                // the queue as they are.
                if (!open) {
                    throw new ConnectionException("Connection to " + host + ":" + port + " is closed");
                }
                byte[] frame = codec.wrap(bytes.toByteArray());
                if (awaits) {
                    // Queued before the bytes go out and still under the lock, so a fast response
                    // cannot reach dispatch before its request is waiting, and the queue order
                    // matches the wire order.
                    awaitingResponse.add(message);
                }
                writeLength(out, frame.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // The write failed and no response will come, so the request leaves the queue and the
            // connection closes before the error is reported.
            awaitingResponse.remove(message);
            close();
            throw new ConnectionException("Problem sending " + message, e);
        }
    }

    public <M extends GruntMessage> void register(Class<M> type, MessageListener<M> handler) {
        handlers.put(type, handler);
    }

    void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[4];
            while (open) {
                in.readFully(head);
                // Little-endian decode: a head of 2C 01 00 00 gives 0x2C | 0x01 << 8 = 44 + 256 =
                // 300.
                int length = (head[0] & 255) | (head[1] & 255) << 8 | (head[2] & 255) << 16 | (head[3] & 255) << 24;
                // When the top bit of the fourth byte is set, as in 00 00 00 80, the value comes
                // out negative and the loop ends.
                if (length < 0) {
                    throw new IOException("Bad frame length " + length);
                }
                byte[] frame = new byte[length];
                in.readFully(frame);
                byte[] body = codec.unwrap(frame);
                final GruntMessage message = reader.read(new GruntInputStream(new ByteArrayInputStream(body)));
                if (message == null) {
                    log.warning("Unknown message type received, skipped");
                    continue;
                }
                // Decoding stays on this thread while listeners run on the executor, so a slow
                // listener does not stall reading; the delivery order depends on the executor.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(message);
                    }
                });
            }
        } catch (EOFException e) {
            // readFully reached the end of the stream, so the server closed its side.
            log.fine("Connection to " + host + ":" + port + " ended by the server");
        } catch (IOException e) {
            // An exception caused by a local close, such as the socket closing under a blocked
            // read, comes while open is false and is not logged.
            if (open) {
                log.log(Level.WARNING, "Problem reading from " + host + ":" + port, e);
            }
        } catch (RuntimeException e) {
            // A failing codec or reader also ends the connection, after logging.
            log.log(Level.WARNING, "Problem reading a message from " + host + ":" + port, e);
        }
        synchronized (this) {
            // The codec's input side is closed here only when nothing closed the connection first.
            if (!closed) {
                codec.closeInput();
            }
        }
        // Runs however the loop ends; when close has already run it only sets the flags, so
        // onClosed is not repeated.
        close();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    void dispatch(GruntMessage message) {
        // Matching uses the exact runtime class, so a listener keyed by a superclass never fires.
        Class<?> type = message.getClass();
        for (Iterator<GruntMessage> it = awaitingResponse.iterator(); it.hasNext();) {
            GruntMessage request = it.next();
            MessageListener responseListener = request.getResponseListeners().get(type);
            if (responseListener != null) {
                // The request is removed before its listener runs, so each request takes exactly
                // one response and later messages of that type go to later requests or to the
                // handlers.
                it.remove();
                responseListener.onMessage(this, message);
                return;
            }
        }
        // No waiting request wanted this message, so it goes to the handler registered for its
        // type, if there is one.
        MessageListener handler = handlers.get(type);
        if (handler != null) {
            handler.onMessage(this, message);
        } else {
            log.fine("No listener for " + type.getName());
        }
    }

    /**
     * Low byte first: 300 is written as 2C 01 00 00, the mirror of the decode in readLoop.
     */
    private static void writeLength(OutputStream out, int length) throws IOException {
        out.write(length & 255);
        out.write(length >>> 8 & 255);
        out.write(length >>> 16 & 255);
        out.write(length >>> 24 & 255);
    }

    @Override
    public String toString() {
        return "Connection[" + host + ":" + port + (open ? ", open]" : ", closed]");
    }
}
