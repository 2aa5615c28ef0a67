/*
 * Test helpers that reach into a GameServer's sessions and player store. pushToAll sends one
 * message to every session that has a logged-in player and returns how many got it. setGold and
 * giveUnit change a player's stored village while holding that village's lock.
 */
package gameserver;

import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.grunt.core.GruntMessage;

import java.io.IOException;

/**
 * For tests: sends a message from the stand-in server to every logged-in client, as the server
 * pushes a change that no request of that client asked for; fills a player's kept gold, gives a
 * trained unit.
 */
public final class ServerPush {
    private ServerPush() {
    }

    public static int pushToAll(GameServer server, GruntMessage message) throws IOException {
        int sent = 0;
        for (ClientSession session : server.sessions) {
            // Sessions with no player, which are not logged in, are skipped and are not counted.
            if (session.player != null) {
                // An IOException from one send ends the loop and propagates, so the sessions after
                // it receive nothing.
                session.send(message);
                sent++;
            }
        }
        return sent;
    }

    /** The player's kept village holds this much gold (its next login brings it to the client). */
    public static void setGold(GameServer server, long userId, int gold) {
        // userId must name a known player, since the result of find is used at once.
        Players.Player player = server.players.find(userId);
        // Synchronizing on the village keeps this change from interleaving with other code that
        // locks the same village.
        synchronized (player.village) {
            player.village.city.setGold(gold);
        }
    }

    /** A trained unit of the type joins the player's kept village. */
    public static void giveUnit(GameServer server, long userId, UnitType type) {
        Players.Player player = server.players.find(userId);
        synchronized (player.village) {
            BattleUnit unit = new BattleUnit(player.village.world, type);
            // The id comes from the village's own world before onUnitAdded, so the unit joins with
            // a fresh id from that world.
            unit.setId(player.village.world.nextId());
            player.village.world.onUnitAdded(unit);
        }
    }
}
