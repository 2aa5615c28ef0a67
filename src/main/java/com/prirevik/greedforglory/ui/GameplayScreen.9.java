package com.prirevik.greedforglory.ui;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ObstacleActions;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.BuildingBoosts;
import com.prirevik.greedforglory.game.actions.Overtime;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.rules.TimeCosts;
import com.prirevik.greedforglory.game.actions.TreasureChestHelper;
import com.prirevik.greedforglory.tutorial.NamePopupListener;
import com.prirevik.greedforglory.tutorial.NameReferralPopup;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.net.message.HeroRole;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.ui2.BuildingInfoWindow;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ChoosePerksWindow;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.ui2.HeroDefenseWindow;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.greedforglory.ui2.LabelPopup;
import com.prirevik.greedforglory.ui2.PopupDialog;
import com.prirevik.greedforglory.ui2.PopupWindow;
import com.prirevik.greedforglory.ui2.ResearchWindow;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.TrapResearchWindow;
import com.prirevik.greedforglory.ui2.TroopRequestPopup;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.ui2.TrainUnitsWindow;
import com.prirevik.greedforglory.ui2.UpgradeBuildingWindow;
import com.prirevik.greedforglory.ui2.HeroUpgradeWindow;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.BorderMeshBuilder;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.util.PrefKeys;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {
    private Texture backgroundTexture;

    boolean actionPending = false; 			//action button is waiting to be triggered

    private Vector2 dragStart = null;
    List<MapEntity> selectedObjects = new ArrayList();
    private DecimalFormat numberFormat3 = new DecimalFormat("#,###");
    boolean rowSelectPrompted = false;

    List<Building> selectedUnits = new ArrayList<Building>();

    ///UI objects
    NameReferralPopup hudOverlay;

    NamePopupListener placementHelper;
    KingdomPlayButton infoWidget;
    ResourceBarsWidget goldIronMithrilBar;
    PopupDialog currentDialog;
    PopupWindow activePopup;

	private boolean tutorialPending;

    /**
     * Loads the world and, unless loadType is NO_LOAD, refreshes the resource bars, clock, kingdom
     * widget and ambient effects from the new world. The screen becomes active unless loadType is
     * LOAD_ONLY.
     */
    public void loadScreen(WorldData worldData, LoadType loadType) {
        super.loadWorld(worldData, getLoadOptions(), VisibilityScope.ALL, loadType);
        if (loadType != LoadType.NO_LOAD) {
            // The bars may be absent, so they are refreshed only when present. Maximums are set
            // before amounts.
            if (goldIronMithrilBar != null) {
                goldIronMithrilBar.setGoldMax(ResourceProduction.getStorageCapacity(ResourceType.GOLD, world));
                goldIronMithrilBar.setIronMax(ResourceProduction.getStorageCapacity(ResourceType.IRON, world));
                goldIronMithrilBar.setMithrilMax(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world));

                goldIronMithrilBar.setGold(game.getPlayerData().getGold());
                goldIronMithrilBar.setIron(game.getPlayerData().getIron());
                goldIronMithrilBar.setMithril(game.getPlayerData().getMithril());
                goldIronMithrilBar.setDiamondAmount(game.getPlayerData().getDiamonds());
            }
            updateClock();
            infoWidget.setKingdom(world);
            infoWidget.rebuild();

            // A tutorial intro requested before any world existed is shown here, once the world is
            // loaded.
            if (tutorialPending) {
                tutorialPending = false;
                placementHelper.onAttackRequested();
            }


            screenUpdater = new AmbientParticles(camera, animationManager, world);
            // Only winter starts the ambient effect. The particle updater is still created for
            // every season.
            switch (world.getSeason()) {
                case WINTER:
                    screenUpdater.startEffect();
                    break;
            }

        }

        // The border mesh state is reset on every load, including NO_LOAD.
        BorderMeshBuilder.reset();
        if (loadType != LoadType.LOAD_ONLY) {
            setActive(true);
        }
    }


    private Mesh arrowMesh;

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return executePendingAction() || super.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // touchUp never passes through to the superclass, so a release with no pending action
        // still reports false without any base handling.
        return executePendingAction();
    }

    /**
     * Shared end-of-gesture handler for touchUp and fling. It always clears the drag and pinch
     * flags, then commits a pending move for the current selection mode. Returns true only when an
     * action was pending, which lets fling fall back to the default behaviour otherwise.
     */
    private boolean executePendingAction() {
        dragging = false;
        pinching = false;
        if (actionPending) {
            switch (getMode()) {
                case ROW_SELECTED: {
                    if (allUnitsPlaceable()) {
                        // Works on a copy so that removing placed buildings leaves selectedUnits
                        // whole for the moveBuildings call after the loop.
                        HashSet<Building> clone = new HashSet<Building>(selectedUnits);
                        nextMove:
                        while (!clone.isEmpty()) {
                            for (Building b : clone) {
                                if (world.getPlacementGrid().canPlace(b)) {
                                    ///SEND MESSAGE FOR MOVING BUILDING
                                    try {
                                        ActionQueue.begin(PlayerAction.MOVE_BUILDING, b.getId(), ProtoConverters.toProto(b.getPosition()), null);
                                        //apply action locally
                                        world.moveBuilding(b);
                                        ///send action
                                        ActionQueue.setResult(ProtoConverters.toProto(b.getPosition()));
                                        ActionQueue.end();
                                    } catch (ClientErrorException cee) {
                                        ActionQueue.abort();
                                        EventBus.post(new ValueEvent(cee));
                                    }
                                    // The building is removed even when the send failed, so a
                                    // building whose action errors is not retried in the same pass
                                    // and cannot loop forever.
                                    clone.remove(b);
                                    continue nextMove;
                                }
                            }
                            // none of the remaining buildings can be placed
                            break;
                        }

                        // Runs after the per-building loop for every selected unit, including any
                        // the loop could not place.
                        world.moveBuildings(selectedUnits);
                        audioSettings.play(SoundEffect.PLACE_LIGHT);

                    }
                    break;
                }
                case OBJECT_SELECTED: {
                    if (actionPending) {
                        try {
                            MapEntity e = world.getSelectedEntity();

                            if (e instanceof Building) {
                                Building b = (Building) world.getSelectedEntity();

                                // In build mode the move stays on the client and is only tracked,
                                // so no MOVE_BUILDING action is queued.
                                if (buildMode) {
                                    //client side
                                    world.moveBuilding(b);
                                    buildTracker.track(b);
                                } else {
                                    ///SEND MESSAGE FOR MOVING BUILDING
                                    ActionQueue.begin(PlayerAction.MOVE_BUILDING, b.getId(), ProtoConverters.toProto(b.getPosition()), null);

                                    // The action is opened before the move so the original
                                    // position is recorded. A refused move is still ended, but
                                    // marked failed, so begin and end always pair up.
                                    if (world.moveBuilding(b)) {
                                        ActionQueue.setResult(ProtoConverters.toProto(b.getPosition()));
                                        refreshWorld();
                                    } else {
                                        ///must be cancelled action
                                        ActionQueue.markFailed();
                                    }
                                    ActionQueue.end();
                                    // Walls use the light placement sound. Other types choose
                                    // between the special and the normal sound by building stats.
                                    switch (b.getType()) {
                                        case WALL:
                                            audioSettings.play(SoundEffect.PLACE_LIGHT);
                                            break;
                                        default:
                                            if (BuildingStats.usesSpecialPlaceSound(b.getType())) {
                                                audioSettings.play(SoundEffect.PLACE_SPECIAL);
                                            } else {
                                                audioSettings.play(SoundEffect.PLACE_BUILDING);
                                            }
                                            break;
                                    }
                                }
                            }

                            // Checked separately rather than as an else branch. An entity cannot
                            // be both a Building and an Obstacle, so at most one branch runs.
                            if (e instanceof Obstacle) {
                                Obstacle e1 = (Obstacle) world.getSelectedEntity();

                                ActionQueue.begin(PlayerAction.MOVE_OBSTACLE, e1.getId(), ProtoConverters.toProto(e1.getPosition()), null);
                                if (world.moveObstacle(e1)) {
                                    ActionQueue.setResult(ProtoConverters.toProto(e1.getPosition()));
                                } else {
                                    ActionQueue.markFailed();
                                }
                                ActionQueue.end();
                                audioSettings.play(SoundEffect.PLACE_LIGHT);
                            }
                        } catch (ClientErrorException cee) {
                            ActionQueue.abort();
                            EventBus.post(new ValueEvent(cee));
                        }
                    }
                    break;
                }
            }
            // The pending flag is cleared whatever the mode, so one gesture commits at most one
            // move, even when nothing could be placed.
            actionPending = false;
            return true;
        }
        return false;
    }

    @Override
    public void onAction(MapEntity e, ActionRecord ar) {
        Building b = null;
        if (e instanceof Building) {
            b = (Building) e;
        }
        Obstacle obstacle = null;
        if (e instanceof Obstacle) {
            obstacle = (Obstacle)e;
        }
        // Shared close callback attached to each popup this method opens.
        final SelectedBuildingCallback noSelect = new SelectedBuildingCallback(this);
        final PlayerAction action = ar.getAction();
        switch (action) {
            case ADD_TRAP:
                hideActions();
                game.showScreen(new BuildingPopup(game, BuildingGroup.TRAPS.name(), false, skin, "wall-action", b), true);
                break;
            case CANCEL_BUILD: {
                ChoicePopup cd = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_PROMPT_BODY"));
                cd.setListener(new BuildingPlaceCallback(this, cd, b, action, obstacle));
                cd.show(game.getStage());
                break;
            }
            case CANCEL_OBSTACLE: {
                ChoicePopup ccd = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_OBSTACLE_PROMPT_BODY"));
                ccd.setListener(new WarPlaceCallback(this, b, action, obstacle, ccd));
                ccd.show(game.getStage());
                break;
            }
            case CANCEL_OVERTIME: {
                ChoicePopup overtimeDialog = new ChoicePopup(game, Localizer.get("CANCEL_OVERTIME_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_OVERTIME_PROMPT_BODY"));
                overtimeDialog.setListener(new MilitaryPlaceCallback(this, b, action, obstacle, overtimeDialog));
                overtimeDialog.show(game.getStage());
                break;
            }
            case CANCEL_UPGRADE: {
                ChoicePopup upPop = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_PROMPT_BODY"));
                upPop.setListener(new SpecialPlaceCallback(this, b, action, obstacle, upPop));
                upPop.show(game.getStage());
                break;
            }

            case BOOST:
            case FINISH_BUILD:
            case FINISH_OVERTIME:
            case FINISH_RESEARCH:
            case FINISH_UPGRADE: {
                hideActions();

                // The diamond purchase prompt is shown only after the tutorial is finished. During
                // the tutorial the action runs immediately with no cost prompt.
                if (game.getTutorial().step == TutorialStep.END) {
                    if (currentDialog != null && currentDialog.hasParent()) {
                        currentDialog.hide();
                    }
                    String title = Localizer.get(action);
                    String content = null;
                    if (action == PlayerAction.BOOST) {
                        ///show time to save
                        if (b.getType() == BuildingType.BARRACKS) {
                            String minutesTime = Localizer.get("MINUTES");
                            int time = (int) TimeUnit.MINUTES.convert(BuildingBoosts.getBoostDuration(b, game.getPlayerData()), TimeUnit.MILLISECONDS);
                            content = Localizer.get("PROMPT_" + action.name() + "_" + b.getType().name(), time, minutesTime);
                        } else {
                            int time = (int) TimeUnit.HOURS.convert(BuildingBoosts.getBoostDuration(b, game.getPlayerData()), TimeUnit.MILLISECONDS);
                            String hoursTime = Localizer.get("HOURS");
                            content = Localizer.get("PROMPT_" + action.name() + "_" + b.getType().name(), time, hoursTime);
                        }
                    } else {
                        content = Localizer.get("PROMPT_" + action.name());
                    }
                    int diamondCost = ar.getDiamondCost();
                    currentDialog = new DiamondBuyPopup(game, title, skin, "popup_info", content, diamondCost,
                            new BoostButtonListener(this, action, b, diamondCost));
                    currentDialog.setCloseCallback(noSelect);
                    currentDialog.show(game.getStage());
                } else {
                    // during the tutorial the action is applied without a prompt
                    selectObject(null, true, false);
                    BuildingActions.perform(b, action, world, game.getPlayerData());
                }
                break;
            }
            case REQUEST_TROOPS:
            case REFRESH_AND_REQUEST_TROOPS: {
                int diamondCost;
                if (action == PlayerAction.REFRESH_AND_REQUEST_TROOPS) {
                    // The refresh cost is priced on the time left until the troop request cooldown
                    // ends. A plain request is always free.
                    diamondCost = TimeCosts.getDiamondCost(world.getTroopRequestCooldownEnd() - ServerClock.now());
                } else {
                    diamondCost = 0;
                }
                // The last troop request message saved in preferences prefills the popup. It is
                // empty when nothing was saved.
                String message = Gdx.app.getPreferences("cbPrefs").getString(PrefKeys.TROOP_REQUEST_MSG.name(), "");
                TroopRequestPopup requestPopup = new TroopRequestPopup(game, UiText.TROOP_REQUEST_TITLE, skin, "popup_info", message, diamondCost);
                requestPopup.setListener(new TroopRequestListener(this, requestPopup, action, diamondCost, b));
                requestPopup.show(game.getStage());
                break;
            }

            case INFO: {
                if (b != null) {
                    hideActions();
                    activePopup = new BuildingInfoWindow(world, game.getPlayerData(), b, "", skin, "popup_info", game.getStage().getHeight(), game.getStage().getWidth() * 0.9f, true);
                    activePopup.setCloseCallback(noSelect);
                    activePopup.show(game.getStage(), game);
                } else {
                    if (obstacle != null) {
                        currentDialog = new LabelPopup(game, skin, "popup_info",
                                Localizer.get(obstacle.getNameKey()), Localizer.get(TreasureChestHelper.getDescriptionKey(obstacle),  new Object[0]));
                        currentDialog.setCloseCallback(noSelect);
                        currentDialog.show(game.getStage());
                    }
                }
                break;
            }
            case UPGRADE_ROW: {
                final ChoicePopup cd = new ChoicePopup(game, Localizer.get("UPGRADE_ROW_PROMPT_TITLE"), skin, "popup_info", Localizer.get("UPGRADE_ROW_PROMPT_BODY"));
                cd.setListener(new CityConfirmCallback(this,cd));
                cd.show(game.getStage());
                break;
            }

            case OVERTIME: {
                int numResources = Overtime.getAmount(b, game.getPlayerData());
                String goldName = Localizer.get("UNIT_GOLD");
                // Iron quarries report iron. Every other building type is labelled gold.
                String resourceName = b.getType() == BuildingType.IRON_QUARRY ? Localizer.get("UNIT_IRON") : goldName;
                // Groups thousands, so 12345 is shown as "12,345".
                String body = Localizer.get("OVERTIME_PROMPT_BODY", numberFormat3.format(numResources), resourceName);
                ChoicePopup p = new ChoicePopup(game, Localizer.get("OVERTIME_PROMPT_TITLE"), skin, "popup_info", body);
                p.setListener(new OvertimeConfirmCallback(this, b, action, obstacle, p));
                p.show(game.getStage());
                break;
            }

            case REPAIR: {
                hideActions();
                activePopup = new UpgradeBuildingWindow(game, b, ar.getUpgradeTarget(), skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                if (hudOverlay != null) {
                    hudOverlay.setVisible(false);
                }
                break;
            }

            case UPGRADE: {
                hideActions();
                activePopup = new UpgradeBuildingWindow(game, b, ar.getUpgradeTarget(), skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                if (hudOverlay != null) {
                    hudOverlay.setVisible(false);
                }
                break;
            }
            case TRAIN: {
                hideActions();
                if (game.getTutorial().step == TutorialStep.TRAIN_TROOPS_INTRO) {
                    placementHelper.onAttackRequested();
                }
                activePopup = new TrainUnitsWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth());
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case RESEARCH: {
                hideActions();
                activePopup = new ResearchWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case RESEARCH_TRAP: {
                hideActions();
                activePopup = new TrapResearchWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case CHOOSE_PERKS: {
                hideActions();
                activePopup = new ChoosePerksWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }

            case REMOVE_TRAP: {
                final ChoicePopup cd = new ChoicePopup(game, Localizer.get("REMOVE_TRAP_PROMPT_TITLE"), skin, "popup_info", Localizer.get("REMOVE_TRAP_PROMPT_BODY"));
                cd.setListener(new WallPlaceCallback(this,b,action,cd));
                cd.show(game.getStage());
                break;
            }

            case ROTATE_ROW: {
                applySelectionTransform();
                break;
            }
            case SELECT_ROW_MORE:
            case SELECT_ROW: {
                // When units are already selected, the segment selection counts as a retry. The
                // prompt flag is read before being set, so only the first row selection is
                // unprompted.
                boolean retry = selectedUnits.size() > 0;
                boolean prompted = rowSelectPrompted;
                selectWallSegment(retry);
                showMultiSelectActions(prompted);
                rowSelectPrompted = true;
                break;
            }

            case SHOW_ARTIFACT_MGMT: {
                game.showScreen(new GreatHallScreen(game), true);
                break;
            }

            case SHOW_HERO_MANAGEMENT: {
                hideActions();
                activePopup = new HeroUpgradeWindow(b, skin, HeroRole.HERO_CAPTAIN, game.getStage().getWidth() * .95f, game.getStage().getHeight());
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }

            case SHOW_DEFEND_HERO_MANAGEMENT: {
                 hideActions();
                 activePopup = new HeroDefenseWindow(b, skin, game.getStage().getWidth() * .9f, game.getStage().getHeight() * 0.95f);
                 activePopup.setCloseCallback(noSelect);
                 activePopup.show(game.getStage(), game);
                break;
            }
            // These actions first clear the selection and then fall through to the default
            // handling below.
            case REMOVE_OBSTACLE:
            case START_DIG_FOR_TREASURE:
                hideActions();
                selectObject(null, false, false);
                // falls through to the default handling
            default:
                // Actions with no case of their own are applied to the building or, failing that,
                // the obstacle. Conversions, mode switches and refills reopen the action bar
                // because the building's available actions have changed.
                if (b != null) {
                    BuildingActions.perform(b, action, world, game.getPlayerData());
                    switch (action) {
                        case TURN_INTO_ABYSSAL_TOWER:
                        case TURN_INTO_AMAZON:
                        case TURN_INTO_ARCHER:
                        case TURN_INTO_BALLISTA:
                        case TURN_INTO_LIGHTNING_TREBUCHET:
                        case TURN_INTO_LUNAR_TOWER:
                        case TURN_INTO_REAPER_SPIRE:
                        case TURN_INTO_SNIPER_BALLISTA:
                        case TURN_INTO_TREBUCHET:
                        case TURN_INTO_WIZARD_SPIRE:
                        case TURN_INTO_ICE_CATAPULT:
                        case TURN_INTO_NET_CATAPULT:
                        case TURN_INTO_POISON_DART_TOWER:
                        case TURN_INTO_SPIKE_VINE_TOWER:
                        case SWITCH_MODE:
                        case REFILL_ALL_TRAPS:
                        case REFILL_BUILDING:
                        case REFILL_TRAP:
                        case REFILL_ALL_BUILDINGS:
                            showBuildingActions(b);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (obstacle != null) {
                        ObstacleActions.perform(obstacle, action, world, game.getPlayerData());
                    }
                }
                break;

            case KINGDOM: {
                hideActions();
                long kingdomId = game.getPlayerData().getKingdomId();
                // A kingdom ID of 0 means the player has no kingdom, so the join screen is shown
                // instead of the kingdom view.
                if (kingdomId == 0) {
                    game.showScreen(new JoinKingdomScreen(game), true);
                } else {
                    final KingdomViewPopup kingdom = new KingdomViewPopup(game, kingdomId);
                    game.showScreen(kingdom, true);
                }

                break;

            }
        }
    }


    /**
     * Shows a floating number that follows the world position for 1.25 seconds. It stays for 1
     * second, fades for 0.25 seconds, then removes itself.
     */
    private void showResourceGain(Vector3 pos, Color color, int resource) {
        Label doubled = new Label(Integer.toString(resource), skin2, "resource-gain");
        uiGroup.addActor(doubled);
        doubled.setColor(color);
        doubled.addAction(Actions.parallel(Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.25f), Actions.removeActor()),
                new LabelFollowAction(this, 1.25f, pos, doubled)));
    }


    final Building getSelectedBuilding() {
        return world.getSelectedBuilding();
    }


    private void deselectBuilding(Building building) {
        world.deselect(building);
        refreshWorld();
    }


    public long getKingdomId() {
        return kingdomId;
    }


    /**
     * If the world is not loaded yet, the intro is deferred until loadScreen runs.
     */
    public void showTutorialIntro() {
        if (world == null) {
            tutorialPending = true;
        } else {
            placementHelper.onAttackRequested();
        }
    }

}
