/*
 * Stand-in for the game's server (not part of this project): the state it keeps in memory, the
 * players, the kingdoms they make, the battles they fight and the wars of their kingdoms. Nothing
 * is stored on disk; a restart starts empty.
 */
package gameserver;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomPolicy;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.message.UserExtra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class Players {

    private final AtomicLong nextUserId = new AtomicLong(1000);
    private final AtomicLong nextKingdomId = new AtomicLong(1);
    private final AtomicLong nextBattleId = new AtomicLong(1);
    private final AtomicLong nextChatId = new AtomicLong(1);
    private final AtomicLong nextInboxId = new AtomicLong(1);
    final Map<Long, Player> byId = new ConcurrentHashMap<Long, Player>();
    final Map<String, Player> byDevice = new ConcurrentHashMap<String, Player>();
    final Map<Long, Kingdom> kingdoms = new ConcurrentHashMap<Long, Kingdom>();
    /** Every battle started, by battle id, in the order they started. */
    final Map<Long, Battle> battles = java.util.Collections.synchronizedMap(new LinkedHashMap<Long, Battle>());
    /** The members of a kingdom the server makes as a war enemy. */
    static final int WAR_ENEMIES = 3;

    /** A fresh player: new id, the starting village, the tutorial at its start. */
    Player create() {
        Player player = new Player(nextUserId.getAndIncrement(), System.currentTimeMillis());
        byId.put(player.userId, player);
        return player;
    }

    /**
     * An opponent for a player with too few to fight: a made opponent (a starting village) not
     * among those given, made when none is left and offered again; it stays out of the rankings.
     */
    synchronized Player madeOpponent(java.util.Collection<Player> taken) {
        for (Player player : byId.values()) {
            if (player.made && !taken.contains(player)) {
                return player;
            }
        }
        Player opponent = create();
        opponent.made = true;
        return opponent;
    }

    long nextBattleId() {
        return nextBattleId.getAndIncrement();
    }

    long nextChatId() {
        return nextChatId.getAndIncrement();
    }

    long nextInboxId() {
        return nextInboxId.getAndIncrement();
    }

    Player find(Long userId) {
        return userId == null ? null : byId.get(userId);
    }

    synchronized Kingdom createKingdom(Player leader, String name, String description, int minGlory) {
        // The client's cost of a kingdom, from the kept village; none made without it.
        synchronized (leader.village) {
            try {
                LeagueRewards.grantCreateKingdomGold(leader.village.city);
            } catch (ClientErrorException e) {
                return null;
            }
        }
        leaveKingdom(leader);
        Kingdom kingdom = new Kingdom(nextKingdomId.getAndIncrement(), name, description, minGlory);
        kingdom.members.add(leader.userId);
        kingdom.leader = leader.userId;
        kingdoms.put(kingdom.id, kingdom);
        leader.kingdomId = kingdom.id;
        leader.kingdomJoinTime = System.currentTimeMillis();
        return kingdom;
    }

    /**
     * The player joins when the kingdom takes anyone (or invited it) and its glory is enough; an
     * INVITE kingdom keeps the player's request for its leaders instead. False when not joined.
     */
    synchronized boolean joinKingdom(Player player, long kingdomId) {
        Kingdom kingdom = kingdoms.get(kingdomId);
        if (kingdom == null || player.glory < kingdom.minGlory || kingdom.policy == KingdomPolicy.PRIVATE
                && !kingdom.invited.contains(player.userId)) {
            return false;
        }
        if (kingdom.policy == KingdomPolicy.INVITE && !kingdom.invited.contains(player.userId)) {
            kingdom.joinRequests.add(player.userId);
            return false;
        }
        addMember(kingdom, player);
        return true;
    }

    /** The player leaves its kingdom for this one, as a member. */
    synchronized void addMember(Kingdom kingdom, Player player) {
        leaveKingdom(player);
        kingdom.invited.remove(player.userId);
        kingdom.joinRequests.remove(player.userId);
        kingdom.members.add(player.userId);
        player.kingdomId = kingdom.id;
        player.kingdomJoinTime = System.currentTimeMillis();
    }

    synchronized void leaveKingdom(Player player) {
        Kingdom kingdom = kingdoms.get(player.kingdomId);
        player.kingdomId = 0;
        if (kingdom == null) {
            return;
        }
        kingdom.members.remove(player.userId);
        kingdom.roles.remove(player.userId);
        if (kingdom.members.isEmpty()) {
            kingdoms.remove(kingdom.id);
        } else if (kingdom.leader == player.userId) {
            kingdom.leader = kingdom.members.get(0);
        }
    }

    /**
     * An enemy for a kingdom going to war: a kingdom the server makes, of made opponents (starting
     * villages, out of the rankings), itself out of the kingdom lists.
     */
    synchronized Kingdom madeKingdom() {
        long id = nextKingdomId.getAndIncrement();
        Kingdom kingdom = new Kingdom(id, "Kingdom " + id, "", 0);
        kingdom.made = true;
        kingdoms.put(id, kingdom);
        for (int i = 0; i < WAR_ENEMIES; i++) {
            Player member = create();
            member.made = true;
            addMember(kingdom, member);
        }
        kingdom.leader = kingdom.members.get(0);
        return kingdom;
    }

    /** The kingdoms players made, for the kingdom lists. */
    List<Kingdom> listed() {
        List<Kingdom> listed = new ArrayList<Kingdom>();
        for (Kingdom kingdom : kingdoms.values()) {
            if (!kingdom.made) {
                listed.add(kingdom);
            }
        }
        return listed;
    }

    /** Kingdoms whose name holds the text, ignoring case. */
    List<Kingdom> searchKingdoms(String text) {
        String lower = text == null ? "" : text.toLowerCase();
        List<Kingdom> found = new ArrayList<Kingdom>();
        for (Kingdom kingdom : listed()) {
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

    /** The player whose referral code (UserExtra.referralCode) it is, ignoring case; null when none. */
    Player findByReferralCode(String code) {
        for (Player player : byId.values()) {
            if (player.extra.referralCode.equalsIgnoreCase(code)) {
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
        static final int CAMPAIGN_STAGES = 3;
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
        /** Made by the server as an opponent, not a client's player. */
        boolean made;
        /** The village and resources, kept in the client's own world and city classes. */
        final Village village = Village.starting();
        /** What the client keeps on the server: tutorial step, language, settings; sent at login. */
        final UserExtra extra = new UserExtra();
        /** The avatar (UserDisplay) the client sent. */
        UserDisplay display = new UserDisplay();
        /** The heroes picked to defend (DefenseConfig). */
        UnitType raidHero = UnitType.DEFAULT;
        UnitType warHero = UnitType.DEFAULT;
        /** The artifact equipped in each slot, by artifact id. */
        final Map<ArtifactType, Long> equipped = new ConcurrentHashMap<ArtifactType, Long>();
        /** Troops the player gave to and took from its kingdom's requests (member list). */
        int troopsDonated;
        int troopsReceived;
        /** Morale donated to the player in its kingdom's war (DonateMorale). */
        int moraleReceived;
        /** The last attack on the village and how damaged it left each building (by id). */
        long lastAttacked;
        final Map<Long, Float> damaged = new ConcurrentHashMap<Long, Float>();
        /** The artifacts the server knows the player holds, by artifact id. */
        final Map<Long, ArtifactData> artifacts = new ConcurrentHashMap<Long, ArtifactData>();
        /** The player's open troop request in its kingdom's chat, null when none. */
        Chat troopRequest;
        /** The player's achievements by type, with the tiers earned (ActionNotice) and claimed; sent at login. */
        final Map<AchievementType, Achievement> achievements = new ConcurrentHashMap<AchievementType, Achievement>();
        /** The player's inbox (SocialHistory.inboxMessages), oldest first; closed entries stay, dismissed. */
        final List<InboxMessage> inbox = new java.util.concurrent.CopyOnWriteArrayList<InboxMessage>();
        /** Draws the player's chest rewards and artifact improvements, seeded per player. */
        final Random random;

        Player(long userId, long createdTime) {
            this.userId = userId;
            this.createdTime = createdTime;
            this.random = new Random(userId);
            // The code friends enter to name this player as their referrer (the invite screen shows it).
            extra.referralCode = Long.toString(userId, 36);
            // A plain campaign: a few stages on each faction's map, none won. The client's
            // PlayerState.getLevels groups the stages by their type's ordinal, the faction's.
            for (Faction faction : Faction.getValues()) {
                for (int i = 1; i <= CAMPAIGN_STAGES; i++) {
                    BuildingInstance stage = new BuildingInstance();
                    stage.type = BuildingType.values()[faction.ordinal()];
                    stage.nameKey = faction.name() + "_" + i;
                    // The map's level card (StageCell) shows the stage's name by its name id.
                    stage.nameId = stage.nameKey;
                    stage.faction = faction;
                    extra.buildings.add(stage);
                }
            }
            // The kept village's rules keep their per-player values (a shield's purchase time, ...)
            // in the profile the client gets at login, as the client's own city does.
            village.city.setProfile(extra);
            // The seed the client's mini quest rules pick from (Entity.getSeed).
            village.city.setUserId(userId);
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
        /** A practice attack (Skirmish): the attacker's log only. */
        boolean practice;
        /** The war the attack was made in (StartWarAttack), 0 for any other. */
        long warId;

        Battle(long id, long attackerId, long defenderId, long startTime) {
            this.id = id;
            this.attackerId = attackerId;
            this.defenderId = defenderId;
            this.startTime = startTime;
        }
    }

    static class Kingdom {
        /** The role of a member: the leader rules. */
        KingdomRole role(long userId) {
            if (userId == leader) {
                return KingdomRole.RULER;
            }
            KingdomRole role = roles.get(userId);
            return role == null ? KingdomRole.MEMBER : role;
        }

        final long id;
        final String name;
        String description;
        int minGlory;
        KingdomFlag flag = new KingdomFlag();
        KingdomPolicy policy = KingdomPolicy.ANYONE;
        final List<Long> members = new ArrayList<Long>();
        long leader;
        /** The roles given to members other than the leader (MEMBER when none). */
        final Map<Long, KingdomRole> roles = new ConcurrentHashMap<Long, KingdomRole>();
        /** Players invited (SendInvite) and players asking to join an INVITE kingdom. */
        final Set<Long> invited = ConcurrentHashMap.newKeySet();
        final Set<Long> joinRequests = ConcurrentHashMap.newKeySet();
        /** The kingdom chat's lines as they were relayed, oldest first (SocialHistory.chats). */
        final List<Chat> chats = new java.util.concurrent.CopyOnWriteArrayList<Chat>();
        /** Members silenced in the kingdom chat, until the time given. */
        final Map<Long, Long> silencedUntil = new ConcurrentHashMap<Long, Long>();
        /** The war the kingdom fights and its enemy, 0 when at peace. */
        long warId;
        long warEnemy;
        /** Made by the server as a war enemy, not by a player. */
        boolean made;

        Kingdom(long id, String name, String description, int minGlory) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.minGlory = minGlory;
        }
    }
}
