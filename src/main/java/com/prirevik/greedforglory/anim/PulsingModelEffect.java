/*
 * Wraps one model instance and, while pulsing, dims its first material on a 1.25 s cycle from full
 * brightness to 0.55 and back.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.Interpolation;
import render.batch.ModelInstance;
import render.batch.material.ColorAttribute;

public class PulsingModelEffect extends UnitModel {
	private boolean pulsing;
	private float time;

	public PulsingModelEffect(ModelInstance node) {
		super(node);
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
		if (this.pulsing) {
			this.time += dt;
			float t = time % 1.25f;
			float fade;
			if (t > 0.625f) {
				fade = Interpolation.fade.apply(1.0f - ((1.25f-t) / 0.625f)) * 0.45f + 0.55f;
			} else {
				fade = Interpolation.fade.apply(1.0f - (t / 0.625f)) * 0.45f + 0.55f;
			}
			
			applyTint(this.modelInstance.materials.get(0), fade);
		}
	}
	
	public void setPulsing(boolean pulsing) {
		// Repeating the current value does nothing. Stopping removes the ColorAttribute so the
		// material shows untinted; starting resets the clock so the pulse begins at 1.0.
		if (pulsing != this.pulsing) {
			if (!pulsing) {
				this.modelInstance.materials.get(0).remove(ColorAttribute.TYPE);
			} else {
				this.time = 0.0f;
			}
			this.pulsing = pulsing;
		}
	}
}
