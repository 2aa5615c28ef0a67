/*
 * Gives a barrack an ambient wandering plan whenever it spawns or its death hook fires. The plan
 * is a queue of actions on the barrack. Sometimes it walks and drops onto the town center.
 * Otherwise it paths to a randomly chosen building or resource building and then cheers or idles.
 * If no target is chosen, it paths to a random tile. The two static helpers queue the door, move
 * and fall steps used for the town-center visit. Other hooks are empty, and isPassable returns
 * false.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.DoorBehavior;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.Random;

/** Causes barracks to wander. */
public class WorldAmbientBehavior implements EntityListener {

    @Override
    public void onSpawned(BarracksBuilding barrack) {
        // Spawning reuses the death-time logic, so a new barrack gets the same wandering plan.
        onDeath(barrack);

    }

    @Override
    public void onAttacked(BarracksBuilding barrack, BuildingView attacker) {
        // Do nothing
    }

    @Override
    public void onBuildingHit(BarracksBuilding barrack, PlayerState2 building) {
        // Do nothing
    }

    @Override
    public void onDeath(BarracksBuilding barrack) {
        PlayerState2 townCenter = null;
        BuildingView target = null;
        Battle battle = barrack.getWorld();
        TileGrid tiles = battle.getTileGrid();
        Random random = battle.getRandom();

        int numUnits = 0, unitIndex = 0;
        // One pass counts the players that isValidBuilding accepts and remembers a town center. If
        // there are several, the last one seen is kept.
        for (PlayerState2 building : battle.getPlayers()) {
            if (isValidBuilding(building)) {
                numUnits++;
            }

            if (building.getState() == BuildingType.TOWN_CENTER) {
                townCenter = building;
            }
        }

        // Runs on a 25% roll, only when the town center is more than 20 units away, compared as
        // squared distance against 400. It queues the walk and drop, a pause of 5000 to 7999, then
        // the landing.
        if (townCenter != null && random.nextFloat() < 0.25f && townCenter.getPosition().dst2(barrack.getPosition()) > 20 * 20) {
            dropFromAbove(barrack, townCenter, 1.0f);
            barrack.addAction(EffectFactory.createDelay(barrack, random.nextInt(3000) + 5000));
            landOnBuilding(barrack, townCenter, 1.0f);
        } else {
            // Resource buildings are counted only in this branch, and isValidUnit accepts every
            // one of them.
            for (ResourceBuilding building : battle.getResourceBuildings()) {
                if (isValidUnit(building)) {
                    numUnits++;
                }
            }

            if (numUnits > 0) {
                int desiredUnit = random.nextInt(numUnits);
                for (PlayerState2 building : battle.getPlayers()) {
                    if (!isValidBuilding(building)) {
                        continue;
                    }

                    // unitIndex keeps counting across both loops, so desiredUnit picks uniformly
                    // from all valid players and then resources. Example: 3 valid players and 2
                    // resources give numUnits 5. A roll of 4 passes the players at 0 to 2 and
                    // lands on the second resource.
                    if (desiredUnit <= unitIndex++) {
                        target = building;
                        break;
                    }
                }

                // Keep counting on from the buildings already passed
                if (target == null) {
                    for (ResourceBuilding building : battle.getResourceBuildings()) {
                        if (!isValidUnit(building)) {
                            continue;
                        }

                        if (desiredUnit <= unitIndex++) {
                            target = building;
                            break;
                        }
                    }
                }
            }

            if (target != null) {
                ActionSequence<BarracksBuilding> moveTo = PathFinder.findRandomPath(battle, barrack, target);
                if (moveTo != null) {
                    barrack.addAction(moveTo);
                    // After arriving, 35% of barracks cheer for 2 to 4 and the rest idle for 10 to
                    // 19. If findRandomPath returns null, nothing is queued.
                    if (random.nextFloat() < 0.35f) {
                        barrack.addAction(EffectFactory.createBuff(barrack, AnimState.cheer, random.nextInt(3) + 2));
                    } else {
                        barrack.addAction(EffectFactory.createBuff(barrack, AnimState.idle, random.nextInt(10) + 10));
                    }
                }
            } else {
                // With no target, a random tile is converted to world coordinates and used as the
                // path goal. A failed path leaves the barrack with no new actions.
                int x = random.nextInt(tiles.getCols());
                int z = random.nextInt(tiles.getRows());

                ActionSequence<BarracksBuilding> moveTo = PathFinder.getInstance().getPathTo(battle, barrack, tiles.columnToWorldX(x), tiles.rowToWorldZ(z));

                if (moveTo != null) {
                    barrack.addAction(moveTo);
                    barrack.addAction(EffectFactory.createBuff(barrack, AnimState.idle));
                }
            }
        }

    }

    @Override
    public void onAttackHit(BarracksBuilding barrack, BarracksBuilding target, BuildingView telegraph) {
        // Do nothing
    }

    @Override
    public void onDamageTaken(BarracksBuilding barrack, float damage) {
        // Do nothing
    }

    @Override
    public void onKilled(BarracksBuilding barrack, BuildingView death) {
        // Do nothing
    }

    @Override
    public void onTargetFound(BarracksBuilding barrack, BarracksBuilding target) {
        // Do nothing
    }

    @Override
    public void onTargetLost(BarracksBuilding barrack, BarracksBuilding target) {
        // Do nothing
    }

    @Override
    public void onAttackStarted(BarracksBuilding barrack, BarracksBuilding target, boolean isMelee) {
        // Do nothing
    }

    private boolean isValidUnit(ResourceBuilding unitHealth) {
        return true;
    }

    /**
     * Walls and town centers are excluded as wander destinations, and every other state is
     * accepted.
     */
    private boolean isValidBuilding(PlayerState2 building) {
        switch (building.getState()) {
            case WALL:
            case TOWN_CENTER:
                return false;
        }
        return true;
    }

    @Override
    public boolean isPassable(TimedBuilding park, Vector3 toPos) {
        return false;
    }

    @Override
    public void onPositionChanged(TimedBuilding moved, TimedBuilding moving) {
        // Do nothing
    }

    /**
     * Queues, in order, a DoorBehavior for the building, a move to the building's position, and a
     * projectile fall. The fall aims two cells along +z of the building at height 0, with its
     * speed multiplied by tileScale.
     */
    public static void landOnBuilding(BarracksBuilding barrack, PlayerState2 building, float tileScale) {
        barrack.addAction(new DoorBehavior(building));

        Vector3 buildingPos = building.getPosition();
        float height = barrack.getWorld().getTileGrid().getCellSize();
        SteeringBehavior fall = EffectFactory.createProjectile(barrack, buildingPos.x + height * 0.0f, 0.0f, buildingPos.z + height * 2.0f);

        // Scale the speed...
        fall.setSpeed(fall.getSpeed() * tileScale);

        barrack.addAction(EffectFactory.createMoveTo(barrack, building.getPosition()));
        barrack.addAction(fall);
    }

    public static void dropFromAbove(BarracksBuilding barrack, PlayerState2 building, float tileScale) {
        Vector3 buildingPos = building.getPosition();
        float height = barrack.getWorld().getTileGrid().getCellSize();
        // Paths to the point two cells along +z of the building and scales every step's speed by
        // tileScale. If no path exists, nothing at all is queued.
        ActionSequence<BarracksBuilding> moveTo = PathFinder.getInstance().getPathToEndpoint(barrack.getWorld(), barrack, buildingPos.x + height * 0.0f, buildingPos.z + height * 2.0f);

        if (moveTo != null) {
            SteeringBehavior.scaleSpeeds(moveTo, tileScale);

            barrack.addAction(moveTo);

            DoorBehavior door = new DoorBehavior(building);

            // After the path come a move onto the building's position, an idle animation, the
            // door, and then a fall to the building's own x and z at height 0, sped up by
            // tileScale.
            barrack.addAction(EffectFactory.createMoveTo(barrack, building.getPosition()));
            barrack.addAction(EffectFactory.createBuff(barrack, AnimState.idle));
            barrack.addAction(door);

            SteeringBehavior fall = EffectFactory.createProjectile(barrack, buildingPos.x, 0.0f, buildingPos.z);

            // Scale the speed...
            fall.setSpeed(fall.getSpeed() * tileScale);

            barrack.addAction(fall);
        }
    }
}
