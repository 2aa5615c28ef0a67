/*
 * Builds one card in the build menu for a building type. It decides whether the card is locked
 * from the current building count against the limit, the tutorial step and whether a cost exists.
 * It then builds the title, a picture stack with a tutorial arrow and optional "new" badge, build
 * time, an availability count and a cost panel. Greying follows the locked state throughout.
 * Main-button taps go to a build listener, and the info button opens a building info window
 * instead of flipping the card.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class BuildingCard extends BuildElementTable {
    /**
     * Selection callback set through setListener. It is package-visible so the card's listeners
     * can read it.
     */
    ItemSelectListener listener;
    private MainGame owner;
    private FallbackSkin skinSource;
    /**
     * True when the building limit is reached, the tutorial forbids this type, or no valid cost
     * exists. Locked cards show a disabled icon, greyed colours and a "-" price.
     */
    boolean locked;
    /**
     * Set only while locked by count. It records whether the count also reaches the value computed
     * with the other level argument below.
     */
    boolean meetsRequirement;
    BuildingType buildingType;
    private int cost;
    private Image icon;
    private Table arrowHolder;
    private Drawable arrow;
    private Label costLabel;
    private Stack costStack;

    public BuildingCard(FallbackSkin skin, Skin uiSkin, MainGame mainGame, BuildingType buildingType, boolean showNewBadge) {
        super(skin);
        this.owner = mainGame;
        this.skinSource = skin;
        this.locked = false;
        this.meetsRequirement = false;
        int countBuildingsOfType = BuildingActions.countBuildingsOfType(buildingType, mainGame.getMainScreen().getCity());
        // The limit is the level value at the current town center level. For example, 3 of a type
        // with a limit of 3 locks the card.
        if (countBuildingsOfType >= BuildingStats.getLevelValue(buildingType, mainGame.getMainScreen().getCity().getTownCenterLevel(), mainGame.getCityState())) {
            this.locked = true;
            int levelValue = BuildingStats.getLevelValue(buildingType, BuildingStats.getFootprint(BuildingType.TOWN_CENTER), mainGame.getCityState());
            // For BUILDER_SHOP, when the named counter "starterBundle" is 1, the threshold is one
            // lower. For example, a level value of 5 becomes 4.
            if (countBuildingsOfType >= (buildingType == BuildingType.BUILDER_SHOP && mainGame.getCityState().getNamedCounter("starterBundle") == 1 ? levelValue - 1 : levelValue)) {
                this.meetsRequirement = true;
            }
        }
        // During a tutorial step that restricts building, every type other than the step's own is
        // locked. A DEFAULT type restricts nothing.
        if (TutorialManager.isLocked(mainGame.getGameSession().tutorialStep)) {
            BuildingType buildingType2 = TutorialManager.getBuildingType(mainGame.getGameSession().tutorialStep);
            if (buildingType2 != BuildingType.DEFAULT && buildingType2 != buildingType) {
                this.locked = true;
            }
        } else if (mainGame.getGameSession().tutorialStep != TutorialStep.END) {
            this.locked = true;
        }
        this.buildingType = buildingType;
        this.cost = BuildingStats.getBuildCost(buildingType, BuildingActions.getBuildersRequired(buildingType, mainGame.getMainScreen().getCity(), mainGame.getCityState()), mainGame.getCityState());
        // A negative cost locks the card even when count and tutorial allow it.
        if (this.cost < 0) {
            this.locked = true;
        }
        this.mainButton.addListener(new BuildButtonChangeListener(this));
        Label label = new Label(Localizer.getBuildingName(buildingType), uiSkin, "buy-card-title");
        if (this.locked) {
            label.setColor(uiSkin.getColor("build-dark-white"));
        }
        LabeledImageStack labeledImageStack = new LabeledImageStack(skin, new Label(Localizer.getGenericString("UPGRADE_NEW"), skin), skin.getDrawable("common/new_bg"));
        Stack stack = new Stack();
        stack.add(new Image(skin.getDrawable("popup/buildings_bg")));
        Table table = new Table();
        // A level argument of -1 asks for the locked variant of the building art, and 1 asks for
        // the normal one.
        this.icon = new Image(ArtPaths.buildingDrawable(skin, buildingType, this.locked ? -1 : 1));
        this.icon.setScaling(Scaling.fit);
        table.add(this.icon);
        stack.add(table);
        this.arrowHolder = new Table();
        this.arrowHolder.setVisible(false);
        Table arrowTable = new Table();
        arrowTable.setTouchable(Touchable.disabled);
        // The arrow sits in the top-right corner of a full-size overlay that ignores touches, so
        // it never blocks taps on the card.
        arrowTable.add(this.arrowHolder).top().right().expand();
        this.arrow = skin.getDrawable("tutorial/tutorial_arrow");
        this.arrowHolder.add(new Image(this.arrow));
        Button button = new Button(skin, "build_building_info");
        Table buttonTable = new Table();
        buttonTable.add(button).bottom().right().padBottom(UiUtils.scaledSize(5.0f)).expand();
        // The info button and the alt panel get separate listeners that lead to flipToAltPanel and
        // back to the main side.
        button.addListener(new FlipToAltListener(this));
        this.altPanel.addListener(new FlipToMainClickListener(this));
        Label infoLabel = new Label(Localizer.getBuildingElementInfo(this.buildingType), uiSkin, "buy-card-info");
        infoLabel.setWrap(true);
        // The wrapped info text is held to the main button's width so that it wraps inside the
        // card.
        this.altPanel.add(infoLabel).width(this.mainButton.getPrefWidth()).expandY().top();
        Table buildTimeTable = new Table();
        buildTimeTable.add(new Label(Localizer.getGenericString("BUILD_TIME"), uiSkin, "buy-card-subheader")).left();
        buildTimeTable.row();
        Table buildTimeRow = new Table();
        Image image = new Image(skin.getDrawable("build/icon_time"));
        if (this.locked) {
            image.setDrawable(skin.getDrawable("build/icon_time_disabled"));
        }
        buildTimeRow.add(image).padRight(4.0f);
        // The shown build time is always the time for level 1.
        Label buildTimeLabel = new Label(Localizer.formatDurationShort(BuildingStats.getBuildTimeMillis(this.buildingType, 1)), uiSkin, "buy-card-info");
        if (this.locked) {
            buildTimeLabel.setColor(skin.getColor("build-dark-white"));
        }
        buildTimeRow.add(buildTimeLabel).padBottom(UiUtils.scaledSize(3.5f));
        buildTimeTable.add(buildTimeRow);
        Table availableTable = new Table();
        availableTable.add(new Label(Localizer.getGenericString("AVAILABLE"), uiSkin, "buy-card-subheader"));
        availableTable.row();
        // Shows the current count over the limit, for example "2/3". It is gold while available
        // and dark grey while locked.
        Label availableLabel = new Label(BuildingActions.countBuildingsOfType(this.buildingType, mainGame.getMainScreen().getCity()) + "/" + BuildingStats.getLevelValue(this.buildingType, mainGame.getMainScreen().getCity().getTownCenterLevel(), mainGame.getCityState()), uiSkin, "buy-card-info");
        if (this.locked) {
            availableLabel.setColor(skin.getColor("build-dark-grey"));
        } else {
            availableLabel.setColor(skin.getColor("coin-gold"));
        }
        availableTable.add(availableLabel).right().padBottom(UiUtils.scaledSize(3.5f));
        Table detailsTable = new Table();
        detailsTable.setTouchable(Touchable.disabled);
        detailsTable.add(buildTimeTable).expandX().left().padLeft(UiUtils.scaledSize(12.5f));
        detailsTable.add(availableTable).right().padRight(UiUtils.scaledSize(12.5f));
        // Locked cards show "-" instead of the price. Otherwise the price goes through the
        // inherited format.
        this.costLabel = new Label(this.locked ? "-" : format.format(this.cost), uiSkin, "buy-card-cost");
        Stack costPanel = new Stack();
        Table costTable = new Table();
        this.costStack = new Stack();
        String costIconPath = "";
        String lockedIconSuffix = "_disabled";
        // Picks the icon for the cost's resource and turns the price red when the player holds
        // less than the cost. A locked card later overrides that colour.
        switch (BuildingStats.getResourceType(this.buildingType)) {
            case DIAMONDS:
                costIconPath = "common/icon_diamond_large";
                if (mainGame.getCityState().getDiamonds() < this.cost) {
                    this.costLabel.setColor(ColorPalette.getColor("cost_red"));
                }
                // Diamond icons use a "_greyed" locked variant. The other resources use
                // "_disabled".
                lockedIconSuffix = "_greyed";
                break;
            case GOLD:
                costIconPath = "common/icon_coin_large";
                if (mainGame.getCityState().getGold() < this.cost) {
                    this.costLabel.setColor(ColorPalette.getColor("cost_red"));
                    break;
                }
                break;
            case IRON:
                if (mainGame.getCityState().getIron() < this.cost) {
                    this.costLabel.setColor(ColorPalette.getColor("cost_red"));
                }
                costIconPath = "common/icon_iron_large";
                break;
            case MITHRIL:
                if (mainGame.getCityState().getMithril() < this.cost) {
                    this.costLabel.setColor(ColorPalette.getColor("cost_red"));
                }
                costIconPath = "common/icon_mithril_large";
                break;
            default:
                break;
        }
        // Both branches build the same layout and differ only in the background, the icon variant
        // and the forced locked text colour.
        if (this.locked) {
            costPanel.add(new Image(skin.getDrawable("build/building_cost_bg_disabled")));
            Image lockedCostIcon = new Image(skin.getDrawable(costIconPath + lockedIconSuffix));
            costTable.add(lockedCostIcon).padRight(UiUtils.scaledSize(2.5f));
            this.costLabel.setColor(ColorPalette.getColor("build_dark_white"));
            this.costStack.add(this.costLabel);
            costTable.add(this.costStack).expandY();
        } else {
            costPanel.add(new Image(skin.getDrawable("build/building_cost_bg")));
            Image costIcon = new Image(skin.getDrawable(costIconPath));
            costTable.add(costIcon).padRight(UiUtils.scaledSize(2.5f));
            this.costStack.add(this.costLabel);
            costTable.add(this.costStack).expandY();
        }
        costPanel.add(costTable);
        // Only the button layers stay touchable, so taps on title, icon or price go through to the
        // card's button.
        label.setTouchable(Touchable.disabled);
        this.icon.setTouchable(Touchable.disabled);
        costPanel.setTouchable(Touchable.disabled);
        Stack cardStack = new Stack();
        cardStack.add(stack);
        cardStack.add(buttonTable);
        cardStack.add(arrowTable);
        if (showNewBadge) {
            Table newBadgeTable = new Table();
            newBadgeTable.add(labeledImageStack).expand().top().right();
            cardStack.add(newBadgeTable);
        }
        this.normalPanel.add(label).padBottom(UiUtils.scaledSize(5.0f));
        this.normalPanel.row();
        this.normalPanel.add(cardStack).expandY();
        this.normalPanel.row();
        this.normalPanel.add(detailsTable).expandX().fillX();
        this.normalPanel.row();
        // Rows run top to bottom: title, picture stack, time and availability, then cost.
        this.normalPanel.add(costPanel).padBottom(20.0f);
    }

    public void setListener(ItemSelectListener itemSelectListener) {
        this.listener = itemSelectListener;
    }

    /**
     * Clearing actions first stops a second call from stacking another endless bobbing loop.
     */
    public void setArrowVisible(boolean visible) {
        this.arrowHolder.clearActions();
        if (visible) {
            this.arrowHolder.setVisible(true);
            this.arrowHolder.setTransform(true);
            // The origin at the arrow's centre makes the -45° rotation and half scale pivot around
            // the middle of the arrow.
            this.arrowHolder.setOrigin(this.arrow.getMinWidth() / 2.0f, this.arrow.getMinHeight() / 2.0f);
            this.arrowHolder.setRotation(-45.0f);
            this.arrowHolder.setScale(0.5f);
            // A repeat count of -1 loops forever. Each cycle moves the arrow 10 units diagonally
            // and back over one second.
            this.arrowHolder.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(10.0f, 10.0f, 0.5f), Actions.moveBy(-10.0f, -10.0f, 0.5f))));
            return;
        }
        // Hiding resets rotation and scale so the next show starts from the same values.
        this.arrowHolder.setVisible(false);
        this.arrowHolder.setRotation(0.0f);
        this.arrowHolder.setScale(1.0f);
    }

    /**
     * Instead of flipping, this opens a BuildingInfoWindow for level 1 at full stage height and
     * 90% of stage width.
     */
    @Override
    public void flipToAltPanel() {
        new BuildingInfoWindow(this.owner, this.buildingType, 1, "", this.skinSource, "popup_info", this.owner.getStage().getHeight(), this.owner.getStage().getWidth() * 0.9f).show(this.owner.getStage(), this.owner);
    }

    /**
     * Puts a sale banner carrying the current cost over the picture and hides the building icon.
     * The price label then shows the cost recomputed with a null city state, struck through.
     */
    public void showPriceChange() {
        Table table = new Table();
        table.add(new SaleBanner(this.skinSource, SaleType.BUILDER, this.cost)).expand().top().padTop(UiUtils.scaledSize(40.0f));
        this.stack.add(table);
        this.icon.setVisible(false);
        this.costLabel.setText(format.format(BuildingStats.getBuildCost(this.buildingType, BuildingActions.getBuildersRequired(this.buildingType, this.owner.getMainScreen().getCity(), this.owner.getCityState()), null)));
        Image image = new Image(this.skinSource.getDrawable("avatar/price_strikethrough"));
        Table strikethroughTable = new Table();
        // The strike line is a 2-unit-high image stretched across the label's width and stacked
        // over it.
        strikethroughTable.add(image).padTop(UiUtils.scaledSize(3.0f)).height(UiUtils.scaledSize(2.0f)).expandX().fillX();
        this.costStack.add(strikethroughTable);
    }
}
