package gameserver;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For tests: clients of the stand-in server through the client's ConnectionManager.
 */
public final class TestClients {
    private TestClients() {
    }

    /** ConnectionManager logs through Gdx.app; a logging-only Application stands in for it. */
    public static void stubGdxApp() {
        Gdx.app = (Application) Proxy.newProxyInstance(TestClients.class.getClassLoader(), new Class<?>[] { Application.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    /** Connects the manager and waits (up to 5 seconds) until it is connected. */
    public static void connect(ConnectionManager manager) throws InterruptedException {
        final CountDownLatch connected = new CountDownLatch(1);
        manager.connect(new Runnable() {
            @Override
            public void run() {
                connected.countDown();
            }
        }, null);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
    }

    /**
     * Connects a client of its own device to the server and logs it in, as MainGame does; the
     * messages of the given types go to the queue.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static ConnectionManager login(GameServer server, String device, final BlockingQueue<Object> received,
            Class<?>... types) throws Exception {
        ConnectionManager manager = new ConnectionManager(null, null);
        manager.setEndpoint("localhost", server.getPort());
        connect(manager);
        MessageListener<Object> collect = new MessageListener<Object>() {
            @Override
            public void onMessage(Connection connection, Object message) {
                received.add(message);
            }
        };
        for (Class<?> type : types) {
            manager.registerHandler((Class) type, (MessageListener) collect);
        }
        ClientInfo info = new ClientInfo();
        info.deviceModel = device;
        manager.send(info);
        return manager;
    }
}
