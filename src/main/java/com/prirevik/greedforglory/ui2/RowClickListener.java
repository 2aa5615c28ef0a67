/*
 * Click listener for a war attack list row that reports any click on the row to its owning item
 * through notifyClicked.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RowClickListener extends ClickListener
{
    final WarAttackListItem owner;

    RowClickListener( WarAttackListItem owner )
    {
        this.owner = owner;
    }

    @Override
    public void clicked( InputEvent event, float x, float y )
    {
        this.owner.notifyClicked( );
    }
}
