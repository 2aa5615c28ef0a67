/*
 * Info popup for the Final Dawn booster, with a localized title, two description rows and no
 * header icon. Instances are built by the factory that create returns. The constructor installs a
 * callback whose action opens the booster through the popup's owner. The rows are built on first
 * request and then reused.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;

public class FinalDawnBoosterDialog extends InfoPopup {
    
    private Array<InfoRow> items = null;
    private Image headerIcon = null;

    /**
     * Returns a factory; a popup is built only when that factory's create receives a game, a skin
     * and a purchase flag.
     */
    public static InfoPopupFactory create() {
        return new FinalDawnDialogFactory();
    }
    
    FinalDawnBoosterDialog(MainGame owner, Skin skin, boolean forPurchase) {
        super(owner, skin, forPurchase, Localizer.getGenericString("BOOSTER_FINAL_DAWN_TITLE"));
        // The callback reaches the game through this dialog's owner field, so it must be set after
        // the super constructor has stored it.
        this.listener = new FinalDawnActivateListener(this);
    }

    @Override
    protected Array<InfoRow> getRows() {
        // The local copy lets the method build into the field and return the same list on one
        // path.
        Array<InfoRow> items = this.items;
        if (items == null) {
            // Built once and cached in the field, so repeat calls return the same two rows and the
            // same Image instances.
            this.items = items = new Array<InfoRow>(4);
            InfoRow item = new InfoRow();
            item.title = Localizer.getGenericString("BOOSTER_FINAL_DAWN_HEADER_1");
            item.description = Localizer.getGenericString("BOOSTER_FINAL_DAWN_INFO_1");
            item.icon = new Image(skin.getDrawable("common/icon_diamond_small"));
            item.icon.setScaling(Scaling.none);
            items.add(item);

            item = new InfoRow();
            item.title = Localizer.getGenericString("BOOSTER_FINAL_DAWN_HEADER_2");
            item.description = Localizer.getGenericString("BOOSTER_FINAL_DAWN_INFO_2");
            // The second row uses the vampire unit image, fitted to its cell, while the first
            // keeps the diamond icon at its natural size.
            item.icon = ArtPaths.unitImage(skin, null, PanelTab.LOG, UnitType.VAMPIRE);
            item.icon.setScaling(Scaling.fit);
            items.add(item);
        }
        return items;
    }

    @Override
    protected Image getIcon() {
        // Null means this popup shows no header icon.
        return null;
    }
}
