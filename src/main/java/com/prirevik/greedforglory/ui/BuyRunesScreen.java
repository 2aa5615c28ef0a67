/*
 * Full-screen rune purchase screen. The header is a wood bar with the title, the current diamond
 * count, a diamond purchase button and a close button. The body is a kingdom background with two
 * columns: on the left, a buy box with the medal tier progress bar, the rune bonus, a reset
 * countdown, a warning and the buy button; on the right, static rows listing ways to earn runes.
 * The helper classes get this screen in their constructors and change its package-private widgets
 * directly. BuyMedalsListener does so after a purchase, RuneTimerTable every frame and
 * ResourceListener on resource events, so those widgets must exist before any of them runs.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.FillDirection;
import com.prirevik.greedforglory.ui2.StatBar2;
import com.prirevik.greedforglory.ui2.DrawableFactory;

public class BuyRunesScreen extends BaseScreen {
    protected Stack rootStack;
    protected Stack kingdomStack;
    protected Stack headerStack;

    protected Button closeButton;
    /**
     * These widgets have package access so RuneTimerTable, BuyMedalsListener and ResourceListener
     * can update them in place.
     */
    Label resetTimeLabel;
    Label costLabel;
    Label bonusLabel;
    /**
     * Cells are kept so RuneTimerTable can call ignore on them, which drops a row from the buy box
     * layout instead of only hiding it.
     */
    Cell<?> resetCell;
    Cell<?> buyCell;
    Table buyTable;
    Table resetTable;
    Table bonusTable;
    Button buyButton;
    Image diamondIcon;
    StatBar2 medalBar;
    Label diamondsLabel;
    Label warningTextLabel;
    Label warningTitleLabel;

    protected boolean initialized = false;

    protected MainGame mainGame;

    /**
     * BuyMedalsListener passes this building to BuildingActions.performAction when a purchase is
     * made.
     */
    Building session;

    public BuyRunesScreen(MainGame game, Building session) {
        super(game, "buyMedals");
        this.mainGame = game;
        this.session = session;
    }

    @Override
    public void initialize() {
        super.initialize();

        rootStack = new Stack();
        rootStack.setFillParent(true);
        rootGroup.addActor(rootStack);

        closeButton = new Button(skin.getDrawable("common/button_close"), skin.getDrawable("common/button_close_down"));
        closeButton.addListener(new RunesCloseListener(this));

        // ResourceListener writes to diamondsLabel and medalBar, which buildContent below creates.
        registerListener(ResourceEvent.class, new ResourceListener(this));

        attachListeners();

        buildContent();

    }

    /**
     * Both the header stack and the content table go into rootStack, so they are drawn on top of
     * one another. The content is kept below the header only by padding its top with the wood bar
     * height.
     */
    protected void buildContent() {
        // Header
        Drawable woodbarDrawable = DrawableFactory.loadDrawable(skin, "build_woodbar");
        Image woodbar = new Image(woodbarDrawable, Scaling.stretch);
        headerStack = new Stack();
        Table headerWoodbar = new Table();
        headerWoodbar.add(woodbar).expand().fillX().top();
        headerStack.add(headerWoodbar);
        rootStack.add(headerStack);
        Table headerInfo = new Table();
        headerInfo.defaults().expandY().top();

        headerStack.add(headerInfo);
        Table titleTable = new Table();
        // The title row height is set to the wood bar's preferred height so the title lines up
        // with the bar rather than the whole screen.
        titleTable.add(new Label(Localizer.getGenericString("RUNES"), skin, "screen-title")).expand().top().height(woodbar.getPrefHeight());
        headerStack.add(titleTable);
        Stack dusts = new Stack();
        Image supplyBg = new Image(skin.getDrawable("build/build_supply_bg"));
        Table supplyElements = new Table();
        Image dustIcon = new Image(skin.getDrawable("common/icon_diamond_large"));
        // ResourceListener reformats this label with the same numberFormat whenever a DIAMONDS
        // resource event arrives.
        diamondsLabel = new Label(numberFormat.format(game.getCityState().getDiamonds()), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        diamondsLabel.setAlignment(Align.left, Align.left);
        ImageButton purchaseDiamonds = new ImageButton(skin.getDrawable("common/button_purchase"), skin.getDrawable("common/button_purchase_down"));
        purchaseDiamonds.addListener(new BuyRunesListener(this));
        supplyElements.add(dustIcon).left().padLeft(-10);
        supplyElements.add(diamondsLabel).expandX();
        supplyElements.add(purchaseDiamonds).padRight(-10).right();
        dusts.add(supplyBg);
        dusts.add(supplyElements);
        // An empty expanding cell takes the free width and pushes the diamond box and the close
        // button to the right edge.
        headerInfo.add().expandX();
        headerInfo.add(dusts).top().right().padTop(UiUtils.scale(15)).padRight(UiUtils.scale(30));
        headerInfo.add(closeButton).top().right().padRight(UiUtils.scale(7));

        // Content
        Table kingdomTable = new Table().padTop(woodbar.getHeight());
        kingdomStack = new Stack();
        Image kingdomBg = new Image(DrawableFactory.loadDrawable(skin, "kingdom_bg"));
        kingdomStack.add(kingdomBg);
        kingdomTable.add(kingdomStack).fill().expand();
        rootStack.add(kingdomTable);
        Table paddingTable = new Table().pad(UiUtils.scale(8), UiUtils.scale(10), UiUtils.scale(5), UiUtils.scale(0));
        kingdomStack.add(paddingTable);

        // The left column is a RuneTimerTable, so its act call refreshes the buy box every frame
        // while it is on the stage.
        final Table leftColumn = new RuneTimerTable(this);
        Table buyBox = new Table();
        buyBox.setBackground(skin.getDrawable("common/black_bg"));
        leftColumn.add(new Label(Localizer.getGenericString("BUY_RUNES"), skin, "pb-shadow-24", "white")).expandX();
        leftColumn.row();
        leftColumn.add(buyBox).expandY().fillY();
        int newMedals = game.getCityState().getKingdomMedals();
        // The bar shows progress inside the current tier against the gap to the next tier. Later
        // medal events update only the value, through ResourceListener.
        int medalToNextLevel = MonolithRewards.getThresholdGap(newMedals);
        int progressWithinTier = MonolithRewards.getProgressWithinTier(newMedals);
        medalBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, progressWithinTier, medalToNextLevel,
                Localizer.getGenericString("KINGDOM_RUNES"));
        Table iconTable = new Table();
        // The icon is pulled left with a negative pad so it overlaps the start of the bar.
        iconTable.add(new Image(skin.getDrawable("perks/icon_rune"), Scaling.fit)).size(UiUtils.scale(30)).expand().left().padLeft(UiUtils.scale(-25))
                .bottom().padBottom(UiUtils.scale(-2));
        Stack medalProgress = new Stack();
        medalProgress.add(medalBar);
        medalProgress.add(iconTable);
        // The left pad, three quarters of the bar height, leaves room for the rune icon that is
        // shifted left of the bar.
        buyBox.add(medalProgress).padLeft(medalBar.getPrefHeight() * .75f);
        int bonusAmount = MonolithRewards.getRuneAmount(game.getCityState(), ServerClock.now());
        bonusLabel = new Label("+" + bonusAmount, skin, "pb-shadow-30", "white");
        bonusTable = new Table();
        bonusTable.add(new Image(skin.getDrawable("perks/icon_rune"))).padRight(UiUtils.scale(5));
        bonusTable.add(bonusLabel);
        buyBox.row();
        buyBox.add(bonusTable).expandY();
        // The placeholder text is replaced every frame by RuneTimerTable with the formatted time
        // left.
        resetTimeLabel = new Label(" ", skin, "pb-shadow-24", "white");
        resetTable = new Table();
        resetTable.add(new Label(Localizer.getGenericString("RESET_IN"), skin, "pb-shadow-20", "white"));
        resetTable.row();
        resetTable.add(resetTimeLabel);
        buyBox.row();
        // RuneTimerTable ignores this cell and hides the table while the rune purchase count is
        // zero.
        resetCell = buyBox.add(resetTable);
        // RuneTimerTable sets the text each frame, choosing the max-bought message or the general
        // warning.
        warningTextLabel = new Label(" ", skin, "myriad-16", "info-dark-brown");
        warningTextLabel.setWrap(true);
        warningTitleLabel = new Label(Localizer.getGenericString("WARNING"), skin, "myriad-16", "red");
        Table warningTable = new Table();
        warningTable.add(warningTitleLabel);
        warningTable.row();
        warningTable.add(warningTextLabel).expandX().fillX();
        buyBox.row();
        buyBox.add(warningTable).fillX().expandX();
        buyTable = new Table();
        buyButton = new Button(skin.getDrawable("buttons/button_diamond_w217"), skin.getDrawable("buttons/button_diamond_w217_down"));
        buyButton.addListener(new BuyMedalsListener(this));
        // Despite its name, this holds the value of getMedalCost. A cost of 0 switches the button
        // to orange and hides the diamond icon and cost; for example, a cost of 50 keeps the
        // diamond style and shows "50". RuneTimerTable treats -1 as no purchase available.
        int resetTime = MonolithRewards.getMedalCost(game.getCityState(), ServerClock.now());
        costLabel = new Label(Integer.toString(resetTime), skin, "pb-shadow-24", "white");
        if (resetTime == 0) {
            buyButton.getStyle().up = skin.getDrawable("buttons/button_orange_w217");
            buyButton.getStyle().down = skin.getDrawable("buttons/button_orange_w217_down");
        }
        Table buyContent = new Table();
        // The label and icon sit on top of the button in the same stack. Making them untouchable
        // lets taps pass through to buyButton underneath.
        buyContent.setTouchable(Touchable.disabled);
        buyContent.add(new Label(Localizer.getGenericString("GET_RUNES_NOW"), skin, "pb-shadow-24", "white")).colspan(2);
        buyContent.row();
        diamondIcon = new Image(skin.getDrawable("common/icon_diamond_small"));
        buyContent.add(diamondIcon).expandX().right();
        buyContent.add(costLabel).expandX().left().padTop(UiUtils.scale(-7));
        if (resetTime == 0) {
            diamondIcon.setVisible(false);
            costLabel.setVisible(false);
        }
        Stack buyStack = new Stack();
        buyStack.add(buyButton);
        buyStack.add(buyContent);
        buyTable.add(buyStack);
        buyBox.row();
        // RuneTimerTable ignores this cell when getMedalCost returns -1, which removes the buy
        // button from the layout.
        buyCell = buyBox.add(buyTable);

        Table rightColumn = new Table();
        rightColumn.add(new Label(Localizer.getGenericString("EARN_RUNES"), skin, "pb-shadow-24", "white")).expandX();
        rightColumn.row();

        // These defaults apply only to cells added after this call, not to the EARN_RUNES label
        // above.
        rightColumn.defaults().expandX().fillX().padBottom(UiUtils.scale(10));
        rightColumn.add(createPerkRow("perks/runes_stars", Localizer.getGenericString("EARN_RUNES_BATTLE")));
        rightColumn.row();
        rightColumn.add(createPerkRow("perks/runes_win", Localizer.getGenericString("EARN_RUNES_STARS")));
        rightColumn.row();
        rightColumn.add(createPerkRow("perks/runes_hearts", Localizer.getGenericString("EARN_RUNES_HEARTS")));
        rightColumn.row();
        rightColumn.add(createPerkRow("perks/runes_war", Localizer.getGenericString("EARN_RUNES_WAR")));
        rightColumn.row();

        rightColumn.add(createPerkRow("perks/runes_treasure", Localizer.getGenericString("EARN_RUNES_TREASURE")));

        paddingTable.add(leftColumn).left().expandY().fillY().padLeft(UiUtils.scale(5));
        paddingTable.add(rightColumn).expandX();
    }

    /**
     * Builds one icon-plus-text row. Because the row is a DimmedTable, its background is drawn at
     * no more than a quarter opacity.
     */
    private Table createPerkRow(String iconName, String text) {
        Table perkRow = new DimmedTable(this);
        perkRow.setBackground(skin.getDrawable("perks/Perks_Status_BG"));
        perkRow.add(new Image(skin.getDrawable(iconName), Scaling.fit)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).size(UiUtils.scale(35));
        perkRow.add(new Label(text, skin, "myriad-16", "info-dark-brown")).expandX().fillX().padRight(UiUtils.scale(10));
        return perkRow;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.08620f, 0.05490f, 0.03921f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Pops this screen off the game's stack and returns true to report the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        game.popScreen();
        return true;
    }
}
