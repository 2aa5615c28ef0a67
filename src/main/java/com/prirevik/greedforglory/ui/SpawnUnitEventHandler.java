package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TaggedEntityEvent;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Handler for when a single unit is spawned
 */
class SpawnUnitEventHandler implements EventHandler<TaggedEntityEvent> {
    
    final GameplayScreen screen;
    
    SpawnUnitEventHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void handle(TaggedEntityEvent eventData) {
        screen.audioSettings.playOnce(SoundEffect.UNIT_SPAWN);
        UnitSummaryMessage ujm = eventData.getAction();
        BattleUnit troop = new BattleUnit(screen.world, ujm.type);
        troop.setAsleep(screen.world.areUnitsAsleep());
        // Uses the level carried in the message rather than the world's level for this type.
        troop.setLevel(ujm.level.intValue());
        
        // The event entity is cast to Building, so spawns must come from a building; its id (the
        // creation time a unit keeps) makes it the troop's home, the castle.
        troop.setCreationTime(((Building) eventData.getEntity()).getCreationTime());
        
        troop.setPosition(eventData.getPosition());
        
        screen.animationManager.loadUnit(troop, LoadType.FULL);
        // Clears timers before health and activation so the spawned unit starts ready to act.
        troop.onTimersCleared();
        troop.setHealth(troop.getMaxHealth());
        troop.setActive(true);
        screen.world.addUnit(troop);
        // Notifies the behaviour system only after the unit is in the world.
        EntityBehaviors.onEntityAdded((BuildingView)troop);
    }
}
