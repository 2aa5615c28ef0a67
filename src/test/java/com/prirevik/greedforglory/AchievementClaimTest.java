package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.ActionNotice;
import com.prirevik.greedforglory.message.ClaimAchievementReward;
import com.prirevik.greedforglory.message.Tier;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An achievement done and claimed as the achievements window sends it (ChatActionHandler: the
 * action's ActionNotice, then ClaimAchievementReward) pays its diamonds and comes back claimed at
 * the next login, so its claim is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AchievementClaimTest {
    final MainGameNetworkTest net = new MainGameNetworkTest();

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        net.setUp();
    }

    @After
    public void tearDown() {
        net.tearDown();
    }

    Achievement rateApp() throws Exception {
        assertTrue(net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return net.game.achievements != null;
            }
        }, 5000));
        for (Achievement achievement : net.game.achievements) {
            if (achievement.type == AchievementType.RATE_APP) {
                return achievement;
            }
        }
        throw new AssertionError("no RATE_APP achievement");
    }

    @Test
    public void aClaimIsPaidAndStaysClaimedAtTheNextLogin() throws Exception {
        net.login();
        final int diamonds = net.game.getCityState().getDiamonds();
        ActionNotice done = new ActionNotice();
        done.type = AchievementType.RATE_APP;
        net.game.getNetwork().send(done);
        ClaimAchievementReward claim = new ClaimAchievementReward();
        claim.type = AchievementType.RATE_APP;
        claim.level = Tier.BRONZE;
        net.game.getNetwork().send(claim);
        net.game.getNetwork().send(claim);
        final int reward = rateApp().rewards.get(Tier.BRONZE).amount;
        assertTrue("paid once", net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return net.game.getCityState().getDiamonds() == diamonds + reward;
            }
        }, 5000));

        net.game.achievements = null;
        net.game.pendingLoginResponse = null;
        net.login();
        Achievement again = rateApp();
        assertEquals(Tier.BRONZE, again.earnedTier);
        assertEquals(Tier.BRONZE, again.claimedTier);
        assertEquals(diamonds + reward, net.game.getCityState().getDiamonds());
    }
}
