/*
 * Runnable that drops one tracked pair from the screen's animatedUnits, matching by identity so
 * that only this exact Pair object is removed.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.util.Pair;

class TargetRemoveRunnable implements Runnable {
	final TargetTrackListener parent;
	final Pair target;
	
	TargetRemoveRunnable(TargetTrackListener parent, Pair target) {
		this.parent = parent;
		this.target = target;
	}
	
	@Override
	public void run() {
		this.parent.scene.animatedUnits.removeValue(this.target, true);
	}
}
