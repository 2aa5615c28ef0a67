package gameserver;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.RequestBattleLogs;
import com.prirevik.greedforglory.message.StartAttack;
import com.prirevik.greedforglory.network.ConnectionManager;

import java.util.concurrent.BlockingQueue;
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
        return TestClients.login(server, device, received,
                BootData.class, FindMatchesResponse.class, AttackEvent.class, BattleLogs.class);
    }

    @Test
    public void findMatchAttackAndReportMoveGloryBetweenThePlayers() throws Exception {
        TestClients.stubGdxApp();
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
