/*
 * Info popup for the Kingdom Wars booster, titled after the dark empire world. Its two rows are
 * built once from localized strings and skin icons and then reused, and its action callback opens
 * the booster page through the popup's owner. Instances come from the factory returned by
 * createFactory.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.terrain.Localizer;

public class KingdomWarsBoosterPopup extends InfoPopup {

    private Array<InfoRow> items = null;
    private Image infoLabel = null;

    public static InfoPopupFactory createFactory() {
        return new KingdomWarsBoosterPopupFactory();
    }

    KingdomWarsBoosterPopup(MainGame game, Skin skin, boolean mum) {
        super(game, skin, mum, Localizer.getTitle(WorldRegistry.darkEmpire));
        this.listener = new BoosterPopupListener(this);
    }

    @Override
    protected Array<InfoRow> getRows() {
        // Rows are built on the first call; later calls return the same array.
        if (items == null) {
            items = new Array<InfoRow>(4);

            InfoRow header1 = new InfoRow();
            header1.title = Localizer.getGenericString("BOOSTER_KINGDOM_WARS_HEADER_1");
            header1.description = Localizer.getGenericString("BOOSTER_KINGDOM_WARS_INFO_1");
            header1.icon = new Image(this.skin.getDrawable("common/icon_diamond_small"));
            header1.icon.setScaling(Scaling.none);
            items.add(header1);

            InfoRow header2 = new InfoRow();
            header2.title = Localizer.getGenericString("BOOSTER_KINGDOM_WARS_HEADER_2");
            header2.description = Localizer.getGenericString("BOOSTER_KINGDOM_WARS_INFO_2");
            header2.icon = new Image(this.skin.getDrawable("achievements/achievements_newmap"));
            // The diamond icon keeps its natural size, while the map icon is scaled to fit its
            // cell with its aspect ratio kept.
            header2.icon.setScaling(Scaling.fit);
            items.add(header2);

        }

        return items;
    }

    @Override
    protected Image getIcon() {
        // This popup supplies no header icon.
        return null;
    }

}
