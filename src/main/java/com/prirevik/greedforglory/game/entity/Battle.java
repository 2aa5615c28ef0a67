package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.terrain.ServerClock;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * State of one battle or kingdom session: buildings, units, traps, builders, artifacts and timing.
 */
public interface Battle {

    /**
     * Read once from GameConfig when the interface is initialised, so a later config change does
     * not resize the grid.
     */
    public static final int GRID_SIZE = GameConfig.get().gridSize;
    public static final int COLS = GRID_SIZE;
    public static final int ROWS = GRID_SIZE;
    /** The columns and rows inside the border. */
    public static final int playableWidth = COLS;
    public static final int playableHeight = ROWS;
    /**
     * Three extra tiles on each side around the playable grid, so a grid of 40 gives 46 padded
     * columns.
     */
    public static final int PADDED_COLS = COLS + 6;
    public static final int PADDED_ROWS = ROWS + 6;
    /**
     * Each tile spans 5 world units, so 46 padded columns give a width of 230.
     */
    public static final float PADDED_WIDTH = 5.0f * (float)PADDED_COLS;
    public static final float PADDED_HEIGHT = 5.0f * (float)PADDED_ROWS;
    public static final float WIDTH = 5.0f * (float)COLS;
    public static final float HEIGHT = 5.0f * (float)ROWS;
    // Names the terrain and ui code uses: the map and viewport are the padded grid, the world
    // builders walk in is the playable area. Terrain models are drawn at their authored 40 units
    // (TerrainAssets.scale 1), so the camera's zoom limit (maxZoom, 265 times that scale) lies
    // past the 225 its screens frame and the 50 it never comes closer than.
    public static final float unitSize = 40.0f;
    public static final float mapWidth = PADDED_WIDTH;
    public static final float mapHeight = PADDED_HEIGHT;
    public static final float VIEWPORT_WIDTH = PADDED_WIDTH;
    public static final float VIEWPORT_HEIGHT = PADDED_HEIGHT;
    public static final int MAX_COLS = PADDED_COLS;
    public static final int MAX_ROWS = PADDED_ROWS;
    public static final float worldWidth = WIDTH;
    public static final float worldDepth = HEIGHT;
    public static final float DEPTH = HEIGHT;


    public void removeProjectile(TowerBuilding projectile);



    public ProductionBuilding getTrapByKey(long id);



    /**
     * Ids for new entities in this battle come from here.
     */






    public ResourceBuilding findObstacleByKey(long id);


    public UnitType getCurrentResearch();




    /**
     * Links a player state to a production building; getAttachedState reads the link back.
     */
    public void setView(ProductionBuilding building, PlayerState2 state);


    public void setUnitTimer(UnitType type, long time);




    public long getArtifactTimer(ArtifactType type);



    /**
     * Scores the given player against this battle.
     */

    public void setCurrentResearch(UnitType type);



    public long getStartTime();

    public KingdomBuilder getRequest(long id);


    public void addRequest(KingdomBuilder builder);

    public void setModeLevel(TrapType type, int level);

    public int getModeLevel(TrapType type);

    public TrapType getActiveMode();



    public void setActiveMode(TrapType type);

    public Iterable<UnitSummaryMessage> getInventory();

    public void setInventory(Iterable<UnitSummaryMessage> summaries);

    public Artifact findArtifact(ArtifactType type, long duration, boolean active);


    public PlayerState2 findBuildingByKey(long id);




    /**
     * Places obstacles under the given id at each position and returns the created buildings.
     */
    public List<ResourceBuilding> spawnObstaclesAt(long id, ObstacleType type, Iterable<Vector3> positions);

    public List<? extends Artifact> getArtifacts(ArtifactType type);

    /**
     * Shared random source; drawing from it elsewhere shifts every later result.
     */
    public Random getRandom();

    public Map<Long, KingdomBuilder> getRequests();

    public WarSkin getDifficulty();


    public PlayerState2 getView(ProductionBuilding building);

    public void addEffect(TimedBuilding building);



    public void setTimedBoost(Perk panel, long time);

    public Map<Perk, Long> getTimedBoosts();


    /**
     * Like placeObstacles but without a caller-supplied id.
     */
    public List<ResourceBuilding> spawnObstacles(ObstacleType type, Iterable<Vector3> positions);

    public PlayerState2 findBuildingByType(BuildingType type);

    public int countBuildings(BuildingType type);




    public Map<UnitType, Long> getUnitTimers();


    public ProjectileFactory getRules();



    public void addProjectile(TowerBuilding projectile);
    public void addTrap(ProductionBuilding trap);
    public int getBarracksLevel();
    public Iterable<Building> getBuildings();
    public Iterable<HeroLevel> getEffects2();
    public TileGrid getGrid();
    public long getLastClaimTime();
    public long getResearchEndTime();
    public int getResearchLevel();
    public int getTownCenterLevel();
    public Iterable<Trap> getTraps();
    public int getUnitLevel(UnitType type);
    public Iterable<BattleUnit> getUnits();
    public boolean hasAnyUnusedArtifact();
    public void onUnitRemoved(BarracksBuilding entity);
    public void removeObstacle(ResourceBuilding obstacle);
    public void setBarracksLevel(int level);
    public void setLastClaimTime(long time);
    public void setResearchEndTime(long time);
    public void setResearchLevel(int level);
    public void setTownCenterLevel(int level);
    public void setUnitLevel(UnitType type, int level);

    // The names callers use for members declared above under the implementation's name.
    default ProductionBuilding getProductionBuilding(long id) {
        return getTrapByKey(id);
    }

    default ResourceBuilding getResourceBuilding(long id) {
        return findObstacleByKey(id);
    }

    default UnitType getSelectedUnitType() {
        return getCurrentResearch();
    }

    default void attachToProduction(ProductionBuilding building, PlayerState2 state) {
        setView(building, state);
    }

    default void setUnitUpgradeTime(UnitType type, long time) {
        setUnitTimer(type, time);
    }

    default long getArtifactExpiry(ArtifactType type) {
        return getArtifactTimer(type);
    }

    default void removeUnit(UnitType type) {
        setCurrentResearch(type);
    }

    default KingdomBuilder getBuilder(long id) {
        return getRequest(id);
    }

    default void addBuilder(KingdomBuilder builder) {
        addRequest(builder);
    }

    default void setTrapLevel(TrapType type, int level) {
        setModeLevel(type, level);
    }

    default int getTrapLevel(TrapType type) {
        return getModeLevel(type);
    }

    default TrapType getSelectedTrapType() {
        return getActiveMode();
    }

    default void unlockTrap(TrapType type) {
        setActiveMode(type);
    }

    default Iterable<UnitSummaryMessage> getUnitSummaries() {
        return getInventory();
    }

    default void setUnitSummaries(Iterable<UnitSummaryMessage> summaries) {
        setInventory(summaries);
    }

    default Artifact addArtifact(ArtifactType type, long duration, boolean active) {
        return findArtifact(type, duration, active);
    }

    default PlayerState2 getPlayerState(long id) {
        return findBuildingByKey(id);
    }

    default List<ResourceBuilding> placeObstacles(long id, ObstacleType type, Iterable<Vector3> positions) {
        return spawnObstaclesAt(id, type, positions);
    }

    default Map<Long, KingdomBuilder> getBuilders() {
        return getRequests();
    }

    default WarSkin getSkin() {
        return getDifficulty();
    }

    default WarSkin getTheme() {
        return getDifficulty();
    }

    /** The village's buildings and their timers, copied so a caller may remove while iterating. */
    default Iterable<PlayerState2> getTimers() {
        java.util.List<PlayerState2> timers = new java.util.ArrayList<PlayerState2>();
        for (Building building : getBuildings()) {
            timers.add(building);
        }
        return timers;
    }

    // The battle code's names: the units the village or battle holds defend it; buildings by id.
    default void removeUnit(BarracksBuilding unit) {
        onUnitRemoved(unit);
    }

    default Iterable<BattleUnit> getDefenderUnits() {
        return getUnits();
    }

    default PlayerState2 getBuildingById(long id) {
        return findBuildingByKey(id);
    }

    default Iterable<Building> getPlayers() {
        return getBuildings();
    }

    default Iterable<PlayerState2> getWalls() {
        java.util.List<PlayerState2> walls = new java.util.ArrayList<PlayerState2>();
        for (Building building : getBuildings()) {
            if (building.getState() == BuildingType.WALL) {
                walls.add(building);
            }
        }
        return walls;
    }

    default int getPlayerLevel() {
        return getBarracksLevel();
    }

    default List<? extends Artifact> getEquipped(ArtifactType type) {
        return getArtifacts(type);
    }

    default void removeTimer(PlayerState2 building) {
        onBuildingRemoved(building);
    }

    default WarSkin getWarSkin() {
        return getDifficulty();
    }

    default PlayerState2 getAttachedState(ProductionBuilding building) {
        return getView(building);
    }

    default void addTimedBuilding(TimedBuilding building) {
        addEffect(building);
    }

    default void setPopupTime(Perk panel, long time) {
        setTimedBoost(panel, time);
    }

    default Map<Perk, Long> getPopupTimes() {
        return getTimedBoosts();
    }

    default PlayerState2 findFirstOfType(BuildingType type) {
        return findBuildingByType(type);
    }

    default Map<UnitType, Long> getUnitUpgradeTimes() {
        return getUnitTimers();
    }

    default ProjectileFactory getProjectileFactory() {
        return getRules();
    }

    // Members the implementation overrides.
    void onBuildingCompleted(PlayerState2 entity);
    void onBuildingRemoved(PlayerState2 entity);
    void onUnitAdded(BarracksBuilding entity);
    long getNextUnitId();
    int computeCampBonus(OwnedEntity owner);
    void setWarCampBonus(int bonus);
    Iterable<Obstacle> getObstacles();
    long getNextObstacleId();
    int getUnitCount();
    int getPopulation();
    void setPendingKey(long key);
    long getPendingKey();
    void setLastRewardKey(long key);
    void removeRequest(long buildingId);
    void removeTrap(long key);
    void addToInventory(UnitType type, int amount);
    void removeFromInventory(UnitType type, int amount);
    BarracksBuilding findUnitByTypeAndLevel(UnitType type, int level);
    long nextId();

    default TileGrid getTileGrid() {
        return getGrid();
    }

    default Iterable<? extends PlayerState2> getPlayerStates() {
        return getBuildings();
    }

    default Iterable<? extends ProductionBuilding> getProductionBuildings() {
        return getTraps();
    }

    default Iterable<? extends ResourceBuilding> getResourceBuildings() {
        return getObstacles();
    }

    default Iterable<? extends BarracksBuilding> getBarracksBuildings() {
        return getUnits();
    }

    default Iterable<? extends TimedBuilding> getTimedBuildings() {
        return getEffects2();
    }

    default long getNextEntityId() {
        return nextId();
    }

    default void removeBuilder(long id) {
        removeRequest(id);
    }

    default int getTownLevel() {
        return getTownCenterLevel();
    }

    // Army housing: units use the housing space counted in the population; the war camps give the
    // room.
    default int getUsedHousing() {
        return getPopulation();
    }

    default int getArmyCount() {
        return getPopulation();
    }

    /** The room the war camps give, kept by setWarCampBonus as camps are built and upgraded. */
    default int getMaxHousing(Entity player) {
        return computeCampBonus(null);
    }

    default int countWarCamps(OwnedEntity owner) {
        return computeCampBonus(owner);
    }

    default void setWarCampCount(int capacity) {
        setWarCampBonus(capacity);
    }

    default int getArmyCapacity(Entity player) {
        return getMaxHousing(player);
    }

    default int getHousingCapacity(Entity player) {
        return getMaxHousing(player);
    }

    // The retrain queue, the lost units a retrain queued until they are trained, is the inventory.
    default Iterable<UnitSummaryMessage> getRetrainQueue() {
        return getInventory();
    }

    default void setRetrainQueue(List<UnitSummaryMessage> units) {
        setInventory(units);
    }

    default void addLostUnits(UnitType type, int count) {
        addToInventory(type, count);
    }

    default void addRetrainUnits(UnitType type, int count) {
        addToInventory(type, count);
    }

    default List<ResourceBuilding> addObstacles(ObstacleType type, Iterable<Vector3> positions) {
        return spawnObstacles(type, positions);
    }

    default List<ResourceBuilding> addObstacles(long id, ObstacleType type, Iterable<Vector3> positions) {
        return spawnObstaclesAt(id, type, positions);
    }

    // Research state: the unit (or trap) being researched and when it finishes.
    default long getResearchFinishTime() {
        return getResearchEndTime();
    }

    default void setResearchFinishTime(long time) {
        setResearchEndTime(time);
    }

    default UnitType getResearchUnit() {
        return getCurrentResearch();
    }

    default void setResearchUnit(UnitType type) {
        setCurrentResearch(type);
    }

    default TrapType getResearchTrap() {
        return getActiveMode();
    }

    default void setResearchTrap(TrapType type) {
        setActiveMode(type);
    }

    default void setHousingCapacity(int capacity) {
        setWarCampBonus(capacity);
    }

    // Perk cooldowns and hero upgrade timers under the names other callers use.
    default Map<Perk, Long> getPerkCooldowns() {
        return getTimedBoosts();
    }

    default void setPerkCooldown(Perk perk, long time) {
        setTimedBoost(perk, time);
    }

    default Map<UnitType, Long> getHeroUpgradeTimes() {
        return getUnitTimers();
    }

    default void setHeroUpgradeTime(UnitType hero, long time) {
        setUnitTimer(hero, time);
    }

    default ProductionBuilding getTrapFor(long key) {
        return getTrapByKey(key);
    }

    default ProductionBuilding findTrapByKey(long key) {
        return getTrapByKey(key);
    }

    default ProductionBuilding getTrap(long key) {
        return getTrapByKey(key);
    }

    /** The level of the building of that type, 0 when there is none. */
    default int getBuildingLevel(BuildingType type) {
        PlayerState2 building = findBuildingByType(type);
        return building == null ? 0 : building.getIndex();
    }

    default int getUnitCount(UnitType type) {
        return getUnitLevel(type);
    }

    default void setUnitCount(UnitType type, int count) {
        setUnitLevel(type, count);
    }

    default void addUnit(BarracksBuilding unit) {
        onUnitAdded(unit);
    }

    /** The current server time, for actions stamped by the village. */
    default long getCurrentTime() {
        return ServerClock.now();
    }

    // Projectiles under the names the battle code uses.
    default void addEntity(TowerBuilding projectile) {
        addProjectile(projectile);
    }

    default void addTower(TowerBuilding projectile) {
        addProjectile(projectile);
    }

    default void removeEntity(TowerBuilding projectile) {
        removeProjectile(projectile);
    }

    // The timers BuildingTimes reads: research, perk cooldowns and unit research.
    default long getResearchEnd() {
        return getResearchEndTime();
    }

    default Map<Perk, Long> getPerkTimers() {
        return getTimedBoosts();
    }

    default Map<UnitType, Long> getUnitResearchTimers() {
        return getUnitTimers();
    }

    default PlayerState2 getBuilding(long id) {
        return findBuildingByKey(id);
    }

    default KingdomBuilder getKingdomBuilder(long id) {
        return getRequest(id);
    }

    default Iterable<BattleUnit> getBarracks() {
        return getUnits();
    }

    default Iterable<HeroLevel> getHeroBuildings() {
        return getEffects2();
    }

    // TargetFinder's names: the battle's buildings and its own (defending) units.
    default Iterable<Building> getStates() {
        return getBuildings();
    }

    default Iterable<BattleUnit> getUnitList() {
        return getUnits();
    }

    default Iterable<HeroLevel> getHeroes() {
        return getEffects2();
    }

    default void addHero(HeroLevel hero) {
        addEffect(hero);
    }

    /** The village's level: its town center's. */
    default int getLevel() {
        return getTownCenterLevel();
    }

    default PlayerState2 findBuilding(BuildingType type) {
        return findBuildingByType(type);
    }

    default Map<Long, KingdomBuilder> getKingdomBuilders() {
        return getRequests();
    }

    default void addKingdomBuilder(KingdomBuilder builder) {
        addRequest(builder);
    }

    default void removeKingdomBuilder(Long id) {
        removeRequest(id);
    }

    default KingdomBuilder findKingdomBuilder(Long id) {
        return getRequest(id);
    }

    default long nextEntityId() {
        return nextId();
    }

    default void removeBuilding(PlayerState2 building) {
        onBuildingRemoved(building);
    }

    /** finishBuilding's name for removeBuilder: a kingdom builder helping the finished building leaves it. */
    default void removeBuildingById(long id) {
        removeBuilder(id);
    }

    default void remove(ResourceBuilding obstacle) {
        removeObstacle(obstacle);
    }

    default TileGrid getBuildingGrid() {
        return getGrid();
    }

    /** The id of the artifact equipped in the slot (kept as the slot's "artifact timer"). */
    default long getActiveArtifactId(ArtifactType type) {
        return getArtifactTimer(type);
    }

    default long getEquippedId(ArtifactType type) {
        return getArtifactTimer(type);
    }

    // The world's scale: world units per grid cell.
    default com.prirevik.greedforglory.sim.WorldScale getStats() {
        return getTileGrid().getWorldScale();
    }

    default com.prirevik.greedforglory.sim.WorldScale getMap() {
        return getStats();
    }

    default com.prirevik.greedforglory.sim.WorldScale getMovementStats() {
        return getStats();
    }

    /** World updates per second. */
    default float getTickRate() {
        return 30f;
    }

    /** Tile bookkeeping after a projectile or tower moved: the world does not index them by tile. */
    default void onEntityMoved(TowerBuilding moved) {
    }

    // The player's kingdom builder: busy until its end time, last sent to the receiver named.
    long getBuilderFreeTime();

    void setBuilderEnd(long time);

    void setBuilderApplyTime(long receiverId);

    // The research (training grounds) timer.
    default long getTrainingGroundsTimer() {
        return getResearchEndTime();
    }

    default void setTrainingGroundsTimer(long time) {
        setResearchEndTime(time);
    }

    default long getTrainingEndTime() {
        return getResearchEndTime();
    }

    // The troop request cooldown ends at the last claim time (TroopRequests, the village's lastClaimTime).
    default long getTroopRequestCooldownEnd() {
        return getLastClaimTime();
    }

    // Monolith perk timers and hero altar timers.
    default Map<Perk, Long> getMonolithTimes() {
        return getTimedBoosts();
    }

    default Map<UnitType, Long> getHeroAltarTimes() {
        return getUnitTimers();
    }

    default long getNow() {
        return getCurrentTime();
    }

    long getTrapRefillTime();

    void setTrapRefillTime(long time);

    default int getTrapBuildingLevel() {
        return getBuildingLevel(BuildingType.TRAP_SHOP);
    }

    /** The id actions on the whole village are reported under: the town center's. */
    default long getId() {
        PlayerState2 townCenter = findBuildingByType(BuildingType.TOWN_CENTER);
        return townCenter != null ? townCenter.getId() : 0L;
    }

    long getCastleEnd();

    void setCastleEnd(long time);

    default Artifact getArtifact(ArtifactType type, long id, boolean active) {
        return findArtifact(type, id, active);
    }

    /** A unit of that type and level (a lost unit taken off the world). */
    default BattleUnit findUnit(UnitType type, int level) {
        return (BattleUnit) findUnitByTypeAndLevel(type, level);
    }

    /** The wall segment (the trap) on the wall with that key. */
    default ProductionBuilding getWallSegment(long key) {
        return getTrapByKey(key);
    }

    /** The obstacle with that id (a treasure chest). */
    default ResourceBuilding findEntity(long id) {
        return findObstacleByKey(id);
    }

    void addObstacle(ResourceBuilding obstacle);
}
