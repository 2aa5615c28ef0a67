/*
 * Handles the answer to the start-research prompt that UpgradeClickListener opens. On confirm it
 * starts research on the window's selected trap through TrapManager, rebuilds the window and
 * returns it to the trap grid. On either answer the prompt is closed.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.TrapManager;

class ResearchConfirmListener implements ChoiceListener {
  final UpgradeClickListener parent;
  final ConfirmPopup prompt;

  ResearchConfirmListener(UpgradeClickListener parent, ConfirmPopup prompt) {
    this.parent = parent;
    this.prompt = prompt;
  }

  @Override
  public void onChoice(boolean confirmed) {
    if (confirmed) {
      TrapManager.researchTrap(this.parent.window.selectedTrap, this.parent.window.gameState, this.parent.game.getMainScreen().getPlayer(), this.parent.game.getCityState());
      // refresh runs after researchTrap so that the grid and the upgrading row read the new
      // research state.
      this.parent.window.refresh();
      this.parent.window.showResearchPanel();
      this.prompt.close();
    } else {
      this.prompt.close();
    }
  }
}
