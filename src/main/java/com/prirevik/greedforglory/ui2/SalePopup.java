/*
 * Shows a sale announcement popup with an offer image beside a duration label and a continue
 * button. The offer decides which image and which label appear. Pressing continue reports
 * confirmation to the optional callback and then dismisses the popup by removing it. hide, by
 * contrast, reports a dismissal.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class SalePopup
extends CommonPopup {

    public SalePopup(MainGame game, String title, SaleOffer offer, Skin skin) {
        super(game, title, skin, "popup_info");

        contentTable.add(new Label(title, skin, "popup-title"));

        Table dayTable;
        Image icon;
        // A null offer matches no comparison and falls through to the free-builder image;
        // DIAMOND_5_30 is the only offer with its own image.
        if (offer == SaleOffer.DIAMOND_24 || offer == SaleOffer.DIAMOND_48 || offer == SaleOffer.DIAMOND_5_50) {
            icon = new Image(skin.getDrawable("popup/sale_50_diamonds"));
        } else if (offer == SaleOffer.DIAMOND_5_30) {
            icon = new Image(skin.getDrawable("popup/sale_30_diamonds"));
        } else {
            icon = new Image(skin.getDrawable("popup/sale_freebuilder"));
        }

        Label actionLabel;
        // Offers ending in _48 get the two-day text and the DIAMOND_5 offers get the five-day
        // text. DIAMOND_24, BONUS_BUILDER_24 and a null offer get the today-only text.
        if (offer == SaleOffer.DIAMOND_48 || offer == SaleOffer.BONUS_BUILDER_48) {
            actionLabel = new Label(Localizer.getGenericString("SALE_TWO_DAYS"), new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("popup-yellow")));
        } else if (offer == SaleOffer.DIAMOND_5_30 || offer == SaleOffer.DIAMOND_5_50) {
            actionLabel = new Label(Localizer.getGenericString("SALE_FIVE_DAYS"), new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("popup-yellow")));
        } else {
            actionLabel = new Label(Localizer.getGenericString("SALE_TODAY_ONLY"), new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("popup-yellow")));
        }
        TextButton continueButton = new TextButton(Localizer.getGenericString("SALE_CONTINUE"), skin, "orange_button");
        continueButton.addListener(new SalePopupContinueListener(this));
        dayTable = new Table();
        // Both cells expand vertically, so the label sits at the bottom of the upper half and the
        // button centers in the lower half. fillY on the outer cell gives this table the body's
        // full height.
        dayTable.add(actionLabel).expandY().bottom();
        dayTable.row();
        dayTable.add(continueButton).expandY();

        this.bodyTable.add(icon);
        this.bodyTable.add(dayTable).expandY().fillY();
    }

    /**
     * Package-private so the continue listener can read it; while it is null, continue presses and
     * hides notify no one.
     */
    SalePopupCallback callback;

    public void setCallback(SalePopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void hide() {
        // The parent's hide runs first, and onDismissed is sent after it.
        super.hide();
        if (this.callback != null) {
            this.callback.onDismissed();
        }
    }

    /**
     * Queues the removal as an action, so the actor leaves its parent on a later act call, but
     * calls the inherited closeCallback at once. It does not call hide, so no onDismissed is sent
     * from here.
     */
    public void dismiss()
    {
        addAction(Actions.removeActor());
        if (this.closeCallback != null) {
            this.closeCallback.onDismiss();
        }
    }
}
