/*
 * Stand-in for the game's server (not part of this project): the state it keeps in memory, the
 * players, the kingdoms they make, the battles they fight and the wars of their kingdoms. Nothing
 * is stored on disk; a restart starts empty.
 */
package gameserver;

import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.Chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class Players {

    private final AtomicLong nextUserId = new AtomicLong(1000);
    private final AtomicLong nextKingdomId = new AtomicLong(1);
    private final AtomicLong nextBattleId = new AtomicLong(1);
    private final AtomicLong nextChatId = new AtomicLong(1);
    final Map<Long, Player> byId = new ConcurrentHashMap<Long, Player>();
    final Map<String, Player> byDevice = new ConcurrentHashMap<String, Player>();
    final Map<Long, Kingdom> kingdoms = new ConcurrentHashMap<Long, Kingdom>();
    /** Every battle started, by battle id, in the order they started. */
    final Map<Long, Battle> battles = java.util.Collections.synchronizedMap(new LinkedHashMap<Long, Battle>());
    /** The kingdom waiting for a war opponent, 0 when none. */
    long kingdomWaitingForWar;

    /** A fresh player: new id, nothing built, tutorial not done. */
    Player create() {
        Player player = new Player(nextUserId.getAndIncrement(), System.currentTimeMillis());
        byId.put(player.userId, player);
        return player;
    }

    long nextBattleId() {
        return nextBattleId.getAndIncrement();
    }

    long nextChatId() {
        return nextChatId.getAndIncrement();
    }

    Player find(Long userId) {
        return userId == null ? null : byId.get(userId);
    }

    synchronized Kingdom createKingdom(Player leader, String name, String description, int minGlory) {
        leaveKingdom(leader);
        Kingdom kingdom = new Kingdom(nextKingdomId.getAndIncrement(), name, description, minGlory);
        kingdom.members.add(leader.userId);
        kingdom.leader = leader.userId;
        kingdoms.put(kingdom.id, kingdom);
        leader.kingdomId = kingdom.id;
        leader.kingdomJoinTime = System.currentTimeMillis();
        return kingdom;
    }

    synchronized boolean joinKingdom(Player player, long kingdomId) {
        Kingdom kingdom = kingdoms.get(kingdomId);
        if (kingdom == null || player.glory < kingdom.minGlory) {
            return false;
        }
        leaveKingdom(player);
        kingdom.members.add(player.userId);
        player.kingdomId = kingdom.id;
        player.kingdomJoinTime = System.currentTimeMillis();
        return true;
    }

    synchronized void leaveKingdom(Player player) {
        Kingdom kingdom = kingdoms.get(player.kingdomId);
        player.kingdomId = 0;
        if (kingdom == null) {
            return;
        }
        kingdom.members.remove(player.userId);
        if (kingdom.members.isEmpty()) {
            kingdoms.remove(kingdom.id);
        } else if (kingdom.leader == player.userId) {
            kingdom.leader = kingdom.members.get(0);
        }
    }

    /** Kingdoms whose name holds the text, ignoring case. */
    List<Kingdom> searchKingdoms(String text) {
        String lower = text == null ? "" : text.toLowerCase();
        List<Kingdom> found = new ArrayList<Kingdom>();
        for (Kingdom kingdom : kingdoms.values()) {
            if (kingdom.name.toLowerCase().contains(lower)) {
                found.add(kingdom);
            }
        }
        return found;
    }

    Player findByFacebookId(String facebookId) {
        for (Player player : byId.values()) {
            if (facebookId != null && facebookId.equals(player.facebookId)) {
                return player;
            }
        }
        return null;
    }

    /** The kingdom's members the server knows, in the order they joined. */
    List<Player> members(Kingdom kingdom) {
        List<Player> members = new ArrayList<Player>();
        for (Long memberId : kingdom.members) {
            Player member = find(memberId);
            if (member != null) {
                members.add(member);
            }
        }
        return members;
    }

    int kingdomGlory(Kingdom kingdom) {
        int glory = 0;
        for (Long member : kingdom.members) {
            Player player = byId.get(member);
            if (player != null) {
                glory += player.glory;
            }
        }
        return glory;
    }

    static class Player {
        final long userId;
        final long createdTime;
        String name = "";
        String locale = "";
        String facebookId;
        /** The account the player logged in with (ClientInfo.path), "" when none. */
        String account = "";
        long kingdomId;
        long kingdomJoinTime;
        int glory;
        int gold;
        int iron;
        int mithril;
        int actionsApplied;
        boolean tutorialDone;
        /** The artifacts the server knows the player holds, by artifact id. */
        final Map<Long, ArtifactData> artifacts = new ConcurrentHashMap<Long, ArtifactData>();
        /** The player's open troop request in its kingdom's chat, null when none. */
        Chat troopRequest;
        /** Draws the player's chest rewards and artifact improvements, seeded per player. */
        final Random random;

        Player(long userId, long createdTime) {
            this.userId = userId;
            this.createdTime = createdTime;
            this.random = new Random(userId);
        }
    }

    /** One attack of a player on another: started by StartAttack, ended by the client's Attack report. */
    static class Battle {
        final long id;
        final long attackerId;
        final long defenderId;
        final long startTime;
        /** The attacker's final report, null while the battle runs. */
        Attack result;

        Battle(long id, long attackerId, long defenderId, long startTime) {
            this.id = id;
            this.attackerId = attackerId;
            this.defenderId = defenderId;
            this.startTime = startTime;
        }
    }

    static class Kingdom {
        final long id;
        final String name;
        final String description;
        final int minGlory;
        final List<Long> members = new ArrayList<Long>();
        long leader;
        /** The war the kingdom fights and its enemy, 0 when at peace. */
        long warId;
        long warEnemy;

        Kingdom(long id, String name, String description, int minGlory) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.minGlory = minGlory;
        }
    }
}
