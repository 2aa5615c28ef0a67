/*
 * Picks ambient, mostly random activities for units and queues them as actions on the unit through
 * listener callbacks. On spawn and in onDeath, a sleeping hero is first hidden or put to rest by
 * tryRestOrHide. Otherwise onDeath rolls a chain of chances scaled by the world's tick rate,
 * trying a visit to the town centre, drills near the training grounds, type-specific errands and a
 * walk home, and falls back to idling. Every roll draws from the world's shared Random, so the
 * order of the draws decides the outcome. findAndActOn and collectRingTiles pick a target entity
 * and a free standing tile for the errands.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.FacingTurner;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Only onSpawned, onDeath and onPositionChanged queue anything; the other callbacks have empty
 * bodies, and isPassable always answers false.
 */
public class UnitBehavior implements EntityListener {

    @Override
    public void onSpawned(final BarracksBuilding me) {
        // A sleeping hero already has its rest or hide action queued by tryRestOrHide, so only
        // awake units are sent home.
        if (!tryRestOrHide(me)) {
            goHome(me);
        }
    }

    @Override
    public void onDeath(final BarracksBuilding me) {
        // When tryRestOrHide returns true, the sleep or invisibility action is already queued, so
        // no ambient activity is added on top of it.
        if (tryRestOrHide(me)) return;

        final Battle w = me.getWorld();
        Random rnd = w.getRandom();

        // A non-zero value for the unit type replaces the unit's height before any movement is
        // queued; zero leaves y unchanged.
        float moveY = PathFinder.getMovementCost(me.getUnitType());
        if (moveY != 0.0f)
            me.getPosition().y = moveY;

        // The visit to the town centre is open only to ground units that are neither heroes nor
        // one of the listed large types, at a chance of min(0.1, 1/tickRate): a tick rate of 30
        // gives about 0.033, and a tick rate of 5 gives 0.2, capped to 0.1.
        if (me.getUnitType() != UnitType.BRUTE &&
                me.getUnitType() != UnitType.FIRE_DEMON &&
                me.getUnitType() != UnitType.VAMPIRE &&
                me.getUnitType() != UnitType.RAM &&
                me.getUnitType() != UnitType.MARTYR &&
                me.getUnitType() != UnitType.STONE_GOLEM &&
                me.getUnitType() != UnitType.REAPER &&
                me.getUnitType() != UnitType.LONE_WOLF &&
                me.getUnitType() != UnitType.GNOMISH_TANK &&
                me.getUnitType() != UnitType.PHOENIX &&
                me.getUnitType() != UnitType.WORLD_WORM &&
                me.getUnitType() != UnitType.COLOSSUS &&
                !HeroStats.isHero(me.getUnitType()) &&
                TargetLayer.GROUND.appliesTo(me) &&
                rnd.nextFloat() < Math.min(0.1f, 1.0f / w.getTickRate())) {
            // Takes the first town centre in player-state order; with none, this branch is skipped
            // and the later rolls run.
            PlayerState2 base = findTownCenter(w);
            if (base != null) {
                // Non-phantoms drop in, wait 5000 to 7999 ms and land on the building, then
                // return. A phantom only flies to the base at ground height and waits, and it does
                // not return, so the later rolls may still queue more actions after it.
                if (me.getUnitType() != UnitType.PHANTOM) {
                    EntityBehaviors.dropFromAbove(me, base, 1.0f);
                    me.addAction(EffectFactory.createDelay(me, 5000 + rnd.nextInt(3000)));
                    EntityBehaviors.landOnBuilding(me, base, 1.0f);
                    return;
                } else {
                    Vector3 p = base.getPosition();
                    me.addAction(EffectFactory.createProjectile(me, p.x, 0, p.z));
                    me.addAction(EffectFactory.createDelay(me, 5000 + rnd.nextInt(3000)));
                }
            }
        }

        // The training-grounds drill has a chance of min(0.1, 0.3/tickRate); a tick rate of 30
        // gives 0.01.
        if (rnd.nextFloat() < Math.min(.1f, 0.3f / w.getTickRate())) {
            PlayerState2 training = findTrainingGrounds(w);
            // One side is chosen here and passed to both moveBesideBuilding and the offsets below,
            // so the unit stands and aims on the same side.
            boolean left = rnd.nextBoolean();
            float cell = me.getWorld().getTileGrid().getCellSize();
            if (training != null) {
                // Only these four types drill; for any other type, or with no training grounds,
                // control falls through to the next roll.
                switch (me.getUnitType()) {
                case KNIGHT:
                    // A knight walks beside the building, fires at a point half a cell to the
                    // side, 3 units further in z and 1.5 units up, attacks for 2 to 5, then moves
                    // back to its standing point two cells in front.
                    moveBesideBuilding(me, training, left);
                    Vector3 p = new Vector3(training.getPosition());
                    p.x += cell * (left ? -0.5f : 0.5f);
                    p.z += cell * 0.0f;
                    int time = rnd.nextInt(4) + 2;
                    p.z += 3;
                    p.y += 1.5f;
                    me.addAction(EffectFactory.createProjectile(me, p));
                    me.addAction(EffectFactory.createBuff(me, AnimState.attack, time));
                    p.set(training.getPosition());
                    p.x += cell * (left ? -0.5f : 0.5f);
                    p.z += cell * 2.0f;
                    me.addAction(EffectFactory.createProjectile(me, p));
                    return;
                case WIZARD:
                case ELVEN_ARCHER:
                    // Wizards and archers move to a point 2 units above the side spot, idle
                    // briefly and hold there through a non-looping node lasting 2 to 5.
                    moveBesideBuilding(me, training, left);
                    p = new Vector3(training.getPosition());
                    p.x += cell * (left ? -0.5f : 0.5f);
                    p.y += 2.0f;
                    p.z += cell * 0.0f;
                    time = rnd.nextInt(4) + 2;
                    me.addAction(EffectFactory.createMoveTo(me, p));
                    me.addAction(EffectFactory.createBuff(me, AnimState.idle, 1));
                    me.addAction(EffectFactory.createNode(me, null, p, time).setLooping(false));
                    return;
                case HALFLING:
                    // The facing turner is created from the side spot before p is shifted. The
                    // shot then goes 2 units back in z, 1 unit up and 2 units outward, followed by
                    // the turn, an attack lasting 2 to 5, and the return to the standing point.
                    moveBesideBuilding(me, training, left);
                    p = new Vector3(training.getPosition());
                    p.x += cell * (left ? -0.5f : 0.5f);
                    p.z += cell * 0.0f;
                    FacingTurner ft = EffectFactory.createFacingTurner(me, p);
                    time = rnd.nextInt(4) + 2;
                    p.z += -2.0f;
                    p.y += 1.0f;
                    p.x += (left ? -2.0f : 2.0f);
                    me.addAction(EffectFactory.createProjectile(me, p));
                    me.addAction(ft);
                    me.addAction(EffectFactory.createBuff(me, AnimState.attack, time));
                    p.set(training.getPosition());
                    p.x += cell * (left ? -0.5f : 0.5f);
                    p.z += cell * 2.0f;
                    me.addAction(EffectFactory.createProjectile(me, p));
                    return;
                }
            }
        }

        // Errands are rolled at a chance of min(0.1, 3/tickRate): a tick rate of 30 caps at 0.1,
        // and a tick rate of 60 gives 0.05.
        if (rnd.nextFloat() < Math.min(.1f, 3.0f / w.getTickRate())) {
            BuildingView b;
            switch (me.getUnitType()) {
            case DRAGON:
            case GRIFFIN:
            case HEALER:
                // Flying types cross the map from one random edge point, 30 units up, to another,
                // and then head home.
                Vector3 entry = randomAirEdgePoint(w);
                Vector3 exit = randomAirEdgePoint(w);
                me.addAction(EffectFactory.createProjectile(me, entry));
                me.addAction(EffectFactory.createProjectile(me, exit));
                goHome(me);
                return;
            case PHANTOM:
                // Phantoms make the same crossing at ground height.
                entry = randomGroundEdgePoint(w);
                exit = randomGroundEdgePoint(w);
                me.addAction(EffectFactory.createProjectile(me, entry));
                me.addAction(EffectFactory.createProjectile(me, exit));
                goHome(me);
                return;
            case KNIGHT:
                // Radius 0 walks the knight to the wall itself. Any wall found ends the roll, even
                // when no path was queued.
                if (tryActOn(me, BuildingType.WALL)) {
                    return;
                }
                break;
            case DRUID:
                // Tower or vines with equal odds. Radius 1 sends the druid to a free tile in the
                // ring around the target, and that walk is queued before the actions added below.
                Object type = rnd.nextBoolean() ? BuildingType.POISON_DART_TOWER : TrapType.SNAP_VINES;
                b = findAndActOn(me, type, 1.0f);
                // For a trap holder, its getReadyTime value is used as a building id to look up
                // another building, and that building becomes the target. A null lookup drops to
                // break.
                if (b instanceof ProductionBuilding) {
                    b = w.getBuildingById(((ProductionBuilding)b).getReadyTime());
                }
                if (b != null) {
                    Vector3 p = new Vector3(b.getPosition());
                    me.addAction(EffectFactory.createMoveTo(me, p));
                    me.addAction(EffectFactory.createNode(me, b, p, 7).setLooping(false));
                    return;
                }
                break;
            case ELVEN_ARCHER:
                if (tryActOn(me, BuildingType.ARCHER_TOWER)) {
                    return;
                }
                break;
            case WIZARD:
                // The walk to a ring tile is queued inside findAndActOn; the move and a node 20
                // units above the spire are appended after it.
                b = findAndActOn(me, BuildingType.WIZARD_SPIRE, 1.0f);
                if (b != null) {
                    Vector3 flyTo = new Vector3(b.getPosition());
                    me.addAction(EffectFactory.createMoveTo(me, flyTo));
                    flyTo.y += 20;
                    me.addAction(EffectFactory.createNode(me, null, flyTo, 7).setLooping(false));
                    return;
                }
                break;
            case HALFLING:
                // Each resource-building type has a 1-in-6 chance. When the drawn type has no
                // instance, the halfling gets no errand this time, and control continues to the
                // walk-home roll.
                switch (rnd.nextInt(6)) {
                case 0:
                    if (tryActOn(me, BuildingType.GOLD_HOARD)) {
                        return;
                    }
                    break;
                case 1:
                    if (tryActOn(me, BuildingType.GOLD_MINE)) {
                        return;
                    }
                    break;
                case 2:
                    if (tryActOn(me, BuildingType.IRON_PIT)) {
                        return;
                    }
                    break;
                case 3:
                    if (tryActOn(me, BuildingType.IRON_QUARRY)) {
                        return;
                    }
                    break;
                case 4:
                    if (tryActOn(me, BuildingType.MITHRIL_MINE)) {
                        return;
                    }
                    break;
                case 5:
                    if (tryActOn(me, BuildingType.MITHRIL_STORAGE)) {
                        return;
                    }
                    break;
                default:
                    break;
                }
                break;
            case BRUTE:
                // Rocks of each size get one case each. Case 3 tries trees, stumps and then a bush
                // in that order and stops at the first type that exists.
                switch (rnd.nextInt(4)) {
                case 0:
                    b = findAndActOn(me, ObstacleType.ROCK_3, 0.0f);
                    if (b != null) {
                        return;
                    }
                    break;
                case 1:
                    b = findAndActOn(me, ObstacleType.ROCK_2, 0.0f);
                    if (b != null) {
                        return;
                    }
                    break;
                case 2:
                    b = findAndActOn(me, ObstacleType.ROCK_1, 0.0f);
                    if (b != null) {
                        return;
                    }
                    break;
                case 3:
                    b = findAndActOn(me, ObstacleType.TREE_3, 0.0f);
                    if (b != null) {
                        return;
                    }
                    b = findAndActOn(me, ObstacleType.TREE_2, 0.0f);
                    if (b != null) {
                        return;
                    }
                    b = findAndActOn(me, ObstacleType.TREE_1, 0.0f);
                    if (b != null) {
                        return;
                    }
                    b = findAndActOn(me, ObstacleType.STUMP_2, 0.0f);
                    if (b != null) {
                        return;
                    }
                    b = findAndActOn(me, ObstacleType.STUMP_1, 0.0f);
                    if (b != null) {
                        return;
                    }
                    b = findAndActOn(me, ObstacleType.BUSH, 0.0f);
                    if (b != null) {
                        return;
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }

        // The chance to head home is min(0.5, 100/tickRate): a tick rate of 30 caps at 0.5, and a
        // tick rate of 400 gives 0.25. The world worm is fixed at 0.005.
        float chance = Math.min(.5f, 100.0f / w.getTickRate());
        if (me.getUnitType() == UnitType.WORLD_WORM)
            chance = .005f;
        if (rnd.nextFloat() < chance) {
            goHome(me);
            return;
        }

        // When every roll fails, the unit idles for 3 to 6.
        me.addAction(EffectFactory.createBuff(me, AnimState.idle, rnd.nextInt(4) + 3));
    }

    /**
     * Paths to half a cell left or right of the building's x and two cells ahead in z. With a cell
     * of 2, that is x ± 1 and z + 4. A null path leaves the queue unchanged.
     */
    private void moveBesideBuilding(BarracksBuilding me, PlayerState2 training, boolean left) {
        final Vector3 p = training.getPosition();
        final float cell = me.getWorld().getTileGrid().getCellSize();

        ActionSequence<BarracksBuilding> path =
                PathFinder.getInstance().getPathTo(me.getWorld(), me,
                    p.x + cell * (left ? -0.5f : 0.5f), p.z + cell * 2.0f);
        if (path != null) {
            me.addAction(path);
        }
    }

    /**
     * Treats the grid as centred on the origin and picks one of four sides, placing the point 5
     * units beyond the half extent at height 30. Case 0 is the -x side, 1 is +x, 2 is -z and the
     * rest are +z.
     */
    private Vector3 randomAirEdgePoint(Battle w) {
        final Random rnd = w.getRandom();
        final float cell = w.getTileGrid().getCellSize();
        // cols / 2 is integer division: 11 columns with a cell of 2 give 5 * 2 + 5 = 15.
        final float halfWidth = w.getTileGrid().getCols() / 2 * cell + 5.0f;
        final float halfDepth = cell * (w.getTileGrid().getRows() / 2) + 5.0f;
        final float elevation = 30;
        Vector3 entry;

        switch (rnd.nextInt(4)) {
        case 0:
            entry = new Vector3(-halfWidth, elevation, (rnd.nextFloat() * 2.0f - 1.0f) * halfDepth);
            break;
        case 2:
            entry = new Vector3((rnd.nextFloat() * 2.0f - 1.0f) * halfWidth, elevation, -halfDepth);
            break;
        case 1:
            entry = new Vector3(halfWidth, elevation, (rnd.nextFloat() * 2.0f - 1.0f) * halfDepth);
            break;
        default:
            entry = new Vector3((rnd.nextFloat() * 2.0f - 1.0f) * halfWidth, elevation, halfDepth);
            break;
        }

        return entry;
    }

    /**
     * Same side choice and extents as randomAirEdgePoint, but at height 0.
     */
    private Vector3 randomGroundEdgePoint(Battle w) {
        final Random rnd = w.getRandom();
        final float cell = w.getTileGrid().getCellSize();
        final float halfWidth = w.getTileGrid().getCols() / 2 * cell + 5.0f;
        final float halfDepth = cell * (w.getTileGrid().getRows() / 2) + 5.0f;
        final float elevation = 0;
        Vector3 entry;

        switch (rnd.nextInt(4)) {
        case 0:
            entry = new Vector3(-halfWidth, elevation, (rnd.nextFloat() * 2.0f - 1.0f) * halfDepth);
            break;
        case 2:
            entry = new Vector3((rnd.nextFloat() * 2.0f - 1.0f) * halfWidth, elevation, -halfDepth);
            break;
        case 1:
            entry = new Vector3(halfWidth, elevation, (rnd.nextFloat() * 2.0f - 1.0f) * halfDepth);
            break;
        default:
            entry = new Vector3((rnd.nextFloat() * 2.0f - 1.0f) * halfWidth, elevation, halfDepth);
            break;
        }

        return entry;
    }

    /**
     * Returns the first town centre in player-state order, or null when there is none.
     */
    private PlayerState2 findTownCenter(Battle w) {
        for (PlayerState2 g : w.getPlayerStates()) {
            if (g.getState() == BuildingType.TOWN_CENTER) {
                return g;
            }
        }
        return null;
    }

    private PlayerState2 findTrainingGrounds(Battle w) {
        for (PlayerState2 g : w.getPlayerStates()) {
            if (g.getState() == BuildingType.TRAINING_GROUNDS) {
                return g;
            }
        }
        return null;
    }

    /**
     * True when any entity of the type exists, whether or not a path to it was found.
     */
    private boolean tryActOn(BarracksBuilding me, Object type) {
        return null != findAndActOn(me, type, 0.0f);
    }

    // picks a random entity of the given type; a radius of 0 or less walks to the entity itself,
    // otherwise to a random free tile in the ring around it
    private BuildingView findAndActOn(BarracksBuilding me, Object type, float radius) {
        BuildingView b = null;
        ActionSequence<BarracksBuilding> walkTo = null;
        Battle w = me.getWorld();
        Random rnd = w.getRandom();

        // The type's class selects the collection: BuildingType matches player states by state,
        // ObstacleType matches resource buildings by resource type, and TrapType matches
        // production buildings by product. Any other class counts 0 and yields null.
        int count = 0;
        if (type instanceof BuildingType) {
            for (PlayerState2 g : w.getPlayerStates()) {
                if (g.getState() == type) {
                    ++count;
                }
            }
        } else if (type instanceof ObstacleType) {
            for (ResourceBuilding g : w.getResourceBuildings()) {
                if (g.getResourceType() == type) {
                    ++count;
                }
            }
        } else if (type instanceof TrapType) {
            for (ProductionBuilding g : w.getProductionBuildings()) {
                if (g.getProduct() == type) {
                    ++count;
                }
            }
        }
        if (count > 0) {
            // Counting first and then skipping index matches gives a uniform pick without building
            // a list. With a count of 3 and an index of 2, two matches are skipped and the third
            // is taken.
            int index = rnd.nextInt(count);
            if (type instanceof BuildingType) {
                for (PlayerState2 g : w.getPlayerStates()) {
                    if (g.getState() == type) {
                        if (index <= 0) {
                            b = g;
                            break;
                        }
                        --index;
                    }
                }
            } else if (type instanceof ObstacleType) {
                for (ResourceBuilding g : w.getResourceBuildings()) {
                    if (g.getResourceType() == type) {
                        if (index <= 0) {
                            b = g;
                            break;
                        }
                        --index;
                    }
                }
            } else if (type instanceof TrapType) {
                for (ProductionBuilding g : w.getProductionBuildings()) {
                    if (g.getProduct() == type) {
                        if (index <= 0) {
                            b = g;
                            break;
                        }
                        --index;
                    }
                }
            }
        }

        if (b != null) {
            if (radius > 0) {
                // The ring runs from radius to radius + 1 tiles around the footprint, and only
                // free tiles are kept.
                Map<PathNode, BuildingView> tiles = new HashMap<>();
                collectRingTiles(b, w.getTileGrid(), radius, radius + 1, tiles);
                int possible = tiles.size();
                if (possible > 0) {
                    // Hash iteration order is arbitrary, but each index still selects exactly one
                    // key: with select = k, the (k + 1)th key iterated is chosen.
                    int select = rnd.nextInt(possible);
                    for (PathNode stand : tiles.keySet()) {
                        if (--select < 0) {
                            PathNode best = PathFinder.getInstance().findEndNode(w, me, stand.worldX, stand.worldY);
                            if (best != null) {
                                // The world worm starts an attack instead of walking. walkTo stays
                                // null, so no buff is queued for it either.
                                if (me.getUnitType() == UnitType.WORLD_WORM) {
                                    EntityBehaviors.beginAttack(me, b, best.worldX, best.worldY);
                                } else {
                                    walkTo = PathFinder.getPathFor(me, best);
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                walkTo = PathFinder.findRandomPath(w, me, b);
            }
            if (walkTo != null) {
                me.addAction(walkTo);
                // After a walk, there is a 30% chance to cheer for 1 to 3; otherwise the unit
                // idles with the default idle buff.
                if (rnd.nextFloat() < 0.3f) {
                    me.addAction(EffectFactory.createBuff(me, AnimState.cheer, rnd.nextInt(3) + 1));
                } else {
                    me.addAction(EffectFactory.createBuff(me, AnimState.idle));
                }
            }
        }
        return b;
    }

    /**
     * edge and top are the column and row of the footprint's minimum corner, and the footprint is
     * a square whose side is the capacity in tiles. Overlapping strip and corner tiles collapse
     * into one map key.
     */
    static void collectRingTiles(BuildingView b, TileGrid g, float innerRadius, float outerRadius,
            Map<PathNode, BuildingView> tiles) {
        float irSq = innerRadius * innerRadius;
        float orSq = outerRadius * outerRadius;
        int edge = g.worldToColumn(b.getPosition().x - g.getCellSize() * b.getCapacity() / 2.0f);
        int top = g.worldToRow(b.getPosition().z - g.getCellSize() * b.getCapacity() / 2.0f);
        // strips along each side of the footprint
        for (int i = 0; i < b.getCapacity(); ++i) {
            // Strip depth runs from the truncated inner radius up to, but not including, the outer
            // radius. With radii 1 and 2, only the row or column directly adjacent to the
            // footprint is taken.
            for (int j = (int) innerRadius; j < outerRadius; ++j) {
                addTile(tiles, PathFinder.getTileOrNull(g, edge + i, top - j), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge + i, top + b.getCapacity() + j), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge - j, top + i), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge + b.getCapacity() + j, top + i), b);
            }
        }
        // rounded corners
        for (int i = 0; i < outerRadius; ++i) {
            for (int j = 0; j < outerRadius; ++j) {
                // Corners keep offsets whose squared distance lies within [irSq, orSq]. With radii
                // 1 and 2, that gives (0,1), (1,0) and (1,1), while (0,0) is excluded.
                float dist = i*i + j*j;
                if (dist < irSq || dist > orSq)
                    continue;
                addTile(tiles, PathFinder.getTileOrNull(g, edge - i, top - j), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge + b.getCapacity() + i, top - j), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge - i, top + b.getCapacity() + j), b);
                addTile(tiles, PathFinder.getTileOrNull(g, edge + b.getCapacity() + i, top + b.getCapacity() + j), b);
            }
        }

        tiles.remove(null);
    }

    private static void addTile(Map<PathNode, BuildingView> tiles,
            PathNode tile, BuildingView b) {
        // Tiles off the grid come back as null, and tiles with entityA set are occupied, so
        // neither can be a standing spot. The value records which entity the tile rings.
        if (tile == null || tile.entityA != null)
            return;
        tiles.put(tile, b);
    }

    /**
     * The home building is looked up by treating getTrainTime as a building id. With no building
     * or no reachable end node, only the final buff is queued.
     */
    private void goHome(BarracksBuilding me) {
        final Battle w = me.getWorld();
        Random rnd = w.getRandom();

        PlayerState2 base = w.getBuildingById(me.getTrainTime());
        if (base != null) {
            // The pooled vector is filled by computeSpawnPosition and handed back to the pool once
            // the path is built.
            Vector3 spot = GeometryPools.obtainVector();
            ActionSequence<BarracksBuilding> path;
            UnitPlacement.computeSpawnPosition(w, base, me, spot);
            PathNode end = PathFinder.getInstance().findEndNode(me.getWorld(), me, spot.x, spot.z);
            if (end != null) {
                if (me.getUnitType() == UnitType.WORLD_WORM) {
                    UnitPlacement.beginBuildingAttack(me, base, spot.x, spot.z);
                } else {
                    path = PathFinder.getPathToPoint(me, end, spot.x, spot.z);
                    me.addAction(path);
                }
            }
            GeometryPools.releaseVector(spot);
        }
        // Every call ends with a buff: a 30% chance to cheer for 1, otherwise idle for 3 to 6.
        if (rnd.nextFloat() < 0.3f) {
            me.addAction(EffectFactory.createBuff(me, AnimState.cheer, 1));
        } else {
            me.addAction(EffectFactory.createBuff(me, AnimState.idle, rnd.nextInt(4) + 3));
        }
    }

    private boolean tryRestOrHide(BarracksBuilding me) {
        // Only a TimedBuilding that HeroActions reports as sleeping is handled; every other unit
        // returns false and keeps its normal behaviour.
        if (me instanceof TimedBuilding) {
            long now = ServerClock.currentTime();
            if (HeroActions.isHeroSleeping((TimedBuilding) me, now)) {
                // hide while another sleeping hero wakes no later than this one
                long timeLeft = (int) (((TimedBuilding) me).getTimestamp() - now);
                boolean stayAsleep = true;
                // The first other sleeping hero with no more time left than this one makes this
                // unit invisible for that other hero's remaining time. Clearing stayAsleep stops
                // later matches. For example, 600 left here and 400 there gives invisibility for
                // 400, while another hero with 800 left is ignored.
                for (TimedBuilding tb : me.getWorld().getTimedBuildings()) {
                    if (tb == me)
                        continue;
                    if (HeroActions.isHeroSleeping(tb, now)) {
                        long tbTimeLeft = (int) (tb.getTimestamp() - now);
                        if (tbTimeLeft <= timeLeft && stayAsleep) {
                            me.addAction(EffectFactory.createBuff(me, AnimState.invisible, tbTimeLeft, 0));
                            stayAsleep = false;
                        }
                    }
                }
                if (stayAsleep) {
                    BuildingView altar = null;
                    // Takes the last hero altar in player-state order. Without one, nothing is
                    // queued, yet the method still returns true.
                    for (PlayerState2 b : me.getWorld().getPlayerStates()) {
                        if (b.getState() == BuildingType.HERO_ALTAR) {
                            altar = b;
                        }
                    }
                    if (altar != null) {
                        me.moveTo(altar.getPosition());
                        me.addAction(EffectFactory.createBuff(me, AnimState.sleep, timeLeft, 0));
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttacked(BarracksBuilding me, BuildingView by) {
    }

    @Override
    public void onDamageTaken(BarracksBuilding me, float damage) {
    }

    @Override
    public void onAttackStarted(BarracksBuilding me, BarracksBuilding to, boolean cancel) {
    }

    @Override
    public void onAttackHit(BarracksBuilding me, BarracksBuilding by, BuildingView via) {
    }

    @Override
    public void onKilled(BarracksBuilding me, BuildingView by) {
    }

    @Override
    public void onBuildingHit(BarracksBuilding me, PlayerState2 what) {
    }

    /**
     * An event about the unit itself marks it complete and sends it home. For another unit, this
     * one is marked complete only while its own timestamp is still in the future.
     */
    @Override
    public void onPositionChanged(TimedBuilding me, TimedBuilding what) {
        if (me == what) {
            me.setComplete(true);
            goHome(me);
        } else if (me.getTimestamp() > ServerClock.currentTime()) {
            me.setComplete(true);
        }
    }

    @Override
    public void onTargetFound(BarracksBuilding me, BarracksBuilding what) {
    }

    @Override
    public void onTargetLost(BarracksBuilding me, BarracksBuilding what) {
    }

    @Override
    public boolean isPassable(TimedBuilding what, Vector3 point) {
        return false;
    }
}
