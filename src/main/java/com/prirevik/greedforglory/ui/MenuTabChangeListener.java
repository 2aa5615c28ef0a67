/*
 * Turns a tab button's change event into a MenuTab and passes it to the tabbed screen's current
 * tab listener, if one is set.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class MenuTabChangeListener extends ChangeListener {
	final TabbedScreen screen;

	MenuTabChangeListener(TabbedScreen screen) {
		this.screen = screen;
	}

	/**
	 * The actor's name must match a MenuTab constant exactly, because valueOf throws for any other
	 * name.
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// retrieve selected tab.
		MenuTab selectedTab = MenuTab.valueOf(actor.getName());
		// ...then delegate it to the MenuTabListener
		// implementation/abstraction.
		if (screen.tabListener != null) {
			screen.tabListener.onTabSelected(selectedTab);
		}
	}
}
