/*
 * Widget that repeats one drawable across its width. layout scales the drawable's minimum size
 * with fillY into a tile size, and draw, which validates first, repeats that tile from the right
 * edge leftwards. Its preferred size is zero, so its size comes from the parent's layout.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class TiledImage extends Widget {
   private Drawable drawable;
   private Scaling scaling;
   private float tileWidth;
   private float tileHeight;

   public TiledImage(Drawable drawable) {
      this.drawable = drawable;
      this.scaling = Scaling.fillY;
   }

   @Override
   public float getPrefWidth() {
      return 0.0F;
   }

   @Override
   public float getPrefHeight() {
      return 0.0F;
   }

   @Override
   public void draw(SpriteBatch batch, float parentAlpha) {
      this.validate();
      Color color = this.getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      float x = this.getX();
      float y = this.getY();
      if(this.drawable != null) {
         // Tiles are laid out from the right edge towards the left.
         for(float offset = 0.0F; this.tileWidth > 0.0F && offset < this.getWidth(); offset += this.tileWidth) {
            this.drawable.draw(batch, x + this.getWidth() - this.tileWidth - offset, y, this.tileWidth, this.tileHeight);
         }

      }
   }

   @Override
   public void layout() {
      if(this.drawable != null) {
         float minWidth = this.drawable.getMinWidth();
         float minHeight = this.drawable.getMinHeight();
         float width = this.getWidth();
         float height = this.getHeight();
         Vector2 size = this.scaling.apply(minWidth, minHeight, width, height);
         this.tileWidth = size.x;
         this.tileHeight = size.y;
      }

   }
}
