/*
 * Base screen for placing the player's troops into a battle. It sorts deployable units into plain
 * units, heroes, a kingdom-flag queue and a mercenary queue, and builds one selectable card per
 * unit type or hero. A ground tap becomes a grid-snapped point in canDeployAt; onDrop then takes
 * the first matching unit of the checked card's type out of its pool and spawns it. Placing a flag
 * starts a timer in onTimeAdvance that releases the flag's queued units at its position one by
 * one. Taps made while that type's hero is already placed fire its ability through collectLoot,
 * which charges iron, and once nothing is left to place the card strip fades out.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.CameraCommand;
import com.prirevik.greedforglory.GameInputHandler;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.events.BuildingRemovedEvent;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.ArtifactCardBase;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.HeroTrainingPanel;
import com.prirevik.greedforglory.ui2.IronHolder;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.TroopSelectRow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DeployPanel extends BattleScreen implements IronHolder {
    
    private static final String TAG = DeployPanel.class.toString();
    
    protected ResourceBarsWidget troopBar;
    
    /**
     * Milliseconds until the next kingdom-flag unit spawns; it only counts down once
     * kingdomFlagSource is set.
     */
    private long kingdomFlagTimer;
    
    /**
     * The placed kingdom flag whose position the queued units spawn at; null until a kingdom flag
     * is dropped.
     */
    private BattleUnit kingdomFlagSource;
    
    /**
     * Timer and source for the mercenary flag, used the same way as the kingdom-flag pair.
     */
    private long mercFlagTimer;
    
    private BattleUnit mercFlagSource;
    
    protected ResourceBarsWidget resourceBar;
    
    protected int goldCap;
    
    protected int ironCap;
    
    protected int mithrilCap;
    
    /**
     * The mercenary summary last passed to addDeployUnits; buildButtonTable compares entries
     * against it by identity to mark the mercenary card.
     */
    protected UnitSummaryMessage mercOption;
    
    protected ScrollPane scrollPane;
    
    protected Image panelBackground;
    
    protected ImageButton closeButton;
    
    protected Table buttonTable;
    
    protected Stack stack;
    
    /**
     * When true, a placement made while the battle is not paused pauses it and calls
     * releaseEntities.
     */
    protected boolean autoFlagDeploy = true;
    
    /**
     * Units still waiting to be placed, not counting heroes or queued flag units, plus one
     * placeholder per flag. onDrop removes each unit it spawns, and panels can only fade once this
     * array is empty.
     */
    protected Array<BattleUnit> deployedUnits = new Array();
    
    /**
     * Units whose train time matches the castle value; they are never placed one by one and only
     * spawn behind the kingdom flag.
     */
    protected Array<BattleUnit> kingdomFlagQueue = new Array();
    
    /**
     * Mercenaries built from the offered summary, spawned one by one behind the mercenary flag.
     */
    protected Array<BattleUnit> mercFlagQueue = new Array();
    
    protected ButtonGroup buttonGroup = new ButtonGroup();
    
    /**
     * One summary per card with the count still placeable; onDrop decrements the matching entries.
     */
    protected Array<UnitSummaryMessage> flagOptions = new Array();
    
    protected Array<HeroLevel> heroes = new Array();
    
    /**
     * Running tally of placed units per type, grown by onDrop and by each unit a flag releases.
     */
    protected List<UnitSummaryMessage> deployCounts = new ArrayList();
    
    protected boolean locked = false;
    
    /**
     * Set when a tap fires a hero ability and cleared only by addDeployUnits; while it is set,
     * isSelectedLocked reports false.
     */
    private boolean deployedThisTap = false;
    
    /**
     * The base screen takes this handler through createInputProcessor, and render advances it
     * every frame.
     */
    private GameInputHandler inputHandler = new GameInputHandler(this, this);
    
    public DeployPanel(MainGame _game, String _pageName) {
        super(_game, _pageName);
        // Only special monolith bonuses go into enabledDefenseTypes, the set later applied to
        // mercenaries.
        for (Perk bonus : MonolithRewards.getAvailableBonuses(_game.getCityState())) {
            if (MonolithRewards.isSpecialBonus(bonus)) {
                this.enabledDefenseTypes.add(bonus);
            }
        }
        this.queueAsset(SoundEffect.s, Sound.class);
        this.queueAsset(SoundEffect.i, Sound.class);
        this.queueAsset(SoundEffect.G, Sound.class);
        // Resource changes update the bars, building float events play effects, and building
        // removal rebuilds the effect mesh.
        this.registerListener(ResourceEvent.class, new ResourceChangeHandler(this, _game));
        this.registerListener(EntityFloatEvent.class, new BuildingEventHandler(this));
        this.registerListener(BuildingRemovedEvent.class, new TroopUpdateHandler(this));
    }
    
    /**
     * Overwrites the summary's level with the battle's level for its type and returns the same
     * object. A null summary passes through as null.
     */
    public static UnitSummaryMessage refreshStats(UnitSummaryMessage unit, Battle battle) {
        if (unit == null) {
            return null;
        }
        unit.level = Integer.valueOf(battle.getUnitLevel(unit.type));
        return unit;
    }
    
    /** BattleLogWindow's name for refreshStats: the pending unit summary at the world's unit level. */
    public static UnitSummaryMessage buildUnitSummary(UnitSummaryMessage pending, GameWorld world) {
        return refreshStats(pending, world);
    }
    
    protected void addUnits(GameWorld gameWorld, UnitSummaryMessage mercOption) {
        Iterable<BattleUnit> deployDetails = getDeployableUnits(gameWorld);
        // Each unit's train time is compared with this castle value to decide which units go
        // behind the kingdom flag.
        long castleTrainTime = LeagueRewards.getCastleId(gameWorld);
        this.addDeployUnits(deployDetails, castleTrainTime, mercOption);
    }
    
    // Special heroes that are currently upgrading are left out.
    protected static Iterable<BattleUnit> getDeployableUnits(GameWorld gameWorld) {
        LinkedList<BattleUnit> units = new LinkedList();
        for (BarracksBuilding building : gameWorld.getUnits()) {
            if (HeroStats.isSpecialHero(building.getUnitType()) && HeroActions.isUpgrading(building.getUnitType(), gameWorld, ServerClock.now())) {
                continue;
            }
            units.add((BattleUnit) building);
        }
        return units;
    }
    
    /**
     * Sorts incoming units into pools: a train time equal to castleTrainTime sends a unit to the
     * kingdom-flag queue, heroes go to heroes, and the rest go to deployedUnits with a per-type
     * count in flagOptions. For example, three archers and one knight give an archer summary of 3
     * and a knight summary of 1.
     */
    protected void addDeployUnits(Iterable<BattleUnit> newUnits, long castleTrainTime, UnitSummaryMessage mercInfo) {
        this.deployedThisTap = false;
        for (BattleUnit unit : newUnits) {
            // Types that UnitStats marks as not deployable are skipped before any bonus is
            // applied.
            if (!UnitStats.isDeployable(unit.getUnitType())) {
                continue;
            }
            unit.applyArtifacts(MonolithRewards.getAvailableBonuses(this.game.getCityState()));
            if (unit.getTrainTime() == castleTrainTime) {
                this.kingdomFlagQueue.add(unit);
            } else if (unit instanceof HeroLevel) {
                this.heroes.add((HeroLevel) unit);
            } else {
                this.deployedUnits.add(unit);
                boolean found = false;
                for (UnitSummaryMessage message : this.flagOptions) {
                    if (message.type == unit.getUnitType()) {
                        message.count++;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    UnitSummaryMessage message = new UnitSummaryMessage();
                    message.type = unit.getUnitType();
                    message.count = 1;
                    this.flagOptions.add(message);
                }
            }
        }
        // The sort runs before the flag entries are appended, so the kingdom and mercenary cards
        // come after the sorted troop types.
        this.flagOptions.sort(new HeroOrderComparator(this));
        if (this.kingdomFlagQueue.size > 0) {
            // A single placeholder flag unit stands for the whole kingdom queue in deployedUnits,
            // and its card shows a count of 1.
            BattleUnit flag = new BattleUnit(null, UnitType.KINGDOM_FLAG);
            this.deployedUnits.add(flag);
            UnitSummaryMessage unit = new UnitSummaryMessage();
            unit.type = UnitType.KINGDOM_FLAG;
            unit.count = 1;
            this.flagOptions.add(unit);
        }
        // Builds mercInfo.count mercenaries at the offered level with the special bonuses and full
        // health, and queues them behind one MERC_FLAG placeholder. A count of zero still adds the
        // placeholder and card but leaves mercOption unchanged, because mercOption is only set
        // inside the loop.
        if (mercInfo != null) {
            for (int i = 0; i < mercInfo.count.intValue(); i++) {
                BattleUnit merc = new BattleUnit(null, mercInfo.type);
                merc.setLevel(mercInfo.level.intValue());
                merc.applyArtifacts(this.enabledDefenseTypes);
                // Health is set after the bonuses are applied, so it uses the maximum health as it
                // stands at that point.
                merc.setHealth(merc.getMaxHealth());
                merc.setEnabled(true);
                this.mercFlagQueue.add(merc);
                this.mercOption = mercInfo;
            }
            BattleUnit flag = new BattleUnit(null, UnitType.MERC_FLAG);
            this.deployedUnits.add(flag);
            // mercInfo itself becomes the mercenary card's summary object.
            this.flagOptions.add(mercInfo);
        }
    }
    
    /**
     * Loads visuals for every pool, including queued flag units that have not spawned yet.
     */
    protected void loadUnits(LoadType loadType) {
        for (BattleUnit unit : this.deployedUnits) {
            this.loadUnit(unit, loadType);
        }
        for (BattleUnit unit : this.heroes) {
            this.loadUnit(unit, loadType);
        }
        for (BattleUnit unit : this.kingdomFlagQueue) {
            this.loadUnit(unit, loadType);
        }
        for (BattleUnit unit : this.mercFlagQueue) {
            this.loadUnit(unit, loadType);
        }
    }
    
    protected void loadUnit(BattleUnit unit, LoadType loadType) {
        // For any load type but NO_LOAD, particle effects already attached to the unit are freed
        // before the animation manager loads it again.
        if (loadType != LoadType.NO_LOAD) {
            ParticleEffectGroup renderable = unit.getRenderable();
            if (renderable != null) {
                renderable.freeAll();
            }
        }
        this.animationManager.loadUnit(unit, this.skin, this.uiGroup, loadType);
    }
    
    @Override
    public void initCamera() {
        // The base screen's constructor calls this before the battle's world exists; the framing
        // over the target's buildings waits for onWorldLoaded.
        if (this.world == null) {
            return;
        }
        // In the DEPLOY_WIZARDS tutorial step the panel height is 120, which gives a maximum zoom
        // of 85 and a starting zoom of 105; otherwise the height is 40, which gives 165 and 185.
        float panelHeight = 0.0F;
        if (this.game.getGameSession().tutorialStep == TutorialStep.DEPLOY_WIZARDS) {
            panelHeight = 100.0F + 20.0F;
        } else {
            panelHeight = 20.0F + 20.0F;
        }
        this.camera.setMaxZoom(225.0F - panelHeight - 20.0F);
        CameraCommand cmd = new CameraCommand();
        cmd.setDuration(0.05F);
        cmd.setZoom(225.0F - panelHeight);
        cmd.setPitch(40.0F);
        // Aim the camera at the average position of all non-wall buildings.
        float midZ = 0.0F;
        float midX = 0.0F;
        float numPoints = 0.0F;
        for (Building building : this.world.getBuildings()) {
            if (building.getState() != BuildingType.WALL) {
                midX += building.getPosition().x;
                midZ += building.getPosition().z;
                ++numPoints;
            }
        }
        midX /= numPoints;
        midZ /= numPoints;
        cmd.setTargetX(midX);
        cmd.setTargetZ(midZ);
        this.camera.apply(cmd);
    }
    
    @Override
    protected InputProcessor createInputProcessor() {
        return this.inputHandler;
    }
    
    /**
     * Casts a pick ray from the screen point onto the plane with normal Y and distance 1, snaps
     * the hit into out, and asks the battle grid whether that spot is free. out is written even
     * when the answer is false. A null unit type returns false and leaves out untouched.
     */
    public boolean canDeployAt(UnitType unitType, float screenX, float screenY, Vector3 out) {
        boolean returnVal = false;
        if (unitType != null) {
            Ray ray = this.camera.getPickRay(screenX, screenY);
            Plane plane = new Plane(Vector3.Y, 1.0F);
            if (Intersector.intersectRayPlane(ray, plane, out)) {
                int footprint = UnitStats.getFootprint(unitType);
                if (footprint > 0) {
                    // Units with a footprint are shifted by minus half the footprint using integer
                    // division, so a footprint of 3 shifts by -1, and the whole footprint is
                    // checked.
                    this.battle.getGrid().snapToGrid(out, -footprint / 2);
                    returnVal = this.battle.getGrid().isValidPlacement(out.x, out.z, footprint);
                } else {
                    this.battle.getGrid().snapToGrid(out);
                    returnVal = this.battle.getGrid().isValidPlacement(out.x, out.z);
                }
            } else {
                GameLog.log(DeployPanel.TAG, "Tap location did not intersect with ground plane");
            }
        }
        return returnVal;
    }
    
    // The ground spot isValidDeploySpot found last, where deployUnit places the unit.
    private final Vector3 deploySpot = new Vector3();

    /** The gesture listener's names for getSelectedFlag, canDeployAt and onDrop. */
    public UnitType getSelectedUnit(boolean notify) {
        return getSelectedFlag(notify);
    }

    public boolean isValidDeploySpot(UnitType unitType, float screenX, float screenY, com.badlogic.gdx.graphics.Camera camera) {
        // The camera argument is not used; the pick ray comes from this panel's own camera.
        return canDeployAt(unitType, screenX, screenY, deploySpot);
    }

    public void deployUnit(com.badlogic.gdx.graphics.Camera camera) {
        // Depends on isValidDeploySpot having filled deploySpot for the same tap.
        onDrop(deploySpot);
    }

    /** A tap with a special hero selected whose hero already stands on the battlefield fires its ability. */
    public boolean canDeployHero() {
        UnitType flagType = this.getSelectedFlag(false);
        if (flagType == null || !this.isActive()) {
            return false;
        }
        for (int i = 0; i < this.battle.getBattleUnitArray().size; i++) {
            BattleUnit unit = this.battle.getBattleUnitArray().get(i);
            if (unit.getUnitType() == flagType && unit instanceof HeroLevel) {
                return true;
            }
        }
        return false;
    }

    /** Fires the placed hero's ability at the ground point under the current touch (collectLoot). */
    public void deployHero(com.badlogic.gdx.graphics.Camera camera) {
        // Unlike canDeployAt, this uses the passed camera and the live input position, and the hit
        // is not snapped to the grid.
        Ray ray = camera.getPickRay(com.badlogic.gdx.Gdx.input.getX(), com.badlogic.gdx.Gdx.input.getY());
        Vector3 hit = new Vector3();
        if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 1.0F), hit)) {
            this.collectLoot(hit);
        }
    }

    /** Bad deploy taps are reported by this panel. */
    public boolean showsDeployErrors() {
        return true;
    }

    /**
     * Only deployedUnits is counted, so a panel holding nothing but heroes reports false.
     */
    public boolean hasDeployable() {
        return this.deployedUnits.size > 0;
    }
    
    /**
     * Reads the checked button's parent card: selectable cards stand for the mercenary flag, and
     * other cards report their own type. With nothing checked it returns null and, when notify is
     * set, shows a persistent error asking the player to select a unit.
     */
    public UnitType getSelectedFlag(boolean notify) {
        Button dummy = this.buttonGroup.getChecked();
        if (dummy == null) {
            if (notify) {
                ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.SELECT_UNIT_TO_DEPLOY), false);
            }
            return null;
        }
        ArtifactCardBase button = (ArtifactCardBase) dummy.getParent();
        return button.isSelectable() ? UnitType.MERC_FLAG : button.getType();
    }
    
    /**
     * True only when the checked card is a hero training panel with a wake request pending and no
     * hero ability has fired since the last addDeployUnits.
     */
    public boolean isSelectedLocked() {
        if (this.deployedThisTap) {
            return false;
        }
        Button dummy = this.buttonGroup.getChecked();
        if (dummy == null) {
            return false;
        }
        ArtifactCardBase button = (ArtifactCardBase) dummy.getParent();
        return button instanceof HeroTrainingPanel ? ((HeroTrainingPanel) button).isWakeRequested() : false;
    }
    
    /**
     * Reads the player's city stock, not the battle's amounts; any other resource type reads as 0.
     */
    @Override
    public int getResource(ResourceType resourceType) {
        switch(resourceType) {
            case GOLD:
                return this.game.getCityState().getGold();
            case IRON:
                return this.game.getCityState().getIron();
            case MITHRIL:
                return this.game.getCityState().getMithril();
            default:
                return 0;
        }
    }
    
    /**
     * Fires the ability of the placed hero of the checked type at hit. When handleDrop accepts it,
     * the tap is marked, the ability is recorded, the card is activated and iron is charged.
     * Whenever a type is selected, the panels may fade afterwards whether or not anything fired.
     */
    @Override
    public void collectLoot(Vector3 hit) {
        if (!this.isActive()) {
            return;
        }
        UnitType flagType = this.getSelectedFlag(true);
        if (flagType != null) {
            Button dummy = this.buttonGroup.getChecked();
            HeroLevel toTrigger = null;
            for (int i = 0; i < this.battle.getBattleUnitArray().size; i++) {
                BattleUnit unit = this.battle.getBattleUnitArray().get(i);
                if (unit.getUnitType() == flagType && unit instanceof HeroLevel) {
                    toTrigger = (HeroLevel) unit;
                    break;
                }
            }
            if (toTrigger != null && this.handleDrop(toTrigger, hit)) {
                this.deployedThisTap = true;
                BattleResults.recordHeroAbility(toTrigger, hit);
                if (dummy != null) {
                    ((ArtifactCardBase) dummy.getParent()).activate();
                }
                // The cost is the ability value for the hero's tier, cut by the reclaim bonus and
                // rounded. With a value of 40 and a multiplier of 0.25, the player loses
                // round(0.75 × 40) = 30 iron.
                float mult = ArtifactHelper.getBonusValue(this.battle.getArtifacts(), KingdomBonusType.TRAP_AMMO_RECLAIM, toTrigger.getUnitType());
                int ironToDeduct = Math.round((1.0F - mult) * HeroStats.getAbilityDValue(toTrigger.getUnitType(), HeroStats.getTier(toTrigger.getUnitCount())));
                this.game.getCityState().setIron(this.game.getCityState().getIron() - ironToDeduct);
            }
            this.refreshPanel();
        }
    }
    
    /**
     * Places one unit of the checked type at the x and z of position, updates the card and
     * tallies, and starts a flag queue when a flag is placed.
     */
    public void onDrop(Vector3 position) {
        if (!this.isActive()) {
            return;
        }
        UnitType flagType = this.getSelectedFlag(true);
        if (flagType != null) {
            Button dummy = this.buttonGroup.getChecked();
            ArtifactCardBase selected = (ArtifactCardBase) dummy.getParent();
            BattleUnit spawned = null;
            // Special heroes come from the heroes pool, and placing one disables the cards of
            // every other special hero type.
            if (HeroStats.isSpecialHero(flagType)) {
                // Only the first hero of this type is considered; a sleeping one can't be placed.
                for (HeroLevel hero : this.heroes) {
                    if (hero.getUnitType() == flagType) {
                        if (!HeroActions.isHeroSleeping(hero, ServerClock.now())) {
                            spawned = hero;
                        }
                        break;
                    }
                }
                if (spawned != null) {
                    for (Button button : this.buttonGroup.getButtons()) {
                        ArtifactCardBase card = (ArtifactCardBase) button.getParent();
                        if (HeroStats.isSpecialHero(card.getType()) && card.getType() != flagType) {
                            button.setDisabled(true);
                        }
                    }
                }
            } else {
                // Other types take the first matching unit in deployedUnits; for a flag type this
                // is its placeholder.
                for (BattleUnit unit : this.deployedUnits) {
                    if (unit.getUnitType() == flagType) {
                        spawned = unit;
                        break;
                    }
                }
            }
            // Nothing changes when no unit is found, as with a sleeping hero or a type whose units
            // are all placed.
            if (spawned != null) {
                // Placing from a hero card marks the ability of every other hero card as maxed.
                if (selected instanceof HeroTrainingPanel) {
                    for (Button button : this.buttonGroup.getButtons()) {
                        if (button.getParent() != selected && button.getParent() instanceof HeroTrainingPanel) {
                            ((HeroTrainingPanel) button.getParent()).markAbilityMaxed();
                        }
                    }
                }
                // This runs only when the battle is not already paused.
                if (this.autoFlagDeploy && !this.battle.isPaused()) {
                    this.battle.setPaused(true);
                    this.releaseEntities();
                }
                // removeValue compares by identity, so only this one unit leaves the pool.
                this.deployedUnits.removeValue(spawned, true);
                // Every summary of this type is decremented, not just the first one.
                for (UnitSummaryMessage unit : this.flagOptions) {
                    if (unit.type == flagType) {
                        unit.count--;
                    }
                }
                if (flagType == UnitType.MERC_FLAG) {
                    selected.refresh();
                }
                selected.activate();
                // Special heroes are not tallied. A type seen for the first time starts at 0 when
                // UnitStats counts it, and at 1 otherwise.
                if (!HeroStats.isSpecialHero(flagType)) {
                    boolean found = false;
                    for (UnitSummaryMessage unit : this.deployCounts) {
                        if (unit.type == flagType) {
                            unit.count++;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        UnitSummaryMessage unit = new UnitSummaryMessage();
                        unit.type = flagType;
                        unit.count = UnitStats.isCounted(flagType) ? 0 : 1;
                        this.deployCounts.add(unit);
                    }
                }
                // The unit spawns with no source flag; refreshPanel then fades the panels if
                // nothing is left to place.
                this.spawnUnit(spawned, position.x, position.z, null);
                this.refreshPanel();
                // A placed flag starts its queue timer. The MERC_FLAG case falls through to
                // default, which does nothing.
                switch(spawned.getUnitType()) {
                    case KINGDOM_FLAG:
                        this.startKingdomFlagQueue(spawned);
                        break;
                    case MERC_FLAG:
                        this.startMercFlagQueue(spawned);
                    default:
                }
                selected.onUpdate(spawned);
            }
        }
    }
    
    /**
     * Fades out only when canHidePanels finds nothing left to place.
     */
    private void refreshPanel() {
        if (this.canHidePanels()) {
            this.fadeOutPanels();
        }
    }
    
    /**
     * Both fades last 0.25 s; afterwards the scroll pane is removed from its parent and the
     * background runs RemoveOverlayTask.
     */
    private void fadeOutPanels() {
        if (this.scrollPane != null) {
            this.scrollPane.addAction(Actions.sequence(Actions.fadeOut(0.25F), Actions.removeActor()));
        }
        if (this.panelBackground != null) {
            this.panelBackground.addAction(Actions.sequence(Actions.fadeOut(0.25F), Actions.run(new RemoveOverlayTask(this))));
        }
    }
    
    /**
     * False while any non-hero unit or flag placeholder remains, or while any hero card's button
     * is still enabled. With no heroes, an empty deployedUnits is enough.
     */
    private boolean canHidePanels() {
        if (this.deployedUnits.size > 0) {
            return false;
        }
        if (this.heroes.size <= 0) {
            return true;
        }
        for (Button n : this.buttonGroup.getButtons()) {
            if (n.getParent() instanceof HeroTrainingPanel && !n.isDisabled()) {
                return false;
            }
        }
        return true;
    }
    
    private void startKingdomFlagQueue(BattleUnit flag) {
        // The first queued unit spawns 175 ms after the flag is placed.
        this.kingdomFlagTimer = 175L;
        this.kingdomFlagSource = flag;
    }
    
    private void startMercFlagQueue(BattleUnit flag) {
        this.mercFlagTimer = 175L;
        this.mercFlagSource = flag;
    }
    
    // Units queued behind a placed flag spawn at its position, one every 175 ms.
    @Override
    protected void onTimeAdvance(long dt) {
        super.onTimeAdvance(dt);
        if (this.kingdomFlagSource != null) {
            this.kingdomFlagTimer -= dt;
            // The while loop catches up when one frame spans several intervals. With the timer at
            // 50 and a dt of 400, it drops to -350, and two units spawn as it climbs to -175 and
            // then to 0.
            while (this.kingdomFlagTimer < 0L) {
                this.kingdomFlagTimer += 175L;
                if (this.kingdomFlagQueue.size == 0) {
                    // An empty queue parks the timer far ahead, which ends the loop; the source
                    // stays set.
                    this.kingdomFlagTimer = 100000000L;
                } else {
                    BattleUnit unit = this.kingdomFlagQueue.removeIndex(0);
                    Vector3 position = this.kingdomFlagSource.getPosition();
                    this.spawnUnit(unit, position.x, position.z, UnitType.KINGDOM_FLAG);
                    // Each spawn adds one to the first KINGDOM_FLAG tally if there is one; no
                    // entry is created here.
                    for (UnitSummaryMessage st : this.deployCounts) {
                        if (st.type == UnitType.KINGDOM_FLAG) {
                            ++st.count;
                            break;
                        }
                    }
                }
            }
        }
        if (this.mercFlagSource != null) {
            this.mercFlagTimer -= dt;
            while (this.mercFlagTimer < 0L) {
                this.mercFlagTimer += 175L;
                if (this.mercFlagQueue.size == 0) {
                    this.mercFlagTimer = 100000000L;
                } else {
                    BattleUnit unit = this.mercFlagQueue.removeIndex(0);
                    Vector3 position = this.mercFlagSource.getPosition();
                    // Mercenaries spawn at the mercenary flag and add to the MERC_FLAG tally in
                    // the same way.
                    this.spawnUnit(unit, position.x, position.z, UnitType.MERC_FLAG);
                    for (UnitSummaryMessage st : this.deployCounts) {
                        if (st.type == UnitType.MERC_FLAG) {
                            ++st.count;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void render(float dt) {
        super.render(dt);
        // The input handler is advanced after the base screen renders each frame.
        this.inputHandler.update(dt);
    }
    
    /**
     * Creates one card per flagOptions entry except DEFAULT, in list order, followed by one hero
     * training panel per hero. All of them share one button group and one table row.
     */
    protected Table buildButtonTable(ClickListener buttonListener, boolean forFlagDeploy) {
        if (!forFlagDeploy) {
            // Without flag deploy the group may have nothing checked; with it, the card for the
            // current tutorial step's unit type starts checked.
            this.buttonGroup.setMinCheckCount(0);
        }
        Table table = new Table();
        for (UnitSummaryMessage flagOption : this.flagOptions) {
            if (flagOption.type != UnitType.DEFAULT) {
                ArtifactCardBase currentOption = new TroopSelectRow(this.skin, flagOption, flagOption == this.mercOption);
                Button button = currentOption.getButton();
                button.setName(flagOption.type.name());
                button.addListener(buttonListener);
                this.buttonGroup.add(button);
                if (forFlagDeploy && (flagOption.type == TutorialManager.getUnitType(this.game.getGameSession().tutorialStep))) {
                    button.setChecked(true);
                }
                table.add(currentOption).bottom().expandY().padLeft(5.0F).padRight(5.0F).padBottom(5.0F);
            }
        }
        for (HeroLevel hero : this.heroes) {
            ArtifactCardBase newPanel = new HeroTrainingPanel(this.skin, this, this, hero, this.usesSpecialDeploy());
            Button button = newPanel.getButton();
            button.setName(hero.getUnitType().name());
            // Hero buttons get no click listener here.
            this.buttonGroup.add(button);
            table.add(newPanel).bottom().expandY().padLeft(5.0F).padRight(5.0F).padBottom(5.0F);
        }
        // Set to 0 at the end in both cases, so the group never forces a selection.
        this.buttonGroup.setMinCheckCount(0);
        return table;
    }
    
    /** Shows the player's own gold, iron and mithril on the resource bar. */
    protected void updateResourceDisplay() {
        this.resourceBar.setGold(this.game.getCityState().getGold());
        this.resourceBar.setIron(this.game.getCityState().getIron());
        this.resourceBar.setMithril(this.game.getCityState().getMithril());
    }

    /**
     * Subclasses override this to make hero panels use special deploy; the base panel returns
     * false.
     */
    protected boolean usesSpecialDeploy() {
        return false;
    }
    
    /**
     * Called by BuildingEventHandler before it plays effects; a value of zero or less means no
     * effect is shown.
     */
    protected abstract int getDeployLimit(Building building, float amount);
}
