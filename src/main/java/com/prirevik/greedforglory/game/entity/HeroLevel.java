package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.message.HeroDefender;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.UnitType;

import java.util.List;

/**
 * A hero unit in a battle that also works as a timed building. It keeps its own timestamp, rank,
 * star count and defender owner.
 */
public class HeroLevel extends BattleUnit implements TimedBuilding {
	
 	private long time;
 	private int rank;
 	private HeroDefender defender;
 	private int stars;
 	private float actionSpeedMultiplier = 1f;

    @Override
    public String toString() {
        // Prints the unit count as the level. For example, with a count of 3, this reads "Level 3"
        // followed by the unit type.
        return String.format("Level %s %s", getUnitCount(), getUnitType());
    }

    public HeroLevel(Battle battle, UnitType unitType) {
    	super(battle, unitType);
    }

    @Override
    public void applyArtifacts(List<Artifact> artifacts) {
        // Each multiplier is 1 plus the summed artifact bonus for this unit type. For example, a
        // bonus of 0.25 gives 1.25.
        damageMultiplier = 1f + ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.HERO_DAMAGE, getUnitType());
        moveSpeedMultiplier = 1f + ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.HERO_MOVE_SPEED, getUnitType());
        actionSpeedMultiplier = 1f + ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.HERO_ACTION_SPEED, getUnitType());
        // Artifacts never change hero health, so the multiplier is reset to 1 on every call.
        healthMultiplier = 1f;
    }
    @Override
    public long getTimestamp() {
        return time;
    }
    @Override
    public void setTime(long time) {
    	this.time = time;
    }
	public void setRank(int rank) {
		this.rank = rank;
	}
	/**
	 * This returns the value set through setRank.
	 */
	public int getRank() {
		return rank;
	}
	public HeroDefender getDefender() {
		return defender;
	}
	public void setDefender(HeroDefender defender) {
		this.defender = defender;
	}
	@Override
	public void setStars(int stars) {
		this.stars = stars;
	}
	@Override
	public int getSlots() {
		return stars;
	}

    /** A hero still asleep stays at the given spot. */
    public void applyArtifacts(com.badlogic.gdx.math.Vector3 position) {
        setPosition(position);
    }

    // The altar is the hero's home building; the level of its base troop is its stars (the
    // level of the troops it summons); a fresh unlock.
    private boolean newlyUnlocked;

    public void setAltarId(long altarId) {
        setCreationTime(altarId);
    }

    public long getAltarId() {
        return getBuildingId();
    }

    public void setBaseUnitLevel(int level) {
        setStars(level);
    }

    public int getBaseUnitLevel() {
        return getSlots();
    }

    public void setNewlyUnlocked(boolean newlyUnlocked) {
        this.newlyUnlocked = newlyUnlocked;
    }

    public boolean isNewlyUnlocked() {
        return this.newlyUnlocked;
    }

    /** When the hero is awake again. */
    public long getReadyTime() {
        return getTimestamp();
    }

    /**
     * A hero fights with its side's artifacts; in a village's world (no battle side, as the
     * visited village a skirmish copies) the ones its village equips, as a Battlefield's own.
     */
    @Override
    public List<Artifact> getArtifacts() {
        return getOwner() != null ? TimedBuilding.super.getArtifacts() : ArtifactHelper.getEquippedArtifacts(getWorld());
    }
}
