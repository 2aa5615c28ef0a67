package gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.DonateTroop;
import com.prirevik.greedforglory.message.MessageType;
import com.prirevik.greedforglory.message.TroopsDonated;
import com.prirevik.greedforglory.message.TroopsRequest;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.network.ConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Troop requests through the client's ConnectionManager: a kingdom member's request reaches the
 * kingdom's chat, a donation from outside the kingdom is refused, and a fellow member's troop goes
 * to the requester while the members see the request filled.
 */
public class TroopDonationTest {

    GameServer server;
    final List<ConnectionManager> clients = new ArrayList<ConnectionManager>();

    @After
    public void tearDown() {
        for (ConnectionManager manager : clients) {
            manager.stop();
            manager.shutdown();
        }
        server.stop();
        Gdx.app = null;
    }

    /** Connects and logs in a client of its own device; its messages go to the queue. */
    ConnectionManager login(String device, final BlockingQueue<Object> received) throws Exception {
        ConnectionManager manager = TestClients.login(server, device, received,
                BootData.class, Chat.class, UpdateChat.class, TroopsDonated.class);
        clients.add(manager);
        return manager;
    }

    static Players.Player player(GameServer server, BlockingQueue<Object> received) throws InterruptedException {
        return server.players.find(((BootData) received.poll(5, TimeUnit.SECONDS)).userId);
    }

    static DonateTroop donation(long chatId, UnitType type, int level) {
        DonateTroop donate = new DonateTroop();
        donate.targetId = chatId;
        donate.troop.unitType = type;
        donate.troop.unitCount = level;
        donate.troop.amount = 1;
        return donate;
    }

    @Test
    public void aMembersTroopGoesToTheRequesterAndAnOutsidersIsRefused() throws Exception {
        TestClients.stubGdxApp();
        server = new GameServer(0);
        server.start();
        BlockingQueue<Object> toRequester = new LinkedBlockingQueue<Object>();
        BlockingQueue<Object> toDonor = new LinkedBlockingQueue<Object>();
        BlockingQueue<Object> toOutsider = new LinkedBlockingQueue<Object>();
        ConnectionManager requester = login("requester", toRequester);
        Players.Player requesterPlayer = player(server, toRequester);
        ConnectionManager donor = login("donor", toDonor);
        Players.Player donorPlayer = player(server, toDonor);
        ConnectionManager outsider = login("outsider", toOutsider);
        player(server, toOutsider);
        donorPlayer.name = "Bob";
        long kingdomId = server.players.createKingdom(requesterPlayer, "Keep", "", 0).id;
        assertTrue(server.players.joinKingdom(donorPlayer, kingdomId));

        TroopsRequest request = new TroopsRequest();
        request.message = "knights please";
        requester.send(request);
        Chat line = (Chat) toDonor.poll(5, TimeUnit.SECONDS);
        assertEquals(MessageType.TROOP_REQUEST, line.type);
        assertEquals("knights please", line.text);
        assertEquals(line.chatId, ((Chat) toRequester.poll(5, TimeUnit.SECONDS)).chatId);

        outsider.send(donation(line.chatId, UnitType.KNIGHT, 2));
        assertEquals(Integer.valueOf(0), ((UpdateChat) toOutsider.poll(5, TimeUnit.SECONDS)).chat.donorCount);
        donor.send(donation(line.chatId, UnitType.KNIGHT, 3));
        UpdateChat filled = (UpdateChat) toDonor.poll(5, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), filled.chat.donorCount);
        assertEquals(Integer.valueOf(UnitStats.getHousingSpace(UnitType.KNIGHT)), filled.chat.housingFilled);
        assertEquals(filled.chat.chatId, ((UpdateChat) toRequester.poll(5, TimeUnit.SECONDS)).chat.chatId);
        TroopsDonated donated = (TroopsDonated) toRequester.poll(5, TimeUnit.SECONDS);
        assertEquals("Bob", donated.senderName);
        assertEquals(UnitType.KNIGHT, donated.unitSummary.type);
        assertEquals(Integer.valueOf(3), donated.unitSummary.level);
        assertEquals(Integer.valueOf(1), donated.unitSummary.count);
    }
}
