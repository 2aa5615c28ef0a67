/*
 * Turns the next message on a GruntInputStream into a GruntMessage by first reading its type name
 * and then choosing the class whose constructor parses the rest. A static table, filled once
 * during class initialization, maps each wire name to an integer. read() switches on that integer
 * and calls exactly one constructor with the same stream, which then consumes the message body.
 * The single MessageFactory, reached through getInstance(), holds no fields of its own, so each
 * call to read() depends only on that table and on the stream. Each call must begin where a type
 * name begins, and it consumes one name plus whatever the chosen constructor reads.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.client.MessageReader;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.StreamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * read() is the only instance method, and the class has no instance fields, so all state lives in
 * the two static fields and stays the same for every caller.
 */
public class MessageFactory implements MessageReader {
    /**
     * Created eagerly during class initialization, before typeIds is assigned, because static
     * initializers run in textual order; the constructor must therefore never touch typeIds, which
     * would still be null at that moment.
     */
    private static final MessageFactory instance = new MessageFactory();
    // Maps the type name sent on the wire to its case in read()
    private static final Map<String, Integer> typeIds = new HashMap<>();

    static {
        // Each name pairs with the number of a case in read(), so adding a message needs both a
        // put here and a case with the same number. Putting an existing name again replaces its
        // earlier number, because HashMap.put overwrites. read() compares the boxed numbers
        // through intValue(), so it does not matter whether Integer.valueOf returns a shared or a
        // fresh object.
        typeIds.put("ClientInfo1", Integer.valueOf(0));
        typeIds.put("ErrorReport1", Integer.valueOf(1));
        typeIds.put("LoadTime1", Integer.valueOf(2));
        typeIds.put("DownloadTime1", Integer.valueOf(3));
        typeIds.put("UpdateClient1", Integer.valueOf(4));
        typeIds.put("ChangeServer1", Integer.valueOf(5));
        typeIds.put("AttackInProgress1", Integer.valueOf(6));
        typeIds.put("SuccessResponse1", Integer.valueOf(7));
        typeIds.put("ErrorResponse1", Integer.valueOf(8));
        typeIds.put("ReferralTracking1", Integer.valueOf(9));
        typeIds.put("UserData1", Integer.valueOf(10));
        typeIds.put("PrivateUserInfo1", Integer.valueOf(11));
        typeIds.put("UnitData1", Integer.valueOf(12));
        typeIds.put("HeroData1", Integer.valueOf(13));
        typeIds.put("ObstacleData1", Integer.valueOf(14));
        typeIds.put("TrapData1", Integer.valueOf(15));
        typeIds.put("Position1", Integer.valueOf(16));
        typeIds.put("Action1", Integer.valueOf(17));
        typeIds.put("ActionResponse1", Integer.valueOf(18));
        typeIds.put("UnitSummary1", Integer.valueOf(19));
        typeIds.put("FindMatch1", Integer.valueOf(20));
        typeIds.put("GetWorld1", Integer.valueOf(21));
        typeIds.put("FindMatches1", Integer.valueOf(22));
        typeIds.put("MatchSummary1", Integer.valueOf(23));
        typeIds.put("StartAttack1", Integer.valueOf(24));
        typeIds.put("ResourceUpdate1", Integer.valueOf(25));
        typeIds.put("KingdomRoleUpdate1", Integer.valueOf(26));
        typeIds.put("FreeKeysUpdate1", Integer.valueOf(27));
        typeIds.put("IAPVerificationRequest1", Integer.valueOf(28));
        typeIds.put("IAPVerificationResponse1", Integer.valueOf(29));
        typeIds.put("IAPCompletePurchase1", Integer.valueOf(30));
        typeIds.put("AmazonVerificationRequest1", Integer.valueOf(31));
        typeIds.put("AmazonVerificationResponse1", Integer.valueOf(32));
        typeIds.put("CombatBuildingExtra1", Integer.valueOf(33));
        typeIds.put("Level1", Integer.valueOf(34));
        typeIds.put("LevelStatus1", Integer.valueOf(35));
        typeIds.put("SettingsSync1", Integer.valueOf(36));
        typeIds.put("BattleLogs1", Integer.valueOf(37));
        typeIds.put("NewBattle1", Integer.valueOf(38));
        typeIds.put("BattleInfoRequest1", Integer.valueOf(39));
        typeIds.put("BattleInfoResponse1", Integer.valueOf(40));
        typeIds.put("UpdateBattles1", Integer.valueOf(41));
        typeIds.put("Revenge1", Integer.valueOf(42));
        typeIds.put("VisitVillage1", Integer.valueOf(43));
        typeIds.put("ViewBattle1", Integer.valueOf(44));
        typeIds.put("GetLevel1", Integer.valueOf(45));
        typeIds.put("GetLevelResponse1", Integer.valueOf(46));
        typeIds.put("Notification1", Integer.valueOf(47));
        typeIds.put("Ping1", Integer.valueOf(48));
        typeIds.put("RecordTutorialStepComplete1", Integer.valueOf(49));
        typeIds.put("UpdateTutorialState1", Integer.valueOf(50));
        typeIds.put("Logout1", Integer.valueOf(51));
        typeIds.put("PerfReport1", Integer.valueOf(52));
        typeIds.put("SetPlayerName1", Integer.valueOf(53));
        typeIds.put("RatedApp1", Integer.valueOf(54));
        typeIds.put("ListKingdomMembers1", Integer.valueOf(55));
        typeIds.put("ListTopPlayers1", Integer.valueOf(56));
        typeIds.put("ListTopKingdoms1", Integer.valueOf(57));
        typeIds.put("ListDivisionKingdoms1", Integer.valueOf(58));
        typeIds.put("ListGloryDivisionPlayers1", Integer.valueOf(59));
        typeIds.put("SendChat1", Integer.valueOf(60));
        typeIds.put("SendReplayChat1", Integer.valueOf(61));
        typeIds.put("UpdateChat1", Integer.valueOf(62));
        typeIds.put("RemoveChat1", Integer.valueOf(63));
        typeIds.put("CloseInboxMessage1", Integer.valueOf(64));
        typeIds.put("StartSkirmish1", Integer.valueOf(65));
        typeIds.put("FacebookUserInfo1", Integer.valueOf(66));
        typeIds.put("GameCenterUserInfo1", Integer.valueOf(67));
        typeIds.put("ListFacebookFriends1", Integer.valueOf(68));
        typeIds.put("CreateKingdom1", Integer.valueOf(69));
        typeIds.put("EditKingdom1", Integer.valueOf(70));
        typeIds.put("LeaveKingdom1", Integer.valueOf(71));
        typeIds.put("JoinKingdom1", Integer.valueOf(72));
        typeIds.put("KickFromKingdom1", Integer.valueOf(73));
        typeIds.put("ChangeKingdomRole1", Integer.valueOf(74));
        typeIds.put("PassOnLeadership1", Integer.valueOf(75));
        typeIds.put("AcceptKingdomMember1", Integer.valueOf(76));
        typeIds.put("ListRecommendedKingdoms1", Integer.valueOf(77));
        typeIds.put("SearchKingdoms1", Integer.valueOf(78));
        typeIds.put("UserKingdomUpdate1", Integer.valueOf(79));
        typeIds.put("KingdomMedalUpdate1", Integer.valueOf(80));
        typeIds.put("RequestKingdomMedalUpdate1", Integer.valueOf(81));
        typeIds.put("RequestTroops1", Integer.valueOf(82));
        typeIds.put("RequestWar1", Integer.valueOf(83));
        typeIds.put("DonateTroop1", Integer.valueOf(84));
        typeIds.put("TroopsDonated1", Integer.valueOf(85));
        typeIds.put("KingdomBuilderApplied1", Integer.valueOf(86));
        typeIds.put("KingdomBuilderRemoved1", Integer.valueOf(87));
        typeIds.put("BlockUser1", Integer.valueOf(88));
        typeIds.put("UnblockUser1", Integer.valueOf(89));
        typeIds.put("SendInvite1", Integer.valueOf(90));
        typeIds.put("ApplyKingdomBuilder1", Integer.valueOf(91));
        typeIds.put("EnterReferralCode1", Integer.valueOf(92));
        typeIds.put("RequestBattleLogs1", Integer.valueOf(93));
        typeIds.put("ABTestGroups1", Integer.valueOf(94));
        typeIds.put("ClaimAchievementReward1", Integer.valueOf(95));
        typeIds.put("UpdateAchievementInfo1", Integer.valueOf(96));
        typeIds.put("UpdateFakeAchievement1", Integer.valueOf(97));
        typeIds.put("GoogleAchievementUpdated1", Integer.valueOf(98));
        typeIds.put("GetAccounts1", Integer.valueOf(99));
        typeIds.put("GetAccountsResponse1", Integer.valueOf(100));
        typeIds.put("ChooseAccount1", Integer.valueOf(101));
        typeIds.put("ReconnectionComplete1", Integer.valueOf(102));
        typeIds.put("StartKingdomWar1", Integer.valueOf(103));
        typeIds.put("StartWarAttack1", Integer.valueOf(104));
        typeIds.put("GetWarSummary1", Integer.valueOf(105));
        typeIds.put("WarSummary1", Integer.valueOf(106));
        typeIds.put("GetWarAttackData1", Integer.valueOf(107));
        typeIds.put("RequestWarBattleLogs1", Integer.valueOf(108));
        typeIds.put("ChatSilence1", Integer.valueOf(109));
        typeIds.put("Event1", Integer.valueOf(110));
        typeIds.put("WarUpdate1", Integer.valueOf(111));
        typeIds.put("SetLanguage1", Integer.valueOf(112));
        typeIds.put("SurrenderWar1", Integer.valueOf(113));
        typeIds.put("OpenGLExtensions1", Integer.valueOf(114));
        typeIds.put("CompleteCampaignQuest1", Integer.valueOf(115));
        // RequestInAppPurchaseForVerify1 here and InAppPurchaseVerifiedAndGiven1 two lines down
        // are the longest keys at 30 characters, the same number read() passes to
        // StreamUtils.readString.
        typeIds.put("RequestInAppPurchaseForVerify1", Integer.valueOf(116));
        typeIds.put("InAppPurchaseVerifiedAndGiven1", Integer.valueOf(117));
        typeIds.put("InAppPurchaseVerified1", Integer.valueOf(118));
        typeIds.put("InAppPurchaseError1", Integer.valueOf(119));
        typeIds.put("DonateMorale1", Integer.valueOf(120));
        typeIds.put("OpenTreasureChest1", Integer.valueOf(121));
        typeIds.put("TreasureReward1", Integer.valueOf(122));
        typeIds.put("ClaimThrone1", Integer.valueOf(123));
        typeIds.put("UserInfoResponse1", Integer.valueOf(124));
        typeIds.put("ClearThirdPartyLinks1", Integer.valueOf(125));
        typeIds.put("GetExistingUsers1", Integer.valueOf(126));
        typeIds.put("SetDefendingHeroes1", Integer.valueOf(127));
        typeIds.put("PlayerRow1", Integer.valueOf(128));
        typeIds.put("KingdomRow1", Integer.valueOf(129));
        typeIds.put("KingdomFlag1", Integer.valueOf(130));
        typeIds.put("FacebookRow1", Integer.valueOf(131));
        typeIds.put("KingdomInfo1", Integer.valueOf(132));
        typeIds.put("KingdomBuilder1", Integer.valueOf(133));
        typeIds.put("UnitDeath1", Integer.valueOf(134));
        typeIds.put("HeroUsed1", Integer.valueOf(135));
        typeIds.put("AchievementReward1", Integer.valueOf(136));
        typeIds.put("StoreItem1", Integer.valueOf(137));
        typeIds.put("PlayerWarSummary1", Integer.valueOf(138));
        typeIds.put("PlayerWarRow1", Integer.valueOf(139));
        typeIds.put("UnitQueueEntry1", Integer.valueOf(140));
        typeIds.put("ChangePerk1", Integer.valueOf(141));
        typeIds.put("FinishChangePerk1", Integer.valueOf(142));
        typeIds.put("CancelChangePerk1", Integer.valueOf(143));
        typeIds.put("KingdomExtra1", Integer.valueOf(144));
        typeIds.put("AchievementExtra1", Integer.valueOf(145));
        typeIds.put("AttackSnapshot1", Integer.valueOf(146));
        typeIds.put("ReplayResult1", Integer.valueOf(147));
        typeIds.put("KingdomQuestTask1", Integer.valueOf(148));
        typeIds.put("UpdateQuestUserData1", Integer.valueOf(149));
        typeIds.put("KingdomQuestStatsRequest1", Integer.valueOf(150));
        typeIds.put("KingdomQuestRow1", Integer.valueOf(151));
        typeIds.put("EvolveArtifact1", Integer.valueOf(152));
        typeIds.put("UpgradeArtifact1", Integer.valueOf(153));
        typeIds.put("ScrapArtifact1", Integer.valueOf(154));
        typeIds.put("EquipArtifact1", Integer.valueOf(155));
        typeIds.put("ArtifactObtained1", Integer.valueOf(156));
        typeIds.put("ClaimWarArtifact1", Integer.valueOf(157));
        typeIds.put("ArtifactSuccessResponse1", Integer.valueOf(158));
        typeIds.put("MiniQuestData1", Integer.valueOf(159));
        typeIds.put("BootData1", Integer.valueOf(160));
        typeIds.put("ResyncData1", Integer.valueOf(161));
        typeIds.put("WorldData1", Integer.valueOf(162));
        typeIds.put("BuildingData1", Integer.valueOf(163));
        typeIds.put("ArtifactData1", Integer.valueOf(164));
        typeIds.put("GameSync1", Integer.valueOf(165));
        typeIds.put("GameSyncResponse1", Integer.valueOf(166));
        typeIds.put("FindMatchResponse1", Integer.valueOf(167));
        typeIds.put("FindMatchesResponse1", Integer.valueOf(168));
        typeIds.put("Attack1", Integer.valueOf(169));
        typeIds.put("RewardData1", Integer.valueOf(170));
        typeIds.put("UserExtra1", Integer.valueOf(171));
        typeIds.put("BattleLog1", Integer.valueOf(172));
        typeIds.put("Battle1", Integer.valueOf(173));
        typeIds.put("VisitVillageResponse1", Integer.valueOf(174));
        typeIds.put("ViewBattleResponse1", Integer.valueOf(175));
        typeIds.put("SinglePlayerAttack1", Integer.valueOf(176));
        typeIds.put("ListKingdomMembersResponse1", Integer.valueOf(177));
        typeIds.put("ListTopPlayersResponse1", Integer.valueOf(178));
        typeIds.put("ListTopKingdomsResponse1", Integer.valueOf(179));
        typeIds.put("ListDivisionKingdomsResponse1", Integer.valueOf(180));
        typeIds.put("GloryDivisionPlayersResponse1", Integer.valueOf(181));
        typeIds.put("Chat1", Integer.valueOf(182));
        typeIds.put("InboxMessage1", Integer.valueOf(183));
        typeIds.put("SocialHistory1", Integer.valueOf(184));
        typeIds.put("StartSkirmishResponse1", Integer.valueOf(185));
        typeIds.put("Skirmish1", Integer.valueOf(186));
        typeIds.put("ListFacebookFriendsResponse1", Integer.valueOf(187));
        typeIds.put("ListRecKingdomsResponse1", Integer.valueOf(188));
        typeIds.put("SearchKingdomsResponse1", Integer.valueOf(189));
        typeIds.put("Achievements1", Integer.valueOf(190));
        typeIds.put("Achievement1", Integer.valueOf(191));
        typeIds.put("UpdateGoogleAchievement1", Integer.valueOf(192));
        typeIds.put("WarAttackData1", Integer.valueOf(193));
        typeIds.put("QueueLostUnits1", Integer.valueOf(194));
        typeIds.put("TimedEvents1", Integer.valueOf(195));
        typeIds.put("OnlineAttackSync1", Integer.valueOf(196));
        typeIds.put("Events1", Integer.valueOf(197));
        typeIds.put("UpdateBuildingLocations1", Integer.valueOf(198));
        typeIds.put("TreasureRewards1", Integer.valueOf(199));
        typeIds.put("ExistingUserInfos1", Integer.valueOf(200));
        typeIds.put("UserDisplay1", Integer.valueOf(201));
        typeIds.put("KingdomWarSummary1", Integer.valueOf(202));
        typeIds.put("KingdomChatExtra1", Integer.valueOf(203));
        typeIds.put("InboxMessageExtra1", Integer.valueOf(204));
        typeIds.put("ProgressData1", Integer.valueOf(205));
        typeIds.put("RankData1", Integer.valueOf(206));
        typeIds.put("KingdomQuests1", Integer.valueOf(207));
        typeIds.put("KingdomQuest1", Integer.valueOf(208));
        typeIds.put("QuestUserData1", Integer.valueOf(209));
        // Numbers run without gaps from 0 here at the top to 210, one per name; the next new name
        // would take 211 and needs a matching case 211 in read().
        typeIds.put("KingdomQuestStatsResponse1", Integer.valueOf(210));
    }

    /**
     * Returns the same reference on every call. Calling a static method first completes class
     * initialization, so the table is fully filled before any caller can reach read() through this
     * object.
     */
    public static MessageFactory getInstance() {
        return instance;
    }

    /**
     * Private, so no code outside this class can create a second factory and getInstance() is the
     * only way to obtain one.
     */
    private MessageFactory() {
    }

    // Unknown type names yield null
    @Override
    public GruntMessage read(GruntInputStream in) throws IOException {
        // Left unassigned here; every path below sets it, to null both for an unknown name and for
        // an id that has no case.
        GruntMessage msg;
        // The type name precedes every field of the message body on the wire, so it is read before
        // the body. The stream and 30 are passed to readString, and an IOException thrown there
        // leaves read() without a result.
        String type = StreamUtils.readString(in, 30);
        // The lookup uses exact, case-sensitive string equality, and the trailing 1 is part of
        // each key, so a stream naming Ping2 or ping1 finds no entry even though Ping1 is present.
        Integer typeId = typeIds.get(type);
        // Checked before the switch because unboxing a null Integer through intValue() would throw
        // NullPointerException instead of giving a null message.
        if (typeId == null) {
            // Only the name has been consumed at this point, so the body bytes of the unrecognized
            // message are still in the stream, and whatever reads from it next starts at them.
            msg = null;
        } else {
            // Fallback for an id with no case. Because 0 through 210 are all handled below, every
            // id currently in the table reaches a constructor.
            msg = null;
            // Each case passes the constructor the same stream, now positioned just after the type
            // name, so the built class reads its own body from there. The class chosen, not the
            // wire name, decides which field layout is expected, and an IOException thrown by a
            // constructor propagates out of read().
            switch (typeId.intValue()) {
                case 0:
                    // Worked example: the name ClientInfo1 maps to 0 in the first entry of the
                    // table, so this case builds ClientInfo from the bytes that follow the name.
                    msg = new ClientInfo(in);
                    break;
                case 1:
                    msg = new ErrorReport(in);
                    break;
                case 2:
                    msg = new LoadTime(in);
                    break;
                case 3:
                    msg = new DownloadTime(in);
                    break;
                case 4:
                    msg = new UpdateClient(in);
                    break;
                case 5:
                    msg = new ChangeServerMessage(in);
                    break;
                case 6:
                    msg = new AttackInProgress(in);
                    break;
                case 7:
                    msg = new SuccessResponse(in);
                    break;
                case 8:
                    // ErrorResponse1, number 8, is decoded by BattleEvent, so its body is read
                    // with BattleEvent's field layout.
                    msg = new BattleEvent(in);
                    break;
                case 9:
                    msg = new ReferralTracking(in);
                    break;
                case 10:
                    msg = new UserData(in);
                    break;
                case 11:
                    // PrivateUserInfo1, number 11, is built as PrivateLoginInfo.
                    msg = new PrivateLoginInfo(in);
                    break;
                case 12:
                    msg = new UnitDataMessage(in);
                    break;
                case 13:
                    msg = new HeroData(in);
                    break;
                case 14:
                    msg = new ObstacleData(in);
                    break;
                case 15:
                    msg = new TrapData(in);
                    break;
                case 16:
                    msg = new Position(in);
                    break;
                case 17:
                    // Action1, number 17, builds Action2, and Level1 at case 34 builds Level2; the
                    // digit on a wire name and the digit on a class name are chosen independently.
                    msg = new Action2(in);
                    break;
                case 18:
                    msg = new ActionResponse(in);
                    break;
                case 19:
                    msg = new UnitSummaryMessage(in);
                    break;
                case 20:
                    msg = new FindMatch(in);
                    break;
                case 21:
                    msg = new GetWorldMessage(in);
                    break;
                case 22:
                    msg = new FindMatches(in);
                    break;
                case 23:
                    msg = new MatchSummary(in);
                    break;
                case 24:
                    msg = new StartAttack(in);
                    break;
                case 25:
                    msg = new ResourceUpdate(in);
                    break;
                case 26:
                    msg = new KingdomRoleUpdate(in);
                    break;
                case 27:
                    msg = new FreeKeysUpdate(in);
                    break;
                case 28:
                    msg = new IAPVerificationRequest(in);
                    break;
                case 29:
                    msg = new IAPVerificationResponse(in);
                    break;
                case 30:
                    msg = new IAPCompletePurchase(in);
                    break;
                case 31:
                    msg = new AmazonVerificationRequest(in);
                    break;
                case 32:
                    msg = new AmazonVerificationResponse(in);
                    break;
                case 33:
                    msg = new CombatBuildingExtra(in);
                    break;
                case 34:
                    msg = new Level2(in);
                    break;
                case 35:
                    // LevelStatus1, number 35, is read as BuildingInstance.
                    msg = new BuildingInstance(in);
                    break;
                case 36:
                    msg = new SettingsSync(in);
                    break;
                case 37:
                    msg = new BattleLogs(in);
                    break;
                case 38:
                    msg = new NewBattle(in);
                    break;
                case 39:
                    msg = new BattleInfoRequest(in);
                    break;
                case 40:
                    msg = new BattleInfoResponse(in);
                    break;
                case 41:
                    msg = new UpdateBattles(in);
                    break;
                case 42:
                    msg = new RevengeRequest(in);
                    break;
                case 43:
                    msg = new VisitVillage(in);
                    break;
                case 44:
                    msg = new ViewBattle(in);
                    break;
                case 45:
                    msg = new GetLevelMessage(in);
                    break;
                case 46:
                    msg = new GetLevelResponse(in);
                    break;
                case 47:
                    msg = new Notification(in);
                    break;
                case 48:
                    msg = new Ping(in);
                    break;
                case 49:
                    msg = new RecordTutorialStepComplete(in);
                    break;
                case 50:
                    msg = new UpdateTutorialState(in);
                    break;
                case 51:
                    msg = new Logout(in);
                    break;
                case 52:
                    msg = new PerfReport(in);
                    break;
                case 53:
                    msg = new SetPlayerName(in);
                    break;
                case 54:
                    msg = new RatedApp(in);
                    break;
                case 55:
                    msg = new ListKingdomMembers(in);
                    break;
                case 56:
                    msg = new ListTopPlayers(in);
                    break;
                case 57:
                    msg = new ListTopKingdoms(in);
                    break;
                case 58:
                    msg = new ListDivisionKingdoms(in);
                    break;
                case 59:
                    msg = new ListGloryDivisionPlayers(in);
                    break;
                case 60:
                    msg = new SendChat(in);
                    break;
                case 61:
                    msg = new SendReplayChat(in);
                    break;
                case 62:
                    msg = new UpdateChat(in);
                    break;
                case 63:
                    msg = new RemoveChat(in);
                    break;
                case 64:
                    msg = new CloseInboxMessage(in);
                    break;
                case 65:
                    msg = new StartSkirmish(in);
                    break;
                case 66:
                    msg = new FacebookUserInfo(in);
                    break;
                case 67:
                    msg = new GameCenterUserInfo(in);
                    break;
                case 68:
                    msg = new ListFacebookFriends(in);
                    break;
                case 69:
                    msg = new CreateKingdom(in);
                    break;
                case 70:
                    msg = new EditKingdom(in);
                    break;
                case 71:
                    msg = new LeaveKingdom(in);
                    break;
                case 72:
                    msg = new JoinKingdom(in);
                    break;
                case 73:
                    msg = new KickFromKingdom(in);
                    break;
                case 74:
                    msg = new ChangeKingdomRoleMessage(in);
                    break;
                case 75:
                    msg = new PassOnLeadership(in);
                    break;
                case 76:
                    msg = new AcceptKingdomMember(in);
                    break;
                case 77:
                    msg = new ListRecommendedKingdoms(in);
                    break;
                case 78:
                    msg = new SearchKingdoms(in);
                    break;
                case 79:
                    msg = new UserKingdomUpdate(in);
                    break;
                case 80:
                    msg = new KingdomMedalUpdate(in);
                    break;
                case 81:
                    msg = new KingdomMedalUpdateRequest(in);
                    break;
                case 82:
                    msg = new TroopsRequest(in);
                    break;
                case 83:
                    msg = new WarRequest(in);
                    break;
                case 84:
                    msg = new DonateTroop(in);
                    break;
                case 85:
                    msg = new TroopsDonated(in);
                    break;
                case 86:
                    msg = new KingdomBuilderApplied(in);
                    break;
                case 87:
                    msg = new KingdomBuilderRemoved(in);
                    break;
                case 88:
                    msg = new BlockUser(in);
                    break;
                case 89:
                    msg = new UnblockUser(in);
                    break;
                case 90:
                    msg = new SendInvite(in);
                    break;
                case 91:
                    msg = new ApplyKingdomBuilder(in);
                    break;
                case 92:
                    msg = new EnterReferralCode(in);
                    break;
                case 93:
                    msg = new RequestBattleLogs(in);
                    break;
                case 94:
                    msg = new ABTestGroups(in);
                    break;
                case 95:
                    msg = new ClaimAchievementReward(in);
                    break;
                case 96:
                    // UpdateAchievementInfo1, number 96, builds OfferItem, and
                    // UpdateFakeAchievement1, number 97, builds ActionNotice in the next case.
                    msg = new OfferItem(in);
                    break;
                case 97:
                    msg = new ActionNotice(in);
                    break;
                case 98:
                    msg = new GoogleAchievementUpdated(in);
                    break;
                case 99:
                    msg = new GetAccounts(in);
                    break;
                case 100:
                    msg = new GetAccountsResponse(in);
                    break;
                case 101:
                    msg = new ChooseAccount(in);
                    break;
                case 102:
                    msg = new ReconnectionComplete(in);
                    break;
                case 103:
                    msg = new StartKingdomWar(in);
                    break;
                case 104:
                    msg = new StartWarAttack(in);
                    break;
                case 105:
                    msg = new GetWarSummaryMessage(in);
                    break;
                case 106:
                    msg = new WarSummary(in);
                    break;
                case 107:
                    msg = new GetWarAttackDataMessage(in);
                    break;
                case 108:
                    msg = new WarBattleLogsRequest(in);
                    break;
                case 109:
                    msg = new ChatSilence(in);
                    break;
                case 110:
                    msg = new Event(in);
                    break;
                case 111:
                    msg = new WarUpdate(in);
                    break;
                case 112:
                    msg = new SetLanguage(in);
                    break;
                case 113:
                    msg = new SurrenderWar(in);
                    break;
                case 114:
                    msg = new OpenGLExtensions(in);
                    break;
                case 115:
                    msg = new CompleteCampaignQuest(in);
                    break;
                case 116:
                    msg = new InAppPurchaseVerifyRequest(in);
                    break;
                case 117:
                    msg = new InAppPurchaseVerifiedAndGiven(in);
                    break;
                case 118:
                    msg = new InAppPurchaseVerified(in);
                    break;
                case 119:
                    msg = new InAppPurchaseError(in);
                    break;
                case 120:
                    msg = new DonateMorale(in);
                    break;
                case 121:
                    msg = new OpenChestRequest(in);
                    break;
                case 122:
                    msg = new TreasureReward(in);
                    break;
                case 123:
                    msg = new ClaimThrone(in);
                    break;
                case 124:
                    msg = new UserInfoResponse(in);
                    break;
                case 125:
                    msg = new ClearThirdPartyLinks(in);
                    break;
                case 126:
                    msg = new GetExistingUsersMessage(in);
                    break;
                case 127:
                    // SetDefendingHeroes1, number 127, is read as DefenseConfig. In the next case
                    // PlayerRow1, number 128, is read as KingdomInfo2, which is a different class
                    // from the KingdomInfo built at case 132.
                    msg = new DefenseConfig(in);
                    break;
                case 128:
                    msg = new KingdomInfo2(in);
                    break;
                case 129:
                    msg = new KingdomRow(in);
                    break;
                case 130:
                    msg = new KingdomFlag(in);
                    break;
                case 131:
                    msg = new FacebookRow(in);
                    break;
                case 132:
                    msg = new KingdomInfo(in);
                    break;
                case 133:
                    msg = new KingdomBuilder(in);
                    break;
                case 134:
                    msg = new UnitDeathMessage(in);
                    break;
                case 135:
                    msg = new HeroUsed(in);
                    break;
                case 136:
                    msg = new AchievementReward(in);
                    break;
                case 137:
                    msg = new StoreItem(in);
                    break;
                case 138:
                    msg = new PlayerWarSummary(in);
                    break;
                case 139:
                    // PlayerWarRow1, number 139, is read as KingdomData.
                    msg = new KingdomData(in);
                    break;
                case 140:
                    msg = new UnitQueueEntryMessage(in);
                    break;
                case 141:
                    msg = new ChangePerkMessage(in);
                    break;
                case 142:
                    msg = new FinishChangePerk(in);
                    break;
                case 143:
                    msg = new CancelChangePerkMessage(in);
                    break;
                case 144:
                    msg = new KingdomExtra(in);
                    break;
                case 145:
                    msg = new AchievementExtra(in);
                    break;
                case 146:
                    msg = new AttackSnapshot(in);
                    break;
                case 147:
                    msg = new ReplayResult(in);
                    break;
                case 148:
                    msg = new KingdomQuestTask(in);
                    break;
                case 149:
                    msg = new UpdateQuestUserData(in);
                    break;
                case 150:
                    msg = new KingdomQuestStatsRequest(in);
                    break;
                case 151:
                    msg = new KingdomQuestRow(in);
                    break;
                case 152:
                    msg = new EvolveArtifact(in);
                    break;
                case 153:
                    msg = new UpgradeArtifact(in);
                    break;
                case 154:
                    msg = new ScrapArtifact(in);
                    break;
                case 155:
                    // EquipArtifact1, number 155, builds ArtifactAcquireMessage, and
                    // ArtifactSuccessResponse1, number 158, builds ArtifactSlot.
                    msg = new ArtifactAcquireMessage(in);
                    break;
                case 156:
                    msg = new ArtifactObtained(in);
                    break;
                case 157:
                    msg = new ClaimWarArtifact(in);
                    break;
                case 158:
                    msg = new ArtifactSlot(in);
                    break;
                case 159:
                    msg = new MiniQuestData(in);
                    break;
                case 160:
                    msg = new BootData(in);
                    break;
                case 161:
                    msg = new ResyncData(in);
                    break;
                case 162:
                    msg = new WorldData(in);
                    break;
                case 163:
                    // BuildingData1, number 163, is read as BattleHero.
                    msg = new BattleHero(in);
                    break;
                case 164:
                    msg = new ArtifactData(in);
                    break;
                case 165:
                    // GameSync1 and GameSyncResponse1, numbers 165 and 166, build ActionBatch and
                    // ActionResults, and FindMatchResponse1, number 167, builds AttackEvent.
                    msg = new ActionBatch(in);
                    break;
                case 166:
                    msg = new ActionResults(in);
                    break;
                case 167:
                    msg = new AttackEvent(in);
                    break;
                case 168:
                    msg = new FindMatchesResponse(in);
                    break;
                case 169:
                    msg = new Attack(in);
                    break;
                case 170:
                    msg = new RewardData(in);
                    break;
                case 171:
                    msg = new UserExtra(in);
                    break;
                case 172:
                    msg = new BattleLog(in);
                    break;
                case 173:
                    // Battle1, number 173, builds BattleRecord, and ViewBattleResponse1, number
                    // 175, builds BattleResult.
                    msg = new BattleRecord(in);
                    break;
                case 174:
                    msg = new VisitVillageResponse(in);
                    break;
                case 175:
                    msg = new BattleResult(in);
                    break;
                case 176:
                    msg = new SinglePlayerAttack(in);
                    break;
                case 177:
                    msg = new ListKingdomMembersResponse(in);
                    break;
                case 178:
                    msg = new ListTopPlayersResponse(in);
                    break;
                case 179:
                    msg = new ListTopKingdomsResponse(in);
                    break;
                case 180:
                    msg = new ListDivisionKingdomsResponse(in);
                    break;
                case 181:
                    msg = new GloryDivisionPlayersResponse(in);
                    break;
                case 182:
                    msg = new Chat(in);
                    break;
                case 183:
                    msg = new InboxMessage(in);
                    break;
                case 184:
                    msg = new SocialHistory(in);
                    break;
                case 185:
                    msg = new StartSkirmishResponse(in);
                    break;
                case 186:
                    msg = new Skirmish(in);
                    break;
                case 187:
                    msg = new ListFacebookFriendsResponse(in);
                    break;
                case 188:
                    msg = new ListRecKingdomsResponse(in);
                    break;
                case 189:
                    msg = new SearchKingdomsResponse(in);
                    break;
                case 190:
                    msg = new Achievements(in);
                    break;
                case 191:
                    msg = new Achievement(in);
                    break;
                case 192:
                    msg = new UpdateGoogleAchievement(in);
                    break;
                case 193:
                    msg = new WarAttackData(in);
                    break;
                case 194:
                    msg = new QueueLostUnits(in);
                    break;
                case 195:
                    msg = new TimedEventsData(in);
                    break;
                case 196:
                    msg = new OnlineAttackSync(in);
                    break;
                case 197:
                    msg = new Events(in);
                    break;
                case 198:
                    // UpdateBuildingLocations1, number 198, is read as LayoutSaveRequest.
                    msg = new LayoutSaveRequest(in);
                    break;
                case 199:
                    msg = new TreasureRewards(in);
                    break;
                case 200:
                    msg = new ExistingUserInfos(in);
                    break;
                case 201:
                    msg = new UserDisplay(in);
                    break;
                case 202:
                    msg = new KingdomWarSummary(in);
                    break;
                case 203:
                    msg = new KingdomChatExtra(in);
                    break;
                case 204:
                    msg = new InboxMessageExtra(in);
                    break;
                case 205:
                    msg = new ProgressData(in);
                    break;
                case 206:
                    // RankData1, number 206, is read as QuestReward.
                    msg = new QuestReward(in);
                    break;
                case 207:
                    msg = new KingdomQuests(in);
                    break;
                case 208:
                    msg = new KingdomQuest(in);
                    break;
                case 209:
                    msg = new QuestUserData(in);
                    break;
                case 210:
                    // Highest id in the table. A name added after KingdomQuestStatsResponse1 needs
                    // a case here as well, or read() returns null for it after consuming only its
                    // name.
                    msg = new KingdomQuestStatsResponse(in);
                    break;
            }
        }
        // A non-null result means the name was found in the table and its constructor finished
        // without throwing; null means no constructor ran at all.
        return msg;
    }
}
