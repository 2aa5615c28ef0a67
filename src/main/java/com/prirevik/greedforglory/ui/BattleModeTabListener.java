/*
 * Turns a change on a tab button into a BattleMode, using the actor's name, and forwards it to the
 * battle menu's modeListener. That field is read on every event, so swapping the listener takes
 * effect on the next click.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Maps a clicked tab back to its mode by the button name.
 */
class BattleModeTabListener extends ChangeListener {

    final BattleMenuScreen battleMenu;

    BattleModeTabListener(BattleMenuScreen screen) {
        super();
        battleMenu = screen;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // Throws if the actor's name is not a BattleMode constant; only tab buttons named in
        // buildLayout should use this listener.
        BattleMode mode = Enum.valueOf(BattleMode.class, actor.getName());
        // A null listener makes tab clicks do nothing.
        if (battleMenu.modeListener != null) {
            battleMenu.modeListener.onModeChanged(mode);
        }
    }
}
