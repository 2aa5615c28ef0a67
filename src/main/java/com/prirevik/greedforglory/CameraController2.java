/*
 * Drives a perspective camera that orbits a ground target at a distance held in zoom, placed by a
 * polar angle from straight up and an azimuth around the vertical axis. Touch gestures feed it:
 * touchDown records pinch baselines and stops any fling, pan and fling move target and position
 * together within x/z bounds, and pinch and scrolled change zoom and azimuth. update rebuilds the
 * position from these values, adds any shake offset and recomputes the pixel-to-world pan scales,
 * so it has to run after zoom or angle changes. updateMomentum, called with the frame time, decays
 * the shake and carries a fling onward.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.terrain.TerrainAssets;

public class CameraController2 extends PerspectiveCamera implements ScrollGestureListener {
    
    /**
     * Upper zoom distance. zoomLimit starts at this value, and pinch and scrolled never go past
     * zoomLimit.
     */
    public static final float maxZoom = 265f * TerrainAssets.scale;
    
    private float zoomLimit = maxZoom;
    
    /**
     * Distance from target to camera along the orbit; pinch and scrolled keep it between 50 and
     * zoomLimit.
     */
    protected float zoom;
    
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    private float defaultZoom;

    /**
     * Point the camera orbits and looks at. setTarget and getTarget keep its y at 0.
     */
    protected Vector3 target = new Vector3();

    /**
     * Angles are in degrees. With the defaults of 40 and 135 and a zoom of 225, update places the
     * camera at about (-102.3, 172.4, 102.3) from the target, since x = 225·sin40·cos135, y =
     * 225·cos40 and z = 225·sin40·sin135.
     */
    protected float polarAngle = 40;

    protected float azimuth = 135;
    /**
     * Set once a pinch twists the fingers by more than rotateThreshold degrees, and it stays set
     * until the next touchDown. Small wobbles therefore do not rotate the camera, but a rotation
     * that has started carries on smoothly.
     */
    private boolean rotateEnabled = false;
    private float rotateThreshold = 12;
    
    /**
     * Baselines for the current pinch, refreshed by touchDown. pinch scales and offsets from these
     * values, not from the previous frame.
     */
    private float zoomAtPinchStart = zoom;
    private float azimuthAtPinchStart = azimuth;

    /**
     * World units moved per screen pixel. update recomputes them from the camera height, and both
     * pan and the fling step in updateMomentum multiply by them.
     */
    protected float panScaleX = 1;
    protected float panScaleY = 1;

    protected final Vector2 panDelta = new Vector2();
    
    /**
     * Limits for the target; setBounds changes only the x and z components.
     */
    protected Vector3 boundsMin = new Vector3(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
    protected Vector3 boundsMax = new Vector3(Float.MAX_VALUE, Float.MIN_VALUE, Float.MAX_VALUE);

    /**
     * Fling speed in pixels per second, already rotated into world x/z. updateMomentum lowers its
     * length by flingDeceleration every second.
     */
    private Vector2 flingVelocity = new Vector2();
    private float flingDeceleration = 1000;

    /**
     * addShake caps shakeStrength at 0.75. shakeTime is the phase clock for the oscillation, and
     * update adds shakeOffset to both the position and the look point.
     */
    private float shakeStrength = 0;
    private Vector3 shakeOffset = new Vector3();
    private float shakeTime = 0;
    
    /**
     * focusOn sets zoom to defaultZoom before update runs, so the camera starts at that distance
     * from the origin.
     */
    public CameraController2(float fieldOfView, float viewportWidth, float viewportHeight, float defaultZoom) {
        super(fieldOfView, viewportWidth, viewportHeight);
        this.defaultZoom = defaultZoom;
        this.focusOn(0, 0);
        this.update();
    }

    /**
     * Uses 225 as the default zoom.
     */
    public CameraController2(float fieldOfView, float viewportWidth, float viewportHeight) {
        this(fieldOfView, viewportWidth, viewportHeight, 225f);
    }

    /**
     * The bounds apply to the target, not the camera. The current target is not reclamped here, so
     * a change takes effect on the next setTarget, pan or fling.
     */
    public void setBounds(float minX, float minZ, float maxX, float maxZ) {
        boundsMin.set(minX, boundsMin.y, minZ);
        boundsMax.set(maxX, boundsMax.y, maxZ);
    }

    /**
     * Resets zoom to defaultZoom, so any zoom set by pinch or scroll is lost.
     */
    public void focusOn(float x, float z) {
        this.zoom = defaultZoom;
        setTarget(x, z);
    }
    
    /**
     * Places the camera at once, without the shake offset and without recomputing the pan scales.
     * update later rewrites the position from the same formula.
     */
    public void setTarget(float x, float z) {
        target.set(x, 0, z);
        clampTarget();
        position.x = target.x + zoom * MathUtils.sinDeg(polarAngle) * MathUtils.cosDeg(azimuth);
        position.y = target.y + zoom * MathUtils.cosDeg(polarAngle);
        position.z = target.z + zoom * MathUtils.sinDeg(polarAngle) * MathUtils.sinDeg(azimuth);

        lookAt(target.x, 0, target.z);
    }

    /**
     * Clamps x and z into the bounds; when min equals max, the target is pinned to that value.
     */
    private void clampTarget() {
        target.x = Math.min(target.x, boundsMax.x);
        target.z = Math.min(target.z, boundsMax.z);
        target.x = Math.max(target.x, boundsMin.x);
        target.z = Math.max(target.z, boundsMin.z);
    }

    /**
     * Runs at the start of any touch. It stops a fling, clears rotateEnabled and snapshots zoom
     * and azimuth as the pinch baselines, then returns false so gesture detection carries on.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        rotateEnabled = false;
        zoomAtPinchStart = zoom;
        azimuthAtPinchStart = azimuth;
        flingVelocity.set(0, 0);
        
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    /**
     * Rotating by azimuth - 90 turns the screen axes into world x/z. At azimuth 90 there is no
     * rotation, so horizontal velocity moves along x and vertical velocity along z.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        flingVelocity.set(velocityX, velocityY);
        flingVelocity.rotate(azimuth - 90);

        // cap the fling speed
        float len = flingVelocity.len();
        // Both components are scaled by the same factor, which keeps the direction: a length of
        // 2400 becomes 1200, halving each component.
        if (len > 1200) {
            flingVelocity.x *= 1200 / len;
            flingVelocity.y *= 1200 / len;
        }
        return true;
    }

    /**
     * Moves the target and the camera by the same amount, so the view slides without changing
     * angle or distance. The negation makes the ground follow the finger.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        panDelta.set(deltaX, deltaY);
        panDelta.rotate(azimuth - 90);

        float dx = -panDelta.x * panScaleX;
        float dz = -panDelta.y * panScaleY;

        // Shrinks the step so the target lands exactly on a bound: with target.x at 90,
        // boundsMax.x at 100 and dx at 25, dx becomes 10.
        if (target.x + dx > boundsMax.x) {
            dx = boundsMax.x - target.x;
        } else if (target.x + dx < boundsMin.x) {
            dx = boundsMin.x - target.x;
        }
        if (target.z + dz > boundsMax.z) {
            dz = boundsMax.z - target.z;
        } else if (target.z + dz < boundsMin.z) {
            dz = boundsMin.z - target.z;
        }

        target.x += dx;
        target.z += dz;
        position.x += dx;
        position.z += dz;
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * Recomputes the position from the orbit values on every call, so pinch and scroll changes
     * appear only once update runs. target can be null only before this class's field initializers
     * have run.
     */
    @Override
    public void update() {
        if (target != null) {
            position.x = target.x + zoom * MathUtils.sinDeg(polarAngle) * MathUtils.cosDeg(azimuth);
            position.y = target.y + zoom * MathUtils.cosDeg(polarAngle);
            position.z = target.z + zoom * MathUtils.sinDeg(polarAngle) * MathUtils.sinDeg(azimuth);
            position.add(shakeOffset);

            lookAt(target.x + shakeOffset.x, target.y + shakeOffset.y, target.z + shakeOffset.z);
        }

        // The pan scale grows with camera height. At a height of 172.4, a 67° field of view and a
        // screen 1080 pixels wide, panScaleX is 172.4·2·sin67/1080, about 0.29 world units per
        // pixel.
        panScaleX = position.y * 2 * MathUtils.sinDeg(fieldOfView) / Gdx.graphics.getWidth();
        panScaleY = position.y * 2 * MathUtils.sinDeg(fieldOfView) / Gdx.graphics.getHeight();
        // Runs last so the projection and view matrices use the new position and direction.
        super.update();
    }

    /**
     * Sets only the direction; the up vector is left as it is.
     */
    @Override
    public void lookAt(float x, float y, float z) {
        direction.set(x, y, z).sub(position).nor();
    }

    @Override
    public void lookAt(Vector3 point) {
        direction.set(point).sub(position).nor();
    }

    /**
     * The timer resets only when no shake is running, so added strength keeps the current phase.
     * Strength adds up to at most 0.75.
     */
    public void addShake(float amount) {
        if (shakeStrength == 0) {
            shakeTime = 0;
        }
        shakeStrength += amount;
        shakeStrength = Math.min(shakeStrength, 0.75f);
    }
    
    /**
     * Per-frame step that takes the frame time in seconds. It moves the target and position but
     * does not call update, so the shake reaches the view on the next update.
     */
    public void updateMomentum(float delta) {
        if (shakeStrength > 0) {
            float shakeDeceleration = 0.75f;
            float shakeDuration = 0.5f;
            // Strength drops by 1.5 per second (0.75 over 0.5 s), so a full 0.75 shake fades in
            // half a second. The last step writes a zero offset, because strength is clamped to 0
            // first.
            shakeStrength -= shakeDeceleration * delta / shakeDuration;
            shakeStrength = Math.max(0, shakeStrength);
            shakeTime += delta;

            // Cosines at 10, 7.5 and 6 cycles per second on x, y and z keep the three axes out of
            // step.
            shakeOffset.set(shakeStrength * MathUtils.cos(1f * 20f * MathUtils.PI * shakeTime),
                            shakeStrength * MathUtils.cos(0.75f * 20f * MathUtils.PI * shakeTime),
                            shakeStrength * MathUtils.cos(0.6f * 20f * MathUtils.PI * shakeTime));
        }

        float len = flingVelocity.len();
        if (len != 0) {
            // Velocity times frame time gives pixels, and the pan scales turn pixels into world
            // units. The result is then clamped to the bounds just as in pan.
            float dx = -flingVelocity.x * delta * panScaleX;
            float dz = -flingVelocity.y * delta * panScaleY;

            if (target.x + dx > boundsMax.x) {
                dx = boundsMax.x - target.x;
            } else if (target.x + dx < boundsMin.x) {
                dx = boundsMin.x - target.x;
            }
            if (target.z + dz > boundsMax.z) {
                dz = boundsMax.z - target.z;
            } else if (target.z + dz < boundsMin.z) {
                dz = boundsMin.z - target.z;
            }

            target.x += dx;
            target.z += dz;
            position.x += dx;
            position.z += dz;

            // slow the fling down linearly
            if (len > 0) {
                // Linear slowdown of 1000 pixels per second each second, so a capped fling of 1200
                // stops after 1.2 seconds. Scaling both components by newLen/len keeps the
                // direction.
                float newLen = Math.max(0, len - flingDeceleration * delta);
                flingVelocity.x *= newLen / len;
                flingVelocity.y *= newLen / len;
            } else {
                float newLen = Math.min(0, len + flingDeceleration * delta);
                flingVelocity.x *= newLen / len;
                flingVelocity.y *= newLen / len;
            }
        }
    }

    /**
     * The ratio of the starting finger distance to the current one scales the zoom taken at
     * touchDown. Fingers spreading from 200 to 400 pixels give 0.5, so a zoom of 225 becomes
     * 112.5, and the result is kept between 50 and zoomLimit. Returns false so other listeners
     * still see the pinch.
     */
    @Override
    public boolean pinch(Vector2 initial1, Vector2 initial2, Vector2 end1, Vector2 end2) {
        float initialDistance = initial1.dst(initial2);
        float endDistance = end1.dst(end2);
        float ratio = initialDistance / endDistance;

        zoom = Math.min(zoomLimit, ratio * zoomAtPinchStart);
        zoom = Math.max(50, zoom);

        // The angle of the line between the two fingers, at the start and now, measures the twist.
        // panDelta serves as scratch space here.
        panDelta.set(initial1).sub(initial2);
        float startAngle = panDelta.angle();
        panDelta.set(end1).sub(end2);
        float endAngle = panDelta.angle();

        if (Math.abs(startAngle - endAngle) > rotateThreshold) {
            rotateEnabled = true;
        }

        if (rotateEnabled) {
            // The rotation is doubled: a 20° twist turns the camera 40° from the azimuth recorded
            // at touchDown.
            float diff = (startAngle - endAngle) * 2;
            azimuth = azimuthAtPinchStart + diff;
        }

        return false;
    }

    /**
     * Fills and returns result, allocating a new vector only when result is null; y is always 0.
     */
    public Vector3 getTarget(Vector3 result) {
        if (result == null) {
            result = new Vector3();
        }
        result.set(target.x, 0, target.z);
        return result;
    }

    /**
     * Each scroll unit moves the camera 10 further out, or closer for negative amounts, clamped to
     * 50..zoomLimit. The change shows on the next update.
     */
    @Override
    public boolean scrolled(int amount) {
        zoom += 10 * amount;
        zoom = Math.min(zoomLimit, zoom);
        zoom = Math.max(50, zoom);

        return false;
    }

    public float getAzimuth() {
        return azimuth;
    }


    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public float getPolarAngle() {
        return polarAngle;
    }

    public void setPolarAngle(float polarAngle) {
        this.polarAngle = polarAngle;
    }

    public float getZoom() {
        return zoom;
    }

    public float getZoomLimit() {
        return zoomLimit;
    }

    public void setZoomLimit(float zoomLimit) {
        this.zoomLimit = zoomLimit;
    }

    /** Whether a fling is still carrying the camera (updateMomentum slows it down). */
    public boolean isMoving() {
        return flingVelocity.len() != 0;
    }

    /** The camera's yaw around the target, in degrees (CameraController.getEffectiveRotation). */
    public float getRotation() {
        return azimuth;
    }

    /**
     * The camera's tilt, its polar angle from straight up, in degrees
     * (CameraController.getEffectiveTilt).
     */
    public float getTilt() {
        return polarAngle;
    }
}
