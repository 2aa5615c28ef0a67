/*
 * Sells timed shields for diamonds, with one fixed duration, cooldown and price per shield action
 * held in static tables. buyShield wraps applyShieldPurchase in the action queue: the action is
 * enqueued, applied at the queue's time, then committed, or rolled back with the error posted to
 * the event bus. applyShieldPurchase checks the cooldown, charges diamonds, extends the shield and
 * stamps the purchase time, while the getters and isCooldownOver read the same tables.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class ShieldPurchase {
    /**
     * Keyed only by the three shield actions; looking up any other action returns null and
     * unboxing it throws NullPointerException.
     */
    private static final Map<PlayerAction, Long> shieldDurations = new EnumMap(PlayerAction.class);
    private static final Map<PlayerAction, Long> shieldCooldowns = new EnumMap(PlayerAction.class);
    private static final Map<PlayerAction, Integer> shieldCosts = new EnumMap(PlayerAction.class);

    static {
        shieldDurations.put(PlayerAction.BUY_ONE_DAY_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)));
        shieldDurations.put(PlayerAction.BUY_TWO_DAY_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(2L, TimeUnit.DAYS)));
        shieldDurations.put(PlayerAction.BUY_ONE_WEEK_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS)));

        shieldCooldowns.put(PlayerAction.BUY_ONE_DAY_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(5L, TimeUnit.DAYS)));
        shieldCooldowns.put(PlayerAction.BUY_TWO_DAY_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(10L, TimeUnit.DAYS)));
        shieldCooldowns.put(PlayerAction.BUY_ONE_WEEK_SHIELD, Long.valueOf(TimeUnit.MILLISECONDS.convert(35L, TimeUnit.DAYS)));

        shieldCosts.put(PlayerAction.BUY_ONE_DAY_SHIELD, Integer.valueOf(100));
        shieldCosts.put(PlayerAction.BUY_TWO_DAY_SHIELD, Integer.valueOf(150));
        shieldCosts.put(PlayerAction.BUY_ONE_WEEK_SHIELD, Integer.valueOf(250));
    }

    public static int getShieldCost(PlayerAction action) {
        return shieldCosts.get(action).intValue();
    }

    public static boolean isCooldownOver(PlayerAction action, Entity entity) {
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        long lastPurchase = entity.getLastPurchaseTime(action);

        // Uses a strict comparison; for a one-day shield bought at time T this turns true just
        // after T plus five days.
        return now > lastPurchase + shieldCooldowns.get(action).longValue();
    }

    public static void buyShield(PlayerAction playerAction, Entity entity) {
        try {
            ActionQueue.enqueue(playerAction, entity.getId(), null, null);
            // The purchase is applied at ActionQueue.getTime() rather than the local clock.
            applyShieldPurchase(entity, playerAction, ActionQueue.getTime());
            ActionQueue.commit();
        }
        catch (ClientErrorException e) {
            // Any rejection, such as the cooldown check, discards the queued action and is
            // reported through the event bus instead of being thrown.
            ActionQueue.rollback();
            EventBus.post(new ValueEvent(e));
        }
    }

    public static void applyShieldPurchase(Entity entity, PlayerAction purchaseType, long now) throws ClientErrorException {
        long lastPurchase = entity.getLastPurchaseTime(purchaseType);
        // Checked before any diamonds are spent, so a shield still on cooldown costs nothing.
        if (now < lastPurchase + shieldCooldowns.get(purchaseType).longValue()) {
            throw new ClientErrorException(ErrorCode.SHIELD_ON_COOLDOWN);
        }

        int cost = shieldCosts.get(purchaseType).intValue();
        ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, cost, new String[] { "purchase shield", purchaseType.name() });

        long currentShield = entity.getShieldEndTime();
        // An expired shield restarts from now; an active one is extended, e.g. a one-day shield
        // bought with 3 hours left ends 27 hours from now.
        if (currentShield < now)
            entity.setShieldEndTime(now + shieldDurations.get(purchaseType));
        else {
            entity.setShieldEndTime(currentShield + shieldDurations.get(purchaseType));
        }
        // Stamped last, so the next cooldown is measured from this purchase.
        entity.setLastPurchaseTime(purchaseType, now);
    }

    public static long getShieldCooldown(PlayerAction action) {
        return shieldCooldowns.get(action).longValue();
    }
}
