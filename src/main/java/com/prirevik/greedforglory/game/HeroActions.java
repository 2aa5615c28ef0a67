/*
 * Applies hero rules on the client: unlocking, starting, completing and paying to finish upgrades,
 * reviving sleeping heroes, and positioning heroes at the altar. Each public entry point wraps a
 * worker method between ActionQueue.beginAction and commitAction. If a ClientErrorException is
 * thrown, the entry point aborts the action so its registered undo steps run, and dispatches the
 * error as a ValueEvent. Workers receive the time explicitly, usually the action's stamped time,
 * so local checks match what the server is told. Upgrade progress lives in the Battle's hero
 * upgrade-time map as an end time, with 0 meaning the upgrade was completed.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PendingEventType;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.HeroDefender;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class HeroActions {
    /**
     * Upper bound on sleep length used by applyHealSleep when its min flag is set.
     */
    private static final int ONE_HOUR_MILLIS = (int) TimeUnit.HOURS.toMillis(1);
    
    public static void unlockHero(UnitType hero, PlayerState2 entity, Battle resources, Entity unlocker) {
        try {
            // Sends the entity's id as elmId and the hero's name as extra.
            ActionQueue.beginAction(PlayerAction.UNLOCK_HERO, entity.getId(), null, hero.name());
            doUnlockHero(hero, entity, resources, unlocker);
            ActionQueue.commitAction();
            
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }
    
    /**
     * Runs in this order: reject duplicates, check the town center level needed for level 1, spend
     * the level-1 mithril cost. The hero is created only when BuildingFlags.isActivated() is true;
     * otherwise only the spend happens.
     */
    public static void doUnlockHero(UnitType hero, PlayerState2 entity, Battle resources, Entity unlocker) throws ClientErrorException {
        // Validate that they don't already have it unlocked.
        for (TimedBuilding existing : resources.getHeroes()) {
            if (existing.getUnitType() == hero) {
                throw new ClientErrorException(ErrorCode.ALREADY_HAVE_HERO);
            }
        }
        
        if (HeroStats.getRequiredTownCenterLevel(hero, 1) > resources.getTownCenterLevel()) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_UNLOCK);
        }
        
        int mithril = UnitStats.getUpgradeCost(hero, 1);
        ResourceUtil.spendResource(unlocker, ResourceType.MITHRIL, mithril, new String[]{"unlock hero", hero.name()});
        
        if (BuildingFlags.isActivated()) {
            // Now unlock.
            HeroLevel unlockedHero = new HeroLevel(resources, hero);
            unlockedHero.setId(resources.nextEntityId());
            unlockedHero.setUnitType(hero);
            unlockedHero.setLevel(1);
            unlockedHero.setAltarId(entity.getId());
            // Seeds the hero with the player's current level of the matching base unit type.
            unlockedHero.setBaseUnitLevel(resources.getUnitLevel(getHeroBaseUnit(hero)));
            placeHeroAtAltar(unlockedHero, entity);
            // Checked before addHero, so an empty collection means this is the first hero, which
            // then defends in both raids and wars.
            if (!resources.getHeroes().iterator().hasNext()) {
                unlockedHero.setDefender(HeroDefender.RAID_AND_WAR);
            } else {
                unlockedHero.setDefender(HeroDefender.NONE);
            }
            
            unlockedHero.setNewlyUnlocked(true);
            resources.addHero(unlockedHero);
            
            ((MainGame) Gdx.app.getApplicationListener()).getContentManager().load(unlockedHero, LoadType.FULL);
            
            EventBus.post(new EventData(resources, PendingEventType.HERO_UNLOCKED));
        }
    }
    
    /**
     * Uses the action's own stamped time, so the end time set locally matches the time sent to the
     * server.
     */
    public static void upgradeHero(UnitType hero, PlayerState2 player, Battle resources, Entity resourceEntity) {
        try {
            ActionQueue.beginAction(PlayerAction.UPGRADE_HERO, player.getId(), null, hero.name());
            beginHeroUpgrade(hero, player, resources, resourceEntity, ActionQueue.getCurrentActionTime());
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }
    
    /**
     * The target is the hero's current level plus one; this method charges for it and records an
     * end time, but does not raise the level. Checks run in order: unlocked, below max, town
     * center level, not already upgrading, a free builder, not sleeping. Example: a level-2 hero
     * at time 1000 with a level-3 duration of 3600000 gets an end time of 3601000.
     */
    public static TimedBuilding beginHeroUpgrade(UnitType hero, PlayerState2 player, Battle resources, Entity resourceEntity,
            long time) throws ClientErrorException {
        // Find this hero.
        TimedBuilding heroBuilding = null;
        for (TimedBuilding existing : resources.getHeroes()) {
            if (existing.getUnitType() == hero) {
                heroBuilding = existing;
                break;
            }
        }
        
        if (heroBuilding == null) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UNLOCK_HERO);
        }
        
        ///// Validate
        int level = heroBuilding.getLevel() + 1;
        if (level > UnitStats.getMaxLevel(hero)) {
            throw new ClientErrorException(ErrorCode.HERO_AT_MAX_LEVEL);
        }
        
        if (HeroStats.getRequiredTownCenterLevel(hero, level) > resources.getTownCenterLevel()) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_UPGRADE);
        }
        
        // A missing entry counts as 0. An end time that has already passed also clears this check,
        // even when that upgrade was never completed.
        long upgradeEnd = resources.getHeroUpgradeTimes().containsKey(hero)
                ? resources.getHeroUpgradeTimes().get(hero).longValue() : 0L;
        if (upgradeEnd > time) {
            throw new ClientErrorException(ErrorCode.HERO_ALREADY_UPGRADING);
        }
        
        if (BuildingTimes.countFreeBuilders(resources, time) < 1) {
            throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
        }
        
        // Check if the hero is sleeping
        if (isHeroSleeping(heroBuilding, time)) {
            throw new ClientErrorException(ErrorCode.CANT_UPGRADE_SLEEPING);
        }
        ///// Apply
        // Charge for the upgrade
        int mithil = UnitStats.getUpgradeCost(hero, level);
        ResourceUtil.spendResource(resourceEntity, ResourceType.MITHRIL, mithil,
                new String[]{"upgrade hero", hero.name(), Integer.toString(level)});

        BuilderAssignment.assignIdleBuilder(player);
        // Mark the hero as upgrading.
        resources.setHeroUpgradeTime(hero, UnitStats.getUpgradeDuration(hero, level) + time);
        return heroBuilding;
    }
    
    /**
     * Every hero whose end time is set and reached is completed at the given time; checkTime is
     * passed on as completeHeroUpgrade's skipAction flag.
     */
    public static void completeDueUpgrades(PlayerState2 player, Battle resources, Entity resourceEntity,
            long time, boolean checkTime) throws ClientErrorException {
        for (Map.Entry<UnitType, Long> upgrading : resources.getHeroUpgradeTimes().entrySet()) {
            long endTime = (long) upgrading.getValue();
            if (endTime > 0 && time >= endTime) {
                completeHeroUpgrade(upgrading.getKey(), player, resources, time, checkTime);
            }
        }
    }
    
    /**
     * With skipAction set, the change is applied without queueing an action, and errors propagate
     * to the caller. Otherwise it is queued as an action back-dated to the given time; errors are
     * caught and the result stays null.
     */
    public static TimedBuilding completeHeroUpgrade(UnitType unit, PlayerState2 player, Battle resources, long time, boolean skipAction) throws ClientErrorException {
        
        TimedBuilding result = null;
        if (skipAction) {
            // We don't need to create an instruction
            result = markUpgradeComplete(unit, player, resources, time, false);
        } else {
            try {
                ActionQueue.beginAction(PlayerAction.COMPLETE_HERO_UPGRADE, player.getId(), null, unit.name());
                ActionQueue.setCurrentActionTime(time);
                result = markUpgradeComplete(unit, player, resources, time, false);
                ActionQueue.commitAction();
            } catch (ClientErrorException e) {
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(e));
            }
        }
        
        return result;
    }
    
    /**
     * Without paid, the upgrade must have reached its end time; with paid, an unfinished upgrade
     * may complete early. A missing or zero end time always fails. On success it raises the level
     * by one, resets the end time to 0, releases the builder and posts a blank event.
     */
    private static TimedBuilding markUpgradeComplete(UnitType unit, PlayerState2 player, Battle resources, long time, boolean paid)
            throws ClientErrorException {
        Long upgradeEnd = resources.getHeroUpgradeTimes().get(unit);
        if (upgradeEnd == null || upgradeEnd.longValue() == 0L
                || (upgradeEnd.longValue() > time && !paid)) {
            throw new ClientErrorException(ErrorCode.NOT_UPGRADING);
        }
        
        // Find him.
        TimedBuilding heroBuilding = null;
        for (TimedBuilding existing : resources.getHeroes()) {
            if (existing.getUnitType() == unit) {
                heroBuilding = existing;
                break;
            }
        }
        
        if (heroBuilding == null) {
            throw new ClientErrorException(ErrorCode.NEED_TO_UNLOCK_HERO);
        }
        
        heroBuilding.setLevel(heroBuilding.getLevel() + 1);
        resources.setHeroUpgradeTime(unit, 0L);
        BuilderAssignment.releaseBuilder(player);
        EventBus.post(EventFactory.createBlankEvent());
        
        return heroBuilding;
    }
    
    public static void finishHeroUpgrade(UnitType unit, PlayerState2 player, Battle resources, Entity resourceEntity) {
        try {
            ActionQueue.beginAction(PlayerAction.FINISH_HERO_UPGRADE, player.getId(), null, unit.name());
            // Cost and completion both use the action's stamped time.
            payToFinishUpgrade(unit, player, resources, resourceEntity, ActionQueue.getCurrentActionTime());
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }
    
    /**
     * The diamond cost is derived from the remaining upgrade time, and spending is skipped when
     * that cost is zero. Completion is then forced with paid set to true.
     */
    public static TimedBuilding payToFinishUpgrade(UnitType unit, PlayerState2 player, Battle resources, Entity unlocker, long time) throws ClientErrorException {
        // Pay gems
        int gems = BuildingTimes.getFinishDiamondCost(unlocker, null, getRemainingUpgradeTime(unit, resources, time));
        if (gems > 0) {
            ResourceUtil.spendResource(unlocker, ResourceType.DIAMONDS, gems, new String[]{"finish hero upgrade", unit.name()});
        }
        
        return markUpgradeComplete(unit, player, resources, time, true);
    }
    
    /**
     * An upgrade whose end time has passed counts as not upgrading here, even before it is
     * completed.
     */
    public static boolean isUpgrading(UnitType hero, Battle resources, long time) {
        Long upgradeEnd = resources.getHeroUpgradeTimes().get(hero);
        return upgradeEnd != null && upgradeEnd.longValue() > time;
    }
    
    /**
     * Returns the smallest positive remaining duration, not an absolute time, among all hero
     * types; for example, remaining values of 5000 and 2000 give 2000. It returns 0 when no hero
     * is upgrading.
     */
    public static long getEarliestUpgradeEnd(Battle resources, long time) {
        boolean upgrading = false;
        long soonest = Long.MAX_VALUE;
        for (UnitType hero : HeroStats.getHeroTypes()) {
            long remaining = getRemainingUpgradeTime(hero, resources, time);
            if (remaining > 0 && remaining < soonest) {
                soonest = remaining;
                upgrading = true;
            }
        }
        
        return !upgrading ? 0 : soonest;
    }
    
    public static long getRemainingUpgradeTime(UnitType hero, Battle resources, long time) {
        Long upgradeEnd = resources.getHeroUpgradeTimes().get(hero);
        // Heroes with no entry have 0 remaining; otherwise the value is whatever
        // BuildingTimes.subtractTimes gives for end minus now.
        return upgradeEnd == null ? 0 : BuildingTimes.subtractTimes(upgradeEnd.longValue(), time);
    }
    
    public static boolean isHeroSleeping(TimedBuilding heroBuilding, long time) {
        // A sleepUntil of 0, as set by revive, reads as awake for any positive time.
        return heroBuilding.getSleepUntil() > time;
    }
    
    public static int getReviveCost(TimedBuilding heroBuilding, long time) {
        // Prices the remaining sleep in diamonds at a scale factor of 3.
        return BuildingTimes.getDiamondsForTimeScaled(BuildingTimes.subtractTimes(heroBuilding.getSleepUntil(), time),
                3.0f);
    }
    
    public static void reviveHero(TimedBuilding heroBuilding, Entity reviver, long time, boolean force) {
        try {
            ActionQueue.beginAction(PlayerAction.REVIVE_HERO, heroBuilding.getId(), null, null);
            doReviveHero(heroBuilding, reviver, time, force);
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }
    
    /**
     * The force flag is passed through to spendResourceChecked. After clearing the sleep,
     * onCollision runs for each HeroLevel hero in the same battle, including the revived one
     * itself when it is a HeroLevel.
     */
    public static void doReviveHero(TimedBuilding heroBuilding, Entity reviver, long time, boolean force) {
        int gems = getReviveCost(heroBuilding, time);
        ResourceUtil.spendResourceChecked(reviver, ResourceType.DIAMONDS, gems, force, new String[]{"revive hero"});
        heroBuilding.setSleepUntil(0L);
        for (TimedBuilding other : heroBuilding.getBattle().getHeroes()) {
            if (other instanceof HeroLevel) {
                EntityBehaviors.onCollision(other, heroBuilding);
            }
        }
    }

    /**
     * RAID_AND_WAR is allowed in either mode. RAID is allowed only when swarminess is true, WAR
     * only when it is false, and NONE never.
     */
    public static boolean isAllowedForMode(HeroDefender option, boolean swarminess) {
        return (swarminess && (option == HeroDefender.RAID || option == HeroDefender.RAID_AND_WAR))
                || (!swarminess && (option == HeroDefender.WAR || option == HeroDefender.RAID_AND_WAR));
    }

    /**
     * Returns the first HERO_ALTAR building found, or null when the battle has none.
     */
    public static PlayerState2 findHeroAltar(Battle battle) {
        for (PlayerState2 e : battle.getBuildings()) {
            if (e.getBuildingType() == BuildingType.HERO_ALTAR) {
                return e;
            }
        }

        return null;
    }

    /**
     * The sleep length is the hero's sleep duration scaled by the missing health fraction and by
     * scale, then truncated to int. Example: 7200000 ms with fraction 0.25 and scale 1 gives
     * 5400000, or 3600000 when min is set. A result of zero or less leaves sleepUntil unchanged.
     * The clock used is ServerClock.now(), not an action's time.
     */
    public static void applyHealSleep(TimedBuilding unlockedHero, float fraction, boolean min, float scale) {
        int healthScale = (int) (HeroStats.getSleepDuration(unlockedHero.getUnitType(), unlockedHero.getLevel())
                * MathUtils.clamp(1.0f - fraction, 0.0f, 1.0f) * scale);
        
        if (min) {
            healthScale = Math.min(healthScale, ONE_HOUR_MILLIS);
        }

        // Mark the hero sleeping.
        if (healthScale > 0) {
            unlockedHero.setSleepUntil(healthScale + ServerClock.now());
        }
    }

    public static void placeHeroAtAltar(TimedBuilding heroLevel, PlayerState2 altar) {
        // Takes the altar's position, then lifts the hero 10 units on z.
        heroLevel.setPosition(altar.getPosition());
        heroLevel.getPosition().z += 10.0f;
    }

    public static UnitType getHeroBaseUnit(UnitType hero) {
        switch (hero) {
            case HERO_CAPTAIN:
                return UnitType.KNIGHT;
            case HERO_SNIPER:
                return UnitType.ELVEN_ARCHER;
            case HERO_FROST_MAGE:
                return UnitType.WIZARD;
            default:
                // Any hero type not listed maps to KNIGHT.
                return UnitType.KNIGHT;
        }
    }

    public static void assignToBuilding(HeroLevel hero, PlayerState2 altar) {
        placeHeroAtAltar(hero, altar);
    }

    public static void placeAtAltar(HeroLevel hero, PlayerState2 altar) {
        placeHeroAtAltar(hero, altar);
    }

    public static PlayerState2 findHeroBuilding(Battle world) {
        // Same goal as findHeroAltar, but uses the battle's own lookup by building type.
        return world.findBuildingByType(BuildingType.HERO_ALTAR);
    }
}
