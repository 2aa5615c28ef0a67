/*
 * Stand-in for the game's server, which is not part of this project and not reachable here.
 * A plain local server for runs and tests: it listens on localhost (port 10100, the client's
 * ServerEnvironment.LOCAL, unless another port is given), speaks the client's framing (a 4-byte
 * little-endian length, then DeflateCodec over the message's wire name and body, as the client's
 * net.client.Connection writes it) with the project's own message classes, and answers what the
 * client's messages need from the player state it keeps in memory.
 */
package gameserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GameServer {

    static final Logger log = Logger.getLogger(GameServer.class.getName());

    /** The port of ServerEnvironment.LOCAL. */
    public static final int DEFAULT_PORT = 10100;

    final Players players = new Players();
    final List<ClientSession> sessions = new CopyOnWriteArrayList<ClientSession>();
    private final ServerSocket serverSocket;
    private volatile boolean running;

    /**
     * Binds to the loopback address; port 0 takes a free port (see {@link #getPort()}).
     */
    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        running = true;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "gameserver-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                ClientSession session = new ClientSession(this, socket);
                sessions.add(session);
                session.start();
            } catch (IOException e) {
                if (running) {
                    log.log(Level.WARNING, "Problem accepting a client", e);
                }
            }
        }
    }

    /**
     * Drops every open client connection (the server keeps running and the players' state stays).
     */
    public void dropConnections() {
        for (ClientSession session : sessions) {
            session.close();
        }
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
            log.log(Level.FINE, "Problem closing server socket", e);
        }
        dropConnections();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GameServer server = new GameServer(port);
        server.start();
        System.out.println("Stand-in game server listening on localhost:" + server.getPort());
        Thread.currentThread().join();
    }
}
