/*
 * Forwards a click on a tab's button to that tab's listener along with the tab type; a tab with no
 * listener ignores the click.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AvatarTabClickListener extends ClickListener {
    
    final AvatarTab tab;
    
    AvatarTabClickListener(AvatarTab tab) {
        this.tab = tab;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.tab.tabListener != null) {
            this.tab.tabListener.onTabSelected(this.tab.tabType);
        }
    }
}
