/*
 * Turns direction vectors into yaw and pitch angles in degrees. It also moves an angle onto the
 * turn nearest a reference angle, so the two end up at most 180 degrees apart when possible.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Vector3;

public class AngleMath {
    public static Vector3 directionTo(Vector3 from, Vector3 to) {
        // The difference vector is borrowed from GeometryPools and returned to it before the
        // method returns. The result is a new Vector3.
        Vector3 diff = GeometryPools.obtainVector().set(to).sub(from);
        Vector3 result = toAngles(diff);
        GeometryPools.freeVector(diff);
        return result;
    }

    public static Vector3 toAngles(Vector3 direction) {
        float horizontalAngle = (float) Math.toDegrees(Math.atan(direction.x / direction.z));
        // atan only covers ±90 degrees, so adding 180 for negative z gives the full circle. For
        // example, (1, 0, -1) gives -45 + 180 = 135.
        if (direction.z < 0) {
            horizontalAngle += 180;
        }
        float vertical = (float) Math.toDegrees(Math.atan(-direction.y
                / Math.sqrt((direction.x * direction.x) + (direction.z * direction.z))));
        return new Vector3(horizontalAngle, vertical, 0);

    }

    public static void unwrapAngles(Vector3 from, Vector3 to) {
        to.x = unwrapAngle(from.x, to.x);
        to.y = unwrapAngle(from.y, to.y);
        to.z = unwrapAngle(from.z, to.z);
    }

    public static float unwrapAngle(float from, float to) {
        float diff = Math.abs(to - from);
        if (diff > 180) {
            // Example: from 10 and to 350 give diff2 = 20; since to is greater, it becomes -10.
            float diff2 = 360 - (diff % 360);
            if (diff2 < 180) {
                if (to > from) {
                    to = from - diff2;
                } else {
                    to = from + diff2;
                }
            }
        }
        return to;
    }

}
