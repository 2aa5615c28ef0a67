/*
 * Info popup for the winterWars booster, titled with that entity's localized name, with
 * BoosterButtonListener as its action. Its two rows are built on the first getRows call and
 * cached, and it supplies no header icon.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.terrain.Localizer;

public class BoosterPopup extends InfoPopup {
    private Array<InfoRow> items;
    private Image icon;

    BoosterPopup(MainGame main, Skin skin, boolean forceNew) {
        super(main, skin, forceNew, Localizer.getLocalizedEntityName(WorldRegistry.winterWars));
        this.items = null;
        this.icon = null;
        // listener is inherited from InfoPopup; pressing the popup's action runs
        // BoosterButtonListener.onAction.
        this.listener = new BoosterButtonListener(this);
    }

    @Override
    protected Array<InfoRow> getRows() {
        // Built once and then reused, so the row text stays in whatever language was active at the
        // first call.
        if (this.items == null) {
            this.items = new Array<>(4);
            InfoRow row1 = new InfoRow();
            row1.title = Localizer.getGenericString("BOOSTER_WINTER_HEADER_1");
            row1.description = Localizer.getGenericString("BOOSTER_WINTER_INFO_1");
            InfoRow infoRow = row1;
            infoRow.icon = new Image(this.skin.getDrawable("common/icon_diamond_small"));
            // The diamond icon keeps its natural size, while the second row's achievement image is
            // scaled to fit its cell.
            infoRow.icon.setScaling(Scaling.none);
            this.items.add(infoRow);
            row1 = new InfoRow();
            row1.title = Localizer.getGenericString("BOOSTER_WINTER_HEADER_2");
            row1.description = Localizer.getGenericString("BOOSTER_WINTER_INFO_2");
            row1.icon = new Image(this.skin.getDrawable("achievements/achievements_newmap"));
            row1.icon.setScaling(Scaling.fit);
            this.items.add(row1);
        }
        return this.items;
    }

    @Override
    protected Image getIcon() {
        // Always null; the icon field is never assigned.
        return null;
    }

    public static InfoPopupFactory createFactory() {
        return new BoosterPopupFactory3();
    }
}
