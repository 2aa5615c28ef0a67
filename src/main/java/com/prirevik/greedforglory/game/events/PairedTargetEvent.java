package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Paired Target Event is for event's that have two targets. Source and target
 * are standard. Optionally, you can also supply a partner, or additional
 * target, as well as a position.
 * 
 * @see PooledTargetEvent
 * @param <Source>
 * @param <Target>
 */
public class PairedTargetEvent<Source extends BuildingView, Target extends BuildingView> extends PooledTargetEvent<Source> {

    /**
     * Both position and partner are optional and stay null unless they are set.
     */
    private Vector3 position;
    private Target partner;
    private Source source;

    public Vector3 getPosition() {
        return this.position;
    }

    public Target getPartner() {
        return this.partner;
    }

    public void setPosition(Vector3 position) {
        this.position = position;
    }

    public void setPartner(Target partner) {
        this.partner = partner;
    }

    public Source getSource() {
        return this.source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    // The source, target and position under the names the listeners read them by.
    public Source getCaster() {
        return getSource();
    }

    public Target getVictim() {
        return getPartner();
    }

    public Vector3 getTargetPosition() {
        return getPosition();
    }

    public void setFirst(Source first) {
        setTarget(first);
        this.source = first;
    }

    public void setSecond(Target second) {
        setPartner(second);
    }

    /**
     * @see PooledTargetEvent#reset()
     */
    @Override
    public void reset() {
        // The superclass reset runs first so the source target is cleared as well as the position
        // and partner.
        super.reset();
        this.position = null;
        this.partner = null;
        this.source = null;
    }
}
