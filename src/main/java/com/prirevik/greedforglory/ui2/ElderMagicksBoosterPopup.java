/*
 * Describes the Elder Magicks booster in an InfoPopup titled with the booster's localized name.
 * Its rows are built on the first getRows call and cached. Actions on the popup go through a
 * BoosterPopupCallback that asks the owner to open the booster's URL.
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
 * Popup that describes the Elder Magicks booster.
 */
public class ElderMagicksBoosterPopup extends InfoPopup {

    /**
     * Returns a new factory on each call, so callers can create this popup without reaching the
     * package-private constructor.
     */
    public static InfoPopupFactory factory() {
        return new BoosterPopupFactory();
    }

    private Array<InfoRow> rows;
    private Image headerImage;

    ElderMagicksBoosterPopup(MainGame mainGame, Skin skin, boolean preview) {
        super(mainGame, skin, preview, Localizer.getLocalizedEntityName(WorldRegistry.elderMagicks));
        this.rows = null;
        this.headerImage = null;
        this.listener = new BoosterPopupCallback(this);
    }

    @Override
    protected Array<InfoRow> getRows() {
        // The rows are built once, and later calls return the same Array and the same Image
        // actors.
        if ( this.rows == null ) {
            // The capacity of 4 is only an initial size; two rows are added.
            this.rows = new Array<InfoRow>(4);
            InfoRow newRow = new InfoRow();
            newRow.title = Localizer.getGenericString("BOOSTER_ELDER_MAGICKS_HEADER_1");
            newRow.description = Localizer.getGenericString("BOOSTER_ELDER_MAGICKS_INFO_1");
            newRow.icon = new Image(this.skin.getDrawable("common/icon_diamond_small"));
            // The diamond icon keeps its own size, while the warlock unit image below is scaled to
            // fit its cell.
            newRow.icon.setScaling(Scaling.none);
            this.rows.add(newRow);        
            newRow = new InfoRow();
            newRow.title = Localizer.getGenericString("BOOSTER_ELDER_MAGICKS_HEADER_2");
            newRow.description = Localizer.getGenericString("BOOSTER_ELDER_MAGICKS_INFO_2");
            newRow.icon = ArtPaths.unitImage(this.skin, null, PanelTab.LOG, UnitType.WARLOCK);
            newRow.icon.setScaling(Scaling.fit);
            this.rows.add(newRow);        
        }
        return this.rows;
    }
    
    @Override
    protected Image getIcon() {
        // No header icon is supplied.
        return null;
    }
}
