/*
 * Keeps the whole state of one village or battle map: buildings, units, obstacles, traps,
 * projectiles, wall connectors, pooled particle effects and overlay layers, laid out on a
 * TileGrid. The add, remove and move methods keep the entity lists, the grid footprint and the
 * model cache slots in step. While events are enabled, most state changes also post an EventBus
 * event and queue a runnable on ActionQueue that carries the entity or the previous value. Each
 * frame, update(time, tick) advances game effects and updateDisplay(delta) advances renderables;
 * render, renderDecals and renderSprites then draw them. A "grouped" mode, switched by the
 * application's getAudioSettings().isEnabled(), updates and draws one representative unit per
 * type, which update() picks into unitSlots.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.ability.FireSpreader;
import com.prirevik.greedforglory.ability.Shooter;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.HealerTargetingAi;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.EffectLayer;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ObstacleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.PulsingModelEffect;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.SequentialIdFactory;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.TreasureChestHelper;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectHolder;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.events.ObstacleEvent;
import com.prirevik.greedforglory.game.events.UnitEvent;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.ActionMode;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import render.batch.CacheSlot;
import render.batch.CachedModelBatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Implements Battle for the game logic. Most public methods from getSelectedEntity onwards only
 * delegate to core methods under the names other classes call.
 */
public class GameWorld implements Battle {
   /**
    * One shared generator for every world, returned by getRandom; pickRandomUnit creates its own
    * Random instead.
    */
   private static final Random RANDOM = new Random();
   // The grid includes the three-tile border around the playable area.
   static final int defaultCols = PADDED_COLS;
   static final int defaultRows = PADDED_ROWS;
   /**
    * Gates EventBus posting and ActionQueue recording across the class. reset() turns it off.
    * Turning it on through setEventsEnabled also rebuilds trap targets.
    */
   private boolean eventsEnabled;
   long researchEndTime;
   UnitType currentResearch;
   int researchLevel;
   /**
    * These three values are plain stored keys and times; reset() sets them back to 0.
    */
   private long pendingKey;
   private long lastRewardKey;
   private long lastClaimTime;
   TrapType activeMode;
   /**
    * When true, render draws walls and wall connectors one by one instead of through their cache
    * slots.
    */
   private boolean wallsHidden;
   /**
    * When true, render draws every trap; otherwise it draws only traps whose isLocked() is true.
    */
   private boolean forceRender;
   protected int barracksLevel;
   private long startTime;
   /**
    * Buildings in insertion order. A building being placed by setSelectedBuilding is in this list
    * too, but it has not been placed on the grid.
    */
   protected Array<Building> buildings = new Array<>();
   protected Array<BattleUnit> units = new Array<>();
   /**
    * Entries added through addEffect also go into units, so update and render handle them as
    * units.
    */
   protected Array<HeroLevel> effects = new Array<>();
   /**
    * Connector entities between orthogonally adjacent walls. linkWallTo creates them and
    * removeWallLinksFor drops them.
    */
   private Array<PairedEntity> wallLinks = new Array<>();
   private Array<EffectLayer> overlays = new Array<>();
   /**
    * Holds at most one layer per key; setKeyedOverlay clears and replaces the previous layer for
    * the same key.
    */
   private ObjectMap<EffectHolder, EffectLayer> keyedOverlays = new ObjectMap<>();
   /**
    * Front effects are drawn through the DecalBatch in renderDecals and back effects through the
    * SpriteBatch in renderSprites. updateDisplay frees both kinds once they are complete.
    */
   private List<PooledEffect> frontEffects = new ArrayList<>(4);
   private List<PooledEffect> backEffects = new ArrayList<>(4);
   /**
    * The entity picked on the map. setSelectedTarget toggles setSelected on it.
    */
   private MapEntity selectedTarget = null;
   /**
    * A building being placed. Replacing it removes the old one from buildings, drops its wall
    * links and destroys it.
    */
   private Building selectedBuilding = null;
   /**
    * Source for nextId(), which returns the current value and then increments it; setIdCounter
    * reseeds it.
    */
   protected long idCounter = 1L;
   /**
    * addBuilding, onUnitAdded, addObstacle and addTrap raise their counter past any id they
    * receive. New ids then cannot collide with loaded ones.
    */
   protected long nextBuildingId = 1L;
   protected long nextStructureId = 1L;
   protected int townCenterLevel = 1;
   protected long nextUnitId = 1L;
   /**
    * Summed from finished war camps in addBuilding while events are off; computeCampBonus adds it
    * to the owner's count.
    */
   int warCampBonus = 0;
   /**
    * Sum of population costs of the units in the world. onUnitAdded adds the cost and
    * onUnitRemoved subtracts it.
    */
   int population = 0;
   /**
    * getUnitLevel reports 1 for a type with no entry.
    */
   Map<UnitType, Integer> unitLevels = new EnumMap<>(UnitType.class);
   Array<Obstacle> obstacles = new Array<>();
   private long nextObstacleId = 1L;
   /**
    * Pending KingdomBuilder requests keyed by their buildingId.
    */
   private Map<Long, KingdomBuilder> requests = new HashMap<>();
   /**
    * Lookup by trap key. storeTrap and removeTrap keep it in step with the sorted traps list.
    */
   LongMap<Trap> trapsById = new LongMap<>();
   Array<Trap> traps = new Array<>();
   /**
    * Projectiles added through addProjectile; update, updateDisplay and render process them each
    * frame.
    */
   private Array<Projectile> components = new Array<>();
   private long nextTrapId = 1L;
   /**
    * Level per TrapType; getModeLevel reports 1 for a missing entry.
    */
   Map<TrapType, Integer> modes = new EnumMap<>(TrapType.class);
   /**
    * Presized to the number of unit types. setInventory replaces the whole array instead of
    * editing it.
    */
   Array<UnitSummaryMessage> inventory = new Array<>(UnitType.getCachedValues().length);
   /**
    * Maps a trap to the building it stands on; findProductionBuilding does the reverse lookup by
    * building id.
    */
   private Map<ProductionBuilding, PlayerState2> views = new HashMap<>();
   private Map<Perk, Long> timedBoosts = new EnumMap<>(Perk.class);
   private Map<UnitType, Long> unitTimers = new EnumMap<>(UnitType.class);
   /**
    * A headless world skips overlay progress updates, the treasure timer and the grouped-mode
    * check.
    */
   private boolean headless = false;
   private WarSkin difficulty = WarSkin.DEFAULT;
   /**
    * Lists per artifact type, created lazily by getArtifacts.
    */
   private Map<ArtifactType, List<ArtifactInstance>> artifacts = new EnumMap<>(ArtifactType.class);
   /**
    * setEquipped stores the equipped artifact id here per type, and unequipArtifact writes -1.
    * getArtifactTimer reports 0 for a type with no entry.
    */
   private Map<ArtifactType, Long> artifactTimers = new EnumMap<>(ArtifactType.class);
   /**
    * One slot per unit type, created in the constructor. In grouped mode, update() refills each
    * slot's target and count.
    */
   private final EnumMap<UnitType, CityQueueSlot> unitSlots = new EnumMap<>(UnitType.class);
   /**
    * Counts update calls made with tick set to true; printUpdateTicks prints it.
    */
   public int updateTicks = 0;
   /**
    * Ids recorded by markArtifactUsed; hasUnusedArtifacts reports artifacts whose id is missing
    * here.
    */
   private Set<Long> usedArtifactIds = new HashSet<>();
   TileGrid grid;
   private ProjectileFactory rules;
   protected AssetManager assets;
   protected VisualFactory visuals;
   protected TweenManager actionRunner;
   protected Camera camera;
   private boolean recordStats;
   /**
    * The model cache whose slots are marked for refresh whenever walls, connectors or obstacles
    * change.
    */
   private CachedModelBatch modelCache;
   /**
    * Stays null when there is no camera; dispose only releases it when it exists.
    */
   private CameraGroupStrategy cameraStrategy;

   @Override
   public Artifact findArtifact(ArtifactType type, long id, boolean limitToSlots) {
      return this.findArtifactById(type, id, limitToSlots);
   }

   @Override
   public PlayerState2 findBuildingByType(BuildingType type) {
      return this.findFirstBuildingOfType(type);
   }

   /**
    * Creates the grid, the projectile rules and one queue slot per unit type. It then clears three
    * static caches, which also removes their entries for any other world still alive.
    */
   public GameWorld(int columns, int rows, float tileSize, VisualFactory visuals, AssetManager assets, TweenManager actionRunner, Camera camera, CachedModelBatch modelCache, boolean headless, boolean recordStats, WarSkin difficulty) {
      this.grid = new TileGrid(columns, rows, tileSize);
      this.rules = new SequentialIdFactory();
      this.assets = assets;
      this.visuals = visuals;
      this.actionRunner = actionRunner;
      this.camera = camera;
      this.headless = headless;
      this.recordStats = recordStats;
      this.modelCache = modelCache;
      this.cameraStrategy = camera != null ? new CameraGroupStrategy(camera) : null;
      this.difficulty = difficulty;
      // Filling every unit type here lets the update, render and pick loops call
      // unitSlots.get(type) without a null check.
      UnitType[] types = UnitType.getCachedValues();
      int length = types.length;

      for(int i = 0; i < length; ++i) {
         this.unitSlots.put(types[i], new CityQueueSlot(this));
      }

      // Static collections outlive a world. Clearing them keeps claimed walls, fire links and
      // healer targets from an earlier map from reaching this one.
      Shooter.claimedWalls.clear();
      FireSpreader.buildingLinks.clear();
      HealerTargetingAi.targetCache.clear();
   }

   public GameWorld(VisualFactory visuals, AssetManager assets, TweenManager actionRunner, Camera camera, CachedModelBatch modelCache, boolean headless, boolean recordStats, WarSkin difficulty) {
      // Uses the padded default grid and a tile size of 5 world units.
      this(defaultCols, defaultRows, 5.0F, visuals, assets, actionRunner, camera, modelCache, headless, recordStats, difficulty);
   }

   public EnumMap<UnitType, CityQueueSlot> getUnitSlots() {
      return this.unitSlots;
   }

   /**
    * Raises the id counter, applies per-type bookkeeping, attaches the building to this world,
    * then lists it and places it on the grid. For example, a loaded building with id 7 while
    * nextBuildingId is 3 moves the counter to 8.
    */
   public void addBuilding(Building building) {
      if(building.getId() >= this.nextBuildingId) {
         this.nextBuildingId = building.getId() + 1L;
      }

      switch(building.getState()) {
      // The town center level is overwritten by whichever town center is added last, while the
      // barracks level below keeps the highest index seen.
      case TOWN_CENTER:
         this.townCenterLevel = building.getIndex();
         break;
      case BARRACKS:
         if(building.getIndex() > this.barracksLevel) {
            this.barracksLevel = building.getIndex();
         }
         break;
      case WAR_CAMP:
         // Only buildings with no upgrade pending (upgradeEnd 0) count, and only while events are
         // off. With events on, war camp changes reach the bonus through setWarCampBonus instead.
         if(!this.eventsEnabled && building.getUpgradeEnd() == 0L) {
            this.warCampBonus += BuildingStats.getStatS(building.getState(), building.getIndex());
         }
         break;
      case WALL:
         // Connects the new wall to its neighbours with full visuals when events are on and
         // load-only visuals otherwise, then marks the wall cache for refresh.
         this.linkWallNeighbors(building, this.eventsEnabled ? LoadType.FULL : LoadType.LOAD_ONLY);
         this.modelCache.refreshCache(CacheSlot.WALLS);
         break;
      default:
         break;
      }

      building.setBattle(this);
      this.buildings.add(building);
      this.grid.placeAtPosition(building, true);
      // With events on, the addition is announced and a RemoveBuildingTask carrying the building
      // is queued.
      if(this.eventsEnabled) {
         EventBus.post(new BuildEvent(building, true));
         ActionQueue.queueRunnable(new RemoveBuildingTask(this, building));
      }

   }

   /**
    * Matches the pair in either order and sets the connector pulsing. Connectors whose renderable
    * is not a PulsingModelEffect are left alone.
    */
   public void activateWallLink(Building first, Building second) {
      for(int i = 0; i < this.wallLinks.size; ++i) {
         PairedEntity link = this.wallLinks.get(i);
         if(link.getFirst() == first && link.getSecond() == second || link.getFirst() == second && link.getSecond() == first) {
            ParticleEffectGroup renderable = link.getRenderable();
            if(renderable instanceof PulsingModelEffect) {
               ((PulsingModelEffect)renderable).setPulsing(true);
            }
         }
      }

   }

   /**
    * Stops the pulse on every connector, whichever walls it joins.
    */
   public void deactivateAllWallLinks() {
      for(int i = 0; i < this.wallLinks.size; ++i) {
         ParticleEffectGroup renderable = this.wallLinks.get(i).getRenderable();
         if(renderable instanceof PulsingModelEffect) {
            ((PulsingModelEffect)renderable).setPulsing(false);
         }
      }

   }

   // Connects the wall to a neighbouring wall in the given tile, if there is one.
   private void linkWallTo(Building wall, int column, int row, float rotation, LoadType loadType) {
      PathNode node = this.grid.getTile(column, row);
      // Neighbours come from the tile's entityB slot. Any PlayerState2 found there is cast to
      // Building.
      if(node != null && node.entityB != null && node.entityB instanceof PlayerState2) {
         Building neighbor = (Building)node.entityB;
         // On worlds that are not a Battlefield, both buildings get the SPIKE_VINE effect even
         // when the neighbour is not a wall.
         if(!(this instanceof Battlefield)) {
            neighbor.addEffectType(EffectType.SPIKE_VINE);
            wall.addEffectType(EffectType.SPIKE_VINE);
         }

         // A connector is made only between two walls.
         if(neighbor.getState() == BuildingType.WALL) {
            PairedEntity link = new PairedEntity(this, wall, neighbor);
            // The connector's visual level is the higher of the two wall indices.
            this.visuals.attachBuildingPreview(link, Math.max(wall.getIndex(), neighbor.getIndex()), loadType);
            // The connector sits halfway between the wall centres. Walls at x 10 and x 15 put it
            // at x 12.5.
            link.position.x = (neighbor.getPosition().x + wall.getPosition().x) / 2.0F;
            link.position.z = (neighbor.getPosition().z + wall.getPosition().z) / 2.0F;
            // The caller passes 90 for neighbours in the same row (left and right) and 0 for
            // neighbours in the same column (above and below).
            link.setRotationX(rotation);
            this.wallLinks.add(link);
            // Running one update at time 0 with tick set gives the new connector its effect state
            // before its first frame.
            link.updateEffects(0L, true);
            this.modelCache.refreshCache(CacheSlot.WALL_CONNECTORS);
         }
      }

   }

   /**
    * Reattaches connector visuals with the given load type, using the higher wall index of each
    * pair.
    */
   public void updateAllWallLinks(LoadType loadType) {
      for(PairedEntity link : this.wallLinks) {
         this.visuals.attachBuildingPreview(link, Math.max(link.getFirst().getIndex(), link.getSecond().getIndex()), loadType);
      }

   }

   /**
    * Stepping i back after removeIndex re-examines the element that shifted into slot i. The
    * connectors cache slot is marked for refresh once per removed link.
    */
   public void removeWallLinksFor(Building wall) {
      for(int i = 0; i < this.wallLinks.size; ++i) {
         PairedEntity link = this.wallLinks.get(i);
         if(link.getFirst() == wall || link.getSecond() == wall) {
            this.wallLinks.removeIndex(i);
            --i;
            this.modelCache.refreshCache(CacheSlot.WALL_CONNECTORS);
         }
      }

   }

   /**
    * Converts the wall position to grid coordinates and tries the four orthogonal neighbours.
    * Diagonal walls are not linked.
    */
   public void linkWallNeighbors(Building wall, LoadType loadType) {
      int column = this.grid.worldToColumn(wall.getPosition().x);
      int row = this.grid.worldToRow(wall.getPosition().z);
      this.linkWallTo(wall, column - 1, row, 90.0F, loadType);
      this.linkWallTo(wall, column + 1, row, 90.0F, loadType);
      this.linkWallTo(wall, column, row - 1, 0.0F, loadType);
      this.linkWallTo(wall, column, row + 1, 0.0F, loadType);
   }

   /**
    * Re-registers the finished building and passes it to EntityBehaviors. If a trap's key equals
    * the building id, the trap is moved to the building's x and z and its offset is set to minus
    * its own height. A 0.25 tween of type 2 on the trap is then added to the action runner.
    */
   @Override
   public void onBuildingCompleted(PlayerState2 entity) {
      Building building = (Building)entity;
      this.addBuilding(building);
      EntityBehaviors.onBuildingRemoved(entity);
      Trap trap = (Trap)this.getTrapByKey(building.getId());
      if(trap != null) {
         // The pooled bounding box is returned right after its height is read.
         BoundingBox box = GeometryPools.obtainBoundingBox();
         trap.getBounds(box);
         trap.setOffset(building.getPosition().x, -box.getDimensions().y, building.getPosition().z);
         GeometryPools.freeBoundingBox(box);
         this.actionRunner.add(Tween.to(trap, 2, 0.25F).delay(0.0F));
      }

   }

   /**
    * Removes the building from the list and the grid footprint. With events on, the removal is
    * announced and an AddBuildingTask is queued. The building is destroyed, and for a wall its
    * links are dropped and the wall cache refreshed.
    */
   @Override
   public void onBuildingRemoved(PlayerState2 entity) {
      Building building = (Building)entity;
      this.buildings.removeValue(building, true);
      this.grid.refreshFootprint(building);
      if(this.getTrapByKey(entity.getId()) != null) {
      }

      if(this.eventsEnabled) {
         EventBus.post(new BuildEvent(building, false));
         ActionQueue.queueRunnable(new AddBuildingTask(this, building));
      }

      building.destroy();
      if(building.getState() == BuildingType.WALL) {
         this.removeWallLinksFor(building);
         this.modelCache.refreshCache(CacheSlot.WALLS);
      }

   }

   /** Empties the village one building at a time (restart, logout): no events, no undo. */
   @Override
   public void removeTimer(PlayerState2 entity) {
      this.onBuildingDemolished(entity);
   }

   /**
    * Does the same list, grid, destroy and wall cleanup as onBuildingRemoved, but posts no event
    * and queues no task.
    */
   public void onBuildingDemolished(PlayerState2 entity) {
      Building building = (Building)entity;
      this.buildings.removeValue(building, true);
      this.grid.refreshFootprint(building);
      building.destroy();
      if(building.getState() == BuildingType.WALL) {
         this.removeWallLinksFor(building);
         this.modelCache.refreshCache(CacheSlot.WALLS);
      }

   }

   /**
    * Builds the visuals before addBuilding so the building has a renderable when it is listed. For
    * a wall, refreshWall then replaces the links addBuilding made with fully loaded ones.
    */
   public void placeBuilding(Building building, ActionMode host, FallbackSkin skin, Group group, BaseGameplayScreen screen) {
      this.visuals.buildBuildingAndClearWall(building, host, skin, skin, group, screen, LoadType.FULL);
      this.addBuilding(building);
      if(building.getState() == BuildingType.WALL) {
         this.refreshWall(building);
         this.modelCache.refreshCache(CacheSlot.WALLS);
      }

   }

   public void refreshTrap(Trap trap) {
      this.visuals.attachTrapView(trap, LoadType.FULL);
   }

   /**
    * A unit whose getTrainTime() equals LeagueRewards.getCastleId(this) adds no population. Any
    * other unit adds its type's population cost. onUnitRemoved applies the same rule so the totals
    * cancel out.
    */
   @Override
   public void onUnitAdded(BarracksBuilding entity) {
      BattleUnit unit = (BattleUnit)entity;
      if(unit.getId() >= this.nextUnitId) {
         this.nextUnitId = unit.getId() + 1L;
      }

      unit.setBattle(this);
      this.units.add(unit);
      int cost;
      // The check compares the unit's train time value with the castle id as the code stands.
      if(unit.getTrainTime() != LeagueRewards.getCastleId(this)) {
         cost = UnitStats.getPopulationCost(unit.getUnitType());
      } else {
         cost = 0;
      }

      this.population += cost;
      if(this.eventsEnabled) {
         EventBus.post(new UnitEvent(unit, true));
         ActionQueue.queueRunnable(new AddWorkerTask(this, cost, unit));
      }

   }

   /**
    * Mirrors onUnitAdded: it unlists the unit and subtracts the same cost. With events on, it
    * queues a RemoveWorkerTask, then destroys the unit.
    */
   @Override
   public void onUnitRemoved(BarracksBuilding entity) {
      BattleUnit unit = (BattleUnit)entity;
      this.units.removeValue(unit, true);
      int cost;
      if(unit.getTrainTime() != LeagueRewards.getCastleId(this)) {
         cost = UnitStats.getPopulationCost(unit.getUnitType());
      } else {
         cost = 0;
      }

      this.population -= cost;
      if(this.eventsEnabled) {
         EventBus.post(new UnitEvent(unit, false));
         ActionQueue.queueRunnable(new RemoveWorkerTask(this, cost, unit));
      }

      unit.destroy();
   }

   public void addFrontEffect(PooledEffect effect) {
      this.frontEffects.add(effect);
   }

   /**
    * Also returns the effect to its pool, so the caller must not use it afterwards.
    */
   public void removeFrontEffect(PooledEffect effect) {
      this.frontEffects.remove(effect);
      effect.free();
   }

   public void addBackEffect(PooledEffect effect) {
      this.backEffects.add(effect);
   }

   /**
    * Advances renderables, overlay progress and pooled effects by delta. In grouped mode it relies
    * on the slot targets chosen by the last update() call.
    */
   public void updateDisplay(float delta) {
      PerfStats.start("World.updateDisplay");
      // Grouped mode advances only the representative unit of each type. Otherwise every unit is
      // advanced.
      if(!this.headless && ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().isEnabled()) {
         // grouped mode: only one representative unit per type is shown
         for(UnitType type : UnitType.getCachedValues()) {
            CityQueueSlot slot = this.unitSlots.get(type);
            if(slot.target != null) {
               slot.target.updateRenderable(delta);
            }
         }
      } else {
         for(int i = 0; i < this.units.size; ++i) {
            this.units.get(i).updateRenderable(delta);
         }
      }

      for(int i = 0; i < this.buildings.size; ++i) {
         Building building = this.buildings.get(i);
         building.updateRenderable(delta);
         building.render(delta, this.camera);
         if(!this.headless) {
            BuildingOverlay overlay = (BuildingOverlay)building.getRenderable();

            // Shows the remaining build time on the building overlay. If BuildingTimes throws
            // ClientErrorException, the overlay keeps its previous value for this frame.
            try {
               long remaining = BuildingTimes.getRemainingBuildTime(building, this, ((MainGame)Gdx.app.getApplicationListener()).getCityState(), false, this.recordStats);
               if(overlay != null) {
                  overlay.setProgressMillis(remaining);
               }
            } catch (ClientErrorException e) {
            }
         }

         // A wall carrying a trap also advances the trap's renderable here.
         if(building.getState() == BuildingType.WALL) {
            ProductionBuilding trap = this.getTrapByKey(building.getId());
            if(trap != null) {
               ParticleEffectGroup renderable = ((Trap)trap).getRenderable();
               if(renderable != null) {
                  renderable.update(delta);
               }
            }
         }
      }

      // Iterating from the end keeps the unvisited indices valid if an obstacle leaves the list
      // during the pass.
      for(int i = this.obstacles.size - 1; i >= 0; --i) {
         Obstacle obstacle = this.obstacles.get(i);
         obstacle.updateRenderable(delta);
         if(!this.headless) {
            long remaining = TreasureChestHelper.processTreasureTimer(obstacle, this, ((MainGame)Gdx.app.getApplicationListener()).getCityState(), false, true);
            // When stats recording is off, the chest timer display is forced to 0.
            if(!this.recordStats) {
               remaining = 0L;
            }

            ObstacleEffect effect = (ObstacleEffect)obstacle.getRenderable();
            if(effect != null) {
               effect.setTrainingTime(remaining);
               effect.prepareRender(delta, this.camera);
            }
         }
      }

      for(int i = 0; i < this.components.size; ++i) {
         this.components.get(i).updateRenderable(delta);
      }

      for(int i = 0; i < this.wallLinks.size; ++i) {
         this.wallLinks.get(i).updateRenderable(delta);
      }

      // A finished effect is removed and freed, and i is stepped back so the effect shifted into
      // its slot is still updated this frame.
      for(int i = 0; i < this.frontEffects.size(); ++i) {
         PooledEffect effect = this.frontEffects.get(i);
         effect.update(delta);
         if(effect.isComplete()) {
            this.frontEffects.remove(i);
            effect.free();
            --i;
         }
      }

      for(int i = 0; i < this.backEffects.size(); ++i) {
         PooledEffect effect = this.backEffects.get(i);
         effect.update(delta);
         if(effect.isComplete()) {
            this.backEffects.remove(i);
            effect.free();
            --i;
         }
      }

      for(int i = 0; i < this.overlays.size; ++i) {
         this.overlays.get(i).update(delta);
      }

      for(EffectLayer layer : this.keyedOverlays.values()) {
         layer.update(delta);
      }

      PerfStats.stop("World.updateDisplay");
   }

   public void printUpdateTicks() {
      System.out.println("Num update ticks=" + this.updateTicks);
   }

   /**
    * Advances game effects for units, buildings, claimed walls, traps, obstacles, projectiles and
    * wall connectors, in that order.
    */
   public void update(long time, boolean tick) {
      PerfStats.start("World.update");
      if(tick) {
         ++this.updateTicks;
      }

      // In grouped mode the slots are rebuilt: counts reset, then each awake unit becomes its
      // type's target and increments its count. For example, three awake archers give the archer
      // slot a count of 3 with the last archer as target. Only targets then receive updateEffects.
      if(!this.headless && ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().isEnabled()) {
         for(UnitType type : UnitType.getCachedValues()) {
            CityQueueSlot slot = this.unitSlots.get(type);
            slot.count = 0;
            slot.target = null;
         }

         for(int i = 0; i < this.units.size; ++i) {
            BattleUnit unit = this.units.get(i);
            if(!unit.getStunned()) {
               CityQueueSlot slot = this.unitSlots.get(unit.getUnitType());
               slot.target = unit;
               ++slot.count;
            }
         }

         for(UnitType type : UnitType.getCachedValues()) {
            CityQueueSlot slot = this.unitSlots.get(type);
            if(slot.target != null) {
               slot.target.updateEffects(time, tick);
            }
         }
      } else {
         for(int i = 0; i < this.units.size; ++i) {
            this.units.get(i).updateEffects(time, tick);
         }
      }

      for(int i = 0; i < this.buildings.size; ++i) {
         this.buildings.get(i).updateEffects(time, tick);
      }

      // begin() and end() bracket iteration over the returned item array. The size is read once,
      // so walls added during the pass are not visited.
      Object[] walls = Shooter.claimedWalls.begin();
      int size = Shooter.claimedWalls.size;

      for(int i = 0; i < size; ++i) {
         ((PlayerState2)walls[i]).updateEffects(time, tick);
      }

      Shooter.claimedWalls.end();

      for(int i = 0; i < this.traps.size; ++i) {
         this.traps.get(i).updateEffects(time, tick);
      }

      // Walks the obstacles backwards for the same reason as in updateDisplay.
      for(int i = this.obstacles.size - 1; i >= 0; --i) {
         this.obstacles.get(i).updateEffects(time, tick);
      }

      for(int i = 0; i < this.components.size; ++i) {
         this.components.get(i).updateEffects(time, tick);
      }

      for(int i = 0; i < this.wallLinks.size; ++i) {
         this.wallLinks.get(i).updateEffects(time, tick);
      }

      PerfStats.stop("World.update");
   }

   public void setWallsHidden(boolean wallsHidden) {
      this.wallsHidden = wallsHidden;
   }

   /**
    * Draw order is units, walls, other buildings, obstacles, wall connectors, projectiles, traps,
    * then overlays. The group strategy and the diffuse sampler (texture unit 0) are set first.
    */
   public void render(Matrix4 matrix, ShaderProgram program, CachedModelBatch cache, DecalBatch batch) {
      PerfStats.start("World.render");
      batch.setGroupStrategy(this.cameraStrategy);
      program.setUniformi("u_diffuse", 0);
      if(!this.headless && ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().isEnabled()) {
         for(UnitType type : UnitType.getCachedValues()) {
            CityQueueSlot slot = this.unitSlots.get(type);
            if(slot.target != null) {
               ParticleEffectGroup renderable = slot.target.getRenderable();
               if(renderable != null) {
                  renderable.applyCache(cache);
               }
            }
         }
      } else {
         for(int i = 0; i < this.units.size; ++i) {
            BattleUnit unit = this.units.get(i);
            if(!unit.getStunned()) {
               ParticleEffectGroup renderable = unit.getRenderable();
               if(renderable != null) {
                  renderable.applyCache(cache);
               }

               unit.draw(batch, this.camera);
            }
         }
      }

      // the cached wall geometry is skipped while a wall is being placed or moved
      boolean useWallCache;
      if(this.wallsHidden) {
         useWallCache = false;
      } else if(this.selectedBuilding instanceof Building && this.selectedBuilding.getState() == BuildingType.WALL) {
         useWallCache = false;
      } else if(this.selectedTarget instanceof Building && ((Building)this.selectedTarget).getState() == BuildingType.WALL) {
         useWallCache = false;
      } else if(cache.getCacheAge(CacheSlot.WALLS) < 500L) {
         useWallCache = false;
      } else {
         useWallCache = true;
      }

      if(useWallCache) {
         // When isValid reports true, the wall renderables are recorded into the WALLS slot
         // between beginCache and endRebuild. The slot is then drawn with renderCache either way.
         if(cache.isValid(CacheSlot.WALLS)) {
            PerfStats.start("ModelCacheType.WALLS");
            cache.beginCache(CacheSlot.WALLS);

            for(int i = 0; i < this.buildings.size; ++i) {
               if(this.buildings.get(i).getState() == BuildingType.WALL) {
                  ParticleEffectGroup renderable = this.buildings.get(i).getRenderable();
                  if(renderable != null) {
                     renderable.applyCache(cache);
                  }
               }
            }

            cache.endRebuild();
            PerfStats.stop("ModelCacheType.WALLS");
         }

         cache.renderCache(CacheSlot.WALLS);
      } else {
         for(int i = 0; i < this.buildings.size; ++i) {
            if(this.buildings.get(i).getState() == BuildingType.WALL) {
               ParticleEffectGroup renderable = this.buildings.get(i).getRenderable();
               if(renderable != null) {
                  renderable.applyCache(cache);
               }
            }
         }
      }

      for(int i = 0; i < this.buildings.size; ++i) {
         Building building = this.buildings.get(i);
         // Walls reach the cache in the block above, so here they only get their decal draw. Other
         // buildings also apply their renderable.
         if(building.getState() == BuildingType.WALL) {
            building.draw(batch, this.camera);
         } else {
            ParticleEffectGroup renderable = building.getRenderable();
            if(renderable != null) {
               renderable.applyCache(cache);
            }

            building.draw(batch, this.camera);
         }
      }

      // The obstacle cache is bypassed only when an obstacle is selected and there are more than
      // four obstacles. Three obstacles with one selected still use the cache.
      boolean useObstacleCache = !(this.selectedTarget instanceof Obstacle && this.obstacles.size > 4);
      if(useObstacleCache) {
         if(cache.isValid(CacheSlot.OBSTACLES)) {
            PerfStats.start("ModelCacheType.OBSTACLES");
            cache.beginCache(CacheSlot.OBSTACLES);

            for(int i = 0; i < this.obstacles.size; ++i) {
               Obstacle obstacle = this.obstacles.get(i);
               // Snow trees for the current difficulty and the 5x5 outskirts rock stay out of the
               // cache. The loop after renderCache draws them individually.
               if(!ObstacleStats.isSnowTree(this.difficulty, obstacle.getResourceType()) && obstacle.getResourceType() != ObstacleType.OUTSKIRTS_ROCK_5X5) {
                  ParticleEffectGroup renderable = obstacle.getRenderable();
                  if(renderable != null) {
                     renderable.applyCache(cache);
                  }
               }
            }

            cache.endRebuild();
            PerfStats.stop("ModelCacheType.OBSTACLES");
         }

         cache.renderCache(CacheSlot.OBSTACLES);

         for(int i = 0; i < this.obstacles.size; ++i) {
            Obstacle obstacle = this.obstacles.get(i);
            if(ObstacleStats.isSnowTree(this.difficulty, obstacle.getResourceType()) || obstacle.getResourceType() == ObstacleType.OUTSKIRTS_ROCK_5X5) {
               ParticleEffectGroup renderable = obstacle.getRenderable();
               if(renderable != null) {
                  renderable.applyCache(cache);
               }
            }
         }
      } else {
         for(int i = 0; i < this.obstacles.size; ++i) {
            ParticleEffectGroup renderable = this.obstacles.get(i).getRenderable();
            if(renderable != null) {
               renderable.applyCache(cache);
            }
         }
      }

      // Every obstacle renderable also draws into the decal batch, whichever path was taken above.
      for(int i = 0; i < this.obstacles.size; ++i) {
         ParticleEffectGroup renderable = this.obstacles.get(i).getRenderable();
         if(renderable != null) {
            renderable.draw(batch, this.camera);
         }
      }

      // Connectors follow the same cache choice as the walls.
      if(useWallCache) {
         if(cache.isValid(CacheSlot.WALL_CONNECTORS)) {
            PerfStats.start("ModelCacheType.WALL_CONNECTORS");
            cache.beginCache(CacheSlot.WALL_CONNECTORS);

            for(int i = 0; i < this.wallLinks.size; ++i) {
               ParticleEffectGroup renderable = this.wallLinks.get(i).getRenderable();
               if(renderable != null) {
                  renderable.applyCache(cache);
               }
            }

            cache.endRebuild();
            PerfStats.stop("ModelCacheType.WALL_CONNECTORS");
         }

         cache.renderCache(CacheSlot.WALL_CONNECTORS);
      } else {
         for(int i = 0; i < this.wallLinks.size; ++i) {
            ParticleEffectGroup renderable = this.wallLinks.get(i).getRenderable();
            if(renderable != null) {
               renderable.applyCache(cache);
            }
         }
      }

      for(int i = 0; i < this.components.size; ++i) {
         ParticleEffectGroup renderable = this.components.get(i).getRenderable();
         if(renderable != null) {
            renderable.applyCache(cache);
            renderable.draw(batch, this.camera);
         }
      }

      // Skips traps that are not locked unless forceRender is set. A drawn trap applies both its
      // renderable and itself to the cache.
      for(Trap trap : this.getTraps()) {
         if(!this.forceRender && !trap.isLocked()) {
            continue;
         }

         ParticleEffectGroup renderable = trap.getRenderable();
         if(renderable != null) {
            renderable.applyCache(cache);
            renderable.draw(batch, this.camera);
         }

         trap.applyCache(cache);
      }

      for(EffectLayer layer : this.overlays) {
         layer.render(cache);
      }

      for(EffectLayer layer : this.keyedOverlays.values()) {
         layer.render(cache);
      }

      PerfStats.stop("World.render");
   }

   /**
    * Draws only front effects and flushes the decal batch so they appear in this pass.
    */
   public void renderDecals(DecalBatch batch) {
      batch.setGroupStrategy(this.cameraStrategy);

      for(int i = 0; i < this.frontEffects.size(); ++i) {
         this.frontEffects.get(i).draw(batch, this.camera);
      }

      batch.flush();
   }

   /**
    * Scales by the ambient zoom and shifts by its offset before drawing back effects. SpriteBatch
    * copies the matrix in setTransformMatrix, so the pooled matrix can be freed at once. The batch
    * transform is reset to identity afterwards.
    */
   public void renderSprites(SpriteBatch batch) {
      Matrix4 matrix = GeometryPools.obtainMatrix();
      matrix.scale(AmbientParticles.zoom, AmbientParticles.zoom, 1.0F);
      matrix.translate(AmbientParticles.offsetX, AmbientParticles.offsetY, 0.0F);
      batch.setTransformMatrix(matrix);
      GeometryPools.freeMatrix(matrix);

      for(int i = 0; i < this.backEffects.size(); ++i) {
         this.backEffects.get(i).draw(batch);
      }

      batch.getTransformMatrix().idt();
   }

   /**
    * A bounding box hit takes priority, buildings before obstacles; the same box is reused and
    * reset before each entity.
    */
   public MapEntity pickTarget(Ray ray) {
      // One box serves the whole pick; inf() empties it before each entity expands it.
      BoundingBox box = new BoundingBox();

      for(Building building : this.buildings) {
         box.inf();
         building.expandBounds(box);
         if(Intersector.intersectRayBoundsFast(ray, box)) {
            return building;
         }
      }

      for(Obstacle obstacle : this.obstacles) {
         box.inf();
         obstacle.expandBounds(box);
         if(Intersector.intersectRayBoundsFast(ray, box)) {
            return obstacle;
         }
      }

      // no direct hit: take the nearest small entity to where the ray meets the ground
      float closest = 7.5F * 7.5F;
      MapEntity nearest = null;
      Vector3 hit = GeometryPools.obtainVector();
      if(Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 1.0F), hit)) {
         for(Building building : this.buildings) {
            if(building.getCapacity() <= 1) {
               float distance = building.getPosition().dst2(hit);
               if(distance < closest) {
                  closest = distance;
                  nearest = building;
               }
            }
         }

         for(Obstacle obstacle : this.obstacles) {
            if(obstacle.getCapacity() <= 1) {
               float distance = obstacle.getPosition().dst2(hit);
               if(distance < closest) {
                  closest = distance;
                  nearest = obstacle;
               }
            }
         }
      }

      GeometryPools.freeVector(hit);
      return nearest;
   }

   public MapEntity getSelectedTarget() {
      return this.selectedTarget;
   }

   /**
    * Marks the new target before clearing the old one, then stores it. Passing null just clears
    * the selection.
    */
   public void setSelectedTarget(MapEntity target) {
      if(target != null) {
         target.setSelected(true);
      }

      if(this.selectedTarget != null) {
         this.selectedTarget.setSelected(false);
      }

      this.selectedTarget = target;
   }

   public Building getSelectedBuilding() {
      return this.selectedBuilding;
   }

   /**
    * Unlists the previous placement building, drops its wall links and destroys it. The new
    * building is then listed and wall-linked, but not placed on the grid. Passing null only
    * removes the old one.
    */
   public void setSelectedBuilding(Building building) {
      if(this.selectedBuilding != null) {
         this.selectedBuilding.setSelected(false);
         this.buildings.removeValue(this.selectedBuilding, true);
         if(this.selectedBuilding.getState() == BuildingType.WALL) {
            this.removeWallLinksFor(this.selectedBuilding);
         }

         this.selectedBuilding.destroy();
      }

      this.selectedBuilding = building;
      if(this.selectedBuilding != null) {
         this.selectedBuilding.setSelected(true);
         this.buildings.add(this.selectedBuilding);
         if(this.selectedBuilding.getState() == BuildingType.WALL) {
            this.linkWallNeighbors(this.selectedBuilding, LoadType.FULL);
         }
      }

   }

   /**
    * Clamps the obstacle into the grid, then commits the move only if the spot is free. With
    * events on, the previous position is queued first. The new position is then remembered, the
    * footprint refreshed and the obstacle placed on the grid. Returns false when placement fails.
    */
   public boolean moveObstacle(Obstacle obstacle) {
      boolean moved = false;
      System.out.println("Obstacle Moved " + obstacle);
      this.grid.clampEntity(obstacle);
      if(this.grid.canPlaceBuilding(obstacle)) {
         if(this.eventsEnabled) {
            Vector3 previous = obstacle.getPreviousPosition();
            ActionQueue.queueRunnable(new MoveStructureTask(this, obstacle, previous));
         }

         obstacle.rememberPosition(obstacle.getPosition());
         this.grid.refreshFootprint(obstacle);
         this.grid.placeAtPosition(obstacle, false);
         this.modelCache.refreshCache(CacheSlot.OBSTACLES);
         moved = true;
      }

      return moved;
   }

   /**
    * Works like moveObstacle. For a wall it also moves any trap keyed by the wall's id, rebuilds
    * all trap targets and relinks the wall's neighbours.
    */
   public boolean moveBuilding(Building building) {
      boolean moved = false;
      System.out.println("Building Moved " + building);
      this.grid.clampEntity(building);
      if(this.grid.canPlaceBuilding(building)) {
         if(this.eventsEnabled) {
            Vector3 previous = building.getPreviousPosition();
            ActionQueue.queueRunnable(new MoveBuildingTask(this, building, previous));
         }

         building.rememberPosition(building.getPosition());
         this.grid.refreshFootprint(building);
         this.grid.placeAtPosition(building, false);
         if(building.getState() == BuildingType.WALL) {
            ProductionBuilding trap = this.getTrapByKey(building.getId());
            if(trap != null) {
               trap.setPosition(building.getPosition());
            }

            this.refreshTrapTargets();
            this.refreshWall(building);
            this.modelCache.refreshCache(CacheSlot.WALLS);
         }

         moved = true;
      }

      return moved;
   }

   /**
    * Sets the position and reserves the grid tiles without a placement check, so it reports true
    * in every case.
    */
   public boolean relocateBuilding(Building building, float x, float y, float z) {
      building.setPosition(x, y, z);
      this.grid.resetPending(building);
      this.grid.reserveAtPosition(building, false);
      if(building.getState() == BuildingType.WALL) {
         this.refreshWall(building);
         this.modelCache.refreshCache(CacheSlot.WALLS);
      }

      return true;
   }

   /**
    * Clears each trap and reattaches it to every wall whose centre lies within the trap's splash
    * radius. With a radius of 10, a wall 8 units away is attached and one 12 units away is not.
    */
   public void refreshTrapTargets() {
      for(int i = 0; i < this.traps.size; ++i) {
         Trap trap = this.traps.get(i);
         trap.clearAll();

         for(PlayerState2 entity : this.buildings) {
            if(entity.getState() == BuildingType.WALL && EntityBehaviors.distanceBetweenCenters(trap, entity) <= TrapStats.getSplashRadius(trap.getProduct())) {
               trap.attach(entity);
               this.visuals.attachTrapOverlay(trap, entity, LoadType.FULL);
            }
         }
      }

   }

   /**
    * Drops the wall's connectors and rebuilds them from its current tile, which keeps links
    * correct after a move.
    */
   public void refreshWall(Building wall) {
      this.removeWallLinksFor(wall);
      this.linkWallNeighbors(wall, LoadType.FULL);
   }

   /**
    * Each wall gets setSelected(false) then setSelected(true). Connectors whose two ends both
    * belong to the collection are set pulsing.
    */
   public void activateWallLinksBetween(Collection<Building> walls) {
      for(Building wall : walls) {
         wall.setSelected(false);
         wall.setSelected(true);
      }

      for(int i = 0; i < this.wallLinks.size; ++i) {
         PairedEntity link = this.wallLinks.get(i);
         if(walls.contains(link.getFirst()) && walls.contains(link.getSecond())) {
            ParticleEffectGroup renderable = link.getRenderable();
            if(renderable instanceof PulsingModelEffect) {
               ((PulsingModelEffect)renderable).setPulsing(true);
            }
         }
      }

   }

   @Override
   public Iterable<Building> getBuildings() {
      return this.buildings;
   }

   @Override
   public Iterable<BattleUnit> getUnits() {
      return this.units;
   }

   public long getNextBuildingId() {
      return this.nextBuildingId;
   }

   @Override
   public int getTownCenterLevel() {
      return this.townCenterLevel;
   }

   public boolean isEventsEnabled() {
      return this.eventsEnabled;
   }

   /**
    * Rebuilding trap targets here covers traps added while events were off, since addTrap only
    * refreshes targets with events on.
    */
   public void setEventsEnabled(boolean eventsEnabled) {
      this.eventsEnabled = eventsEnabled;
      this.refreshTrapTargets();
   }

   @Override
   public void setTownCenterLevel(int level) {
      int previous = this.townCenterLevel;
      this.townCenterLevel = level;
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityFirstIntTask(this, previous));
      }

   }

   @Override
   public int getBarracksLevel() {
      return this.barracksLevel;
   }

   @Override
   public void setBarracksLevel(int level) {
      if(level > this.barracksLevel) {
         int previous = this.barracksLevel;
         this.barracksLevel = level;
         if(this.eventsEnabled) {
            ActionQueue.queueRunnable(new SetCitySecondIntTask(this, previous));
         }
      }

   }

   @Override
   public long getNextUnitId() {
      return this.nextUnitId;
   }

   /**
    * The owner's count is added only when its owner id matches the current city state's owner. For
    * example, a matching owner with count 20 and a war camp bonus of 15 gives 35, and a different
    * owner gives 15.
    */
   @Override
   public int computeCampBonus(OwnedEntity owner) {
      return (owner != null && owner.getOwnerId() == ((MainGame)Gdx.app.getApplicationListener()).getCityState().getOwnerId() ? owner.getCount() : 0) + this.warCampBonus;
   }

   @Override
   public void setWarCampBonus(int bonus) {
      int previous = this.warCampBonus;
      this.warCampBonus = bonus;
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityThirdIntTask(this, previous));
      }

   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   @Override
   public long getStartTime() {
      return this.startTime;
   }

   /**
    * Clears the selection before reset() destroys the entities, then releases the camera group
    * strategy.
    */
   public void dispose() {
      this.setSelectedTarget((MapEntity)null);
      this.reset();
      if(this.cameraStrategy != null) {
         this.cameraStrategy.dispose();
      }
   }

   /**
    * Drops renderables while keeping the entities. With keepSummoned, summoned units keep theirs.
    * Overlay layers are cleared and the selection is dropped.
    */
   public void clearEntities(boolean keepSummoned) {
      for(Building building : this.buildings) {
         building.setRenderable((ParticleEffectGroup)null);
      }

      for(BattleUnit unit : this.units) {
         if(keepSummoned && UnitStats.isSummoned(unit.getUnitType())) {
            continue;
         }

         unit.setRenderable((ParticleEffectGroup)null);
      }

      for(Obstacle obstacle : this.obstacles) {
         obstacle.setRenderable((ParticleEffectGroup)null);
      }

      for(EffectLayer layer : this.overlays) {
         layer.clear();
      }

      this.overlays.clear();
      this.setSelectedTarget((MapEntity)null);
   }

   /**
    * Destroys and clears buildings, units, obstacles, traps, connectors and effects, resets
    * counters and levels, and rebuilds the grid tiles. Collections not touched here, such as
    * projectiles, keyed overlays, inventory, timers and artifacts, keep their contents.
    */
   public void reset() {
      for(Building building : this.buildings) {
         building.destroy();
      }

      for(BattleUnit unit : this.units) {
         unit.destroy();
      }

      for(Obstacle obstacle : this.obstacles) {
         obstacle.destroy();
      }

      for(Trap trap : this.trapsById.values()) {
         trap.destroy();
      }

      for(EffectLayer layer : this.overlays) {
         layer.clear();
      }

      this.buildings.clear();
      this.units.clear();
      this.effects.clear();
      this.obstacles.clear();
      this.trapsById.clear();
      this.traps.clear();
      this.wallLinks.clear();

      for(PooledEffect effect : this.frontEffects) {
         effect.free();
      }

      this.frontEffects.clear();
      this.backEffects.clear();
      this.unitLevels.clear();
      this.requests.clear();
      this.modes.clear();
      this.overlays.clear();
      this.views.clear();
      this.startTime = 0L;
      this.selectedTarget = null;
      this.selectedBuilding = null;
      this.nextBuildingId = 1L;
      this.townCenterLevel = 1;
      this.barracksLevel = 0;
      this.eventsEnabled = false;
      this.nextUnitId = 1L;
      this.warCampBonus = 0;
      this.population = 0;
      this.researchEndTime = 0L;
      this.currentResearch = null;
      this.researchLevel = 0;
      this.nextObstacleId = 1L;
      this.pendingKey = 0L;
      this.lastRewardKey = 0L;
      this.lastClaimTime = 0L;
      this.nextTrapId = 1L;
      this.activeMode = null;
      this.grid.buildTiles();
   }

   @Override
   public TileGrid getGrid() {
      return this.grid;
   }

   @Override
   public long getResearchEndTime() {
      return this.researchEndTime;
   }

   /**
    * The RESEARCH_END_TIME event is posted whether or not events are enabled. Only the queued task
    * depends on the flag.
    */
   @Override
   public void setResearchEndTime(long time) {
      long previous = this.researchEndTime;
      this.researchEndTime = time;
      EventBus.post(new EventData(this, PendingEventType.RESEARCH_END_TIME));
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityLongTask(this, previous));
      }

   }

   @Override
   public UnitType getCurrentResearch() {
      return this.currentResearch;
   }

   @Override
   public void setCurrentResearch(UnitType type) {
      UnitType previous = this.currentResearch;
      this.currentResearch = type;
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityOpTask(this, previous));
      }

   }

   @Override
   public int getResearchLevel() {
      return this.researchLevel;
   }

   @Override
   public void setResearchLevel(int level) {
      int previous = this.researchLevel;
      this.researchLevel = level;
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityIntTask(this, previous));
      }

   }

   @Override
   public void setUnitLevel(UnitType type, int level) {
      // The previous value may be null when the type had no level yet, and it is passed on to the
      // task as is.
      Integer previous = this.unitLevels.get(type);
      this.unitLevels.put(type, level);
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new PutCityOpIntegerTask(this, type, previous));
      }

   }

   @Override
   public int getUnitLevel(UnitType type) {
      Integer level = this.unitLevels.get(type);
      return level == null ? 1 : level.intValue();
   }

   public Map<UnitType, Integer> getUnitLevels() {
      return this.unitLevels;
   }

   @Override
   public Random getRandom() {
      return RANDOM;
   }

   @Override
   public PlayerState2 findBuildingByKey(long key) {
      for(Building building : this.buildings) {
         if(building.getId() == key) {
            return building;
         }
      }

      return null;
   }

   @Override
   public Iterable<Obstacle> getObstacles() {
      return this.obstacles;
   }

   /**
    * Raises the id counter, places the obstacle on the grid and marks the obstacle cache for
    * refresh.
    */
   public void addObstacle(ResourceBuilding obstacle) {
      if(obstacle.getId() >= this.nextObstacleId) {
         this.nextObstacleId = obstacle.getId() + 1L;
      }

      this.obstacles.add((Obstacle)obstacle);
      this.grid.placeAtPosition(obstacle, true);
      this.modelCache.refreshCache(CacheSlot.OBSTACLES);
   }

   /**
    * Clears the selection if it pointed at this obstacle, so no destroyed entity stays selected.
    */
   @Override
   public void removeObstacle(ResourceBuilding obstacle) {
      this.obstacles.removeValue((Obstacle)obstacle, true);
      this.grid.refreshFootprint(obstacle);
      if(obstacle == this.selectedTarget) {
         this.setSelectedTarget((MapEntity)null);
      }

      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new AddCityStructureTask(this, obstacle));
      }

      ((Obstacle)obstacle).destroy();
      this.modelCache.refreshCache(CacheSlot.OBSTACLES);
   }

   @Override
   public long getNextObstacleId() {
      return this.nextObstacleId;
   }

   public int countBuildingsOfView() {
      return this.buildings.size;
   }

   @Override
   public void removeProjectile(TowerBuilding projectile) {
      this.components.removeValue((Projectile)projectile, true);
   }

   @Override
   public void addProjectile(TowerBuilding projectile) {
      this.components.add((Projectile)projectile);
      ((Projectile)projectile).setWorld(this);
   }

   @Override
   public ProjectileFactory getRules() {
      return this.rules;
   }

   @Override
   public ResourceBuilding findObstacleByKey(long key) {
      for(Obstacle obstacle : this.obstacles) {
         if(obstacle.getId() == key) {
            return obstacle;
         }
      }

      return null;
   }

   @Override
   public int getUnitCount() {
      return this.units.size;
   }

   @Override
   public int getPopulation() {
      return this.population;
   }

   @Override
   public void setPendingKey(long key) {
      this.pendingKey = key;
   }

   @Override
   public long getPendingKey() {
      return this.pendingKey;
   }

   @Override
   public void setLastRewardKey(long key) {
      this.lastRewardKey = key;
   }

   public long getLastRewardKey() {
      return this.lastRewardKey;
   }

   @Override
   public KingdomBuilder getRequest(long buildingId) {
      return this.requests.get(buildingId);
   }

   @Override
   public void removeRequest(long buildingId) {
      this.requests.remove(Long.valueOf(buildingId));
   }

   /**
    * After storing the request, the matching building's overlay redraws its progress icon.
    */
   @Override
   public void addRequest(KingdomBuilder request) {
      this.requests.put(request.buildingId, request);
      Building building = (Building)this.findBuildingByKey(request.buildingId.longValue());
      if(building != null) {
         BuildingOverlay overlay = (BuildingOverlay)building.getRenderable();
         if(overlay != null) {
            overlay.refreshProgressIcon();
         }
      }

   }

   @Override
   public Map<Long, KingdomBuilder> getRequests() {
      return this.requests;
   }

   @Override
   public long getLastClaimTime() {
      return this.lastClaimTime;
   }

   @Override
   public void setLastClaimTime(long time) {
      this.lastClaimTime = time;
   }

   @Override
   public ProductionBuilding getTrapByKey(long key) {
      return this.trapsById.get(key);
   }

   /**
    * Outside events, trap targets are not rebuilt here; setEventsEnabled rebuilds them later.
    */
   @Override
   public void addTrap(ProductionBuilding trap) {
      if(trap.getId() >= this.nextTrapId) {
         this.nextTrapId = trap.getId() + 1L;
      }

      this.storeTrap((Trap)trap);
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new RemoveQueueEntryTask(this, trap));
         this.refreshTrapTargets();
      }

   }

   /**
    * Removes the trap from the map and the list. The task and destroy only run if the key was
    * present.
    */
   @Override
   public void removeTrap(long key) {
      Trap trap = this.trapsById.remove(key);
      this.traps.removeValue(trap, true);
      if(trap != null) {
         if(this.eventsEnabled) {
            ActionQueue.queueRunnable(new RemoveSoldierTask(this, trap));
         }

         trap.destroy();
      }

   }

   /**
    * removeValue compares by equals, so storing an equal trap replaces it instead of duplicating
    * it. The list is then re-sorted in Trap's natural order.
    */
   private void storeTrap(Trap trap) {
      this.trapsById.put(trap.getKey(), trap);
      this.traps.removeValue(trap, false);
      this.traps.add(trap);
      this.traps.sort();
   }

   @Override
   public Iterable<Trap> getTraps() {
      return this.traps;
   }

   public long getNextTrapId() {
      return this.nextTrapId;
   }

   @Override
   public TrapType getActiveMode() {
      return this.activeMode;
   }

   @Override
   public void setActiveMode(TrapType mode) {
      TrapType previous = this.activeMode;
      this.activeMode = mode;
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityNvTask(this, previous));
      }

   }

   @Override
   public void setModeLevel(TrapType mode, int level) {
      Integer previous = this.modes.get(mode);
      this.modes.put(mode, level);
      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new PutCityNvIntegerTask(this, mode, previous));
      }

   }

   @Override
   public int getModeLevel(TrapType mode) {
      Integer level = this.modes.get(mode);
      return level == null ? 1 : level.intValue();
   }

   public void setForceRender(boolean forceRender) {
      this.forceRender = forceRender;
   }

   public void addOverlay(EffectLayer layer) {
      this.overlays.add(layer);
   }

   public void removeOverlay(EffectLayer layer) {
      this.overlays.removeValue(layer, true);
      layer.clear();
   }

   public void setKeyedOverlay(EffectHolder key, EffectLayer layer) {
      this.removeKeyedOverlay(key);
      this.keyedOverlays.put(key, layer);
   }

   public EffectLayer getKeyedOverlay(EffectHolder key) {
      return this.keyedOverlays.get(key);
   }

   public boolean hasKeyedOverlay(EffectHolder key) {
      return this.keyedOverlays.containsKey(key);
   }

   public void removeKeyedOverlay(EffectHolder key) {
      EffectLayer layer = this.keyedOverlays.remove(key);
      if(layer != null) {
         layer.clear();
      }

   }

   public void clearKeyedOverlays() {
      for(EffectLayer layer : this.keyedOverlays.values()) {
         if(layer != null) {
            layer.clear();
         }
      }

      this.keyedOverlays.clear();
   }

   /**
    * Returns null when there are no units. In grouped mode it picks uniformly among unit types
    * that have a slot target, not among units, so 10 archers and 1 knight give each type a
    * one-in-two chance.
    */
   public BattleUnit pickRandomUnit() {
      BattleUnit picked;
      if(this.units.size == 0) {
         picked = null;
      } else {
         Random random = new Random();
         if(!((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().isEnabled()) {
            picked = this.units.get(random.nextInt(this.units.size));
         } else {
            int count = 0;
            for(UnitType type : UnitType.getCachedValues()) {
               if(this.unitSlots.get(type).target != null) {
                  ++count;
               }
            }

            if(count == 0) {
               picked = null;
            } else {
               int chosen = random.nextInt(count);
               int index = 0;
               for(UnitType type : UnitType.getCachedValues()) {
                  CityQueueSlot slot = this.unitSlots.get(type);
                  if(slot.target != null) {
                     if(index == chosen) {
                        return slot.target;
                     }

                     ++index;
                  }
               }

               picked = null;
            }
         }
      }

      return picked;
   }

   @Override
   public Iterable<UnitSummaryMessage> getInventory() {
      return this.inventory;
   }

   /**
    * The previous array is kept intact and handed to the queued task.
    */
   @Override
   public void setInventory(Iterable<UnitSummaryMessage> entries) {
      Array<UnitSummaryMessage> previous = this.inventory;
      this.inventory = new Array<>(UnitType.getCachedValues().length);

      for(UnitSummaryMessage entry : entries) {
         this.inventory.add(entry);
      }

      if(this.eventsEnabled) {
         ActionQueue.queueRunnable(new SetCityArrayTask(this, previous));
      }

   }

   /**
    * Adds to the first entry of the type, or appends a new entry when none exists. The task queued
    * differs between the two cases.
    */
   @Override
   public void addToInventory(UnitType type, int amount) {
      boolean found = false;

      for(UnitSummaryMessage entry : this.inventory) {
         if(entry.type != type) {
            continue;
         }

         entry.count = entry.count.intValue() + amount;
         if(this.eventsEnabled) {
            ActionQueue.queueRunnable(new ReduceQueueCountTask(this, entry, amount));
         }

         found = true;
         break;
      }

      if(!found) {
         UnitSummaryMessage entry = new UnitSummaryMessage();
         entry.type = type;
         entry.count = amount;
         this.inventory.add(entry);
         if(this.eventsEnabled) {
            ActionQueue.queueRunnable(new ReduceQueueCountAltTask(this, entry, amount));
         }
      }

   }

   /**
    * Only the first entry of the type is changed. A count of 3 minus 5 removes the entry, and 5
    * minus 3 leaves 2. Breaking right after the removal ends the iteration.
    */
   @Override
   public void removeFromInventory(UnitType type, int amount) {
      for(UnitSummaryMessage entry : this.inventory) {
         if(entry.type != type) {
            continue;
         }

         if(entry.count.intValue() <= amount) {
            this.inventory.removeValue(entry, true);
         } else {
            entry.count = entry.count.intValue() - amount;
         }

         if(this.eventsEnabled) {
            ActionQueue.queueRunnable(new AddCityQueueTask(this, type, amount));
         }
         break;
      }

   }

   @Override
   public WarSkin getDifficulty() {
      return this.difficulty;
   }

   public void setDifficulty(WarSkin difficulty) {
      this.difficulty = difficulty;
   }

   /**
    * Returns the first castle's id, or -1 when there is none.
    */
   private long findCastleId() {
      for(Building building : this.buildings) {
         if(building.getState() == BuildingType.KINGDOM_CASTLE) {
            return building.getId();
         }
      }

      return -1L;
   }

   /**
    * Only units whose train time equals the castle id match. The level is compared with
    * getUnitCount().
    */
   @Override
   public BarracksBuilding findUnitByTypeAndLevel(UnitType type, int level) {
      long castleId = this.findCastleId();

      for(BattleUnit unit : this.units) {
         if(unit.getTrainTime() == castleId && unit.getUnitType() == type && unit.getUnitCount() == level) {
            return unit;
         }
      }

      return null;
   }

   @Override
   public List<ResourceBuilding> spawnObstacles(ObstacleType type, Iterable<Vector3> positions) {
      return this.spawnObstaclesAt(this.getNextObstacleId(), type, positions);
   }

   /**
    * Ids run on from the given one. Spawning three obstacles from id 12 gives ids 12, 13 and 14,
    * and addObstacle then lifts nextObstacleId to at least 15.
    */
   @Override
   public List<ResourceBuilding> spawnObstaclesAt(long id, ObstacleType type, Iterable<Vector3> positions) {
      List<ResourceBuilding> spawned = new ArrayList<>();

      for(Vector3 position : positions) {
         Obstacle obstacle = new Obstacle(this);
         obstacle.setId(id);
         obstacle.setType(type);
         obstacle.setPosition(position);
         obstacle.setSpawned(true);
         this.addObstacle(obstacle);
         EventBus.post(new ObstacleEvent(obstacle));
         spawned.add(obstacle);
         id = 1L + id;
      }

      return spawned;
   }

   @Override
   public PlayerState2 getView(ProductionBuilding trap) {
      return this.views.get(trap);
   }

   @Override
   public void setView(ProductionBuilding trap, PlayerState2 view) {
      this.views.put(trap, view);
   }

   public PlayerState2 findMonolith() {
      for(int i = 0; i < this.buildings.size; ++i) {
         Building building = this.buildings.get(i);
         if(building.getState() == BuildingType.MONOLITH) {
            return building;
         }
      }

      return null;
   }

   @Override
   public Map<Perk, Long> getTimedBoosts() {
      return this.timedBoosts;
   }

   /**
    * A blank event is posted only for an end time still in the future while events are on.
    */
   @Override
   public void setTimedBoost(Perk perk, long endTime) {
      this.timedBoosts.put(perk, endTime);
      if(this.eventsEnabled && endTime > ServerClock.now()) {
         EventBus.post(EventFactory.createBlankEvent());
      }

   }

   @Override
   public long nextId() {
      return this.idCounter++;
   }

   public void setIdCounter(long idCounter) {
      this.idCounter = idCounter;
   }

   @Override
   public Iterable<HeroLevel> getEffects2() {
      return this.effects;
   }

   /**
    * Listing the entry in units too lets update, render and the grouped slots treat it as a unit.
    */
   @Override
   public void addEffect(TimedBuilding effect) {
      this.effects.add((HeroLevel)effect);
      this.units.add((HeroLevel)effect);
   }

   public void removeEffect(TimedBuilding effect) {
      this.effects.removeValue((HeroLevel)effect, true);
      this.units.removeValue((HeroLevel)effect, true);
   }

   @Override
   public Map<UnitType, Long> getUnitTimers() {
      return this.unitTimers;
   }

   @Override
   public void setUnitTimer(UnitType type, long endTime) {
      this.unitTimers.put(type, endTime);
      if(this.eventsEnabled && endTime > ServerClock.now()) {
         EventBus.post(EventFactory.createBlankEvent());
      }

   }

   /**
    * Applies artifacts at the position only for entries whose timestamp is still in the future.
    */
   public void applyToEffects(Vector3 position) {
      for(int i = 0; i < this.effects.size; ++i) {
         HeroLevel effect = this.effects.get(i);
         if(effect.getTimestamp() > ServerClock.now()) {
            effect.applyArtifacts(position);
         }
      }

   }

   public void addArtifact(Artifact artifact) {
      this.getArtifacts(artifact.getSlot()).add((ArtifactInstance)artifact);
   }

   public void removeArtifact(Artifact artifact) {
      this.getArtifacts(artifact.getSlot()).remove(artifact);
   }

   /**
    * Even a lookup stores an empty list for a type with no entry.
    */
   @Override
   public List<ArtifactInstance> getArtifacts(ArtifactType type) {
      List<ArtifactInstance> list = this.artifacts.get(type);
      if(list == null) {
         list = new ArrayList<>();
         this.artifacts.put(type, list);
      }

      return list;
   }

   /**
    * With limitToSlots, only the first slot-count entries are searched. With 5 artifacts and 3
    * slots, ids at positions 4 and 5 are not found.
    */
   public ArtifactInstance findArtifactById(ArtifactType type, long id, boolean limitToSlots) {
      List<ArtifactInstance> list = this.getArtifacts(type);
      int size = list.size();
      if(limitToSlots) {
         size = Math.min(size, ArtifactHelper.getSlotCount(type));
      }

      for(int i = 0; i < size; ++i) {
         ArtifactInstance artifact = list.get(i);
         if(artifact.getId() == id) {
            return artifact;
         }
      }

      return null;
   }

   @Override
   public long getArtifactTimer(ArtifactType type) {
      Long time = this.artifactTimers.get(type);
      return time == null ? 0L : time.longValue();
   }

   public void setArtifactTimer(ArtifactType type, long time) {
      this.artifactTimers.put(type, time);
   }

   @Override
   public boolean hasAnyUnusedArtifact() {
      return this.hasUnusedArtifacts(ArtifactType.getValues());
   }

   /**
    * Reports true as soon as any artifact of the given types has an id not in usedArtifactIds,
    * although the scan continues to the end. No types or no artifacts give false.
    */
   public boolean hasUnusedArtifacts(ArtifactType... types) {
      boolean unused = false;

      for(ArtifactType type : types) {
         for(Artifact artifact : this.getArtifacts(type)) {
            if(!this.usedArtifactIds.contains(Long.valueOf(artifact.getId()))) {
               unused = true;
            }
         }
      }

      return unused;
   }

   public void markArtifactUsed(long id) {
      this.usedArtifactIds.add(id);
   }

   public Set<Long> getUsedArtifactIds() {
      return this.usedArtifactIds;
   }

   public void clearArtifacts() {
      this.artifacts.clear();
   }

   // Highest level among finished buildings of the type, or -1 if there is none.
   @Override
   public int countBuildings(BuildingType type) {
      // A building counts as finished when its start and upgrade end are both at or before now.
      // The value from getFootprint acts as the cap: once a level reaches it, the search stops
      // early. With a cap of 5, a finished level 5 building returns 5 at once.
      int maxLevel = BuildingStats.getFootprint(type);
      long now = ServerClock.now();
      int best = -1;

      for(int i = 0; i < this.buildings.size; ++i) {
         Building building = this.buildings.get(i);
         if(building.getState() == type && building.getStart() <= now && building.getUpgradeEnd() <= now && building.getIndex() > best) {
            best = building.getIndex();
            if(best >= maxLevel) {
               return best;
            }
         }
      }

      return best;
   }

   public Building findFirstBuildingOfType(BuildingType type) {
      for(int i = 0; i < this.buildings.size; ++i) {
         Building building = this.buildings.get(i);
         if(building.getState() == type) {
            return building;
         }
      }

      return null;
   }

   // The selection under the names the screens use.
   public MapEntity getSelectedEntity() {
      return this.getSelectedTarget();
   }

   public MapEntity getSelectedObject() {
      return this.getSelectedTarget();
   }

   public MapEntity getSelected() {
      return this.getSelectedTarget();
   }

   public Building getFocusedBuilding() {
      return this.getSelectedBuilding();
   }

   /** Rolls back removeTrap: the trap goes back into the lists. */
   void removeTrapSoldiers(Trap trap) {
      this.storeTrap(trap);
   }

   public void addEffect(PooledEffect effect) {
      this.addFrontEffect(effect);
   }

   public void removeEffect(PooledEffect effect) {
      this.removeFrontEffect(effect);
   }

   /** The village grid, under the name GameplayScreen uses for placement checks. */
   public TileGrid getBattle() {
      return this.grid;
   }

   // Kingdom builder, troop request, trap refill and castle timers.
   private long builderFreeTime;
   private long builderReceiverId;
   private long trapRefillTime;
   private long castleEnd;
   private boolean artifactsLoaded;
   private boolean deployActive;
   private Vector3 altarPosition;

   @Override
   public long getBuilderFreeTime() {
      return this.builderFreeTime;
   }

   @Override
   public void setBuilderEnd(long time) {
      this.builderFreeTime = time;
   }

   @Override
   public void setBuilderApplyTime(long receiverId) {
      this.builderReceiverId = receiverId;
   }

   public long getBuilderReceiverId() {
      return this.builderReceiverId;
   }

   @Override
   public long getTrapRefillTime() {
      return this.trapRefillTime;
   }

   @Override
   public void setTrapRefillTime(long time) {
      this.trapRefillTime = time;
   }

   @Override
   public long getCastleEnd() {
      return this.castleEnd;
   }

   @Override
   public void setCastleEnd(long time) {
      this.castleEnd = time;
   }

   // Names the screens use.
   public Set<Long> getViewedArtifactIds() {
      return this.getUsedArtifactIds();
   }

   public void addViewedArtifact(Long id) {
      this.markArtifactUsed(id.longValue());
   }

   public void setArtifactsLoaded(boolean loaded) {
      this.artifactsLoaded = loaded;
   }

   public boolean isArtifactsLoaded() {
      return this.artifactsLoaded;
   }

   public boolean hasArtifactNotice() {
      return this.hasAnyUnusedArtifact();
   }

   public int getArmyCap(PlayerState player) {
      return this.getArmyCapacity(player);
   }

   /** The trap standing on the building with that id. */
   public ProductionBuilding findProductionBuilding(long buildingId) {
      // Linear scan of the trap-to-building map. If several traps sit on the same building id, the
      // one returned depends on HashMap order.
      for (Map.Entry<ProductionBuilding, PlayerState2> entry : this.views.entrySet()) {
         if (entry.getValue() != null && entry.getValue().getId() == buildingId) {
            return entry.getKey();
         }
      }
      return null;
   }

   public ProductionBuilding getTrapOn(long buildingId) {
      return this.findProductionBuilding(buildingId);
   }

   /** A dragged wall leaves its links; refreshBuildings links the walls again. */
   public void removeEntity(Building building) {
      if (building.getState() == BuildingType.WALL) {
         this.removeWallLinksFor(building);
      }
   }

   public void refreshBuildings() {
      this.updateAllWallLinks(LoadType.FULL);
   }

   public void setAltarPosition(Vector3 position) {
      // Stores a copy, so later changes to the caller's vector do not move the altar.
      this.altarPosition = position == null ? null : position.cpy();
   }

   public Vector3 getAltarPosition() {
      return this.altarPosition;
   }

   public void setSelected(MapEntity target) {
      this.setSelectedTarget(target);
   }

   /** GameplayScreen's name for setSelectedBuilding: the building being placed, or null to drop it. */
   public void deselect(Building building) {
      this.setSelectedBuilding(building);
   }

   public MapEntity pickEntity(Ray ray) {
      return this.pickTarget(ray);
   }

   /** Builders free now: 1 lets the tutorial build. */
   public int getBuildCount() {
      return com.prirevik.greedforglory.game.actions.BuildingTimes.countFreeBuilders(this, ServerClock.now());
   }

   public WarSkin getSeason() {
      return this.getDifficulty();
   }

   public TileGrid getPlacementGrid() {
      return this.grid;
   }

   public boolean canPlace(Building building) {
      return this.grid.canPlaceBuilding(building);
   }

   public void moveBuildings(List<Building> moved) {
      for (Building building : moved) {
         this.moveBuilding(building);
      }
   }

   public void addParticleEffect(PooledEffect effect) {
      this.addFrontEffect(effect);
   }

   /**
    * An end time of 10000 at time 7000 gives 3000, and an end time in the past gives 0.
    */
   public long getResearchTimeRemaining() {
      return Math.max(0L, this.getResearchEndTime() - ServerClock.now());
   }

   public void setDeployActive(boolean active) {
      this.deployActive = active;
   }

   public boolean isDeployActive() {
      return this.deployActive;
   }

   public void attachTrap(Trap trap, PlayerState2 building) {
      this.setView(trap, building);
   }

   // The battle runs from its start until it ends: towers and traps act only then.
   private boolean started;

   public void setStarted(boolean started) {
      this.started = started;
   }

   public boolean isActive() {
      return this.started;
   }

   /**
    * Returns the live list, not a copy.
    */
   public Array<Building> getBuildingArray() {
      return this.buildings;
   }

   /** Takes a building out of the world with no event and no undo (the layout editor). */
   public void removeEntity(PlayerState2 building) {
      this.onBuildingDemolished(building);
   }

   public void addBuilding(Building building, ActionMode host, FallbackSkin skin, Group group, BaseGameplayScreen screen) {
      this.placeBuilding(building, host, skin, group, screen);
   }

   /** Village units are awake; a battle's units sleep until the fight starts (Battlefield). */
   public boolean areUnitsAsleep() {
      return false;
   }

   public Iterable<HeroLevel> getHeroLevels() {
      return this.getEffects2();
   }

   public void removeHeroLevel(HeroLevel hero) {
      this.removeEffect(hero);
   }

   public int getBuildingCount() {
      return this.buildings.size;
   }

   /** Equips the artifact in its type's slot (-1: none). */
   public void setEquipped(ArtifactType type, long artifactId) {
      // The artifact id is stored in the per-type timer map read by getArtifactTimer.
      this.setArtifactTimer(type, artifactId);
   }

   /** Takes the artifact out of every slot it is equipped in. */
   public void unequipArtifact(long artifactId) {
      // Checks every artifact type, so an artifact equipped under several types is cleared from
      // each.
      for (ArtifactType type : ArtifactType.values()) {
         if (this.getArtifactTimer(type) == artifactId) {
            this.setArtifactTimer(type, -1L);
         }
      }
   }

   public boolean hasAnyOf(ArtifactType... types) {
      return this.hasUnusedArtifacts(types);
   }

   // The overlays under the names the ui listeners use.
   public void addModel(com.prirevik.greedforglory.anim.ModelGroup model) {
      this.addOverlay(model);
   }

   public void removeModel(com.prirevik.greedforglory.anim.ModelGroup model) {
      this.removeOverlay(model);
   }

   /**
    * Registers the model as the keyed overlay for the status effect, clearing any layer already
    * stored for it.
    */
   public void addEffect(com.prirevik.greedforglory.game.effect.StatusEffect effect, com.prirevik.greedforglory.anim.ModelGroup model) {
      this.setKeyedOverlay(effect, model);
   }

   public boolean hasEffect(com.prirevik.greedforglory.game.effect.StatusEffect effect) {
      return this.hasKeyedOverlay(effect);
   }

   public void removeEffect(com.prirevik.greedforglory.game.effect.StatusEffect effect) {
      this.removeKeyedOverlay(effect);
   }

   public EffectLayer findEffect(com.prirevik.greedforglory.game.effect.StatusEffect effect) {
      return this.getKeyedOverlay(effect);
   }
}
