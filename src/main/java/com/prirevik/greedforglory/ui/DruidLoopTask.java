/*
 * Timer task that starts looping the battle screen's shared hitSound once its scheduled delay
 * passes, if a sound is held there.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Timer;

class DruidLoopTask extends Timer.Task {
	final StatusEffectVisualListener parent;
	
	DruidLoopTask(StatusEffectVisualListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		if (this.parent.owner.hitSound != null) {
			this.parent.owner.hitSound.loop();
		}
		
	}
}
