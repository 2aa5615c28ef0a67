/*
 * Wraps at most one actor in a widget group, stretches it over the holder's whole area on layout,
 * and draws an optional background drawable beneath it. setContent swaps the single child and
 * invalidates the hierarchy so that parents measure again. draw validates first, so layout runs
 * before anything is painted.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * An extremely simple widget that just holds one actor and draws it when asked.
 */
public class ActorHolder extends WidgetGroup {
  
  private Actor content = null;
  
  private Drawable background = null;
  
  public ActorHolder(Actor content) {
    setContent(content);
  }
  
  public boolean setContent(Actor content) {

    // Passing the actor already held, or null again when empty, returns false and leaves the
    // children alone, so no relayout is triggered.
    if (this.content == content) {
      return false;
    }

    this.clearChildren();
    if (content != null) {
      this.addActor(content);
    }
    
    this.content = content;
    invalidateHierarchy();
    
    return true;
  }
  
  public void setBackground(Drawable drawable) {
    this.background = drawable;
  }
  
  @Override
  public void layout() {
    if (this.content != null) {
      content.setBounds(0, 0, getWidth(), getHeight());
    }
  }
  
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    // Validating here ensures the content's bounds match the holder's size before it is painted.
    validate();
    if (this.background != null) {
      this.background.draw(batch, this.getX(), this.getY(), 
          getWidth(), getHeight());
    }
    super.draw(batch, parentAlpha);
  }

  @Override
  public float getPrefHeight() {
    // Layout groups report their preferred height, other actors their current height. An empty
    // holder reports zero.
    if (content instanceof WidgetGroup) {
      return ((WidgetGroup) content).getPrefHeight();
    }
    if (this.content == null) {
      return 0;
    }
    return this.content.getHeight();
  }
}
