package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.message.TutorialStep;

/**
 * Callbacks from the tutorial popup. Name entry reports a name and referral code, where an empty
 * code means skipped or declined.
 */
public interface NamePopupListener {
   void onStateTransition(TutorialStep from, TutorialStep to);

   void onConfirmed(boolean confirmed);

   void onStateChanged(TutorialStep step);

   void onAttackRequested();

   void onNameEntered(String name, String referralCode);

   void onStateRemoved(TutorialStep step);

   /** Moves the tutorial on from its current step (the building asked for was picked). */
   void nextStep();

   /** Moves the tutorial on from its current step (the building asked for was placed). */
   void completeStep();

   /** True ends the current placement step without a building: the tutorial goes back one step. */
   void setStepDone(boolean done);

   /** Shows the tutorial overlay at the given step again. */
   void showStep(TutorialStep step);

   /** Moves the tutorial on from its current step (an upgrade or training it waited for ended). */
   default void advance() {
      nextStep();
   }
}
