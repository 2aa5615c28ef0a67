package gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.RequestBattleLogs;
import com.prirevik.greedforglory.message.StartAttack;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The stand-in server's battle answers, through the client's ConnectionManager: a search finds the
 * other player, the attack on it starts, and the attacker's report moves the glory.
 */
public class BattleAnswersTest {

    GameServer server;
    ConnectionManager attacker;
    ConnectionManager defender;
    final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

    @After
    public void tearDown() {
        for (ConnectionManager manager : new ConnectionManager[] { attacker, defender }) {
            if (manager != null) {
                manager.stop();
                manager.shutdown();
            }
        }
        server.stop();
        Gdx.app = null;
    }

    /** Connects a client of its own device and logs it in, as MainGame does. */
    ConnectionManager login(String device) throws Exception {
        ConnectionManager manager = new ConnectionManager(null, null);
        manager.setEndpoint("localhost", server.getPort());
        final CountDownLatch connected = new CountDownLatch(1);
        manager.connect(new Runnable() {
            @Override
            public void run() {
                connected.countDown();
            }
        }, null);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        manager.registerHandler(BootData.class, new Collect<BootData>());
        manager.registerHandler(FindMatchesResponse.class, new Collect<FindMatchesResponse>());
        manager.registerHandler(AttackEvent.class, new Collect<AttackEvent>());
        manager.registerHandler(BattleLogs.class, new Collect<BattleLogs>());
        ClientInfo info = new ClientInfo();
        info.deviceModel = device;
        manager.send(info);
        return manager;
    }

    class Collect<T> implements MessageListener<T> {
        @Override
        public void onMessage(Connection connection, T message) {
            received.add(message);
        }
    }

    @Test
    public void findMatchAttackAndReportMoveGloryBetweenThePlayers() throws Exception {
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        server = new GameServer(0);
        server.start();
        defender = login("defender");
        long defenderId = ((BootData) received.poll(5, TimeUnit.SECONDS)).userId;
        attacker = login("attacker");
        long attackerId = ((BootData) received.poll(5, TimeUnit.SECONDS)).userId;

        attacker.send(new FindMatches());
        FindMatchesResponse matches = (FindMatchesResponse) received.poll(5, TimeUnit.SECONDS);
        assertEquals(1, matches.matches.size());
        assertEquals(Long.valueOf(defenderId), matches.matches.get(0).id);

        StartAttack start = new StartAttack();
        start.userId = matches.matches.get(0).id;
        attacker.send(start);
        AttackEvent event = (AttackEvent) received.poll(5, TimeUnit.SECONDS);
        assertEquals(Long.valueOf(defenderId), event.defenderId);
        assertEquals(Long.valueOf(defenderId), event.worldData.ownerId);

        Attack report = new Attack();
        report.matchId = event.battleId;
        report.defenderId = defenderId;
        report.gloryChange = event.honorWin;
        report.stars = 2;
        attacker.send(report);
        RequestBattleLogs logs = new RequestBattleLogs();
        logs.userID = defenderId;
        attacker.send(logs);
        BattleRecord defense = ((BattleLogs) received.poll(5, TimeUnit.SECONDS)).defenseLog.records.get(0);
        assertEquals(event.battleId, defense.battleId);
        assertEquals(Integer.valueOf(-event.honorWin), defense.defenderGlory);
        assertEquals(event.honorWin.intValue(), server.players.find(attackerId).glory);
        assertEquals(0, server.players.find(defenderId).glory);
    }
}
