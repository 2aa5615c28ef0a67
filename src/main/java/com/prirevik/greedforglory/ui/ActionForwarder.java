/*
 * Forwards a pressed button's result to the village visit screen, passing the button's target and
 * action to its object action handler.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ResultCallback;
import com.prirevik.greedforglory.ui2.LabeledImageButton;

class ActionForwarder implements ResultCallback {
    ActionForwarder(VisitVillageScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LabeledImageButton result) {
        this.owner.onObjectAction(result.getTarget(), result.getAction());
    }

    final VisitVillageScreen owner;
}
