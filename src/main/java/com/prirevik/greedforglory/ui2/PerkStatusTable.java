/*
 * Status strip whose contents draw at an alpha of at least 0.6. When the panel fades a locked slot
 * to 0.25, the strip still draws at 0.6; higher alphas pass through unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

class PerkStatusTable extends Table {
    final PerkChoicePanel owner;
    final ChoosePerksWindow app;
    
    PerkStatusTable(PerkChoicePanel owner, ChoosePerksWindow app) {
        this.owner = owner;
        this.app = app;
    }

    /* (non-Javadoc)
     * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch, float)
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, Math.max(parentAlpha, 0.6f));
    }
    
}
