/*
 * Sits in front of a libGDX GestureDetector, passing key, mouse and scroll input straight through
 * while filtering touches. A second finger's touchDown is held back until that finger, or the
 * first, moves past a 20 dp slop, so a light second touch does not turn a tap into a pinch. Each
 * touch updates a stored world position for its pointer when the deploy panel accepts that spot.
 * update uses those positions for rapid deploy: holding the first finger still for 400 ms starts
 * drops every 0.1125 seconds at each active pointer's spot until every finger lifts.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.ui.DeployPanel;
import com.prirevik.greedforglory.ui.UIScale;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameInputHandler extends InputAdapter {

    private final GestureDetector detector;

    /**
     * Screen-pixel distance, taken from 20 dp, within which a touch counts as not moved. It is
     * also the detector's tap square size.
     */
    private float tapSlop;

    private boolean primaryDown;
    private float primaryX;
    private float primaryY;

    private boolean secondaryDown;
    private float secondaryX;
    private float secondaryY;

    /**
     * Wall-clock time of the first finger's touchDown, which update compares against 400 ms.
     */
    private long primaryDownTime;

    /**
     * True once the held-back second touchDown has been sent to the detector. Only a new
     * second-finger touchDown resets it.
     */
    private boolean dragStarted;

    /**
     * Rapid deploy state. rapidDeployDelay accumulates seconds between drops, and removePointer
     * clears rapidDeploy once no pointers remain.
     */
    boolean rapidDeploy;
    float rapidDeployDelay;

    final Vector3 scratchVector = new Vector3();

    /**
     * Last deployable world spot for each pointer. Entries stay after a pointer lifts, but drops
     * happen only for pointers in activePointers.
     */
    private Map<Integer, Vector3> touchWorldPositions = new HashMap<Integer, Vector3>();
    private Set<Integer> activePointers = new HashSet<Integer>();

    final DeployPanel worldView;
    /** The name GameGestureListener uses for worldView. */
    final DeployPanel deployer;
    /** Passed to the deploy panel's spot checks by GameGestureListener; the panel works in its own view. */
    com.badlogic.gdx.graphics.Camera camera;
    /** The deploy count GameGestureListener resets to 0 on a valid long press. */
    int deployCount;

    public GameInputHandler(GestureListener gestureListener, DeployPanel worldView) {
        this.worldView = worldView;
        this.deployer = worldView;

        tapSlop = UIScale.dpToPixels(20);

        // Detector settings are the tap slop as the tap square, 0.4 s between taps, a 1.1 s long
        // press and a 0.15 s fling window. The given listener is wrapped in a GameGestureListener
        // that also receives this handler.
        detector = new GestureDetector(tapSlop, 0.4f, 1.1f, 0.15f, new GameGestureListener(this, gestureListener));
    }

    /**
     * Uses a square, not a circle: both axes must differ by less than tapSlop.
     */
    private boolean isWithinTapSlop(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2) < tapSlop && Math.abs(y1 - y2) < tapSlop;
    }

    private void addPointer(int pointer) {
        activePointers.add(pointer);
    }

    private void removePointer(int pointer) {
        activePointers.remove(pointer);
        if (activePointers.isEmpty()) {
            rapidDeploy = false;
        }
    }

    @Override
    public int hashCode() {
        return detector.hashCode();
    }

    @Override
    public boolean keyDown(int keycode) {
        return detector.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return detector.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return detector.keyTyped(character);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return detector.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(int amount) {
        return detector.scrolled(amount);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return onTouchDown(screenX, screenY, pointer, button);
    }

    /**
     * Records the spot and the pointer before forwarding. Pointer 1 is not forwarded and returns
     * true, which consumes the event.
     */
    public boolean onTouchDown(float screenX, float screenY, int pointer, int button) {
        boolean result = true;

        updateTouchPosition(pointer, screenX, screenY);
        addPointer(pointer);

        if (pointer == 0) {
            primaryDown = true;
            primaryX = screenX;
            primaryY = screenY;
            primaryDownTime = System.currentTimeMillis();

            result = detector.touchDown(screenX, screenY, pointer, button);
        } else if (pointer == 1) {
            // the second finger is only passed on once it has moved past the tap slop
            secondaryDown = true;
            secondaryX = screenX;
            secondaryY = screenY;
            dragStarted = false;
        } else {
            result = detector.touchDown(screenX, screenY, pointer, button);
        }

        return result;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return onTouchDragged(screenX, screenY, pointer);
    }

    /**
     * While a held-back second finger is pending and the first finger is still within slop of
     * where it went down, first-finger drags are swallowed with true. Once the first finger moves
     * further, the second finger's original down is replayed first, so the detector sees both
     * pointers before the drag.
     */
    public boolean onTouchDragged(float screenX, float screenY, int pointer) {
        boolean result = true;
        updateTouchPosition(pointer, screenX, screenY);

        if (pointer == 0) {
            if (secondaryDown && !dragStarted) {
                if (!isWithinTapSlop(screenX, screenY, primaryX, primaryY)) {
                    detector.touchDown(secondaryX, secondaryY, 1, 0);
                    dragStarted = true;
                    result = detector.touchDragged(screenX, screenY, pointer);
                }
            } else {
                result = detector.touchDragged(screenX, screenY, pointer);
            }
        } else if (pointer == 1) {
            if (dragStarted) {
                result = detector.touchDragged(screenX, screenY, pointer);
            } else {
                // Same replay, triggered here by the second finger moving past slop from its own
                // down point.
                if (!isWithinTapSlop(screenX, screenY, secondaryX, secondaryY)) {
                    detector.touchDown(secondaryX, secondaryY, 1, 0);
                    dragStarted = true;
                    result = detector.touchDragged(screenX, screenY, pointer);
                }
            }
        } else {
            result = detector.touchDragged(screenX, screenY, pointer);
        }

        return result;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return onTouchUp(screenX, screenY, pointer, button);
    }

    /**
     * Always forwards the up, including for a second finger whose down was never replayed.
     */
    public boolean onTouchUp(float screenX, float screenY, int pointer, int button) {
        if (pointer == 0) {
            primaryDown = false;
        } else if (pointer == 1) {
            secondaryDown = false;
        }

        removePointer(pointer);

        return detector.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * Stores the spot only when a flag is selected and canDeployAt accepts the screen point, which
     * fills scratchVector. Otherwise the pointer keeps its previous spot.
     */
    private void updateTouchPosition(int pointer, float screenX, float screenY) {
        Vector3 pos = touchWorldPositions.get(pointer);
        UnitType flag = this.worldView.getSelectedFlag(false);

        if (flag != null && this.worldView.canDeployAt(flag, screenX, screenY, scratchVector)) {
            if (pos == null) {
                pos = new Vector3();
                touchWorldPositions.put(pointer, pos);
            }

            pos.set(scratchVector);
        }
    }

    public void update(float delta) {
        if (rapidDeploy) {
            float dropInterval = 0.1125f;
            rapidDeployDelay += delta;

            // Accumulator loop: with 0.05 left over and a frame of 0.25, the sum of 0.3 gives two
            // drops and keeps 0.075.
            while (rapidDeployDelay >= dropInterval) {
                rapidDeployDelay -= dropInterval;

                UnitType flag = this.worldView.getSelectedFlag(true);
                // Stops dropping for this frame if no flag is selected or the flag is a special
                // hero. rapidDeploy itself stays on and the accumulator keeps its value.
                if (flag == null || HeroStats.isSpecialHero(flag)) {
                    return;
                }

                for (int pointer : activePointers) {
                    Vector3 pos = touchWorldPositions.get(pointer);
                    if (pos != null) {
                        this.worldView.onDrop(pos);
                    }
                }
            }
        } else {
            // holding the first finger still starts repeated drops
            if (primaryDown && !dragStarted && !detector.isPanning()) {
                long currentTime = System.currentTimeMillis();

                // After 400 ms, a deployable flag at the first finger's down position turns rapid
                // deploy on. Presetting the delay to one interval makes the first drop happen on
                // the next update.
                if (currentTime > primaryDownTime + 400) {
                    UnitType flag = this.worldView.getSelectedFlag(true);
                    if (flag != null && !HeroStats.isSpecialHero(flag)) {
                        if (this.worldView.canDeployAt(flag, primaryX, primaryY, scratchVector)) {
                            // Pointer 0 is normally already in the set, which ignores duplicates.
                            addPointer(0);
                            rapidDeploy = true;
                            rapidDeployDelay = 0.1125f;
                        }
                    }
                }
            }
        }
    }

    void setDeployCount(int count) {
        this.deployCount = count;
    }
}
