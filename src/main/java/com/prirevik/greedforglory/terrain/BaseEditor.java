/*
 * Runs the base layout editor. loadLevel freezes the units, records each building's position and
 * each trap's host, and then either rebuilds an unfinished layout from local preferences or writes
 * the current one there. During editing, storeBuilding moves entities out of the world into stash
 * maps and per-kind groups, and placeBuilding and placeTrap move them back; each change is
 * mirrored into the preferences. saveLayout sends the placed layout over the game connection, and
 * applySavedLayout returns everything to its recorded position; both then clear the preferences
 * and release the units.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.common.util.Pair;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.ObstacleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.LayoutSaveRequest;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.ui.ActionMode;
import com.prirevik.greedforglory.ui.GameplayScreen;
import com.prirevik.greedforglory.ui2.EditorRecoveryPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class BaseEditor {

    private FallbackSkin host;
    private Group rootGroup;
    /**
     * Positions copied in loadLevel, which applySavedLayout uses to undo every edit.
     */
    private Map<Building, Vector3> originalPositions = new HashMap<Building, Vector3>();
    /**
     * For each trap, the getReadyTime value read in loadLevel. placeTrap stores the host
     * building's id in that field, and applySavedLayout looks the value up with findBuildingByKey.
     */
    private Map<ProductionBuilding, Long> trapPositions = new HashMap<ProductionBuilding, Long>();
    /**
     * Buildings taken out of the world and not yet placed, keyed by id. Membership here decides
     * what toggleBuildingSave does.
     */
    private Map<Long, Building> buildingsById = new HashMap<Long, Building>();
    /**
     * Stashed traps, keyed by entity key. Membership here decides what toggleTrapSave does.
     */
    private Map<Long, ProductionBuilding> trapsById = new HashMap<Long, ProductionBuilding>();
    /**
     * Holds one group per (type, index) pair, kept in TreeMap key order so getLevelGroups returns
     * them sorted.
     */
    private Map<Pair<BuildingType, Integer>, LevelGroup> levelGroups = new TreeMap<Pair<BuildingType, Integer>, LevelGroup>();
    private Map<TrapType, TrapGroup> groupsByType = new TreeMap<TrapType, TrapGroup>();
    private Button button;
    private GameplayScreen layout;
    /**
     * Holds id → "x,y,z" entries for placed buildings and "trap_" + key → host entries for placed
     * traps. Any entry means an edit session is still open.
     */
    private Preferences prefs = Gdx.app.getPreferences("baseEditorSaveKey");
    private boolean savedFlag = false;

    public BaseEditor(FallbackSkin uiSkin, Group root, GameplayScreen attackMap) {
        super();
        host = uiSkin;
        rootGroup = root;
        layout = attackMap;
        refreshSavedFlag();
    }

    public boolean hasSavedState() {
        return savedFlag;
    }

    private void refreshSavedFlag() {
        // The flag is true exactly when the preferences hold at least one entry.
        savedFlag = prefs.get().size() > 0;
    }

    public void loadLevel(GameWorld game, LoadCallback callback) {
        originalPositions.clear();
        buildingsById.clear();
        levelGroups.clear();
        groupsByType.clear();
        trapPositions.clear();
        trapsById.clear();
        // Each unit is stunned, its current actions are run at Long.MAX_VALUE, and its action is
        // replaced by an EditorEntityTracker, whose update does nothing.
        for (BattleUnit unit : game.getUnits()) {
            unit.setStunned(true);
            if (unit.getRenderable() != null) unit.getRenderable().invalidate();
            for (SimAction action : unit.getActions()) {
                action.update(Long.MAX_VALUE);
            }
            unit.setAction(new EditorEntityTracker(this, unit));
        }
        for (Building b : game.getBuildings()) {
            // Stores a copy, so the snapshot does not share the building's own position vector.
            originalPositions.put(b, new Vector3(b.getPosition()));
            LevelGroup group = levelGroups.get(new Pair<BuildingType, Integer>(b.getState(), b.getIndex()));
            if (group == null) {
                // A new group is created with this building and emptied at once. Every type and
                // level in the world therefore gets a group whose count starts at zero, and only
                // stashed buildings are counted.
                group = new LevelGroup(b);
                group.pollBuilding();
                levelGroups.put(new Pair<BuildingType, Integer>(b.getState(), b.getIndex()), group);
            }
            b.setFlagged(true);
            ParticleEffectGroup effect = b.getRenderable();
            if (effect instanceof BuildingOverlay) {
                ((BuildingOverlay) effect).requestRefresh();
            }
        }
        for (Trap t : game.getTraps()) {
            trapPositions.put(t, t.getReadyTime());

            TrapGroup group = groupsByType.get(t.getProduct());
            if (group == null) {
                group = new TrapGroup(t);
                // Trap groups are created and then trimmed with removeFirst, as building groups
                // are emptied with pollBuilding.
                group.removeFirst();
                groupsByType.put(t.getProduct(), group);
            }

        }
        for (Obstacle o : game.getObstacles()) {
            o.setFlagged(true);
            ParticleEffectGroup effect = o.getRenderable();
            if (effect instanceof ObstacleEffect) {
                ((ObstacleEffect) effect).markButtonDirty();
            }
        }
        // Leftover entries mean the last session ended without a save or a discard, so that layout
        // is rebuilt and the recovery popup is shown. Otherwise the stash maps are empty, so each
        // toggle call writes the current position or host.
        if (prefs.get().size() > 0) {
            restoreSavedBuildings(game);
            EditorRecoveryPopup popup = new EditorRecoveryPopup(host);
            popup.buildLayout(((MainGame) Gdx.app.getApplicationListener()).getStage());
        } else {
            for (Building b : game.getBuildings()) {
                toggleBuildingSave(b);
            }
            for (Trap t : game.getTraps()) {
                toggleTrapSave(t);
            }
        }

    }

    /**
     * Stashes everything without touching the preferences so the saved entries survive. Then it
     * places only the stashed buildings and traps that have an entry.
     */
    private void restoreSavedBuildings(GameWorld game) {
        // stash every building and trap before putting back the saved ones
        stashEntities(game, false);

        // Buildings are collected first because placeBuilding removes from buildingsById, and
        // removing during the values() loop would throw ConcurrentModificationException.
        List<Building> buildingsToPlace = new ArrayList<Building>();
        for (Building b : buildingsById.values()) {
            if (prefs.contains(String.valueOf(b.getId()))) {
                String position = prefs.getString(String.valueOf(b.getId()));
                // Entries were written as Float.toString values joined by commas, and
                // Float.valueOf parses them back.
                String[] coords = position.split(",");
                b.setPosition(Float.valueOf(coords[0]), Float.valueOf(coords[1]), Float.valueOf(coords[2]));

                game.getGrid().removeFromGrid(b);
                buildingsToPlace.add(b);
            }
        }
        for (Building b : buildingsToPlace) {
            // A building whose saved area is occupied is left stashed, which keeps the action
            // button disabled.
            if (game.getGrid().isAreaFree(b.getPosition().x, b.getPosition().z, b.getCapacity())) {
                placeBuilding(b, game, b.getPosition(), false);
            }
        }

        Map<ProductionBuilding, PlayerState2> trapsToPlace = new HashMap<ProductionBuilding, PlayerState2>();
        for (ProductionBuilding t : trapsById.values()) {
            if (prefs.contains(String.valueOf("trap_" + t.getEntityKey()))) {
                Long building = prefs.getLong(String.valueOf("trap_" + t.getEntityKey()));
                PlayerState2 state = game.findBuildingByKey(building);
                // A trap whose saved host no longer exists is skipped.
                if (state != null) {
                    trapsToPlace.put(t, state);
                }
            }
        }
        for (Entry<ProductionBuilding, PlayerState2> t : trapsToPlace.entrySet()) {
            // Traps go back only onto walls that do not already hold a trap.
            if (t.getValue().getBuildingType() == BuildingType.WALL) {
                if (!hasEntityAt(t.getValue().getId(), game)) {
                    placeTrap((Trap) t.getKey(), (Building) t.getValue(), game, false);
                }
            }
        }

    }

    public void stashAll(GameWorld game) {
        stashEntities(game, true);
    }

    /**
     * With count true, each stashed entity's preference entry is removed, because the toggle runs
     * after the entity enters the stash maps. restoreSavedBuildings passes false to keep the
     * entries.
     */
    public void stashEntities(GameWorld game, boolean count) {
        // Entities are copied into lists first, so removeEntity and removeTrap do not change the
        // collections being looped over.
        List<Building> buildingsToRemove = new ArrayList<Building>();
        for (Building b : game.getBuildings()) {
            buildingsToRemove.add(b);
        }
        List<Trap> trapsToRemove = new ArrayList<Trap>();
        for (Trap t : game.getTraps()) {
            trapsToRemove.add(t);
        }

        for (Building b : buildingsToRemove) {
            game.removeEntity((PlayerState2) b);
            buildingsById.put(b.getId(), b);
            if (count) {
                toggleBuildingSave(b);
            }

            LevelGroup group = levelGroups.get(new Pair<BuildingType, Integer>(b.getState(), b.getIndex()));
            // A new group starts out holding this building; an existing group replaces any entry
            // with the same id.
            if (group == null) {
                group = new LevelGroup(b);
                levelGroups.put(new Pair<BuildingType, Integer>(b.getState(), b.getIndex()), group);
            } else {
                group.updateBuilding(b);
            }

        }
        for (Trap t : trapsToRemove) {
            // The trap enters trapsById before toggleTrapSave runs, so the toggle removes its
            // entry instead of writing one.
            trapsById.put(t.getEntityKey(), t);
            if (count) {
                toggleTrapSave(t);
            }

            game.removeTrap(t.getEntityKey());
            TrapGroup trapGroup = groupsByType.get(t.getProduct());

            if (trapGroup == null) {
                trapGroup = new TrapGroup(t);
                groupsByType.put(t.getProduct(), trapGroup);
            } else {
                trapGroup.updateTrap(t);
            }
        }

    }

    /**
     * Builds a new list in key order on each call.
     */
    public List<LevelGroup> getLevelGroups() {
        List<LevelGroup> result = new ArrayList<LevelGroup>();
        for (Entry<Pair<BuildingType, Integer>, LevelGroup> entry : levelGroups.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    public List<TrapGroup> getTrapGroups() {
        List<TrapGroup> result = new ArrayList<TrapGroup>();
        for (Entry<TrapType, TrapGroup> entry : groupsByType.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * The choice depends on stash membership, so callers must update buildingsById first. A
     * stashed building loses its entry, and a placed one has its position written as "x,y,z".
     */
    public void toggleBuildingSave(Building building) {
        if (buildingsById.containsKey(building.getId())) {
            prefs.remove(String.valueOf(building.getId()));
            prefs.flush();
            refreshSavedFlag();
        } else {
            Vector3 vec = building.getPosition();
            String location = vec.x + "," + vec.y + "," + vec.z;
            prefs.putString(String.valueOf(building.getId()), location);
            prefs.flush();
            // A write always leaves at least one entry, so the flag is set directly; a removal
            // counts the entries again.
            savedFlag = true;
        }
    }

    public void toggleTrapSave(Trap trap) {
        if (trapsById.containsKey(trap.getEntityKey())) {
            prefs.remove("trap_" + trap.getEntityKey());
            prefs.flush();
            refreshSavedFlag();
        } else {
            long value = trap.getReadyTime();
            prefs.putLong("trap_" + trap.getEntityKey(), value);
            prefs.flush();
            savedFlag = true;
        }
    }

    /**
     * Requires a group for the building's type and index, or get returns null and the call throws.
     * loadLevel and the stash methods create groups for every building they handle.
     */
    public void placeBuilding(Building building, GameWorld game, Vector3 newLoc, boolean count) {
        building.setPosition(newLoc);
        building.resetPosition(newLoc);
        game.addBuilding(building, ActionMode.BUILD, host, rootGroup, layout);
        // The building leaves the stash before the toggle, so with count true its new position is
        // written.
        buildingsById.remove(building.getId());

        levelGroups.get(new Pair<BuildingType, Integer>(building.getState(), building.getIndex())).removeBuilding(building);
        if (count) {
            toggleBuildingSave(building);
        }
        if (button != null) {
            // The button is enabled only once every building and trap is placed.
            button.setDisabled(!isAllPlaced());
        }
    }

    public void placeTrap(Trap trap, Building building, GameWorld game, boolean count) {
        trap.setPosition(building.getPosition());
        // The ready-time field carries the host building's id, which restoreSavedBuildings and
        // applySavedLayout later read back as the host key.
        trap.setReadyTime(building.getId());
        trap.setReadyTime(building.getId());
        trap.setPosition(building.getPosition());
        game.addTrap(trap);
        game.refreshTrap(trap);
        trapsById.remove(trap.getEntityKey());
        if (count) {
            toggleTrapSave(trap);
        }
        if (button != null) {
            button.setDisabled(!isAllPlaced());
        }
    }

    /**
     * True when a trap sits on the building with this id.
     */
    public boolean hasEntityAt(long id, GameWorld game) {
        ProductionBuilding b = EntityBehaviors.findTrapOn(game, id);
        if (b != null) {
            return true;
        }
        return false;
    }

    public void storeBuilding(Building building, GameWorld game) {
        // A trap on a wall is stashed first, and its preference entry is removed.
        if (building.getState() == BuildingType.WALL && hasEntityAt(building.getId(), game)) {
            ProductionBuilding trap = EntityBehaviors.findTrapOn(game, building.getId());
            trapsById.put(trap.getEntityKey(), trap);
            game.removeTrap(trap.getEntityKey());
            TrapGroup trapGroup = groupsByType.get(trap.getTrapKind());
            if (trapGroup == null) {
                trapGroup = new TrapGroup(trap);
                groupsByType.put(trap.getTrapKind(), trapGroup);
            } else {
                trapGroup.updateTrap(trap);
            }
            toggleTrapSave((Trap) trap);
        }

        game.removeEntity((PlayerState2) building);
        buildingsById.put(building.getId(), building);

        LevelGroup group = levelGroups.get(new Pair<BuildingType, Integer>(building.getState(), building.getIndex()));
        if (group == null) {
            group = new LevelGroup(building);
            levelGroups.put(new Pair<BuildingType, Integer>(building.getState(), building.getIndex()), group);
        } else {
            group.updateBuilding(building);
        }
        // Runs after the building enters buildingsById, so its saved position is removed.
        toggleBuildingSave(building);
        if (button != null) {
            button.setDisabled(!isAllPlaced());
        }
    }

    public boolean isAllPlaced() {
        return buildingsById.isEmpty() && trapsById.isEmpty();
    }

    /**
     * Discards all edits. stashAll clears every preference entry, then each building returns to
     * its loadLevel position and each trap to its loadLevel host.
     */
    public void applySavedLayout(GameWorld game) {
        stashAll(game);
        for (Building b : originalPositions.keySet()) {
            clearBuildingFlag(b);
            b.setPosition(originalPositions.get(b));
            placeBuilding(b, game, b.getPosition(), false);
        }
        for (ProductionBuilding t : trapPositions.keySet()) {
            t.setReadyTime(trapPositions.get(t));
            t.setPosition(game.findBuildingByKey(trapPositions.get(t)).getPosition());
            if (t instanceof Trap) {
                game.addTrap((Trap) t);
            }
            game.refreshTrap((Trap) t);

        }
        for (Obstacle b : game.getObstacles()) {
            b.setFlagged(false);
            ParticleEffectGroup effect = b.getRenderable();
            if (effect instanceof ObstacleEffect) {
                ((ObstacleEffect) effect).markButtonDirty();
            }
        }
        clearSavedState(game);
    }

    /**
     * Only entities currently in the world are sent; anything still stashed is left out of the
     * request.
     */
    public void saveLayout(GameWorld game) {
        // Send the current building and trap layout in a save request
        LayoutSaveRequest req = new LayoutSaveRequest();
        for (Building building : game.getBuildings()) {
            clearBuildingFlag(building);
            req.buildingPositions.put(building.getId(), ProtoConverters.toProto(building.getPosition()));
        }
        for (Trap trap : game.getTraps()) {
            req.trapHosts.put(trap.getEntityKey(), trap.getReadyTime());
        }

        ((MainGame) Gdx.app.getApplicationListener()).getConnection().send(req);

        clearSavedState(game);
    }

    /*
     * Release the units from the editor
     * Set Preferences to empty to signify no saved state
     */
    private void clearSavedState(GameWorld game) {
        for (BattleUnit unit : game.getUnits()) {
            unit.setStunned(false);
            if (unit.getRenderable() != null) unit.getRenderable().invalidate();
        }
        // Emptying the preferences makes hasSavedState false, so the next loadLevel records a
        // fresh layout instead of offering recovery.
        prefs.clear();
        prefs.flush();
        refreshSavedFlag();
    }

    private void clearBuildingFlag(Building b) {
        b.setFlagged(false);
    }

    /**
     * Marks a building as stashed in its existing group; throws if no group exists for its type
     * and index.
     */
    public void addBuilding(Building building) {
        levelGroups.get(new Pair<BuildingType, Integer>(building.getState(), building.getIndex())).updateBuilding(building);
        buildingsById.put(building.getId(), building);
    }

    /**
     * Marks a trap as stashed in its existing group; throws if no group exists for its product.
     */
    public void addTrap(Trap trap) {
        groupsByType.get(trap.getProduct()).updateTrap(trap);
        trapsById.put(trap.getEntityKey(), trap);
    }

    /**
     * Null detaches the button; otherwise its state is set at once from isAllPlaced.
     */
    public void setButton(Button actionButton) {
        button = actionButton;
        if (actionButton != null) {
            actionButton.setDisabled(!isAllPlaced());
        }
    }

}
