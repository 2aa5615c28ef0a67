/*
 * Tween accessor for a MapEntity's position, using the same numbering as the particle and vector
 * accessors: 1 is x, 2 is y, 4 is x and y, 5 is x and z, 6 is y and z, and 7 is all three.
 * getValues copies the named components in that order and returns their count. setValues rebuilds
 * a full position from the new floats plus the untouched current components and hands it to
 * MapEntity.setPosition.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.MapEntity;

public class PositionAccessor implements TweenAccessor<MapEntity> {
    @Override
    public int getValues(MapEntity target, int tweenType, float[] returnValues) {
        // Type 3 and anything above 7 fall to the default and return -1.
        int result = -1;
        Vector3 position = target.getPosition();
        switch(tweenType) {
            // Type 0 reports a single constant 0 and setValues ignores it, so a tween of this type
            // changes nothing on the entity.
            case 0:
                returnValues[0] = 0.0F;
                result = 1;
                break;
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
    public void setValues(MapEntity target, int tweenType, float[] newValues) {
        // Read before setPosition so each partial type keeps the other axes; with position (3, 0,
        // 5), type 2 and newValues {8}, the entity moves to (3, 8, 5).
        Vector3 position = target.getPosition();
        switch(tweenType) {
            case 0:
                break;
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
