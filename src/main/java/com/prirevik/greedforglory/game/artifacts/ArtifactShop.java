/*
 * Sells mithril-priced goods: a shop artifact and three sizes of artifact bits. purchase wraps
 * each buy in an ActionQueue action. It commits the action on success; when a ClientErrorException
 * is thrown it aborts the action and dispatches the error as a ValueEvent. Each buy first checks a
 * per-action cooldown, then spends the price from getBitPrice, grants bits from getBitAmount for
 * the bit packs, and only then stamps the purchase time on the entity. All actions share one
 * cooldown length, while the last purchase time is kept separately for each action.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.GameConstant;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ItemInfoRegistry;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

public class ArtifactShop {
    /**
     * Read once when the class loads, so a later change to the registry value does not change this
     * cooldown; isCooldownReady and getCooldownRemaining both measure against it.
     */
    public static final long cooldownMillis = ItemInfoRegistry.getCountOf(GameConstant.ARTIFACT_SHOP_COOLDOWN);

    public static boolean purchase(final PlayerState playerState, PlayerAction action) {
        try {
            // The action is opened before any check or spend, so a thrown error can roll back
            // everything recorded inside it.
            ActionQueue.beginAction(action, playerState.getGlory(), null, "");
            switch (action) {
            case MITHRIL_ARTIFACT:
                purchaseArtifact(playerState);
                break;
            case MITHRIL_LARGE_BITS:
            case MITHRIL_MEDIUM_BITS:
            case MITHRIL_SMALL_BITS:
                purchaseBits(playerState, action);
                break;
            }
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            // Aborting before the error is dispatched keeps a failed purchase from leaving a
            // partial spend behind; the caller only gets false.
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
            return false;
        }
        return true;

    }

    public static void purchaseArtifact(Entity entity) throws ClientErrorException {
        PlayerAction action = PlayerAction.MITHRIL_ARTIFACT;
        checkCanPurchase(entity, action);
        int cost = getBitPrice(action);
        // getBitPrice gives 5000 for this action. If the spend throws, the timestamp line below is
        // never reached, so a refused purchase starts no cooldown.
        ResourceUtil.spendResourceChecked(entity, ResourceType.MITHRIL, cost, true, new String[]{"ARTIFACT STORE", action.name()});
        setLastPurchaseTime(entity, action, ServerClock.now());
    }

    public static void purchaseBits(Entity entity, PlayerAction action) throws ClientErrorException {
        checkCanPurchase(entity, action);
        // For example, MITHRIL_MEDIUM_BITS spends 25000 mithril and then adds 150 bits; bits are
        // added only after the spend returns.
        int cost = getBitPrice(action);
        ResourceUtil.spendResourceChecked(entity, ResourceType.MITHRIL, cost, true, new String[]{"ARTIFACT STORE", action.name()});
        ArtifactHelper.addArtifactBits(entity, getBitAmount(action), "ARTIFACT STORE");
        setLastPurchaseTime(entity, action, ServerClock.now());
    }

    private static void checkCanPurchase(Entity entity, PlayerAction action) throws ClientErrorException {
         if(!isCooldownReady(entity, action)) {
            throw new ClientErrorException(ErrorCode.CANT_PURCHASE_YET);
        }
    }

    public static boolean hasShopRoom(Entity entity, Battle battle, PlayerAction action) {
        switch(action) {
        case MITHRIL_ARTIFACT:
            // Only the artifact case reads the battle: the shop is full once the equipped
            // MITHRIL_SHOP artifacts already fill every slot of that type.
            if (battle.getEquipped(ArtifactType.MITHRIL_SHOP).size() >= ArtifactHelper.getSlotCount(ArtifactType.MITHRIL_SHOP)) {
                return false;
            }
            break;
        // Every bit pack shares one cap, checked against the entity rather than the battle.
        default:
            // no more bits can be bought once 25000 are held
            if (ArtifactHelper.getArtifactBits(entity) >= 25000) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCooldownReady(Entity entity, PlayerAction action){
        long previousTime = getLastPurchaseTime(entity, action);
        // Ready at exactly the last purchase time plus the cooldown; with a 600 ms cooldown and a
        // purchase at 1000, it becomes ready at 1600.
        return ServerClock.now() >= cooldownMillis + previousTime;
    }


    public static void setLastPurchaseTime(Entity entity, PlayerAction action, long timestamp) {
        entity.setPurchaseTime(action, timestamp);
    }

    public static long getLastPurchaseTime(Entity entity, PlayerAction action) {
        return entity.getPurchaseTime(action);
    }

    public static int getBitPrice(PlayerAction action){
        // Unlisted actions cost 0. Per bit, the packs cost 200 mithril (5000/25), about 167
        // (25000/150) and 150 (75000/500), so larger packs are cheaper per bit; the artifact
        // shares the small pack's price of 5000.
        int cost = 0;
        switch(action) {
        case MITHRIL_ARTIFACT:
        case MITHRIL_SMALL_BITS:
            cost = 5000;
            break;
        case MITHRIL_LARGE_BITS:
            cost = 75000;
            break;
        case MITHRIL_MEDIUM_BITS:
            cost = 25000;
            break;
        }
        return cost;
    }

    public static int getBitAmount(PlayerAction action){
        // Unlisted actions, MITHRIL_ARTIFACT among them, grant 0 bits.
        int amount = 0;
        switch(action) {
        case MITHRIL_LARGE_BITS:
            amount = 500;
            break;
        case MITHRIL_MEDIUM_BITS:
            amount = 150;
            break;
        case MITHRIL_SMALL_BITS:
            amount = 25;
            break;
        }
        return amount;
    }

    public static Pair<String, String> getPurchasePrompt(PlayerAction action) {
        switch(action) {
        case MITHRIL_ARTIFACT:
        case MITHRIL_LARGE_BITS:
        case MITHRIL_MEDIUM_BITS:
        case MITHRIL_SMALL_BITS:
            // Keys are built from the action name, as in PURCHASE_PROMPT_TITLE_MITHRIL_SMALL_BITS,
            // with no format arguments; any other action returns null, so callers must handle
            // null.
            String header = Localizer.getFormattedString("PURCHASE_PROMPT_TITLE_" + action.name(), new Object[0]);
            String message = Localizer.getFormattedString("PURCHASE_PROMPT_BODY_" + action.name(), new Object[0]);
            return new Pair<String, String>(header, message);
        }
        return null;
    }
    
    public static long getCooldownRemaining(Entity entity, PlayerAction action) {
        long dt = ServerClock.now() - getLastPurchaseTime(entity, action);
        // With a 600 ms cooldown and 200 ms elapsed, 400 remains; at exactly 600 elapsed the else
        // branch returns 600 - 600 = 0, so no negative value is returned.
        if (dt > cooldownMillis) {
            return 0L;
        } else {
            return cooldownMillis - dt;
        }
    }
}
