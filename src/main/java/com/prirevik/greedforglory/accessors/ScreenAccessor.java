package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.CameraController2;

/**
 * Camera accessor: type 1 tweens ground position as x and z, types 2 to 4 tween tilt (the polar
 * angle), rotation (the azimuth) and zoom. The village camera rests at tilt 40, rotation 135 and
 * zoom 225, where the fly-ins of CameraTransitionScreen and CrossroadsScreen end.
 */
public class ScreenAccessor implements TweenAccessor<CameraController2> {
    /**
     * Reused scratch vector for reading the position; sharing one accessor across threads would
     * interleave its contents.
     */
    private Vector3 tempVector = new Vector3();

    @Override
    public int getValues(CameraController2 target, int tweenType, float[] returnValues) {
        int result = -1;

        switch (tweenType) {
        case 1:
            target.getTarget(tempVector);
            returnValues[0] = tempVector.x;
            // Height y is neither read nor written; the pair is x then z.
            returnValues[1] = tempVector.z;
            result = 2;
            break;
        case 2:
            returnValues[0] = target.getPolarAngle();
            result = 1;
            break;
        case 3:
            returnValues[0] = target.getAzimuth();
            result = 1;
            break;
        case 4:
            returnValues[0] = target.getZoom();
            result = 1;
            break;
        default:
            // Unlike the other accessors an unknown type returns 0 values instead of asserting,
            // and setValues ignores it.
            result = 0;
        }

        return result;
    }

    @Override
    public void setValues(CameraController2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case 1:
            target.setTarget(newValues[0], newValues[1]);
            break;
        case 2:
            target.setPolarAngle(newValues[0]);
            break;
        case 3:
            target.setAzimuth(newValues[0]);
            break;
        case 4:
            target.setZoom(newValues[0]);
            break;
        default:
            break;
        }
    }
}
