package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The hero upgrade window's name for StatBar2: a stat bar with the next level's value beside it. */
class Connector extends StatBar2 {

  Connector(Skin s, String backgroundStyle, String fillStyle, String secondaryFillStyle,
      FillDirection fillDirection, int value, int max, String title, boolean showMax) {
    super(s, backgroundStyle, fillStyle, secondaryFillStyle, fillDirection, value, max, title, showMax);
  }
}
