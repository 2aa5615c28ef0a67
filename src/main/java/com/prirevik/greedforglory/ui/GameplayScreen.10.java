package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.AttackedWindow;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.greedforglory.ui2.CountBadgeButton;
import com.prirevik.greedforglory.ui2.EventCountdownBanner;
import com.prirevik.greedforglory.ui2.ItemNameStack;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.NotificationBadge;
import com.prirevik.greedforglory.ui2.PromptDialog;
import com.prirevik.greedforglory.ui2.ResourceBarWidget;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.TextInputDialog;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.message.Events;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.NewBattle;
import com.prirevik.greedforglory.message.OnlineAttackSync;
import com.prirevik.greedforglory.message.RemoveChat;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {

    private Mesh selectionMesh;

    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
    Button closeButton;
    Label titleLabel;
    CostButton attackText;
    CostButton attackButton;

    private List<UnitSummaryMessage> eventList;

    Map<Long, Iterable<UnitSummaryMessage>> playerStates;

    private SelectionState mode = SelectionState.NORMAL;

    // The selected buildings; more than one when a row of walls is selected.
    List<Building> selectedUnits = new ArrayList<>();

    private float collectCountdown;

    boolean battleEnded = false;
    private boolean dirty = false;

    int eventBadgeCount = 0;
    Events eventData;

    private Image attackIcon;

    private LabeledImageStack bottomBadge;

    private ImageButton battleLogButton;

    Button anchorButton;

    private Matrix4 selectionTransform = new Matrix4();

    private KingdomMode attackState = KingdomMode.NORMAL;
    private LabeledImageStack attackHint;

    long cooldownMillis;

    boolean rowSelectPrompted = false;

    /**
     * Rotates the current selection around its first building.
     */
    private void applySelectionTransform() {
        // With no selection there is no centre to rotate around, so nothing is moved and the mesh
        // is left untouched.
        if (selectedUnits.isEmpty()) {
            return;
        }

        // Find the center point to rotate around
        Vector3 rotationCenter = selectedUnits.get(0).getPosition();

        // Apply logical transform
        for (Building u : selectedUnits) {
            Vector3 position = u.getPosition();
            // Quarter turn about the first building in the x/z plane: each offset (dx, dz) from
            // the centre becomes (dz, -dx). Example: centre (10, 0, 10) and a wall at (12, 0, 10)
            // moves to (10, 0, 8); y is kept.
            float x = (position.z - rotationCenter.z) + rotationCenter.x;
            float y = position.y;
            float z = -(position.x - rotationCenter.x) + rotationCenter.z;

            // Every building is relocated before any is checked, so placeability is judged on the
            // whole rotated row rather than on one building against the others' old places.
            world.relocateBuilding(u, x, y, z);
        }
        world.setInventory(selectedUnits);
        // The world move is committed only when every building in the selection can stand in its
        // new place; otherwise only the relocated positions are kept.
        if (allUnitsPlaceable()) {
            for (Building u : selectedUnits) {
                world.moveBuilding(u);
            }
        }

        // Transform UI to match.
        selectionTransform.idt();
        Vector3 rotationAxis = GeometryPools.obtainVector();
        rotationAxis.set(rotationCenter.z, rotationCenter.y, -rotationCenter.x);
        selectionTransform.rotate(rotationCenter, rotationAxis);
        // The axis vector is borrowed from a shared pool and has to be given back once the matrix
        // is built.
        GeometryPools.freeVector(rotationAxis);

        selectionMesh.transform(selectionTransform);
    }

    /**
     * Selects the row of walls that the current object belongs to.
     */
    private void selectWallSegment(boolean epic) {
        TileGrid grid = world.getGrid();

        // keep track of the selected unit so we can reselect it...
        MapEntity selectedTarget = world.getSelectedTarget();
        // With no selected target on the world, the first building of the current selection stands
        // in for it, so a row can be grown again from an existing selection.
        if (selectedTarget == null && selectedUnits.size() > 0) {
            selectedTarget = selectedUnits.get(0);
        }

        // Clearing the world selection also unselects the kept target; setting its flag off and
        // then on again makes it the only selected object.
        selectObject(null, false, true);
        if (null != selectedTarget) {

            selectedTarget.setSelected(false);
            selectedTarget.setSelected(true);

            Vector3 pos = selectedTarget.getPosition();
            int startColumn = grid.worldToColumn(pos.x);
            int startRow = grid.worldToRow(pos.z);

            // Right
            int column = startColumn;
            PathNode n = null;
            // Each walk steps one tile at a time until it reaches a missing tile or a non-wall.
            // Unless epic is set, a wall with a neighbouring wall on either side across the walk
            // also ends it, so the row stops where a crossing wall joins it.
            do {
                column++;
                n = grid.getTile(column, startRow);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, column, startRow + 1)) &&
                    (epic || !isWallAt(grid, column, startRow - 1)));
            // The length counts the tile that stopped the walk, so it is one more than the walls
            // found. Example: two walls to the right end at the third tile, giving a length of 3.
            int rightLength = column - startColumn;

            // Left
            column = startColumn;
            do {
                column--;
                n = grid.getTile(column, startRow);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, column, startRow + 1)) &&
                    (epic || !isWallAt(grid, column, startRow - 1)));
            int leftLength = startColumn - column;

            // Up
            int row = startRow;
            do {
                row++;
                n = grid.getTile(startColumn, row);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, startColumn + 1, row)) &&
                    (epic || !isWallAt(grid, startColumn - 1, row)));
            int upLength = row - startRow;

            // Down
            row = startRow;
            do {
                row--;
                n = grid.getTile(startColumn, row);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, startColumn + 1, row)) &&
                    (epic || !isWallAt(grid, startColumn - 1, row)));
            int downLength = startRow - row;

            clearSelection();
            // The casts assume the target and every tile walked over hold a Building, which isWall
            // guarantees for each step it accepts.
            selectedUnits.add((Building) selectedTarget);

            Building last = (Building) selectedTarget;

            // The longer axis wins, and a tie goes to the vertical axis. Each side adds length
            // minus one walls, because the start tile was added already and the last step is the
            // tile that stopped the walk.
            if (rightLength + leftLength > upLength + downLength) {
                // Select to the right, then to the left
                for (int i = 1; i < rightLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn + i, startRow).entityA);
                }
                // The chain of links starts again from the target so that the second side links
                // outward from the centre, not on from the far end of the first side.
                last = (Building) selectedTarget;
                for (int i = 1; i < leftLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn - i, startRow).entityA);
                }

                // The range mesh runs in cell units around the start tile. Example: left 2 and
                // right 3 give -1.5 to 2.5, which covers the one left wall, the start wall and the
                // two right walls.
                buildRangeMesh(-leftLength + 0.5f, rightLength - 0.5f, -.5f, .5f);
            } else {
                // Select upwards, then downwards
                for (int i = 1; i < upLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn, startRow + i).entityA);
                }
                last = (Building) selectedTarget;
                for (int i = 1; i < downLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn, startRow - i).entityA);
                }

                buildRangeMesh(-.5f, .5f, -downLength + 0.5f, upLength - 0.5f);
            }
            // Entering row mode hides the walls through setMode.
            setMode(SelectionState.ROW_SELECTED);
        }
    }

    /**
     * The arguments are offsets in cells, not absolute cells: each is multiplied by the cell size
     * and added to the building's current position.
     */
    private void moveSelectedUnits(int newColumn, int newRow) {
        float cellSize = world.getGrid().getCellSize();
        for(Building u : selectedUnits) {
            Vector3 pos = u.getPosition();
            world.relocateBuilding(u, pos.x + newColumn * cellSize, pos.y, pos.z + newRow * cellSize);
            // A trap tied to the building by its key is moved along with it, and trap targets are
            // worked out again once every building is in place.
            ProductionBuilding t = world.findTrapByKey(u.getKey());
            if (t != null) {
                t.setPosition(u.getPosition());
            }
        }
        world.setInventory(selectedUnits);
        world.refreshTrapTargets();
    }

    /**
     * Links the previous wall to the next one, selects it and returns it, so the caller can carry
     * on the chain from it.
     */
    private Building appendWallToSelection(Building target, Building next) {
        world.activateWallLink(target, next);
        next.setSelected(true);
        selectedUnits.add(next);
        return next;
    }

    /**
     * Clears the current selection.
     */
    private void clearSelection() {
        // A building that has a previous position is put back there, so clearing a selection
        // cancels any move that was not committed.
        for (Building u : selectedUnits) {
            u.setSelected(false);

            Vector3 prevPosition = u.getPreviousPosition();
            if (prevPosition != null) {
                world.relocateBuilding(u, prevPosition.x, prevPosition.y, prevPosition.z);
            }
        }
        world.deactivateAllWallLinks();
        selectedUnits.clear();
        // Resetting this flag means a new selection can raise the row prompt again.
        rowSelectPrompted = false;
    }

    private boolean isWallAt(TileGrid grid, int c, int r) {
        PathNode n = grid.getTile(c, r);
        return n == null ? false : isWall(n.entityA);
    }

    private boolean isWall(BuildingView building) {
        // The null check is extra, because instanceof already returns false for null.
        return building != null && building instanceof Building && ((Building)building).getState() == BuildingType.WALL;
    }

    /**
     * Flags the screen as dirty.
     */
    public void markDirty() {
        dirty = true;
    }

    private boolean panelHidden = false;
    private boolean panelFading;

    private Map<Actor, Vector2> actorOffsets = new HashMap<>();

    private CountBadgeButton bannerPanel;

    EventCountdownBanner primaryWidget;

    ChatWindow chatPanel;

    Table rootTable;

    Table buttonTable;
    private ImageButton toggleButton;

    CountBadgeButton bottomPanel;

    private ItemNameStack battleHud;

    PromptDialog currentDialog;

    KingdomPlayButton infoWidget;
    ResourceBarsWidget goldIronMithrilBar;
    private CountBadgeButton comboBadge2;
    private ResourceBarWidget chatBadge;
    ToolsPanel mapView;
    private Stack achievementStack;
    private LabeledImageStack achievementBadge;
    private ImageButton leftImageButton;
    private BattleRecord pendingAchievement;
    private ImageButton attackButton2;
    private ResourceBarWidget buildersInfo;
    private ResourceBarWidget armySizeInfo;
    private NotificationBadge pointsBar;

    /**
     * Slides the UI panels off the screen edges, or back to their original places.
     *
     * @param hidden true if the panels should be hidden, false if they should be shown.
     */
    public void setPanelHidden(boolean hidden) {
        // Panels do not slide while in build mode or while the root table is not on the stage.
        if (buildMode || rootTable.getParent() == null) {
            return;
        }

        chatPanel.hide(false);
        mapView.setVisible(false);
        bottomPanel.setVisible(true);

        // Remember the original positions so the panels can slide back.
        if (actorOffsets.isEmpty()) {
            actorOffsets.put(chatBadge, new Vector2(chatBadge.getX(), chatBadge.getY()));
            actorOffsets.put(armySizeInfo, new Vector2(armySizeInfo.getX(), armySizeInfo.getY()));
            actorOffsets.put(buildersInfo, new Vector2(buildersInfo.getX(), buildersInfo.getY()));
            actorOffsets.put(attackButton, new Vector2(attackButton.getX(), attackButton.getY()));
            actorOffsets.put(attackText, new Vector2(attackText.getX(), attackText.getY()));
            actorOffsets.put(leftImageButton, new Vector2(leftImageButton.getX(), leftImageButton.getY()));
            actorOffsets.put(titleLabel, new Vector2(titleLabel.getX(), titleLabel.getY()));
            actorOffsets.put(bannerPanel, new Vector2(bannerPanel.getX(), bannerPanel.getY()));
            actorOffsets.put(comboBadge2, new Vector2(comboBadge2.getX(), comboBadge2.getY()));
            actorOffsets.put(toggleButton, new Vector2(toggleButton.getX(), toggleButton.getY()));
            actorOffsets.put(achievementStack, new Vector2(achievementStack.getX(), achievementStack.getY()));
            actorOffsets.put(chatPanel, new Vector2(chatPanel.getX(), chatPanel.getY()));
            actorOffsets.put(bottomBadge, new Vector2(bottomBadge.getX(), bottomBadge.getY()));
            actorOffsets.put(attackIcon, new Vector2(attackIcon.getX(), attackIcon.getY()));
            actorOffsets.put(attackHint, new Vector2(attackHint.getX(), attackHint.getY()));
            actorOffsets.put(infoWidget, new Vector2(infoWidget.getX(), infoWidget.getY()));
            actorOffsets.put(primaryWidget, new Vector2(primaryWidget.getX(), primaryWidget.getY()));
            actorOffsets.put(bottomPanel, new Vector2(bottomPanel.getX(), bottomPanel.getY()));
            actorOffsets.put(battleLogButton, new Vector2(battleLogButton.getX(), battleLogButton.getY()));
            actorOffsets.put(pointsBar, new Vector2(pointsBar.getX(), pointsBar.getY()));
            actorOffsets.put(goldIronMithrilBar, new Vector2(goldIronMithrilBar.getX(), goldIronMithrilBar.getY()));
            actorOffsets.put(battleHud, new Vector2(battleHud.getX(), battleHud.getY()));
            actorOffsets.put(anchorButton, new Vector2(anchorButton.getX(), anchorButton.getY()));
            actorOffsets.put(closeButton, new Vector2(closeButton.getX(), closeButton.getY()));
            actorOffsets.put(buttonTable, new Vector2(buttonTable.getX(), buttonTable.getY()));
        }

        // A repeated request for the current state is ignored. Old actions are cleared first so
        // that a reversed slide does not fight one still running.
        if (panelHidden != hidden) {

            float screenHeight = Gdx.graphics.getHeight();

            panelHidden = hidden;
            for (Actor actor : actorOffsets.keySet()) {
                actor.clearActions();
            }

            if (hidden) {
                for (Actor actor : actorOffsets.keySet()) {
                    float duration = .5f;
                    // The chat panel moves faster, and on the way back it is held until 0.4 s so
                    // that it arrives with the others at 0.5 s.
                    if (actor == chatPanel) {
                        duration = .1f;
                    }

                    // Stage coordinates sort the panels into the top and bottom halves of the
                    // screen even when a viewport offset applies. Top panels leave by going up one
                    // screen height and the rest go down one.
                    Vector2 position = actor.localToStageCoordinates(new Vector2());
                    // Use the stage coordinates to handle vp offsets
                    if (position.y > screenHeight / 2) {
                        actor.addAction(Actions.sequence(
                                Actions.moveTo(actor.getX(), position.y + screenHeight, duration), Actions.alpha(0)));
                    } else {
                        actor.addAction(Actions.sequence(
                                Actions.moveTo(actor.getX(), actor.getY() - screenHeight, duration), Actions.alpha(0)));
                    }
                }

                // hide building overlay visibilities
                for(Building b : world.getBuildings()) {
                    if (b.getOverlay() instanceof BuildingOverlay) {
                        BuildingOverlay o = (BuildingOverlay)b.getOverlay();
                        if (o != null) {
                            o.setVisible2(false);
                        }
                    }
                }

                // Hidden building overlays are not shown again by the show branch; this method
                // does nothing for them.
                hideActions();
            } else {
                for (Actor actor : actorOffsets.keySet()) {
                    float delay = 0;
                    float duration = .5f;
                    if (actor == chatPanel) {
                        delay = .5f - .1f;
                        duration = .1f;
                    }
                    Vector2 position = actorOffsets.get(actor);
                    actor.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1),
                            Actions.moveTo(position.x, position.y, duration)));
                }
                // Panels are marked as fading for the same half second the slide-in takes.
                panelFading = true;
                collectCountdown = 0.5f;
            }
        }
    }

    public void onChatMessage(Chat chat) {
        if (chatPanel != null) {
            chatPanel.addMessage(chat);
            // Messages in the global and VIP rooms arrive silently; all other rooms play the
            // notification sound.
            if (chat.room != ChatRoom.GLOBAL && chat.room != ChatRoom.VIP) {
                audioSettings.play(SoundEffect.NOTIFICATION);
            }
        }
    }

    public void onAllianceUpdate(UpdateChat message) {
        if (chatPanel != null) {
            chatPanel.updateMessage(message);
            audioSettings.play(SoundEffect.NOTIFICATION);
        }
    }

    public void onNotification(RemoveChat message) {
        if (chatPanel != null) {
            chatPanel.removeMessage(message);
        }
    }

    public void onMailUpdate(InboxMessage message) {
        if (chatPanel != null) {
            chatPanel.replaceNotification(message);
            audioSettings.play(SoundEffect.NOTIFICATION);
        }
    }

    public void setBadgeCount(int count) {
        pointsBar.showCount(count);
    }


    public void onRewardResult(NewBattle battleResult) {
        if (battleResult.success) {
            setBadgeCount(1);
            audioSettings.play(SoundEffect.NOTIFICATION);
            if (!battleResult.battle.seen) {
                // The attacked window opens only while this screen is showing. Otherwise the
                // battle is kept in pendingAchievement, and opening a window clears any battle
                // kept earlier.
                if (game.getScreen() == this) {
                    List<BattleRecord> battles = new ArrayList<>(1);
                    battles.add(battleResult.battle);
                    pendingAchievement = null;
                    AttackedWindow dialog = new AttackedWindow(
                            game,
                            battles,
                            skin,
                            Gdx.graphics.getWidth() * .8f,
                            Gdx.graphics.getHeight(),
                            skin2,
                            true);
                    dialog.show(game.getStage(), game);
                } else {
                    pendingAchievement = battleResult.battle;
                }
            }
        } else {
            battleEnded = true;
        }
    }

    public void onBattleTimeUpdate(long kValue) {
        if (chatPanel != null) {
            chatPanel.refresh();
        }

        // Timers speed up only for a positive value that is not the local player's own id.
        if (world != null && kValue > 0L && game.getPlayerState().getPlayerId() != kValue) {
            KingdomBuilders.speedUpTimers(world, ServerClock.toServerTime(System.currentTimeMillis()));
        }
    }

    public void pulseAttackButton() {
        camera.setTargetZoom(40);
        camera.setZoom(40);
        // The button is disabled while it is unchecked and then enabled again, so the change of
        // state does not fire its listeners as a click would.
        toggleButton.setDisabled(true);
        toggleButton.setChecked(false);
        toggleButton.setDisabled(false);
    }

    public SelectionState getMode() {
        return mode;
    }

    public void setMode(SelectionState newMode) {
        mode = newMode;
        if (mode == SelectionState.ROW_SELECTED) {
            world.setWallsHidden(true);
        } else {
            world.setWallsHidden(false);
        }
    }

    final void showBattleIdPrompt() {
        // The text field filter is removed so that any characters can be typed into the battle ID.
        TextInputDialog dialog = new TextInputDialog(skin, new TargetListLoader(this), 150);
        dialog.getTextField().setTextFieldFilter(null);
        dialog.getTextField().setMessageText("Enter battle ID");
        // Only an open choice popup is closed before this dialog is shown; other dialogs are left
        // open.
        if (currentDialog instanceof ChoicePopup) {
            currentDialog.dismiss();
        }
        dialog.show(game.getStage(), game);
    }

    private void addReplayButton(Stack stack) {
        if (GameConfig.debugEnabled) {
            Table table = new Table();
            if (GameConfig.debugEnabled) {
                TextButton retryButton = new TextButton("Replay", skin, "play_again");
                table.add(retryButton).expand().left();
                retryButton.addListener(
                        new ActionButtonListener(this));
            }
            stack.add(table);
        }
    }

    public void setCounterValue(int counter) {
        achievementBadge.setText(Integer.toString(counter));
        // The badge shows only for a non-zero count, and only when the tutorial manager reports
        // that it is available.
        achievementBadge.setVisible(counter != 0 &&
                TutorialManager.isAvailable(game));
    }

    final void updateAttackButton() {
        KingdomMode newState = KingdomMode.NORMAL;
        if (cooldownMillis > 0) {
            newState = KingdomMode.SHIELD;
            if (attackButton != null) {
                attackButton.setSecondaryText(Localizer.getFormattedString("ATTACK_BUTTON_SHIELD",
                        new Object[]{Localizer.formatDuration(cooldownMillis, 1)}));
            }
        } else if (attackButton != null) {
            attackButton.setSecondaryText(" ");
        }
        // An active kingdom war moves either base state to its war form, so shield and war can be
        // shown together.
        if (game.getPlayerState().getKingdomWarTimer() != 0) {
            if (newState == KingdomMode.NORMAL) {
                newState = KingdomMode.WAR_NORMAL;
            }
            if (newState == KingdomMode.SHIELD) {
                newState = KingdomMode.WAR_SHIELD;
            }
        }

        // Styles are swapped and the widget rebuilt only when the state changes, not on every
        // call.
        if (attackState != newState) {
            switch(newState) {
                case NORMAL:
                    if (attackButton2 != null) {
                        attackButton2.getStyle().up = skin.getDrawable("play/button_attack");
                        attackButton2.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
                        attackButton2.getStyle().down = skin.getDrawable("play/button_attack_down");
                        attackButton2.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
                    }
                    break;
                case SHIELD:
                    if (attackButton2 != null) {
                        attackButton2.getStyle().up = skin.getDrawable("play/button_attack");
                        attackButton2.getStyle().imageUp = skin.getDrawable("play/button_attack_icon_shield");
                        attackButton2.getStyle().down = skin.getDrawable("play/button_attack_down");
                        attackButton2.getStyle().imageDown = skin.getDrawable("play/button_attack_icon_shield");
                    }
                    break;
                case WAR_NORMAL:
                    if (attackButton2 != null) {
                        attackButton2.getStyle().up = skin.getDrawable("play/button_attack_war");
                        attackButton2.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
                        attackButton2.getStyle().down = skin.getDrawable("play/button_attack_war_down");
                        attackButton2.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
                    }
                    break;
                case WAR_SHIELD:
                    if (attackButton2 != null) {
                        attackButton2.getStyle().up = skin.getDrawable("play/button_attack_war");
                        attackButton2.getStyle().imageUp = skin.getDrawable("play/button_attack_icon_shield");
                        attackButton2.getStyle().down = skin.getDrawable("play/button_attack_war_down");
                        attackButton2.getStyle().imageDown = skin.getDrawable("play/button_attack_icon_shield");
                    }
                    break;
                default:
                    break;
            }

            attackState = newState;
            infoWidget.rebuild();
        }
    }

    public void setEventList(List<UnitSummaryMessage> events) {
        eventList = events;
    }

    public void refreshPlayerStates() {
        playerStates = UnitTrainingQueue.getQueues(world);
    }

    protected boolean hasSpecialUnits(GameWorld pb) {
        for (BattleUnit u : pb.getUnits()) {
            if(UnitStats.isSpecial(u.getUnitType())) {
                return true;
            }
        }
        return false;
    }

    public GameWorld getBattle() {
        return world;
    }

    public void onBattleAction(OnlineAttackSync actions) {
        // Pending local actions are flushed before the remote result is applied, and the battle
        // controller hears of the sync only after the world has been updated.
        ActionQueue.flushPendingActions();
        BattleResults.applyRemoteBattleResult(game.getPlayerState(), world, actions);
        game.getBattleController().onAttackSync(actions);
    }

    public void updateEventNotifications(Events events) {
        eventData = events;
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        if (null != events) {
            PlayerState state = game.getPlayerState();
            // Until the tutorial is finished, an event also has to still be inside its reward
            // window to be counted.
            boolean checkStartTime = state != null && state.getTutorialStep() != TutorialStep.END;
            for (Event evt : events.events) {
                // An event is counted only while it runs: it has started and has not yet reached
                // its end time, both checked against server time.
                if (evt.endTime.getTime() >= ServerClock.toServerTime(System.currentTimeMillis()) &&
                        (!checkStartTime || evt.rewardEndTime.getTime() >= ServerClock.toServerTime(System.currentTimeMillis())) &&
                        evt.startTime.getTime() <= ServerClock.toServerTime(System.currentTimeMillis())) {
                    // Events already marked seen under EVENT_LIST_ plus their id are skipped. The
                    // count is added to and never reset here, so calling this twice counts the
                    // same events twice.
                    if (!prefs.getBoolean("EVENT_LIST_" + evt.id,
                            false)) {
                        ++eventBadgeCount;
                    }
                }
            }
        }
    }

    @Override
    protected PlayerState createBuilder() {
        return game.getPlayerState();
    }
}
