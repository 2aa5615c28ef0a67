/*
 * End-to-end tests of kingdom features that drive the game's real network client against a game
 * server on loopback, reusing MainGameNetworkTest's setup, login and posted-runnable pump through
 * the net field. A second ConnectionManager, made by otherPlayer, acts as another device: the
 * BootData, UserKingdomUpdate and Chat messages it receives go into toOther, and next takes them
 * out in arrival order. UI steps run without GL: screens and panels are made with unconstructed,
 * and their listeners are called through reflection. Results are read from PlayerState, the game's
 * social history and the second device's messages.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.ui.GameplayScreen;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.message.UpdateQuestUserData;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.ResourceType;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.ui2.JoinRequestPanel;
import com.prirevik.greedforglory.ui2.QuestTierRow;
import com.prirevik.greedforglory.ui.KingdomEditScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.message.CreateKingdom;
import com.prirevik.greedforglory.message.DonateTroop;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.SetPlayerName;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.EditKingdom;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.JoinKingdom;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomPolicy;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.SendChat;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.KingdomQuestStatsRequest;
import com.prirevik.greedforglory.message.KingdomQuestStatsResponse;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.UserKingdomUpdate;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

import gameserver.ServerPush;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The kingdom jobs through MainGame, logged in to the stand-in server on loopback as
 * MainGameNetworkTest logs in: creating a kingdom, joining one and hearing its chat, and a join
 * request accepted from the inbox. The other player is a second device on its own connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class KingdomJobsTest {
    /**
     * Used as a helper object rather than run as a test; setUp and tearDown call its own setup and
     * teardown around each test.
     */
    final MainGameNetworkTest net = new MainGameNetworkTest();
    /**
     * Null until a test calls otherPlayer, which is why tearDown checks it before closing.
     */
    ConnectionManager other;
    /**
     * Filled by the second device's network listener thread and drained by next on the test
     * thread, so a blocking queue safe for concurrent use is needed.
     */
    final BlockingQueue<GruntMessage> toOther = new LinkedBlockingQueue<GruntMessage>();

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        // The main game's environment and server are rebuilt before every test, so no kingdom or
        // gold carries over from one test to the next.
        net.setUp();
    }

    @After
    public void tearDown() {
        // The second connection is closed before the main teardown, which also shuts down the
        // server it is connected to.
        if (other != null) {
            other.stop();
            other.close();
        }
        net.tearDown();
    }

    PlayerState player() {
        // Reads the live state that the game updates as server messages are processed, so each
        // call sees the latest values.
        return net.game.getCityState();
    }

    /** Runs what the game posts until it belongs to the given kingdom (any, for 0). */
    void awaitKingdom(final long kingdomId) throws Exception {
        // Uses the helper's runPostedUntil, which runs what the game has posted while checking the
        // condition, and fails after 5 seconds without a matching kingdom id.
        assertTrue("no kingdom update", net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kingdomId == 0 ? player().getKingdomId() != 0 : player().getKingdomId() == kingdomId;
            }
        }, 5000));
    }

    /** A second device logs in and keeps what it is sent; its BootData is returned. */
    BootData otherPlayer() throws Exception {
        // Both constructor arguments are null because this connection is used only to send
        // messages and keep what arrives, with no game behind it.
        other = new ConnectionManager(null, null);
        other.setEndpoint("localhost", net.server.getPort());
        // The same runnable is passed as both callbacks, so the latch opens whether the connect
        // succeeds or fails. A failed connect therefore surfaces later, when the expected BootData
        // never arrives.
        final CountDownLatch connected = new CountDownLatch(1);
        Runnable done = new Runnable() {
            @Override
            public void run() {
                connected.countDown();
            }
        };
        other.connect(done, done);
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        MessageListener<GruntMessage> keep = new MessageListener<GruntMessage>() {
            @Override
            public void onMessage(Connection connection, GruntMessage message) {
                toOther.add(message);
            }
        };
        // Only these three message types are kept; anything else sent to the second device is
        // ignored.
        for (Class<? extends GruntMessage> type : Arrays.asList(BootData.class, UserKingdomUpdate.class, Chat.class)) {
            @SuppressWarnings("unchecked")
            Class<GruntMessage> kept = (Class<GruntMessage>) type;
            other.registerHandler(kept, keep);
        }
        ClientInfo info = new ClientInfo();
        info.deviceModel = "another phone";
        // Sending ClientInfo is what logs this device in; the server's BootData reply is then
        // waited for.
        other.send(info);
        return next(BootData.class);
    }

    <M extends GruntMessage> M next(Class<M> type) throws Exception {
        // All matching shares one 5-second deadline, so each poll waits only for the time that
        // remains.
        long end = System.currentTimeMillis() + 5000;
        // Messages of other types are taken off the queue and dropped while searching, so a later
        // next call for those types will not see them. After the deadline the timeout is zero or
        // negative, and poll returns at once.
        for (GruntMessage message; (message = toOther.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
            if (type.isInstance(message)) {
                return type.cast(message);
            }
        }
        // An AssertionError fails the test with the name of the type that never arrived.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Logs in as a player whose village holds the 40,000 gold a kingdom costs. */
    BootData loginWithGold() throws Exception {
        // The first login only supplies the user id. Gold is set on the server, and the cached
        // login response is cleared so that the second login fetches fresh BootData showing 50,000
        // gold.
        ServerPush.setGold(net.server, net.login().userId, 50000);
        net.game.pendingLoginResponse = null;
        return net.login();
    }

    /**
     * The kingdom edit screen's confirm for a new kingdom (KingdomNameConfirmListener), with the
     * name and a description typed in; the screen's constructor needs GL.
     */
    void createKingdom(String name) throws Exception {
        // unconstructed builds the objects without running their constructors, setting only the
        // named fields: the game, name and description labels whose text is held in a
        // StringBuilder, and flagIndex 7.
        KingdomEditScreen screen = MainGameNetworkTest.unconstructed(KingdomEditScreen.class, "game", net.game,
                "nameLabel", MainGameNetworkTest.unconstructed(Label.class, "text", new com.badlogic.gdx.utils.StringBuilder(name)),
                "descriptionLabel", MainGameNetworkTest.unconstructed(Label.class, "text", new com.badlogic.gdx.utils.StringBuilder()),
                "flagIndex", 7);
        // The listener class is loaded by name and its constructor opened through reflection,
        // because the test cannot reach it directly.
        Constructor<?> confirm = Class.forName("com.prirevik.greedforglory.ui.KingdomNameConfirmListener").getDeclaredConstructor(KingdomEditScreen.class);
        confirm.setAccessible(true);
        ((ChangeListener) confirm.newInstance(screen)).changed(null, null);
    }

    /** The other device's new kingdom; it pays on the server only. */
    static CreateKingdom otherCreatesKingdom(String name) {
        // This message goes straight to the server, so only the server takes the cost; the second
        // device's local state is never changed.
        CreateKingdom create = new CreateKingdom();
        create.name = name;
        create.description = "";
        create.flag = new KingdomFlag();
        create.flag.name = "7";
        create.minGlory = 0;
        // The ANYONE policy and minGlory 0 let the joiner in the chat and troop tests become a
        // member directly, without a join request.
        create.newMemberPolicy = KingdomPolicy.ANYONE;
        return create;
    }

    Achievement achievement(AchievementType type) {
        // Returns null when no achievement of that type exists. The list itself must already be
        // loaded, which is why the first test waits for it before calling this.
        for (Achievement achievement : net.game.achievements) {
            if (achievement.type == type) {
                return achievement;
            }
        }
        return null;
    }

    @Test
    public void aCreatedKingdomIsRuledByItsMakerCostsGoldAndEarnsTheJoinAchievement() throws Exception {
        // loginWithGold leaves the player with 50,000 gold, so the 40,000 cost can be paid.
        long userId = loginWithGold().userId;
        // The member list and the rankings find the player's own row by this id.
        assertEquals(userId, player().getUserId());
        // Achievements arrive asynchronously after login; the badge counts below depend on them
        // being present.
        assertTrue(net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return net.game.achievements != null;
            }
        }, 5000));
        // The first count shows the new-achievements badge once.
        net.game.getBadgeCount(true);
        // The second call must give 0, which shows that the first call used up the one-time badge.
        assertEquals(0, net.game.getBadgeCount(true));
        // Taken after login and before creating the kingdom: with 50,000 gold, the expected
        // balance afterwards is 10,000.
        int gold = player().getGold();

        createKingdom("Lions");
        // Passing 0 waits for any kingdom id, because the id of a newly created kingdom is not
        // known in advance.
        awaitKingdom(0);

        assertEquals("Lions", player().getKingdomName());
        assertEquals(KingdomRole.RULER, player().getKingdomRole());
        assertEquals(gold - 40000, player().getGold());
        // The achievements dialog's badge: joining a kingdom is one to claim.
        assertEquals(1, net.game.getBadgeCount(true));
        assertEquals(Tier.BRONZE, achievement(AchievementType.JOIN_KINGDOM).earnedTier);
    }

    /** The chat message the game hands to the main screen's chat panel (ChatPostListener), taken off the render thread's queue. */
    Chat postedChat() throws Exception {
        // Reads the private runnables array that the platform's AndroidApplication keeps for
        // postRunnable, so posted work can be inspected without running it.
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Array<Runnable> posted = (Array<Runnable>) field.get(net.activity);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // The array is locked while scanning because postRunnable adds to it under the same
            // lock from other threads.
            synchronized (posted) {
                for (Runnable runnable : posted) {
                    // Returns the event of the first ChatDispatchRunnable it finds and leaves it
                    // in the queue unrun; other posted runnables are skipped.
                    if (runnable instanceof ChatDispatchRunnable) {
                        return ((ChatDispatchRunnable) runnable).event;
                    }
                }
            }
            // Polls every 20 ms for up to 5 seconds before failing.
            Thread.sleep(20);
        }
        throw new AssertionError("no chat for the chat panel");
    }

    @Test
    public void aJoinedKingdomsChatReachesTheNewMember() throws Exception {
        BootData ruler = otherPlayer();
        // Gold is set on the server for the second device's user before it creates its kingdom.
        ServerPush.setGold(net.server, ruler.userId, 50000);
        other.send(otherCreatesKingdom("Ravens"));
        // The second device's UserKingdomUpdate carries the id of the kingdom it just created; the
        // main game has not logged in yet at this point.
        long ravens = next(UserKingdomUpdate.class).kingdomId;
        net.login();

        // The kingdom view's join button.
        LeagueRewards.fireRewardEvent(ravens);
        // The game has to show membership in this particular kingdom before the chat is sent;
        // otherwise the message would not be routed to it.
        awaitKingdom(ravens);
        assertEquals("Ravens", player().getKingdomName());
        assertEquals(KingdomRole.MEMBER, player().getKingdomRole());

        // The ruler writes in the kingdom's room, as the chat window's send does.
        SendChat line = new SendChat();
        line.room = ChatRoom.KINGDOM;
        line.message = "Welcome";
        line.time = new Date();
        // Sent from the second device, the ruler, on its own connection; the main game must
        // receive it through the kingdom room.
        other.send(line);

        // Reads the chat from the render queue instead of running it, so no chat panel and no GL
        // are needed.
        Chat chat = postedChat();
        assertEquals("Welcome", chat.text);
        // The sender and kingdom ids prove that the message came from the ruler through this
        // kingdom, not from some other room.
        assertEquals(ruler.userId.longValue(), chat.senderId.longValue());
        assertEquals(ravens, chat.kingdomId.longValue());
    }

    @Test
    public void aJoinRequestAcceptedFromTheInboxMakesTheAskerAMember() throws Exception {
        loginWithGold();
        createKingdom("Lions");
        awaitKingdom(0);
        // The edit screen's confirm: new members by invitation (KingdomNameConfirmListener in edit mode).
        EditKingdom edit = new EditKingdom();
        edit.policy = KingdomPolicy.INVITE;
        // Switching the kingdom to invitation-only makes the later join attempt produce a request
        // instead of a membership.
        net.game.getNetwork().send(edit);
        BootData asker = otherPlayer();
        JoinKingdom ask = new JoinKingdom();
        ask.kingdomId = player().getKingdomId();
        other.send(ask);
        // A kingdom id of 0 in the asker's update shows that the join did not take effect
        // directly.
        assertEquals(0L, next(UserKingdomUpdate.class).kingdomId.longValue());

        // The request reaches the ruler's history, which the chat panel's inbox loads.
        final InboxMessage[] request = new InboxMessage[1];
        assertTrue("no join request", net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SocialHistory history = net.game.getSocialHistory();
                // The social history can still be null before it is loaded, and is treated as an
                // empty inbox. Only a JOIN_REQUEST from the asker's user id counts.
                for (InboxMessage entry : history == null ? new ArrayList<InboxMessage>() : history.inboxMessages) {
                    if (entry.type == NotificationType.JOIN_REQUEST && entry.userId.equals(asker.userId)) {
                        request[0] = entry;
                    }
                }
                return request[0] != null;
            }
        }, 5000));

        // The request's accept button (JoinRequestAcceptListener); its panel is made without GL,
        // compact so that the dismiss after the send lays nothing out.
        JoinRequestPanel panel = MainGameNetworkTest.unconstructed(JoinRequestPanel.class, "message", request[0], "compact", true);
        Constructor<?> accept = Class.forName("com.prirevik.greedforglory.ui2.JoinRequestAcceptListener").getDeclaredConstructor(JoinRequestPanel.class);
        accept.setAccessible(true);
        ((ChangeListener) accept.newInstance(panel)).changed(null, null);

        // The asker's next kingdom update must name the ruler's kingdom, which proves that the
        // server applied the acceptance.
        assertEquals(player().getKingdomId(), next(UserKingdomUpdate.class).kingdomId.longValue());
    }

    @Test
    public void aKingdomMemberGetsTheActiveQuestAndItsReachedTierIsClaimedOnBothSides() throws Exception {
        loginWithGold();
        createKingdom("Lions");
        awaitKingdom(0);
        // Clears the cached login response again so that the new login returns BootData made after
        // the kingdom exists, which includes its quests.
        net.game.pendingLoginResponse = null;
        BootData boot = net.login();
        // The main screen's loadWorld loads the quests the member is sent, after the terrain's
        // textures (GL).
        KingdomQuests.loadQuests(boot.kingdomQuests);
        // The test needs an active quest with at least one progress tier, because tier 0 is
        // claimed below.
        KingdomQuest quest = KingdomQuests.getActiveQuest();
        assertTrue(quest != null && !quest.progressRewards.isEmpty());

        // The event window asks for the stats (its QuestUpdateListener draws them, and applies them
        // to the player as the push below does).
        final BlockingQueue<KingdomQuestStatsResponse> stats = new LinkedBlockingQueue<KingdomQuestStatsResponse>();
        // The request keeps its listener, so sending the same object a second time later delivers
        // a second response into stats.
        KingdomQuestStatsRequest request = new KingdomQuestStatsRequest();
        request.addListener(KingdomQuestStatsResponse.class, new MessageListener<KingdomQuestStatsResponse>() {
            @Override
            public void onMessage(Connection connection, KingdomQuestStatsResponse response) {
                stats.add(response);
            }
        });
        net.game.getNetwork().send(request);
        // The server's quest data reaches the player as its push (StateSyncListener).
        UpdateQuestUserData update = new UpdateQuestUserData();
        // The player's quest data from the server's reply is pushed back as an
        // UpdateQuestUserData. pushToAll returns how many clients received it, and this must be at
        // least one.
        update.currentUserData = stats.poll(5, TimeUnit.SECONDS).yourQuestData;
        assertTrue(ServerPush.pushToAll(net.server, update) > 0);
        assertTrue(net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the pushed data has been applied and a progress tier shows as
                // unlocked.
                return KingdomQuests.hasUnlockedProgress(player());
            }
        }, 5000));

        // The first tier's claim button (QuestTierRow.claimTier), then a fresh login shows it kept.
        int diamonds = player().getDiamonds();
        // The expected gain is the diamond amount of the first progress tier, for example 100
        // diamonds raising 40 to 140.
        int reward = quest.progressRewards.get(0).rewardAmounts.get(RewardType.DIAMONDS);
        // The Battlefield is built with null views, so no GL is needed; the claim is applied
        // locally at once, as the next assertion shows.
        QuestTierRow.runClaimAction(player(), new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT),
                PlayerAction.CLAIM_QUEST_PROGRESS_REWARD, quest, 0);
        assertEquals(diamonds + reward, player().getDiamonds());
        // Sends the queued claim action to the server; until then only the local state has
        // changed.
        ActionQueue.flushPendingActions();
        // The stats asked on the same connection come after the server has applied the claim; a
        // new login opens another connection, which could be served first.
        net.game.getNetwork().send(request);
        // The server has to report tier 0 as CLAIMED, which shows that it accepted the claim and
        // did not only record it locally.
        assertEquals(ClaimState.CLAIMED, stats.poll(5, TimeUnit.SECONDS).yourQuestData.progressClaimState.get(0));
        net.game.pendingLoginResponse = null;
        // A fresh login returns server-side user data, so matching diamonds prove that the reward
        // was kept.
        assertEquals(diamonds + reward, net.login().userData.diamonds.intValue());
    }

    @Test
    public void aTierClaimOnAQuestThatHasEndedKeepsTheClaimButton() throws Exception {
        // The tier row's claim button (QuestTierRow.claimTier) once the quest is over: the rules
        // refuse the claim, so the tier stays unclaimed and its button stays in place.
        PlayerState player = new PlayerState();
        // Tier 0 starts as UNLOCKED, so any change from a successful claim would be visible.
        player.setProgressClaimState(0, ClaimState.UNLOCKED);
        Table buttons = new Table();
        Actor claimButton = new Actor();
        buttons.add(claimButton);
        // claimTier is private, so it is looked up by its full parameter list and called through
        // reflection on a QuestTierRow built without its constructor.
        Method claimTier = QuestTierRow.class.getDeclaredMethod("claimTier", PlayerState.class, GameWorld.class,
                KingdomQuest.class, ProgressData.class, int.class, Actor.class);
        claimTier.setAccessible(true);
        claimTier.invoke(MainGameNetworkTest.unconstructed(QuestTierRow.class), player, null, new KingdomQuest(),
                new ProgressData(), 0, claimButton);
        assertEquals(ClaimState.UNLOCKED, player.getClaimState(0));
        // The button keeps the buttons table as its parent; a successful claim would have taken it
        // out.
        assertEquals(buttons, claimButton.getParent());
    }

    @Test
    public void theKingdomButtonShowsTheFlagWhileInAKingdomAndDropsItOnLeaving() throws Exception {
        // The HUD's kingdom button (KingdomPlayButton) redraws on the flag event and shows the flag
        // only while a join time is set.
        final List<Boolean> flagShown = new ArrayList<Boolean>();
        // Records, for every KINGDOM_FLAG resource event, whether the player at that moment has
        // both a join time and a flag.
        EventBus.register("kingdom-button", ResourceEvent.class, new EventHandler<ResourceEvent>() {
            @Override
            public void handle(ResourceEvent event) {
                if (event.getType() == ResourceType.KINGDOM_FLAG) {
                    flagShown.add(player().getEventTime() > 0 && player().getKingdomFlag() != null);
                }
            }
        });
        try {
            loginWithGold();
            // Clears whatever events the login itself raised, so only those from creating and
            // leaving the kingdom are counted.
            flagShown.clear();
            createKingdom("Lions");
            awaitKingdom(0);
            // The kingdom view's leave (LeaveKingdomCallback).
            LeagueRewards.postLeagueEvent();
            assertTrue(net.runPostedUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A kingdom id of 0 means the player is no longer in a kingdom.
                    return player().getKingdomId() == 0;
                }
            }, 5000));
            // Exactly two events, in this order: the flag shown after creating, then hidden after
            // leaving.
            assertEquals(Arrays.asList(true, false), flagShown);
        } finally {
            // Unregistered in finally so that the handler, which holds this test's state, cannot
            // see events from later tests.
            EventBus.unregister("kingdom-button", ResourceEvent.class);
        }
    }

    @Test
    public void troopsGivenToTheRequestOfARepairedCastleReachTheRequestersInboxAsOneEntryOfTheDonor() throws Exception {
        BootData donor = otherPlayer();
        ServerPush.setGold(net.server, donor.userId, 50000);
        other.send(otherCreatesKingdom("Ravens"));
        long ravens = next(UserKingdomUpdate.class).kingdomId;
        // The two knights are given on the server, so the donor has the troops it donates below.
        ServerPush.giveUnit(net.server, donor.userId, UnitType.KNIGHT);
        ServerPush.giveUnit(net.server, donor.userId, UnitType.KNIGHT);
        SetPlayerName name = new SetPlayerName();
        name.name = "Bertram";
        // The name set here is what the requester's inbox entry must show as the donor's name.
        other.send(name);
        BootData boot = net.login();
        // The new village as the main screen loads it (populateWorld; its views need GL).
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        // Converts each building from BootData into a world object, as the main screen would, but
        // without any views.
        for (BattleHero building : boot.worldData.buildings) {
            village.addBuilding(ProtoConverters.convertMapObject(building, village));
        }
        // The game's main screen and sound manager are built without constructors, with only the
        // world set and sound turned off, so the actions below can reach them without GL.
        net.game.mainScreen = MainGameNetworkTest.unconstructed(GameplayScreen.class, "world", village);
        // MainGame.create (it needs GL) gives the game its sound manager; the player's sound is off.
        net.game.audioSettings = MainGameNetworkTest.unconstructed(SoundManager.class, "soundEnabled", false);

        // Its castle is a ruin: the castle's repair (its upgrade) finished with diamonds, as the
        // castle's actions run them; then the kingdom view's join button.
        Building castle = (Building) village.findBuilding(BuildingType.KINGDOM_CASTLE);
        // Starting the upgrade and finishing it at once repairs the castle, which the troop
        // request below relies on.
        BuildingActions.performAction(castle, PlayerAction.UPGRADE, village, player());
        BuildingActions.performAction(castle, PlayerAction.FINISH_UPGRADE, village, player());
        LeagueRewards.fireRewardEvent(ravens);
        awaitKingdom(ravens);
        // The castle's request, which sends the queued repair first; the ruler sees its line.
        TroopRequests.requestTroops("Knights", false, 0);
        // The second device sees the request as a chat line, and that line's chatId is the target
        // a donation must name.
        long request = next(Chat.class).chatId;
        // Two knights from the donate panel, one a tap, as TroopRequests.donateTroops sends them.
        for (int i = 0; i < 2; i++) {
            DonateTroop give = new DonateTroop();
            give.targetId = request;
            give.troop.unitType = UnitType.KNIGHT;
            give.troop.unitCount = 1;
            give.troop.amount = 1;
            other.send(give);
        }

        final List<InboxMessage> sent = new ArrayList<InboxMessage>();
        assertTrue("no troops in the inbox", net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is cleared at each check so that entries do not pile up across polls.
                // The check passes only with exactly one TROOPS_SENT entry that has two unit
                // summaries, meaning both donations were merged into one entry.
                sent.clear();
                SocialHistory history = net.game.getSocialHistory();
                for (InboxMessage entry : history == null ? new ArrayList<InboxMessage>() : history.inboxMessages) {
                    if (entry.type == NotificationType.TROOPS_SENT) {
                        sent.add(entry);
                    }
                }
                return sent.size() == 1 && sent.get(0).unitSummaries.size() == 2;
            }
        }, 5000));
        // DonatePopup: the donor, with each knight given.
        assertEquals("Bertram", sent.get(0).donorName);
        assertEquals(donor.userId.longValue(), sent.get(0).senderId.longValue());
        // The second summary is checked as a knight; the summaries here are read by position.
        assertEquals(UnitType.KNIGHT, sent.get(0).unitSummaries.get(1).type);
    }
}
