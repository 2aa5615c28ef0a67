/*
 * Routes clicks on a troop request row to the row listener of the owning TroopRequestWidget.
 * Clicks that land on the row's visible progress-bar button are left to RequestToggleListener on
 * that button instead.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RequestClickListener extends ClickListener
{

    final TroopRequestWidget owner;


    RequestClickListener( TroopRequestWidget owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked( InputEvent event, float x, float y )
    {
        // With no row listener set, every click on the row is ignored.
        if ( this.owner.rowListener != null )
        {
            if ( this.owner.progressBar.getButton().isVisible() )
            {
                // The bar's x and y are read as its origin and compared with the click's local
                // coordinates. The test uses strict inequalities, so a click exactly on the bar's
                // edge counts as outside it.
                Vector2 childOriginInTableSpace = new Vector2( this.owner.progressBar.getX(),
                        this.owner.progressBar.getY() );
                if ( x > childOriginInTableSpace.x
                        && x < childOriginInTableSpace.x + this.owner.progressBar.getWidth()
                        && y > childOriginInTableSpace.y
                        && y < childOriginInTableSpace.y + this.owner.progressBar.getHeight() )
                {
                    // Stops here so that one tap on the button does not also count as a row click.
                    return;
                }
            }
            this.owner.rowListener.onRowClicked( this.owner );
        }
    }

}
