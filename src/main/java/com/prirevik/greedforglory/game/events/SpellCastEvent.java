/*
 * Pooled event for a spell cast, holding a timed building target and a position vector.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.TimedBuilding;

public class SpellCastEvent extends PooledEvent {

	private TimedBuilding target;
	private Vector3 position;

	public TimedBuilding getTarget() {
		return target;
	}

	public void setTarget(TimedBuilding b) {
		target = b;
	}

	/**
	 * Same value as getTarget, under a building name.
	 */
	public TimedBuilding getBuilding() {
		return getTarget();
	}

	public Vector3 getPosition() {
		return position;
	}

	public void setPosition(Vector3 p) {
		position = p;
	}

	@Override
	public void reset() {
		// Target and position both go back to null.
		target = null;
		position = null;
	}
}
