/*
 * Tweens a libGDX Vector2 in place by writing its public fields: type 1 is x, 2 is y and 3 is
 * both, in x-then-y order. Unlike the three-component accessors, the combined pair here is type 3,
 * not 4.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor<Vector2> {
    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        // Any other type returns -1 and, with assertions enabled, fails the assert below.
        int result = -1;
        switch(tweenType) {
            case 1:
                returnValues[0] = target.x;
                result = 1;
                break;
            case 2:
                returnValues[0] = target.y;
                result = 1;
                break;
            case 3:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                result = 2;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch(tweenType) {
            case 1:
                target.x = newValues[0];
                break;
            case 2:
                target.y = newValues[0];
                break;
            case 3:
                target.x = newValues[0];
                target.y = newValues[1];
                break;
            default:
                assert false;
        }

    }
}
