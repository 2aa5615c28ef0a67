/*
 * Stand-in for the game's server (not part of this project): the state it keeps in memory, the
 * players and the kingdoms they make. Nothing is stored on disk; a restart starts empty.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
        long kingdomId;
        long kingdomJoinTime;
        int glory;
        int actionsApplied;
        boolean tutorialDone;

        Player(long userId, long createdTime) {
            this.userId = userId;
            this.createdTime = createdTime;
        }
    }

    static class Kingdom {
        final long id;
        final String name;
        final String description;
        final int minGlory;
        final List<Long> members = new ArrayList<Long>();
        long leader;

        Kingdom(long id, String name, String description, int minGlory) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.minGlory = minGlory;
        }
    }
}
