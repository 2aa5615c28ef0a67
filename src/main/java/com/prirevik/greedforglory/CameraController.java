/*
 * Drives the 3D camera's tilt (polarAngle), rotation (azimuth), zoom and look-at target once per
 * update(), easing each toward a goal by the fraction speed of the remaining gap. In USER mode it
 * pulls tilt back to the distance field and zoom into 50..zoom limit. In FOLLOW mode it chases a
 * followed entity, or the target point of a CameraCommand, plus the command's distance, pitch and
 * yaw, leaving unset goals alone. Commands enter through followUnitWith or setFollowConfig and
 * their alias names, which clamp them via applyFollowLimits, and any gesture returns control to
 * USER mode. Auto follow picks a random unit of the stored world and switches every 30 seconds,
 * and the debug spins and pans add fixed steps each update.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.MapEntity;

import java.util.concurrent.TimeUnit;

public class CameraController extends CameraController2 implements ScrollGestureListener {

    /**
     * How long auto follow stays on one unit before update picks another.
     */
    private static final long AUTO_FOLLOW_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    public CameraController(float fov, float aspectratio, float zoom) {
        super(fov, aspectratio, zoom);
        // The fields declared below already hold their initial values here, because Java runs
        // instance initialisers right after super(...), so this first update runs in USER mode.
        update();
    }

    public CameraController(float fov, float aspectratio, float zoom, float range) {
        super(fov, aspectratio, zoom, range);
        update();
    }

    /**
     * Entity whose x/z the look-at target chases in FOLLOW mode; when null, update uses the
     * command's own target point instead.
     */
    private MapEntity followTarget;
    /**
     * Modified in place by applyFollowLimits and update. Whenever it is non-null, its follow speed
     * drives easing in every mode.
     */
    private CameraCommand followConfig;
    private GameWorld followedWorld;
    /**
     * Wall-clock milliseconds when the current auto-follow unit was chosen.
     */
    private long followStartTime;
    private CameraMode mode = CameraMode.USER;
    private boolean autoFollow = false;
    /**
     * Used as the tilt that USER mode eases polarAngle back to (40 by default), not as a zoom;
     * getDefaultTilt returns it.
     */
    private float distance = 40;

    /**
     * Drops any follow and returns to USER mode; from the next update, USER easing applies to tilt
     * and zoom.
     */
    public void clampTarget() {
        mode = CameraMode.USER;
        followTarget = null;
        followConfig = null;
    }

    /**
     * Chases e's position using config's goals; config is clamped in place, so the caller's object
     * changes.
     */
    public void followUnitWith(MapEntity e, CameraCommand config) {
        mode = CameraMode.FOLLOW;
        followTarget = e;
        followConfig = config;
        applyFollowLimits();
    }

    /**
     * Clears any followed entity, so a command with no target x/z leaves the look-at point where
     * it is.
     */
    public void setFollowConfig(CameraCommand config) {
        mode = CameraMode.FOLLOW;
        followConfig = config;
        followTarget = null;
        applyFollowLimits();
    }

    public CameraCommand getFollowConfig() {
        return followConfig;
    }

    /**
     * Sets the world whose units are followed and turns auto follow on or off.
     */
    public void setAutoFollow(GameWorld world, boolean flag) {
        // The world is stored even when the flag is unchanged, so a later random pick uses the
        // newest world.
        this.followedWorld = world;
        if (flag == autoFollow) {
            return;
        }
        autoFollow = flag;
        if (autoFollow) {
            followStartTime = System.currentTimeMillis();
            // Picks a unit at once; with no world or no unit the mode stays as it was while
            // autoFollow stays true, and update retries only in FOLLOW mode.
            followFocusedUnit();
        }
        else {
            mode = CameraMode.USER;
            resumeUserControl();
        }
    }

    public boolean isAutoFollow() {
        return autoFollow;
    }

    private void followFocusedUnit() {
        if (followedWorld != null) {
            BattleUnit unit = followedWorld.pickRandomUnit();
            if (unit != null) {
                CameraCommand cc = new CameraCommand();
                // Large units get 200 and others 50; applyFollowLimits then caps this at the zoom
                // limit, so 200 becomes 150 when the limit is 150.
                if (UnitStats.isLarge(unit.getUnitType())) {
                    cc.setDistance(200);
                } else {
                    cc.setDistance(50);
                }
                followUnitWith(unit, cc);
            }
        }
    }

    /**
     * Returns the command's yaw goal when it has one, else the parent's current rotation, which is
     * the goal rather than the eased value.
     */
    public float getEffectiveRotation() {
        float value = super.getRotation();
        if (getFollowConfig() != null) {
            if (getFollowConfig().getYaw() != Float.MIN_VALUE) {
                value = getFollowConfig().getYaw();
            }
        }
        return value;
    }

    /**
     * Same rule as getEffectiveRotation, applied to the command's pitch against the parent's tilt.
     */
    public float getEffectiveTilt() {
        float value = super.getTilt();
        if (getFollowConfig() != null) {
            if (this.followConfig.getPitch() != Float.MIN_VALUE) {
                value = getFollowConfig().getPitch();
            }
        }
        return value;
    }

    /**
     * Same rule, applied to the command's distance against the parent's zoom.
     */
    public float getEffectiveZoom() {
        float value = super.getZoom();
        if (getFollowConfig() != null) {
            if (followConfig.getDistance() != Float.MIN_VALUE) {
                value = getFollowConfig().getDistance();
            }
        }
        return value;
    }

    /**
     * Wraps angles and clamps a set distance to 50..zoom limit and a set target to the camera
     * bounds. Unset fields are skipped, and wrapping leaves the Float.MIN_VALUE marker unchanged
     * because it is below 360.
     */
    private void applyFollowLimits() {
        polarAngle = wrapAngle(polarAngle);
        azimuth = wrapAngle(azimuth);
        if (this.followConfig != null) {
            followConfig.setPitch(wrapAngle(followConfig.getPitch()));
            followConfig.setYaw(wrapAngle(followConfig.getYaw()));
            if (followConfig.getDistance() != Float.MIN_VALUE) {
                if (followConfig.getDistance() < 50) {
                    followConfig.setDistance(50);
                }
                if (followConfig.getDistance() > this.getZoomLimit()) {
                    followConfig.setDistance(getZoomLimit());
                }
            }
            if (followConfig.getTargetX() != Float.MIN_VALUE) {
                // Applying min and then max clamps x into boundsMin.x..boundsMax.x; with bounds
                // 0..200, 250 becomes 200 and -5 becomes 0.
                followConfig.setTargetX(Math.min(followConfig.getTargetX(), boundsMax.x));
                followConfig.setTargetX(Math.max(followConfig.getTargetX(), boundsMin.x));
            }
            if (followConfig.getTargetZ() != Float.MIN_VALUE) {
                followConfig.setTargetZ(Math.min(followConfig.getTargetZ(), boundsMax.z));
                followConfig.setTargetZ(Math.max(followConfig.getTargetZ(), boundsMin.z));
            }
        }
    }

    /**
     * Returns angle % 360, which keeps the sign (-370 gives -10, 725 gives 5). It also reduces
     * azimuth and polarAngle the same way as a side effect.
     */
    private float wrapAngle(float angle) {
        azimuth = azimuth % 360;
        polarAngle = polarAngle % 360;
        return angle % 360;
    }

    /**
     * Sets the camera mode.
     */
    public void setMode(CameraMode m) {
        // Only switches the mode; the follow target and command are kept.
        this.mode = m;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Every gesture ends following by switching to USER mode. While auto follow is on, the
        // gesture only cancels it and is consumed, so the parent never sees it. The other gesture
        // overrides below use the same pattern.
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }
        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }
        return super.tap(x, y, count, button);
    }

    @Override
    public boolean longPress(float x, float y) {
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }
        return super.longPress(x, y);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }
        return super.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }

        return super.pan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        mode = CameraMode.USER;
        if (autoFollow) {
            resumeUserControl();
            return true;
        }
        return super.zoom(initialDistance, distance);
    }

    /**
     * Clears auto follow and passes the current look-at x/z to focusOn; the callers set the mode.
     */
    private void resumeUserControl() {
        autoFollow = false;
        focusOn(target.x, target.z);
    }

    /**
     * Debug motions toggled by keys I, O and P; each applies a fixed step per update that does not
     * scale with frame time.
     */
    private SpinDirection yawSpin = SpinDirection.NONE;
    private SpinDirection zoomSpin = SpinDirection.NONE;
    private CameraPanMode panMode = CameraPanMode.NONE;

    /**
     * Moves to the constant with the next ordinal and wraps to NONE after the last: NONE,
     * POSITIVE, NEGATIVE, then NONE again.
     */
    public void cycleYawSpin() {
        int ind = yawSpin.ordinal();
        SpinDirection[] vals = SpinDirection.values();
        for (SpinDirection d : vals) {
            if (ind + 1 == d.ordinal()) {
                yawSpin = d;
                return;
            }
        }
        yawSpin = SpinDirection.NONE;
    }

    public void cycleZoomSpin() {
        int ind = zoomSpin.ordinal();
        SpinDirection[] vals = SpinDirection.values();
        for (SpinDirection d : vals) {
            if (ind + 1 == d.ordinal()) {
                zoomSpin = d;
                return;
            }
        }
        zoomSpin = SpinDirection.NONE;
    }

    /**
     * Same cycle over NONE, X, Z, X_REVERSE, Z_REVERSE.
     */
    public void cyclePanMode() {
        int ind = panMode.ordinal();
        CameraPanMode[] vals = CameraPanMode.values();
        for (CameraPanMode m : vals) {
            if (ind + 1 == m.ordinal()) {
                panMode = m;
                return;
            }
        }
        panMode = CameraPanMode.NONE;
    }

    /**
     * Stop moving in any direction
     */
    public void resetMotion() {
        panMode = CameraPanMode.NONE;
        zoomSpin = SpinDirection.NONE;
        yawSpin = SpinDirection.NONE;
        // followTarget and followConfig are kept, so the command still sets the easing speed and
        // the effective getters, but USER mode no longer chases it.
        autoFollow = false;
        mode = CameraMode.USER;
    }

    @Override
    public void update() {
        // .07 unless a command sets its own follow speed.
        float speed = .07f;
        if (followConfig != null) {
            speed = followConfig.getFollowSpeed();
        }
        if (mode == CameraMode.USER) {
            // Snaps once within 1; e.g. polarAngle 60 with goal 40 and speed .07 becomes 58.6 on
            // the next update.
            if (polarAngle != distance) {
                polarAngle += (distance - polarAngle) * speed;

                if (Math.abs(polarAngle - distance) < 1) {
                    polarAngle = distance;
                }
            }
            // Zoom outside 50..zoom limit is pulled back the same way; inside that range, user
            // zoom is left alone.
            if (zoom > getZoomLimit()) {
                zoom += (getZoomLimit() - zoom) * speed;
                if (Math.abs(zoom - getZoomLimit()) < 1) {
                    zoom = getZoomLimit();
                }
            }
            if (zoom < 50) {
                zoom += (50 - zoom) * speed;
                if (Math.abs(zoom - 50) < 1) {
                    zoom = 50;
                }
            }
        }
        if (mode == CameraMode.FOLLOW) {
            // Only x and z chase the entity; target.y is not touched here.
            if (followTarget != null) {
                target.x += (followTarget.getPosition().x - target.x) * speed;
                target.z += (followTarget.getPosition().z - target.z) * speed;
            }
            else {
                // Without an entity this branch reads followConfig directly, so FOLLOW mode here
                // relies on a command having been set.
                if (followConfig.getTargetX() != Float.MIN_VALUE) {
                    target.x += (followConfig.getTargetX() - target.x) * speed;
                }
                if (followConfig.getTargetZ() != Float.MIN_VALUE) {
                    target.z += (followConfig.getTargetZ() - target.z) * speed;
                }
            }
            if (followConfig != null) {
                // While zoom spin runs, it owns zoom and the command's distance is ignored.
                if (zoomSpin == SpinDirection.NONE) {
                    if (followConfig.getDistance() != Float.MIN_VALUE) {
                        zoom += (followConfig.getDistance() - zoom) * speed;
                    }
                }
                if (followConfig.getPitch() != Float.MIN_VALUE) {
                    // Before easing, the pitch goal is shifted by 360 when that brings it nearer.
                    // For example, goal 350 with polarAngle 10 becomes -10, so the camera moves 20
                    // rather than 340. The shifted goal is written back to the command.
                    if (Math.abs((followConfig.getPitch() + 360) - polarAngle) < Math.abs(followConfig.getPitch()
                            - polarAngle)) {
                        followConfig.setPitch(followConfig.getPitch() + 360);
                    }
                    if (Math.abs((followConfig.getPitch() - 360) - polarAngle) < Math.abs(followConfig.getPitch()
                            - polarAngle)) {
                        followConfig.setPitch(followConfig.getPitch() - 360);
                    }
                    polarAngle += (followConfig.getPitch() - polarAngle) * speed;
                }
                // Yaw goals apply only while yaw spin is off.
                if (yawSpin == SpinDirection.NONE) {
                    // Uses the same nearest-turn shift as pitch; within .01 of the goal, the
                    // azimuth snaps to it instead.
                    if (followConfig.getYaw() != Float.MIN_VALUE && Math.abs(azimuth - followConfig.getYaw()) > .01) {
                        //if its shorter to come around the 0 angle, lets do that
                        if (Math.abs((followConfig.getYaw() + 360) - azimuth) < Math.abs(followConfig.getYaw()
                                - this.azimuth)) {
                            followConfig.setYaw((followConfig.getYaw() + 360));
                        }
                        if (Math.abs((followConfig.getYaw() - 360) - azimuth) < Math.abs(followConfig.getYaw()
                                - this.azimuth)) {
                            followConfig.setYaw((followConfig.getYaw() - 360));
                        }
                        azimuth += (followConfig.getYaw() - azimuth) * speed;
                    }
                    else if (followConfig.getYaw() != Float.MIN_VALUE) {
                        this.azimuth = followConfig.getYaw();
                    }

                    // Spin turns the goal itself, so the camera keeps chasing a moving yaw;
                    // spinSpeed 30 at 0.02 s per frame adds 0.6 each frame.
                    if (followConfig.getSpinSpeed() != 0) {
                        float change = Gdx.graphics.getDeltaTime() * followConfig.getSpinSpeed();
                        followConfig.setYaw(followConfig.getYaw() + change);
                    }

                }
            }
            //update the follow unit in autofollow 
            if (autoFollow) {
                // Despite its name, this is the time left: start + 30000 ms - now. Once it goes
                // negative, a new random unit is followed and the timer restarts.
                long timeSinceFollowStart = followStartTime + AUTO_FOLLOW_DELAY_MS - System.currentTimeMillis();
                if (timeSinceFollowStart < 0) {
                    followFocusedUnit();
                    followStartTime = System.currentTimeMillis();
                }
            }
        }
        if (yawSpin != null) {
            switch (yawSpin) {
            case POSITIVE:
                azimuth += .15f;
                break;
            case NEGATIVE:
                azimuth += -.15f;
                break;
            }
        }

        if (panMode != null) {
            switch (panMode) {
            case X:
                target.x += .15f;
                break;
            case X_REVERSE:
                target.x += -.15f;
                break;
            case Z:
                target.z += .15f;
                break;
            case Z_REVERSE:
                target.z += -.15f;
                break;
            }
        }

        // Zoom spin bounces: below 50 it switches to POSITIVE, above maxZoom to NEGATIVE, then
        // steps 0.2 per update.
        if (zoomSpin != SpinDirection.NONE) {
            if (zoom < 50) {
                zoomSpin = SpinDirection.POSITIVE;
            }
            if (zoom > maxZoom) {
                zoomSpin = SpinDirection.NEGATIVE;
            }
            switch (zoomSpin) {
            case POSITIVE:
                zoom += .2f;
                break;
            case NEGATIVE:
                zoom += -.2f;
                break;
            }
        }

        super.update();
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    // The names CameraTransitionScreen calls these members by.
    /** A copy of the camera's position; a null argument gets a new vector. */
    public com.badlogic.gdx.math.Vector3 getPosition(com.badlogic.gdx.math.Vector3 out) {
        if (out == null) {
            out = new com.badlogic.gdx.math.Vector3();
        }
        return out.set(position);
    }

    /** Stops every motion and follow before a scripted move. */
    public void reset() {
        resetMotion();
    }

    public float getAngle() {
        return getAzimuth();
    }

    public void setPosition(float x, float z) {
        setTarget(x, z);
    }

    public void setRotation(float angle) {
        setAzimuth(angle);
    }

    /**
     * Sets the zoom a fly-in starts from (CameraTransitionScreen.setupCamera: 135, the zoom its
     * fly-out ends at; ScreenAccessor's type 4 then tweens it to 225).
     */
    public void setPitch(float zoom) {
        setZoom(zoom);
    }

    /** Sets the tilt, the polar angle from straight up (40 is the village's). */
    public void setTilt(float tilt) {
        setPolarAngle(tilt);
    }

    // The debug keys I, O, P and U.
    public void handleKeyI() {
        cycleYawSpin();
    }

    public void handleKeyO() {
        cycleZoomSpin();
    }

    public void handleKeyP() {
        cyclePanMode();
    }

    public void handleKeyU() {
        resetMotion();
    }

    // The names BaseGameplayScreen and GameplayScreen call these members by.
    /** Eases the camera to the command's distance, tilt, rotation and target at its speed. */
    public void applyCommand(CameraCommand command) {
        // Clears any followed entity; the command's unset fields leave the matching camera values
        // where they are.
        setFollowConfig(command);
    }

    /** Follows the unit with the command (TutorialOrcAttackScreen's close-up of a knight). */
    public void addWarning(MapEntity unit, CameraCommand command) {
        followUnitWith(unit, command);
    }

    public void apply(CameraCommand command) {
        setFollowConfig(command);
    }

    public void execute(CameraCommand command) {
        setFollowConfig(command);
    }

    /** How far out the player may zoom. */
    public void setMaxZoom(float limit) {
        setZoomLimit(limit);
    }

    /** The look-at target's x. */
    public float getX() {
        return target.x;
    }

    /** The look-at target's z. */
    public float getY() {
        return target.z;
    }

    public float getMaxDistance() {
        return getZoomLimit();
    }

    public void setDistanceLimit(float limit) {
        setZoomLimit(limit);
    }

    /** The tilt user mode rests at. */
    public float getDefaultTilt() {
        return distance;
    }

    /** Advances the fling and the shake by the frame time, before update(). */
    public void updateTransition(float delta) {
        updateMomentum(delta);
    }

    /** Whether a fit to the whole map was asked for (key S) and not yet applied on show. */
    public boolean isFitPending() {
        // Assumes the running application listener is a MainGame; the cast throws otherwise.
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        return game.getMainScreen() != null && game.getMainScreen().isWorldFit();
    }

    /**
     * Zooms out as far as the limit allows, over the middle of the camera's bounds (the map), so
     * the whole world shows. The world stays as it is; a pending fit is cleared by the caller.
     */
    public void fitToWorld(GameWorld world, boolean pending) {
        CameraCommand command = new CameraCommand();
        command.setDistance(getZoomLimit());
        // Midpoint of the bounds computed as min/2 + max/2; x bounds 0..200 give 100. The
        // zoom-limit distance passes applyFollowLimits unchanged.
        command.setTargetX(boundsMin.x / 2 + boundsMax.x / 2);
        command.setTargetZ(boundsMin.z / 2 + boundsMax.z / 2);
        setFollowConfig(command);
    }

    /** The point the camera looks at, on the ground; a null argument gets a new vector. */
    public com.badlogic.gdx.math.Vector3 getFocusPoint(com.badlogic.gdx.math.Vector3 out) {
        return getTarget(out);
    }

    /** Eases the camera to the given distance. */
    public void setTargetZoom(int zoom) {
        // Only distance is set, so tilt, rotation and target stay where they are; any followed
        // entity is dropped and the value is clamped to 50..zoom limit.
        CameraCommand command = new CameraCommand();
        command.setDistance(zoom);
        setFollowConfig(command);
    }
}
