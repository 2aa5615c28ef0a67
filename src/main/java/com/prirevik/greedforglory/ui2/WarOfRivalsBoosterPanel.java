/*
 * Info popup describing the War of Rivals booster, with its notes text looked up from the world
 * registry. Its rows and header icon are built from the skin on first request and then cached, so
 * later calls return the same actors. Its action is wired to a callback that opens the booster for
 * the same registry entry, and callers get instances through the factory from createFactory.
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

public class WarOfRivalsBoosterPanel extends InfoPopup
{
    
    /**
     * Cached rows, null until getRows first builds them.
     */
    private Array<InfoRow> items;
    private Image appIcon;
    
    /**
     * Lets code outside the package build this panel, since the constructor is package-private.
     */
    public static InfoPopupFactory createFactory()
    {
        return new WarOfRivalsPanelFactory();
    }
    
    WarOfRivalsBoosterPanel( MainGame game, Skin skin, boolean isPurchased )
    {
        super( game, skin, isPurchased, Localizer.getGenericString( WorldRegistry.warOfRivals.notes ) );
        
        items = null;
        appIcon = null;
        
        listener = new BoosterPanelCallback( this );
    }

    @Override
    protected Array< InfoRow > getRows()
    {
        // Built only once; the capacity is 4, though only two rows are added.
        if( items == null )
        {
            items = new Array< >( 4 );
            
            InfoRow temp = new InfoRow();
            temp.title = Localizer.getGenericString( "BOOSTER_WAR_OF_RIVALS_HEADER_1" );
            temp.description = Localizer.getGenericString( "BOOSTER_WAR_OF_RIVALS_INFO_1" );
            temp.icon = new Image( skin.getDrawable( "common/icon_diamond_small" ) );
            // The diamond icon keeps its native size, while the unit portrait below is scaled to
            // fit its cell.
            temp.icon.setScaling( Scaling.none );
            items.add( temp );
                
            temp = new InfoRow();
            temp.title = Localizer.getGenericString( "BOOSTER_WAR_OF_RIVALS_HEADER_2" );
            temp.description = Localizer.getGenericString( "BOOSTER_WAR_OF_RIVALS_INFO_2" );
            temp.icon = ArtPaths.unitImage( skin, null, PanelTab.LOG, UnitType.GHOST_SHAMAN );
            temp.icon.setScaling( Scaling.fit );
            items.add( temp );
        }
        
        return items;
    }

    @Override
    protected Image getIcon()
    {
        if( appIcon == null )
        {
            appIcon = new Image( skin.getDrawable( "play/app_icon_warofrivals" ) );
            appIcon.setScaling( Scaling.fillX );
        }
        return appIcon;
    }

}
