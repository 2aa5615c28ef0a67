/*
 * Stand-in for the game's server (not part of this project): the answers to one client's
 * messages. Login (ClientInfo) gives BootData with the player's kept village (a starting one for a
 * new player), or ReconnectionComplete for a player already known on a reconnect; each ActionBatch
 * action is applied to the kept village (Village); each request the client waits on gets its
 * response, computed from the request and the players and kingdoms held in Players (battle,
 * campaign, chest, artifact, war and league requests in Battles; home world, kept settings,
 * medal, account, troop and purchase requests in PlayerRequests; kingdom management in
 * Kingdoms). Messages the client only reports (load times, logs...) need no answer.
 */
package gameserver;

import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.message.ActionBatch;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.message.ListKingdomMembers;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.SendChat;
import com.prirevik.greedforglory.message.ListDivisionKingdomsResponse;
import com.prirevik.greedforglory.message.ListDivisionKingdoms;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.VisitVillageResponse;
import com.prirevik.greedforglory.message.VisitVillage;
import com.prirevik.greedforglory.message.UserData;
import com.prirevik.greedforglory.message.StartSkirmishResponse;
import com.prirevik.greedforglory.message.StartSkirmish;
import com.prirevik.greedforglory.message.ListFacebookFriendsResponse;
import com.prirevik.greedforglory.message.ListFacebookFriends;
import com.prirevik.greedforglory.message.FacebookUserInfo;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.message.ActionResponse;
import com.prirevik.greedforglory.message.ActionResults;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementReward;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Achievements;
import com.prirevik.greedforglory.message.ActionNotice;
import com.prirevik.greedforglory.message.ClaimAchievementReward;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.ResourceUpdate;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.message.CreateKingdom;
import com.prirevik.greedforglory.message.KingdomQuestStatsRequest;
import com.prirevik.greedforglory.message.KingdomQuestStatsResponse;
import com.prirevik.greedforglory.message.KingdomQuestRow;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.LeaveKingdom;
import com.prirevik.greedforglory.message.ListRecKingdomsResponse;
import com.prirevik.greedforglory.message.ListRecommendedKingdoms;
import com.prirevik.greedforglory.message.ListTopKingdoms;
import com.prirevik.greedforglory.message.ListTopKingdomsResponse;
import com.prirevik.greedforglory.message.Logout;
import com.prirevik.greedforglory.message.Ping;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ReconnectionComplete;
import com.prirevik.greedforglory.message.SearchKingdoms;
import com.prirevik.greedforglory.message.SearchKingdomsResponse;
import com.prirevik.greedforglory.message.SetPlayerName;
import com.prirevik.greedforglory.message.UserKingdomUpdate;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class Requests {

    /** The diamonds an achievement's bronze tier gives: no stats table holds the amounts. */
    static final int ACHIEVEMENT_DIAMONDS = 10;

    final Players players;
    final ClientSession session;
    final Battles battles;
    final PlayerRequests playerRequests;
    final Kingdoms kingdoms;

    Requests(Players players, ClientSession session) {
        this.players = players;
        this.session = session;
        this.battles = new Battles(players, this);
        this.playerRequests = new PlayerRequests(players, this);
        this.kingdoms = new Kingdoms(players, this);
    }

    void handle(GruntMessage request) throws IOException {
        if (request instanceof ClientInfo) {
            login((ClientInfo) request);
            return;
        }
        Players.Player player = session.player;
        if (player == null) {
            GameServer.log.warning(request.getName() + " before ClientInfo, ignored");
            return;
        }
        if (request instanceof Ping) {
            Ping pong = new Ping();
            pong.time = ((Ping) request).time;
            session.send(pong);
        } else if (request instanceof ActionBatch) {
            session.send(applyActions(player, (ActionBatch) request));
        } else if (request instanceof SetPlayerName) {
            player.name = ((SetPlayerName) request).name;
        } else if (request instanceof CreateKingdom) {
            CreateKingdom create = (CreateKingdom) request;
            Players.Kingdom made = players.createKingdom(player, create.name, create.description, create.minGlory == null ? 0 : create.minGlory);
            // The kingdom keeps the policy and flag chosen on the create screen (the edit screen reads the flag back).
            if (made != null) {
                made.policy = create.newMemberPolicy;
                made.flag = create.flag;
            }
            session.send(kingdomUpdate(player));
        } else if (request instanceof LeaveKingdom) {
            players.leaveKingdom(player);
            session.send(kingdomUpdate(player));
        } else if (request instanceof SearchKingdoms) {
            SearchKingdomsResponse response = new SearchKingdomsResponse();
            response.kingdoms = rows(players.searchKingdoms(((SearchKingdoms) request).nameSearch));
            session.send(response);
        } else if (request instanceof ListTopKingdoms) {
            ListTopKingdomsResponse response = new ListTopKingdomsResponse();
            response.kingdoms = rows(byGlory(players.listed()));
            session.send(response);
        } else if (request instanceof ListRecommendedKingdoms) {
            List<Players.Kingdom> open = new ArrayList<Players.Kingdom>();
            for (Players.Kingdom kingdom : players.listed()) {
                if (kingdom.id != player.kingdomId && kingdom.minGlory <= player.glory) {
                    open.add(kingdom);
                }
            }
            ListRecKingdomsResponse response = new ListRecKingdomsResponse();
            response.kingdoms = rows(byGlory(open));
            session.send(response);
        } else if (request instanceof KingdomQuestStatsRequest) {
            session.send(questStats(player));
        } else if (request instanceof FacebookUserInfo) {
            player.facebookId = ((FacebookUserInfo) request).facebookID;
        } else if (request instanceof ListFacebookFriends) {
            session.send(facebookFriends((ListFacebookFriends) request));
        } else if (request instanceof VisitVillage) {
            VisitVillageResponse response = new VisitVillageResponse();
            Players.Player visited = players.find(((VisitVillage) request).visitUserId);
            response.userID = ((VisitVillage) request).visitUserId;
            if (visited != null) {
                response.userData = userData(visited);
                response.worldData = battles.village(visited);
            }
            session.send(response);
        } else if (request instanceof StartSkirmish) {
            StartSkirmish skirmish = (StartSkirmish) request;
            StartSkirmishResponse response = new StartSkirmishResponse();
            Players.Player opponent = players.find(skirmish.toFightUserId);
            response.userID = skirmish.toFightUserId;
            if (opponent != null) {
                response.userData = userData(opponent);
                response.worldData = battles.village(opponent);
            }
            response.startTime = skirmish.startTime;
            response.battleID = players.nextBattleId();
            response.searchID = Long.toString(response.battleID);
            session.send(response);
        } else if (request instanceof ListDivisionKingdoms) {
            ListDivisionKingdomsResponse response = new ListDivisionKingdomsResponse();
            response.kingdoms = rows(byGlory(players.listed()));
            session.send(response);
        } else if (request instanceof ListKingdomMembers) {
            session.send(kingdomMembers(((ListKingdomMembers) request).kingdomID));
        } else if (request instanceof SendChat) {
            chat(player, (SendChat) request);
        } else if (request instanceof ActionNotice && player.achievements.containsKey(((ActionNotice) request).type)) {
            // The client marks the achievement earned once its action is done (LeagueResetTask).
            player.achievements.get(((ActionNotice) request).type).earnedTier = Tier.BRONZE;
        } else if (request instanceof ClaimAchievementReward) {
            claim(player, (ClaimAchievementReward) request);
        } else if (request instanceof Logout) {
            session.close();
        } else if (!battles.handle(player, request) && !playerRequests.handle(player, request) && !kingdoms.handle(player, request)) {
            GameServer.log.fine(request.getName() + " needs no answer");
        }
    }

    /**
     * The player is found by the user id the client forces, else by its device. A known player
     * coming back on a reconnect gets ReconnectionComplete; otherwise the player (a fresh one for a
     * device never seen) gets BootData.
     */
    void login(ClientInfo info) throws IOException {
        String device = deviceKey(info);
        Players.Player known = info.userId != null && info.userId != 0 ? players.find(info.userId) : players.byDevice.get(device);
        if (known != null && isSet(info.reconnect)) {
            session.player = known;
            session.send(new ReconnectionComplete());
            return;
        }
        Players.Player player = known != null ? known : players.create();
        // The client sends "null" for no account name.
        player.account = info.path == null || "null".equals(info.path) ? "" : info.path;
        players.byDevice.put(device, player);
        session.player = player;
        BootData boot = new BootData();
        // BootData travels in the tagged (V1) layout: its marker layout drops userData.isNew.
        boot.setVersion(GruntVersion.V1);
        boot.userId = player.userId;
        boot.serverTime = System.currentTimeMillis();
        boot.userData = userData(player);
        boot.userData.isNew = known == null;
        // The kept village and what the client keeps here (tutorial step, language, settings).
        boot.worldData = battles.village(player);
        player.village.counters(player.extra.counters);
        player.village.quests(player.extra.miniQuests);
        boot.userExtra = player.extra;
        boot.lastAttack = new Date(player.lastAttacked);
        boot.damagedBuildings.putAll(player.damaged);
        // The account the player is known by: the one the client named (ClientInfo.path).
        boot.email = player.account;
        boot.userKingdomUpdate = kingdomUpdate(player);
        boot.kingdomQuests = Quests.forMember(players.kingdoms.get(player.kingdomId) != null);
        session.send(boot);
        // The client fills its own battle log and achievements only from these pushes.
        session.send(battles.battleLogs(player.userId, 0));
        Achievements achievements = new Achievements();
        for (AchievementType type : new AchievementType[] { AchievementType.CONNECT_GAMECENTER, AchievementType.LIKE_FB,
                AchievementType.GOOGLE_PLUS_RECOMMEND, AchievementType.CONNECT_ACHIEVEMENTS, AchievementType.CONNECT_FB,
                AchievementType.JOIN_KINGDOM, AchievementType.REFER_FRIEND, AchievementType.MAKE_PURCHASE, AchievementType.RATE_APP }) {
            Achievement achievement = player.achievements.computeIfAbsent(type, t -> new Achievement());
            achievement.type = type;
            // Each of these has one reward, its bronze tier's (AchievementCard reads it): diamonds.
            AchievementReward reward = new AchievementReward();
            reward.threshold = 1;
            reward.amount = ACHIEVEMENT_DIAMONDS;
            achievement.rewards.put(Tier.BRONZE, reward);
            achievements.achievements.add(achievement);
        }
        session.send(achievements);
        session.send(kingdoms.socialHistory(player));
    }

    /** A claim of a tier not yet claimed keeps it and credits its diamonds, which a ResourceUpdate shows. */
    void claim(Players.Player player, ClaimAchievementReward claim) throws IOException {
        Achievement achievement = player.achievements.get(claim.type);
        AchievementReward reward = achievement == null ? null : achievement.rewards.get(claim.level);
        if (reward == null || achievement.claimedTier.ordinal() >= claim.level.ordinal()) {
            return;
        }
        achievement.claimedTier = claim.level;
        player.village.city.setDiamonds(player.village.city.getDiamonds() + reward.amount);
        ResourceUpdate update = new ResourceUpdate();
        update.resourceType = ResourceType.DIAMONDS;
        update.delta = reward.amount;
        session.send(update);
    }

    /**
     * What the client tells of its device and account; equal on every connect of one install, so
     * a returning device gets its player back.
     */
    static String deviceKey(ClientInfo info) {
        return info.deviceModel + '|' + info.code + '|' + info.path + '|' + info.title + '|' + info.icon + '|' + info.sound
                + '|' + info.image + '|' + info.subtitle + '|' + info.tooltip + '|' + info.description + '|' + info.label
                + '|' + info.owner + '|' + info.tag + '|' + info.note + '|' + info.url + '|' + info.region;
    }

    /** A flag of the client's, whether it travels as a boolean or as a number. */
    static boolean isSet(Object flag) {
        return flag instanceof Boolean ? (Boolean) flag : flag instanceof Number && ((Number) flag).longValue() != 0;
    }

    UserData userData(Players.Player player) {
        UserData data = new UserData();
        data.playerId = player.userId;
        data.name = player.name;
        data.createdTime = player.createdTime;
        data.level = 1;
        data.glory = player.glory;
        data.gold = player.village.city.getGold();
        data.iron = player.village.city.getIron();
        data.mithril = player.village.city.getMithril();
        data.diamonds = player.village.city.getDiamonds();
        data.shieldEndTime = player.village.city.getShieldEndTime();
        data.display = player.display;
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom != null) {
            data.kingdomId = kingdom.id;
            data.kingdomName = kingdom.name;
        }
        return data;
    }

    /** The kingdom asked for with its members, ranked by glory. */
    ListKingdomMembersResponse kingdomMembers(Long kingdomId) {
        ListKingdomMembersResponse response = new ListKingdomMembersResponse();
        Players.Kingdom kingdom = kingdomId == null ? null : players.kingdoms.get(kingdomId);
        if (kingdom == null) {
            return response;
        }
        response.info.id = kingdom.id;
        response.info.name = kingdom.name;
        response.info.description = kingdom.description;
        response.info.minGlory = kingdom.minGlory;
        // The kingdom view shows the emblem, policy and required glory; its edit screen reads the
        // flag, policy and minimum glory back.
        response.info.requiredGlory = (long) kingdom.minGlory;
        response.info.flag = kingdom.flag;
        response.info.emblem = kingdom.flag;
        response.info.policy = kingdom.policy;
        response.info.memberCount = (long) kingdom.members.size();
        response.info.glory = (long) players.kingdomGlory(kingdom);
        // The kingdom view reads the war it fights from both fields: warEndTime for its war banner
        // and the war screens' id, warId for its war stats and surrender buttons.
        response.info.warEndTime = kingdom.warId;
        response.info.warId = kingdom.warId;
        for (KingdomInfo2 row : rankedRows(players.members(kingdom))) {
            row.role = kingdom.role(row.id);
            row.kingdomId = kingdom.id;
            row.leaderId = kingdom.leader;
            response.members.add(row);
        }
        return response;
    }

    /** The players ranked by glory, highest first: a row each, rank 1 first. */
    static List<KingdomInfo2> rankedRows(List<Players.Player> ranked) {
        Collections.sort(ranked, new Comparator<Players.Player>() {
            @Override
            public int compare(Players.Player a, Players.Player b) {
                return Integer.compare(b.glory, a.glory);
            }
        });
        List<KingdomInfo2> rows = new ArrayList<KingdomInfo2>();
        for (int i = 0; i < ranked.size(); i++) {
            Players.Player player = ranked.get(i);
            KingdomInfo2 row = new KingdomInfo2();
            row.id = player.userId;
            row.name = player.name;
            row.glory = player.glory;
            row.rank = i + 1;
            row.troopsDonated = player.troopsDonated;
            row.troopsReceived = player.troopsReceived;
            row.kingdomId = player.kingdomId;
            rows.add(row);
        }
        return rows;
    }

    /**
     * A new chat line (a Chat: UpdateChat only edits a line the client already shows) goes to
     * every other connection online in its room: everyone for the global room, the sender's
     * kingdom for the kingdom room (not from a member silenced there). The sender's own client
     * shows its line when sending it. The kingdom keeps its lines for the members' SocialHistory.
     */
    void chat(Players.Player sender, SendChat request) throws IOException {
        Players.Kingdom kingdom = players.kingdoms.get(sender.kingdomId);
        Long silenced = kingdom == null ? null : kingdom.silencedUntil.get(sender.userId);
        if (request.room == ChatRoom.KINGDOM && silenced != null && silenced > System.currentTimeMillis()) {
            return;
        }
        Chat line = new Chat();
        line.chatId = players.nextChatId();
        line.senderId = sender.userId;
        line.senderName = sender.name;
        line.text = request.message;
        line.time = request.time;
        line.room = request.room;
        line.kingdomId = sender.kingdomId;
        if (request.room == ChatRoom.KINGDOM && kingdom != null) {
            kingdom.chats.add(line);
        }
        for (ClientSession other : session.server.sessions) {
            Players.Player reader = other.player;
            if (other == session || reader == null
                    || request.room == ChatRoom.KINGDOM && (sender.kingdomId == 0 || reader.kingdomId != sender.kingdomId)) {
                continue;
            }
            other.send(line);
        }
    }

    ListFacebookFriendsResponse facebookFriends(ListFacebookFriends request) {
        ListFacebookFriendsResponse response = new ListFacebookFriendsResponse();
        for (String facebookId : request.friendIDs) {
            Players.Player friend = players.findByFacebookId(facebookId);
            if (friend == null) {
                continue;
            }
            FacebookRow row = new FacebookRow();
            row.userID = friend.userId;
            row.facebookID = facebookId;
            row.userName = friend.name;
            row.userGlory = friend.glory;
            Players.Kingdom kingdom = players.kingdoms.get(friend.kingdomId);
            if (kingdom != null) {
                row.kingdomID = kingdom.id;
                row.kingdomName = kingdom.name;
            }
            response.friends.add(row);
        }
        return response;
    }

    /** Each action applied to the kept village in order; a refused one answers failure. */
    ActionResults applyActions(Players.Player player, ActionBatch batch) throws IOException {
        ActionResults results = new ActionResults();
        for (Action2 action : batch.actions) {
            ActionResponse response = new ActionResponse();
            response.actionId = action.actionId;
            // A quest claim finds the tiers unlocked that the kingdom's points reach, as the window's stats showed.
            questStats(player);
            response.success = player.village.apply(action);
            if (response.success && action.command == PlayerAction.MITHRIL_ARTIFACT) {
                // The artifact bought, that the client's ShopInfoPopup waits for.
                session.send(battles.artifact(player, ArtifactType.MITHRIL_SHOP));
            }
            results.responses.add(response);
        }
        return results;
    }

    UserKingdomUpdate kingdomUpdate(Players.Player player) {
        UserKingdomUpdate update = new UserKingdomUpdate();
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom != null) {
            update.kingdomId = kingdom.id;
            update.kingdomName = kingdom.name;
            update.kingdomRole = kingdom.role(player.userId);
            update.kingdomFlag = kingdom.flag;
            update.kingdomJoinTime = player.kingdomJoinTime;
            update.currentWar = kingdom.warId;
        }
        update.medals = player.village.city.getKingdomMedals();
        return update;
    }

    KingdomQuestStatsResponse questStats(Players.Player player) {
        KingdomQuestStatsResponse response = new KingdomQuestStatsResponse();
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        response.yourKingdomQuestPoints = kingdom == null ? 0L : (long) players.kingdomGlory(kingdom);
        Quests.unlock(player.village.city, response.yourKingdomQuestPoints);
        response.yourQuestData = Quests.userData(player.village.city, player.glory);
        // The kingdoms ranked by their quest points, with the rank reward each rank earns.
        for (Players.Kingdom ranked : byGlory(players.listed())) {
            KingdomQuestRow row = new KingdomQuestRow();
            row.questId = ranked.id;
            row.questName = ranked.name;
            row.flag = ranked.flag;
            row.rank = response.kingdomRankings.size() + 1;
            row.rankRewardIndex = KingdomQuests.findRankIndex(Quests.ACTIVE, row.rank);
            row.questPoints = (long) players.kingdomGlory(ranked);
            response.kingdomRankings.add(row);
        }
        return response;
    }

    List<Players.Kingdom> byGlory(List<Players.Kingdom> kingdoms) {
        Collections.sort(kingdoms, new Comparator<Players.Kingdom>() {
            @Override
            public int compare(Players.Kingdom a, Players.Kingdom b) {
                return Integer.compare(players.kingdomGlory(b), players.kingdomGlory(a));
            }
        });
        return kingdoms;
    }

    List<KingdomRow> rows(List<Players.Kingdom> kingdoms) {
        List<KingdomRow> rows = new ArrayList<KingdomRow>();
        for (Players.Kingdom kingdom : kingdoms) {
            KingdomRow row = new KingdomRow();
            row.kingdomId = kingdom.id;
            row.name = kingdom.name;
            row.memberCount = kingdom.members.size();
            row.glory = players.kingdomGlory(kingdom);
            row.minGlory = kingdom.minGlory;
            rows.add(row);
        }
        return rows;
    }
}
