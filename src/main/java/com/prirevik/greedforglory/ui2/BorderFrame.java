/*
 * Builds a screen-sized decorative border out of eight images: four fixed-size corners, two
 * horizontal strips and two vertical strips. The size getters all report the current screen
 * dimensions. layout() places the corners at their preferred sizes and stretches the strips across
 * the gaps between them.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;

public class BorderFrame extends WidgetGroup {
    private Image topLeftBorder;
    private Image topRightBorder;
    private Image bottomLeftBorder;
    private Image bottomRightBorder;
    private Image topMidBorder;
    private Image bottomMidBorder;
    private Image centerRightBorder;
    private Image centerLeftBorder;

    public BorderFrame(Skin skin) {
        this.topLeftBorder = new Image(skin.getDrawable("play/border_top_left"));
        this.topRightBorder = new Image(skin.getDrawable("play/border_top_right"));
        this.bottomLeftBorder = new Image(skin.getDrawable("play/border_bottom_left"));
        this.bottomRightBorder = new Image(skin.getDrawable("play/border_bottom_right"));
        this.topMidBorder = new Image(skin.getDrawable("play/border_top_mid"));
        // stretchX lets the top and bottom strips fill whatever width layout() gives them. The
        // side strips use stretchY for height.
        this.topMidBorder.setScaling(Scaling.stretchX);
        this.bottomMidBorder = new Image(skin.getDrawable("play/border_bottom_mid"));
        this.bottomMidBorder.setScaling(Scaling.stretchX);
        this.centerRightBorder = new Image(skin.getDrawable("play/border_center_right"));
        this.centerRightBorder.setScaling(Scaling.stretchY);
        this.centerLeftBorder = new Image(skin.getDrawable("play/border_center_left"));
        this.centerLeftBorder.setScaling(Scaling.stretchY);
        addActor(this.topLeftBorder);
        addActor(this.topRightBorder);
        addActor(this.bottomLeftBorder);
        addActor(this.bottomRightBorder);
        addActor(this.topMidBorder);
        addActor(this.bottomMidBorder);
        addActor(this.centerRightBorder);
        addActor(this.centerLeftBorder);
        // The frame ignores touches, so input reaches whatever sits beneath it.
        setTouchable(Touchable.disabled);
    }

    /**
     * Pref, min and max size all equal the screen size. Any layout that honours these gives the
     * frame exactly the full screen.
     */
    @Override
    public float getPrefWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getPrefHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public float getMinWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getMinHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public float getMaxWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getMaxHeight() {
        return Gdx.graphics.getHeight();
    }

    /**
     * Each image is sized, positioned, then invalidated and validated at once, so its drawable is
     * laid out at the new size before drawing. Coordinates are bottom-left origin, which is why
     * top pieces use Y = height minus their own height.
     */
    @Override
    public void layout() {
        this.topLeftBorder.setWidth(this.topLeftBorder.getPrefWidth());
        this.topLeftBorder.setHeight(this.topLeftBorder.getPrefHeight());
        // On a 480-high screen, a 40-high corner gets Y 440.
        this.topLeftBorder.setY(getPrefHeight() - this.topLeftBorder.getPrefHeight());
        this.topLeftBorder.setX(0.0f);
        this.topLeftBorder.invalidate();
        this.topLeftBorder.validate();
        this.topRightBorder.setWidth(this.topRightBorder.getPrefWidth());
        this.topRightBorder.setHeight(this.topRightBorder.getPrefHeight());
        this.topRightBorder.setY(getPrefHeight() - this.topRightBorder.getPrefHeight());
        this.topRightBorder.setX(getPrefWidth() - this.topRightBorder.getPrefWidth());
        this.topRightBorder.invalidate();
        this.topRightBorder.validate();
        this.bottomLeftBorder.setWidth(this.bottomLeftBorder.getPrefWidth());
        this.bottomLeftBorder.setHeight(this.bottomLeftBorder.getPrefHeight());
        this.bottomLeftBorder.setY(0.0f);
        this.bottomLeftBorder.setX(0.0f);
        this.bottomLeftBorder.invalidate();
        this.bottomLeftBorder.validate();
        this.bottomRightBorder.setWidth(this.bottomRightBorder.getPrefWidth());
        this.bottomRightBorder.setHeight(this.bottomRightBorder.getPrefHeight());
        this.bottomRightBorder.setY(0.0f);
        this.bottomRightBorder.setX(getPrefWidth() - this.bottomRightBorder.getPrefWidth());
        this.bottomRightBorder.invalidate();
        this.bottomRightBorder.validate();
        this.centerLeftBorder.setWidth(this.centerLeftBorder.getPrefWidth());
        // The side strip fills the height left between the bottom and top corners. For example 480
        // - 40 - 40 = 400, starting at Y 40.
        this.centerLeftBorder.setHeight((getPrefHeight() - this.bottomLeftBorder.getPrefHeight()) - this.topLeftBorder.getPrefHeight());
        this.centerLeftBorder.setY(this.bottomLeftBorder.getHeight());
        this.centerLeftBorder.setX(0.0f);
        this.centerLeftBorder.invalidate();
        this.centerLeftBorder.validate();
        this.centerRightBorder.setWidth(this.centerRightBorder.getPrefWidth());
        this.centerRightBorder.setHeight((getPrefHeight() - this.bottomRightBorder.getPrefHeight()) - this.topRightBorder.getPrefHeight());
        this.centerRightBorder.setY(this.bottomLeftBorder.getHeight());
        this.centerRightBorder.setX(getPrefWidth() - this.centerRightBorder.getPrefWidth());
        this.centerRightBorder.invalidate();
        this.centerRightBorder.validate();
        // The mid strips span the width between the corners. On an 800-wide screen with 32-wide
        // corners that is 736 pixels, starting at X 32.
        this.bottomMidBorder.setWidth((getPrefWidth() - this.bottomLeftBorder.getPrefWidth()) - this.bottomRightBorder.getPrefWidth());
        this.bottomMidBorder.setHeight(this.bottomMidBorder.getPrefHeight());
        this.bottomMidBorder.setY(0.0f);
        this.bottomMidBorder.setX(this.bottomLeftBorder.getPrefWidth());
        this.bottomMidBorder.invalidate();
        this.bottomMidBorder.validate();
        this.topMidBorder.setWidth((getPrefWidth() - this.topLeftBorder.getPrefWidth()) - this.topRightBorder.getPrefWidth());
        this.topMidBorder.setHeight(this.topMidBorder.getPrefHeight());
        this.topMidBorder.setY(getPrefHeight() - this.topMidBorder.getPrefHeight());
        this.topMidBorder.setX(this.topLeftBorder.getPrefWidth());
        this.topMidBorder.invalidate();
        this.topMidBorder.validate();
    }
}
