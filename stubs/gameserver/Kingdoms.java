/*
 * Stand-in for the game's server (not part of this project): the kingdom management the client
 * sends (edit, kick, roles, leadership, chat silence, claiming the throne, invites and join
 * requests, lent kingdom builders, war requests and morale donations), applied to the kingdoms
 * held in Players. Members online hear what changed for them: UserKingdomUpdate,
 * KingdomRoleUpdate, KingdomBuilderApplied, a war request's chat line. A join request and an
 * invite are inbox entries (SocialHistory) of those who answer them.
 */
package gameserver;

import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.message.AcceptKingdomMember;
import com.prirevik.greedforglory.message.ApplyKingdomBuilder;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.ChangeKingdomRoleMessage;
import com.prirevik.greedforglory.message.ChatSilence;
import com.prirevik.greedforglory.message.ClaimThrone;
import com.prirevik.greedforglory.message.CloseInboxMessage;
import com.prirevik.greedforglory.message.DonateMorale;
import com.prirevik.greedforglory.message.EditKingdom;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.JoinKingdom;
import com.prirevik.greedforglory.message.KickFromKingdom;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.KingdomBuilderApplied;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.KingdomRoleUpdate;
import com.prirevik.greedforglory.message.MessageType;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.PassOnLeadership;
import com.prirevik.greedforglory.message.SendInvite;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.WarRequest;
import com.prirevik.grunt.core.GruntMessage;

import java.io.IOException;
import java.util.Date;

class Kingdoms {

    /** A war member takes at most this many morale donations (the client's WarDonateScreen cap). */
    static final int MAX_MORALE = 16;

    final Players players;
    final Requests requests;

    Kingdoms(Players players, Requests requests) {
        this.players = players;
        this.requests = requests;
    }

    /** Applies the request if it is one of these; false when it is not. */
    boolean handle(Players.Player player, GruntMessage request) throws IOException {
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (request instanceof JoinKingdom) {
            JoinKingdom join = (JoinKingdom) request;
            long kingdomId = join.kingdomId;
            if (join.userId != 0 && Boolean.TRUE.equals(join.accept)) {
                // An invite's accept (InviteAcceptListener) names its inviter, the entry's userId,
                // and no kingdom: the kingdom is the one of the player's latest invite from it.
                // An answered entry comes back as a closed one does.
                InboxMessage invite = null;
                for (InboxMessage entry : player.inbox) {
                    if (entry.type == NotificationType.KINGDOM_INVITE && entry.userId.equals(join.userId)) {
                        invite = entry;
                    }
                }
                kingdomId = invite == null ? 0 : invite.kingdomId;
                if (invite != null) {
                    invite.dismissed = true;
                    invite.read = true;
                }
            }
            Players.Kingdom asked = players.kingdoms.get(kingdomId);
            boolean askedBefore = asked != null && asked.joinRequests.contains(player.userId);
            players.joinKingdom(player, kingdomId);
            requests.session.send(requests.kingdomUpdate(player));
            if (asked != null && !askedBefore && asked.joinRequests.contains(player.userId)) {
                askToJoin(asked, player);
            }
        } else if (request instanceof AcceptKingdomMember) {
            // A join request's accept (JoinRequestAcceptListener) names the request's inbox entry.
            InboxMessage entry = entry(player, ((AcceptKingdomMember) request).userID);
            if (entry != null && entry.type == NotificationType.JOIN_REQUEST) {
                Players.Kingdom asked = players.kingdoms.get(entry.kingdomId);
                Players.Player joiner = players.find(entry.userId);
                if (asked != null && joiner != null && manages(asked, player) && asked.joinRequests.contains(joiner.userId)) {
                    entry.dismissed = true;
                    entry.read = true;
                    players.addMember(asked, joiner);
                    tell(joiner, requests.kingdomUpdate(joiner));
                }
            }
        } else if (request instanceof SendInvite) {
            Players.Player invited = players.find(((SendInvite) request).userId);
            if (kingdom != null && invited != null && invited.kingdomId != kingdom.id) {
                kingdom.invited.add(invited.userId);
                InboxMessage invite = inboxEntry(NotificationType.KINGDOM_INVITE, player, kingdom);
                invite.title = kingdom.name;
                toInbox(invited, invite);
            }
        } else if (request instanceof EditKingdom) {
            EditKingdom edit = (EditKingdom) request;
            if (kingdom != null && manages(kingdom, player)) {
                kingdom.description = edit.description;
                kingdom.flag = edit.flag;
                kingdom.minGlory = edit.minGlory;
                kingdom.policy = edit.policy;
                for (Players.Player member : players.members(kingdom)) {
                    tell(member, requests.kingdomUpdate(member));
                }
            }
        } else if (request instanceof KickFromKingdom) {
            Players.Player kicked = players.find(((KickFromKingdom) request).userId);
            if (kingdom != null && kicked != null && kicked.kingdomId == kingdom.id && outranks(kingdom, player, kicked)) {
                players.leaveKingdom(kicked);
                tell(kicked, requests.kingdomUpdate(kicked));
            }
        } else if (request instanceof ChangeKingdomRoleMessage) {
            ChangeKingdomRoleMessage change = (ChangeKingdomRoleMessage) request;
            Players.Player member = players.find(change.userToChange);
            if (kingdom != null && member != null && member.kingdomId == kingdom.id && change.role != KingdomRole.RULER
                    && outranks(kingdom, player, member) && outranks(kingdom, player, change.role)) {
                kingdom.roles.put(member.userId, change.role);
                tellRole(kingdom, member);
            }
        } else if (request instanceof PassOnLeadership) {
            Players.Player heir = players.find(((PassOnLeadership) request).userId);
            if (kingdom != null && heir != null && heir.kingdomId == kingdom.id && kingdom.leader == player.userId) {
                crown(kingdom, heir);
            }
        } else if (request instanceof ClaimThrone) {
            // A member takes the throne of a ruler who is not online.
            if (kingdom != null && kingdom.leader != player.userId && !online(kingdom.leader)) {
                crown(kingdom, player);
            }
        } else if (request instanceof ChatSilence) {
            ChatSilence silence = (ChatSilence) request;
            Players.Player member = players.find(silence.userId);
            if (kingdom != null && member != null && member.kingdomId == kingdom.id && outranks(kingdom, player, member)) {
                kingdom.silencedUntil.put(member.userId, System.currentTimeMillis() + silence.durationMinutes * 60000L);
            }
        } else if (request instanceof CloseInboxMessage) {
            // A closed row comes back compact: the entry is kept, dismissed, and read as the client
            // counts it (UnreadDecrementHandler). A closed join request is turned down.
            InboxMessage entry = entry(player, ((CloseInboxMessage) request).messageID);
            if (entry != null) {
                entry.dismissed = true;
                entry.read = true;
                Players.Kingdom asked = players.kingdoms.get(entry.kingdomId);
                if (entry.type == NotificationType.JOIN_REQUEST && asked != null && manages(asked, player)) {
                    asked.joinRequests.remove(entry.userId);
                }
            }
        } else if (request instanceof ApplyKingdomBuilder) {
            lendBuilder(player, (ApplyKingdomBuilder) request);
        } else if (request instanceof WarRequest) {
            // A member asks its rulers for a war: a war request line in the kingdom chat, which
            // opens the war screen where a ruler starts it (StartKingdomWar).
            if (kingdom != null) {
                Chat line = new Chat();
                line.chatId = players.nextChatId();
                line.type = MessageType.WAR_REQUEST;
                line.room = ChatRoom.KINGDOM;
                line.kingdomId = kingdom.id;
                line.senderId = player.userId;
                line.senderName = player.name;
                line.time = new Date();
                kingdom.chats.add(line);
                for (Players.Player member : players.members(kingdom)) {
                    tell(member, line);
                }
            }
        } else if (request instanceof DonateMorale) {
            Players.Player member = players.find(((DonateMorale) request).playerId);
            if (kingdom != null && member != null && member.kingdomId == kingdom.id && member.moraleReceived < MAX_MORALE) {
                member.moraleReceived++;
            }
        } else {
            return false;
        }
        return true;
    }

    /** The leader and its regents manage the kingdom. */
    static boolean manages(Players.Kingdom kingdom, Players.Player player) {
        KingdomRole role = kingdom.role(player.userId);
        return role == KingdomRole.RULER || role == KingdomRole.REGENT;
    }

    /** Rank order: ruler, regent, noble, member. */
    static int rank(KingdomRole role) {
        switch (role) {
        case RULER:
            return 3;
        case REGENT:
            return 2;
        case NOBLE:
            return 1;
        default:
            return 0;
        }
    }

    static boolean outranks(Players.Kingdom kingdom, Players.Player player, Players.Player other) {
        return outranks(kingdom, player, kingdom.role(other.userId));
    }

    static boolean outranks(Players.Kingdom kingdom, Players.Player player, KingdomRole role) {
        return manages(kingdom, player) && rank(kingdom.role(player.userId)) > rank(role);
    }

    /** The member rules; the ruler before it becomes its regent. Both hear their new roles. */
    void crown(Players.Kingdom kingdom, Players.Player ruler) throws IOException {
        Players.Player former = players.find(kingdom.leader);
        kingdom.leader = ruler.userId;
        kingdom.roles.remove(ruler.userId);
        tellRole(kingdom, ruler);
        if (former != null && former.kingdomId == kingdom.id) {
            kingdom.roles.put(former.userId, KingdomRole.REGENT);
            tellRole(kingdom, former);
        }
    }

    /**
     * A visitor of the same kingdom lends its builder to a building of the village it visits: the
     * client's KingdomBuilders rule shortens the kept timer, and the owner, online, hears of it.
     */
    void lendBuilder(Players.Player helper, ApplyKingdomBuilder apply) throws IOException {
        Players.Player owner = players.find(apply.userID);
        if (owner == null || helper.kingdomId == 0 || owner.kingdomId != helper.kingdomId) {
            return;
        }
        KingdomBuilder builder = new KingdomBuilder();
        builder.builderOwnerId = helper.userId;
        builder.builderOwnerName = helper.name;
        builder.buildingId = apply.buildingID;
        long applied;
        synchronized (owner.village) {
            applied = KingdomBuilders.applyBuilderToReceiver(owner.village.world, builder, apply.applyTime.getTime(), false, 0f);
        }
        if (applied > 0) {
            KingdomBuilderApplied message = new KingdomBuilderApplied();
            message.builder = builder;
            message.applyTime = apply.applyTime;
            tell(owner, message);
        }
    }

    void tellRole(Players.Kingdom kingdom, Players.Player member) throws IOException {
        KingdomRoleUpdate update = new KingdomRoleUpdate();
        update.role = kingdom.role(member.userId);
        tell(member, update);
    }

    boolean online(long userId) {
        for (ClientSession other : requests.session.server.sessions) {
            if (other.player != null && other.player.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * What the chat panel loads (ChatWindow.loadNotifications): the lines kept of the player's
     * kingdom chat, which replace its kingdom tab, and the player's inbox.
     */
    SocialHistory socialHistory(Players.Player player) {
        SocialHistory history = new SocialHistory();
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom != null) {
            history.chats.addAll(kingdom.chats);
        }
        history.inboxMessages.addAll(player.inbox);
        return history;
    }

    /** A new inbox entry, with its own id and time; the player, online, gets its history again. */
    void toInbox(Players.Player player, InboxMessage entry) throws IOException {
        entry.id = players.nextInboxId();
        entry.time = new Date();
        player.inbox.add(entry);
        tell(player, socialHistory(player));
    }

    /** The player's inbox entry of that id, null when none. */
    static InboxMessage entry(Players.Player player, Long id) {
        for (InboxMessage entry : player.inbox) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** An entry from the player about the kingdom, as JoinRequestPanel and InviteInfoPanel show it. */
    static InboxMessage inboxEntry(NotificationType type, Players.Player from, Players.Kingdom kingdom) {
        InboxMessage entry = new InboxMessage();
        entry.type = type;
        entry.senderId = from.userId;
        entry.userId = from.userId;
        entry.senderName = from.name;
        entry.name = from.name;
        entry.sender = from.display;
        entry.kingdomId = kingdom.id;
        entry.flag = kingdom.flag;
        return entry;
    }

    /** A request to join an INVITE kingdom goes to the inbox of those who manage it. */
    void askToJoin(Players.Kingdom kingdom, Players.Player asker) throws IOException {
        for (Players.Player member : players.members(kingdom)) {
            if (manages(kingdom, member)) {
                toInbox(member, inboxEntry(NotificationType.JOIN_REQUEST, asker, kingdom));
            }
        }
    }

    /** Sends the message to the player's connections. */
    void tell(Players.Player player, GruntMessage message) throws IOException {
        for (ClientSession other : requests.session.server.sessions) {
            if (other.player == player) {
                other.send(message);
            }
        }
    }
}
