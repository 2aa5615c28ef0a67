/*
 * Builds a trap shop card on the shared build-card layout. The constructor first decides whether
 * the trap is locked and why, then computes the iron cost and counts the traps of this type
 * already placed. It then fills the normal panel with a name, an icon, the built count, the supply
 * cost and the iron cost, using disabled colors and drawables when locked. The info path overrides
 * the flip, opening a trap info window instead of turning the card.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;

public class TrapCard extends BuildElementTable {
    private FallbackSkin atlas;
    MainGame game;
    /**
     * Set once in the constructor; it disables the main button and selects the disabled art and
     * colors.
     */
    boolean locked;
    SelectionCallback selectListener;
    TrapType trapType;

    public TrapCard(FallbackSkin skin, Skin labelSkin, MainGame mainGame, TrapType trapType, boolean isNew) {

        super(skin);
        this.game = mainGame;
        this.atlas = skin;
        this.trapType = trapType;
        String lockedMessage;
        this.locked = false;

        // The first rule is the required keep level. A trap needing a higher level than the
        // current town center is locked with a message naming that level, and the supply check is
        // skipped.
        if (TrapStats.getKeepLevel(this.trapType) > this.game.getMainScreen().getBase()
            .getTownCenterLevel()) {
            this.locked = true;
            lockedMessage = Localizer.getFormattedString("TRAP_REQUIRES_MESSAGE",
                    new Object[]{Integer.valueOf(TrapStats.getKeepLevel(this.trapType))});

        } else {
            int capacity = TrapManager.getTrapShopCapacity(this.game.getMainScreen().getBase(),
                                                 this.game.getCityState());
            // Free supply is the shop capacity minus the capacity already used by placed traps.
            // For example, with a capacity of 20 and 16 in use, a trap costing 5 supply exceeds
            // the 4 free and is locked.
            if (TrapStats.getSupply(this.trapType) > capacity - TrapManager.getTotalTrapCapacity(
                this.game.getMainScreen().getBase())) {
                this.locked = true;
                // The message is chosen by capacity: zero means there is no trap shop, capacity at
                // the maximum means supply cannot be raised further, and anything else is a plain
                // not-enough-supply message.
                if (capacity == 0) {
                    lockedMessage = Localizer.getGenericString("NEED_TRAP_SHOP");
                } else if (capacity == TrapManager.getMaxTrapCapacity()) {
                    lockedMessage = Localizer.getGenericString("TRAP_NOT_ENOUGH_SUPPLY_MAX");
                } else {
                    lockedMessage = Localizer.getGenericString("TRAP_NOT_ENOUGH_SUPPLY");
                }
            } else {
                // Every branch assigns the message. This empty one is only read when locked, and a
                // card that reaches it is not locked.
                lockedMessage = "";
            }
        }
        // The cost is the trap's ammo times the refresh cost at its current level. For example, 3
        // ammo at a refresh cost of 50 gives 150 iron.
        int buildCost = TrapStats.getAmmo(this.trapType) * TrapStats
            .getRefreshCost(this.trapType,
                       this.game.getMainScreen().getBase().getTrapLevel(this.trapType));

        this.mainButton.setDisabled(this.locked);
        this.mainButton.addListener(new TrapBuildListener(this));
        Label nameLabel = new Label(Localizer.getTrapName(trapType), labelSkin, "buy-card-title");
        if (this.locked) {
            nameLabel.setColor(labelSkin.getColor("build-dark-white"));
        }
        Label newLabel = new Label(Localizer.getGenericString("UPGRADE_NEW"), this.atlas);
        Drawable newBadge = this.atlas.getDrawable("common/new_bg");
        BadgeIcon newBadgeIcon = new BadgeIcon(this.atlas, newLabel, newBadge);
        Image trapIcon = new Image(ArtPaths.trapDrawable(this.atlas, this.trapType, this.locked));
        trapIcon.setScaling(Scaling.fit);
        Button infoButton = new Button(this.atlas, "build_building_info");
        Table infoButtonTable = new Table();
        infoButtonTable.add(infoButton).bottom().right().expand();
        infoButton.addListener(new RefreshListener(this));
        Table dataTableCost = new Table();
        dataTableCost.add(new Label(Localizer.getGenericString("BUILD_TRAP_COST"), labelSkin, "buy-card-subheader")).left();
        dataTableCost.row();
        Table costTable = new Table();
        Image supplyImage = new Image(this.atlas.getDrawable("build/icon_supply"));
        if (this.locked) {
            supplyImage.setDrawable(this.atlas.getDrawable("build/icon_supply_disabled"));
        }
        costTable.add(supplyImage).padRight(4.0f);
        Label supplyLabel = new Label(Integer.toString(TrapStats.getSupply(this.trapType)), labelSkin, "buy-card-info");
        if (this.locked) {
            supplyLabel.setColor(this.atlas.getColor("build-dark-white"));
        }
        costTable.add(supplyLabel).padBottom(7.0f);
        dataTableCost.add(costTable);
        int numTrapsDeployed = 0;
        // Counts the placed traps whose product matches this card's type; the total is shown as
        // the built count.
        for (ProductionBuilding defense : game.getMainScreen().getBase().getTraps()) {
           if (defense.getProduct() == trapType) {
                ++numTrapsDeployed;
            }
        }
        Table trapsBuiltTab = new Table();
        trapsBuiltTab.add(new Label(Localizer.getGenericString("BUILD_TRAP_BUILT"), labelSkin, "buy-card-subheader"));
        trapsBuiltTab.row();
        Label trapsBuiltLabel = new Label(Integer.toString(numTrapsDeployed), labelSkin, "buy-card-info");
        if (locked) {
            trapsBuiltLabel.setColor(atlas.getColor("build-dark-grey"));
        } else {
            trapsBuiltLabel.setColor(atlas.getColor("coin-gold"));
        }
        trapsBuiltTab.add(trapsBuiltLabel).right().padBottom(7f);
        Table bottomInfoTable = new Table();
        bottomInfoTable.setTouchable(Touchable.disabled);
        bottomInfoTable.add(trapsBuiltTab).expandX().left().padLeft(25f);
        bottomInfoTable.add(dataTableCost).right().padRight(25f);
        Label costLabel = new Label(format.format(buildCost), labelSkin, "buy-card-cost");
        Stack costStack = new Stack();
        Table costBox = new Table();
        // Red marks an iron shortfall. A locked card then overrides it with the disabled color in
        // the branch below, since that color is set afterwards.
        if (this.game.getCityState().getIron() < buildCost) {
            costLabel.setColor(labelSkin.getColor("cost-red"));
        }
        if (this.locked) {
            costStack.add(new Image(this.atlas.getDrawable("build/building_cost_bg_disabled")));
            costBox.add(new Image(atlas.getDrawable("common/icon_iron_large_disabled"))).padRight(5f);
            costLabel.setColor(labelSkin.getColor("build-dark-white"));
            costBox.add(costLabel).expandY();
        } else {
            costStack.add(new Image(this.atlas.getDrawable("build/building_cost_bg")));
            costBox.add(new Image(atlas.getDrawable("common/icon_iron_large"))).padRight(5f);
            costBox.add(costLabel).expandY();
        }
        costStack.add(costBox);
        // The name, icon and cost display are made untouchable, so presses over them reach the
        // main button underneath.
        nameLabel.setTouchable(Touchable.disabled);
        trapIcon.setTouchable(Touchable.disabled);
        costStack.setTouchable(Touchable.disabled);
        Stack centerPanel = new Stack();
        centerPanel.add(trapIcon);
        centerPanel.add(infoButtonTable);
        // The lock reason is layered over the icon only when locked; for an unlocked card the
        // message is never shown.
        if (this.locked) {
            Label lockReasonLabel = new Label(lockedMessage, new LabelStyle(this.atlas.getFont("pb-shadow-24"), this.atlas.getColor("white")));
            lockReasonLabel.setWrap(true);
            lockReasonLabel.setAlignment(Align.center, Align.center);
            Table lockReasonTable = new Table();
            lockReasonTable.add(lockReasonLabel).width(mainButton.getWidth()*0.8f).expand();
            centerPanel.add(lockReasonTable);
        }
        // The new badge goes on top of the center stack, so it also covers any lock reason.
        if (isNew) {
            Table newBadgeTable = new Table();
            newBadgeTable.add(newBadgeIcon).expand().top().right();
            centerPanel.add(newBadgeTable);
        }
        // The rows run from top to bottom: name, icon stack, built count with supply cost, and the
        // iron cost box. Only the icon row expands vertically.
        this.normalPanel.add(nameLabel);
        this.normalPanel.row();
        this.normalPanel.add(centerPanel).expandY();
        this.normalPanel.row();
        this.normalPanel.add(bottomInfoTable).expandX().fillX();
        this.normalPanel.row();
        this.normalPanel.add(costStack).padBottom(20.0f);
    }

    public void setListener(SelectionCallback listener) {
        this.selectListener = listener;
    }

    /**
     * Instead of flipping the card, opens a trap info window for this type at its current level.
     * The window is sized to the full stage height and 90% of its width, then shown on the stage.
     */
    @Override
    public void flipToAltPanel() {
        TrapInfoWindow window = new TrapInfoWindow(game, trapType, game.getMainScreen().getBase().getTrapLevel(trapType), "", atlas, "popup_info", game.getStage().getHeight(), game.getStage().getWidth()*0.9f);
        window.show(game.getStage(), game);
    }


}
