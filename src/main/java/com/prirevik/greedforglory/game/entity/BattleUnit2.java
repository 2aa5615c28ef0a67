/*
 * Declares the combat side of a battle on top of Battle: unit stats and their setters, the
 * battle's units, buildings, traps and heroes, layout and count values, and the loot and result
 * bookkeeping. Many default methods only forward to another member declared here or in Battle, so
 * an implementation that overrides the target changes every name that reaches it. The looted
 * amounts are derived from each lootable total and a float read back from the battle, rounded up
 * and capped.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.actions.WinRank;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.UnitType;

import java.util.List;

/**
 * Implementations must supply every abstract member; the defaults below add no state of their own.
 */
public interface BattleUnit2 extends Battle {
	
	public abstract boolean isFastForward();
	public abstract int getMaxHealth();
	public abstract float getSpeedBonus();
	
	public abstract List<Artifact> getArtifacts();
	public abstract List<Artifact> getPassiveArtifacts();
 	/**
 	 * Also reached as getCurrentState(), so both names return the same state.
 	 */
 	public PlayerState2 findMonolith();
 	
 	

 	public int getUnitTierBonus(UnitType type);

 	/**
 	 * Looked up by id here and by state in the next overload; getEffectById and getEffectFor
 	 * forward to these two.
 	 */
 	public CombatBuildingExtra getBuildingExtra(long winrankId);
 	public CombatBuildingExtra getBuildingExtra(PlayerState2 playerState);
    public void setHealth(int health);
	public abstract void setWinRank(WinRank winrank);

	public abstract void setBuildingExtra(PlayerState2 state, CombatBuildingExtra skill);
	
	public abstract void setAttackSpeed(float power);
	public abstract void setLastUpdate(long i);
	public abstract int getLevel();
	public abstract void setLevel(int level);
	public abstract float getDamage();
	public abstract void setDamage(float baseAttack);
	public abstract float getDefense();
	public abstract void setDefense(float i);
	public abstract void setEnergy(int i);
	public abstract float getCritChance();
	public abstract void setCritChance(float i);
	public abstract float getCritDamage();
	public abstract void setCritDamage(float i);
	public abstract void setSpeed(int i);
	public abstract float getShieldValue();
	public abstract void setShield(float i);
	public abstract int getStacks();
	public abstract void setAccuracy(float i);
	public abstract void setDodge(int i);
	public abstract int getBarrier();
	public abstract void setBarrier(float morale);
	public abstract void setPriority(int priority);
	public abstract int getTier();
	public abstract void setBlock(float i);
	public abstract void setWave(int wave);

	public abstract int getCharges();
	public abstract int getSlot();
	public abstract void setSlotIndex(int num);

	/**
	 * Both getAttackerUnits() and getEnemyUnits() return this same result.
	 */
	public abstract Iterable<? extends BarracksBuilding> getSkills();
	public abstract void setGroup(int obj);
	public abstract void setBonus(int aura);
	public abstract void setSpawnCount(int spawn);
	public abstract void setTicks(int ts);
	public abstract void setSort(int sort);
	/**
	 * getEffects() and getBuildingEffects() both forward here.
	 */
	public abstract Iterable<CombatBuildingExtra> getAllBuildingExtras();

    public Iterable<Building> getBuildings();
    public int getCount();
    public TileGrid getGrid();
    public long getResearchEndTime();
    public Iterable<Trap> getTraps();
    /**
     * getAllies() returns exactly this collection.
     */
    public Iterable<BattleUnit> getUnits();

    // The names callers use for members declared above under the implementation's name.
    default boolean isExhausted() {
        // True exactly when isFastForward() is true.
        return isFastForward();
    }

    default PlayerState2 getCurrentState() {
        return findMonolith();
    }

    default int getStatValue(UnitType type) {
        // Returns the per-type tier bonus under another name; no other stat is consulted.
        return getUnitTierBonus(type);
    }

    /** The building with that id (BattleResults pairs each building's combat record with it). */
    default PlayerState2 getEffect(long buildingId) {
        return findBuildingByKey(buildingId);
    }

    default CombatBuildingExtra getEffectFor(PlayerState2 playerState) {
        return getBuildingExtra(playerState);
    }

    default void applyBuff(WinRank winrank) {
        // Only stores the rank through setWinRank; no other buff logic runs here.
        setWinRank(winrank);
    }

    default void setStateEffect(PlayerState2 state, CombatBuildingExtra skill) {
        setBuildingExtra(state, skill);
    }

    default void setCooldown(long i) {
        // The long is passed straight to setLastUpdate.
        setLastUpdate(i);
    }

    default Iterable<CombatBuildingExtra> getEffects() {
        return getAllBuildingExtras();
    }

    // Members the implementation overrides.
    int getRangeX();
    int getRangeY();
    int getRangeZ();
    float getOffsetX();
    void setOffsetX(float offsetX);
    float getOffsetY();
    void setOffsetY(float offsetY);
    float getOffsetZ();
    void setOffsetZ(float offsetZ);
    float getFillRatio();
    void setCount(int count);
    void setLimitY(int limitY);
    int getLimitY();
    void setLimitX(int limitX);
    int getLimitX();
    void setLimitZ(int limitZ);
    int getLimitZ();
    int getCapacity();
    void setCapacity(int capacity);
    void setReserve(int reserve);
    int getReserve();
    Iterable<BattleUnit> getBattleUnits();
    float getScaleX();
    void setScaleX(float scaleX);
    float getScaleY();
    void setScaleY(float scaleY);
    float getScaleZ();
    void setScaleZ(float scaleZ);
    void setUnitCap(int unitCap);
    void setBuildCount(int buildCount);
    void setQueued(int queued);
    void setTierOne(int tierOne);
    void setTierTwo(int tierTwo);
    void setTierThree(int tierThree);
    void setExtraCount(int extraCount);
    int getBaseCount();
    void setBaseCount(int baseCount);
    int getBonusCount();
    void setBonusCount(int bonusCount);
    int getTotalCount();
    void setTotalCount(int totalCount);
    float getSpeed();
    void setSpeed(float speed);
    void setValueA(float valueA);
    void setValueB(float valueB);
    void setValueC(float valueC);
    void setCapA(int capA);
    void setCapB(int capB);
    void setCapC(int capC);
    float getValueA();
    float getValueB();
    float getValueC();
    void setExtraSlots(int extraSlots);

    // Spawned units and the battle's sleep state, under the names the units and abilities use.
    boolean isAsleep();

    /**
     * Each of the five add methods forwards to addUnit unchanged, so a passive unit, summon,
     * minion or mirrored unit is added the same way as an active one unless an implementation
     * overrides that method.
     */
    default void addActiveUnit(BattleUnit unit) {
        addUnit(unit);
    }

    default void addPassiveUnit(BattleUnit unit) {
        addUnit(unit);
    }

    default void addSummon(BattleUnit unit) {
        addUnit(unit);
    }

    default void addMinion(BattleUnit unit) {
        addUnit(unit);
    }

    default void addMirroredUnit(BattleUnit unit) {
        addUnit(unit);
    }

    default SpawnRange getSpawnRange() {
        // Fixed at SpawnRange.TILE unless an implementation overrides it.
        return SpawnRange.TILE;
    }

    // The sides of a battle: the deployed units attack, the battle's own units defend.
    default Iterable<? extends BarracksBuilding> getAttackerUnits() {
        return getSkills();
    }

    default Iterable<? extends BarracksBuilding> getEnemyUnits() {
        // The same getSkills() result as getAttackerUnits(), so both names yield one collection
        // unless one is overridden.
        return getSkills();
    }

    default Iterable<BattleUnit> getAllies() {
        return getUnits();
    }

    default Iterable<Building> getEnemyStates() {
        return getBuildings();
    }

    // The loot and result bookkeeping BattleResults keeps on the battle (see Battlefield).
    int getLootableGold();
    int getLootableIron();
    int getLootableMithril();
    void setGoldTotal(int gold);
    void setIronTotal(int iron);
    void setMithrilTotal(int mithril);
    float getAccuracy();
    float getBlock();
    float getGoldRemainder();
    void setGoldRemainder(float fraction);
    float getIronRemainder();
    void setIronRemainder(float fraction);
    float getMithrilRemainder();
    void setMithrilRemainder(float fraction);
    int getEventGoldBonus();
    void setEventGoldBonus(int bonus);
    int getEventIronBonus();
    void setEventIronBonus(int bonus);
    int getEventMithrilBonus();
    void setEventMithrilBonus(int bonus);
    void setVipGoldBonus(int bonus);
    void setVipIronBonus(int bonus);
    void setFirstWinBonus(int bonus);
    void setBattleDuration(long duration);
    void setActionCount(int count);
    void setBattleModifier(Long modifier);

    /** Loot taken so far: the lootable total less what is still available (rounded up). */
    default int getGoldLooted() {
        // Example: lootable 100 and getAccuracy() 30.2 give ceil 31, min(100, 31) = 31, result 69.
        // If the rounded value reaches or exceeds the total, min caps it at the total and the
        // result is 0, so it is never negative.
        return getLootableGold() - Math.min(getLootableGold(), (int)Math.ceil(getAccuracy()));
    }

    default int getIronLooted() {
        // The same rule as gold, with getBlock() rounded up and capped at the lootable iron.
        return getLootableIron() - Math.min(getLootableIron(), (int)Math.ceil(getBlock()));
    }

    default int getMithrilLooted() {
        // The same rule as gold, with getCritDamage() rounded up and capped at the lootable
        // mithril.
        return getLootableMithril() - Math.min(getLootableMithril(), (int)Math.ceil(getCritDamage()));
    }

    default float getLootMultiplier() {
        // Reads getSpeed(), so setSpeed(float) also changes this multiplier.
        return getSpeed();
    }

    default Iterable<CombatBuildingExtra> getBuildingEffects() {
        return getAllBuildingExtras();
    }

    default CombatBuildingExtra getEffectById(long buildingId) {
        return getBuildingExtra(buildingId);
    }

    default ProductionBuilding getWallLink(long key) {
        // The key lookup is done by getTrapByKey; the result is typed as a ProductionBuilding.
        return getTrapByKey(key);
    }

    default com.prirevik.greedforglory.sim.WorldScale getMapInfo() {
        // Forwards to getStats() without converting the value.
        return getStats();
    }

    /** True while the battle runs. */
    boolean isActive();

    default boolean isDead() {
        return isActive();
    }

    /** The defending heroes: the heroes standing in the world. */
    default Iterable<HeroLevel> getDefenderHeroes() {
        // Returns getHeroes() as is, with no filtering.
        return getHeroes();
    }

    /** Which win bonus the battle's win earned (shown with the result). */
    void setWinBonusType(com.prirevik.greedforglory.game.actions.WinBonusType type);

    /**
     * Returns what setWinBonusType last stored.
     */
    com.prirevik.greedforglory.game.actions.WinBonusType getWinBonusType();
}
