package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.actions.WinRank;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.UnitType;

import java.util.List;

/**
 * These are the combat stats, buffs and bookkeeping setters of a unit in battle. The interface
 * extends Battle, so a unit can be used wherever a Battle is expected.
 */
public interface BattleUnit2 extends Battle {
	
	public abstract boolean isExhausted();
	public abstract int getMaxHealth();
	public abstract int getMaxMana();
	public abstract int getAttackPower();
	public abstract float getAttackSpeed();
	public abstract float getSpeedBonus();
	public abstract float getDamageBonus();
	public abstract float getDefenseBonus();
	
	/**
	 * Active and passive artifacts are listed separately, so a caller can apply only one group.
	 */
	public abstract List<Artifact> getArtifacts();
	public abstract List<Artifact> getPassiveArtifacts();
 	public PlayerState2 getCurrentState();
 	
 	
 	public abstract int findKingdomCastleKey();

 	public int getStatValue(UnitType type);

 	/**
 	 * Looks up a combat effect either by win-rank id or by the player state it is tied to.
 	 */
 	public CombatBuildingExtra getEffect(long winrankId);
 	public CombatBuildingExtra getEffectFor(PlayerState2 playerState);
    public void setHealth(int health);
	public abstract void applyBuff(WinRank winrank);
	public abstract void setBuilding(BarracksBuilding building);

	/**
	 * Ties a combat effect to a player state, the pair that getEffectFor later reads.
	 */
	public abstract void setStateEffect(PlayerState2 state, CombatBuildingExtra skill);
	
	public abstract int getMana();
	public abstract void setAttackSpeed(float power);
	public abstract void setMana(int i);
	public abstract void setCooldown(long i);
	public abstract int getLevel();
	public abstract void setMoveSpeed(float y);
	public abstract void setLevel(int level);
	public abstract float getDamage();
	public abstract void setDamage(float baseAttack);
	public abstract void setArmor(int i);
	public abstract float getDefense();
	public abstract void setDefense(float i);
	public abstract void setEnergy(int i);
	public abstract float getCritChance();
	public abstract void setCritChance(float i);
	public abstract void setRage(int i);
	public abstract float getCritDamage();
	public abstract void setCritDamage(float i);
	public abstract void setSpeed(int i);
	public abstract int getShieldValue();
	public abstract void setShield(float i);
	public abstract void setStun(int i);
	public abstract int getStacks();
	public abstract void setAccuracy(float i);
	public abstract void setDodge(int i);
	public abstract int getBarrier();
	/**
	 * Some setters take a float even where the matching getter returns an int, as with the
	 * barrier. How the value is converted is up to the implementer.
	 */
	public abstract void setBarrier(float morale);
	public abstract void setPriority(int priority);
	public abstract int getTier();
	public abstract void setBlock(float i);
	public abstract void setWave(int wave);

	public abstract int getCharges();
	public abstract void setCharges(int charges);
	public abstract int getSlot();
	public abstract void setSlotIndex(int num);

	/**
	 * Skills are exposed as barracks buildings, the same type that setBuilding accepts.
	 */
	public abstract Iterable<? extends BarracksBuilding> getSkills();
	public abstract void setGroup(int obj);
	public abstract float getHaste();
	public abstract void setBonus(int aura);
	public abstract float getResist();
	public abstract void setSpawnCount(int spawn);
	public abstract float getResilience();
	public abstract void setTicks(int ts);
	public abstract void setSort(int sort);
	public abstract Iterable<CombatBuildingExtra> getEffects();
	public abstract void setOrder(int order);
	public abstract void setFlags(int flags);

    public void addUnit(UnitEntity unit);
    public Iterable<Building> getBuildings();
    public int getCount();
    public TileGrid getGrid();
    public long getResearchEndTime();
    public Iterable<Trap> getTraps();
    public Iterable<BattleUnit> getUnits();
}
