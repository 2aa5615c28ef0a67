/*
 * A table whose background alone can be dimmed while its children draw normally.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

class DimmableTable extends Table {
   private boolean dimBackground = false;

   @Override
   public void drawBackground(SpriteBatch batch, float alphaMod) {
      // When dimming is on, the background alpha is capped at 0.25: a parent alpha of 1 draws it
      // at 0.25, while 0.1 stays 0.1.
      super.drawBackground(batch, this.dimBackground ? Math.min(0.25F, alphaMod) : alphaMod);
   }

   public void setDimBackground(boolean dim) {
      this.dimBackground = dim;
   }
}
