/*
 * Builds and runs the full-screen modal results screen shown after a battle: star rating, damage
 * percentage, looted gold, iron and mithril, the trophy or diamond change, lost or used units, and
 * optional reward panels. Every constructor funnels into init, which copies the battle values into
 * fields and then calls buildUi once. buildUi also puts a black backdrop, a rotating sunburst on
 * victory and a group of falling reward icons into the caller's parent group, outside the dialog
 * itself. show adds the dialog to a stage, starts victory sounds and bumps a stored win counter.
 * draw then animates the backdrop every frame and folds the reward panels' counted-down amounts
 * into the gold and iron labels, while leaveResults and close take the screen down.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

public class BattleResultsDialog extends Window {
    /**
     * One shared formatter built with the default locale pattern; every reward and unit count
     * label goes through it after being cut to a whole number.
     */
    protected static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * The league and daily bonus amounts below are snapshots of what the two reward panels start
     * with; draw subtracts each panel's live displayed value from them to learn how much has been
     * counted so far.
     */
    private int leagueIron;
    private int leagueMithril;
    private int dailyBonusGold;
    private int dailyBonusIron;
    private int dailyBonusMithril;
    /**
     * The two multipliers are used only for the rune count: the first when firstWin is set, the
     * second otherwise, each times the star count.
     */
    private int goldMultiplier;
    private int ironMultiplier;
    private int bonusReward;
    private int starCount;
    Image arrowImage;
    /**
     * Number of falling icons created once in buildUi from computeDropCount; the same images are
     * recycled by draw, so the count never changes afterwards.
     */
    private int dropCount;
    private List<UnitSummaryMessage> unitLosses;
    public Label ironLabel;
    public Label goldLabel;
    public Label mithrilLabel;
    MainGame game;
    private Battlefield battleResult;
    private String opponentName;
    private boolean victory;
    private Sound victorySound;
    private Image sunburstImage;
    private Image blackBgImage;
    private Group parentGroup;
    private Skin skin;
    /**
     * Each float total is the looted amount plus the battle's bonus amount, set in init before
     * buildUi reads it.
     */
    private float goldReward;
    private float ironReward;
    private float mithrilReward;
    private int essenceReward;
    private Group dropGroup;
    /**
     * A value of -1 switches the trophy area to honor change or spar notice; any other value is
     * shown as a diamond count, and values at or below zero also stop diamonds from falling.
     */
    private int diamondReward;
    private boolean skirmish;
    private RewardPanel ownMeter;
    private RewardPanel enemyMeter;
    private int leagueGold;
    /**
     * Set only by the leaderboard constructor before init runs, so buildUi can see it; stays null
     * otherwise and then no hero row is shown.
     */
    private HeroResultCard heroCard = null;
    /**
     * Guards maybeShowRatingPrompt so one dialog opens the rating prompt at most once.
     */
    private boolean ratingPromptShown = false;
    private Random random = new Random();
    /**
     * Every falling icon made by spawnDropIcon; draw moves and wraps each of them each frame.
     */
    private List<Image> droppedImages = new ArrayList<>();
    private boolean replay = false;
    /**
     * Set only by the leaderboard constructor when its start time matches the event start; it
     * picks which multiplier the rune count uses.
     */
    private boolean firstWin;

    public BattleResultsDialog(Skin skin, MainGame game, Battlefield battleResult, String opponentName, Group parentGroup, int diamondReward, boolean skirmish, List<UnitSummaryMessage> unitLosses, int goldMultiplier, int ironMultiplier) {
        super("", skin);
        // The rune bonus for this path is read from the current city state rather than passed in,
        // and replay is always false.
        init(skin, game, battleResult, opponentName, parentGroup, diamondReward, skirmish, unitLosses, false, goldMultiplier, ironMultiplier, MonolithRewards.getRuneBonus(game.getCityState()));
    }

    public BattleResultsDialog(Skin skin, MainGame game, Battlefield battleResult, String opponentName, Group parentGroup, int diamondReward, boolean skirmish, List<UnitSummaryMessage> unitLosses, boolean isReplay, int goldMultiplier, int ironMultiplier, int bonusReward) {
        super("", skin);
        init(skin, game, battleResult, opponentName, parentGroup, diamondReward, skirmish, unitLosses, isReplay, goldMultiplier, ironMultiplier, bonusReward);
    }

    public BattleResultsDialog(FallbackSkin skin, MainGame game, Battlefield battleResult, PlayerState opponent, long leaderboardStartTime, Group parentGroup, int diamondReward, boolean skirmish, List<UnitSummaryMessage> unitLosses, int goldMultiplier, int ironMultiplier, int bonusReward) {
        super("", skin);
        // A hero card is made only when the leaderboard start equals a positive event start and at
        // least one star was won; firstWin below needs only the matching start times. Both must be
        // set before init, since buildUi reads them.
        long monolithTime = game.getCityState().getEventStartTime();
        if (leaderboardStartTime == monolithTime && monolithTime > 0 && battleResult.getStars() > 0) {
            this.heroCard = new HeroResultCard(skin, opponent, battleResult.getStars());
        }
        if (leaderboardStartTime == monolithTime && monolithTime > 0) {
            this.firstWin = true;
        }
        // The opponent's name is taken from the player state, so opponent must not be null here.
        init(skin, game, battleResult, opponent.getName(), parentGroup, diamondReward, skirmish, unitLosses, false, goldMultiplier, ironMultiplier, bonusReward);
    }

    private void init(Skin skin, MainGame game, Battlefield battleResult, String opponentName, Group parentGroup, int diamondReward, boolean skirmish, List<UnitSummaryMessage> unitLosses, boolean isReplay, int goldMultiplier, int ironMultiplier, int bonusReward) {
        this.replay = isReplay;
        this.game = game;
        this.battleResult = battleResult;
        this.opponentName = opponentName;
        this.parentGroup = parentGroup;
        this.skin = skin;
        this.diamondReward = diamondReward;
        this.skirmish = skirmish;
        this.unitLosses = unitLosses;
        this.goldMultiplier = goldMultiplier;
        this.ironMultiplier = ironMultiplier;
        this.bonusReward = bonusReward;
        // The star count and the loot totals must be stored before buildUi, because both the drop
        // count and the reward labels are derived from them.
        this.starCount = battleResult.getStars();
        this.goldReward = (float) (battleResult.getGoldLooted() + battleResult.getBonusGold());
        this.ironReward = (float) (battleResult.getIronLooted() + battleResult.getBonusIron());
        this.mithrilReward = (float) (battleResult.getMithrilLooted() + battleResult.getBonusMithril());
        this.essenceReward = battleResult.getEssence();
        buildUi(skin);
    }

    private void buildUi(Skin skin) {
        setModal(true);
        setTitle("");
        setFillParent(true);
        // The results background drawable is added to the layout later, but its min height and
        // width are read first to size the stars, rewards and unit rows.
        Drawable resultsDrawable = DrawableFactory.loadDrawable(skin, "results_bg");
        Drawable victoryCoinsDrawable = DrawableFactory.loadDrawable(skin, "victory_pile");
        Drawable sunburstDrawable = null;
        Stack topStack = new Stack();
        Table starsTable = new Table();
        this.victory = false;
        int starCount = this.battleResult.getStars();
        // Any star counts as a victory, e.g. 2 stars loads the "results_star2" image and also
        // loads the sunburst; zero stars leaves victory false and sunburstDrawable null.
        if (starCount > 0) {
            Image starImage = new Image(skin.getDrawable("battle/results_star" + starCount), Scaling.none);
            starsTable.add(starImage).expand().bottom().padBottom(resultsDrawable.getMinHeight() - starImage.getPrefHeight());
            this.victory = true;
            sunburstDrawable = DrawableFactory.loadDrawable(skin, "results_victory_sunburst");
        }
        // This image is never added to the layout; only its preferred height is read to place the
        // damage label.
        Image glowImage = new Image(skin.getDrawable("battle/results_star3"));
        // The backdrop and sunburst are added to the parent group, not to this window, which is
        // why close has to hide them separately.
        this.blackBgImage = new Image(skin.getDrawable("popup/blackbg"));
        this.blackBgImage.setWidth((float) Gdx.graphics.getWidth());
        this.blackBgImage.setHeight((float) Gdx.graphics.getHeight());
        this.parentGroup.addActor(this.blackBgImage);
        if (this.victory) {
            this.sunburstImage = new Image(sunburstDrawable);
            // Growing to the screen width and then to the height leaves the image at least as
            // large as the screen, so centering it with an origin in the middle lets draw spin it
            // without showing corners.
            ArtPaths.growToFit(this.sunburstImage, (float) Gdx.graphics.getWidth());
            ArtPaths.growToFit(this.sunburstImage, (float) Gdx.graphics.getHeight());
            this.sunburstImage.setX(((float) Gdx.graphics.getWidth() - this.sunburstImage.getWidth()) / 2.0f);
            this.sunburstImage.setY(((float) Gdx.graphics.getHeight() - this.sunburstImage.getHeight()) / 2.0f);
            this.sunburstImage.setOrigin(this.sunburstImage.getWidth() / 2.0f, this.sunburstImage.getHeight() / 2.0f);
            this.parentGroup.addActor(this.sunburstImage);
        }
        // The drop group is added after the sunburst, so the falling icons are drawn on top of it.
        this.dropGroup = new Group();
        this.parentGroup.addActor(this.dropGroup);
        this.dropCount = computeDropCount();
        for (int i = 0; i < this.dropCount; i++) {
            spawnDropIcon(false);
        }
        Table background = new Table();
        Table table = new Table().padBottom(UiUtils.scale(5.0f));
        Stack rewardStack = new Stack();
        rewardStack.add(table);
        Table leagueRow = new Table();
        Table bonusRow = new Table();
        Table heroRow = new Table();
        // The league panel is built and its starting amounts recorded even when its row is never
        // shown, because draw reads this panel every frame.
        this.ownMeter = new RewardPanel(skin, this.battleResult.getLeagueGold(), this.battleResult.getLeagueIron(), this.battleResult.getLeagueMithril(), this.game.getCityState().isVip(), this.game, new DismissPopupCallback(this));
        this.leagueGold = this.battleResult.getLeagueGold();
        this.leagueIron = this.battleResult.getLeagueIron();
        this.leagueMithril = this.battleResult.getLeagueMithril();
        // A negative right pad of 80% of the panel's width pushes most of it past the right edge
        // of its row; the same offset is used for the bonus and hero rows.
        leagueRow.add(this.ownMeter).expand().right().padRight((-this.ownMeter.getPrefWidth()) * 0.8f);
        leagueRow.setVisible(false);
        int bonusGold = this.battleResult.getDailyBonus();
        int bonusIron = this.battleResult.getDailyBonusIron();
        int bonusMithril = this.battleResult.getDailyBonusMithril();
        long cooldown;
        // A paid daily bonus means no cooldown; otherwise the cooldown is the fixed period minus
        // the time since the last bonus, converted to client time. For example, a 24 h period with
        // 20 h elapsed leaves 4 h.
        if (bonusGold > 0) {
            cooldown = 0;
        } else {
            cooldown = BuildingTimings.DAILY_BONUS_COOLDOWN - (System.currentTimeMillis() - ServerClock.toClientTime(game.getCityState().getLastDailyBonusTime()));
        }
        // With fewer than two stars the panel shows, for all three resources, the single amount
        // that BuildingTimings gives for the city's level instead of the battle's values.
        if (this.battleResult.getStars() < 2) {
            bonusMithril = BuildingTimings.getDailyBonus(game.getMainScreen().getCity().getLevel());
            bonusIron = bonusMithril;
            bonusGold = bonusMithril;
        }
        this.enemyMeter = new RewardPanel(skin, bonusGold, bonusIron, bonusMithril, cooldown, this.battleResult.getStars() > 1, this.battleResult.getWinRank());
        this.dailyBonusGold = bonusGold;
        this.dailyBonusIron = bonusIron;
        this.dailyBonusMithril = bonusMithril;
        bonusRow.add(this.enemyMeter).expand().right().padRight((-this.enemyMeter.getPrefWidth()) * 0.8f);
        bonusRow.setVisible(false);
        if (this.heroCard != null) {
            heroRow.add(this.heroCard).expand().right().padRight((-this.heroCard.getPrefWidth()) * 0.8f);
        }
        heroRow.setVisible(false);
        List<WidgetGroup> rewardRows = new LinkedList<>();
        // Reward rows appear only after the tutorial and never in a skirmish. A replay shows only
        // the league row and only for VIP players; a normal battle always shows the daily bonus
        // row.
        if (TutorialManager.isTutorialComplete(this.game) && !skirmish) {
            if (this.replay) {
                if (this.game.getCityState().isVip()) {
                    rewardRows.add(leagueRow);
                    animateRewardRows(rewardStack, rewardRows);
                }
            } else {
                // Sum of league gold, iron and mithril; a zero sum keeps the league row out of the
                // list.
                int heldTrophies = ((this.battleResult.getLeagueGold() + this.battleResult.getLeagueIron()) + this.battleResult.getLeagueMithril());
                rewardRows.add(bonusRow);
                if (this.game.getCityState().isVip()) {
                    // For VIP players the league row is put first so it slides in before the bonus
                    // row; other players get it after the bonus row, one time in five on average.
                    if (heldTrophies > 0) {
                        rewardRows.add(0, leagueRow);
                    }
                } else if (heldTrophies > 0 && Math.random() < 0.2f) {
                    rewardRows.add(leagueRow);
                }
                if (this.heroCard != null) {
                    rewardRows.add(heroRow);
                }
                animateRewardRows(rewardStack, rewardRows);
            }
        }
        Table innerUnitTable = new Table();
        Table unitTable = new Table();
        ScrollPane scrollPane = new ScrollPane(innerUnitTable);
        scrollPane.setScrollingDisabled(false, true);
        background.add().expandY();
        background.row();
        background.add(rewardStack).padLeft(30.0f).padRight(30.0f).padTop(UiUtils.scale(20.0f)).width(resultsDrawable.getMinHeight());
        background.row();
        // With losses the unit header spans one column per lost unit type; with none it is just
        // padded in from the left.
        if (this.unitLosses.size() > 0) {
            background.add(unitTable).colspan(this.unitLosses.size());
        } else {
            background.add(unitTable).padLeft(UiUtils.scale(50.0f));
        }
        background.row();
        background.add(scrollPane).width(resultsDrawable.getMinWidth() * 0.835f).padBottom(UiUtils.scale(5.0f));
        background.row();
        Table overlayUi = new Table();
        // Destruction is a fraction cut to a whole percent, e.g. 0.876 shows as 87%.
        Label descriptionLabel = new Label(Localizer.getGenericString("BATTLE_OUTCOME_DAMAGE") + '\n' + (((int) (this.battleResult.getDestruction() * 100.0f)) + "%"), new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        descriptionLabel.setAlignment(Align.center, Align.center);
        // The label is lifted by the background's height less half its own height and half the
        // star image's height, placing it inside the star artwork.
        overlayUi.add(descriptionLabel).expand().bottom().padBottom((resultsDrawable.getMinHeight() - (descriptionLabel.getPrefHeight() / 2.0f)) - (glowImage.getPrefHeight() / 2.0f));
        Table playerTable = new Table();
        String headerText = this.skirmish ? Localizer.getGenericString("BATTLE_OUTCOME_SKIRMISH_HEADER") : Localizer.getGenericString("BATTLE_OUTCOME_FROM_HEADER");
        Label fromHeader = new Label(headerText, skin, "battle-outcome-player");
        fromHeader.setColor(skin.getColor("tan"));
        playerTable.add(fromHeader);
        playerTable.add(new Label(opponentName, skin, "battle-outcome-player")).padLeft(10.0f);
        table.add().expandY();
        table.row();
        table.add(playerTable).center().colspan(3);
        table.row();
        Table trophyColumn = new Table();
        Stack trophyStack = new Stack();
        trophyColumn.add(trophyStack);
        // The medal backdrop is shown only outside skirmishes, under either the honor change or
        // the diamond count.
        if (!this.skirmish) {
            trophyStack.add(new Image(skin.getDrawable("battle/results_medalsbg_won")));
        }
        Table trophyTable = new Table();
        if (this.diamondReward == -1) {
            if (this.skirmish) {
                Table sparDisabledTable = new Table();
                sparDisabledTable.add(new Image(skin.getDrawable("popup/battlelog_icon_spar")));
                Table sparDisabledTitleTable = new Table();
                Label sparDisabledTitleLabel = new Label(Localizer.getGenericString("SPAR_LABEL"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("diamond-blue")));
                sparDisabledTitleTable.add(sparDisabledTitleLabel).expandX();
                sparDisabledTitleTable.row();
                Label sparWarningLabel = new Label(Localizer.getGenericString("SPAR_WARNING"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
                sparWarningLabel.setWrap(true);
                sparWarningLabel.setAlignment(Align.center);
                sparDisabledTitleTable.add(sparWarningLabel).width(sparDisabledTitleLabel.getPrefWidth() * 1.8f);
                sparDisabledTable.add(sparDisabledTitleTable).expandX();
                trophyStack.add(sparDisabledTable);
            } else {
                // Positive changes get a "+" prefix; a negative value already carries its minus
                // sign, and zero shows as "0".
                int trophiesAdded = this.battleResult.getHonorChange();
                String trophyPrefix = "";
                if (trophiesAdded > 0) {
                    trophyPrefix = "+";
                }
                trophyTable.add(new Label(trophyPrefix + trophiesAdded, skin, "battle-outcome-medals"));
                trophyTable.row();
                trophyTable.add(new Image(skin.getDrawable("play/icon_honor"))).expand().bottom().padBottom(5.0f);
                trophyStack.add(trophyTable);
            }
        } else {
            trophyTable.add(new Label(String.valueOf(this.diamondReward), skin, "battle-outcome-medals"));
            trophyTable.row();
            trophyTable.add(new Image(skin.getDrawable("common/icon_diamond_large"))).expand().bottom().padBottom(5.0f);
            trophyStack.add(trophyTable);
        }
        Table rewardTable = new Table();
        Drawable borderDrawable = this.skirmish ? skin.getDrawable("battle/results_break_short") : skin.getDrawable("battle/results_break");
        LabelStyle rewardLabelStyle = new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white"));
        rewardTable.add(new Image(borderDrawable)).colspan(2);
        rewardTable.row();
        Image goldIcon = this.skirmish ? new Image(skin.getDrawable("common/icon_coin_large_disabled")) : new Image(skin.getDrawable("battle/gold_noshadow"));
        // Starting values for the gold and iron labels; draw may later rewrite them with panel
        // amounts added.
        this.goldLabel = new Label(numberFormat.format((long) ((int) this.goldReward)), rewardLabelStyle);
        rewardTable.add(goldIcon).size(this.goldLabel.getPrefHeight()).colspan(1);
        rewardTable.add(this.goldLabel).left().colspan(1);
        rewardTable.row();
        rewardTable.add(new Image(borderDrawable)).colspan(2);
        rewardTable.row();
        Image xpIcon = this.skirmish ? new Image(skin.getDrawable("common/icon_iron_large_disabled")) : new Image(skin.getDrawable("battle/iron_noshadow"));
        this.ironLabel = new Label(numberFormat.format((long) ((int) this.ironReward)), rewardLabelStyle);
        rewardTable.add(xpIcon).size(this.ironLabel.getPrefHeight()).colspan(1);
        rewardTable.add(this.ironLabel).left().colspan(1);
        rewardTable.row();
        // The mithril row and mithrilLabel exist only when some mithril was won; otherwise
        // mithrilLabel stays null.
        if (this.mithrilReward > 0.0f) {
            Drawable fluxDrawable = skin.getDrawable("common/icon_mithril_large");
            if (this.skirmish) {
                fluxDrawable = skin.getDrawable("common/icon_mithril_large_disabled");
            }
            Image fluxImage = new Image(fluxDrawable);
            this.mithrilLabel = new Label(numberFormat.format((long) ((int) this.mithrilReward)), rewardLabelStyle);
            rewardTable.add(new Image(borderDrawable)).colspan(2);
            rewardTable.row();
            rewardTable.add(fluxImage).size(this.mithrilLabel.getPrefHeight()).colspan(1);
            rewardTable.add(this.mithrilLabel).left().colspan(1);
            rewardTable.row();
        }
        rewardTable.add(new Image(borderDrawable)).colspan(2);
        table.add(trophyColumn).center();
        table.add(rewardTable).right();
        table.row();
        String statusHeader = this.skirmish ? Localizer.getGenericString("BATTLE_OUTCOME_UNITS_USED") : Localizer.getGenericString("BATTLE_OUTCOME_UNITS_LOST");
        int totalUnitCount = 0;
        // Sums the count of every lost or used unit entry, e.g. 3 archers and 2 knights give 5.
        for (UnitSummaryMessage unit : this.unitLosses) {
            totalUnitCount += unit.count.intValue();
        }
        unitTable.add(new Label(statusHeader, new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("soft-red"))));
        unitTable.add(new Label(numberFormat.format((long) totalUnitCount), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("soft-red")))).padLeft(10.0f);
        TextButton okButton = new TextButton(Localizer.getGenericString("BATTLE_RETURN_HOME"), skin, "orange_button");
        okButton.addListener(new PopupCloseListener(this));
        // The arrow is created and animated only while the tutorial is running: it sways 10 units
        // right and back every second, forever.
        if (!TutorialManager.isTutorialComplete(this.game)) {
            this.arrowImage = new Image(skin.getDrawable("tutorial/tutorial_arrow"));
            this.arrowImage.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(10.0f, 0.0f, 0.5f), Actions.moveBy(-10.0f, 0.0f, 0.5f))));
            this.arrowImage.setSize(UiUtils.scale(30.0f), UiUtils.scale(30.0f));
            this.arrowImage.setOrigin(this.arrowImage.getWidth() / 2.0f, this.arrowImage.getHeight() / 2.0f);
            this.arrowImage.setRotation(-90.0f);
        }
        // One factory with the player's kingdom flag is shared by every unit card.
        UnitIcon portraitFactory = new UnitIcon(skin, this.game.getCityState().getKingdomFlag(), true);
        portraitFactory.setFlagScale(0.86f);
        for (UnitSummaryMessage unit : this.unitLosses) {
            innerUnitTable.add(new UnitResultCard(skin, unit, portraitFactory, this.skirmish)).padLeft(UiUtils.scale(2.0f)).padRight(UiUtils.scale(2.0f));
        }
        Table buttonRow = new ButtonLabelTable(this, okButton);
        Table buttonLeft = new Table();
        Cell buttonLeftCell = buttonRow.add(buttonLeft);
        buttonRow.add(okButton);
        background.add(buttonRow);
        Table confetti = new Table();
        confetti.add(new Image(resultsDrawable)).expand().bottom();
        Table confettiTable = new Table();
        confettiTable.add(background).expand().bottom();
        int cachedEssence;
        // The rune count is stars times the chosen multiplier, plus the bonus reward when at least
        // two stars were won and the rune boost is active. For example, 3 stars with a multiplier
        // of 4 gives 12, and a bonus of 5 makes 17.
        if (this.firstWin) {
            cachedEssence = this.starCount * goldMultiplier;
        } else {
            cachedEssence = this.starCount * ironMultiplier;
        }
        if (this.starCount >= 2 && BuildingTimings.hasRuneBoost(game.getCityState())) {
            cachedEssence += this.bonusReward;
        }
        Table cachedEssenceTable = new Table();
        cachedEssenceTable.add(new Image(skin.getDrawable("perks/icon_rune"), Scaling.fit)).size(UiUtils.scale(30.0f));
        Label cachedEssenceLabel = new Label("+" + cachedEssence, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        cachedEssenceTable.add(cachedEssenceLabel);
        Table essenceTable = new Table();
        essenceTable.add(new Image(skin.getDrawable("artifacts/icon_essence"), Scaling.fit)).size(UiUtils.scale(30.0f));
        Label essenceLabel = new Label("+" + this.essenceReward, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        essenceTable.add(essenceLabel);
        // The rune amount appears next to the button only for a city with a monolith, a positive
        // rune count and a positive rune rate; the essence amount only after a win with positive
        // essence. Either one pads the left cell away from the button.
        if (this.game.getCityState().getMonolithId() > 0 && cachedEssence > 0 && MonolithRewards.getRuneRate(this.game.getCityState().getMonolithLevel()) > 0) {
            buttonLeft.add(cachedEssenceTable);
            buttonLeftCell.padRight(UiUtils.scale(8.0f));
        }
        if (this.starCount > 0 && this.essenceReward > 0) {
            buttonLeft.add(essenceTable);
            buttonLeftCell.padRight(UiUtils.scale(8.0f));
        }
        // Stack order sets drawing order: background art first, then stars, then the damage label,
        // then the content table on top.
        Stack outerStack = new Stack();
        outerStack.add(confetti);
        outerStack.add(starsTable);
        outerStack.add(overlayUi);
        outerStack.add(confettiTable);
        Table stackTable = new Table();
        stackTable.add(outerStack).expand().fillX().bottom();
        Drawable bannerDrawable = skin.getDrawable(this.victory ? "battle/results_victory" : "battle/results_lost");
        Table bannerTable = new Table();
        // The victory or defeat banner sits 78% of the results stack's height above the bottom.
        bannerTable.add(new Image(bannerDrawable)).expand().bottom().padBottom(outerStack.getPrefHeight() * 0.78f);
        Table bannerContainer = new Table();
        if (this.victory && !this.skirmish) {
            bannerContainer.add(new Image(victoryCoinsDrawable)).expand().bottom();
        }
        topStack.add(bannerContainer);
        topStack.add(bannerTable);
        topStack.add(stackTable);
        add(topStack).expand().fill();
        // The looping sound is only fetched here when sound is on; show starts it, and close stops
        // it.
        if (this.victory) {
            if (this.game.getAudioSettings().isSoundEnabled()) {
                this.victorySound = this.game.getAssets().getSound(SoundEffect.VICTORY_LOOP, null);
            }
            this.game.getMainScreen().onVictory();
        }
        // The dialog gets keyboard focus in show, so this listener receives the back key.
        addListener(new BackKeyListener(this));
    }

    /**
     * Adds each row to the same stack and validates it so the rows have their final laid-out
     * positions, which are saved before any row is moved.
     */
    private void animateRewardRows(Stack stack, List<WidgetGroup> rows) {
        for (WidgetGroup row : rows) {
            stack.add(row);
        }
        stack.validate();
        float[] childXs = new float[rows.size()];
        int idx = 0;
        for (WidgetGroup row : rows) {
            int idx2 = idx + 1;
            childXs[idx] = row.getX();
            idx = idx2;
        }
        // Row n starts n times 5 s after the first: it jumps right by half the stage width, turns
        // visible and slides back to its saved x over 0.5 s. With three rows they start at 0, 5
        // and 10 s, and the first fades out from 5.5 to 6.0 s.
        float dur = 0.0f;
        int rowIndex = 0;
        for (WidgetGroup row : rows) {
            // every row but the last slides in, stays for a while, then fades out
            if (rowIndex != rows.size() - 1) {
                row.addAction(Actions.sequence(Actions.delay(0.0f + dur), Actions.moveBy(this.game.getStage().getWidth() / 2.0f, 0.0f), Actions.visible(true), Actions.moveTo(childXs[rowIndex], row.getY(), 0.5f, Interpolation.exp10In), Actions.delay(5.0f), Actions.fadeOut(0.5f)));
            } else {
                row.addAction(Actions.sequence(Actions.delay(0.0f + dur), Actions.moveBy(this.game.getStage().getWidth() / 2.0f, 0.0f), Actions.visible(true), Actions.moveTo(childXs[rowIndex], row.getY(), 0.5f, Interpolation.exp10In)));
            }
            dur += 5.0f;
            rowIndex++;
        }
    }

    /**
     * Removes the dialog from the current BaseScreen, if that is the screen, and then from its
     * parent, stops the victory loop, and hides the backdrop and sunburst that live in the parent
     * group.
     */
    public final void close() {
        if (!(this.game.getScreen() == null || !(this.game.getScreen() instanceof BaseScreen))) {
            ((BaseScreen) this.game.getScreen()).removeActor(this);
        }
        addAction(Actions.removeActor());
        if (this.victorySound != null) {
            this.victorySound.stop();
        }
        if (this.sunburstImage != null) {
            this.sunburstImage.setVisible(false);
        }
        if (this.blackBgImage != null) {
            this.blackBgImage.setVisible(false);
        }
    }

    /**
     * If a rating prompt opens, this returns without closing. Otherwise the dialog closes, the
     * main screen is refreshed while the tutorial step is before DEPLOY_WIZARDS and once more for
     * each of the two named steps, and then the load screen is shown.
     */
    public void leaveResults() {
        if (!maybeShowRatingPrompt()) {
            close();
            while (TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, this.game.getGameSession().tutorialStep)) {
                this.game.refreshMainScreen();
            }
            if (this.game.getGameSession().tutorialStep == TutorialStep.DEPLOY_WIZARDS) {
                this.game.refreshMainScreen();
            }
            if (this.game.getGameSession().tutorialStep == TutorialStep.ATTACK_INTRO) {
                this.game.refreshMainScreen();
            }
            this.game.showLoadScreen(false);
        }
    }

    /**
     * pack sizes the window before it is added; keyboard and scroll focus let the back key and
     * scrolling reach it.
     */
    public void show(Stage stage) {
        pack();
        stage.addActor(this);
        stage.setKeyboardFocus(this);
        stage.setScrollFocus(this);
        if (!(this.game.getScreen() == null || !(this.game.getScreen() instanceof BaseScreen))) {
            ((BaseScreen) this.game.getScreen()).addActor(this);
        }
        if (this.victory) {
            this.game.getAudioSettings().playSound(SoundEffect.VICTORY);
            if (this.victorySound != null) {
                this.victorySound.loop();
            }
            // The daily bonus sound depends on the battle's real daily bonus, not on the
            // level-based amount shown for fewer than two stars.
            if (this.battleResult.getDailyBonus() > 0) {
                this.game.getAudioSettings().playSound(SoundEffect.DAILY_BONUS);
            }
            // Every shown victory adds one to the stored win count, which starts from 0 when the
            // key is missing; flush writes it out at once. maybeShowRatingPrompt reads the same
            // key, so this must run before leaving.
            Preferences prefs = Gdx.app.getPreferences("notification_prefs");
            prefs.putInteger("winCount", prefs.getInteger("winCount") + 1);
            prefs.flush();
        }
    }

    /**
     * Returns true only when it opens the prompt, which happens after the tutorial, on a victory,
     * at most once per dialog, when the win count is a multiple of 5, e.g. the 5th or 10th win,
     * and the player has not rated the app.
     */
    private boolean maybeShowRatingPrompt() {
        if (!TutorialManager.isTutorialComplete(this.game) || this.ratingPromptShown || !this.victory) {
            return false;
        }
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        int winCount = prefs.getInteger("winCount");
        if (winCount % 5 != 0 || this.game.getCityState().hasRatedApp()) {
            return false;
        }
        RateAppPopup prompt = new RateAppPopup(this.game, this.skin, winCount, new ForwardingCallback(this));
        this.ratingPromptShown = true;
        prompt.show(this.game.getStage());
        return true;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // All motion scales with frame time: the sunburst turns 4 degrees per second, and icons
        // fall 60% of the screen height and turn 45 degrees per second.
        float deltaTime = Gdx.graphics.getDeltaTime();
        if (this.sunburstImage != null) {
            this.sunburstImage.setRotation(this.sunburstImage.getRotation() + (4.0f * deltaTime));
        }
        for (Image drop : this.droppedImages) {
            drop.setY(drop.getY() - (((float) Gdx.graphics.getHeight()) * 0.6f * deltaTime));
            drop.setRotation(drop.getRotation() + (45.0f * deltaTime));
        }
        // An icon that has fallen its full height below the bottom edge goes back to the top at a
        // random x, so the same icons keep falling.
        for (Image drop : this.droppedImages) {
            if (drop.getY() < (-1.0f) * drop.getHeight()) {
                drop.setY((float) Gdx.graphics.getHeight());
                drop.setX((float) this.random.nextInt(Gdx.graphics.getWidth()));
            }
        }
        // amounts the meters have already counted down are added to the shown totals
        int leagueGoldCounted = this.leagueGold - this.ownMeter.displayedGold;
        int leagueIronCounted = this.leagueIron - this.ownMeter.displayedIron;
        int leagueMithrilCounted = this.leagueMithril - this.ownMeter.displayedMithril;
        int bonusGoldCounted = this.dailyBonusGold - this.enemyMeter.displayedGold;
        int bonusIronCounted = this.dailyBonusIron - this.enemyMeter.displayedIron;
        // Labels are rewritten only once some panel amount has been counted. For example, league
        // gold 500 with the panel showing 200 adds 300, so a 1000 gold reward reads 1300.
        if (((leagueGoldCounted + leagueIronCounted) + leagueMithrilCounted) + bonusGoldCounted + bonusIronCounted + (this.dailyBonusMithril - this.enemyMeter.displayedMithril) > 0) {
            int shownGold = (int) ((((float) leagueGoldCounted) + this.goldReward) + ((float) bonusGoldCounted));
            int shownIron = (int) ((((float) leagueIronCounted) + this.ironReward) + ((float) bonusIronCounted));
            this.goldLabel.setText(numberFormat.format((long) shownGold));
            this.ironLabel.setText(numberFormat.format((long) shownIron));
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * The gold or iron choice follows their share of the loot, e.g. 300 gold and 100 iron give
     * iron a 25% chance, and 40% when both are zero. A diamond roll (20% when diamonds are won)
     * can then replace it, and a cup roll (20% for VIP) replaces either.
     */
    private void spawnDropIcon(boolean atTop) {
        String drawableStr;
        boolean showIron;
        float ironRatio = 0.4f;
        if (this.goldReward + this.ironReward > 0.0f) {
            ironRatio = this.ironReward / (this.goldReward + this.ironReward);
        }
        if (this.random.nextFloat() < ironRatio) {
            showIron = true;
        } else {
            showIron = false;
        }
        if (showIron) {
            drawableStr = "battle/iron_noshadow";
        } else {
            drawableStr = "battle/gold_noshadow";
        }
        float diamondRatio = 0.2f;
        if (this.diamondReward <= 0) {
            diamondRatio = 0.0f;
        }
        float cupRatio = 0.0f;
        if (this.game.getCityState().isVip()) {
            cupRatio = 0.2f;
        }
        if (this.random.nextFloat() < diamondRatio) {
            drawableStr = "common/icon_diamond_small";
        }
        if (this.random.nextFloat() < cupRatio) {
            drawableStr = "battle/results_cup_drop";
        }
        Image drop = new Image(this.skin.getDrawable(drawableStr));
        // Each icon gets a random scale between 0.75 and 1.25.
        drop.setScale(0.75f + (this.random.nextFloat() * 0.5f));
        drop.setX((float) this.random.nextInt(Gdx.graphics.getWidth()));
        // Icons made at the top enter from above; the others are scattered at a random height so
        // the screen is full at once.
        if (atTop) {
            drop.setY((float) Gdx.graphics.getHeight());
        } else {
            drop.setY((float) this.random.nextInt(Gdx.graphics.getHeight()));
        }
        this.dropGroup.addActor(drop);
        this.droppedImages.add(drop);
    }

    /**
     * No icons fall for a loss, a skirmish or zero gold and iron. Otherwise more loot means more
     * icons, e.g. 3000 total gives 12, and 500 or less gives 3.
     */
    private int computeDropCount() {
        int totalReward = (int) (this.goldReward + this.ironReward);
        if (totalReward == 0 || !this.victory || this.skirmish) {
            return 0;
        }
        if (totalReward >= 200000) {
            return 30;
        }
        if (totalReward > 100000) {
            return 27;
        }
        if (totalReward > 10000) {
            return 24;
        }
        if (totalReward > 5000) {
            return 18;
        }
        if (totalReward > 2500) {
            return 12;
        }
        if (totalReward > 2000) {
            return 9;
        }
        if (totalReward > 1000) {
            return 6;
        }
        if (totalReward > 500) {
            return 4;
        }
        return 3;
    }
}
