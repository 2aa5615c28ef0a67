/*
 * A label that ignores the alpha handed down by its parents.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class OpaqueLabel extends Label {
   public OpaqueLabel(CharSequence text, Skin skin, String style, String colorOverride) {
      super(text, skin, style, colorOverride);
   }

   @Override
   public void draw(SpriteBatch batch, float alphaMod) {
      // Passing 1 instead of alphaMod keeps the text fully drawn while its ancestors fade.
      super.draw(batch, 1.0F);
   }
}
