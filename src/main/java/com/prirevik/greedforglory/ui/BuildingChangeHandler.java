/*
 * Reacts to changes on a building by switching on which of its fields the event says changed. Each
 * case takes the building from the event and pushes the change into state shared through the
 * gameplay screen. The animation manager reloads the model, and the world and unit renderer
 * rebuild wall joins. The resource bar takes new storage caps, audio plays sounds, and a selected
 * building gets its action buttons rebuilt. Town center level-ups also drive tutorial steps, newly
 * unlocked building types, analytics and milestone prompts held by MainGame.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import render.batch.CacheSlot;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Use when the building level changes, or when the building is being created
 */
class BuildingChangeHandler implements EventHandler<EntityPairEvent> {


    
    /**
     * Screen whose world, renderers, resource bar, audio, prefs and tutorial helper every case
     * reads or updates; its active flag gates all handling.
     */
    final GameplayScreen screen;
    /**
     * Source of the tutorial state, config, new-building set, event logging and milestone prompts
     * used on town center level-ups.
     */
    final MainGame game;
    
    BuildingChangeHandler(GameplayScreen gameplayScreen, MainGame mainGame) {
        screen = gameplayScreen;
        game = mainGame;
    }   
     
    @Override
    public void handle(EntityPairEvent eventData) {
        
        // Events that arrive while the screen is inactive are ignored entirely, including tutorial
        // advances and capacity updates.
        if (!screen.isActive()) return;
        
        // The cast assumes every event routed here carries a Building; any other entity type would
        // throw a ClassCastException before any case runs.
        Building building = (Building) eventData.getEntity();
        // Each case handles one changed field; a target with no case leaves the switch without
        // doing anything.
        switch (eventData.getTarget()) {
            // A type change reloads the full model with the screen's game mode and both skins, so
            // the building is redrawn as its new type.
            case TYPE: {
                
                //Change building appearance
                screen.animationManager.show(building, screen.getGameMode(), screen.skin, screen.skin2, screen.uiGroup, screen, LoadType.FULL);
                if (building.getType() == BuildingType.WALL) {
                    // Walls need their neighbour joins recomputed and the wall layer redrawn, or
                    // the old shape stays visible beside adjacent segments.
                    screen.world.refreshWall(building);
                    screen.unitRenderer.refreshCache(CacheSlot.WALLS);
                }
                break;
            }
            case LEVEL: {
                // A level change reloads the model exactly as a type change does, so the new look
                // is in place before the tutorial, capacity, sound and button updates below.
                screen.animationManager.show(building, screen.getGameMode(), screen.skin, screen.skin2, screen.uiGroup, screen, LoadType.FULL);
                if (building.getType() == BuildingType.WALL) {
                    screen.world.refreshWall(building);
                    screen.unitRenderer.refreshCache(CacheSlot.WALLS);
                }
                
                if (eventData.getEntity().getType() == BuildingType.TOWN_CENTER) {
                    // Only the UPGRADE_FINISH step is advanced here; at any other step a town
                    // center level-up leaves the tutorial alone.
                    if (game.getTutorial().tutorialStep == TutorialStep.UPGRADE_FINISH) {
                        screen.placementHelper.advance();
                    }
                    // Only base types are checked, so variants that share a base type add the base
                    // type at most once per level-up.
                    for(BuildingType type: BuildingType.getValues()) {
                        if (BuildingStats.getBaseType(type) == type) {
                            // Compares the allowed count at the previous and new index; a type
                            // whose limit rises is flagged as newly available.
                            int oldLevel = BuildingStats.getMaxCount(type, building.getIndex()-1, game.getConfig());
                            int newLevel = BuildingStats.getMaxCount(type, building.getIndex(), game.getConfig());
                            if (newLevel > oldLevel) {
                                game.getNewBuildingTypes().add(type);
                                // This handler only turns the highlight on; nothing here turns it
                                // off.
                                screen.attackText.setHighlighted(true);
                            }
                        }
                    }

                    // The index is compared directly against 2, 3 and 4, so each branch fires only
                    // on reaching exactly that level.
                    if (eventData.getEntity().getIndex() == 2) {
                        game.logEvent("TutorialFinished");
                        // Flushing right away persists the flag even if the app stops before the
                        // next save.
                        screen.notificationPrefs.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), true);
                        screen.notificationPrefs.flush();
                    } else if (eventData.getEntity().getIndex() == 3) {
                        // The prompts at index 3 and 4 differ only in their second argument.
                        game.showMilestonePrompt(false, false);
                    } else if (eventData.getEntity().getIndex() == 4) {
                        game.showMilestonePrompt(false, true);
                    }
                }
                
                if (eventData.getEntity().getType() == BuildingType.GOLD_HOARD) {
                    // The resource bar may not exist yet, so each capacity update is skipped when
                    // it is null.
                    if (screen.goldIronMithrilBar != null) {
                        // The cap comes from the whole world rather than from this building alone,
                        // so the bar follows whatever getStorageCapacity counts across all
                        // buildings.
                        screen.goldIronMithrilBar.setGoldMax(ResourceProduction.getStorageCapacity(ResourceType.GOLD, screen.world));
                    }
                } else if (eventData.getEntity().getType() == BuildingType.IRON_PIT) {
                    if (screen.goldIronMithrilBar != null) {
                        screen.goldIronMithrilBar.setIronMax(ResourceProduction.getStorageCapacity(ResourceType.IRON, screen.world));
                    }
                } else if (eventData.getEntity().getType() == BuildingType.MITHRIL_STORAGE) {
                    if (screen.goldIronMithrilBar != null) {
                        screen.goldIronMithrilBar.setMithrilMax(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, screen.world));
                    }
                }
                
                //Sound and upgrade animations
                if (building.getType() != BuildingType.WALL) {

                    // Walls stay silent on level-up, the castle gets its own sound, and every
                    // other building plays the build-complete sound at half volume.
                    if (building.getType() == BuildingType.KINGDOM_CASTLE) {
                        // The castle sound plays at the default volume, unlike the half-volume
                        // sound below.
                        screen.audioSettings.playSound(SoundEffect.CASTLE_UPGRADE);
                    } else {
                        screen.audioSettings.playSound(SoundEffect.BUILD_COMPLETE, 0.5f);
                    }
                }
                
                //Updates buttons if the building is selected 
                if (building == screen.world.getSelectedEntity()) {
                    // Rebuilds the selected building's action buttons from its state after the
                    // level change.
                    screen.showBuildingActions(building);
                }
           
                break;
            }
            case UPGRADE_END_TIME: {
                // This tutorial advance requires both the upgrade-intro step and a town center, so
                // upgrading any other building leaves the tutorial where it is.
                if (game.getTutorial().tutorialStep == TutorialStep.UPGRADE_INTRO && eventData.getEntity().getType() == BuildingType.TOWN_CENTER) {
                    // The tutorial advance always happens at this step; the HUD overlay is only
                    // made visible when it exists.
                    screen.placementHelper.advance();
                    if(screen.hudOverlay != null) {
                        screen.hudOverlay.setVisible(true);
                    }
                }
                break;
            }
            case BUILD_END_TIME: {
                // The selected building's buttons are rebuilt as soon as its build time ends,
                // before the capacity and sound updates.
                if (building == screen.world.getSelectedEntity()) {
                    screen.showBuildingActions(building);
                }
                // Same capacity refresh as a level change, so a newly finished storage raises its
                // bar cap when construction ends.
                if (eventData.getEntity().getType() == BuildingType.GOLD_HOARD) {
                    if (screen.goldIronMithrilBar != null) {
                        screen.goldIronMithrilBar.setGoldMax(ResourceProduction.getStorageCapacity(ResourceType.GOLD, screen.world));
                    }
                } else if (eventData.getEntity().getType() == BuildingType.IRON_PIT) {
                    if (screen.goldIronMithrilBar != null) {
                        screen.goldIronMithrilBar.setIronMax(ResourceProduction.getStorageCapacity(ResourceType.IRON, screen.world));
                    }
                } else if (eventData.getEntity().getType() == BuildingType.MITHRIL_STORAGE) {
                    if (screen.goldIronMithrilBar != null) {
                        screen.goldIronMithrilBar.setMithrilMax(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, screen.world));
                        // Finishing a mithril storage also turns on the mithril display, which a
                        // level change does not do.
                        screen.goldIronMithrilBar.setAlwaysShowMithril(true);
                    }
                }
                // The completion sound plays only when the start time is 0 and the building is not
                // a wall.
                if (building.getStart() == 0 && building.getType() != BuildingType.WALL) {
                    screen.audioSettings.playSound(SoundEffect.BUILD_COMPLETE, 0.5f);
                }
                
                break;
            }
            case TIMER_TOTAL_TIME: {
                // A start time of zero or less is treated as a finished build for tutorial hint
                // checks; the clock is refreshed either way.
                if (eventData.getEntity().getStart() <= 0) {
                    
                    //Handle tutorial hinting
                    TutorialStep step = game.getTutorial().tutorialStep;
                    // Once the tutorial reaches END, finished buildings no longer trigger hint
                    // checks.
                    if (step != TutorialStep.END) {
                        TutorialManager.checkBuildingComplete(eventData.getEntity(), step, screen.placementHelper);
                    }
                }
                
                screen.updateClock();
                break;
            }
            case OVERTIME_RESOURCES: {
                // The case has no break, but it is the last one, so control simply leaves the
                // switch.
                if (screen.world.getSelectedEntity() == building) {
                    // Buttons are rebuilt only when production is full, not on every resource
                    // update.
                    if (building.isProductionFull()) {
                        //Updates buttons if the building is still selected when resources completed production
                        screen.showBuildingActions(building);
                    }
                    
                }
            }
        }
    }
}
