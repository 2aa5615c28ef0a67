/*
 * An abstract campaign map that places one faction's stages as buttons over a header, repeated
 * path tiles and a footer. Subclasses create the images in initLayout and give per-node position
 * factors. The constructor reads the stages from the city state, and buildChildren pairs each
 * stage with a StageCell, decides which stages are enabled and checks one. Selecting a stage moves
 * the action button, the diamond skip stack and the tutorial arrow beneath it. The listener
 * classes call back into selectNode and sendAction. Star totals give the progress and completion
 * figures, which refresh recomputes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.Pair;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.RankUtils;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.CompleteCampaignQuest;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.message.KingdomAction;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui.BaseScreen;

/**
 * A campaign map that lays out its stage nodes along a path of tiles.
 */
public abstract class MapLayer extends WidgetGroup {
   // Space left below the footer image
   private static final float bottomPadding = BaseScreen.getScreenShortSide() / 3f;


    /**
     * Must be created by initLayout, because buildChildren adds it as an actor right after that
     * call. Its preferred width also caps the layer's preferred width.
     */
    protected Image headerImage;

    protected Image footerImage;

    /**
     * One tile per ten stages, not counting the first and last; see buildChildren.
     */
    protected Image[] pathTiles;

    /**
     * Its minimum width and height set each tile's size in layout and the layer's preferred
     * height.
     */
    protected Drawable pathTileDrawable;

    /**
     * Holds every node button. After buildChildren its minimum check count is 1, so one stage
     * stays checked.
     */
    protected ButtonGroup nodeGroup;
    protected TextButton skipButton;
    protected Button diamondButton;
    protected Stack skipStack;
    /**
     * Possible and earned progress points, summed by buildChildren and refresh.
     */
    protected int totalCount;
    protected int completedCount;

    protected Image tutorialArrow;

    protected MainGame game;
    protected FallbackSkin skin;
    protected MapContext listener;
    protected Faction mapType;

    /**
     * Stages in city-state order, each paired with its StageCell. The cell stays null until
     * buildChildren fills it in.
     */
    protected Array<Pair<BuildingInstance, StageCell>> nodes;

    protected StageSelectListener nodeListener;

    public MapLayer(MainGame game, FallbackSkin skin, Faction mapType, MapContext listener) {
        this.game = game;
        this.skin = skin;
        this.listener = listener;
        this.mapType = mapType;
        // The faction's ordinal selects which list of levels to read.
        Array<BuildingInstance> sourceNodes = game.getCityState().getLevels(mapType.ordinal());
        this.nodes = new Array<>(sourceNodes.size);
        for (BuildingInstance source : sourceNodes) {
            this.nodes.add(new Pair<>(source, null));
        }
        this.nodeListener = new PathNodeListener(this);
        // This runs inside the superclass constructor, so a subclass's initLayout runs before that
        // subclass's own field initializers and constructor body.
        buildChildren();
    }

    /**
     * Showing the arrow restarts its animation; hiding it leaves any running actions in place.
     */
    public void setArrowVisible(boolean visible) {
        this.tutorialArrow.setVisible(visible);

        if (visible) {
            this.tutorialArrow.clearActions();
            // A repeat count of -1 loops forever: the arrow moves 10 scaled units right and back,
            // 0.5 seconds each way. The clearActions call above keeps these loops from stacking.
            this.tutorialArrow.addAction(Actions.repeat(-1, Actions.sequence(
                Actions.moveBy(UiUtils.scale(10), 0, 0.5f),
                Actions.moveBy(UiUtils.scale(-10), 0, 0.5f)
            )));
        }
    }

    /**
     * Builds every child actor. It also sets the initial enabled state and checked stage, and adds
     * the skip controls only when there are stages.
     */
    protected void buildChildren() {
        // Runs first so that the header, footer and tile drawable exist before they are used
        // below.
        initLayout();

        this.tutorialArrow = new Image(this.skin.getDrawable("tutorial/tutorial_arrow"));
        this.tutorialArrow.setSize(this.tutorialArrow.getPrefWidth(), this.tutorialArrow.getPrefHeight());
        // The origin is centered so the -90 degree rotation turns the arrow in place.
        this.tutorialArrow.setOrigin(this.tutorialArrow.getWidth() / 2f, this.tutorialArrow.getHeight() / 2f);
        this.tutorialArrow.rotate(-90f);
        this.tutorialArrow.setVisible(false);

        this.skipButton = new TextButton("", new TextButton.TextButtonStyle(
                this.skin.getDrawable("buttons/button_orange_flat"),
                this.skin.getDrawable("buttons/button_orange_flat_down"),
                null,
            this.skin.getFont("pb-shadow-24")
        ));
        // The main action button acts on whichever stage is checked; see NodeActionListener.
        this.skipButton.addListener(new NodeActionListener(this));

        this.diamondButton = new Button(
            this.skin.getDrawable("buttons/button_diamond_flat"),
            this.skin.getDrawable("buttons/button_diamond_flat_down")
        );
        this.diamondButton.addListener(new SkipCampaignListener(this));

        this.skipStack = new Stack();
        Table skipTable = new Table();
        this.skipStack.add(this.diamondButton);
        this.skipStack.add(skipTable);
        // The overlay table ignores touches, so presses on its label and icons reach the diamond
        // button underneath.
        skipTable.setTouchable(Touchable.disabled);
        skipTable.add().expandX();
        skipTable.add(new Label(Localizer.getGenericString("CAMPAIGN_SKIP"), new Label.LabelStyle(
                this.skin.getFont("pb-shadow-24"),
                this.skin.getColor("white")
            ))).center().expandX();
        skipTable.add(new Image(this.skin.getDrawable("common/icon_diamond_large"))).padLeft(UiUtils.scale(5f));
        skipTable.add(new Label("50", this.skin)).left().expandX();

        addActor(this.headerImage);
        addActor(this.footerImage);

        // For example, 22 stages give (22 - 2) / 10 = 2 tiles. Fewer than 12 stages give 0,
        // including the negative numerators from 0 or 1 stages, which truncate to 0.
        this.pathTiles = new Image[(this.nodes.size - 2) / 10];
        for (int i = 0; i < this.pathTiles.length; i++) {
            this.pathTiles[i] = new Image(this.pathTileDrawable);
            addActor(this.pathTiles[i]);
        }

        this.nodeGroup = new ButtonGroup();
        // Zero lets the buttons be added with none checked; the intended stage is checked after
        // the loop.
        this.nodeGroup.setMinCheckCount(0);

        this.totalCount = 0;
        this.completedCount = 0;

        StageCell prevNode = null;
        StageCell activeNode = null;
        for (Pair<BuildingInstance, StageCell> node : this.nodes) {
            BuildingInstance source = node.getFirst();

            // A plain battle stage is worth 3 stars, while a kingdom-action stage counts as a
            // single step. For example, battles with 2 and 3 stars plus a done action stage give a
            // total of 7 and a progress of 6.
            if (source.action == KingdomAction.NONE) {
                this.totalCount += 3;
                this.completedCount += source.stars;
            } else {
                this.totalCount += 1;
                this.completedCount += Math.min(source.stars, 1);
            }

            StageCell nodeActor = new StageCell(this.skin, source, this.nodeListener);
            activeNode = nodeActor;
            this.nodeGroup.add(nodeActor.getButton());

            // prevNode becomes the first unplayed stage, and every stage after it is disabled.
            // Before that point, played action stages are disabled, while played battles stay open
            // for replay.
            if (prevNode == null) {
                if (source.stars == 0) {
                    prevNode = nodeActor;
                } else {
                    if (source.action != KingdomAction.NONE) {
                        nodeActor.setEnabled(false);
                    }
                }
            } else {
                nodeActor.setEnabled(false);
            }

            node.setSecond(nodeActor);
            addActor(nodeActor);
        }

        // Without an unplayed stage, the last node is checked
        Button activeNodeButton = null;
        // activeNode ends as the last stage, so with no unplayed stage the final one is checked.
        // Otherwise the first unplayed stage is checked.
        if (prevNode == null && activeNode != null) {
            activeNodeButton = activeNode.getButton();
        } else if (prevNode != null) {
            activeNodeButton = prevNode.getButton();
        }

        if (activeNodeButton != null) {
            activeNodeButton.setChecked(true);
        }

        // From here on the group always keeps one stage checked, which the listeners rely on when
        // they read getChecked.
        this.nodeGroup.setMinCheckCount(1);

        // With no stages the skip controls are never added, and draw renders nothing.
        if (this.nodes.size > 0) {
            addActor(this.skipButton);
            addActor(this.skipStack);
        }

        // Added last so the arrow is drawn above every other child.
        addActor(this.tutorialArrow);
    }

    /**
     * Tells the server that the stage with this key is done; skip is true when it is bought
     * through the diamond button.
     */
    final void sendAction(String nameKey, boolean skip) {
        CompleteCampaignQuest action = new CompleteCampaignQuest();
        action.nameKey = nameKey;
        action.skipped = skip;
        game.getNetwork().send(action);
    }

    /**
     * Re-reads the stages and updates the existing cells in place, but builds no new cells, so
     * only the shorter of the two lists is visited.
     */
    public void refresh() {
        Array<BuildingInstance> sourceNodes = game.getCityState().getLevels(this.mapType.ordinal());

        // It is possible the stages changed, so we don't assume that nodes and
        // sourceNodes are exactly the same length.
        int copyCount = sourceNodes.size;
        if (copyCount > this.nodes.size) {
            copyCount = this.nodes.size;
        }

        boolean foundEnabled = false;
        this.totalCount = 0;
        this.completedCount = 0;
        StageCell activeNode = null;
        for (int i = 0; i < copyCount; i++) {
            BuildingInstance source = sourceNodes.get(i);

            if (source.action == KingdomAction.NONE) {
                this.totalCount += 3;
                this.completedCount += source.stars;
            } else {
                this.totalCount += 1;
                this.completedCount += Math.min(source.stars, 1);
            }

            Pair<BuildingInstance, StageCell> cell = this.nodes.get(i);
            if (!cell.getFirst().key.equals(source.key)) {
                // The stages may have changed; this case is not handled.
            }

            cell.setFirst(source);
            cell.getSecond().setStage(source);

            // Finished stages with a kingdom action, and unplayed stages after
            // the first open one, are disabled.
            boolean disabled = source.action != KingdomAction.NONE && source.stars > 0;
            if (disabled || (foundEnabled && source.stars <= 0)) {
                cell.getSecond().setEnabled(false);
            } else {
                if (source.stars == 0) {
                    activeNode = cell.getSecond();
                    foundEnabled = true;
                }
                cell.getSecond().setEnabled(true);
            }

            // Once the first open stage is found it is selected, which also moves the skip
            // controls under it.
            if (activeNode != null) {
                selectNode(activeNode);
            }
        }
    }

    /**
     * Capped at three quarters of the screen's long side, or the header's width if that is
     * smaller.
     */
    @Override
    public float getPrefWidth() {
        return Math.min((BaseScreen.getScreenLongSide() * 0.75f), this.headerImage.getPrefWidth());
    }

    @Override
    public float getPrefHeight() {
        // Header, footer and every path tile stacked, plus the empty band below the footer.
        return this.headerImage.getPrefHeight() + this.footerImage.getPrefHeight() + this.pathTiles.length * this.pathTileDrawable.getMinHeight() + MapLayer.bottomPadding;
    }

    /**
     * Places the images bottom-up and the nodes by their factors. It also re-selects the checked
     * node and reports it to the listener on every layout pass.
     */
    @Override
    public void layout() {
        int i = 0;

        float realWidth = this.getPrefWidth();
        float prefTileWidth = Math.min(realWidth, this.pathTileDrawable.getMinWidth());
        // These factors turn the subclass's node coordinates into pixels. For example, a 600-pixel
        // tile over a span of 300 gives an xFactor of 2.
        float xFactor = prefTileWidth / getHorizontalSpan();
        float yFactor = this.pathTileDrawable.getMinHeight() / getVerticalSpan();

        this.headerImage.setSize(Math.min(realWidth, this.headerImage.getPrefWidth()), this.headerImage.getPrefHeight());
        this.footerImage.setSize(Math.min(realWidth, this.footerImage.getPrefWidth()), this.footerImage.getPrefHeight());
        // The header is pinned to the top and the footer sits on the bottom padding.
        this.headerImage.setPosition(0, getPrefHeight() - this.headerImage.getHeight());
        this.footerImage.setPosition(0, MapLayer.bottomPadding);

        this.skipButton.setSize(this.skipButton.getPrefWidth(), this.skipButton.getPrefHeight());
        this.skipStack.setSize(this.skipStack.getPrefWidth(), this.skipStack.getPrefHeight());

        for (int j = 0; j < this.pathTiles.length; j++) {
            this.pathTiles[j].setSize(prefTileWidth, this.pathTileDrawable.getMinHeight());
            // Tiles stack upward from the top of the footer, with tile 0 lowest.
            this.pathTiles[j].setPosition(0, this.footerImage.getHeight() + j * this.pathTileDrawable.getMinHeight() + MapLayer.bottomPadding);
        }

        for (StageCell nodeActor : Pair.seconds(this.nodes)) {
            Vector2 pos = computeNodePosition(i++, xFactor, yFactor);

            nodeActor.setSize(nodeActor.getPrefWidth(), nodeActor.getPrefHeight());
            // The node is centered horizontally on pos.x, and the middle of its button, rather
            // than of the whole cell, sits on pos.y.
            nodeActor.setPosition(pos.x - nodeActor.getWidth() / 2f, pos.y - nodeActor.getButton().getPrefHeight() / 2f);

            if (nodeActor.getButton().isChecked()) {
                selectNode(nodeActor);
                if (this.listener != null) {
                    this.listener.onNodeChosenAt(nodeActor.getStageData(), new Vector2(nodeActor.getX(), nodeActor.getY()));
                }
            }
        }
    }

    /**
     * Checks the node's button. The action button is shown only for an enabled node; it is
     * labelled by getNodeLabelKey and placed just below the node.
     */
    void selectNode(StageCell node) {
        node.getButton().setChecked(true);

        boolean enabled = node.isEnabled();
        this.skipButton.setVisible(enabled);

        this.skipStack.setVisible(false);

        if (enabled) {
            String actionKey = getNodeLabelKey(node);
            this.skipButton.setText(Localizer.getGenericString(actionKey));
            this.skipButton.setPosition(
                node.getX() + (node.getPrefWidth() / 2f) - this.skipButton.getWidth() / 2f,
                node.getY() - this.skipButton.getHeight()
            );
            // The diamond skip is offered only for action stages that are not already completable,
            // and it sits 1 pixel below the action button.
            if (node.getStageData().action != KingdomAction.NONE && !actionKey.equals("COMPLETE")) {
                this.skipStack.setVisible(true);
                this.skipStack.setPosition(
                    this.skipButton.getX(),
                    this.skipButton.getY() - this.skipButton.getHeight() - 1f
                );
            }

            // The arrow sits just right of the action button and is centered on it vertically.
            this.tutorialArrow.setPosition(
                this.skipButton.getX() + this.skipButton.getWidth(),
                this.skipButton.getY() + (this.skipButton.getHeight() - this.tutorialArrow.getHeight()) / 2f
            );
        }
    }

    /**
     * Picks the localization key that also labels the action button. A join stage reads COMPLETE
     * once the player has a kingdom. A war stage reads COMPLETE after a war win above the
     * baseline, and otherwise walks the player's kingdom and war state. Every other stage reads
     * ATTACK.
     */
    private String getNodeLabelKey(StageCell node) {
        String actionKey;
        switch (node.getStageData().action) {
            case JOIN_KINGDOM:
                actionKey = this.game.getCityState().getKingdomId() > 0 ? "COMPLETE" : "JOIN_KINGDOM";
                break;
            case WIN_KINGDOM_WAR:
                if (this.game.getCityState().getWarWins() > this.game.getCityState().getWarWinsBaseline()) {
                    actionKey = "COMPLETE";
                } else if (this.game.getCityState().getKingdomId() <= 0) {
                    actionKey = "JOIN_KINGDOM";
                } else {
                    // A war id of -1 means a war search is pending, and a positive id is an active
                    // war. Any other value leads to starting a war or, without a ruling rank,
                    // requesting one.
                    if (this.game.getCityState().getWarId() == -1) {
                        actionKey = "WAIT_FOR_WAR";
                    } else if (this.game.getCityState().getWarId() > 0) {
                        actionKey = "WAR_ATTACK";
                    } else {
                        if (RankUtils.isRulingRank(this.game.getCityState().getKingdomRole())) {
                            actionKey = "START_WAR";
                        } else {
                            actionKey = "REQUEST_WAR";
                        }
                    }
                }
                break;
            default:
                actionKey = "ATTACK";
                break;
        }

        return actionKey;
    }

    /**
     * Stage 0 uses factor index 0, measured down from the top of the layer. The last stage uses
     * index 11. The others use i % 10, with 0 mapped to 10, inside tile (i - 1) / 10 counted down
     * from the header. For example, stage 10 uses index 10 in tile 0, and stage 11 uses index 1 in
     * tile 1.
     */
    private Vector2 computeNodePosition(int i, float xFactor, float yFactor) {
        Vector2 xy = new Vector2(0, 0);
        if (i == 0) {
            xy.x = getNodeXFactor(0) * xFactor;
            xy.y = getPrefHeight() - getNodeYFactor(0) * yFactor;
        } else {
            int pathIndex = (i == this.nodes.size - 1) ? 11 : (i % 10);
            if (pathIndex == 0) {
                pathIndex = 10;
            }

            int otherSprite = (i - 1) / 10;
            float otherSpriteY = this.headerImage.getPrefHeight() + (otherSprite * this.pathTileDrawable.getMinHeight());
            xy.x = getNodeXFactor(pathIndex) * xFactor;
            xy.y = getPrefHeight() - otherSpriteY - getNodeYFactor(pathIndex) * yFactor;
        }

        return xy;
    }

    /**
     * Returns null if nothing is checked or the checked button does not belong to a StageCell.
     */
    public Vector2 getSelectedNodePosition() {
        Button checked = this.nodeGroup.getChecked();
        return checked != null && checked.getParent() instanceof StageCell ? new Vector2(checked.getParent().getX(), checked.getParent().getY()) : null;
    }

    /**
     * A layer with no progress points is never complete, even though 0 >= 0.
     */
    public boolean isComplete() {
        return this.completedCount >= this.totalCount && this.totalCount > 0;
    }

    public int getTotal() {
        return this.totalCount;
    }

    public int getProgress() {
        return this.completedCount;
    }

    /**
     * Validating before drawing makes layout run first; an empty map draws nothing at all.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (this.nodes.size != 0) {
            validate();
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Subclasses supply the size of their coordinate space and each node's position in it; see
     * computeNodePosition for the indexes.
     */
    protected abstract float getHorizontalSpan();

    public abstract float getNodeXFactor(int i);

    protected abstract float getVerticalSpan();

    public abstract float getNodeYFactor(int i);

    protected abstract void initLayout();

    /**
     * No background by default; subclasses may override this.
     */
    public Drawable getBackground() {
        return null;
    }
}
