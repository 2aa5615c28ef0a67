/*
 * Drives the tutorial from the gameplay screen: name entry, step advancement, confirmation, and
 * reporting steps to the server. Advancing goes through TutorialManager.advance, which is given
 * this listener, and the step it returns becomes the user's stored tutorialStep. Each report sends
 * a RecordTutorialStepComplete whose step count is one past UserExtra.tutorialProgress.
 * onStateChanged and onStateTransition then store that count and the step locally, so the next
 * report continues from them.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.EnterReferralCode;
import com.prirevik.greedforglory.message.RecordTutorialStepComplete;
import com.prirevik.greedforglory.message.SetPlayerName;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UpdateTutorialState;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.tutorial.NamePopupListener;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.util.TimeUtil;

class NameEntryListener implements NamePopupListener {
   final GameplayScreen screen;

   NameEntryListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void onAttackRequested() {
      // The hint and action UI are hidden before advancing, so the next step starts with them out
      // of the way.
      this.screen.hintImage.setVisible(false);
      this.screen.hideActions();
      TutorialStep currentStep = this.screen.game.getUserExtra().tutorialStep;
      TutorialStep nextStep = TutorialManager.advance(this.screen.world, this.screen.game.getPlayer(), currentStep, this);
      this.screen.game.getUserExtra().tutorialStep = nextStep;
   }

   @Override
   public void onNameEntered(String name, String referralCode) {
      // The name and referral code are used only while the tutorial waits at ENTER_NAME; at any
      // other step they are ignored, yet the tutorial still advances below.
      if(this.screen.game.getUserExtra().tutorialStep == TutorialStep.ENTER_NAME) {
         // The trimmed name is what gets sent, shown in the title and battle HUD, and set on the
         // player, so "  Hero " becomes "Hero" everywhere.
         String trimmedName = name.trim();
         SetPlayerName setName = new SetPlayerName();
         setName.name = trimmedName;
         this.screen.game.getClient().send(setName);
         this.screen.titleLabel.setText(trimmedName);
         this.screen.battleHud.setPlayerName(trimmedName);
         this.screen.game.getPlayer().setName(trimmedName);
         // An empty referral code sends no EnterReferralCode message.
         if(!"".equals(referralCode)) {
            EnterReferralCode enterCode = new EnterReferralCode();
            enterCode.code = referralCode;
            this.screen.game.getClient().send(enterCode);
         }
      }

      this.onAttackRequested();
   }

   @Override
   public void onConfirmed(boolean confirmed) {
      // The previous step is derived from the overlay's current step, not from UserExtra.
      // Confirming rewinds both the stored step and the overlay to it, while declining only shows
      // the overlay again.
      TutorialStep previousStep = TutorialManager.getPrevious(this.screen.hudOverlay.getCurrentStep());
      if(confirmed) {
         this.screen.game.getUserExtra().tutorialStep = previousStep;
         this.screen.hudOverlay.showStep(previousStep, this.screen.game.getStage());
      } else {
         this.screen.hudOverlay.show(this.screen.game.getStage());
      }

   }

   @Override
   public void onStateChanged(TutorialStep step) {
      long timestamp = TimeUtil.toServerTime(System.currentTimeMillis());
      UserExtra userExtra = this.screen.game.getUserExtra();
      RecordTutorialStepComplete record = new RecordTutorialStepComplete();
      // previousStep is read before lastTutorialStep is overwritten below, so the record links the
      // prior step to the one just completed.
      record.previousStep = this.screen.game.getUserExtra().lastTutorialStep;
      record.completedStep = step;
      // With tutorialProgress 4 the record carries stepCount 5, which is stored back below, so the
      // next report sends 6.
      record.stepCount = userExtra.tutorialProgress.intValue() + 1;
      record.timestamp = timestamp;
      this.screen.game.getClient().send(record);
      userExtra.lastTutorialStep = step;
      userExtra.tutorialProgress = record.stepCount;
   }

   // Reports the step as reached by skipping; the stored progress is left unchanged.
   @Override
   public void onStateRemoved(TutorialStep step) {
      long timestamp = TimeUtil.toServerTime(System.currentTimeMillis());
      UserExtra userExtra = this.screen.game.getUserExtra();
      RecordTutorialStepComplete record = new RecordTutorialStepComplete();
      record.previousStep = TutorialStep.SKIP;
      record.completedStep = step;
      record.stepCount = userExtra.tutorialProgress.intValue() + 1;
      record.timestamp = timestamp;
      this.screen.game.getClient().send(record);
   }

   @Override
   public void onStateTransition(TutorialStep step, TutorialStep newStep) {
      long timestamp = TimeUtil.toServerTime(System.currentTimeMillis());
      UserExtra userExtra = this.screen.game.getUserExtra();
      RecordTutorialStepComplete record = new RecordTutorialStepComplete();
      record.previousStep = this.screen.game.getUserExtra().lastTutorialStep;
      record.completedStep = step;
      record.stepCount = userExtra.tutorialProgress.intValue() + 1;
      record.timestamp = timestamp;
      this.screen.game.getClient().send(record);
      userExtra.lastTutorialStep = step;
      userExtra.tutorialProgress = record.stepCount;
      // A second message gives the server the new current step, with the same timestamp as the
      // completion record. The local tutorialStep is updated last.
      UpdateTutorialState update = new UpdateTutorialState();
      update.newStep = newStep;
      update.timestamp = timestamp;
      this.screen.game.getClient().send(update);
      userExtra.tutorialStep = newStep;
   }

   @Override
   public void nextStep() {
      TutorialStep currentStep = this.screen.game.getUserExtra().tutorialStep;
      this.screen.game.getUserExtra().tutorialStep = TutorialManager.advance(this.screen.world, this.screen.game.getPlayer(), currentStep, this);
   }

   @Override
   public void completeStep() {
      // Completing a step is handled exactly like moving to the next one.
      nextStep();
   }

   /**
    * endPlacement calls this while the tutorial still waits at a PLACE step; a placed building has
    * moved it on already (completeStep), so here the placement ended without one (cancel, back):
    * the tutorial goes back to the step that asks for the building, as resolveStep does at login.
    */
   @Override
   public void setStepDone(boolean done) {
      if (done) {
         onConfirmed(true);
      }
   }

   @Override
   public void showStep(TutorialStep step) {
      // Shows the overlay for the given step without changing the stored tutorialStep.
      this.screen.hudOverlay.showStep(step, this.screen.game.getStage());
   }
}
