/*
 * Spike vine tower logic: when the tower is added, it vines each building in its horizontal range
 * unless that building is walled in on two or more sides or has an armed spike trap on its slot.
 * When two towers claim the same building, the tower with the higher index keeps it. The static
 * wall helpers examine the four orthogonal grid neighbours, and SpikeVineWallTower reuses them.
 * moveToCarriedUnit strips every vine a tower owns, using the shared filter.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.effect.EffectApplier;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class SpikeVineTower extends BuildingAttackBehavior {
    /**
     * This single shared instance is what moveToCarriedUnit passes to TargetFinder.
     */
    public static TargetFilter spikeVineFilter;
    private static final int[][] NEIGHBOR_OFFSETS;

    public SpikeVineTower() {
        super(BuildingType.SPIKE_VINE_TOWER);
    }

    static {
        SpikeVineTower.spikeVineFilter = new SpikeVineFilter();
        // Holds the four orthogonal neighbour offsets only, so diagonal walls are never counted.
        NEIGHBOR_OFFSETS = new int[][] { { -1, 0 }, { 0, 1 }, { 1, 0 }, { 0, -1 } };
    }

    @Override
    public void onBuildingAdded(PlayerState2 building) {
        // A tower with a max count of zero or below vines nothing.
        if (building.getMaxCount() <= 0) {
            return;
        }
        // Range is measured as horizontal distance only, with the range bonus taken from
        // BuildingStats for this tower type.
        RangeFilter rangeFilter = RangeFilter.obtain(BuildingStats.getRangeBonus(BuildingType.SPIKE_VINE_TOWER)).withHorizontalDistance();
        Array<BuildingView> targets = TargetFinder.findAttackTargets(building, rangeFilter, EntityBehaviors.hoverMovement);
        TileGrid tiles = building.getBattle().getTileGrid();
        for (BuildingView v : targets) {
            if (v instanceof PlayerState2) {
                // buildings next to more than one wall can't be vined
                if (isSurroundedByWalls(tiles, (PlayerState2) v)) {
                    continue;
                }
                // buildings with an armed spike trap on their slot can't be vined
                PlayerState2 target = (PlayerState2) v;
                ProductionBuilding trap = EntityBehaviors.findTrapOn(target.getBattle(), target.getId());
                // A spike trap counts as armed when its product is SPIKE, its level cap is above
                // zero and it is not locked.
                if (trap != null && trap.getProduct() == TrapType.SPIKE && trap.getLevelCap() > 0 && !trap.isLocked()) {
                    continue;
                }
                // check if the building is already vined by another spike vine tower
                // the higher index vine tower takes precedence
                StatusEffect effect = target.getEffect(EffectType.SPIKE_VINE);
                if (effect != null && effect.getOwner() instanceof PlayerState2) {
                    PlayerState2 owner = (PlayerState2) effect.getOwner();
                    // The current vine is kept when its owner's index is equal to or higher than
                    // this tower's. A tower at index 3 leaves a vine owned by index 5 alone, but
                    // replaces one owned by index 1.
                    if (owner.getIndex() >= building.getIndex()) {
                        continue;
                    }
                }
                // The old vine is removed before the new one is applied, so a building carries at
                // most one, and a duration of -1 is passed. The applied vine also records this
                // tower's index, which is the value compared above.
                target.removeEffect(EffectType.SPIKE_VINE);
                EffectApplier.apply(building, v, EffectType.SPIKE_VINE, building.getIndex(), MainGame.getStartTime(), -1L);
            }
        }
        // Both the target array and the range filter are pooled, so they are handed back once the
        // loop ends.
        TargetFinder.release(targets);
        RangeFilter.release(rangeFilter);
    }

    @Override
    public void updateIdle(PlayerState2 building) {
    }

    /**
     * Uses a threshold of 1, so the result is true only with two or more counting walls.
     */
    public static boolean isSurroundedByWalls(TileGrid tiles, PlayerState2 building) {
        return isSurroundedByWalls(tiles, building, 1);
    }

    /**
     * Returns true as soon as more than min neighbouring walls count; a building off the grid
     * gives false. Walls carrying an armed spike trap are not counted, so with min 1, two plain
     * walls return true, but one plain wall plus one armed-trap wall returns false.
     */
    public static boolean isSurroundedByWalls(TileGrid tiles, PlayerState2 building, int min) {
        PathNode node = tiles.tileAt(building.getPosition().x, building.getPosition().z);
        if (node == null) {
            return false;
        }
        int count = 0;
        for (int[] offset : SpikeVineTower.NEIGHBOR_OFFSETS) {
            PathNode neighbor = tiles.getTile(node.gridX + offset[0], node.gridY + offset[1]);
            if (neighbor != null && neighbor.entityA instanceof PlayerState2) {
                PlayerState2 wall = (PlayerState2) neighbor.entityA;
                if (wall.getState() == BuildingType.WALL) {
                    // walls with an armed spike trap are not counted
                    ProductionBuilding trap = EntityBehaviors.findTrapOn(wall.getBattle(), wall.getId());
                    if (trap == null || trap.getProduct() != TrapType.SPIKE || trap.getLevelCap() <= 0 || trap.isLocked()) {
                        count++;
                        if (count > min) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike isSurroundedByWalls, this collects every orthogonal WALL neighbour, whatever traps
     * they carry. The array comes from GeometryPools, and it is empty when the building is off the
     * grid.
     */
    public static Array<BuildingView> getAdjacentWalls(TileGrid tiles, PlayerState2 building) {
        Array<BuildingView> adjacentWalls = GeometryPools.obtainArray();
        PathNode node = tiles.tileAt(building.getPosition().x, building.getPosition().z);
        if (node != null) {
            for (int[] offset : SpikeVineTower.NEIGHBOR_OFFSETS) {
                PathNode neighbor = tiles.getTile(node.gridX + offset[0], node.gridY + offset[1]);
                if (neighbor == null || !(neighbor.entityA instanceof PlayerState2)
                        || ((PlayerState2) neighbor.entityA).getState() != BuildingType.WALL) {
                    continue;
                }
                adjacentWalls.add(neighbor.entityA);
            }
        }
        return adjacentWalls;
    }

    /**
     * Finds every target whose SPIKE_VINE effect this building owns and strips it, then returns
     * the pooled array.
     */
    public static void moveToCarriedUnit(PlayerState2 building) {
        Array<BuildingView> vinedTargets = TargetFinder.findAllTargets(building, SpikeVineTower.spikeVineFilter, null, null, null);
        for (BuildingView target : vinedTargets) {
            target.removeEffect(EffectType.SPIKE_VINE);
        }
        TargetFinder.release(vinedTargets);
    }
}
