package com.prirevik.greedforglory.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.message.CreateKingdom;
import com.prirevik.greedforglory.message.Ping;
import com.prirevik.greedforglory.message.ReconnectionComplete;
import com.prirevik.greedforglory.message.SearchKingdoms;
import com.prirevik.greedforglory.message.SearchKingdomsResponse;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.ConnectionException;
import com.prirevik.net.client.MessageListener;

import gameserver.GameServer;
import gameserver.TestClients;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client's ConnectionManager against the stand-in game server on a free loopback port.
 */
public class ConnectionManagerTest {

    GameServer server;
    ConnectionManager manager;
    final CountDownLatch lost = new CountDownLatch(1);
    final CountDownLatch reconnected = new CountDownLatch(1);
    final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

    @Before
    public void setUp() throws Exception {
        TestClients.stubGdxApp();
        server = new GameServer(0);
        server.start();
        manager = new ConnectionManager(new Runnable() {
            @Override
            public void run() {
                lost.countDown();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // What MainGame's reconnect does: listeners on the new connection, ClientInfo
                // ahead of the queue, then the queue.
                try {
                    registerHandlers();
                } catch (ConnectionException e) {
                    throw new IllegalStateException(e);
                }
                ClientInfo info = new ClientInfo();
                info.reconnect = true;
                manager.sendOrQueue(info, true);
                manager.flushPending();
                reconnected.countDown();
            }
        });
        manager.setEndpoint("localhost", server.getPort());
    }

    @After
    public void tearDown() {
        manager.stop();
        manager.shutdown();
        server.stop();
        Gdx.app = null;
    }

    /** Connects, registers the login listener and sends ClientInfo, as MainGame does. */
    BootData login() throws Exception {
        TestClients.connect(manager);
        registerHandlers();
        manager.send(new ClientInfo());
        return (BootData) received.poll(5, TimeUnit.SECONDS);
    }

    void registerHandlers() throws ConnectionException {
        manager.registerHandler(BootData.class, new Collect<BootData>());
        manager.registerHandler(ReconnectionComplete.class, new Collect<ReconnectionComplete>());
        manager.registerHandler(Ping.class, new Collect<Ping>());
    }

    class Collect<T> implements MessageListener<T> {
        @Override
        public void onMessage(Connection connection, T message) {
            received.add(message);
        }
    }

    @Test
    public void loginGivesBootDataOfAFreshPlayer() throws Exception {
        BootData boot = login();
        assertNotNull(boot);
        assertTrue(boot.userId > 0);
        assertTrue(boot.userData.isNew);
    }

    @Test
    public void requestGetsItsResponse() throws Exception {
        login();
        CreateKingdom create = new CreateKingdom();
        create.name = "Stonewatch";
        manager.send(create);
        SearchKingdoms search = new SearchKingdoms();
        search.nameSearch = "stone";
        search.addListener(SearchKingdomsResponse.class, new Collect<SearchKingdomsResponse>());
        manager.send(search);
        Object response = received.poll(5, TimeUnit.SECONDS);
        assertTrue(response instanceof SearchKingdomsResponse);
        assertEquals(1, ((SearchKingdomsResponse) response).kingdoms.size());
        assertEquals("Stonewatch", ((SearchKingdomsResponse) response).kingdoms.get(0).name);
    }

    @Test
    public void droppedConnectionIsReconnectedAndQueuedMessageSent() throws Exception {
        login();
        server.dropConnections();
        long end = System.currentTimeMillis() + 5000;
        while (manager.connection.isOpen() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Ping ping = new Ping();
        ping.time = 1234L;
        manager.send(ping);
        // The client retries after 5 seconds and runs its onReconnect.
        assertTrue(reconnected.await(12, TimeUnit.SECONDS));
        assertTrue(received.poll(5, TimeUnit.SECONDS) instanceof ReconnectionComplete);
        Object echo = received.poll(5, TimeUnit.SECONDS);
        assertTrue(echo instanceof Ping);
        assertEquals(Long.valueOf(1234L), ((Ping) echo).time);
        assertEquals(1, lost.getCount());
    }

    @Test
    public void refusedConnectionRunsOnFailedWithTheCauseKept() throws Exception {
        int port = server.getPort();
        server.stop();
        manager.setEndpoint("localhost", port);
        final CountDownLatch failed = new CountDownLatch(1);
        manager.connect(null, new Runnable() {
            @Override
            public void run() {
                failed.countDown();
            }
        });
        assertTrue(failed.await(12, TimeUnit.SECONDS));
        assertTrue(manager.getLastError() instanceof ConnectionException);
        assertTrue(manager.getLastError().getCause() instanceof java.net.ConnectException);
    }
}
