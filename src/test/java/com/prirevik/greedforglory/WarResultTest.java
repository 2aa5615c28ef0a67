/*
 * Plays a whole kingdom war over MainGame's network. It starts the war and waits for a war id,
 * asks for the targets, attacks each one and reports a three-star win while summing the honour
 * offered, then waits for a KINGDOM_WAR_END_WIN entry in SocialHistory. It then checks the
 * result's fields, the cleared war and the pending chest, and opens the chest through
 * OpenTreasureScreen.sendOpenRequest. A fresh login must then report no war chests.
 * KingdomJobsTest supplies the login and kingdom helpers and the loop that runs posted work.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.GetWarAttackDataMessage;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.StartKingdomWar;
import com.prirevik.greedforglory.message.StartWarAttack;
import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;
import com.prirevik.greedforglory.ui.PrizeReceivedListener;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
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
 * A kingdom's war against the enemy the stand-in makes, through MainGame logged in on loopback as
 * KingdomJobsTest logs in: won once every enemy member lost a war battle, its result and chest
 * reach the member, and the result's chest button opens that chest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class WarResultTest {
    /**
     * Composition: setUp and tearDown forward to it, and its net field holds the logged-in game.
     */
    final KingdomJobsTest kingdoms = new KingdomJobsTest();

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        kingdoms.setUp();
    }

    @After
    public void tearDown() {
        kingdoms.tearDown();
    }

    /** Sends the request and waits for its answer of the given type. */
    <M extends GruntMessage> M ask(GruntMessage request, Class<M> answer) throws Exception {
        // The queue carries the answer from the listener to the test thread; poll waits up to five
        // seconds and returns null on timeout, which the assert turns into a failure naming the
        // missing type.
        final BlockingQueue<M> answers = new LinkedBlockingQueue<M>();
        // The listener is attached to the request before it is sent, so a quick reply cannot be
        // missed.
        request.addListener(answer, new MessageListener<M>() {
            @Override
            public void onMessage(Connection connection, M message) {
                answers.add(message);
            }
        });
        kingdoms.net.game.getNetwork().send(request);
        M message = answers.poll(5, TimeUnit.SECONDS);
        assertTrue("no " + answer.getSimpleName(), message != null);
        return message;
    }

    /**
     * Returns the first win entry, or null while the history has not arrived or holds no such
     * entry; it is re-read on every poll.
     */
    InboxMessage warResult() {
        if (kingdoms.net.game.getSocialHistory() != null) {
            for (InboxMessage entry : kingdoms.net.game.getSocialHistory().inboxMessages) {
                if (entry.type == NotificationType.KINGDOM_WAR_END_WIN) {
                    return entry;
                }
            }
        }
        return null;
    }

    @Test
    public void aWonWarsResultBringsItsChestWhichTheResultsOpenTakes() throws Exception {
        kingdoms.loginWithGold();
        kingdoms.createKingdom("Lions");
        kingdoms.awaitKingdom(0);
        // The war confirm's yes (ConfirmYesListener).
        kingdoms.net.game.getNetwork().send(new StartKingdomWar());
        assertTrue(kingdoms.net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A war id of 0 means no war, so a non-zero id shows the war has started; after
                // the war ends it must be 0 again.
                return kingdoms.player().getWarId() != 0;
            }
        }, 5000));

        // The war screen's targets (WarSummaryScreen), each attacked and beaten, as the raid's
        // final report tells.
        WarAttackData targets = ask(new GetWarAttackDataMessage(), WarAttackData.class);
        // Sum of the honour each battle offers for a win; it must equal the result's honorGained.
        int honor = 0;
        for (KingdomData target : targets.targets) {
            StartWarAttack start = new StartWarAttack();
            start.toAttackUserId = target.userId;
            AttackEvent battle = ask(start, AttackEvent.class);
            Attack report = new Attack();
            // The battle's opponentId becomes the report's matchId, tying the report to the attack
            // the server started.
            report.matchId = battle.opponentId;
            report.defenderId = target.userId;
            report.startedAt = new Date();
            report.endedAt = new Date();
            // Full damage and three stars, so each report is a complete win.
            report.damage = 1f;
            report.stars = 3;
            report.gloryChange = battle.honorWin;
            honor += battle.honorWin;
            kingdoms.net.game.getNetwork().send(report);
        }

        assertTrue("no war result", kingdoms.net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return warResult() != null;
            }
        }, 5000));
        // The result's subtitle carries the enemy kingdom's name from the targets answer.
        assertEquals(targets.enemyName, warResult().subtitle);
        assertEquals(honor, warResult().honorGained.intValue());
        assertEquals(0L, kingdoms.player().getWarId());
        // What WarResultPopup reads for its open button.
        assertEquals(1, kingdoms.player().getPendingWarChests());

        // The result's open button (OpenWarChestListener).
        final BlockingQueue<TreasureRewards> opened = new LinkedBlockingQueue<TreasureRewards>();
        // The listener only queues the rewards, and the loop below waits for them to appear.
        OpenTreasureScreen.sendOpenRequest(0L, new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT), false, false, true, false,
                new PrizeReceivedListener() {
                    @Override
                    public void onPrizeReceived(TreasureRewards rewards) {
                        opened.add(rewards);
                    }
                });
        assertTrue(kingdoms.net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !opened.isEmpty();
            }
        }, 5000));
        // The opened chest must hold exactly three rewards.
        assertEquals(3, opened.poll().rewards.size());
        // The stored login response is cleared so login returns a new one; a warChests count of 0
        // there shows the open was taken.
        kingdoms.net.game.pendingLoginResponse = null;
        assertEquals(0, kingdoms.net.login().userExtra.warChests.intValue());
    }
}
