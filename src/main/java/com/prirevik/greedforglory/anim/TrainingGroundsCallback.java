/*
 * Adds nothing to BarracksCallback: a tap pushes the same rune shop screen, built for the training
 * grounds building passed in.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;

/** Internal Runnable for a tap on the training grounds's runes bubble: the same rune shop as {@link BarracksCallback}. */
class TrainingGroundsCallback extends BarracksCallback {
    TrainingGroundsCallback(VisualFactory owner, BaseGameplayScreen screen, Building target) {
        super(owner, screen, target);
    }
}
