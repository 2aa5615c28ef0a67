/*
 * Shows the Age of Titans booster as an info popup with a localized title. getRows builds its two
 * rows on first call and returns the same array on every later call. One row carries the small
 * diamond icon and the other the MARTYR unit image.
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

public class AgeOfTitansBoosterPopup extends InfoPopup
{
    /**
     * Null until the first getRows call. After that it holds the same two rows, so their Image
     * actors are created only once per popup.
     */
    private Array< InfoRow > entries = null;
    private Image icon = null;

    public static InfoPopupFactory create()
    {
        return new DefaultPanelFactory();
    }

    AgeOfTitansBoosterPopup( MainGame game, Skin skin, boolean popupMode )
    {
        super( game, skin, popupMode, Localizer.getGenericString( "BOOSTER_AGE_OF_TITANS_TITLE" ) );
        this.listener = new ParentActionRelay( this );
    }

    @Override
    protected Array< InfoRow > getRows()
    {
        if ( entries == null )
        {
            entries = new Array< InfoRow >( 4 );

            InfoRow row = new InfoRow();
            row.title = Localizer.getGenericString( "BOOSTER_AGE_OF_TITANS_HEADER_1" );
            row.description = Localizer.getGenericString( "BOOSTER_AGE_OF_TITANS_INFO_1" );
            row.icon = new Image( skin.getDrawable( "common/icon_diamond_small" ) );
            // Scaling.none draws the diamond at its natural size instead of stretching it to fill
            // the cell.
            row.icon.setScaling( Scaling.none );
            entries.add( row );

            row = new InfoRow();
            row.title = Localizer.getGenericString( "BOOSTER_AGE_OF_TITANS_HEADER_2" );
            row.description = Localizer.getGenericString( "BOOSTER_AGE_OF_TITANS_INFO_2" );
            row.icon = ArtPaths.unitImage( skin, null, PanelTab.LOG, UnitType.MARTYR );
            // Scaling.fit shrinks or grows the unit art to fit its cell while keeping its aspect
            // ratio.
            row.icon.setScaling( Scaling.fit );
            entries.add( row );
        }

        return entries;
    }

    @Override
    protected Image getIcon()
    {
        // Always returns null, so the only images in this popup come from the rows.
        return null;
    }
}
