/*
 * Handles the two answers of a reward popup: accepting only closes it, while declining first has
 * the owning window collect the target actor and then closes it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;

class PopupCallback implements PopupListener {

    final PopupInfoListener outer;
    final TwoButtonPopup popup;
    final Actor target;

    PopupCallback(PopupInfoListener outer, TwoButtonPopup popup, Actor target) {
        this.outer = outer;
        this.popup = popup;
        this.target = target;
    }

    @Override
    public void onAccept() {
        popup.hide();
    }

    @Override
    public void onDecline() {
        outer.owner.collect(target);
        popup.hide();
    }
}
