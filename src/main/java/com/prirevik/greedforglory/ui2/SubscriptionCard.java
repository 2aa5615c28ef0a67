/*
 * Builds a shop card for a subscription product. It strips the prefix from the product id and uses
 * the stripped id to pick the localized title and art. It then lays out the title, an optional
 * bonus-event line, the image and a cost strip, and overlays a sale badge chosen by the id's
 * duration suffix. Taps on the main button go through SubscriptionTapListener, which calls the
 * listener set by setListener with the prefix re-attached and with the stored description and
 * extra.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;

public class SubscriptionCard extends BuildElementTable {
    private Skin skin;
    final String prefix;
    String productId;
    String description;
    String extra;
    SubscriptionListener listener;
    
    public SubscriptionCard(Skin skin, Skin labelSkin, MainGame game, String productId, String prefix, String costText,
                            String description, String extra) {
        super(skin);
        this.skin = skin;
        this.prefix = prefix;
        // replaceAll treats prefix as a regular expression and removes every match anywhere in the
        // id, not only a leading one.
        this.productId = productId.replaceAll(prefix, "");
        this.description = description;
        this.extra = extra;
        this.mainButton.addListener(new SubscriptionTapListener(this));

        String title = Localizer.getGenericString(this.productId);
        // On iOS the title comes from the duration found in the id; the checks run in order, so a
        // later match overrides an earlier one.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            if (this.productId.contains("_30")) {
                title = Localizer.getGenericString("SUBVIP_30");
            }
            if (this.productId.contains("_90")) {
                title = Localizer.getGenericString("SUBVIP_90");
            }
            if (this.productId.contains("_180")) {
                title = Localizer.getGenericString("SUBVIP_180");
            }
        }
        Label titleLabel = new Label(title, labelSkin, "buy-card-title");
        titleLabel.setColor(labelSkin.getColor("white"));
        // centered
        titleLabel.setAlignment(Align.center, Align.center);
        
        Image image = new Image(skin.getDrawable(ArtPaths.vipBuyPath(this.productId)));
        image.setScaling(Scaling.fit);
        
        Label costLabel = new Label(costText, labelSkin, "buy-card-cost");

        Stack costStack = new Stack();
        Table table = new Table();

        costStack.add(new Image(skin.getDrawable("build/building_cost_bg")));
        table.add(costLabel).expandY();
        costStack.add(table);

        titleLabel.setTouchable(Touchable.disabled);
        image.setTouchable(Touchable.disabled);
        costStack.setTouchable(Touchable.disabled);

        this.normalPanel.add(titleLabel);
        // While the bonus VIP duration event is active, an extra info row sits between the title
        // and the image.
        if (BonusTimers.isActive(TimedEventType.BONUS_VIP_DURATION, game.getCityState())) {
            this.normalPanel.row();
            this.normalPanel.add(new Label(Localizer.getGenericString("VIP_BONUS_EVENT_INFO"),
                    new Label.LabelStyle(skin.getFont("pb-shadow-20"),
                            skin.getColor("white"))));
        }
        this.normalPanel.row();
        this.normalPanel.add(image).expandY().top();
        this.normalPanel.row();
        this.normalPanel.add(costStack).padBottom(20);

        Table saleTable = new Table();
        // Bottom padding equal to the cost strip's preferred height keeps the badge above the
        // strip.
        saleTable.add(new SaleBadge(skin, getTier(this.productId), getDiscount(this.productId))).expand().bottom().padBottom(costStack.getPrefHeight());
        stack.add(saleTable);
    }

    /**
     * Maps the id's ending to a badge tier: an id ending in 30 gives 0, one ending in 90 gives 1,
     * one ending in 180 gives 3, and anything else gives 0.
     */
    private int getTier(String productId) {
        if (productId.endsWith("30"))
            return 0;
        else if (productId.endsWith("90"))
            return 1;
        else if (productId.endsWith("180"))
            return 3;
        else return 0;
    }


    /**
     * Discount percent by the same endings: 30 gives 0, 90 gives 33, 180 gives 50 and others give
     * 0; "SUB_180" ends with neither 30 nor 90, so it reaches the 180 branch.
     */
    private int getDiscount(String productId) {
        if (productId.endsWith("30"))
            return 0;
        else if (productId.endsWith("90"))
            return 33;
        else if (productId.endsWith("180"))
            return 50;
        else return 0;
    }

    public void setListener(SubscriptionListener listener) {
        this.listener = listener;
    }
}
