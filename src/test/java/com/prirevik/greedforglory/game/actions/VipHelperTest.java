/*
 * Checks VipHelper's daily VIP diamonds. The player helper builds a profile with the vip flag and
 * the tutorial step at END, and lifetimeVip also sets the lifetime flag. The tests follow a gap of
 * three and a half days, a first collection with no last time set, and a player without VIP.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UserExtra;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** VIP diamonds: 30 a day, whole days only, counted from the last collection (the first pays one day). */
public class VipHelperTest {

    private static PlayerState player(boolean vip) {
        UserExtra profile = new UserExtra();
        profile.vip = vip;
        // Every player built here has the tutorial at END, so the vip flag is the only profile
        // difference between the VIP and non-VIP cases.
        profile.tutorialStep = TutorialStep.END;
        PlayerState player = new PlayerState();
        player.setProfile(profile);
        return player;
    }

    private static PlayerState lifetimeVip() {
        PlayerState player = player(true);
        player.setLifetimeVip(true);
        return player;
    }

    @Test
    public void wholeDaysArePaidAndTheClockMovesByThem() {
        PlayerState player = lifetimeVip();
        long day = TimeUnit.DAYS.toMillis(1);
        long last = 10 * day;
        player.setLastVipCollection(last);

        // 3.5 days after the last collection; only the 3 whole days are counted.
        long now = last + 3 * day + day / 2;
        assertEquals(3, VipHelper.getCollectableVipUnits(player, now));
        VipHelper.collectVip(player, now);
        // 3 × 30 = 90 diamonds, added both to the balance and to the running VIP total.
        assertEquals(90, player.getDiamonds());
        assertEquals(90, player.getVipDiamondsTotal());
        // The half day left stays collectable later.
        assertEquals(last + 3 * day, player.getLastVipCollection());
        // The clock moved by three days, not to now, so at now only half a day has passed and 0
        // whole days are due.
        assertEquals(0, VipHelper.getCollectableVipUnits(player, now));
    }

    @Test
    public void theFirstCollectionPaysOneDayAndStartsTheClock() {
        PlayerState player = lifetimeVip();
        long now = 50L * TimeUnit.DAYS.toMillis(1);
        // No last collection was set, so this is the first: it pays 30 and moves the clock to now
        // itself, not to a whole-day mark.
        VipHelper.collectVip(player, now);
        assertEquals(30, player.getDiamonds());
        assertEquals(now, player.getLastVipCollection());
    }

    @Test
    public void withoutVipNothingIsCollected() {
        PlayerState player = player(false);
        assertEquals(0, VipHelper.getCollectableVipUnits(player, 1_000_000L));
    }
}
