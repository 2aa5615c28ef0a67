/*
 * Lets a wall attack with a vine borrowed from a nearby spike vine tower. The wall holds the vine
 * as a SPIKE_VINE status effect whose owner is the carrier. On each idle update the carrier is
 * checked, and the code either hands off to the base attack logic or drops the effect and searches
 * for a new carrier. Each attack decrements the carrier's count. When a wall is destroyed or
 * removed, neighbouring walls are given carriers or stripped of vines. Every pooled filter and
 * array taken here is released before the method returns.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.UnitTypeFilter;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.effect.StatusEffectFactory;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.GeometryPools;

/** Wall behavior. When carrying a vine from a spike vine tower, attack with it. */
public class SpikeVineTowerBehavior extends BuildingAttackBehavior {
    /**
     * The vine reaches both air and ground targets within the configured vine range, with no
     * minimum range, no turning and no idle delay.
     */
    public SpikeVineTowerBehavior() {
        super(BuildingType.WALL);
        stats = TargetLayer.AIR_AND_GROUND;
        range = CombatConstants.spikeVineTowerVineRange;
        minRange = 0;
        rotates = false;
        idleDelay = 0;
    }

    @Override
    public void updateIdle(PlayerState2 ref) {
        StatusEffect effect = ref.getEffect(EffectType.SPIKE_VINE);
        if (effect != null) {
            // The vine stays only while the owner is a PlayerState2, is alive and has a positive
            // max count. A DRUID_DISABLE on the carrier pauses attacks without dropping the vine.
            if (effect.getOwner() instanceof PlayerState2 && effect.getOwner().getHealth() > 0 && ((PlayerState2) effect.getOwner()).getMaxCount() > 0) {
                if (!effect.getOwner().hasEffect(EffectType.DRUID_DISABLE)) {
                    super.updateIdle(ref);
                }
            } else {
                // Carrier is gone, dead or out of vines.
                ref.removeEffect(EffectType.SPIKE_VINE);
                moveToCarriedUnit(ref);
            }
        } else {
            // Idle
            ref.addAction(EffectFactory.createDelay(ref, 300000));
        }
    }

    @Override
    public void attackTarget(PlayerState2 ref, BuildingView target) {
        StatusEffect effect = ref.getEffect(EffectType.SPIKE_VINE);
        // Repeats the carrier checks from updateIdle. If any check fails, the attack is skipped
        // and nothing is queued.
        if (effect != null && effect.getOwner() instanceof PlayerState2 && effect.getOwner().getHealth() > 0 && !effect.getOwner().hasEffect(EffectType.DRUID_DISABLE)) {
            PlayerState2 carrier = (PlayerState2) effect.getOwner();
            int maxCount = carrier.getMaxCount();
            if (maxCount > 0) {
                // The attack is created for the carrier but queued on the wall and linked to it.
                AttackBehavior<PlayerState2> attack = EffectFactory.createAttack(carrier, target, null, 1);
                attack.setLinkedUnit(ref);
                ref.addAction(attack);
                // The vine on this wall lashes toward the target (ui/SpikeVineHitListener).
                EventBus.post(com.prirevik.greedforglory.game.events.EventFactory.createBuildingEffectOffsetEvent(ref, effect, target.getPosition()));

                // Decrements the count read above and stores it through setPhase on the carrier.
                // For example, a count of 3 becomes 2 after one lash.
                --maxCount;
                carrier.setPhase(maxCount);
            }
        }
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 ref, PlayerState2 moved) {
        // The search runs only when the destroyed entity is this wall itself. The base handler
        // runs in both cases.
        if (ref == moved) {
            TileGrid tiles = ref.getWorld().getTileGrid();

            Array<BuildingView> walls = SpikeVineTower.getAdjacentWalls(tiles, ref);
            for (int i = 0; i < walls.size; ++i) {
                PlayerState2 currentWall = (PlayerState2) walls.get(i);
                // Drops walls that already carry a vine, or that isSurroundedByWalls reports with
                // argument 2. The index steps back so the element shifted into slot i is not
                // skipped.
                if (currentWall.hasEffect(EffectType.SPIKE_VINE) || SpikeVineTower.isSurroundedByWalls(tiles, currentWall, 2)) {
                    walls.removeIndex(i);
                    i--;
                }

                ProductionBuilding spikeTrap = EntityBehaviors.findTrapOn(ref.getWorld(), currentWall.getId());
                if (spikeTrap != null && spikeTrap.getProduct() == TrapType.SPIKE && spikeTrap.getLevelCap() > 0 && !spikeTrap.isLocked()) {

                }
            }

            if (walls.size > 0) {
                float rangeBonus = BuildingStats.getRangeBonus(BuildingType.SPIKE_VINE_TOWER);

                // Search for a carrier
                RangeFilter range = RangeFilter.obtain(1.0f + rangeBonus).withHorizontalDistance();
                // Candidates are gathered within a horizontal radius of 1 plus the bonus. Each
                // wall below keeps only those whose centre distance is strictly under the bonus
                // itself.
                UnitTypeFilter filter = UnitTypeFilter.obtain(BuildingType.SPIKE_VINE_TOWER);

                Array<BuildingView> candidates = TargetFinder.findAttackTargets(ref, filter, range);
                for (int i = 0; i < walls.size; ++i) {
                    PlayerState2 currentWall = (PlayerState2) walls.get(i);
                    int maxCount = 0;
                    PlayerState2 target = null;

                    for (int k = 0; k < candidates.size; ++k) {
                        PlayerState2 candidate = (PlayerState2) candidates.get(k);

                        // Picks the candidate with the highest getIndex above 0. With indices 3
                        // and 5 both in reach, 5 wins, and a tie keeps the first one found. The
                        // same list serves every wall, so one carrier can supply several walls.
                        if (candidate.getIndex() > maxCount && (EntityBehaviors.distanceBetweenCenters(currentWall, candidate) < rangeBonus)) {
                            maxCount = candidate.getIndex();
                            target = candidate;
                        }
                    }

                    if (target != null) {
                        // The effect takes the chosen index as its value, the current start time,
                        // and -1 as its last argument. The wall is disabled while it carries the
                        // vine.
                        StatusEffectFactory.apply(target, currentWall, EffectType.SPIKE_VINE, maxCount, MainGame.getStartTime(), -1);
                        currentWall.setEnabled(false);
                    }
                }

                // The candidate array and both filters are pooled, so each is released once, after
                // the loop over all walls.
                TargetFinder.release(candidates);
                UnitTypeFilter.release(filter);
                RangeFilter.release(range);
            }

            GeometryPools.release(walls);
        }

        super.onBuildingDestroyed(ref, moved);
    }

    @Override
    public void onBuildingRemoved(PlayerState2 ref) {
        TileGrid tiles = ref.getWorld().getTileGrid();

        Array<BuildingView> nearby = SpikeVineTower.getAdjacentWalls(tiles, ref);
        for (int i = 0; i < nearby.size; ++i) {
            PlayerState2 currentWall = (PlayerState2) nearby.get(i);
            // A neighbour holding a vine loses it when isSurroundedByWalls with argument 0 is true
            // for it. Neighbours without a vine are left alone.
            if (currentWall.hasEffect(EffectType.SPIKE_VINE)) {
                if (SpikeVineTower.isSurroundedByWalls(tiles, currentWall, 0)) {
                    // Remove from calculation
                    currentWall.removeEffect(EffectType.SPIKE_VINE);
                }
            }
        }

        // The carrier search for this wall runs only when it has fewer than two adjacent walls and
        // no vine of its own.
        if (nearby.size < 2 && ref.getEffect(EffectType.SPIKE_VINE) == null) {
            // Search for a carrier
            moveToCarriedUnit(ref);
        }

        GeometryPools.release(nearby);

        super.onBuildingRemoved(ref);
    }

    /**
     * Differs from the destroy-time search in three ways: it uses the plain bonus as the filter
     * radius, it uses the noMovement filter, and it requires a positive max count on the
     * candidate. The highest getIndex wins. If none qualifies, the wall is left unchanged.
     */
    private void moveToCarriedUnit(PlayerState2 unit) {
        float rangeBonus = BuildingStats.getRangeBonus(BuildingType.SPIKE_VINE_TOWER);

        // Search for a carrier
        RangeFilter range = RangeFilter.obtain(rangeBonus).withHorizontalDistance();
        UnitTypeFilter filter = UnitTypeFilter.obtain(BuildingType.SPIKE_VINE_TOWER);

        PlayerState2 target = null;
        int maxCount = 0;

        Array<BuildingView> candidates = TargetFinder.findAttackTargets(unit, filter, EntityBehaviors.noMovement, range);
        for (int i = 0; i < candidates.size; ++i) {
            PlayerState2 candidate = (PlayerState2) candidates.get(i);
            if (candidate.getMaxCount() > 0 && candidate.getIndex() > maxCount && (EntityBehaviors.distanceBetweenCenters(unit, candidate) < rangeBonus)) {
                maxCount = candidate.getIndex();
                target = candidate;
            }
        }

        if (target != null) {
            StatusEffectFactory.apply(target, unit, EffectType.SPIKE_VINE, maxCount, MainGame.getStartTime(), -1);
            unit.setEnabled(false);
        }

        TargetFinder.release(candidates);
        UnitTypeFilter.release(filter);
        RangeFilter.release(range);
    }
}
