/*
 * Turns a change event into a MenuAction by parsing the firing actor's name, then forwards it to
 * the host's tab navigator if one is set.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** Implementation of ChangeListener that wraps a MenuActionHandler. */
class MenuActionListener extends ChangeListener {
	
	final TabbedKingdomScreen host;

    MenuActionListener(TabbedKingdomScreen sc) {
        host = sc;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The actor's name must match a MenuAction constant exactly, or valueOf throws.
        MenuAction action = Enum.valueOf(MenuAction.class, actor.getName());
        if (host.tabNavigator != null) {
            host.tabNavigator.onAction(action);
        }
    }

}
