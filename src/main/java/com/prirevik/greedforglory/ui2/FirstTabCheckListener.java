/*
 * Reacts to a change of the attack tab: when that tab is checked, the action menu is hidden and
 * only the attack pane is shown. A change that leaves the tab unchecked does nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FirstTabCheckListener extends ChangeListener {
    final BattleLogWindow owner;

    FirstTabCheckListener(BattleLogWindow owner) {
        this.owner = owner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if (this.owner.attackTab.isChecked()) {
            this.owner.actionMenu.setVisible(false);
            this.owner.defensePane.setVisible(false);
            this.owner.attackPane.setVisible(true);
        }
    }
}
