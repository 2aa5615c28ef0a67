/*
 * Stand-in for the game's server (not part of this project): the answers to the client's home
 * world, kingdom medal, account, troop request / donation and purchase verification requests,
 * computed from the request and the players and kingdoms held in Players, and what the client
 * sends to be kept (tutorial step, avatar, defending heroes, language, settings, equipped
 * artifacts, a perk switch finished or cancelled), sent back at login. The home world is the
 * player's kept village. It cannot verify any store purchase, so every verification answers "not
 * verified" and nothing is granted. The referral code a new player enters gives its owner the
 * referral's reward and inbox entry.
 */
package gameserver;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.AuthType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.CancelChangePerkMessage;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.DonateTroop;
import com.prirevik.greedforglory.message.EnterReferralCode;
import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.greedforglory.message.FinishChangePerk;
import com.prirevik.greedforglory.message.GetExistingUsersMessage;
import com.prirevik.greedforglory.message.GetWorldMessage;
import com.prirevik.greedforglory.message.IAPVerificationRequest;
import com.prirevik.greedforglory.message.IAPVerificationResponse;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.KingdomMedalUpdate;
import com.prirevik.greedforglory.message.KingdomMedalUpdateRequest;
import com.prirevik.greedforglory.message.MessageType;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.QueueLostUnits;
import com.prirevik.greedforglory.message.RemoveChat;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.ResourceUpdate;
import com.prirevik.greedforglory.message.TroopsDonated;
import com.prirevik.greedforglory.message.TroopsRequest;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.message.ArtifactAcquireMessage;
import com.prirevik.greedforglory.message.DefenseConfig;
import com.prirevik.greedforglory.message.RecordTutorialStepComplete;
import com.prirevik.greedforglory.message.SetLanguage;
import com.prirevik.greedforglory.message.SettingsSync;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UpdateTutorialState;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.grunt.core.GruntMessage;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

class PlayerRequests {

    /** A troop request takes donations from at most this many donations (the client's cap too). */
    static final int MAX_DONATIONS = 5;

    final Players players;
    final Requests requests;

    PlayerRequests(Players players, Requests requests) {
        this.players = players;
        this.requests = requests;
    }

    /** Answers the request if it is one of these; false when it is not. */
    boolean handle(Players.Player player, GruntMessage request) throws IOException {
        ClientSession session = requests.session;
        if (request instanceof GetWorldMessage) {
            // The client goes home: its own world, whatever id it names.
            session.send(requests.battles.village(player));
        } else if (request instanceof UpdateTutorialState) {
            player.extra.tutorialStep = ((UpdateTutorialState) request).newStep;
        } else if (request instanceof RecordTutorialStepComplete) {
            RecordTutorialStepComplete record = (RecordTutorialStepComplete) request;
            // A skipped step is reported without being the player's progress.
            if (record.previousStep != TutorialStep.SKIP) {
                player.extra.lastTutorialStep = record.completedStep;
                player.extra.tutorialProgress = record.stepCount;
            }
        } else if (request instanceof UserDisplay) {
            // Paid as the client pays it (AvatarCustomization) from the kept city; a refused one is not kept.
            try {
                player.village.city.setSettings(player.display);
                AvatarCustomization.purchaseCustomization(player.village.city, (UserDisplay) request);
                player.display = (UserDisplay) request;
            } catch (ClientErrorException e) {
                GameServer.log.info("Refused " + request + ": " + e.getErrorType());
            }
        } else if (request instanceof DefenseConfig) {
            player.raidHero = ((DefenseConfig) request).raidHero;
            player.warHero = ((DefenseConfig) request).warHero;
            player.village.defend(player.raidHero, player.warHero);
        } else if (request instanceof SetLanguage) {
            player.extra.language = ((SetLanguage) request).code;
        } else if (request instanceof SettingsSync) {
            keepSettings(player.extra, ((SettingsSync) request).settings);
        } else if (request instanceof ArtifactAcquireMessage) {
            ArtifactAcquireMessage equip = (ArtifactAcquireMessage) request;
            player.equipped.put(equip.type, equip.artifactId);
        } else if (request instanceof FinishChangePerk) {
            player.village.finishChangePerk(((FinishChangePerk) request).newPerkType, System.currentTimeMillis());
        } else if (request instanceof CancelChangePerkMessage) {
            player.village.revertPerk(((CancelChangePerkMessage) request).newPerkType, System.currentTimeMillis());
        } else if (request instanceof KingdomMedalUpdateRequest) {
            session.send(new KingdomMedalUpdate());
        } else if (request instanceof GetExistingUsersMessage) {
            session.send(existingUsers((GetExistingUsersMessage) request));
        } else if (request instanceof TroopsRequest) {
            requestTroops(player, (TroopsRequest) request);
        } else if (request instanceof QueueLostUnits) {
            player.village.keepLostUnits((QueueLostUnits) request);
        } else if (request instanceof DonateTroop) {
            donate(player, (DonateTroop) request);
        } else if (request instanceof EnterReferralCode) {
            enterReferralCode(player, ((EnterReferralCode) request).code);
        } else if (request instanceof IAPVerificationRequest) {
            IAPVerificationResponse response = new IAPVerificationResponse();
            String purchase = ((IAPVerificationRequest) request).signedData;
            response.verified = false;
            response.purchaseData = purchase == null ? "" : purchase;
            session.send(response);
        } else {
            return false;
        }
        return true;
    }

    /** The switches the client sends (SoundToggleListener and the others) as the profile's flags. */
    static void keepSettings(UserExtra extra, Map<String, Integer> settings) {
        for (Map.Entry<String, Integer> setting : settings.entrySet()) {
            boolean on = setting.getValue() != null && setting.getValue() != 0;
            if ("sound".equals(setting.getKey())) {
                extra.soundEnabled = on;
            } else if ("notifications".equals(setting.getKey())) {
                extra.notificationsEnabled = on;
            }
        }
    }

    /**
     * The players known by the accounts the device names (its e-mails, its account name) or by
     * its social id; a device may always start a new account.
     */
    ExistingUserInfos existingUsers(GetExistingUsersMessage request) {
        ExistingUserInfos infos = new ExistingUserInfos();
        String social = request.privateLoginInfo.socialUserId == null || request.privateLoginInfo.socialUserId == 0 ? null
                : request.privateLoginInfo.socialUserId.toString();
        for (Players.Player known : players.byId.values()) {
            boolean byAccount = !known.account.isEmpty()
                    && (request.emails.contains(known.account) || known.account.equals(request.privateLoginInfo.playerId));
            if (byAccount || social != null && social.equals(known.facebookId)) {
                UserInfoResponse info = new UserInfoResponse();
                info.userId = known.userId;
                info.userName = known.name;
                info.authType = byAccount ? AuthType.EMAIL : AuthType.DEVICE;
                synchronized (known.village) {
                    info.townCenterLevel = known.village.world.getTownCenterLevel();
                }
                infos.userInfos.add(info);
            }
        }
        infos.uniqueUsers = infos.userInfos.size();
        infos.showNewAccount = true;
        return infos;
    }

    /**
     * The code a new player entered at the name entry (NameEntryListener), as the invite screen
     * shows it (upper case) or shares it: its owner, another player, gets the referral reward the
     * invite screen promises (ReferralHelper.referralReward of the owner's village, in diamonds,
     * a ResourceUpdate when online) and a NEW_REFERRAL entry whose button (InviteButtonListener)
     * invites the new player by its senderId. An unknown code or the player's own adds nothing:
     * the client shows no answer.
     */
    void enterReferralCode(Players.Player player, String code) throws IOException {
        Players.Player referrer = players.findByReferralCode(code);
        if (referrer == null || referrer == player) {
            GameServer.log.info("Referral code " + code + " of no other player, dropped");
            return;
        }
        int diamonds;
        synchronized (referrer.village) {
            diamonds = ReferralHelper.referralReward(referrer.village.city);
            referrer.village.city.setDiamonds(referrer.village.city.getDiamonds() + diamonds);
        }
        ResourceUpdate update = new ResourceUpdate();
        update.resourceType = ResourceType.DIAMONDS;
        update.delta = diamonds;
        requests.kingdoms.tell(referrer, update);
        InboxMessage entry = new InboxMessage();
        entry.type = NotificationType.NEW_REFERRAL;
        entry.senderId = player.userId;
        entry.senderName = player.name;
        entry.rewards.put(ResourceType.DIAMONDS.name(), diamonds);
        requests.kingdoms.toInbox(referrer, entry);
    }

    /**
     * A kingdom member asks for troops, once the kept village's cooldown allows it or a refresh is
     * paid (Village.requestTroops): a troop request line in the kingdom chat, asking for the
     * castle's housing, replaces the member's earlier request (removed from the members' chat).
     */
    void requestTroops(Players.Player player, TroopsRequest request) throws IOException {
        if (player.kingdomId == 0 || !player.village.requestTroops(request.time.getTime(), Requests.isSet(request.forceRefresh))) {
            return;
        }
        PlayerState2 castle;
        synchronized (player.village) {
            castle = player.village.world.findBuildingByType(BuildingType.KINGDOM_CASTLE);
        }
        int capacity = BuildingStats.getStatS(BuildingType.KINGDOM_CASTLE, castle.getIndex());
        Chat line = new Chat();
        line.chatId = players.nextChatId();
        line.type = MessageType.TROOP_REQUEST;
        line.room = ChatRoom.KINGDOM;
        line.kingdomId = player.kingdomId;
        line.senderId = player.userId;
        line.senderName = player.name;
        line.text = request.message;
        line.time = request.time;
        line.housingNeeded = capacity;
        Chat earlier;
        synchronized (players) {
            earlier = player.troopRequest;
            player.troopRequest = line;
        }
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom != null) {
            kingdom.chats.remove(earlier);
            kingdom.chats.add(line);
        }
        for (ClientSession other : requests.session.server.sessions) {
            if (other.player != null && other.player.kingdomId == player.kingdomId) {
                if (earlier != null) {
                    RemoveChat remove = new RemoveChat();
                    remove.chatID = earlier.chatId;
                    remove.room = ChatRoom.KINGDOM;
                    other.send(remove);
                }
                other.send(line);
            }
        }
    }

    /**
     * A troop given to the open request named by the chat id: the requester, when of the donor's
     * kingdom and with room left, gets the troop from the donor's village in its castle
     * (TroopsDonated), and the kingdom's members see the
     * request filled by it. The requester's inbox keeps one TROOPS_SENT entry a donor and request
     * (DonatePopup: the donor with the units given), until closed. A refused donation only shows
     * the donor the request as it stands.
     */
    void donate(Players.Player donor, DonateTroop request) throws IOException {
        Players.Player requester = null;
        Chat line = null;
        UnitSummaryMessage troop = new UnitSummaryMessage();
        troop.type = request.troop.unitType;
        troop.count = request.troop.amount;
        troop.level = request.troop.unitCount;
        boolean given = false;
        InboxMessage sent = null;
        synchronized (players) {
            for (Players.Player known : players.byId.values()) {
                if (known.troopRequest != null && known.troopRequest.chatId.equals(request.targetId)) {
                    requester = known;
                    line = known.troopRequest;
                }
            }
            int housing = UnitStats.getHousingSpace(troop.type) * troop.count;
            if (line != null && requester != donor && requester.kingdomId == donor.kingdomId && line.donorCount < MAX_DONATIONS
                    && line.housingFilled + housing <= line.housingNeeded && donor.village.giveUnit(troop.type)) {
                // The troop leaves the donor's kept village for the requester's castle.
                requester.village.receiveUnit(troop.type, troop.level);
                donor.troopsDonated += troop.count;
                requester.troopsReceived += troop.count;
                line.donorCount = line.donorCount + 1;
                line.housingFilled = line.housingFilled + housing;
                line.troopCount = line.troopCount + troop.count;
                line.summaries.add(troop);
                line.queue.add(troop);
                given = true;
                // The donor's open entry for this request: the one holding a troop of its line.
                for (InboxMessage entry : requester.inbox) {
                    if (entry.type == NotificationType.TROOPS_SENT && entry.senderId == donor.userId && !entry.dismissed
                            && !Collections.disjoint(entry.unitSummaries, line.summaries)) {
                        sent = entry;
                    }
                }
                if (sent != null) {
                    sent.unitSummaries.add(troop);
                }
            }
        }
        if (line == null) {
            return;
        }
        UpdateChat update = new UpdateChat();
        update.chat = line;
        if (!given) {
            requests.session.send(update);
            return;
        }
        for (ClientSession other : requests.session.server.sessions) {
            if (other.player == null || other.player.kingdomId != requester.kingdomId) {
                continue;
            }
            other.send(update);
            if (other.player == requester) {
                TroopsDonated donated = new TroopsDonated();
                donated.senderName = donor.name;
                donated.unitSummary = troop;
                other.send(donated);
            }
        }
        if (sent != null) {
            requests.kingdoms.tell(requester, requests.kingdoms.socialHistory(requester));
            return;
        }
        Players.Kingdom kingdom = players.kingdoms.get(requester.kingdomId);
        sent = new InboxMessage();
        sent.type = NotificationType.TROOPS_SENT;
        sent.senderId = donor.userId;
        sent.senderName = donor.name;
        sent.donorName = donor.name;
        sent.appearance = donor.display;
        sent.kingdomId = requester.kingdomId;
        if (kingdom != null) {
            sent.flag = kingdom.flag;
        }
        sent.unitSummaries.add(troop);
        requests.kingdoms.toInbox(requester, sent);
    }
}
