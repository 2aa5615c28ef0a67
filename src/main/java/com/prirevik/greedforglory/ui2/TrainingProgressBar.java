/*
 * Passes skin, background and fill drawable names and the duration straight to CooldownMeter, and
 * adds no behaviour.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The hero windows' name for CooldownMeter: the training / wake-up time bar. */
class TrainingProgressBar extends CooldownMeter {

  TrainingProgressBar(Skin skin, String backgroundName, String fillName, long duration) {
    super(skin, backgroundName, fillName, duration);
  }
}
