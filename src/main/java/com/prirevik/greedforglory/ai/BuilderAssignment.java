/*
 * Tracks which building each builder unit works on, in one static map shared by every instance and
 * the static helpers, and moves builders between job sites and builder shops. assignIdleBuilder
 * takes a builder parked at a BUILDER_SHOP and sends it to a site. releaseBuilder sends a site's
 * builder back to the first shop no other builder claims. Each reassignment queues a path through
 * moveBuilderTo and then records the new target, which onSpawned and onDeath turn into a walk
 * followed by hammering.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.IterableUtils;

import java.util.Random;
import java.util.WeakHashMap;

public class BuilderAssignment implements EntityListener {
    /**
     * Weak keys let an entry drop once its builder is otherwise unreachable; a builder missing
     * from the map has no target, and get returns null for it.
     */
    private static final WeakHashMap<BarracksBuilding, BuildingView> builderAssignments = new WeakHashMap();

    @Override
    public void onSpawned(BarracksBuilding builder) {
        // Spawning runs the same routine as onDeath, so a builder that already has a recorded
        // target heads to it at once.
        this.onDeath(builder);
    }

    @Override
    public void onDeath(BarracksBuilding builder) {
        // Nothing is queued without a target, or when PathFinder.findRandomPath returns null.
        BuildingView target = getBuilderTarget(builder);
        Battle world = builder.getWorld();
        Random random = world.getRandom();
        if (target != null) {
            ActionSequence path;
            if ((path = PathFinder.findRandomPath(world, builder, target)) != null) {
                builder.addAction(path);
                builder.addAction(ActionFactory.createMoveTo(builder, target.getPosition()));
                // Hammers 2 to 5 times: nextInt(4) yields 0 to 3, so a draw of 0 gives 2 repeats
                // and a draw of 3 gives 5.
                builder.addAction(ActionFactory.createRepeatedAnimation(builder, AnimState.hammer, random.nextInt(4) + 2));
            }
        }
    }

    @Override
    public void onBuildingHit(BarracksBuilding builder, PlayerState2 building) {
    }

    public static void setBuilderTarget(BarracksBuilding builder, BuildingView target) {
        builderAssignments.put(builder, target);
    }

    public static BuildingView getBuilderTarget(BarracksBuilding builder) {
        return builderAssignments.get(builder);
    }

    public static void assignIdleBuilder(BuildingView building) {
        for (BarracksBuilding builder : building.getWorld().getDefenderUnits()) {
            if (builder.getUnitType() != UnitType.BUILDER) {
                continue;
            }

            // A null target fails the instanceof test, so only builders currently assigned to a
            // builder shop are picked. The break stops after the first one, so at most one builder
            // moves per call, and none when no builder is at a shop.
            BuildingView current = getBuilderTarget(builder);
            if (current instanceof PlayerState2 && ((PlayerState2) current).getState() == BuildingType.BUILDER_SHOP) {
                builder.setActive(true);
                moveBuilderTo(builder, building, 1.5F);
                setBuilderTarget(builder, building);
                break;
            }
        }
    }

    /**
     * The name the building actions use when a builder's job ends: see assignBuilderToShop.
     */
    public static void releaseBuilder(BuildingView building) {
        assignBuilderToShop(building);
    }

    public static void assignBuilderToShop(BuildingView building) {
        Battle world = building.getWorld();
        for (BarracksBuilding builder : world.getDefenderUnits()) {
            if (builder.getUnitType() == UnitType.BUILDER) {
                BuildingView current = getBuilderTarget(builder);
                // Only the first builder assigned to this building is handled, and both returns
                // end the method; if no shop is free, that builder keeps its old target.
                if (current != null && current.equals(building)) {
                    for (PlayerState2 shop : world.getBuildings()) {
                        if (shop.getState() == BuildingType.BUILDER_SHOP && isShopFree(shop)) {
                            builder.setActive(true);
                            moveBuilderTo(builder, shop, 1.0F);
                            setBuilderTarget(builder, shop);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Every speed on the path is scaled by speedScale: 1.5 toward a job site, 1.0 back to a shop.
     * If no path is found, nothing is queued, though callers still record the new target.
     */
    private static void moveBuilderTo(BarracksBuilding builder, BuildingView target, float speedScale) {
        Battle world = builder.getWorld();
        Vector3 position = target.getPosition();
        ActionSequence path;
        if ((path = PathFinder.getInstance().getPathToPoint(world, builder, position.x, position.z)) != null) {
            SteeringBehavior.scaleSpeeds(path, speedScale);
            builder.addAction(path);
        }

    }

    /**
     * The builder being sent from a job site still targets that site here, so it does not block
     * the shop it is about to claim.
     */
    public static boolean isShopFree(PlayerState2 shop) {
        for (BarracksBuilding builder : IterableUtils.asIterable(shop.getWorld().getDefenderUnits())) {
            if (builder.getUnitType() != UnitType.BUILDER) {
                continue;
            }

            BuildingView current = getBuilderTarget(builder);
            if (current != null && current.equals(shop)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView target) {
    }

    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding other, BuildingView target) {
    }

    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding other) {
    }

    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding target) {
    }

    @Override
    public void onAttackStarted(BarracksBuilding unit, BarracksBuilding other, boolean flag) {
    }

    @Override
    public boolean isPassable(TimedBuilding entity, Vector3 point) {
        return false;
    }

    @Override
    public void onPositionChanged(TimedBuilding entity, TimedBuilding other) {
    }

    @Override
    public void onDamageTaken(BarracksBuilding unit, float amount) {
    }

    @Override
    public void onKilled(BarracksBuilding unit, BuildingView attacker) {
    }
}
