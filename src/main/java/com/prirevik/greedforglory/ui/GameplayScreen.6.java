package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.HighlightType;
import com.prirevik.greedforglory.behavior.BuildingBehavior;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.helpers.HudOverlay;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.LevelGroup;
import com.prirevik.greedforglory.terrain.LevelGroup2;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.util.TimeUtil;
import com.prirevik.greedforglory.widgets.ChatPanel;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TrainButtonBase;
import com.prirevik.greedforglory.ui2.TrainItemButton;
import com.prirevik.greedforglory.ui2.TrainUnitButton;
import java.util.ArrayList;
import java.util.List;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {

    private Texture texture;
    private long lastSoundTime;
    HudOverlay hudOverlay;
    ChatPanel chatPanel;
    private int gridX;
    private int gridY;
    TextButton editButton;
    ButtonGroup buttonGroup;
    private ImageButton confirmButton;
    boolean actionPending = false;
    private boolean panelHidden = false;
    private boolean hasMoved = false;
    private int selectedIndex = -1;
    private long lastSelectTime = -1L;
    private long lastTapTime = -1L;
    private Vector3 dragPosition = new Vector3();
    List<Building> selectedUnits = new ArrayList<>();

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // While the panel is hidden outside build mode, any tap shows it again. lastTapTime is
        // reset to -1 so that this tap cannot count as the first half of a double tap.
        if (panelHidden && !buildMode) {
            setPanelHidden(false);
            lastTapTime = -1;
            return true;
        }
        if (chatPanel.isBusy()) {
            return true;
        }
        if (count == 1) {
            if (hudOverlay.handleTap(x, y)) {
                return true;
            }
            Ray tapRay;
            switch (getMode()) {
                case ROW_SELECTED:
                    tapRay = camera.getPickRay(x, y);
                    MapEntity pickedEntity = world.pickEntity(tapRay);
                    if (pickedEntity instanceof Building) {
                        Building building = (Building) pickedEntity;
                        // In ROW_SELECTED mode a building with a status icon is collected
                        // directly, without the storage-capacity check that tryCollectFromBuilding
                        // applies.
                        if (ResourceProduction.getIndicator(building, game.getPlayerState()) != BuildingStatusIcon.NONE) {
                            if (building.getState() == BuildingType.GOLD_MINE) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_GOLD, world, game.getPlayerState());
                            } else if (building.getState() == BuildingType.IRON_QUARRY) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_IRON, world, game.getPlayerState());
                            } else if (building.getState() == BuildingType.MITHRIL_MINE) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_MITHRIL, world, game.getPlayerState());
                            }
                            // The tap is consumed whenever an icon is present, even if the
                            // building is not one of the three resource types.
                            return true;
                        } else if (building.getState() == BuildingType.TOWN_CENTER && VipHelper.hasCollectableVip(game.getPlayerState(), TimeUtil.toServerTime(System.currentTimeMillis()))) {
                            BuildingActions.performAction(building, PlayerAction.COLLECT_VIP_DIAMONDS, world, game.getPlayerState());
                            return true;
                        }
                    }
                    // A tap on a unit that is already selected leaves the selection alone. Any
                    // other pick, including null, replaces the selection.
                    if (!selectedUnits.contains(pickedEntity)) {
                        selectObject(pickedEntity, true, false);
                        break;
                    } else {
                        break;
                    }
                case NORMAL:
                case OBJECT_SELECTED:
                    tapRay = this.camera.getPickRay(x, y);
                    MapEntity mEntity = world.pickEntity(tapRay);
                    if (buildMode) {
                        if (world.getSelectedObject() == null && buttonGroup.getChecked() != null) {
                            // Place the checked trap on the tapped wall, or return it to its group
                            if (buttonGroup.getChecked().getParent() instanceof TrainItemButton) {
                                TrainItemButton btn = (TrainItemButton) buttonGroup.getChecked().getParent();
                                LevelGroup2 group = btn.getUnit();
                                boolean added = false;
                                // The trap is taken out of its group first and put back if no
                                // unoccupied wall was tapped, so the group count only drops when
                                // the trap is attached.
                                Trap trap = (Trap) group.pollFirst();
                                
                                if (trap != null) {
                                    if (mEntity instanceof Building && ((Building) mEntity).getState() == BuildingType.WALL) {
                                        Building wall = (Building) mEntity;
                                        if (!wallManager.isOccupied(wall.getId(), world)) {
                                            wallManager.attachTrap(trap, wall, world, true);
                                            added = true;
                                        }
                                    }

                                    if (!added)
                                        group.addEntity(trap);
                                    
                                    // The button refreshes whether or not the trap was placed, so
                                    // its count always matches the group.
                                    btn.refresh();
                                }
                            }
                            
                            break;
                        } else {
                            if (tryAddWallSegment(x, y, true) == WallPlacementResult.ADDED_WALL) {
                                for (Button groupButton : buttonGroup.getButtons()) {
                                    if (groupButton.getParent() instanceof TrainUnitButton) {
                                        ((TrainUnitButton)groupButton.getParent()).refresh();
                                    }
                                }
                                return true;
                            }
                        }
                    } else if (mEntity instanceof Building) {
                        Building pickedBuilding = (Building) mEntity;
                        if (ResourceProduction.getIndicator(pickedBuilding, game.getPlayerState()) != BuildingStatusIcon.NONE && tryCollectFromBuilding(world, pickedBuilding, game.getPlayerState())) {
                            return true;
                        }
                        if(pickedBuilding.getState() == BuildingType.TOWN_CENTER){
                            if(VipHelper.hasCollectableVip(game.getPlayerState(), TimeUtil.toServerTime(System.currentTimeMillis()))){
                                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_VIP_DIAMONDS, world, game.getPlayerState());
                                return true;
                            }
                        }
                    } else if (mEntity instanceof Obstacle) {
                        Obstacle obstacle = (Obstacle) mEntity;
                        if (obstacle.getResourceType() == ObstacleType.TREASURE_CHEST) {
                            this.game.pushScreen(new OpenTreasureScreen(this.game, obstacle, null), true);
                            return true;
                        }
                    }
                    
                    MapEntity selectedObject = this.world.getSelectedObject();
                    // In normal mode, tapping the selected object again deselects it. In build
                    // mode the selection is kept so that wall segments can keep being added to it.
                    if (selectedObject == mEntity) {
                        if (!buildMode)
                            selectObject(null, true, false);
                    } else {
                        selectObject(mEntity, true, false);
                    }
                // Falls through into the default label, which is empty, so NORMAL and
                // OBJECT_SELECTED taps continue to the double-tap check below.
                default:
            }
        }
        // A second tap on empty ground within 300 ms hides the panel
        if (!panelHidden && this.world.getSelectedObject() == null) {
            // A tap within 300 ms of the last tap on empty ground is consumed and updates
            // lastTapTime. The panel is hidden only when TutorialManager.isAvailable returns true.
            if (System.currentTimeMillis() - lastTapTime < 300) {
                if (TutorialManager.isAvailable(game)) {
                    setPanelHidden(true);
                }
                lastTapTime = System.currentTimeMillis();
                return true;
            }
            lastTapTime = System.currentTimeMillis();
        }
        return super.tap(x, y, count, button);
    }


    /**
     * Collects from a gold mine, iron quarry or mithril mine only while the player's stock is
     * below storage capacity. When storage is full and the overlay is visible, it hides the
     * overlay, shows a persistent storage-full message and still reports the tap as handled. It
     * returns false for other building types, and also for full storage when no overlay is
     * visible.
     */
    public static boolean tryCollectFromBuilding(Battle battle, Building pickedBuilding, PlayerState playerState) {

        if (pickedBuilding.getState() == BuildingType.GOLD_MINE) {
            if (playerState.getGold() < ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_GOLD, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isVisible2()) {
                    overlay.setVisible2(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        if (pickedBuilding.getState() == BuildingType.IRON_QUARRY) {
            if (playerState.getIron() < ResourceProduction.getStorageCapacity(ResourceType.IRON, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_IRON, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isVisible2()) {
                    overlay.setVisible2(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        if (pickedBuilding.getState() == BuildingType.MITHRIL_MINE) {
            if (playerState.getMithril() < ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_MITHRIL, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isVisible2()) {
                    overlay.setVisible2(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Adds one wall segment 5 units from the selected wall, on the side the tap or drag points to.
     * It returns why nothing was added when the attempt fails.
     */
    private WallPlacementResult tryAddWallSegment(float tapX, float tapY, boolean fromTap) {
        if (world.getSelectedObject() == null || !(world.getSelectedObject() instanceof Building) || ((Building)world.getSelectedObject()).getState() != BuildingType.WALL)
            return WallPlacementResult.INVALID_BUILDING;
        
        LevelGroup target = null;
        
        for (LevelGroup group : wallManager.getLevelGroups()) {
            if (group.matches((Building)world.getSelectedObject())) {
                target = group;
                break;
            }
        }
        
        // A group with no walls left, or no group matching the selected wall, ends the attempt
        // before anything is polled.
        if (target == null || target.getBuildingCount() <= 0)
            return WallPlacementResult.NO_WALLS_LEFT;
        
        Ray ray = camera.getPickRay(tapX, tapY);
        BoundingBox boundsForBuilding = new BoundingBox();
        BoundingBox boundsForWall = new BoundingBox();
        ((Building)world.getSelectedObject()).computeBounds(boundsForBuilding);
        ((Building)world.getSelectedObject()).computeBounds(boundsForWall);
        float selectionMargin = getSelectionMargin(world.getSelectedObject());
        boundsForWall.getMin().x -= selectionMargin;
        boundsForWall.getMin().z -= selectionMargin;
        boundsForWall.getMax().x += selectionMargin;
        boundsForWall.getMax().z += selectionMargin;
        
        // The outer box reaches selectionMargin * 2 + 5 past the wall on x and z. For example, a
        // margin of 2 widens each side by 9 units, while the inner box is widened by only 2.
        boundsForBuilding.getMin().x -= selectionMargin * 2 + 5;
        boundsForBuilding.getMin().z -= selectionMargin * 2 + 5;
        boundsForBuilding.getMax().x += selectionMargin * 2 + 5;
        boundsForBuilding.getMax().z += selectionMargin * 2 + 5;
        
        // Check Inside Outer but Not Inside Inner
        if (!Intersector.intersectRayBoundsFast(ray, boundsForBuilding))
            return WallPlacementResult.OUTSIDE_BOUNDS;
        // The tap must fall inside the outer box but outside the inner one, and it must also hit
        // the ground plane. A ray parallel to the plane misses it and is treated like an inner
        // hit, so no segment is added.
        if (Intersector.intersectRayBoundsFast(ray, boundsForWall)
                || !Intersector.intersectRayPlane(ray , new com.badlogic.gdx.math.Plane(Vector3.Y, 0), dragPosition))
            return WallPlacementResult.INSIDE_BOUNDS;
        
        float xdiff = Math.abs(((Building)world.getSelectedObject()).getPosition().x - dragPosition.x);
        float zdiff = Math.abs(((Building)world.getSelectedObject()).getPosition().z - dragPosition.z);
        
        Building newWall  = target.pollBuilding();
        
        // The segment goes along whichever axis the tap is farther from the wall on. A tap with
        // xdiff 7 and zdiff 3 places the new wall 5 units along x, on the side the tap lies on.
        if (xdiff > zdiff) {
            // A tap more than 5 units off the chosen axis is refused. Drags skip this check and
            // snap onto the axis anyway.
            if (fromTap && zdiff > 5f) {
                // The polled wall is handed back to its group on every refused path, so the group
                // count stays consistent.
                target.updateBuilding(newWall);
                return WallPlacementResult.INVALID_SPOT;
            }
            float dist = (dragPosition.x > ((Building)world.getSelectedObject()).getPosition().x) ? 5f : -5f;
            newWall.moveTo(((Building)world.getSelectedObject()).getPosition().x + dist, newWall.getPosition().y, ((Building)world.getSelectedObject()).getPosition().z);
        } else {
            if (fromTap && xdiff > 5f) {
                target.updateBuilding(newWall);
                return WallPlacementResult.INVALID_SPOT;
            }
            float dist = (dragPosition.z > ((Building)world.getSelectedObject()).getPosition().z) ? 5f : -5f;
            newWall.moveTo(((Building)world.getSelectedObject()).getPosition().x, newWall.getPosition().y, ((Building)world.getSelectedObject()).getPosition().z + dist);
        }
        
        // The grid is updated before the room check so that hasRoom sees the new wall at its moved
        // position.
        world.getGrid().updateEntity(newWall);
        
        if (world.getGrid().hasRoom(newWall.getPosition().x, newWall.getPosition().z, newWall.getRadius())) {
            wallManager.placeWall(newWall, world, newWall.getPosition(), true);
            refreshLayout();
            // The new segment becomes the selection, so the next tap or drag extends the chain
            // from it.
            selectObject(newWall, false, true);
            return WallPlacementResult.ADDED_WALL;
        }
        
        target.updateBuilding(newWall);
        return WallPlacementResult.INVALID_SPOT;
    }

    @Override
    public boolean pan(float ax, float ay, float dx, float dy) {
        Ray ray;
        switch (getMode()) {
            case PLACING_BUILDING:
                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        int oldX = this.world.getGrid().toGridX(getSelectedBuilding().getPosition().x);
                        int oldY = this.world.getGrid().toGridY(getSelectedBuilding().getPosition().z);

                        getSelectedBuilding().moveTo(this.dragPosition.x, getSelectedBuilding().getPosition().y, this.dragPosition.z);
                        this.world.getGrid().updateEntity(getSelectedBuilding());
                        this.confirmButton.setDisabled(!this.world.getGrid().isPlaceable(getSelectedBuilding()));
                        // Sound and layout refresh happen only when the building crosses into a
                        // new grid cell. Sounds are also limited to one every 150 ms.
                        if (!(this.world.getGrid().toGridX(this.dragPosition.x) == oldX && this.world.getGrid().toGridY(this.dragPosition.z) == oldY)) {
                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                if (getSelectedBuilding().getState() == BuildingType.WALL) {
                                    this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                } else {
                                    this.audioSettings.playSound(SoundEffect.BUILDING_MOVE);
                                }
                                this.lastSoundTime = System.currentTimeMillis();
                            }

                            Building wall = getSelectedBuilding();
                            
                            if (wall.getState() == BuildingType.WALL) {
                                // A dragged wall is removed from the world and its production
                                // entry is moved to the new position. refreshBuildings then
                                // rebuilds the wall set from that position.
                                world.removeEntity(wall);
                                ProductionBuilding newWall = world.findProductionBuilding(wall.getId());
                                
                                if (newWall != null) {
                                    newWall.setLocation(wall.getPosition());
                                }
                                
                                world.refreshBuildings();
                            }

                            refreshLayout();
                        }
                    }
                    // actionPending is set even when the ray misses the ground, so any pan in this
                    // mode marks an action as pending.
                    this.actionPending = true;
                    return true;
                }
                break;
            case ROW_SELECTED:
                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        int newX = this.world.getGrid().toGridX(this.dragPosition.x);
                        int newY = this.world.getGrid().toGridY(this.dragPosition.z);
                        // The overlay is shifted by the cell delta since the last recorded cell,
                        // and gridX and gridY are then advanced so the next shift is relative to
                        // this one.
                        if (newX != this.gridX || newY != this.gridY) {
                            drawSelectionOverlayShift(newX - this.gridX, newY - this.gridY);

                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                this.lastSoundTime = System.currentTimeMillis();
                            }
                            this.gridX = newX;
                            this.gridY = newY;

                            refreshLayout();
                        }
                    } else {
                        System.out.println("Not looking at ground");
                    }
                    this.actionPending = true;
                    return true;
                }
                break;
            case NORMAL:
            case OBJECT_SELECTED:
                if (buildMode) {
                    if (buttonGroup.getChecked() == editButton) {
                        ray = camera.getPickRay(ax, ay);
                        MapEntity mEntity = world.pickEntity(ray);
                        // Once a drag in edit mode touches an entity, wallDragging stays true, so
                        // passing over empty ground keeps consuming the pan instead of panning the
                        // camera.
                        if (mEntity != null || wallDragging) {
                            wallDragging = mEntity != null || wallDragging;

                            if (mEntity != null && mEntity instanceof Building) {
                                // The selection is cleared before removal so it never refers to a
                                // wall that has been removed.
                                if (mEntity == world.getSelectedObject()) {
                                    selectObject(null, false, false);
                                }
                                wallManager.removeWall((Building)mEntity, world);
                                refreshLayout();

                                for (Button button : buttonGroup.getButtons()) {
                                    if (button.getParent() instanceof TrainButtonBase) {
                                        ((TrainButtonBase)button.getParent()).refresh();
                                    }
                                }
                            }

                            return true;
                        }
                    }

                    switch (tryAddWallSegment(ax, ay, false)) {
                        case ADDED_WALL:
                            for (Button button : buttonGroup.getButtons()) {
                                if (button.getParent() instanceof TrainUnitButton) {
                                    ((TrainUnitButton)button.getParent()).refresh();
                                }
                            }
                            // After a segment is added, the drag stops moving the selection. Later
                            // pans that land inside the new wall's bounds are swallowed while
                            // wallAdded is set.
                            selectedIndex = -1;
                            hasMoved = false;
                            wallAdded = true;
                            return true;
                        case INSIDE_BOUNDS:
                            if (wallAdded)
                                return true;         
                            hasMoved = true;
                            break;
                        default:
                            break;
                    }
                }

                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (!this.hasMoved) {
                        // Within 0.1 s of selecting, only keep the drag if it started on the selected object
                        if (((float) (Gdx.input.getCurrentEventTime() - this.lastSelectTime)) / 1.0E9f < 0.1f) {
                            Ray pickRay = this.camera.getPickRay(ax, ay);
                            
                            BoundingBox worldBounds = GeometryPools.obtainBox();
                            
                            this.world.getSelectedObject().computeBounds(worldBounds);
                            
                            if (!Intersector.intersectRayBoundsFast(pickRay, worldBounds)) {
                                selectedIndex = -1;
                            }

                            // The pooled box is freed on every path through this block before the
                            // return, so the pool does not leak.
                            GeometryPools.freeBox(worldBounds);
                            
                            // Returning false during the window leaves the pan unconsumed.
                            // selectedIndex is reset only when the ray misses the selected
                            // object's bounds, so a drag that starts on the object keeps its
                            // selection.
                            return false;
                        }
                        // hasMoved is set once the window has passed, so later pan events skip the
                        // timing check until something resets the flag.
                        this.hasMoved = true;
                    }
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        MapEntity mEntity = this.world.getSelectedObject();
                        if (mEntity == null) {
                            this.selectedIndex = -1;
                            this.hasMoved = false;
                            setMode(SelectionState.NORMAL);
                            return false;
                        } 
                        if (mEntity instanceof Building) {
                            mEntity.clearStatusEffects();
                            Building building = (Building)mEntity;
                            BuildingBehavior.of(building).onDrag(building);

                            // The castle at index 0 is refused after the drag callback, so its
                            // status effects are already cleared but it is never moved.
                            if (isEmptyCastle(building))
                                return false;
                        }

                        // The grid cell is read before moveTo, which assumes moveTo replaces the
                        // position rather than mutating this vector.
                        Vector3 oldPosition = mEntity.getPosition();
                        int oldX = this.world.getGrid().toGridX(oldPosition.x);
                        int oldY = this.world.getGrid().toGridY(oldPosition.z);

                        mEntity.moveTo(this.dragPosition.x, this.world.getSelectedObject().getPosition().y, this.dragPosition.z);
                        this.world.getGrid().updateEntity(mEntity);

                        int newX = this.world.getGrid().toGridX(this.dragPosition.x);
                        int newY = this.world.getGrid().toGridY(this.dragPosition.z);
                        
                        if (!(newX == oldX && newY == oldY)) {
                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                if (mEntity instanceof Building) {
                                    if (((Building)mEntity).getState() == BuildingType.WALL) {
                                        this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                    } else {
                                        this.audioSettings.playSound(SoundEffect.BUILDING_MOVE);
                                    }
                                    this.lastSoundTime = System.currentTimeMillis();
                                }
                                if (mEntity instanceof Obstacle) {
                                    this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                    this.lastSoundTime = System.currentTimeMillis();
                                }
                            }
                            if (this.world.getSelectedObject() instanceof Building) {
                                Building selectedBuilding = (Building) this.world.getSelectedObject();
                                switch (selectedBuilding.getState()) {
                                    case WALL:
                                        world.removeEntity(selectedBuilding);
                                        this.unitRenderer.setHighlight(HighlightType.WALLS);
                                        ProductionBuilding newWall = world.findProductionBuilding(selectedBuilding.getId());
                                        if (newWall != null) {
                                            newWall.setLocation(selectedBuilding.getPosition());
                                        }
                                        world.refreshBuildings();
                                        break;
                                    case HERO_ALTAR:
                                        // Moving the hero altar also updates the world's altar
                                        // position.
                                        this.world.setAltarPosition(selectedBuilding.getPosition());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            refreshLayout();
                        }
                    } else {
                        System.out.println("Not looking at ground");
                    }
                    this.actionPending = true;
                    return true;
                }
                break;
            default:
        }
        return super.pan(ax, ay, dx, dy);
    }

    /**
     * Only the KINGDOM_CASTLE at index 0 counts as empty for dragging purposes.
     */
    private boolean isEmptyCastle(Building selectedBuilding) {
        return selectedBuilding.getState() == BuildingType.KINGDOM_CASTLE && selectedBuilding.getIndex() == 0;
    }
}
