/*
 * A screen that lists the artifacts of one ArtifactType as a three-column grid of selectable slot
 * buttons, under a header that shows the player's essence count and a fixed cap. buildLayout
 * builds the header, the artifact action table, the type's description with an "Earn More" button,
 * and an empty slot table inside a vertical scroll pane. onExit then fills that slot table from
 * artifactInventory and checks one slot. Because onExit reads artifactCells and artifactInventory,
 * buildLayout must run before it. hide marks each artifact of this type as used in the current
 * city.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ActionPopup;
import com.prirevik.greedforglory.ui2.ArtifactActionTable;
import com.prirevik.greedforglory.ui2.UiText;

public class ArtifactListScreen extends TopBarScreen {

    Label essenceLabel;
    GameWorld artifactInventory;
    ArtifactType artifact;
    private Table artifactCells;
    ArtifactActionTable artifactGrid;
    /**
     * -1 means no preselection; onExit only honours values above zero.
     */
    long preselectedId = -1;

    /**
     * One listener instance is shared by every slot button that onExit creates.
     */
    private ArtifactSlotCallback cellListener = new ArtifactPickListener(this);

    public ArtifactListScreen(MainGame game, ArtifactType artifact) {
        super(game, "ArtifactList");
        this.artifact = artifact;

        registerListener(ResourceEvent.class, new EssenceListener(this, game));
        attachListeners();
    }

    public ArtifactListScreen(MainGame game, ArtifactType artifact, long preselectedId) {
        // The chained constructor registers the essence listener first; the id stored here is only
        // read later, by onExit.
        this(game, artifact);
        this.preselectedId = preselectedId;
    }

    @Override
    public void buildLayout() {
        super.buildLayout();

        infoButton.remove();
        this.titleLabel.setText(UiText.manageArtifacts);

        // Set up the header with the essence value
        Stack root = new Stack();

        Image supplyImage = new Image(skin.getDrawable("build/build_supply_bg"));
        Table supplyTable = new Table();
        supplyTable.add(supplyImage).height(UiUtils.dpToPixels(30));

        Table collectibleTable = new Table();
        Image collectibleImage = new Image(skin.getDrawable("artifacts/icon_essence"));
        // The count is read once, when the layout is built, from ArtifactHelper.getArtifactBits
        // and cast to long for formatting.
        essenceLabel = new Label(UiUtils.formatNumber((long) ArtifactHelper.getArtifactBits(game.getCityState())),
                new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("tan")));
        // A negative left pad of 30% of the icon width pulls the icon left over the strip's edge;
        // a 40 px icon moves 12 px.
        collectibleTable.add(collectibleImage).padLeft(collectibleImage.getPrefWidth() * -.3f);
        collectibleTable.add(essenceLabel).expandX();

        Table collectibleTable2 = new Table();
        Label collectibleContextLabel =
                new Label(
                        UiText.maxEssence + ": " + UiUtils.formatNumber(25_000L),
                        new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("essence_pink")));
        collectibleTable2.add(collectibleContextLabel).expand().top().right().padTop(UiUtils.dpToPixels(-8));

        root.add(supplyTable);
        root.add(collectibleTable);
        root.add(collectibleTable2);

        Table centeringTable = new Table();
        centeringTable.padRight(closeButton.getPrefWidth() + UiUtils.dpToPixels(8)); // Keep the collectible display out of the close button
        centeringTable.add(root).expandX().right();
        barStack.add(centeringTable);

        PlayerState cityState = game.getCityState();
        // Both onExit and the slot buttons use this world, so it must be set before onExit runs.
        this.artifactInventory = game.getMainScreen().getBattle();
        ArtifactScrapListener upgradeCallback = new ArtifactScrapListener(this, cityState);
        artifactGrid = new ArtifactActionTable(skin, upgradeCallback);

        Button upgradeButton = new Button(skin.getDrawable("buttons/button_orange_w217"),
                skin.getDrawable("buttons/button_orange_w217_down"));
        Label upgradeLabel = new Label("Earn More", new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")));
        upgradeLabel.setWrap(true);
        upgradeLabel.setAlignment(Align.center);
        upgradeButton.add(upgradeLabel).expandX().fillX();
        upgradeButton.addListener(new KingdomOpenListener(this));

        Table upgradeTable = new Table();
        String artifactDesc = ActionPopup.getInfoText(artifact).toString();
        Label descLabel = new Label(artifactDesc, new Label.LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")));
        upgradeTable.add(descLabel);
        upgradeTable.row();
        upgradeTable.add(upgradeButton);

        // The table starts empty; onExit clears it and refills it.
        artifactCells = new AvatarSlotTable(this);
        Table listWrapper = new Table();
        listWrapper.padRight(UiUtils.dpToPixels(12));
        listWrapper.add(artifactCells);
        listWrapper.row();
        listWrapper.add(upgradeTable).expand().fillX().bottom();
        ScrollPane listScroller = new ScrollPane(listWrapper, skin, "battlelog_window");
        // Horizontal scrolling is turned off, so the list only scrolls vertically.
        listScroller.setScrollingDisabled(true, false);
        listScroller.setFadeScrollBars(false);

        contentTable.add(artifactGrid).expandX().fillX().padRight(UiUtils.dpToPixels(8));
        contentTable.add(listScroller).expandY().fillY().top();
    }

    @Override
    public void onExit() {
        super.onExit();

        // The button group allows only one slot to be checked at a time.
        ButtonGroup group = new ButtonGroup();
        // A positive preselectedId wins; otherwise the id comes from getArtifactTimer. With
        // preselectedId 7, the slot whose artifact id is 7 is checked.
        long selectedId = preselectedId > 0 ? preselectedId : artifactInventory.getArtifactTimer(this.artifact);
        // Clearing first keeps repeated calls from stacking a second set of slots.
        artifactCells.clearChildren();
        artifactCells.defaults().pad(UiUtils.dpToPixels(4));
        // This row of three empty uniform cells makes the three columns equal in width and lets
        // them share the extra space.
        artifactCells.add().uniformX().expandX().fillX();
        artifactCells.add().uniformX().expandX().fillX();
        artifactCells.add().uniformX().expandX().fillX();
        artifactCells.row();
        int index = 0;
        for (Artifact a : artifactInventory.getArtifacts(artifact)) {
            ArtifactSlotButton slot = new ArtifactSlotButton(this, skin, a, artifactInventory, index++, cellListener);
            group.add(slot);
            slot.setChecked(a.getId() == selectedId);
            artifactCells.add(slot).uniformX();
            // index has already been incremented, so after the third slot it is 3 and a new row
            // starts.
            if (index % 3 == 0) {
                artifactCells.row();
            }
        }
        // Fill the last row with disabled placeholder buttons
        while (index++ % 3 != 0) {
            Button dummyButton = new Button(skin.getDrawable("play/button_grey"), null);
            dummyButton.setDisabled(true);
            artifactCells.add(dummyButton).uniform().fill().expand();
        }
        // The slot count changed, so the parents, including the scroll pane, must lay out again.
        artifactCells.invalidateHierarchy();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // This reads the current city, not artifactInventory, and marks every artifact of this
        // type there as used.
        GameWorld world_ = this.game.getCurrentCity();
        for (Artifact a : world_.getArtifacts(this.artifact)) {
            world_.markArtifactUsed(a.getId());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

}
