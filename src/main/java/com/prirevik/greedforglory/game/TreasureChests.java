/*
 * Turns a dug-up treasure obstacle into treasure chests and sells treasure keys for diamonds. Both
 * completeDigForTreasure and finishObstacle end in placeTreasureChests, which picks chest
 * positions around the obstacle, removes it and adds the chests under one id. The dig path runs
 * inside an ActionQueue action that is begun and then committed, or aborted on
 * ClientErrorException, except when the building override flag is on. Key purchases follow the
 * same begin, commit or abort pattern and then flush pending actions.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.HeroLevelEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;

/**
 * Handles treasure chests
 */
public class TreasureChests {

	/** @return if the given resource building is a treasure chest */
	public static boolean isTreasure(ResourceBuilding resource) {
		return isTreasure(resource.getResourceType());
	}

	/** @return if the given resource type is a treasure chest */
	public static boolean isTreasure(ObstacleType resource) {
		switch (resource) {
			case TREASURE_X_LARGE:
			case TREASURE_X_MEDIUM:
			case TREASURE_X_SMALL:
				return true;
			default:
				return false;
		}
	}

	/** @return number of treasure chests to place based on building */
	public static int getTreasureChestCount(ResourceBuilding building) {
		int initialCount;
		switch (building.getResourceType()) {
			case TREASURE_X_LARGE:
				initialCount = 3;
				break;
			case TREASURE_X_MEDIUM:
				initialCount = 2;
				break;
			case TREASURE_X_SMALL:
				initialCount = 1;
				break;
			default:
				initialCount = 0;
				break;
		}
		// Larger treasures give more chests, but the count never exceeds the obstacle's footprint
		// width, so a large treasure only two cells wide gives 2.
		return Math.min(initialCount, ObstacleStats.getSize(building.getResourceType()).getWidth());
	}

	/**
	 * Completes digging up a treasure obstacle and places its chests
	 */
	public static void completeDigForTreasure(ResourceBuilding shop, Battle battle, Entity player, long currentTime) {
		// The battle's next entity id becomes the chests' id and is also recorded as the action's
		// string argument.
		long time = battle.getNextEntityId();
		// With the override on, chests are placed with no queued action and no HeroLevelEvent.
		if (BuildingFlags.isOverrideEnabled()) {
			placeTreasureChests(time, shop, battle, player, currentTime);
		} else {
			try {
				ActionQueue.beginAction(PlayerAction.COMPLETE_DIG_FOR_TREASURE, shop.getStartTime(), null, String.valueOf(time));

				// Set the action time to the current time
				ActionQueue.setCurrentActionTime(currentTime);
				placeTreasureChests(time, shop, battle, player, currentTime);
				EventBus.post(new HeroLevelEvent(shop, 0));
				ActionQueue.commitAction();
			} catch (ClientErrorException e) {
				ActionQueue.abortAction();
				EventBus.dispatchNow(new ValueEvent(e));
			}
		}
	}

	/**
	 * Spawns treasure chests for given shop
	 * @return chests that were placed
	 */
	public static Array<Vector3> placeTreasureChests(long time, ResourceBuilding shop, Battle battle, Entity player, long currentTime) {
		final int targetChestCount = TreasureChests.getTreasureChestCount(shop);
		Array<Vector3> chests = new Array<Vector3>(targetChestCount);
		TileGrid grid = battle.getTileGrid();
		Vector3 shopPos = shop.getPosition();
		final float shopX = shopPos.x + (grid.getCellSize() / 2f);
		final float shopZ = shopPos.z + (grid.getCellSize() / 2f);
		// The first chest always sits at the obstacle's cell center and counts toward the target,
		// so a small treasure (1 chest) skips the search entirely.
		chests.add(new Vector3(shopX, 0, shopZ));

		// The search square is the target plus 3 cells. For 3 chests, gridSize is 5, coordinates
		// run 0 to 5 and center is 2.5 cells, so offsets run from -2.5 to +2.5 cells around the
		// obstacle.
		int gridSize = targetChestCount + 4 - 1;
		float center = (gridSize) / 2f * grid.getCellSize();

		// These flags indicate if we've found a place to place a chest based on
		// the downer left (-X,-Z) and upper right (+X,+Z) direction symmetry
		boolean minusSymmetryPlaced = false;
		boolean plusSymmetryPlaced = false;

		// Border cells are tried in walk order. Each supplies one candidate on the plus side and
		// its mirror on the minus side, and each side accepts at most one chest, so the loop adds
		// no more than two.
		for (Vector2 position : gridOffsets(gridSize)) {
			// Don't check for more placements if we already have our chests
			if (chests.size >= targetChestCount) {
				break;
			}
			if (!plusSymmetryPlaced) {
				final float possibleX = shopX + (position.x * grid.getCellSize() - center);
				final float possibleZ = shopZ + (position.y * grid.getCellSize() - center);
				// A candidate must be placeable on the tile grid and at least 2 cells away, in x
				// or z, from every chest already chosen, the center chest included.
				boolean canPlace = grid.canPlaceAt(ObstacleType.TREASURE_CHEST, new Vector2(possibleX, possibleZ), 1);
				for (Vector3 possiblePosition : chests) {
					if (Math.abs(possiblePosition.x - possibleX) < 2 * grid.getCellSize() && Math.abs(possiblePosition.z - possibleZ) < 2
							* grid.getCellSize()) {
						canPlace = false;
						break;
					}
				}
				if (canPlace) {
					plusSymmetryPlaced = true;
					chests.add(new Vector3(possibleX, 0, possibleZ));
				}
			}
			if (chests.size >= targetChestCount) {
				break;
			}
			if (!minusSymmetryPlaced) {
				// Mirror of the plus candidate through the obstacle center, checked the same way.
				final float possibleX = shopX - (position.x * grid.getCellSize() - center);
				final float possibleZ = shopZ - (position.y * grid.getCellSize() - center);
				boolean canPlace = grid.canPlaceAt(ObstacleType.TREASURE_CHEST, new Vector2(possibleX, possibleZ), 1);
				for (Vector3 possiblePosition : chests) {
					if (Math.abs(possiblePosition.x - possibleX) < 2 * grid.getCellSize() && Math.abs(possiblePosition.z - possibleZ) < 2
							* grid.getCellSize()) {
						canPlace = false;
						break;
					}
				}
				if (canPlace) {
					minusSymmetryPlaced = true;
					chests.add(new Vector3(possibleX, 0, possibleZ));
				}
			}

		}
		// Pad with locations just in the downer left and upper right of building
		if (chests.size < targetChestCount) {
			// Padding positions one cell diagonally off the center are added without the placement
			// or spacing checks.
			chests.add(new Vector3(shopX - grid.getCellSize(), 0, shopZ - grid.getCellSize()));
		}
		if (chests.size < targetChestCount) {
			chests.add(new Vector3(shopX + grid.getCellSize(), 0, shopZ + grid.getCellSize()));
		}
		
		// The obstacle is removed before the chests are added under the single id, and the same
		// position list is returned.
		BuilderAssignment.assignBuilderToShop(shop);
		battle.remove(shop);
		battle.addObstacles(time, ObstacleType.TREASURE_CHEST, chests);
		return chests;
	}

	/**
	 * A border walk of size+1 cells per side, since coordinates run from 0 to size inclusive.
	 */
	public static Iterable<Vector2> gridOffsets(final int size) {
		return new GridIterable(size);
	}

	/**
	 * Finishes the obstacle immediately for diamonds and places its chests
	 */
	public static void finishObstacle(long time, ResourceBuilding shop, Battle battle, Entity player, long currentTime) {
		// The diamond cost is derived from the time subtractTimes computes between the stored
		// amount and currentTime. A failed spend throws before any chest is placed.
		final int diamondsNeeded = BuildingTimes.getFinishDiamondCost(player, shop, BuildingTimes.subtractTimes(shop.getStoredAmount(), currentTime));
		// A zero cost skips spending altogether.
		if (diamondsNeeded > 0) {
			ResourceUtil.spendResource(player, ResourceType.DIAMONDS, diamondsNeeded, "finish obstacle", shop.getResourceType().name());
		}
		placeTreasureChests(time, shop, battle, player, currentTime);
		EventBus.post(new HeroLevelEvent(shop, 0));
	}

	/** Buys a treasure key with diamonds */
	public static void buyTreasureKey(Entity player) {
		// The action is keyed by the player's id. Whether the purchase succeeds or is aborted,
		// pending actions are flushed afterwards.
		try {
			ActionQueue.beginAction(PlayerAction.BUY_KEY, player.getId(), null, null);
			buyKeyWithDiamonds(player);
			ActionQueue.commitAction();
		} catch (ClientErrorException e) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(e));
		}
		ActionQueue.flushPendingActions();
	}

	public static void buyKeyWithDiamonds(Entity player) {
		try {
			// Spends the current key price in diamonds first, so a failed spend throws before the
			// key count changes; the catch rethrows the same exception unchanged.
			ResourceUtil.spendResource(player, ResourceType.DIAMONDS, TreasureChestRewards.getCheaperKeysPercent(player), "buy treasure key");
			player.setKeys(player.getKeys()+1,	"BoughtWithDiamonds");
		} catch (ClientErrorException e) {
			throw e;
		}
		
	}
}
