/*
 * Prices and applies diamond purchases that top up gold, iron or mithril storage, and classifies
 * store product ids. getTreasureFillAmount turns a fill action into an amount that fits free
 * storage, calculateFillCost maps it to diamonds by piecewise linear interpolation over two
 * parallel tables and applies any active discount timer, and applyTreasurePurchase spends the
 * diamonds and credits the resource; purchaseTreasure wraps that in an ActionQueue action. Product
 * helpers compare ids with the pack and bundle names set in the static block.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TreasureActions {
	public static String diamondPack1;
	public static String diamondPack2;
	public static String diamondPack3;
	public static String diamondPack4;
	public static String diamondPack5;
	public static String otpBundle;
	public static String starterBundle;
	/**
	 * Parallel arrays of equal length, both increasing, read by interpolateDiamondCost.
	 */
	private static final int[] amountThresholds;
	private static final int[] diamondCosts;
	private static final List<String> bundleProductIds;

	/**
	 * True when any bundle id equals the product id or ends it after a dot.
	 */
	public static boolean isBundleProduct(final String productId) {
		final Iterator<String> iterator = TreasureActions.bundleProductIds.iterator();
		while (iterator.hasNext()) {
			if (matchesProductId(productId, iterator.next())) {
				return true;
			}
		}
		return false;
	}

	public static boolean matchesProductId(final String productId, final String bundleId) {
		// Equal lengths need an exact match; otherwise the bundle id must follow a dot, so
		// "store.starter_bundle" matches "starter_bundle" but "xstarter_bundle" does not.
		if (productId.length() == bundleId.length()) {
			return productId.equals(bundleId);
		}
		return productId.endsWith("." + bundleId);
	}

	/**
	 * Keeps the text after the last dot: "a.b.c" gives "c", and an id without a dot comes back as
	 * is.
	 */
	public static String stripPackagePrefix(final String productId) {
		final int lastIndex = productId.lastIndexOf('.');
		if (lastIndex >= 0) {
			return productId.substring(lastIndex + 1);
		}
		return productId;
	}

	/**
	 * Full fills return the free space, negative if storage is over capacity. Half and tenth fills
	 * return their share only if it fits, otherwise 0. Example: capacity 1000 and gold 600 leave
	 * 400 free, so HALF_GOLD (500) gives 0 while TEN_GOLD gives 100.
	 */
	public static int getTreasureFillAmount(final Battle battle, final Entity entity, final PlayerAction playerAction) {
		int amount = 0;
		switch (playerAction) {
			case FILL_GOLD: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle);
				final int gold = entity.getGold();
				return storageCapacity - gold;
			}
			case FILL_IRON: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.IRON, battle);
				final int iron = entity.getIron();
				return storageCapacity - iron;
			}
			case HALF_GOLD: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle);
				final int gold = entity.getGold();
				final int half = (int)(storageCapacity * 0.5f);
				if (half <= storageCapacity - gold) {
					amount = half;
				}
				return amount;
			}
			case HALF_IRON: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.IRON, battle);
				final int iron = entity.getIron();
				final int half = (int)(storageCapacity * 0.5f);
				if (half <= storageCapacity - iron) {
					amount = half;
				}
				return amount;
			}
			case TEN_GOLD: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle);
				final int gold = entity.getGold();
				final int tenth = (int)(storageCapacity * 0.1f);
				if (tenth <= storageCapacity - gold) {
					amount = tenth;
				}
				return amount;
			}
			case TEN_IRON: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.IRON, battle);
				final int iron = entity.getIron();
				final int tenth = (int)(storageCapacity * 0.1f);
				if (tenth <= storageCapacity - iron) {
					amount = tenth;
				}
				return amount;
			}
			case FILL_MITHRIL: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle);
				final int mithril = entity.getMithril();
				return storageCapacity - mithril;
			}
			case HALF_MITHRIL: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle);
				final int mithril = entity.getMithril();
				final int half = (int)(storageCapacity * 0.5f);
				if (half <= storageCapacity - mithril) {
					amount = half;
				}
				return amount;
			}
			case TEN_MITHRIL: {
				final int storageCapacity = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle);
				final int mithril = entity.getMithril();
				final int tenth = (int)(storageCapacity * 0.1f);
				if (tenth <= storageCapacity - mithril) {
					amount = tenth;
				}
				return amount;
			}
			default: {
				return 0;
			}
		}
	}

	public static int calculateFillCost(final int amount, final Entity entity, final ResourceType resourceType) {
		int cost;
		if (resourceType == ResourceType.MITHRIL) {
			// Mithril is priced on the same curve at a hundred times its amount: 5 mithril costs
			// as much as 500 gold, 3 diamonds.
			cost = interpolateDiamondCost(amount * 100);
		} else {
			cost = interpolateDiamondCost(amount);
		}
		// Gold and iron use the resource-fill timer, mithril its own; the percent comes from the
		// timer value with 30 as the parse fallback, and the result is rounded up. Example: 9
		// diamonds at 30 percent is 6.3, charged as 7.
		if (resourceType != ResourceType.MITHRIL
				&& BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, entity)) {
			final float discountPercent = ParseUtil
					.parseFloatOr(BonusTimers.getValue(TimedEventType.CHEAPER_RESOURCE_FILL), 30.0f);
			cost = (int) Math.ceil(cost * (1.0f - discountPercent / 100.0f));
		} else if (resourceType == ResourceType.MITHRIL
				&& BonusTimers.isActive(TimedEventType.CHEAPER_MITHRIL_FILL, entity)) {
			final float discountPercent = ParseUtil
					.parseFloatOr(BonusTimers.getValue(TimedEventType.CHEAPER_MITHRIL_FILL), 30.0f);
			cost = (int) Math.ceil(cost * (1.0f - discountPercent / 100.0f));
		}
		return cost;
	}

	/**
	 * Amounts up to the first threshold cost the first price; between thresholds the cost rises
	 * one diamond per amountPerDiamond units above the lower threshold. Example: 550 lies in
	 * 100..1000, whose 900-unit span and 4-diamond span give 225 per diamond; 450 over adds 2, so
	 * 1 + 2 = 3. Zero, negative and above-last-threshold amounts cost 0.
	 */
	private static int interpolateDiamondCost(final int amount) {
		if (amount <= 0) {
			return 0;
		}
		if (amount <= TreasureActions.amountThresholds[0]) {
			return TreasureActions.diamondCosts[0];
		}
		for (int i = 1; i < TreasureActions.amountThresholds.length; ++i) {
			if (amount <= TreasureActions.amountThresholds[i]) {
				final int offset = amount - TreasureActions.amountThresholds[i - 1];
				final float offsetValue = (float)offset;
				final int thresholdSpan = TreasureActions.amountThresholds[i] - TreasureActions.amountThresholds[i - 1];
				final int costSpan = TreasureActions.diamondCosts[i] - TreasureActions.diamondCosts[i - 1];
				// amount per diamond is truncated to a whole number
				final int amountPerDiamond = thresholdSpan / costSpan;
				final float extraCost = offsetValue / amountPerDiamond;
				final float baseCost = (float)TreasureActions.diamondCosts[i - 1];
				return Math.round(baseCost + extraCost);
			}
		}
		return 0;
	}

	public static void purchaseTreasure(final Battle battle, final Entity entity, final PlayerAction playerAction) {
		try {
			// gives the catch below a statement that can throw the checked exception
			if (false) {
				throw (ClientErrorException) null;
			}
			// The battle id is recorded as the action's target.
			ActionQueue.beginAction(playerAction, battle.getId(), null, null);
			applyTreasurePurchase(battle, entity, playerAction);
			ActionQueue.commitAction();
		} catch (ClientErrorException ex) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(ex));
		}
	}

	/**
	 * Returns before spending when the amount is 0 or less, so a full storage or a share that does
	 * not fit costs nothing. Diamonds are spent first, and the credit is uncapped because the
	 * amount already fits the free space.
	 */
	public static void applyTreasurePurchase(final Battle battle, final Entity entity, final PlayerAction playerAction) {
		final int treasureFillAmount = getTreasureFillAmount(battle, entity, playerAction);
		if (treasureFillAmount <= 0) {
			return;
		}
		final int fillCost = calculateFillCost(treasureFillAmount, entity,
				getFillResourceType(playerAction));
		if (fillCost > 0) {
			ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, fillCost, "purchase treasure",
					playerAction.name());
		}
		switch (playerAction) {
			case FILL_GOLD:
			case HALF_GOLD:
			case TEN_GOLD: {
				entity.setGold(treasureFillAmount + entity.getGold(), "purchase treasure", playerAction.name());
				break;
			}
			case FILL_IRON:
			case HALF_IRON:
			case TEN_IRON: {
				entity.setIron(treasureFillAmount + entity.getIron(), "purchase treasure", playerAction.name());
				break;
			}
			case FILL_MITHRIL:
			case HALF_MITHRIL:
			case TEN_MITHRIL: {
				entity.setMithril(treasureFillAmount + entity.getMithril(), "purchase treasure", playerAction.name());
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Other actions fall back to GOLD, but their fill amount is 0, so applyTreasurePurchase
	 * returns before pricing them.
	 */
	private static ResourceType getFillResourceType(final PlayerAction playerAction) {
		switch (playerAction) {
			case FILL_GOLD:
			case HALF_GOLD:
			case TEN_GOLD: {
				return ResourceType.GOLD;
			}
			case FILL_IRON:
			case HALF_IRON:
			case TEN_IRON: {
				return ResourceType.IRON;
			}
			case FILL_MITHRIL:
			case HALF_MITHRIL:
			case TEN_MITHRIL: {
				return ResourceType.MITHRIL;
			}
			default: {
				return ResourceType.GOLD;
			}
		}
	}

	/**
	 * The id is lowercased and checked against packs 1 to 5 in order, so the first pack name it
	 * contains wins; 0 means none matched.
	 */
	public static int getDiamondPackIndex(final String productId) {
		final String lowerCase = productId.toLowerCase();
		if (lowerCase.contains(TreasureActions.diamondPack1)) {
			return 1;
		}
		if (lowerCase.contains(TreasureActions.diamondPack2)) {
			return 2;
		}
		if (lowerCase.contains(TreasureActions.diamondPack3)) {
			return 3;
		}
		if (lowerCase.contains(TreasureActions.diamondPack4)) {
			return 4;
		}
		if (lowerCase.contains(TreasureActions.diamondPack5)) {
			return 5;
		}
		return 0;
	}

	static {
		diamondPack1 = "diamonds1";
		diamondPack2 = "diamonds2";
		diamondPack3 = "diamonds3";
		diamondPack4 = "diamonds4";
		diamondPack5 = "diamonds5";
		otpBundle = "otpbundle1_7";
		starterBundle = "starter_bundle";
		// Example points: 100 costs 1 diamond, 1000 costs 5, 10000 costs 25.
		amountThresholds = new int[]{100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
		diamondCosts = new int[]{1, 5, 25, 125, 600, 3000, 30000};
		bundleProductIds = new ArrayList<String>(2);
		TreasureActions.bundleProductIds.add(otpBundle);
		TreasureActions.bundleProductIds.add(starterBundle);
	}
}
