/*
 * Tween accessor for a ModelGroup covering position, rotation and scale. Position types follow the
 * shared numbering: 1 is x, 2 is y, 4 is x and y, 5 is x and z, 6 is y and z, and 7 is all three.
 * Type 8 moves the rotation vector and type 9 the scale vector, as three floats each. getValues
 * copies the components in the order listed and returns their count, and setValues hands the new
 * floats to the group's setPosition, setRotation or setScale.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.anim.ModelGroup;

public class SpriteVectorAccessor implements TweenAccessor<ModelGroup> {
    @Override
    public int getValues(ModelGroup target, int tweenType, float[] returnValues) {
        int result = -1;
        Vector3 position = target.getPosition();
        // Shared by types 8 and 9, which read from getRotation and getScale instead of the
        // position.
        Vector3 vector;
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
            case 8:
                vector = target.getRotation();
                returnValues[0] = vector.x;
                returnValues[1] = vector.y;
                returnValues[2] = vector.z;
                result = 3;
                break;
            case 9:
                vector = target.getScale();
                returnValues[0] = vector.x;
                returnValues[1] = vector.y;
                returnValues[2] = vector.z;
                result = 3;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(ModelGroup target, int tweenType, float[] newValues) {
        // Used only by the partial position types 1 to 6, to keep the axes they leave alone; for
        // type 4 with position (1, 2, 3) and newValues {5, 6}, the group ends at (5, 6, 3).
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
                target.setPosition(newValues[0], position.y, newValues[1]);
                break;
            case 6:
                target.setPosition(position.x, newValues[0], newValues[1]);
                break;
            case 7:
                target.setPosition(newValues[0], newValues[1], newValues[2]);
                break;
            case 8:
                // Rotation and scale are always set whole here, so a tween of type 8 or 9 needs
                // start and end values for all three components.
                target.setRotation(newValues[0], newValues[1], newValues[2]);
                break;
            case 9:
                target.setScale(newValues[0], newValues[1], newValues[2]);
                break;
            default:
                assert false;
        }

    }
}
