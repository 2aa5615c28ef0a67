/*
 * When its button fires a change, opens the event's deep link through the game held by the panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.prirevik.greedforglory.message.Event;

class EventButtonListener extends ChangeListener {
    final EventPanel panel;
    final Event event;

    EventButtonListener(EventPanel eventPanel, Event event) {
        this.panel = eventPanel;
        this.event = event;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // this.event is the game event; the parameter named event is the ChangeEvent.
        panel.game.handleDeepLink(this.event.link);
    }
}
