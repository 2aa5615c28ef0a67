package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.anim.AnimState;

/**
 * Plays the open, opened, close and closed animations of a building.
 */
public class DoorBehavior extends SimAction<BuildingView> {

    // The building to animate:
    private PlayerState2 building;

    public DoorBehavior(PlayerState2 building) {
        super(null);
        this.building = building;
    }

    @Override
    protected void clearState() {
        this.building = null;
    }

    /**
     * Queues open, opened, close and closed once; later calls only wait, and extend opened to 10
     * loops before completing.
     */
    @Override
    public void update(long delta) {

        // If the building is already opening/closing, then don't try to do
        // anything else.
        SimAction currentAction = building.getCurrentAction();
        if (currentAction instanceof AnimateAction) {
            AnimateAction animation = (AnimateAction) currentAction;
            switch (animation.getAnimationType()) {
                case open:
                case close:
                    return;
                case opened:
                    // Stay open for a while, so bump up the loops.
                    animation.setLoops(10);
                    // Declare that we're done animating.
                    complete(0);
                    return;
                default:
                    break;
            }
        }
        // Marks the building as moving before the animations are queued.
        this.building.setMoving(true);

        this.building.addEffect(ActionFactory.createAnimation(this.building, AnimState.open, 1, 1));
        this.building.addEffect(ActionFactory.createAnimation(this.building, AnimState.opened, 10, 1));
        this.building.addEffect(ActionFactory.createAnimation(this.building, AnimState.close, 1, 1));
        this.building.addEffect(ActionFactory.createAnimation(this.building, AnimState.closed, -1, 1));
    }

}
