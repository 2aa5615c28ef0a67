/*
 * Builds a popup that shows one hero's stats and the single action open to it (unlock, upgrade,
 * wake up, finish now, or a requirement note), plus a second panel with the hero's ability stats.
 * showOnStage indexes the player's heroes by type, then buildUi creates every widget once and
 * picks the first content. After that, refreshHeroPanel and showHeroStats swap the child of
 * scrollContent between heroInfoTable and skillTable and refill their labels and bars, while act
 * can replace the chosen action each frame. An event listener is registered in the constructor and
 * removed in close under the same key. buildUi must run before any refresh, because the refresh
 * methods write into widgets it creates.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HeroUpgradeWindow extends PopupWindow {

    /**
     * Class name plus the EventData simple name. The constructor registers with this exact string
     * and close unregisters with it, so close removes the listener this window added. Being
     * static, the key is the same for every instance.
     */
    private static final String listenerKey = HeroUpgradeWindow.class.getName() + ":" + EventData.class.getSimpleName();
    /**
     * Scaled edge length applied to every stat icon in the skill table. Icons in the hero info
     * table are left at their drawable size.
     */
    private static final float iconSize = UiUtils.scale(20.0f);

    // Hero Info Tab
    private Table heroInfoTable;
    private Label heroNameLabel;
    private Label levelLabel;
    private StatBar2 hpBar;
    private StatBar2 dpsBar;
    private Label damageTypeLabel;
    private Label reviveTimeLabel;
    private Label targetsLabel;
    private Label movementSpeedLabel;
    private Label unlockCostLabel;
    private Label unlockTimeLabel;
    private Label upgradeCostLabel;
    private Label upgradeTimeLabel;
    private Label descriptionLabel;
    private Button unlockButton;
    private Button wakeUpButton;
    private Button upgradeButton;
    private Button finishNowButton;
    private Table maxLevelNote;
    private Table lockedNote;
    private Table upgradeNote;
    private Label lockedNoteLabel;
    private Label upgradeNoteLabel;
    private Label skillLevelLabel;
    /**
     * Package-private, unlike most widget fields. In this class it is only created with the text
     * "1" and never updated afterwards.
     */
    Label finishNowCostLabel;
    private TrainingProgressBar finishNowProgress;
    private TrainingProgressBar wakeUpProgress;
    private Image heroPortrait;
    /**
     * Sits inside the scroll pane. Its child is swapped between heroInfoTable (set by
     * refreshHeroPanel) and skillTable (set by showHeroStats).
     */
    private PrefSizeWrapper scrollContent;
    /**
     * Holds exactly one action widget at a time. refreshHeroPanel picks it by hero state, and act
     * may replace it with finishNowButton while an upgrade is running.
     */
    private PrefSizeWrapper actionSwitcher;

    // Skill Info Tab
    private Table skillTable;
    private StatBar2 damageBar;
    private StatBar2 speedBar;
    private StatBar2 durationBar;
    private StatBar2 unitsBar;
    private StatBar2 healBar;
    private StatBar2 ironBar;
    private Label durationLabel;
    /**
     * These three cells are kept so showHeroStats can collapse or restore whole rows of the skill
     * table for each hero type without rebuilding it.
     */
    private Cell<Actor> damageCell;
    private Cell<Actor> durationCell;
    private Cell<Actor> summonDurationCell;
    private Image summonIcon;

    /**
     * Filled in the constructor as a new LinkedList copy of HeroStats.getSpecialHeroes(), so the
     * list can be changed without touching the source collection.
     */
    List<UnitType> heroTypes;
    /**
     * Rebuilt on every showOnStage from the player's heroes. A type is a key only if the player
     * owns that hero. If two entries share a type, the later one replaces the earlier.
     */
    Map<UnitType, HeroLevel> unitsByType;
    /**
     * Set by refreshHeroPanel and never below 1. showHeroStats reads it to pick the skill tier, so
     * the skill panel reflects the level of the hero panel shown last.
     */
    int currentLevel;
    Label wakeUpCostLabel;
    /**
     * The hero type being shown. refreshHeroPanel updates it but showHeroStats does not, so act
     * and the listeners keep working against the last hero panel.
     */
    UnitType heroType;
    /**
     * Its battle supplies the artifact bonuses used in the stat math and the per-hero upgrade end
     * times that act polls each frame.
     */
    Building playerState;

    /**
     * Only stores state and registers the event listener. No widget exists until showOnStage calls
     * buildUi, so nothing may refresh before then.
     */
    public HeroUpgradeWindow(Building playerState, FallbackSkin skin, UnitType heroType, float width, float height) {
        super(skin, width, height, "upgrade-hero-window");
        this.heroTypes = new LinkedList<UnitType>(HeroStats.getSpecialHeroes());
        this.heroType = heroType;
        this.playerState = playerState;
        EventBus.register(listenerKey, EventData.class, new HeroUnlockListener(this));
    }

    @Override
    public void showOnStage(Stage stage, MainGame game) {
        // The parent call comes first, and the owned-hero map is rebuilt before buildUi. That way
        // the first choice between showUnit and showHero sees current ownership.
        super.showOnStage(stage, game);
        unitsByType = new HashMap<UnitType, HeroLevel>();
        for (HeroLevel unit : game.getMainScreen().getPlayerData().getHeroes()) {
            unitsByType.put(unit.getType(), unit);
        }
        buildUi();
    }

    @Override
    public void close() {
        // The listener is unregistered after the parent close, using the same key and event class
        // the constructor registered with.
        super.close();
        EventBus.unregister(listenerKey, EventData.class);
    }

    /**
     * Construction order matters here. heroNameLabel must exist before buildInfoTable adds it to
     * the title area, and all action widgets and labels must exist before showUnit or showHero
     * writes into them and picks one for actionSwitcher.
     */
    private void buildUi() {
        heroNameLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-40"), ColorPalette.getColor("white")));
        buildInfoTable();
        buildSkillTable();

        Table descriptionTable = new Table();
        // The portrait starts with no drawable. Each refresh fills it through ArtPaths.unitImage
        // for the current hero type.
        heroPortrait = new Image(null, Scaling.fit);
        descriptionLabel = new Label("", new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")));
        descriptionLabel.setWrap(true);
        // The portrait is capped at a scaled height of 175 and pinned to the top, so large art
        // cannot push the description down.
        descriptionTable.add(heroPortrait).maxHeight(UiUtils.scale(175)).top().padTop(UiUtils.scale(20));
        descriptionTable.row();
        descriptionTable.add(descriptionLabel).expandX().fillX();
        descriptionTable.row();
        // An empty expanding cell takes up the leftover height, which keeps the portrait and
        // description at the top of the column.
        descriptionTable.add().expand();

        buildUnlockButton();
        buildLockedNote();
        buildWakeUpButton();
        buildUpgradeButton();
        buildUpgradeNote();
        buildFinishNowButton();
        buildMaxLevelNote();

        Button prevButton = new Button(skin.getDrawable("popup/button_train_back"), skin.getDrawable("popup/button_train_back_down"));
        Button nextButton = new Button(skin.getDrawable("popup/button_train_next"), skin.getDrawable("popup/button_train_next_down"));
        prevButton.addListener(new PreviousHeroListener(this));
        nextButton.addListener(new NextHeroListener(this));

        // The wrapper starts out holding heroInfoTable, so the width read when building the layout
        // below is the info table's.
        scrollContent = new PrefSizeWrapper(heroInfoTable);
        ScrollPane scrollPane = new ScrollPane(scrollContent);
        // Horizontal scrolling is off and vertical scrolling is on, so tall content scrolls while
        // the width stays fixed.
        scrollPane.setScrollingDisabled(true, false);

        // An owned hero is shown with its real level and remaining sleep time. Any other type goes
        // through showHero, which treats it as level 0 (locked).
        if (unitsByType.containsKey(heroType)) {
            showUnit(unitsByType.get(heroType));
        } else {
            showHero(heroType);
        }

        contentArea.add(prevButton);
        contentArea.add(descriptionTable).fillY();
        // The column width is fixed to the wrapper's preferred width at this moment, which is
        // after the first refresh. skillTable is later shown inside this same width.
        contentArea.add(scrollPane).expand().top().fillX().padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10)).width(scrollContent.getPrefWidth());
        contentArea.add(nextButton);

        // backButton only appears on the skill panel. refreshHeroPanel hides it and showHeroStats
        // shows it.
        backButton.addListener(new CurrentHeroListener(this));
    }

    /**
     * Passes level 0 and no remaining sleep time. This rules out the wake-up branch and shows the
     * locked state, or a running upgrade if one is detected.
     */
    private void showHero(UnitType type) {
        refreshHeroPanel(type, 0, 0);
    }

    /**
     * Info tab of an unlocked hero; a null hero (not in the player's heroes) shows the current
     * type as locked.
     */
    void buildUI(HeroLevel unit) {
        if (unit != null) {
            showUnit(unit);
        } else {
            showHero(heroType);
        }
    }

    /**
     * Info tab of a hero type that is not unlocked.
     */
    void buildUI(UnitType type) {
        showHero(type);
    }

    /**
     * Skill tab of a hero type (the ability info button).
     */
    void buildUI(UnitType type, int level) {
        showHeroStats(type, level);
    }

    /**
     * The third argument is how long the hero still sleeps. For example, a wake time of now plus
     * 60000 gives 60000, which selects the wake-up button. A past wake time gives a value of zero
     * or less, which skips it.
     */
    private void showUnit(HeroLevel unit) {
        refreshHeroPanel(unit.getType(), unit.getLevel(), unit.getWakeTime() - ServerClock.now());
    }

    /**
     * level 0 means the hero is not unlocked. upgradeTime is the remaining sleep time in
     * milliseconds, and only values above zero count.
     */
    private void refreshHeroPanel(UnitType heroType, int level, long upgradeTime) {
        // Worked cases: level 29 gives current 29 and next 30; level 30 gives 30 and 30; level 0
        // gives current 1 and next 0. So a locked hero shows level 1 stats, with level 0 as the
        // "next" values.
        int nextLevel = Math.min(level + 1, 30);
        int currentLevel = Math.max(1, level);
        if (level == 0) nextLevel = 0;
        this.heroType = heroType;
        this.currentLevel = currentLevel;

        heroNameLabel.setText(Localizer.getUnitName(heroType));
        levelLabel.setText(level == 0 ? Localizer.getGenericString("PERK_LOCKED") : Localizer.getFormattedString("LEVEL_X", currentLevel));

        // The unlock cost is always the level 1 cost. It turns red when it exceeds the city's
        // mithril, and white otherwise.
        int cost = UnitStats.getUpgradeCost(heroType, 1);
        unlockCostLabel.setText(UiUtils.formatNumber(cost));
        // Each label gets its own LabelStyle in its build method, so changing fontColor here
        // recolours only this label.
        unlockCostLabel.getStyle().fontColor = cost > game.getCityState().getMithril() ? ColorPalette.getColor("cost_red") : ColorPalette.getColor("white");
        unlockTimeLabel.setText(Localizer.formatDuration(UnitStats.getUpgradeTime(heroType, 1), 2));

        // The upgrade cost and time use nextLevel. For a maxed hero that is level 30 again, and
        // for a locked hero it is level 0.
        cost = UnitStats.getUpgradeCost(heroType, nextLevel);
        upgradeCostLabel.setText(UiUtils.formatNumber(cost));
        upgradeCostLabel.getStyle().fontColor = cost > game.getCityState().getMithril() ? ColorPalette.getColor("cost_red") : ColorPalette.getColor("white");
        upgradeTimeLabel.setText(Localizer.formatDuration(UnitStats.getUpgradeTime(heroType, nextLevel), 2));

        final int townLevel = game.getMainScreen().getPlayerData().getTownCenterLevel();
        // The town center requirement uses level + 1 capped at 30, not nextLevel. A locked hero is
        // therefore checked against the level 1 requirement.
        final int keepLevel = HeroStats.getKeepLevel(heroType, Math.min(level + 1, 30));
        final boolean addingToQueue = upgradeTime > 0;
        // The branches are tried in priority order: running upgrade, then sleeping, then max
        // level, then locked, then normal upgrade. For example, a level 30 hero that is asleep
        // shows the wake-up button, not the max-level note.
        if (HeroActions.isUpgrading(this.heroType, game.getMainScreen().getPlayerData(), ServerClock.now())) {
            // Show finish now action
            final long totalTime = UnitStats.getUpgradeTime(this.heroType, nextLevel);
            final long currentTime = HeroActions.getRemainingUpgradeTime(this.heroType, game.getMainScreen().getPlayerData(), ServerClock.now());
            finishNowProgress.setDuration(totalTime, 1);
            // Progress is total minus remaining time. For example, a total of 3600000 with 900000
            // remaining gives an elapsed value of 2700000, so the bar is three quarters full.
            finishNowProgress.setElapsedTime(totalTime - currentTime);
            actionSwitcher.setChild(finishNowButton);
        } else if (addingToQueue) {
            // Show wake up button
            actionSwitcher.setChild(wakeUpButton);
            // The wake-up bar is scaled to the maximum sleep time at the current level. Its fill
            // is the sleep time already served, which is that maximum minus the time still left.
            long maxUpgradeTime = HeroStats.getMaxSleepTime(this.heroType, currentLevel);
            wakeUpProgress.setDuration(maxUpgradeTime, 1);
            wakeUpProgress.setElapsedTime(maxUpgradeTime - upgradeTime);
        } else if (currentLevel == 30) {
            actionSwitcher.setChild(maxLevelNote);
        } else if (level == 0) {
            // Unlocking needs the town center at keepLevel. Below it, the note shows the required
            // level instead of the unlock button.
            if (townLevel < keepLevel) {
                lockedNoteLabel.setText(Localizer.getFormattedString("HERO_UNLOCK_LEVEL_TOWN_CENTER_REQ", keepLevel));
                actionSwitcher.setChild(lockedNote);
            } else {
                actionSwitcher.setChild(unlockButton);
            }
        } else {
            // The same town center gate applies to a normal upgrade, this time using the upgrade
            // note and its own text key.
            if (townLevel < keepLevel) {
                upgradeNoteLabel.setText(Localizer.getFormattedString("HERO_UPGRADE_LEVEL_TOWN_CENTER_REQ", keepLevel));
                actionSwitcher.setChild(upgradeNote);
            } else {
                actionSwitcher.setChild(upgradeButton);
            }
        }

        // Below level 5 the label states that level 5 unlocks the skill. From level 5 on, it shows
        // the tier that HeroStats.getTier derives from the level.
        if (this.currentLevel < 5) {
            skillLevelLabel.setText(Localizer.getFormattedString("SKILL_UNLOCK_LEVEL", 5));
        } else {
            skillLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", HeroStats.getTier(this.currentLevel)));
        }

        Battle battle = playerState.getBattle();
        // Each modifier is 1 plus the artifact bonus for this hero type in the player's battle.
        // For example, a bonus of 0.1 gives 1.1, and no bonus gives 1.0.
        float baseAttackTimeModifier = 1.0f + ArtifactHelper.getBonusValue(battle, KingdomBonusType.HERO_ACTION_SPEED, heroType);
        float baseDamageModifier = 1.0f + ArtifactHelper.getBonusValue(battle, KingdomBonusType.HERO_DAMAGE, heroType);
        float moveModifier = ArtifactHelper.getBonusValue(battle, KingdomBonusType.HERO_MOVE_SPEED, heroType) + 1.0f;
        targetsLabel.setText(Localizer.getUnitCategoryName(UnitStats.getTargets(heroType)));
        damageTypeLabel.setText(Localizer.getAttackTypeName(UnitStats.getDamageType(heroType)));
        // Movement speed is the base speed times the move modifier, printed with Float.toString
        // and no rounding or localized formatting.
        movementSpeedLabel.setText(Float.toString(moveModifier * UnitStats.getMoveSpeed(heroType)));
        // Revive time is the maximum sleep time at the current level (at least 1), in the short
        // duration format.
        reviveTimeLabel.setText(Localizer.formatDurationShort(HeroStats.getMaxSleepTime(heroType, currentLevel)));
        ArtPaths.unitImage(skin, heroPortrait, PanelTab.INFO, heroType);
        descriptionLabel.setText(Localizer.getUnitElementInfo(heroType));

        // The HP bar gets the current, next and level 30 values. For a locked hero these are the
        // level 1, level 0 and level 30 health.
        int maxHealth = Math.round(UnitStats.getHealth(heroType, currentLevel) * 1.0f);
        int maxNextHealth = Math.round(UnitStats.getHealth(heroType, nextLevel) * 1.0f);
        int maxHealth30 = Math.round(1.0f * UnitStats.getHealth(heroType, 30));
        hpBar.setValues(maxHealth, maxNextHealth, maxHealth30);

        // The attack time comes in milliseconds and is converted to seconds for a per-second
        // figure. For example, damage 100 with a 1500 ms attack time and both modifiers at 1.0
        // gives 100 / 1.5 = 66.67, rounded to 67.
        float attackTime = UnitStats.getAttackTime(heroType) / 1000.0f;
        // Both the action-speed and damage modifiers multiply the damage. The attack time is used
        // unchanged as the divisor.
        int secDmg = Math.round(UnitStats.getDamage(heroType, currentLevel, false) * baseAttackTimeModifier * baseDamageModifier / attackTime);
        int secDmgNext = Math.round(UnitStats.getDamage(heroType, nextLevel, false) * baseAttackTimeModifier * baseDamageModifier / attackTime);
        int secDmg30 = Math.round(UnitStats.getDamage(heroType, 30, false) * baseAttackTimeModifier * baseDamageModifier / attackTime);
        dpsBar.setValues(secDmg, secDmgNext, secDmg30);
        // Switches to the hero panel: the level is shown, back is hidden, and the info table
        // replaces whatever scrollContent held.
        levelLabel.setVisible(true);
        backButton.setVisible(false);
        scrollContent.setChild(heroInfoTable);
    }

    /**
     * Shows the ability panel for type, using the tier derived from the last hero panel's
     * currentLevel. level is not read here.
     */
    private void showHeroStats(UnitType type, int level) {
        // Captain shows the damage and speed bars and the summon duration row. Frost mage and
        // sniper show only the duration bar row. Any other type hides all three optional rows.
        switch(type) {
            case HERO_CAPTAIN: {
                // ignore removes the cell from layout, and setVisible stops the widget from
                // drawing. Both are set together so a hidden row neither draws nor takes space.
                damageCell.ignore(false);
                damageCell.getWidget().setVisible(true);
                durationCell.ignore(true);
                durationCell.getWidget().setVisible(false);
                summonDurationCell.ignore(false);
                summonDurationCell.getWidget().setVisible(true);
                break;
            }
            case HERO_FROST_MAGE:
            case HERO_SNIPER: {
                damageCell.ignore(true);
                damageCell.getWidget().setVisible(false);
                durationCell.ignore(false);
                durationCell.getWidget().setVisible(true);
                summonDurationCell.ignore(true);
                summonDurationCell.getWidget().setVisible(false);
                break;
            }
            default: {
                damageCell.ignore(true);
                damageCell.getWidget().setVisible(false);
                durationCell.ignore(true);
                durationCell.getWidget().setVisible(false);
                summonDurationCell.ignore(true);
                summonDurationCell.getWidget().setVisible(false);
                break;
            }
        }
        // Invalidating and then validating makes the table lay out again with the changed ignore
        // flags before it is shown.
        damageBar.invalidateHierarchy();
        durationLabel.invalidateHierarchy();
        skillTable.validate();
        levelLabel.setVisible(false);
        descriptionLabel.setText(Localizer.getUnitSkillInfo(type));
        heroNameLabel.setText(this.abilityName(type));
        // Without a skill tier yet, show tier 1 and no next tier
        int currentSkillLevel = HeroStats.getTier(currentLevel);
        int maxSkillLevel = HeroStats.getTier(30);
        int nextSkillLevel = HeroStats.getTier(Math.min(30, currentLevel + 1));
        if (currentSkillLevel == 0) {
            nextSkillLevel = 0;
            currentSkillLevel = 1;
        }
        damageBar.setValuesF(HeroStats.getAbilityDamageBonus(type, currentSkillLevel), HeroStats.getAbilityDamageBonus(type, nextSkillLevel), HeroStats.getAbilityDamageBonus(type, maxSkillLevel));
        speedBar.setValues(HeroStats.getAbilitySpeedBonus(type, currentSkillLevel), HeroStats.getAbilitySpeedBonus(type, nextSkillLevel), HeroStats.getAbilitySpeedBonus(type, maxSkillLevel));
        // Durations come in milliseconds and become whole seconds through TimeUnit, which
        // truncates. For example, 7500 ms gives 7 on the bar, which carries an "s" suffix.
        durationBar.setValuesF(TimeUnit.SECONDS.convert(HeroStats.getAbilityDuration(type, currentSkillLevel), TimeUnit.MILLISECONDS), TimeUnit.SECONDS.convert(HeroStats.getAbilityDuration(type, nextSkillLevel), TimeUnit.MILLISECONDS), TimeUnit.SECONDS.convert(HeroStats.getAbilityDuration(type, maxSkillLevel), TimeUnit.MILLISECONDS));
        // The summon duration label formats the full millisecond value of the current tier, so it
        // can show more precision than the bar.
        durationLabel.setText(Localizer.formatDuration(HeroStats.getAbilityDuration(type, currentSkillLevel), 2));
        healBar.setValuesF(HeroStats.getAbilityHealthBonus(type, currentSkillLevel), HeroStats.getAbilityHealthBonus(type, nextSkillLevel), HeroStats.getAbilityHealthBonus(type, maxSkillLevel));
        unitsBar.setValues(HeroStats.getAbilityUnitCount(type, currentSkillLevel), HeroStats.getAbilityUnitCount(type, nextSkillLevel), HeroStats.getAbilityUnitCount(type, maxSkillLevel));
        ironBar.setValues(HeroStats.getAbilityIronCost(type, currentSkillLevel), HeroStats.getAbilityIronCost(type, nextSkillLevel), HeroStats.getAbilityIronCost(type, maxSkillLevel));
        // The summon icon is the ability's ally unit type, drawn with the QUEUE panel art.
        ArtPaths.unitImage(skin, summonIcon, PanelTab.QUEUE, HeroStats.getAllyType(type));
        // Back is shown only here, letting the player return from the ability panel.
        // refreshHeroPanel hides it again.
        backButton.setVisible(true);
        scrollContent.setChild(skillTable);
    }

    /**
     * The unlock button has two rows: the title spanning both columns, then a mithril icon next to
     * the cost label. refreshHeroPanel fills in the cost and its colour.
     */
    private void buildUnlockButton() {
        unlockCostLabel = new Label("1", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        unlockTimeLabel = new Label("1s", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        Table rightSide = new Table();
        rightSide.add(new Image(skin.getDrawable("play/icon_builders"), Scaling.fit)).size(unlockTimeLabel.getPrefHeight());
        rightSide.add(new Image(skin.getDrawable("popup/icon_time"), Scaling.fit)).size(unlockTimeLabel.getPrefHeight());

        unlockButton = new Button(skin.getDrawable("popup/button_orange"), skin.getDrawable("popup/button_orange_down"));
        unlockButton.defaults().padTop(UiUtils.scale(-2));
        // Negative top padding on the defaults and the title pulls the rows closer together inside
        // the button background.
        unlockButton.add(new Label(Localizer.getGenericString("UNLOCK"), new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white")))).colspan(2).padTop(UiUtils.scale(-6));
        unlockButton.row();
        unlockButton.add(new Image(skin.getDrawable("common/icon_mithril_small"))).height(unlockCostLabel.getPrefHeight());
        unlockButton.add(unlockCostLabel).padTop(UiUtils.scale(-8));

        // The same listener instance type is attached whenever the unlock button is created. What
        // it does is defined in UpgradeListener.
        unlockButton.addListener(new UpgradeListener(this));
    }

    /**
     * A static note with a disabled-button background. It takes no data and is chosen only when no
     * upgrade is running, the hero is awake, and currentLevel is 30.
     */
    private void buildMaxLevelNote() {
        maxLevelNote = new Table();
        maxLevelNote.setBackground(skin.getDrawable("buttons/button_disabled_w217"));
        maxLevelNote.add(new Label(Localizer.getGenericString("AT_MAX_LEVEL"), new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white"))));
    }

    /**
     * Its label text is set by refreshHeroPanel with the town center level needed to unlock the
     * hero.
     */
    private void buildLockedNote() {
        lockedNoteLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("white")));
        lockedNote = new Table();
        lockedNote.setBackground(skin.getDrawable("popup/note_bg"));
        lockedNote.add(lockedNoteLabel);
    }

    /**
     * The wake-up button has three rows: the title, a diamond cost table, and a progress bar
     * filled by refreshHeroPanel from the remaining sleep time. The cost label is a CostLabel
     * built with this window.
     */
    private void buildWakeUpButton() {
        wakeUpCostLabel = new CostLabel(this, "1", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        wakeUpProgress = new TrainingProgressBar(skin, "popup/training_progress_bg", "popup/training_progress", 1);
        wakeUpProgress.setReversed(false);
        Table costTable = new Table();
        costTable.add(new Image(skin.getDrawable("common/icon_diamond_small"))).height(wakeUpCostLabel.getPrefHeight());
        costTable.add(wakeUpCostLabel).padTop(UiUtils.scale(-6));
        wakeUpButton = new Button(skin.getDrawable("buttons/button_diamond_w217"), skin.getDrawable("buttons/button_diamond_w217_down"));
        wakeUpButton.add(new Label(Localizer.getGenericString("WAKE_UP"), new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")))).colspan(2);
        wakeUpButton.row();
        wakeUpButton.add(costTable);
        wakeUpButton.row();
        wakeUpButton.add(wakeUpProgress).colspan(2);
        wakeUpButton.debug();
        wakeUpButton.addListener(new ApplyUpgradeListener(this));
    }

    /**
     * The upgrade button has three rows: the title, the mithril icon and cost, and then the
     * builder and time icons next to the upgrade time label.
     */
    private void buildUpgradeButton() {
        upgradeCostLabel = new Label("1", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        upgradeTimeLabel = new Label("1s", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        Table rightSide = new Table();
        rightSide.add(new Image(skin.getDrawable("play/icon_builders"), Scaling.fit)).size(upgradeTimeLabel.getPrefHeight());
        rightSide.add(new Image(skin.getDrawable("popup/icon_time"), Scaling.fit)).size(upgradeTimeLabel.getPrefHeight());

        upgradeButton = new Button(skin.getDrawable("popup/button_orange"), skin.getDrawable("popup/button_orange_down"));
        upgradeButton.defaults().padTop(UiUtils.scale(-2));
        upgradeButton.add(new Label(Localizer.getGenericString("UPGRADE"), new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white")))).colspan(2).padTop(UiUtils.scale(-6));
        upgradeButton.row();
        upgradeButton.add(new Image(skin.getDrawable("common/icon_mithril_small"))).height(upgradeCostLabel.getPrefHeight()).right();
        upgradeButton.add(upgradeCostLabel).padTop(UiUtils.scale(-8));
        upgradeButton.row();
        upgradeButton.add(rightSide);
        upgradeButton.add(upgradeTimeLabel).padTop(UiUtils.scale(-4)).left();


        // The upgrade button has its own listener type, separate from the unlock button's
        // UpgradeListener.
        upgradeButton.addListener(new CompleteUpgradeListener(this));
    }

    /**
     * Its label text is set by refreshHeroPanel with the town center level needed for the next
     * upgrade.
     */
    private void buildUpgradeNote() {
        upgradeNoteLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("white")));
        upgradeNote = new Table();
        upgradeNote.setBackground(skin.getDrawable("popup/note_bg"));
        upgradeNote.add(upgradeNoteLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The check needs both a recorded entry and an end time in the future. Once the time
        // passes, the finish-now button stays until the next refresh replaces it.
        if (playerState.getBattle().getHeroUpgradeTimes().containsKey(heroType) && playerState.getBattle().getHeroUpgradeTimes().get(heroType) > ServerClock.now()) {
            // Show finish now action
            final long totalTime = UnitStats.getUpgradeTime(heroType, unitsByType.get(heroType).getLevel() + 1);
            final long currentTime = HeroActions.getRemainingUpgradeTime(heroType, game.getMainScreen().getPlayerData(), ServerClock.now());
            finishNowProgress.setDuration(totalTime, 1);
            finishNowProgress.setElapsedTime(totalTime - currentTime);
            actionSwitcher.setChild(finishNowButton);
        }
    }

    /**
     * The finish-now button is a TimerButton built with this window. Its rows are the title, a
     * diamond cost table that expands across, and a progress bar whose values act and
     * refreshHeroPanel keep updating.
     */
    private void buildFinishNowButton() {
        finishNowCostLabel = new Label("1", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
        // The cost text is left-aligned so it stays next to the diamond icon as its width changes.
        finishNowCostLabel.setAlignment(Align.left);
        finishNowProgress = new TrainingProgressBar(skin, "popup/training_progress_bg", "popup/training_progress", 1);
        finishNowProgress.setReversed(false);
        finishNowButton = new TimerButton(this, skin.getDrawable("buttons/button_diamond_w217"), skin.getDrawable("buttons/button_diamond_w217_down"));
        Table costTable = new Table();
        costTable.add(new Image(skin.getDrawable("common/icon_diamond_small"), Scaling.fit)).size(finishNowCostLabel.getPrefHeight()).padTop(UiUtils.scale(4));
        costTable.add(finishNowCostLabel).padTop(UiUtils.scale(-2));
        finishNowButton.defaults().padTop(UiUtils.scale(-2));
        finishNowButton.add(new Label(Localizer.getGenericString("FINISH_NOW"), new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white")))).colspan(2).padTop(UiUtils.scale(0));
        finishNowButton.row();
        finishNowButton.add(costTable).expandX();
        finishNowButton.row();
        finishNowButton.add(finishNowProgress).colspan(2);
        finishNowButton.addListener(new InfoPopupListener(this));
    }

    /**
     * Builds the hero info panel. The name and level go into the popup's innerTable title area,
     * and the DPS and HP bars, stats box and actionSwitcher go into heroInfoTable.
     */
    private void buildInfoTable() {
        levelLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("poup_yellow")));
        // Both bars are created with 0 and 100 as their last range arguments. refreshHeroPanel
        // then supplies current, next and maximum values through setValues.
        dpsBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("DAMAGE_PER_SECOND"), false);
        hpBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("HIT_POINTS"), false);
        actionSwitcher = new PrefSizeWrapper();
        LabelStyle dark = new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown"));
        LabelStyle light = new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_light_brown"));
        skillLevelLabel = new Label("", dark);
        skillLevelLabel.setAlignment(Align.center);
        reviveTimeLabel = new Label("", dark);
        damageTypeLabel = new Label("", dark);
        targetsLabel = new Label("", dark);
        movementSpeedLabel = new Label("", dark);

        // innerTable belongs to the parent popup, so the title stays outside the scroll pane and
        // does not change when the panels are swapped.
        Table titleTable = innerTable;
        titleTable.add(heroNameLabel).expand();
        titleTable.row();
        titleTable.add(levelLabel);
        Table bars = new Table();
        // Default negative top padding pulls the bar rows together, and each icon gets +15 top
        // padding to line it up with its bar.
        bars.defaults().padTop(UiUtils.scale(-10));

        bars.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
        bars.add(dpsBar);
        bars.row();
        bars.add(new Image(skin.getDrawable("popup/icon_hp"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
        bars.add(hpBar);


        Table skillSpacer = new Table();
        Button abilityInfo = new Button(skin.getDrawable("popup/button_info"), skin.getDrawable("popup/button_info_down"));
        // The small info button next to the skill label carries HeroWindowRefreshListener.
        abilityInfo.addListener(new HeroWindowRefreshListener(this));
        skillSpacer.add(skillLevelLabel);
        skillSpacer.add(abilityInfo).size(UiUtils.scale(15)).padLeft(UiUtils.scale(5));

        Table statsTable = new Table();
        Drawable statsBar = skin.getDrawable("popup/stats_bar");
        // The Stack draws a stretched background image under the stats table. The stats table's
        // preferred size, measured below, sets the box size.
        Stack statsStack = new Stack();
        statsStack.add(new Image(skin.getDrawable("popup/attacked_by_bg"), Scaling.stretch));
        statsStack.add(statsTable);
        statsTable.add(new Label(Localizer.getGenericString("INFO_HERO_ABILITY"), light));
        statsTable.add(skillSpacer);
        statsTable.row();
        // Each stats_bar image spans both columns as a separator between label rows.
        statsTable.add(new Image(statsBar)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_REVIVE_TIME"), light));
        statsTable.add(reviveTimeLabel);
        statsTable.row();
        statsTable.add(new Image(statsBar)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_DAMAGE_TYPE"), light));
        statsTable.add(damageTypeLabel);
        statsTable.row();
        statsTable.add(new Image(statsBar)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_TARGETS"), light));
        statsTable.add(targetsLabel);
        statsTable.row();
        statsTable.add(new Image(statsBar)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_MOVEMENT_SPEED"), light));
        statsTable.add(movementSpeedLabel);

        heroInfoTable = new Table();
        heroInfoTable.add(bars);
        heroInfoTable.row();
        // The box is sized from the table's preferred size. For example, a 200 by 100 preferred
        // size gives 250 by 110, leaving a margin around the rows.
        heroInfoTable.add(statsStack).height(statsTable.getPrefHeight() * 1.1f).width(statsTable.getPrefWidth() * 1.25f).padTop(UiUtils.scale(10));
        heroInfoTable.row();
        // The action area sits under the stats box. Its content is whichever widget actionSwitcher
        // holds.
        heroInfoTable.add(actionSwitcher).padTop(UiUtils.scale(5));
        heroInfoTable.row();
        // An empty expanding cell pushes the rows above it to the top of the scroll area.
        heroInfoTable.add().expand();
    }

    /**
     * Builds the ability panel. Optional rows sit in cells kept as fields, so showHeroStats can
     * collapse them for each hero type.
     */
    private void buildSkillTable() {
        LabelStyle light = new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_light_brown"));
        summonIcon = new Image();
        damageBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_BONUS_DAMAGE"), false);
        speedBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_BONUS_SPEED"), false);
        durationBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_DURATION"), false);
        // The duration bar values are whole seconds, hence the "s" suffix.
        durationBar.setSuffix("s");
        unitsBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_NUM_UNITS"), false);
        healBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_BONUS_HEALTH"), false);
        ironBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("SKILL_IRON_COST"), false);
        durationLabel = new Label("10s", new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")));

        Table bars = new Table();
        bars.defaults().padTop(UiUtils.scale(-10));

        bars.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        bars.add(damageBar);
        bars.row();
        bars.add(new Image(skin.getDrawable("popup/icon_speed"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        bars.add(speedBar);

        Table durationTable = new Table();
        durationTable.defaults().expandX();
        durationTable.add(new Image(skin.getDrawable("popup/icon_time"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        durationTable.add(durationBar);

        Table skillBars = new Table();
        skillBars.defaults().padTop(UiUtils.scale(-10));
        // The damage and speed bars share one nested table, so ignoring damageCell hides both at
        // once. padTop(0) overrides the -10 default for the first row.
        damageCell = skillBars.add(bars).colspan(2).padTop(0);
        skillBars.row();
        // Only the duration bar sits in this cell, so frost mage and sniper show it while captain
        // and other types collapse it.
        durationCell = skillBars.add(durationTable).colspan(2);
        skillBars.row();
        skillBars.add(new Image(skin.getDrawable("popup/icon_units"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        skillBars.add(unitsBar);
        skillBars.row();
        skillBars.add(new Image(skin.getDrawable("popup/icon_heal"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        skillBars.add(healBar);
        skillBars.row();
        skillBars.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f)).size(iconSize);
        skillBars.add(ironBar);





        Table summonTable = new Table();
        Drawable statsBar = skin.getDrawable("popup/stats_bar");
        Stack statsStack = new Stack();
        statsStack.add(new Image(skin.getDrawable("popup/attacked_by_bg"), Scaling.stretch));
        statsStack.add(summonTable);

        // Summon table
        Table duration = new Table();
        duration.add(new Image(statsBar)).colspan(2);
        duration.row();
        duration.add(new Label(Localizer.getGenericString("SKILL_DURATION"), light)).expandX();
        duration.add(durationLabel).expandX();
        // The summon box holds the summoned-unit label and icon on the first row. A separator and
        // duration row below it can be collapsed.
        summonTable.add(new Label(Localizer.getGenericString("SKILL_SUMMONED_UNIT"), light)).expandX();
        summonTable.add(summonIcon).size(UiUtils.scale(35)).expandX();
        summonTable.row();
        // Kept so showHeroStats can collapse the summon duration row for every type except
        // captain.
        summonDurationCell = summonTable.add(duration).colspan(2).expandX().fillX();


        skillTable = new Table();
        skillTable.add(skillBars);
        skillTable.row();
        // Uses the same sizing as the info panel's stats box: 1.25 times the preferred width and
        // 1.1 times the preferred height.
        skillTable.add(statsStack).height(summonTable.getPrefHeight() * 1.1f).width(summonTable.getPrefWidth() * 1.25f).padTop(UiUtils.scale(10));
        skillTable.row();
        // The expanding cell pushes the skill rows to the top.
        skillTable.add().expandY().fillY();
    }

    /**
     * Maps the three heroes with a named ability to its localized title. Any other type gets an
     * empty string, which leaves the name label blank on the skill panel.
     */
    private String abilityName(UnitType type) {
        switch(type) {
            case HERO_CAPTAIN: return Localizer.getGenericString("HERO_ABILITY_CHARGE");
            case HERO_FROST_MAGE: return Localizer.getGenericString("HERO_ABILITY_FROSTBITE");
            case HERO_SNIPER: return Localizer.getGenericString("HERO_ABILITY_HIDE");
            default: return "";
        }
    }
}
