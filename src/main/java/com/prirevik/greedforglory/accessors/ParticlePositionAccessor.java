/*
 * Tween accessor for ParticlePosition. Types 1 and 2 drive x and y alone, 4 drives x and y, 5
 * drives x and z, 6 drives y and z, and 7 drives all three, with getValues returning the count of
 * floats written in that order. setValues passes every change through
 * ParticlePosition.setPosition, so the wrapped effect follows the tween.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

public class ParticlePositionAccessor implements TweenAccessor<ParticlePosition> {
    @Override
    public int getValues(ParticlePosition target, int tweenType, float[] returnValues) {
        // Any type without a case, including 3, skips every write and returns this -1.
        int result = -1;
        Vector3 position = target.getPosition();
        switch(tweenType) {
            case 1:
                returnValues[0] = position.x;
                result = 1;
                break;
            case 2:
                returnValues[0] = position.y;
                result = 1;
                break;
            case 4:
                returnValues[0] = position.x;
                returnValues[1] = position.y;
                result = 2;
                break;
            case 5:
                returnValues[0] = position.x;
                returnValues[1] = position.z;
                result = 2;
                break;
            case 6:
                returnValues[0] = position.y;
                returnValues[1] = position.z;
                result = 2;
                break;
            case 7:
                returnValues[0] = position.x;
                returnValues[1] = position.y;
                returnValues[2] = position.z;
                result = 3;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(ParticlePosition target, int tweenType, float[] newValues) {
        // Captured before the write so axes the type does not cover keep their current values; for
        // type 5 with newValues {2, 7} and position (1, 4, 9), the result is (2, 4, 7).
        Vector3 position = target.getPosition();
        switch(tweenType) {
            case 1:
                target.setPosition(newValues[0], position.y, position.z);
                break;
            case 2:
                target.setPosition(position.x, newValues[0], position.z);
                break;
            case 4:
                target.setPosition(newValues[0], newValues[1], position.z);
                break;
            case 5:
                // The second float goes to z, not y, matching the x-then-z order getValues reports
                // for type 5.
                target.setPosition(newValues[0], position.y, newValues[1]);
                break;
            case 6:
                target.setPosition(position.x, newValues[0], newValues[1]);
                break;
            case 7:
                target.setPosition(newValues[0], newValues[1], newValues[2]);
                break;
            default:
                assert false;
        }

    }
}
