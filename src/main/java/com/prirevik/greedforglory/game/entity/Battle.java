package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PopupPanel;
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

    public void removeProductionBuilding(long id);

    public void removeProjectile(long id);

    public BarracksBuilding findBarracks(UnitType type, int level);

    public void addProductionBuilding(ProductionBuilding building);

    public ProductionBuilding getProductionBuilding(long id);

    public int getArmyCapacity();

    public int getArmySize();

    /**
     * Ids for new entities in this battle come from here.
     */
    public long getNextEntityId();

    public void addResourceBuilding(ResourceBuilding building);

    public Iterable<? extends ResourceBuilding> getResourceBuildings();

    public Iterable<? extends PlayerState2> getPlayerStates();

    public void addPlayerState(PlayerState2 state);

    public void removeResourceBuilding(long id);

    public ResourceBuilding getResourceBuilding(long id);

    public void setSpellCapacity(int capacity);

    public UnitType getSelectedUnitType();

    public void setUnitCount(UnitType type, int count);

    public void removeTimedBuilding(long id);

    public TileGrid getTileGrid();

    /**
     * Links a player state to a production building; getAttachedState reads the link back.
     */
    public void attachToProduction(ProductionBuilding building, PlayerState2 state);

    public long getCurrentTime();

    public void setUnitUpgradeTime(UnitType type, long time);

    public void addUnits(UnitType type, int count);

    public int getKingdomLevel();

    public void setTrapCapacity(int capacity);

    public long getArtifactExpiry(ArtifactType type);

    public void setKingdomLevel(int level);

    public void removeUnits(UnitType type, int count);

    /**
     * Scores the given player against this battle.
     */
    public int computeScore(Entity player);

    public void removeUnit(UnitType type);

    public void addBarracksBuilding(BarracksBuilding building);

    public void removeBuilder(long id);

    public long getStartTime();

    public KingdomBuilder getBuilder(long id);

    public void removeTowerBuilding(TowerBuilding building);

    public void addBuilder(KingdomBuilder builder);

    public void setTrapLevel(TrapType type, int level);

    public int getTrapLevel(TrapType type);

    public TrapType getSelectedTrapType();

    public void setArmyCapacity(int capacity);

    public void addTowerBuilding(TowerBuilding building);

    public void unlockTrap(TrapType type);

    public Iterable<UnitSummaryMessage> getUnitSummaries();

    public void setUnitSummaries(Iterable<UnitSummaryMessage> summaries);

    public Artifact addArtifact(ArtifactType type, long duration, boolean active);

    public long getEndTime();

    public PlayerState2 getPlayerState(long id);

    public void setElapsedTime(long time);

    public int getTrapCapacity();

    public long getDuration();

    /**
     * Places obstacles under the given id at each position and returns the created buildings.
     */
    public List<ResourceBuilding> placeObstacles(long id, ObstacleType type, Iterable<Vector3> positions);

    public List<? extends Artifact> getArtifacts(ArtifactType type);

    /**
     * Shared random source; drawing from it elsewhere shifts every later result.
     */
    public Random getRandom();

    public Map<Long, KingdomBuilder> getBuilders();

    public WarSkin getWarSkin();

    public void removeBarracksBuilding(BarracksBuilding building);

    public PlayerState2 getAttachedState(ProductionBuilding building);

    public void addTimedBuilding(TimedBuilding building);

    public void removePlayerState(PlayerState2 state);

    public int getSpellCapacity();

    public void setPopupTime(PopupPanel panel, long time);

    public Map<PopupPanel, Long> getPopupTimes();

    public Iterable<? extends TimedBuilding> getTimedBuildings();

    /**
     * Like placeObstacles but without a caller-supplied id.
     */
    public List<ResourceBuilding> spawnObstacles(ObstacleType type, Iterable<Vector3> positions);

    public PlayerState2 findFirstOfType(BuildingType type);

    public int countBuildings(BuildingType type);

    public boolean isAttack();

    public long getOwnerId();

    public Iterable<? extends BarracksBuilding> getBarracksBuildings();

    public Map<UnitType, Long> getUnitUpgradeTimes();

    public int getUnitCount(UnitType type);

    public ProjectileFactory getProjectileFactory();

    public long getLastUpdateTime();

    public Iterable<? extends ProductionBuilding> getProductionBuildings();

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
    public void onUnitRemoved(Entity entity);
    public void removeObstacle(ResourceBuilding obstacle);
    public void setBarracksLevel(int level);
    public void setLastClaimTime(long time);
    public void setResearchEndTime(long time);
    public void setResearchLevel(int level);
    public void setTownCenterLevel(int level);
    public void setUnitLevel(UnitType type, int level);
}
