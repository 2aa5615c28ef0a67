/*
 * Adds the event's entity to the screen's animatedUnits only when no pair for it is present yet.
 * The new pair holds the value 0.0, and a delayed action on uiGroup removes it after the attack
 * animation's duration.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EntityEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

import java.util.Iterator;

class TargetTrackListener implements EventHandler<EntityEvent> {
	final BattleScreen scene;

	TargetTrackListener(BattleScreen scene) {
		this.scene = scene;
	}

	@Override
	public void handle(EntityEvent event) {
		Iterator iterator = this.scene.animatedUnits.iterator();

		Pair entry;
		// The loop stops as soon as an entry's first element is the same object as the event
		// entity, so an entity that is already tracked is left alone.
		do {
			if (!iterator.hasNext()) {
				// Without uiGroup nothing is added, since there would be no actor to run the
				// removal delay.
				if (this.scene.uiGroup != null) {
					entry = new Pair((MapEntity) event.getEntity(), 0.0F);
					this.scene.animatedUnits.add(entry);
					this.scene.uiGroup.addAction(Actions.delay(this.scene.attackAnimation.animationDuration, Actions.run(new TargetRemoveRunnable(this, entry))));
				}

				return;
			}

			entry = (Pair)iterator.next();
		} while(entry.getFirst() != event.getEntity());
	}
}
