/*
 * Turns a tab button press on EventsScreen into its EventsTab and passes it to the screen's
 * current handler.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class EventsTabChangeListener extends ChangeListener {

    final EventsScreen screen;

    EventsTabChangeListener(EventsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Tab buttons are named after their tab constant.
        EventsTab tab = EventsTab.valueOf(actor.getName());

        // The handler is read on every press, so a replaced tabListener takes effect without
        // rebuilding the buttons.
        if(this.screen.tabListener != null) {
            this.screen.tabListener.onTabSelected(tab);
        }

    }
}
