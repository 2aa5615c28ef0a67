package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/**
 * Container for the kingdom progress bar, so the bar stays fully visible inside a panel dimmed to
 * 0.25.
 */
class PerkLockedStack extends Stack {
    final PerkChoicePanel panel;
    
    PerkLockedStack(PerkChoicePanel panel) {
        this.panel = panel;
    } 

    /* (non-Javadoc)
     * @see com.badlogic.gdx.scenes.scene2d.ui.Stack#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch, float)
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // always draw fully opaque, ignoring the dimmed parent alpha
        super.draw(batch, 1f);
    }
}
