/*
 * Stand-in for the game's server (not part of this project): one client's connection. It reads
 * and writes the client's frames (4-byte little-endian length, DeflateCodec over wire name + body),
 * decodes with the client's MessageFactory and answers each request in the order it came.
 */
package gameserver;

import com.prirevik.greedforglory.message.MessageFactory;
import com.prirevik.greedforglory.network.DeflateCodec;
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
import java.net.Socket;
import java.util.logging.Level;

class ClientSession {

    final GameServer server;
    final Socket socket;
    final DeflateCodec codec = new DeflateCodec();
    final Requests requests;
    /** The player logged in on this connection, null before ClientInfo. */
    Players.Player player;
    private volatile boolean closed;

    ClientSession(GameServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
        this.requests = new Requests(server.players, this);
    }

    void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "gameserver-client-" + socket.getPort());
        thread.setDaemon(true);
        thread.start();
    }

    void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[4];
            while (!closed) {
                in.readFully(head);
                int length = (head[0] & 255) | (head[1] & 255) << 8 | (head[2] & 255) << 16 | (head[3] & 255) << 24;
                byte[] frame = new byte[length];
                in.readFully(frame);
                byte[] body = codec.unwrap(frame);
                GruntMessage request = MessageFactory.getInstance().read(new GruntInputStream(new ByteArrayInputStream(body)));
                if (request == null) {
                    GameServer.log.warning("Unknown message from client, skipped");
                    continue;
                }
                try {
                    requests.handle(request);
                } catch (RuntimeException e) {
                    GameServer.log.log(Level.WARNING, "Problem answering " + request.getName(), e);
                }
            }
        } catch (EOFException e) {
            GameServer.log.fine("Client left");
        } catch (IOException e) {
            if (!closed) {
                GameServer.log.log(Level.WARNING, "Problem reading from client", e);
            }
        }
        close();
    }

    synchronized void send(GruntMessage message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GruntOutputStream out = new GruntOutputStream(bytes);
        StreamUtils.writeString(out, message.getName());
        message.write(out);
        out.flush();
        byte[] frame = codec.wrap(bytes.toByteArray());
        OutputStream socketOut = socket.getOutputStream();
        StreamUtils.writeInt(socketOut, frame.length);
        socketOut.write(frame);
        socketOut.flush();
    }

    void close() {
        closed = true;
        server.sessions.remove(this);
        try {
            socket.close();
        } catch (IOException e) {
            GameServer.log.log(Level.FINE, "Problem closing client socket", e);
        }
    }
}
