/*
 * Forwards scene2d change events, such as a button press, to the owning ObstacleEffect's current
 * onClick, read at event time so later setOnClick calls take effect; a null onClick is ignored.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RunnableChangeListener extends ChangeListener {
	final ObstacleEffect owner;
	RunnableChangeListener(ObstacleEffect owner) {
		this.owner = owner;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if(this.owner.onClick != null) {
			this.owner.onClick.run();
		}
	}
}
