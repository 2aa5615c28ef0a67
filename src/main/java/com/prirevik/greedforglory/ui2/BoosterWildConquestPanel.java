/*
 * Builds the info popup for the Wild Conquest booster. The constructor passes the booster's
 * localized name to InfoPopup as the title and installs a WildConquestButtonListener. getRows and
 * getIcon supply the content the base class asks for. The two rows are created on the first
 * getRows call and cached, so later calls return the same array and the same row actors.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;

/**
 * Info popup describing the Wild Conquest booster.
 */
public class BoosterWildConquestPanel extends InfoPopup {

    /** Initial capacity of the row array */
    private static final int ROWS = 4;

    /** The template rows */
    private Array<InfoRow> items = null;

    /** The image */
    private Image image;

    /**
     * Creates a factory for this popup.
     * 
     * @return a new factory.
     */
    public static InfoPopupFactory create() {
        return new EventPopupFactory();
    }

    /**
     * Creates the booster popup.
     */
    BoosterWildConquestPanel(final MainGame game, final Skin skin, final boolean disableParticles) {
        // The popup title is the localized display name of the wildConquest entity from
        // WorldRegistry.
        super(game, skin, disableParticles, Localizer.getLocalizedEntityName(WorldRegistry.wildConquest));
        this.image = null;

        // The listener field is inherited from InfoPopup; here it gets a
        // WildConquestButtonListener bound to this popup.
        this.listener = new WildConquestButtonListener(this);

    }

    @Override
    protected Array<InfoRow> getRows() {
        // Rows are built once; after that the null check makes every call return the cached array,
        // so the images are not recreated.
        if (this.items == null) {
            // ROWS is only the starting capacity; the array holds the two rows added below and
            // grows if more are added.
            this.items = new Array<InfoRow>(BoosterWildConquestPanel.ROWS);

            InfoRow row = new InfoRow();
            row.title = Localizer.getGenericString("BOOSTER_WILD_CONQUEST_HEADER_1");
            row.description = Localizer.getGenericString("BOOSTER_WILD_CONQUEST_INFO_1");
            row.icon = new Image(this.skin.getDrawable("common/icon_diamond_small"));
            // Scaling.none draws the diamond at its native drawable size instead of stretching it
            // to the cell.
            row.icon.setScaling(Scaling.none);
            this.items.add(row);

            row = new InfoRow();
            row.title = Localizer.getGenericString("BOOSTER_WILD_CONQUEST_HEADER_2");
            row.description = Localizer.getGenericString("BOOSTER_WILD_CONQUEST_INFO_2");
            row.icon = ArtPaths.unitImage(this.skin, null, PanelTab.LOG, UnitType.WARLOCK);
            // The warlock image uses Scaling.fit, so it is resized to its cell while keeping its
            // aspect ratio.
            row.icon.setScaling(Scaling.fit);
            this.items.add(row);
        }

        return this.items;
    }

    @Override
    protected Image getIcon() {
        // Returning null means this popup supplies no header icon.
        return null;
    }

}
