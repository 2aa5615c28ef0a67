/*
 * A button that packs the screen's quest badge and pins it to the button's top-right corner each
 * time it lays itself out.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

class LayoutButton extends Button {
   final GameplayScreen screen;

   LayoutButton(GameplayScreen screen, Drawable up, Drawable down) {
      super(up, down);
      this.screen = screen;
   }

   @Override
   public void layout() {
      super.layout();
      this.screen.questBadge.pack();
      // The badge sticks out a quarter of its width past the right edge and half its height above
      // the top. For a 100x40 button and a 20x20 badge it lands at (85, 30).
      this.screen.questBadge.setPosition(this.getWidth() - this.screen.questBadge.getPrefWidth() * 0.75F, this.getHeight() - this.screen.questBadge.getPrefHeight() / 2.0F);
      this.invalidate();
   }
}
