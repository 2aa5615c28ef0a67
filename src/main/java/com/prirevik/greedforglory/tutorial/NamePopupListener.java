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
}
