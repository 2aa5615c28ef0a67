package com.prirevik.greedforglory.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.anim.RenderLayer;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ObstacleActions2;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.tutorial.NamePopupListener;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.greedforglory.ui2.TrainButtonBase;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {

    private Texture gridDisabledTexture;
    private Table actionTable;
    private boolean hasMoved = false;
    Building selectedBuilding;
    private ImageButton confirmButton;
    private ImageButton cancelButton;
    NamePopupListener placementHelper;
    ButtonGroup buttonGroup;

    private Map<String, CostButton> actionButtons;
    private int selectedIndex = -1;
    private Texture backgroundTexture;
    ChatWindow chatPanel;
    List<MapEntity> selectedObjects = new ArrayList<MapEntity>();
    private Vector2 dragStart = null;
    Image hintImage;

    List<Building> selectedUnits = new ArrayList<Building>();

    /**
     * Changes the current selection to object, or clears it when object is null. Before selecting,
     * it restores the previous entity's position and ends any placement or multi-selection in
     * progress. fromClick decides whether a selection sound plays. hide suppresses hiding the
     * action bar when the selection is only being cleared.
     */
    private void selectObject(final MapEntity object, boolean fromClick, boolean hide) {
        MapEntity lastSelected = gameState.getSelected();
        boolean hadMultiUnits = selectedUnits.size() > 0;

        // If the last selected thing had a previous position, put it back
        if (lastSelected != null) {

            // Reselecting the same entity is a no-op, so its restored position, mode and action
            // bar are left as they are.
            if (lastSelected == object)
                return;
            // Entities already gone from the battle are not restored. Setting a position on them
            // would put them back on the map.
            if (!gameState.getBattle().isGone(lastSelected)) {
                Vector3 prevPos = lastSelected.getPreviousPosition();
                // A non-null previous position means the entity was being dragged and has not yet
                // been committed. Snapping it back undoes the uncommitted move.
                if (prevPos != null) {
                    lastSelected.setPosition(prevPos);

                    // Add a building back to the inventory
                    if (this.buildMode && lastSelected instanceof Building) {
                        // In build mode, a building whose old spot is now occupied cannot go back
                        // there, so it returns to the inventory. The train buttons are then
                        // refreshed so their counts include it again.
                        if (!gameState.getBattle().isAreaFree(prevPos.x, prevPos.z, lastSelected.getRadius())) {
                            placementHandler.moveBackToInventory((Building) lastSelected, gameState);
                            for (Button btn : buttonGroup.getButtons()){
                                if (btn.getParent() instanceof TrainButtonBase){
                                    ((TrainButtonBase)btn.getParent()).refresh();
                                }
                            }
                        }
                    }

                    refreshSelection();

                    // A wall that was picked up and not placed is dropped from the game state. The
                    // render filter is reset to the wall layer so it stops drawing.
                    if (lastSelected instanceof Building) {
                        Building selectedBuilding = ((Building) lastSelected);
                        if (selectedBuilding.getState() == BuildingType.WALL) {
                            gameState.removeBuilding(selectedBuilding);
                            unitRenderer.setFilter(RenderLayer.WALLS);
                        }
                    }
                }
            }
        }

        // End placement if we have a selected building
        if (getSelectedBuilding() != null) {
            endPlacement();
        }

        // End multi-selection if we have one
        if (selectedUnits.size() > 0)
            this.clearSelection();

        // Do we have something to actually select?
        if (object == null) {
            setMode(SelectionState.NORMAL);
        } else {
            setMode(SelectionState.OBJECT_SELECTED);
        }

        // The button index and drag flag belong to the previous selection and must not carry over.
        selectedIndex = -1;
        hasMoved = false;
        gameState.setSelected(object);

        if (object != null) {
            a.a.d_2.n()
                    .a(a.a.i.a(object, 2, 0.075f).d(1f))
                    .a(a.a.i.a(object, 2, 0.075f).d(0f))
                    .a(ticker);

            // Build selection mesh
            buildSelectionMesh(gameState.getSelected().getRadius());

            // Show the buttons for this type of entity
            if (object instanceof Building) {
                Building selBuilding = (Building) object;
                showBuildingActions(selBuilding);

                // Artillery shows its range ring scaled to the building while it is selected.
                if (BuildingStats.isArtillery(selBuilding.getState())) {
                    selBuilding.setShowRange(true);
                    selBuilding.setRangeSize(selBuilding.getScale());
                }

                if (fromClick) {
                    switch (selBuilding.getState()) {
                        case WALL:
                            audioSettings.play(SoundEffect.WALL);
                            break;
                        case GOLD_MINE:
                        case GOLD_HOARD:
                            audioSettings.play(SoundEffect.GOLD);
                            break;
                        case IRON_QUARRY:
                        case IRON_PIT:
                            audioSettings.play(SoundEffect.IRON);
                            break;
                        case MITHRIL_MINE:
                        case MITHRIL_STORAGE:
                            audioSettings.play(SoundEffect.MITHRIL);
                            break;
                        default:
                            audioSettings.play(SoundEffect.DEFAULT);
                            break;
                    }
                }
            } else if (object instanceof Obstacle) {
                Obstacle obs = (Obstacle) object;
                showUnitActions(obs);

                if (fromClick) {
                    audioSettings.play(SoundEffect.OBSTACLE);
                }
            }

        } else if ((lastSelected != null || hadMultiUnits) && !hide) {
            hideActions();
        }
    }

    private boolean hasBuildPermission() {
        return isBuildAllowed(null);
    }

    /**
     * Build permission is decided by the tutorial state. No building is allowed while the tutorial
     * is available. Everything is allowed once the current step is not skippable. Otherwise
     * building is allowed only when the build count is exactly 1, and never for the town center
     * when a building is given.
     */
    private boolean isBuildAllowed(Building selectedBuilding) {
        if (TutorialManager.isAvailable(app))
            return false;
        if (!TutorialManager.isSkippable(app.getTutorial().step))
            return true;
        if (selectedBuilding != null)
            return selectedBuilding.getState() != BuildingType.TOWN_CENTER && gameState.getBuildCount() == 1;
        return gameState.getBuildCount() == 1;
    }

    /**
     * Fills the action bar with one button per action the building offers, and highlights the one
     * the current tutorial step expects. Actions without a registered button are skipped.
     */
    public void showBuildingActions(Building selectedBuilding) {
        selectedObjects.clear();
        selectedObjects.add(selectedBuilding);

        actionTable.clearChildren();
        int idx = 0;
        List<ActionRecord> actions = BuildingActions.getBuildingActions(selectedBuilding, gameState, app.getPlayer(), isBuildAllowed(selectedBuilding));
        boolean enableUpgrade = false;
        boolean enableTrain = false;
        boolean enableFinishBuild = false;
        boolean enableFinishUpgrade = false;
        // Only the single action the tutorial step points at is highlighted, and only on the
        // building type that step concerns. For example, UPGRADE_INTRO highlights Upgrade on the
        // town center and nothing else.
        switch (app.getTutorial().step) {
            case UPGRADE_INTRO:
                if (selectedBuilding.getState() == BuildingType.TOWN_CENTER) {
                    enableUpgrade = true;
                }
                break;

            case UPGRADE_FINISH:
                if (selectedBuilding.getState() == BuildingType.TOWN_CENTER) {
                    enableFinishUpgrade = true;
                }
                break;
            case TRAIN_TROOPS_INTRO:
            case FINISH_TRAINING:
                if (selectedBuilding.getState() == BuildingType.BARRACKS) {
                    enableTrain = true;
                }
                break;
            case FINISH_QUARRY:
                if (selectedBuilding.getState() == BuildingType.IRON_QUARRY) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_HOARD:
                if (selectedBuilding.getState() == BuildingType.GOLD_HOARD) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_BARRACKS:
                if (selectedBuilding.getState() == BuildingType.BARRACKS) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_BALLISTA:
                if (selectedBuilding.getState() == BuildingType.BALLISTA) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_STOCKPILE:
                if (selectedBuilding.getState() == BuildingType.IRON_PIT) {
                    enableFinishBuild = true;
                }
                break;
            default:
                break;

        }

        for (ActionRecord ar : actions) {
            // Several actions share one button. A boost maps to "boost_4x" on barracks and to
            // "boost_2x" on gold mines and iron quarries; other buildings use the action name.
            // Every TURN_INTO_* action and SWITCH_MODE map to the single "TURN_INTO" button.
            final String action = ar.getType() == PlayerAction.BOOST
                    ? (selectedBuilding.getState() == BuildingType.BARRACKS
                    ? "boost_4x" :
                    selectedBuilding.getState() == BuildingType.GOLD_MINE || selectedBuilding.getState() == BuildingType.IRON_QUARRY
                            ? "boost_2x" :
                            ar.getType().name()) :
                    (ar.getType() == PlayerAction.TURN_INTO_ARCHER ||
                            ar.getType() == PlayerAction.TURN_INTO_BALLISTA ||
                            ar.getType() == PlayerAction.TURN_INTO_TREBUCHET ||
                            ar.getType() == PlayerAction.TURN_INTO_ABYSSAL_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_AMAZON ||
                            ar.getType() == PlayerAction.TURN_INTO_SNIPER_BALLISTA ||
                            ar.getType() == PlayerAction.TURN_INTO_LIGHTNING_TREBUCHET ||
                            ar.getType() == PlayerAction.TURN_INTO_REAPER_SPIRE ||
                            ar.getType() == PlayerAction.TURN_INTO_WIZARD_SPIRE ||
                            ar.getType() == PlayerAction.TURN_INTO_NET_CATAPULT ||
                            ar.getType() == PlayerAction.TURN_INTO_POISON_DART_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_SPIKE_VINE_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_ICE_CATAPULT ||
                            ar.getType() == PlayerAction.TURN_INTO_LUNAR_TOWER ||
                            ar.getType() == PlayerAction.SWITCH_MODE)
                            ? "TURN_INTO" : ar.getType().name();
            CostButton btn = actionButtons.get(action);
            if (btn != null) {
                // Buttons are reused between selections, so any animation still running from the
                // last show or hide is cancelled first.
                btn.clearActions();

                // Compared against the building's end time, which is in server time, so the local
                // clock is converted first.
                final long now = ServerClock.toServerTime(System.currentTimeMillis());

                boolean disable = false;
                // A boost still running shows its remaining time instead of a cost. disable keeps
                // showCost from overwriting that timer below.
                if (ar.getType() == PlayerAction.BOOST && selectedBuilding.getEnd() > now) {
                    disable = true;
                    // This is a boost in progress, show the timer instead of the cost
                    btn.setInactive(true);
                    btn.setTimeLeft(selectedBuilding.getEnd() - now);
                } else if (ar.getType() == PlayerAction.COLLECT_GOLD || ar.getType() == PlayerAction.COLLECT_IRON) {
                    boolean isCollectable = ResourceProduction.isCollectable(selectedBuilding, gameState, app.getPlayer(), now);
                    if (isCollectable) {
                        btn.setInactive(false);
                    } else if (!selectedBuilding.isReady()) {
                        btn.setInactive(true);
                    }
                }else if (ar.getType() == PlayerAction.REQUEST_TROOPS && !TroopRequests.isRequestReady(gameState, now)){
                    btn.setInactive(true);
                }
                else if (ar.getType() == PlayerAction.REFILL_ALL_TRAPS && ar.getCount() == 0){
                    btn.setInactive(true);
                }else {
                    btn.setInactive(false);
                }
                // Highlight is set explicitly for these four actions, so a highlight from a
                // previous tutorial step does not stay on.
                switch (ar.getType()){
                    case FINISH_BUILD:
                        btn.setHighlighted(enableFinishBuild);
                        break;
                    case UPGRADE:
                        btn.setHighlighted(enableUpgrade);
                        break;
                    case FINISH_UPGRADE:
                        btn.setHighlighted(enableFinishUpgrade);
                        break;
                    case TRAIN:
                        btn.setHighlighted(enableTrain);
                        break;
                }
                if (ar.getType() == PlayerAction.SHOW_ARTIFACT_MGMT)
                    btn.setNoticeVisible(gameState.hasArtifactNotice());
                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));

                if (!disable)
                    btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedBuilding, gameState, app.getPlayer());

                // The stagger delay is 0.2 times the position fraction, with a floor of 0.1
                // seconds. With 4 actions, indexes 0 to 2 wait 0.1 s and index 3 waits 0.15 s. idx
                // counts only buttons that exist, while the divisor is the full action count.
                float pct = (float) idx / actions.size();

                // The button starts hidden and one row below its slot. After the delay it slides
                // up into place over 0.2 s and becomes visible at once.
                btn.addAction(sequence(
                        fadeOut(0f),
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0f, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0f, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                fadeIn(0f))
                ));
                idx++;
            }
        }

    }

    /**
     * Same layout as for buildings, for an obstacle's actions. Build permission here does not
     * depend on a particular building.
     */
    private void showUnitActions(final Obstacle selectedObstacle) {
        selectedObjects.clear();
        selectedObjects.add(selectedObstacle);

        actionTable.clearChildren();

        int idx = 0;
        List<ActionRecord> actions = ObstacleActions2.getObstacleActions(selectedObstacle, gameState, app.getPlayer(), hasBuildPermission());
        for (ActionRecord ar : actions) {
            CostButton btn = actionButtons.get(ar.getType().name());
            if (btn != null) {
                btn.clearActions();

                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));
                btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedObstacle, gameState, app.getPlayer());

                // Pushes the button below the bar before the animation. Its alpha is set to 0 so
                // it stays invisible until the colour tween brings it back to white.
                btn.addAction(moveBy(0, -(btn.getY() + btn.getHeight())));

                float pct = (float) idx / actions.size();
                btn.setColor(1, 1, 1, 0);
                btn.addAction(sequence(
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                color(Color.WHITE))
                ));
                idx++;
            }
        }
    }

    /**
     * Shows actions that apply to all buildings in the multi-selection. Buttons are bound to the
     * first selected building, so selectedUnits must not be empty when actions are returned.
     */
    private void showMultiSelectActions(boolean isTrain) {
        if (selectedUnits.size() > 0) {
            selectedObjects.clear();
            for (Building building : selectedUnits) selectedObjects.add(building);
        }
        actionTable.clearChildren();

        int idx = 0;
        List<ActionRecord> actions = BuildingActions.getRowActions(selectedUnits, gameState, app.getPlayer(), isTrain);
        for (ActionRecord ar : actions) {
            CostButton btn = actionButtons.get(ar.getType().name());
            if (btn != null) {
                btn.clearActions();

                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));
                btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedUnits.get(0), gameState, app.getPlayer());

                btn.addAction(moveBy(0, -(btn.getY() + btn.getHeight())));

                float pct = (float) idx / actions.size();
                btn.setColor(1, 1, 1, 0);
                btn.addAction(sequence(
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                color(Color.WHITE))
                ));
                idx++;
            }
        }
    }

    /**
     * Slides every action button down and out of view. Every child of the action table must be a
     * CostButton, because each one is cast.
     */
    final void hideActions() {
        selectedObjects.clear();
        int size = actionTable.getChildren().size;
        int index = 0;
        for (Actor actor : actionTable.getChildren()) {
            CostButton button = (CostButton) actor;

            actor.clearActions();
            button.setHighlighted(false);

            // Buttons leave in reverse order. With 4 buttons the delays are 0.225, 0.15, 0.075 and
            // 0 s, so the last button moves first. An empty table runs no iterations, so the
            // division by size is never reached.
            actor.addAction(sequence(
                    delay(0.3f - (1f / size * 0.3f) - ((float) index / size * 0.3f)),
                    moveBy(0, -button.getMinHeight() - UiUtils.scale(50f), 0.3f)));
            index++;
        }
    }

    /**
     * Back always counts as handled, so the platform never gets to close the screen directly.
     */
    @Override
    public boolean onBackPressed() {
        switch (getMode()) {
            // If we're placing a building, end the placement
            case PLACING_BUILDING:
                endPlacement();
                break;

            // Try hiding the troop popup. If that didn't work, bring up the quit
            // dialog
            default:
                // If the select dialog is open, leave it
                if (!chatPanel.hideTroopPopup()) {
                    // If the keyboard is up, leave that first
                    if (rootGroup.getStage().getKeyboardFocus() == null) {
                        this.showQuitPopup();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Removes the placement buttons through actions, so the removal happens on the next stage
     * update. Only confirm is checked because confirm and cancel are always created and cleared
     * together.
     */
    final void clearConfirmButtons() {
        if (confirmButton != null) {
            confirmButton.addAction(Actions.removeActor());
            cancelButton.addAction(Actions.removeActor());
            hintImage.addAction(Actions.removeActor());
            confirmButton = null;
            cancelButton = null;
        }
    }

    /**
     * Selects a building type.
     * <p/>
     * Advances the tutorial where it applies and starts placement.
     */
    public void selectBuildingType(BuildingType buildingType) {
        TutorialStep step = app.getTutorial().step;
        // While the tutorial runs, picking a building type advances the matching build step. If
        // that type has been built at most once, the step is shown again instead.
        if (step != TutorialStep.END) {
            switch (buildingType) {
                case BALLISTA:
                    if (step == TutorialStep.BUILD_BALLISTA) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_BALLISTA);
                        }
                    }
                    break;

                case GOLD_HOARD:
                    if (step == TutorialStep.BUILD_HOARD) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_HOARD);
                        }
                    }
                    break;

                case IRON_QUARRY:
                    if (step == TutorialStep.BUILD_QUARRY) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_QUARRY);
                        }
                    }
                    break;

                case IRON_PIT:
                    if (step == TutorialStep.BUILD_STOCKPILE) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_STOCKPILE);
                        }
                    }
                    break;

                case BUILDER_SHOP:
                    if (step == TutorialStep.NEW_BUILDER) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.NEW_BUILDER);
                        }
                    }
                    break;

                case BARRACKS:
                    if (step == TutorialStep.BUILD_BARRACKS) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_BARRACKS);
                        }
                    }
                    break;
            }
        }

        startPlacement(buildingType, null);
    }

    /**
     * Starts placing a new building of the given type. When position is given, it is a map x/z
     * pair: its y component becomes the building's z.
     */
    public void startPlacement(BuildingType building, Vector2 position) {
        // Clears any current selection, with its restore and hide behaviour, before entering
        // placement mode.
        selectObject(null, false, false);

        setMode(SelectionState.PLACING_BUILDING);

        Building building1 = createBuilding(building);
        if (position != null) {
            building1.moveTo(position.x, building1.getPosition().y, position.y);
            // Moving the building does not update the battle by itself, so the battle is told of
            // the new position.
            gameState.getBattle().updateEntity(building1);
        }
        // Make selection mesh
        buildSelectionMesh(((Integer) BuildingStats.getFootprint(building).getFirst()).intValue());

        deselectBuilding(building1);

        // Removes the buttons from an earlier placement so only one confirm and cancel pair
        // exists.
        this.clearConfirmButtons();

        confirmButton = new ImageButton(skin, "confirm");
        confirmButton.addListener(new ToggleAndRebuildListener(this));
        // Confirm starts disabled unless the battle reports the new building as gone.
        confirmButton.setDisabled(!gameState.getBattle().isGone(building1));
        cancelButton = new ImageButton(skin, "cancel");
        cancelButton.addListener(new RefreshListener(this));

        uiGroup.addActor(confirmButton);
        uiGroup.addActor(cancelButton);
        // The hint image is shown only on tutorial steps that can be repeated.
        if (TutorialManager.isRepeatable(app.getTutorial().step)) {
            uiGroup.addActor(hintImage);
        }
    }

    /**
     * Ends placement mode. It expects a placement to be active, with a selected building and its
     * confirm, cancel and hint actors present. Matching tutorial PLACE steps are marked done for
     * the placed type.
     */
    final void endPlacement() {
        TutorialStep __step = app.getTutorial().step;
        if (__step != TutorialStep.END) {
            switch (__step) {
                case PLACE_BALLISTA:
                    if (getSelectedBuilding().getState() == BuildingType.BALLISTA) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_QUARRY:
                    if (getSelectedBuilding().getState() == BuildingType.IRON_QUARRY) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_STOCKPILE:
                    if (getSelectedBuilding().getState() == BuildingType.IRON_PIT) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_HOARD:
                    if (getSelectedBuilding().getState() == BuildingType.GOLD_HOARD) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_BARRACKS:
                    if (getSelectedBuilding().getState() == BuildingType.BARRACKS) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case FINISH_BUILDER:
                    if (getSelectedBuilding().getState() == BuildingType.BUILDER_SHOP) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                default:
                    break;
            }
        }
        confirmButton.addAction(Actions.removeActor());
        cancelButton.addAction(Actions.removeActor());
        hintImage.addAction(Actions.removeActor());
        // Clears the drag origin so the next touch does not continue the finished placement's
        // drag.
        dragStart= null;
        // Deselect the building
        this.deselectBuilding(null);
        selectedBuilding = null;
        setMode(SelectionState.NORMAL);
    }

}
