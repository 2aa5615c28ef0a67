/*
 * Battle world that keeps attacking units in its own battleUnits list while the inherited units
 * hold the defenders. In update, updateDisplay and render it handles battleUnits first and then
 * hands over to GameWorld. It is also the battle's BattleUnit2 result record. Most of those
 * accessors are aliases over a small set of fields, so a value written under one name is read back
 * under several others. Building extras are kept per building id, and getRandom hands out a Random
 * seeded with 42.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.LoggingRandom;
import com.prirevik.common.util.PrintStreamLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.UnitHealthOverlay;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.actions.WinRank;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import aurelienribon.tweenengine.TweenManager;
import render.batch.CachedModelBatch;

import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Battle world that keeps its own unit list (battleUnits) beside the inherited units, plus per-building
 * extras keyed by building id.
 */
public class Battlefield extends GameWorld implements BattleUnit2 {
   /**
    * Filled by addUnit and emptied by identity in releaseUnit and onUnitRemoved. getBattleUnits,
    * getBattleUnitArray, getSkills, getDeployedUnits and getAttackingUnits all return this same
    * array object rather than a copy.
    */
   private Array<BattleUnit> battleUnits;
   /**
    * Keyed by the building's getStartTime value, which both setBuildingExtra and
    * getBuildingExtra(PlayerState2) use as its id. There is one entry per id, and a later put
    * replaces the earlier one.
    */
   private Map<Long, CombatBuildingExtra> buildingExtrasById;
   private long lastUpdate;
   /**
    * Seeded with a fixed value in the constructor, so two battlefields that receive the same calls
    * draw the same numbers from getRandom.
    */
   private Random random;
   /**
    * offsetX/Y/Z and limitX/Y/Z feed getRangeX/Y/Z (limit minus offset) and getClampedC/D/E
    * (offset rounded up, then capped at the limit).
    */
   private float offsetX;
   private float offsetY;
   private float offsetZ;
   private int limitX;
   private int limitY;
   private int limitZ;
   /**
    * getFillRatio divides count by capacity. setDamage and setProgress write count, and setEnergy
    * and setTotalResources write capacity.
    */
   private int count;
   private int capacity;
   private int reserve;
   private float scaleX;
   private float scaleY;
   private float scaleZ;
   private int unitCap;
   private int tierOne;
   private int tierTwo;
   private int tierThree;
   private int tierFour;
   private boolean fastForward;
   private WinRank winRank;
   private float speed;
   private int buildCount;
   private int extraCount;
   private int queued;
   private int baseCount;
   private int bonusCount;
   private int totalCount;
   /**
    * Each of valueA/B/C pairs with capA/B/C in getClampedA/B/C2: the value is rounded up and then
    * capped.
    */
   private float valueA;
   private float valueB;
   private float valueC;
   private int capA;
   private int capB;
   private int capC;
   /**
    * Set through setEquippedArtifacts or setArtifacts and returned by getPassiveArtifacts, where
    * null becomes an empty list.
    */
   private List<Artifact> equippedArtifacts;
   private PrintStream debugStream;
   private long startTime;
   /**
    * Filled on the first getArtifacts call and cached after that. If ArtifactHelper returns null
    * it stays null, so the next call asks again.
    */
   private List<Artifact> allArtifacts;
   /**
    * A null map, or a type with no entry in it, gives a bonus of 1 in getUnitTierBonus.
    */
   private Map<UnitType, Integer> unitTierBonuses;
   private int extraSlots;

   public Battlefield(VisualFactory visualFactory, AssetManager assets, TweenManager gameServices, Camera camera, CachedModelBatch renderContext, boolean instant, WarSkin warSkin) {
      super(visualFactory, assets, gameServices, camera, renderContext, instant, false, warSkin);
      // Both collections start empty; units arrive only through addUnit and extras only through
      // setBuildingExtra.
      this.battleUnits = new Array();
      this.buildingExtrasById = new HashMap();
      this.random = new Random(42L);
   }

   @Override
   public PlayerState2 findMonolith() {
      return super.findMonolith();
   }

   @Override
   public void updateDisplay(float deltaTime) {
      // Units in battleUnits get their renderable advanced and their overlay updated, dead or not.
      for (int i = 0; i < this.battleUnits.size; i++) {
         BattleUnit unit = this.battleUnits.get(i);
         unit.updateRenderable(deltaTime);
         // The cast needs the renderable to be a UnitHealthOverlay or null. Null passes the cast
         // and is skipped below; any other renderable type throws ClassCastException.
         UnitHealthOverlay overlay = (UnitHealthOverlay)unit.getRenderable();
         if (overlay != null) {
            overlay.updateOverlay(deltaTime, this.camera);
         }
      }

      // Inherited units get only their overlay refreshed, and only while isDead is false; their
      // renderables are not advanced in this method.
      for (int i = 0; i < this.units.size; i++) {
         BattleUnit unit = this.units.get(i);
         if (!unit.isDead()) {
            UnitHealthOverlay overlay = (UnitHealthOverlay)unit.getRenderable();
            if (overlay != null) {
               overlay.updateOverlay(deltaTime, this.camera);
            }
         }
      }

      super.updateDisplay(deltaTime);
   }

   @Override
   public void update(long deltaTime, boolean isRemoteAction) {
      // Effects and timers of battleUnits advance before the base world update, so they act on this
      // tick's state.
      for (int i = 0; i < this.battleUnits.size; i++) {
         this.battleUnits.get(i).updateEffects(deltaTime, isRemoteAction);
      }

      super.update(deltaTime, isRemoteAction);
   }

   @Override
   public void render(Matrix4 matrix, ShaderProgram shader, CachedModelBatch context, DecalBatch decalBatch) {
      // Points the u_diffuse sampler at texture unit 0 before any battle unit is drawn.
      shader.setUniformi("u_diffuse", 0);

      for (int i = 0; i < this.battleUnits.size; i++) {
         BattleUnit unit = this.battleUnits.get(i);
         ParticleEffectGroup renderable = unit.getRenderable();
         if (renderable != null) {
            // Each battle unit's pose goes to the model batch before its decals go to decalBatch.
            // All battle units are submitted before the base world's own render call.
            renderable.applyPose(context);
            renderable.draw(decalBatch, this.camera);
         }
      }

      super.render(matrix, shader, context, decalBatch);
   }

   @Override
   public int getRangeX() {
      // The subtraction is done in float and the cast truncates toward zero: limitX 100 with
      // offsetX 37.6 gives 62.4, returned as 62. getRangeY and getRangeZ work the same way.
      return (int)(this.getLimitX() - this.getOffsetX());
   }

   @Override
   public int getRangeY() {
      return (int)(this.getLimitY() - this.getOffsetY());
   }

   @Override
   public int getRangeZ() {
      return (int)(this.getLimitZ() - this.getOffsetZ());
   }

   @Override
   public float getOffsetX() {
      return this.offsetX;
   }

   @Override
   public void setOffsetX(float offsetX) {
      this.offsetX = offsetX;
   }

   @Override
   public float getOffsetY() {
      return this.offsetY;
   }

   @Override
   public void setOffsetY(float offsetY) {
      this.offsetY = offsetY;
   }

   @Override
   public float getOffsetZ() {
      return this.offsetZ;
   }

   @Override
   public void setOffsetZ(float offsetZ) {
      this.offsetZ = offsetZ;
   }

   @Override
   public float getFillRatio() {
      // This is float division: a count of 30 with a capacity of 120 gives 0.25. A capacity of 0
      // gives NaN when count is 0 and Infinity otherwise, without an exception. getShieldValue,
      // getDestruction, getDestructionPercent and getDamagePercent all return this fraction, for
      // example 0.25 rather than 25.
      return (float)this.count / this.capacity;
   }

   @Override
   public void setCount(int count) {
      this.count = count;
   }

   @Override
   public int getCount() {
      return this.count;
   }

   @Override
   public void setLimitY(int limitY) {
      this.limitY = limitY;
   }

   @Override
   public int getLimitY() {
      return this.limitY;
   }

   @Override
   public void setLimitX(int limitX) {
      this.limitX = limitX;
   }

   @Override
   public int getLimitX() {
      return this.limitX;
   }

   @Override
   public void setLimitZ(int limitZ) {
      this.limitZ = limitZ;
   }

   @Override
   public int getLimitZ() {
      return this.limitZ;
   }

   @Override
   public int getCapacity() {
      return this.capacity;
   }

   @Override
   public void setCapacity(int capacity) {
      this.capacity = capacity;
   }

   @Override
   public void setReserve(int reserve) {
      this.reserve = reserve;
   }

   @Override
   public int getReserve() {
      return this.reserve;
   }

   @Override
   public void addUnit(BarracksBuilding unit) {
      // The cast throws ClassCastException unless the unit is a BattleUnit. The unit is appended
      // even if it is already in the list.
      this.battleUnits.add((BattleUnit)unit);
      // Keeps nextUnitId above every added unit's id. With nextUnitId at 10, a unit whose id is 12
      // moves it to 13, while a unit whose id is 5 leaves it at 10.
      if (unit.getStartTime() >= this.nextUnitId) {
         this.nextUnitId = unit.getStartTime() + 1L;
      }

      ((BattleUnit)unit).setOwner(this);
   }

   /**
    * Destroys the unit's renderable, timers and effects, then drops it from battleUnits; it does not
    * call onUnitRemoved.
    */
   public void releaseUnit(BarracksBuilding unit) {
      BattleUnit battleUnit = (BattleUnit)unit;
      battleUnit.destroy();
      // Passing true makes removeValue compare by identity, and it drops only the first match.
      this.battleUnits.removeValue(battleUnit, true);
   }

   @Override
   public void onUnitRemoved(BarracksBuilding unit) {
      // Uses the same identity removal as releaseUnit, but the unit is not destroyed and the base
      // world's removal hook runs afterwards.
      this.battleUnits.removeValue((BattleUnit)unit, true);
      super.onUnitRemoved(unit);
   }

   @Override
   public Iterable<BattleUnit> getBattleUnits() {
      return this.battleUnits;
   }

   @Override
   public float getScaleX() {
      return this.scaleX;
   }

   @Override
   public void setScaleX(float scaleX) {
      this.scaleX = scaleX;
   }

   @Override
   public float getScaleY() {
      return this.scaleY;
   }

   @Override
   public void setScaleY(float scaleY) {
      this.scaleY = scaleY;
   }

   @Override
   public float getScaleZ() {
      return this.scaleZ;
   }

   @Override
   public void setScaleZ(float scaleZ) {
      this.scaleZ = scaleZ;
   }

   @Override
   public CombatBuildingExtra getBuildingExtra(long buildingId) {
      // Returns null when no extra was stored for that id.
      return this.buildingExtrasById.get(buildingId);
   }

   @Override
   public CombatBuildingExtra getBuildingExtra(PlayerState2 state) {
      // Uses the state's getStartTime as the id, which is the same key setBuildingExtra writes.
      return this.buildingExtrasById.get(state.getStartTime());
   }

   @Override
   public void setBuildingExtra(PlayerState2 state, CombatBuildingExtra extra) {
      this.buildingExtrasById.put(state.getStartTime(), extra);
   }

   @Override
   public Random getRandom() {
      return this.random;
   }

   @Override
   public Iterable<CombatBuildingExtra> getAllBuildingExtras() {
      // Returns a live view of the map's values, so it reflects later puts. Its order is the
      // HashMap's, not insertion order.
      return this.buildingExtrasById.values();
   }

   @Override
   public void setLastUpdate(long lastUpdate) {
      this.lastUpdate = lastUpdate;
   }

   public int getUnitCap() {
      return this.unitCap;
   }

   @Override
   public void setUnitCap(int unitCap) {
      this.unitCap = unitCap;
   }

   @Override
   public void setBuildCount(int buildCount) {
      this.buildCount = buildCount;
   }

   public boolean hasMobileUnit() {
      // True as soon as any unit in battleUnits has a mobile unit type; an empty list gives false.
      for(BattleUnit unit : this.battleUnits) {
         if (UnitStats.isMobile(unit.getUnitType())) {
            return true;
         }
      }

      return false;
   }

   public int getQueued() {
      return this.queued;
   }

   @Override
   public void setQueued(int queued) {
      this.queued = queued;
   }

   public int getClampedC() {
      // Rounds offsetX up, then caps it at limitX. With limitX 50, an offsetX of 47.2 gives 48,
      // and 50.5 gives 51, capped to 50. getClampedD and getClampedE do the same on the Y and Z
      // pairs.
      return Math.min(this.limitX, MathUtils.ceil(this.getOffsetX()));
   }

   public int getClampedD() {
      return Math.min(this.limitY, MathUtils.ceil(this.getOffsetY()));
   }

   public int getClampedE() {
      return Math.min(this.limitZ, MathUtils.ceil(this.getOffsetZ()));
   }

   public int getTierOne() {
      return this.tierOne;
   }

   @Override
   public void setTierOne(int tierOne) {
      this.tierOne = tierOne;
   }

   public int getTierTwo() {
      return this.tierTwo;
   }

   @Override
   public void setTierTwo(int tierTwo) {
      this.tierTwo = tierTwo;
   }

   public int getTierThree() {
      return this.tierThree;
   }

   @Override
   public void setTierThree(int tierThree) {
      this.tierThree = tierThree;
   }

   public int getTierFour() {
      return this.tierFour;
   }

   @Override
   public boolean isFastForward() {
      return this.fastForward;
   }

   public void setFastForward(boolean fastForward) {
      this.fastForward = fastForward;
   }

   public void setDebugStream(PrintStream debugStream) {
      this.debugStream = debugStream;
      // Overwrites any value given earlier to setStartTime with MainGame.getStartTime().
      this.startTime = MainGame.getStartTime();
      // Random logging is attached only when a stream is given and random is a LoggingRandom:
      // lines are tagged RND, with stack tracing on at depth 4. Passing null leaves the random as
      // it was.
      if (debugStream != null && this.random instanceof LoggingRandom) {
      	PrintStreamLog log = new PrintStreamLog("RND", debugStream);
         ((LoggingRandom)this.random).setLog(log);
         ((LoggingRandom)this.random).setTraceStack(true);
         ((LoggingRandom)this.random).setStackDepth(4);
      }
   }

   public PrintStream getDebugStream() {
      return this.debugStream;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   @Override
   public void setExtraCount(int extraCount) {
      this.extraCount = extraCount;
   }

   @Override
   public BattleUnit pickRandomUnit() {
      BattleUnit unit;
      // An empty battleUnits gives null.
      if (this.battleUnits.size == 0) {
         unit = null;
      } else {
         // Uses a new unseeded Random, not the seeded random, so this pick differs between runs.
         Random picker = new Random();
         // nextInt(size) returns a value from 0 to size - 1, so the index is always in range.
         int index = picker.nextInt(this.battleUnits.size);
         unit = this.battleUnits.get(index);
      }

      return unit;
   }

   public WinRank getWinRank() {
      return this.winRank;
   }

   @Override
   public void setWinRank(WinRank winRank) {
      this.winRank = winRank;
   }

   public Array<BattleUnit> getBattleUnitArray() {
      return this.battleUnits;
   }

   public Array<BattleUnit> getEffectiveUnits() {
      return this.units;
   }

   public Array<Building> getUnitSlots2() {
      return this.buildings;
   }

   @Override
   public int getBaseCount() {
      return this.baseCount;
   }

   @Override
   public void setBaseCount(int baseCount) {
      this.baseCount = baseCount;
   }

   @Override
   public int getBonusCount() {
      return this.bonusCount;
   }

   @Override
   public void setBonusCount(int bonusCount) {
      this.bonusCount = bonusCount;
   }

   @Override
   public int getTotalCount() {
      return this.totalCount;
   }

   @Override
   public void setTotalCount(int totalCount) {
      this.totalCount = totalCount;
   }

   @Override
   public float getSpeed() {
      return this.speed;
   }

   @Override
   public void setSpeed(float speed) {
      this.speed = speed;
   }

   public int getClampedA() {
      // Rounds valueA up, then caps it at capA. With capA 1000, a valueA of 612.3 gives 613 and
      // 1200.0 gives 1000. getClampedB and getClampedC2 do the same on their own pairs.
      return Math.min(this.capA, MathUtils.ceil(this.valueA));
   }

   public int getClampedB() {
      return Math.min(this.capB, MathUtils.ceil(this.valueB));
   }

   public int getClampedC2() {
      return Math.min(this.capC, MathUtils.ceil(this.valueC));
   }

   @Override
   public void setValueA(float valueA) {
      this.valueA = valueA;
   }

   @Override
   public void setValueB(float valueB) {
      this.valueB = valueB;
   }

   @Override
   public void setValueC(float valueC) {
      this.valueC = valueC;
   }

   @Override
   public void setCapA(int capA) {
      this.capA = capA;
   }

   @Override
   public void setCapB(int capB) {
      this.capB = capB;
   }

   @Override
   public void setCapC(int capC) {
      this.capC = capC;
   }

   @Override
   public float getValueA() {
      return this.valueA;
   }

   @Override
   public float getValueB() {
      return this.valueB;
   }

   @Override
   public float getValueC() {
      return this.valueC;
   }

   @Override
   public List<Artifact> getArtifacts() {
      // Later calls return the cached list without asking ArtifactHelper again. setArtifacts
      // writes equippedArtifacts, which only getPassiveArtifacts reads.
      if (this.allArtifacts == null) {
         this.allArtifacts = ArtifactHelper.getEquippedArtifacts(this);
      }

      return this.allArtifacts;
   }

   @Override
   public List<Artifact> getPassiveArtifacts() {
      // Never returns null: a missing list becomes the immutable empty list, so callers cannot add
      // to it.
      return this.equippedArtifacts != null ? this.equippedArtifacts : Collections.emptyList();
   }

   public void setEquippedArtifacts(List<Artifact> equippedArtifacts) {
      this.equippedArtifacts = equippedArtifacts;
   }

   @Override
   public int getUnitTierBonus(UnitType unit) {
      // Starting at 1 covers a null map. A map without the type returns null, which also becomes
      // 1. With a map holding 3 for one type, that type gives 3 and every other type gives 1.
      Integer bonus = 1;
      if (this.unitTierBonuses != null) {
         bonus = this.unitTierBonuses.get(unit);
      }

      return bonus == null ? 1 : bonus;
   }

   public void setUnitTierBonuses(Map<UnitType, Integer> unitTierBonuses) {
      this.unitTierBonuses = unitTierBonuses;
   }

   public int getExtraSlots() {
      return this.extraSlots;
   }

   @Override
   public void setExtraSlots(int extraSlots) {
      this.extraSlots = extraSlots;
   }

   /** The deployed units the defences target. */
   @Override
   public Iterable<? extends BarracksBuilding> getSkills() {
      return this.getBattleUnitArray();
   }

   // The combat-result stats of BattleUnit2, held in the fields above: capacity is the building
   // score (the damage denominator) and count the destroyed score; capA/B/C with valueA/B/C are
   // the gold, iron and mithril of the map bonus (lootable total, still available); limitX/Y/Z
   // with offsetX/Y/Z the same for the stored loot; scaleX/Y/Z the carried fractions; speed the
   // loot multiplier; tierFour the stars; tierOne/Two/Three the event bonuses.
   private int health;
   /**
    * These fields hold BattleUnit2 values under other names. getSpeedBonus reads attackSpeed and
    * getTier reads priority. getSlot reads orcBonus, getHonorChange and getWidthUnits read
    * gloryChange, and getHeightUnits reads bonusBase.
    */
   private float attackSpeed;
   private int level;
   private int priority;
   private int bonusBase;
   private int gloryChange;
   private int orcBonus;
   private int aura;

   @Override
   public int getMaxHealth() {
      return this.health;
   }

   @Override
   public void setHealth(int health) {
      this.health = health;
   }

   @Override
   public float getSpeedBonus() {
      return this.attackSpeed;
   }

   @Override
   public void setAttackSpeed(float attackSpeed) {
      this.attackSpeed = attackSpeed;
   }

   @Override
   public int getLevel() {
      return this.level;
   }

   @Override
   public void setLevel(int level) {
      this.level = level;
   }

   @Override
   public float getDamage() {
      return this.count;
   }

   @Override
   public void setDamage(float baseAttack) {
      // The float is truncated toward zero before it is stored, so 12.9 becomes 12; getDamage
      // reads it back as 12.0.
      this.setCount((int)baseAttack);
   }

   @Override
   public void setEnergy(int i) {
      // Writes capacity, the denominator getFillRatio divides by, which getCharges and
      // getDamageDenominator read back.
      this.setCapacity(i);
   }

   @Override
   public int getCharges() {
      return this.getCapacity();
   }

   @Override
   public float getShieldValue() {
      return this.getFillRatio();
   }

   @Override
   public void setShield(float i) {
      // The value lands in speed, the same field getSpeed returns.
      this.setSpeed(i);
   }

   @Override
   public void setSpeed(int i) {
      // Widens the int and calls setSpeed(float), so both overloads write the same field.
      this.setSpeed((float)i);
   }

   @Override
   public float getDefense() {
      // getDefense, getCritChance and getBarrier read offsetX, offsetY and offsetZ. They therefore
      // share those fields with getRangeX/Y/Z and getClampedC/D/E.
      return this.getOffsetX();
   }

   @Override
   public void setDefense(float i) {
      this.setOffsetX(i);
   }

   @Override
   public float getCritChance() {
      return this.getOffsetY();
   }

   @Override
   public void setCritChance(float i) {
      this.setOffsetY(i);
   }

   @Override
   public int getBarrier() {
      // Truncates: an offsetZ of 7.9 gives 7 here, while getClampedE rounds the same value up to 8
      // when limitZ allows it.
      return (int)this.getOffsetZ();
   }

   @Override
   public void setBarrier(float morale) {
      this.setOffsetZ(morale);
   }

   @Override
   public void setSpawnCount(int spawn) {
      // setSpawnCount, setTicks and setSort write limitX, limitY and limitZ, the caps used by
      // getRangeX/Y/Z and getClampedC/D/E.
      this.setLimitX(spawn);
   }

   @Override
   public void setTicks(int ts) {
      this.setLimitY(ts);
   }

   @Override
   public void setSort(int sort) {
      this.setLimitZ(sort);
   }

   @Override
   public void setAccuracy(float i) {
      // setAccuracy, setBlock and setCritDamage write valueA, valueB and valueC. getClampedA,
      // getClampedB and getClampedC2 round these up and cap them.
      this.setValueA(i);
   }

   @Override
   public void setBlock(float i) {
      this.setValueB(i);
   }

   @Override
   public float getCritDamage() {
      return this.getValueC();
   }

   @Override
   public void setCritDamage(float i) {
      this.setValueC(i);
   }

   @Override
   public int getStacks() {
      // Reads tierFour, which setWave writes and getStars also returns.
      return this.tierFour;
   }

   @Override
   public void setWave(int wave) {
      this.tierFour = wave;
   }

   @Override
   public void setDodge(int i) {
      this.bonusBase = i;
   }

   @Override
   public void setGroup(int obj) {
      this.gloryChange = obj;
   }

   @Override
   public int getSlot() {
      return this.orcBonus;
   }

   @Override
   public void setSlotIndex(int num) {
      this.orcBonus = num;
   }

   @Override
   public void setPriority(int priority) {
      this.priority = priority;
   }

   @Override
   public int getTier() {
      return this.priority;
   }

   @Override
   public void setBonus(int aura) {
      this.aura = aura;
   }

   private boolean asleep;

   /** True while the battle's units wait before the fight starts; units spawned then sleep too. */
   @Override
   public boolean isAsleep() {
      return this.asleep;
   }

   public void setAsleep(boolean asleep) {
      this.asleep = asleep;
   }

   /** Set while the screen tears the battle down, so removal hooks can tell. */
   private boolean releasing;

   public void setReleasing(boolean releasing) {
      this.releasing = releasing;
   }

   public boolean isReleasing() {
      return this.releasing;
   }

   public Iterable<BattleUnit> getDeployedUnits() {
      return this.getBattleUnitArray();
   }

   public void setArtifacts(List<Artifact> artifacts) {
      this.setEquippedArtifacts(artifacts);
   }

   public void setLevelOverrides(Map<UnitType, Integer> levels) {
      // Installs the map that getUnitTierBonus reads; passing null brings every type back to 1.
      this.setUnitTierBonuses(levels);
   }

   // The loot totals (capA/B/C), remainders (scaleX/Y/Z) and bonuses (tierOne/Two/Three and the
   // fields below) of BattleResults.
   private int vipGoldBonus;
   private int vipIronBonus;
   private int firstWinBonus;
   private long battleDuration;
   private int actionCount;
   private Long battleModifier;

   @Override
   public int getLootableGold() {
      // Reads capA, which setGoldTotal and setCapA write. The gold max, total and loot getters
      // below return the same value.
      return this.capA;
   }

   @Override
   public int getLootableIron() {
      return this.capB;
   }

   @Override
   public int getLootableMithril() {
      return this.capC;
   }

   @Override
   public void setGoldTotal(int gold) {
      this.setCapA(gold);
   }

   @Override
   public void setIronTotal(int iron) {
      this.setCapB(iron);
   }

   @Override
   public void setMithrilTotal(int mithril) {
      this.setCapC(mithril);
   }

   @Override
   public float getAccuracy() {
      return this.getValueA();
   }

   @Override
   public float getBlock() {
      return this.getValueB();
   }

   @Override
   public float getGoldRemainder() {
      return this.getScaleX();
   }

   @Override
   public void setGoldRemainder(float fraction) {
      this.setScaleX(fraction);
   }

   @Override
   public float getIronRemainder() {
      return this.getScaleY();
   }

   @Override
   public void setIronRemainder(float fraction) {
      this.setScaleY(fraction);
   }

   @Override
   public float getMithrilRemainder() {
      return this.getScaleZ();
   }

   @Override
   public void setMithrilRemainder(float fraction) {
      this.setScaleZ(fraction);
   }

   @Override
   public int getEventGoldBonus() {
      return this.getTierOne();
   }

   @Override
   public void setEventGoldBonus(int bonus) {
      this.setTierOne(bonus);
   }

   @Override
   public int getEventIronBonus() {
      return this.getTierTwo();
   }

   @Override
   public void setEventIronBonus(int bonus) {
      this.setTierTwo(bonus);
   }

   @Override
   public int getEventMithrilBonus() {
      return this.getTierThree();
   }

   @Override
   public void setEventMithrilBonus(int bonus) {
      this.setTierThree(bonus);
   }

   @Override
   public void setVipGoldBonus(int bonus) {
      this.vipGoldBonus = bonus;
   }

   @Override
   public void setVipIronBonus(int bonus) {
      this.vipIronBonus = bonus;
   }

   @Override
   public void setFirstWinBonus(int bonus) {
      this.firstWinBonus = bonus;
   }

   @Override
   public void setBattleDuration(long duration) {
      this.battleDuration = duration;
   }

   @Override
   public void setActionCount(int count) {
      this.actionCount = count;
   }

   @Override
   public void setBattleModifier(Long modifier) {
      this.battleModifier = modifier;
   }

   // The result names the battle screens read.
   public int getStars() {
      return this.getStacks();
   }

   public float getDestruction() {
      return this.getShieldValue();
   }

   public int getDamageDenominator() {
      return this.getCharges();
   }

   public int getVipGoldBonus() {
      return this.vipGoldBonus;
   }

   public int getVipIronBonus() {
      return this.vipIronBonus;
   }

   public int getFirstWinBonus() {
      return this.firstWinBonus;
   }

   public long getBattleDuration() {
      return this.battleDuration;
   }

   public int getActionCount() {
      return this.actionCount;
   }

   public Long getBattleModifier() {
      return this.battleModifier;
   }

   // The loot figures the battle screens show: the lootable total, what was taken, what is left.
   public int getGold() {
      return this.getGoldLooted();
   }

   public int getLootedGold() {
      return this.getGoldLooted();
   }

   public int getMaxGold() {
      return this.getLootableGold();
   }

   public int getGoldMax() {
      return this.getLootableGold();
   }

   public int getTotalGold() {
      return this.getLootableGold();
   }

   public int getRemainingGold() {
      // Returns the lootable total minus what getGoldLooted reports: 1000 lootable with 350 looted
      // leaves 650. No clamp is applied. getRemainingIron and getRemainingMithril do the same with
      // their own totals.
      return this.getLootableGold() - this.getGoldLooted();
   }

   public int getIron() {
      return this.getIronLooted();
   }

   public int getLootedIron() {
      return this.getIronLooted();
   }

   public int getMaxIron() {
      return this.getLootableIron();
   }

   public int getIronMax() {
      return this.getLootableIron();
   }

   public int getTotalIron() {
      return this.getLootableIron();
   }

   public int getRemainingIron() {
      return this.getLootableIron() - this.getIronLooted();
   }

   public int getMithril() {
      return this.getMithrilLooted();
   }

   public int getLootedMithril() {
      return this.getMithrilLooted();
   }

   public int getMaxMithril() {
      return this.getLootableMithril();
   }

   public int getMithrilMax() {
      return this.getLootableMithril();
   }

   public int getTotalMithril() {
      return this.getLootableMithril();
   }

   public int getRemainingMithril() {
      return this.getLootableMithril() - this.getMithrilLooted();
   }

   /**
    * The attackers are the battleUnits array; the defenders are the inherited units array.
    */
   public Array<BattleUnit> getAttackingUnits() {
      return this.getBattleUnitArray();
   }

   public Array<BattleUnit> getDefendingUnits() {
      return this.getEffectiveUnits();
   }

   /**
    * Starts at NONE, so isDailyBonusBoosted is false until setWinBonusType is called.
    */
   private com.prirevik.greedforglory.game.actions.WinBonusType winBonusType = com.prirevik.greedforglory.game.actions.WinBonusType.NONE;

   @Override
   public void setWinBonusType(com.prirevik.greedforglory.game.actions.WinBonusType type) {
      this.winBonusType = type;
   }

   @Override
   public com.prirevik.greedforglory.game.actions.WinBonusType getWinBonusType() {
      return this.winBonusType;
   }

   // The battle screens' names.
   private final RubbleLayer rubbleLayer = new RubbleLayer();
   /**
    * recordTime appends ids here in call order, and a repeated id is stored again.
    */
   private final com.badlogic.gdx.utils.LongArray destroyedWalls = new com.badlogic.gdx.utils.LongArray();
   private int essence;

   @Override
   public boolean areUnitsAsleep() {
      return this.isAsleep();
   }

   /** A defending unit that stays (a raised dark knight that does not rally). */
   public void addStationaryUnit(BattleUnit unit) {
      // Goes through the base world's onUnitAdded and skips battleUnits. addUnit's id bump and
      // owner setting do not apply to this unit, and neither do the battleUnits loops in update,
      // updateDisplay and render.
      this.onUnitAdded(unit);
   }

   /** The heroes standing in the world: told of fallen buildings like the units. */
   public Array<HeroLevel> getNeutralEntities() {
      // Returns the inherited effects array itself.
      return this.effects;
   }

   /** The side defenders take (BattleUnit.setSide): not with the attackers. */
   public boolean getDefendingSide() {
      return false;
   }

   public RubbleLayer getRubbleLayer() {
      return this.rubbleLayer;
   }

   /** A destroyed wall's id. */
   public void recordTime(long wallId) {
      this.destroyedWalls.add(wallId);
   }

   public com.badlogic.gdx.utils.LongArray getDestroyedWalls() {
      return this.destroyedWalls;
   }

   public void removeRallyingUnit(BattleUnit unit) {
      // Runs onUnitRemoved above: the unit is removed from battleUnits by identity, then from the
      // base world.
      this.onUnitRemoved(unit);
   }

   /** True while an attacking unit is still in the fight. */
   public boolean hasActiveUnits() {
      // An empty list, or one whose units are all disabled, gives false; isEnabled is the only
      // test made.
      for (BattleUnit unit : this.getBattleUnitArray()) {
         if (unit.isEnabled()) {
            return true;
         }
      }
      return false;
   }

   /** The deploy screens' name for the world's started flag (set at the first placement). */
   public boolean isPaused() {
      // isPaused, isComplete, isFinished and isBattleStarted all return isActive(), so they always
      // agree. setPaused writes through setStarted.
      return isActive();
   }

   public void setPaused(boolean paused) {
      setStarted(paused);
   }

   /**
    * The attack screens' timer name for the world's started flag: once the raid has begun (first
    * placement or the end of the prepare time), the timer running out ends it.
    */
   public boolean isComplete() {
      return isActive();
   }

   public boolean isFinished() {
      return this.isComplete();
   }

   public boolean isBattleStarted() {
      return this.isActive();
   }

   /** The destruction denominator: the sum of the buildings' scores. */
   public void setTotalResources(int total) {
      // Writes capacity. With a total of 400 and 100 destroyed through setProgress, getFillRatio
      // reads back 0.25.
      this.setEnergy(total);
   }

   // The result dialogs' names: event bonus loot, VIP loot, the daily (first win) bonus, glory.
   public int getBonusGold() {
      return this.getEventGoldBonus();
   }

   public int getBonusIron() {
      return this.getEventIronBonus();
   }

   public int getBonusMithril() {
      return this.getEventMithrilBonus();
   }

   public int getLeagueGold() {
      return this.getVipGoldBonus();
   }

   public int getLeagueIron() {
      return this.getVipIronBonus();
   }

   /** VIPs get no mithril bonus. */
   public int getLeagueMithril() {
      return 0;
   }

   public int getDailyBonus() {
      return this.getFirstWinBonus();
   }

   /** The first win bonus pays the same amount in gold and iron, none in mithril. */
   public int getDailyBonusIron() {
      return this.getFirstWinBonus();
   }

   public int getDailyBonusMithril() {
      return 0;
   }

   /** A second or third win paid as a bonus win. */
   public boolean isDailyBonusBoosted() {
      return this.getWinBonusType() == com.prirevik.greedforglory.game.actions.WinBonusType.SECOND_WIN || this.getWinBonusType() == com.prirevik.greedforglory.game.actions.WinBonusType.THIRD_WIN;
   }

   public int getHonorChange() {
      return this.gloryChange;
   }

   public int getEssence() {
      return this.essence;
   }

   public void setEssence(int essence) {
      this.essence = essence;
   }

   // The replay's names.
   public int getGoldRaided() {
      return this.getGoldLooted();
   }

   public int getIronRaided() {
      return this.getIronLooted();
   }

   public int getMithrilRaided() {
      return this.getMithrilLooted();
   }

   public int getGoldLoot() {
      return this.getLootableGold();
   }

   public int getIronLoot() {
      return this.getLootableIron();
   }

   public int getMithrilLoot() {
      return this.getLootableMithril();
   }

   public float getDestructionPercent() {
      return this.getDestruction();
   }

   public float getDamagePercent() {
      return this.getDestruction();
   }

   /** Sets the destruction progress (the replay starts it from 0). */
   public void setProgress(int progress) {
      // The int passes through setDamage into count. With a capacity of 400, setProgress(0) gives
      // a destruction of 0 and setProgress(100) gives 0.25.
      this.setDamage(progress);
   }

   public void removeHero(HeroLevel hero) {
      this.removeEffect(hero);
   }

   /** The honor earned so far and the honor of a full win (the HUD's "x/y"). */
   public int getWidthUnits() {
      return this.gloryChange;
   }

   public int getHeightUnits() {
      return this.bonusBase;
   }
}
