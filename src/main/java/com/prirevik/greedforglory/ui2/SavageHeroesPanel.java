/*
 * Supplies InfoPopup with content for one booster: the localized entity name as title, two info
 * rows and an app icon. The rows and icon are built lazily on first request and reused after that.
 * The action callback set in the constructor opens the booster's link through the game.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;

/**
 * Info panel for the Savage Heroes booster.
 */
public class SavageHeroesPanel extends InfoPopup {

    /**
     * Returns a factory so callers can build the panel later with their own game, skin and bonus
     * flag.
     */
    public static InfoPopupFactory create() {
        return new SavageHeroesPanelFactory();
    }

    private Array<InfoRow> items = null;
    private Image appIcon = null;

    SavageHeroesPanel(MainGame game, Skin skin, boolean shouldShowBonus) {
        super(game, skin, shouldShowBonus, Localizer.getLocalizedEntityName(WorldRegistry.savageHeroes));

        this.listener = new SavageHeroesPanelListener(this);
    }

    @Override
    protected Array<InfoRow> getRows() {
        // Rows are built once and cached, so repeated calls return the same Array and Image
        // instances; the capacity of 4 leaves room, but only two rows are added.
        if (this.items == null) {
            this.items = new Array<InfoRow>(4);

            InfoRow item1 = new InfoRow();
            item1.title = Localizer.getGenericString("BOOSTER_SAVAGE_HEROES_HEADER_1");
            item1.description = Localizer.getGenericString("BOOSTER_SAVAGE_HEROES_INFO_1");
            item1.icon = new Image(this.skin.getDrawable("common/icon_diamond_small"));
            // Scaling.none draws the diamond icon at its natural size, while the unit image below
            // uses fit to shrink into its cell.
            item1.icon.setScaling(Scaling.none);
            this.items.add(item1);

            InfoRow item2 = new InfoRow();
            item2.title = Localizer.getGenericString("BOOSTER_SAVAGE_HEROES_HEADER_2");
            item2.description = Localizer.getGenericString("BOOSTER_SAVAGE_HEROES_INFO_2");
            item2.icon = ArtPaths.unitImage(this.skin, null, PanelTab.LOG, UnitType.LONE_WOLF);
            item2.icon.setScaling(Scaling.fit);
            this.items.add(item2);
        }
        return this.items;
    }

    @Override
    protected Image getIcon() {
        // Cached like the rows; fillX scales the icon to fill its width while keeping its aspect
        // ratio.
        if (this.appIcon == null) {
            this.appIcon = new Image(this.skin.getDrawable("play/app_icon_savageheroes"));
            this.appIcon.setScaling(Scaling.fillX);
        }
        return this.appIcon;
    }
}
