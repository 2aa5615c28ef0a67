/*
 * Text button whose touch target can be enlarged beyond its bounds by per-side padding set through
 * setHitPadding; the padding fields start at zero, so hits match the plain bounds until that
 * method is called.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class TextActionButton extends TextButton
{

    float hitLeft;
    float hitRight;
    float hitTop;
    float hitBottom;

    public TextActionButton(CharSequence text, TextButton.TextButtonStyle textButtonStyle)
    {
        super(text.toString(), textButtonStyle);
    }

    public TextActionButton(CharSequence text, Skin skin, String styleName)
    {
        super(text.toString(), skin, styleName);
    }

    public void setHitPadding(float left, float right, float top, float bottom)
    {
        hitLeft = left;
        hitRight = right;
        hitTop = top;
        hitBottom = bottom;
    }

    // hit area is the button bounds grown by the hit padding
    @Override
    public Actor hit(float x, float y, boolean touchable)
    {
        // When touchability matters, a button that is disabled or set to children-only reports no
        // hit.
        if(touchable && getTouchable() != Touchable.enabled)
        {
            return null;
        }
        // Coordinates are local to the button; with a width of 100 and 10 padding on each side, x
        // from -10 up to but excluding 110 counts as a hit.
        if(x >= 0.0F - hitLeft && x < getWidth() + hitRight && y >= 0.0F - hitBottom && y < getHeight() + hitTop)
        {
            return this;
        } else
        {
            return null;
        }
    }
}
