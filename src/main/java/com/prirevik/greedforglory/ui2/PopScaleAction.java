/*
 * Animates an actor's scale linearly, from whatever scale the actor has when the action begins to
 * the target given by setEndScale. setEndScale must be called before the action runs, or the
 * target stays 0, 0.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class PopScaleAction
  extends TemporalAction
{
  private float startScaleX;
  private float startScaleY;
  private float endScaleX;
  private float endScaleY;

  @Override
  protected void begin() {
    this.startScaleX = this.actor.getScaleX();
    this.startScaleY = this.actor.getScaleY();
  }


  @Override
  protected void update(float percent) {
    this.actor.setScaleX((this.endScaleX - this.startScaleX) * percent + this.startScaleX);
    this.actor.setScaleY((this.endScaleY - this.startScaleY) * percent + this.startScaleY);
  }

  public void setEndScale(float endScaleX, float endScaleY) {
    this.endScaleX = endScaleX;
    this.endScaleY = endScaleY;
  }
}
