/*
 * Forwards every change event from the actor it is attached to into the owning popup's
 * onButtonChanged, ignoring the event and actor arguments.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ActorChangeListener extends ChangeListener {
   final AboutArtifactsPopup owner;

   ActorChangeListener(AboutArtifactsPopup owner) {
      this.owner = owner;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.owner.onButtonChanged();
   }

}
