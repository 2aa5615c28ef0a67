/*
 * A Table that caps its background alpha at 0.25 while drawing its children as usual; for example,
 * parent alpha 1 gives 0.25 and parent alpha 0.1 stays 0.1.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

class DimmedTable extends Table {
    final BuyRunesScreen screen;


    DimmedTable( BuyRunesScreen screen ) {
        this.screen = screen;
    }


    public void drawBackground(SpriteBatch batch, float parentAlpha) {
        parentAlpha = Math.min(0.25f, parentAlpha);
        super.drawBackground(batch, parentAlpha);
    }
}
