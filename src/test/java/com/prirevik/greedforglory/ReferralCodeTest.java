/*
 * Logs in two players through KingdomJobsTest: net.game owns the referral code, and other is a
 * second connection for a new player. The new player sends a name and then the owner's code in
 * upper case. The test then polls the owner's SocialHistory until an inbox entry arrives, and
 * checks its type, its sender and the owner's diamond total.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.EnterReferralCode;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.SetPlayerName;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A referral code entered at a new player's name entry, as KingdomJobsTest logs in its two players:
 * the code's owner, MainGame, gets the referral row's entry in its SocialHistory and the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class ReferralCodeTest {
    /**
     * Composition: setUp and tearDown forward to it, and its net and other connections carry the
     * two players.
     */
    final KingdomJobsTest two = new KingdomJobsTest();

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        two.setUp();
    }

    @After
    public void tearDown() {
        two.tearDown();
    }

    @Test
    public void aCodeTypedAsTheInviteScreenShowsItGivesItsOwnerTheReferralRowAndItsReward() throws Exception {
        two.net.login();
        final MainGame owner = two.net.game;
        // Read before anything is sent, so the expected total is this value plus one reward.
        int diamonds = owner.getCityState().getDiamonds();
        // Its userId is the sender the owner's inbox entry must name.
        BootData newPlayer = two.otherPlayer();

        // What NameEntryListener.onNameEntered sends: the name, then the code as typed from the
        // invite screen's label (InviteFriendsScreen shows it in upper case).
        SetPlayerName name = new SetPlayerName();
        name.name = "Bea";
        two.other.send(name);
        EnterReferralCode code = new EnterReferralCode();
        // Sent upper-cased, as the invite screen shows the code, so the server has to match it in
        // that form.
        code.code = owner.getCityState().getReferralCode().toUpperCase();
        two.other.send(code);

        assertTrue("no referral in the inbox", two.net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // SocialHistory is null until it has arrived, hence the null check before reading
                // the inbox.
                return owner.getSocialHistory() != null && !owner.getSocialHistory().inboxMessages.isEmpty();
            }
        }, 5000));
        // Takes the first entry, so the referral must be the first message in the owner's inbox.
        InboxMessage entry = owner.getSocialHistory().inboxMessages.get(0);
        // ChatWindow makes a ReferralRow with its reward of this type; its invite button
        // (InviteButtonListener) invites the senderId.
        assertEquals(NotificationType.NEW_REFERRAL, entry.type);
        assertEquals(newPlayer.userId, entry.senderId);
        assertEquals("Bea", entry.senderName);
        // The reward is computed from the owner's city state after the referral has been applied.
        assertEquals(diamonds + ReferralHelper.referralReward(owner.getCityState()), owner.getCityState().getDiamonds());
    }
}
