/*
 * Tweens a libGDX Vector3 in place by assigning its x, y and z fields directly, so no setter runs
 * and any object sharing that vector sees the change at once. Types follow the shared numbering: 1
 * is x, 2 is y, 4 is x and y, 5 is x and z, 6 is y and z, and 7 is all three; there is no type 3.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

public class Vector3Accessor implements TweenAccessor<Vector3> {
    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {
        // Stays -1 for any type without a case, such as 3, since no branch assigns it.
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
            case 4:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                result = 2;
                break;
            case 5:
                returnValues[0] = target.x;
                returnValues[1] = target.z;
                result = 2;
                break;
            case 6:
                returnValues[0] = target.y;
                returnValues[1] = target.z;
                result = 2;
                break;
            case 7:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                returnValues[2] = target.z;
                result = 3;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        // Each case writes only the fields its type names, so no current values need to be read
        // first; type 6 with newValues {4, 9} turns (1, 2, 3) into (1, 4, 9).
        switch(tweenType) {
            case 1:
                target.x = newValues[0];
                break;
            case 2:
                target.y = newValues[0];
                break;
            case 4:
                target.x = newValues[0];
                target.y = newValues[1];
                break;
            case 5:
                target.x = newValues[0];
                target.z = newValues[1];
                break;
            case 6:
                target.y = newValues[0];
                target.z = newValues[1];
                break;
            case 7:
                target.x = newValues[0];
                target.y = newValues[1];
                target.z = newValues[2];
                break;
            default:
                assert false;
        }

    }
}
