package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.LevelGroup;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TrainButtonBase;
import com.prirevik.greedforglory.ui2.TrainUnitButton;
import java.util.ArrayList;
import java.util.List;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {
    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");

    private boolean panelHidden = false;

    private boolean hasMoved = false;

    Building selectedBuilding;
    TextButton editButton;
    ButtonGroup buttonGroup;

    private int selectedIndex = -1;
    private long lastSelectTime = -1;
    private Vector3 dragPosition = new Vector3();

    List<Building> selectedUnits = new ArrayList<Building>();
    private int gridX;
    private int gridY;

    private Texture range90Texture;
    private Texture largeRingTexture;
    private Texture baseRingTexture;
    private Texture rangeMinTexture;
    private Texture detectionTexture;
    private Texture backgroundTexture;
    private Mesh arrowMesh;

    @Override
    protected void drawBuildingOverlay(BitmapFont font) {
        if (world.getSelectedEntity() instanceof Building) {
            Building building = (Building) world.getSelectedEntity();

            // Label.
            Vector3 projectedPos = GeometryPools.obtainVector3();
            projectedPos.set(building.getPosition());
            BoundingBox bb = GeometryPools.obtainBoundingBox();
            building.getModelBounds(bb);
            // The label sits 3 units above the top of the model bounds, and moves up another 25
            // (scaled) pixels while construction time remains, to make room for the timer.
            projectedPos.y += bb.getDimensions().y + 3;
            camera.project(projectedPos);
            // A failed build-time lookup only skips that extra offset; the label is still drawn.
            try {
                long remainingTime = BuildingTimes.getRemainingBuildTime(building, world, ((MainGame) Gdx.app.getApplicationListener()).getCityState(),
                        false, true);
                if (remainingTime > 0) {
                    projectedPos.y += Math.max(25f, UiUtils.scale(25f));
                }
            } catch (ClientErrorException e) {
                // Ignore
            }
            // Index 0 draws only the name; production buildings show their product's plural name
            // and queue count in place of a level.
            if (building.getIndex() > 0) {
                ProductionBuilding pb = world.getProductionBuilding(building.getId());
                String name;
                String levelString;
                if (pb == null) {
                    name = Localizer.getBuildingName(building.getState());
                    if (building.getState() == BuildingType.BUILDER_SHOP) {
                        levelString = null;
                    } else {
                        levelString = Localizer.getFormattedString("LEVEL_X", building.getIndex());
                    }
                } else {
                    name = Localizer.getBuildingPluralName(pb.getProduct());
                    levelString = Localizer.getFormattedString("LEVEL_X", pb.getQueueCount());
                }
                drawLabels(font, name, levelString, projectedPos);
            } else {
                drawLabel(font, Localizer.getBuildingName(building.getState()), projectedPos);
            }
            KingdomBuilder kb = world.getKingdomBuilder(building.getId());
            if (kb != null) {
                // The owner name is drawn 12 (scaled) pixels under the label.
                projectedPos.y -= Math.max(12f, UiUtils.scale(12f));
                drawOwnerName(font, kb.builderOwnerName, projectedPos);
            }

            float attackRange = building.getAttackRange();
            float minRange = building.getMinRange();
            float detectionRange = 0;
            float buffRadius = 0;
            // A kingdom castle at index 0 shows no attack or minimum-range rings.
            if (building.getState() == BuildingType.KINGDOM_CASTLE && building.getIndex() == 0) {
                attackRange = 0;
                minRange = 0;
            }

            // Only archer towers of tier 6 or higher get a detection ring with radius 6.
            if (BuildingStats.isArcherTower(building.getState()) && building.getStats().getTier() >= 6) {
                detectionRange = 6;
            }
            if (building.getState() == BuildingType.LIGHTNING_COIL) {
                buffRadius = CombatConstants.lightningCoilBuffRadius;
            }
            if (building.getState() == BuildingType.REAPER_SPIRE) {
                buffRadius = 12;
            }

            // The detection and buff rings are drawn only inside this block, so a building with
            // neither an attack nor a minimum range gets no detection or buff ring even when those
            // values are set.
            if (attackRange > 0 || minRange > 0) {
                Gdx.gl.glDepthMask(true);
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glCullFace(GL20.GL_BACK);
                shader.setUniformi("u_diffuse", 0);
                shader.begin();
                if (attackRange > 0) {
                    // The texture is chosen from the type's listed minimum range as an exact float
                    // match; 45 and 60 select the rotated textures that face the building's
                    // rotation.
                    if (BuildingStats.getMinRange(building.getState()) == 45f) {
                        range90Texture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        // Ring meshes are scaled by range times 5 on x and z only; an attack range
                        // of 4 makes a ring 20 units across the ground.
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        // The rotation uses getScale as the building's heading, offset by -90
                        // degrees, so the texture lines up with the way the building faces.
                        transform.rotate(Vector3.Y, -building.getScale() - 90f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    } else if (BuildingStats.getMinRange(building.getState()) == 60f) {
                        largeRingTexture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        transform.rotate(Vector3.Y, -building.getScale() - 90f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    } else {
                        baseRingTexture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    }
                }

                if (minRange > 0) {
                    rangeMinTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(minRange * 5f, 1, minRange * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }

                if (detectionRange > 0) {
                    detectionTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(detectionRange * 5f, 1, detectionRange * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }

                if (buffRadius > 0) {
                    backgroundTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(buffRadius * 5f, 1, buffRadius * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }
                shader.end();
            }
            // Both pooled objects go back to the pool only inside the selected-building branch,
            // where they were taken.
            GeometryPools.freeBoundingBox(bb);
            GeometryPools.freeVector3(projectedPos);
        }
    }


    private Building createBuilding(BuildingType type) {
        selectedBuilding = null;
        Building building = new Building(world);
        building.setType(type);
        building.setHealth((float) building.getMaxHealth());
        building.setTime(ServerClock.toServerTime(System.currentTimeMillis()));

        // Only x and z come from the camera focus; y keeps the building's own height.
        Vector3 src = camera.getFocusPoint((Vector3) null);
        Vector3 pos = GeometryPools.obtainVector3();
        pos.set(src.x, building.getPosition().y, src.z);

        // The return value is ignored here, so when no free spot is found the building stays at
        // the camera focus point and is clamped onto the grid as is.
        findFreeSpot(building.getSize(), pos);
        // The pooled vector is handed back before setPosition reads it, so nothing else may obtain
        // from the pool in between.
        GeometryPools.freeVector3(pos);

        building.setPosition(pos);

        world.getGrid().clampEntity(building);
        animationManager.loadEntity(building, getGameMode(), skin, skin2, uiGroup, this, LoadType.FULL);
        return building;
    }

    // Searches rings of growing size (up to 20 tiles) around the position for a spot where an
    // entity of the given size fits; on success the position is moved onto that spot.
    private boolean findFreeSpot(int size, Vector3 position) {
        TileGrid grid = world.getGrid();
        int column = grid.worldToColumn(position.x);
        int row = grid.worldToRow(position.z);
        Vector2 candidate = GeometryPools.obtainVector2();
        boolean found = false;
        // Ring 0 tests only the start tile (all four probes coincide); the loop stops after ring
        // 19 or at the first free spot, so the search covers at most 19 tiles in each direction.
        for (int ring = 0; ring < 20 && !found; ring++) {
            // offsets along the ring run 0, 1, -1, 2, -2, ...
            int offset = 0;
            while (offset <= ring) {
                candidate.set(grid.columnToWorld(column + ring), grid.rowToWorld(row + offset));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column - ring), grid.rowToWorld(row + offset));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column + offset), grid.rowToWorld(row + ring));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column + offset), grid.rowToWorld(row - ring));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                // Steps the offset through 0, 1, -1, 2, -2, ... so rows and columns nearer the
                // ring's centre line are tried first; with ring 2 the offsets tried are 0, 1, -1,
                // 2, -2, after which -2 makes offset 3 and ends the loop.
                offset = offset > 0 ? -offset : -offset + 1;
            }
        }
        // The position is changed only on success; on failure it keeps the value passed in and
        // false is returned.
        if (found) {
            position.x = candidate.x;
            position.z = candidate.y;
        }
        GeometryPools.freeVector2(candidate);
        return found;
    }

    final boolean confirmPlacement() {
        Building toPlace = getSelectedBuilding();
        if (toPlace != null) {
            try {
                // The building is deselected before the action begins; if anything after this
                // throws, the catch reselects it and deselects it again so the same cleanup runs
                // on failure.
                deselectBuilding(null);
                // The next entity id is read before placeNewBuilding runs and again for setId;
                // both reads have to give the same id, or the queued action and the placed
                // building disagree.
                ActionQueue.beginAction(PlayerAction.PLACE_BUILDING, world.getNextEntityId(), ProtoConverters.toGridPosition(toPlace.getPosition()),
                        toPlace.getState().name());
                BuildingActions.placeNewBuilding(toPlace.getState(), world, game.getCityState(), ActionQueue.getCurrentActionTime());
                toPlace.setId(world.getNextEntityId());
                world.addBuilding(toPlace);
                BuildingActions.startBuildingConstruction(toPlace, world, game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
                toPlace.onPlaced();
                // Commit comes only after the building has been added, its construction started
                // and onPlaced called; a ClientErrorException at any earlier step aborts the whole
                // queued action.
                ActionQueue.commitAction();
                selectedBuilding = null;
                setMode(SelectionState.NORMAL);
                return true;
            } catch (ClientErrorException error) {
                // The error is dispatched after the action is aborted, so listeners see the queue
                // without the partial placement.
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(error));
                selectedBuilding = toPlace;
                deselectBuilding(null);
                setMode(SelectionState.NORMAL);
                return false;
            }
        }
        // Nothing was being placed, so no action is queued.
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    // Extra pick margin around an entity; small entities get a larger margin.
    private float getSelectionMargin(MapEntity mapEntity) {
        float hitboxSize = mapEntity.getSize();
        float selectionMargin;
        // Size 1 or less widens the box by 5 on each side so small entities are easier to hit;
        // sizes up to 2 get no margin.
        if (hitboxSize <= 1) {
            selectionMargin = 5f;
        } else if (hitboxSize <= 2) {
            selectionMargin = 0;
        } else {
            // Sizes above 2 reach this branch, so the margin is zero or negative and shrinks the
            // pick box: size 3 gives 0, size 4 gives -5/3 and size 6 gives -5.
            selectionMargin = (3 - hitboxSize) * 5f / 3f;
        }

        return selectionMargin;

    }

    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        // Any touch while the camera moves brings back a hidden panel.
        if (panelHidden && camera.isMoving()) {
            setPanelHidden(false);
        }
        // Cleared on every touch, so a drag follows only a pointer that hit the selection during
        // its own touch down.
        selectedIndex = -1;
        hasMoved = false;
        switch (getMode()) {
        case NORMAL:
        case OBJECT_SELECTED:

            if (buildMode) {
                if (buttonGroup.getChecked() == editButton) {
                    Ray ray = camera.getPickRay(screenX, screenY);
                    MapEntity entity = world.pickEntity(ray);
                    // Once toggleState is set it stays set, so later touches in edit mode take
                    // this branch and end the switch even when they pick nothing.
                    if ((entity != null || toggleState)) {
                        toggleState = (entity != null || toggleState);
                        if ((entity != null && entity instanceof Building)) {
                            Building building = (Building) entity;
                            // Touching the building that is already selected deselects it before
                            // the info panel shows it.
                            if (building == world.getSelectedEntity()) {
                                selectObject(null, false, false);
                            }
                            infoPanel.showBuilding(building, world);

                            refreshSelectionPanel();
                            for (Button buttons : buttonGroup.getButtons()) {
                                if (buttons.getParent() instanceof TrainButtonBase) {
                                    ((TrainButtonBase) buttons.getParent()).refresh();
                                }
                            }
                        }
                        break;
                    }
                } else if (world.getSelectedEntity() == null && buttonGroup.getChecked() != null) {
                    final Ray ray = camera.getPickRay(screenX, screenY);

                    world.pickEntity(ray);
                    Button object = buttonGroup.getChecked();
                    if (object.getParent() instanceof TrainUnitButton) {
                        TrainUnitButton unitButton = (TrainUnitButton) object.getParent();
                        LevelGroup unit = unitButton.getUnit();

                        // With no building left in the unit, only the button is refreshed and the
                        // touch ends the switch without a selection.
                        Building building = unit.pollBuilding();

                        Plane plane = new Plane(Vector3.Y, 0f);
                        if (building != null) {
                            // possibly set the initial position of the requested building
                            if (Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), plane, dragPosition)) {
                                // The building follows the point where the touch ray meets the
                                // ground plane y = 0; if the ray misses the plane the building
                                // keeps its earlier position.
                                building.moveTo(dragPosition.x, building.getPosition().y, dragPosition.z);
                                world.getGrid().clampEntity(building);
                                if ((!world.getGrid().isAreaFree(building.getPosition().x, building.getPosition().z, building.getSize()))) {
                                    // With no free spot in 20 rings the building goes back to the
                                    // unit, a persistent error is shown and nothing is selected.
                                    if (!findFreeSpot(building.getSize(), building.getPosition())) {
                                        unit.updateBuilding(building);
                                        unitButton.refresh();
                                        ErrorPopup.clear();
                                        ErrorPopup.showPersistent(Localizer.getGenericString("BASE_EDITOR_NO_VALID_PLACES"), false);
                                        break;
                                    }
                                    world.getGrid().clampEntity(building);
                                    // The free spot is recorded as the original position so the
                                    // building can return to it.
                                    building.setOriginalPosition(building.getPosition());
                                }
                            }
                            infoPanel.showBuildingAt(building, world, building.getPosition(), true);
                            refreshSelectionPanel();
                            selectObject(building, false, false);
                            setMode(SelectionState.OBJECT_SELECTED);
                            selectedIndex = pointer;
                            buttonGroup.uncheckAll();
                        }
                        unitButton.refresh();
                    }
                    break;
                }


            }

            if (world.getSelectedEntity() != null) {
                boolean objectSelected = world.getSelectedEntity() instanceof Building;
                // Obstacles can be dragged only when they hold treasure; other selected entities
                // never start a selection.
                objectSelected = objectSelected || world.getSelectedEntity() instanceof Obstacle
                        && ObstacleStats.isTreasure(((Obstacle) world.getSelectedEntity()).getResourceType());
                if (objectSelected) {
                    Ray ray = camera.getPickRay(screenX, screenY);
                    BoundingBox bb = new BoundingBox();
                    MapEntity entity = world.getSelectedEntity();
                    entity.getPickBounds(bb);

                    float selectionMargin = getSelectionMargin(entity);

                    // The margin is added only on x and z; height is left alone so picking on the
                    // ground plane widens without raising the box.
                    bb.getMin().x -= selectionMargin;
                    bb.getMin().z -= selectionMargin;
                    bb.getMax().x += selectionMargin;
                    bb.getMax().z += selectionMargin;

                    boolean hit = Intersector.intersectRayBoundsFast(ray, bb);
                    if (hit) {
                        selectedIndex = pointer;
                        // The event time and pointer are kept so later input handling can tell
                        // that this pointer started on the selection.
                        lastSelectTime = Gdx.input.getCurrentEventTime();
                    }
                }
            }
            break;
        case PLACING_BUILDING:
            Ray ray = camera.getPickRay(screenX, screenY);
            BoundingBox bb = new BoundingBox();
            MapEntity entity = getSelectedBuilding();
            entity.getPickBounds(bb);

            float selectionMargin = getSelectionMargin(entity);
            // This extends the box instead of moving its corners, so a negative margin from a
            // large entity leaves the box unchanged here, whereas the OBJECT_SELECTED path does
            // shrink it.
            bb.ext(bb.getMin().x - selectionMargin, bb.getCenter().y, bb.getMin().z - selectionMargin);
            bb.ext(bb.getMax().x + selectionMargin, bb.getCenter().y, bb.getMax().z + selectionMargin);

            boolean hit = Intersector.intersectRayBoundsFast(ray, bb);
            if (hit) {
                selectedIndex = pointer;
                lastSelectTime = Gdx.input.getCurrentEventTime();
            }
            break;
        case ROW_SELECTED:
           ray = camera.getPickRay(screenX, screenY);
           bb = new BoundingBox();
            // The same box is reused for each unit, and getPickBounds overwrites it each time; the
            // first unit hit sets the grid cell and returns right away, so later units are not
            // tested.
            for (Building entityMap : selectedUnits) {
                entityMap.getPickBounds(bb);
                selectionMargin = getSelectionMargin(entityMap);
                bb.ext(bb.getMin().x - selectionMargin, bb.getCenter().y, bb.getMin().z - selectionMargin);
                bb.ext(bb.getMax().x + selectionMargin, bb.getCenter().y, bb.getMax().z + selectionMargin);
                hit = Intersector.intersectRayBoundsFast(ray, bb);
                if (hit) {
                    selectedIndex = pointer;
                    lastSelectTime = Gdx.input.getCurrentEventTime();
                    gridX = world.getGrid().worldToColumn(entityMap.getPosition().x);
                    gridY = world.getGrid().worldToRow(entityMap.getPosition().z);
                    return super.touchDown(screenX, screenY, pointer, button);
                }
            }
            break;
        default:
            break;

        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

}
