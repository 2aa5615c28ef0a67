package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Scroll pane that can draw an overlay drawable over its whole area.
 */
public class BackgroundScrollPane extends ScrollPane {

    private Drawable overlay = null;

    public BackgroundScrollPane(Actor widget) {
        super(widget);
    }

    /**
     * The overlay is drawn after the pane's contents so it covers them, tinted by the pane's
     * colour and the parent alpha.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Draw the overlay on top of the pane
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // A null overlay draws nothing, though the batch colour is still set.
        if(overlay != null) {
            overlay.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
    }

    public void setOverlay(Drawable overlay) {
        this.overlay = overlay;
    }
}
