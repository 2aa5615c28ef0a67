/*
 * Holds one set of goals for the camera controller: distance, pitch, yaw, look-at x/z, spin speed
 * and follow speed. Float.MIN_VALUE marks a goal as unset, and the controller then keeps its
 * current value for it; spinSpeed 0 means no spin. While following, the controller keeps the
 * command and changes it in place: it wraps pitch and yaw, clamps distance and target, and adds
 * spin to yaw. An instance is therefore state shared with whoever built it. The later setters are
 * extra names that write to the same fields.
 */
package com.prirevik.greedforglory;

/**
 * Represents an execution the camera should take.
 * 
 */
public class CameraCommand {

    // Float.MIN_VALUE leaves the camera's current value unchanged

    private float distance = Float.MIN_VALUE;
    private float pitch = Float.MIN_VALUE;
    private float yaw = Float.MIN_VALUE;
    /**
     * Added to the goal yaw per second of frame time while following; 0 leaves the yaw goal fixed.
     */
    private float spinSpeed = 0;
    /**
     * Share of the remaining gap the camera closes on each update; at .07, a gap of 100 shrinks by
     * 7 on the first update and by about 6.5 on the next.
     */
    private float followSpeed = .07f;

    private float targetX = Float.MIN_VALUE;
    private float targetZ = Float.MIN_VALUE;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * Defaults to Float.MIN_VALUE
     */
    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getYaw() {
        return yaw;
    }

    /**
     * Defaults to Float.MIN_VALUE
     */
    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    /**
     * Defaults to 0
     */
    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public float getFollowSpeed() {
        return followSpeed;
    }

    public void setFollowSpeed(float followSpeed) {
        this.followSpeed = followSpeed;
    }

    /**
     * Defaults to Float.MIN_VALUE
     */
    public void setTargetX(float targetX) {
        this.targetX = targetX;
    }

    public float getTargetX() {
        return this.targetX;
    }

    /**
     * Defaults to Float.MIN_VALUE
     */
    public void setTargetZ(float targetZ) {
        this.targetZ = targetZ;
    }

    public float getTargetZ() {
        return targetZ;
    }

    // The names ui's BaseGameplayScreen and GameplayScreen call these setters by.
    public void setSpeed(float speed) {
        setFollowSpeed(speed);
    }

    public void setRotation(float rotation) {
        setYaw(rotation);
    }

    public void setTilt(float tilt) {
        setPitch(tilt);
    }

    // The names GameplayScreen.initCamera calls these setters by.
    public void setDuration(float speed) {
        setFollowSpeed(speed);
    }

    public void setZoom(float distance) {
        setDistance(distance);
    }

    // The names TutorialOrcAttackScreen's close-up follow of a knight uses.
    public void setValue(float distance) {
        setDistance(distance);
    }

    public float getValue() {
        return getDistance();
    }

    public void setOffset(float pitch) {
        setPitch(pitch);
    }

    public void setMinimum(float spinSpeed) {
        setSpinSpeed(spinSpeed);
    }

    public void setDecay(float yaw) {
        setYaw(yaw);
    }

    public void setX(float x) {
        setTargetX(x);
    }

    public void setY(float z) {
        setTargetZ(z);
    }

    /**
     * The int variants widen to float: setAngle writes pitch, and setOffsetX and setOffsetY write
     * target x and z.
     */
    public void setAngle(int pitch) {
        setPitch(pitch);
    }

    public void setOffsetX(int x) {
        setTargetX(x);
    }

    public void setOffsetY(int z) {
        setTargetZ(z);
    }
}
