/*
 * Lets the tween engine animate a scene2d Actor. For a numeric tween type, getValues reports the
 * current value of one property and returns how many floats it wrote, and setValues writes the
 * interpolated value back. Type 1 is rotation, 2 is scale, 3 is alpha, 4 is x and 5 is vertical
 * scale, and each uses one float.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        int result = -1;
        switch(tweenType) {
            case 1:
                returnValues[0] = target.getRotation();
                result = 1;
                break;
            case 2:
                // Reads only scaleX, yet setValues applies the value to both axes through
                // setScale, so an actor with unequal scales ends up uniform under type 2.
                returnValues[0] = target.getScaleX();
                result = 1;
                break;
            case 3:
                returnValues[0] = target.getColor().a;
                result = 1;
                break;
            case 4:
                returnValues[0] = target.getX();
                result = 1;
                break;
            case 5:
                returnValues[0] = target.getScaleY();
                result = 1;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch(tweenType) {
            case 1:
                target.setRotation(newValues[0]);
                break;
            case 2:
                target.setScale(newValues[0]);
                break;
            case 3:
                // Only alpha changes; red, green and blue are copied from the current color.
                target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
                break;
            case 4:
                target.setX(newValues[0]);
                break;
            case 5:
                target.setScaleY(newValues[0]);
                break;
            default:
                assert false;
        }

    }
}
