/*
 * Reacts to the upgrade button in TrapResearchWindow by asking the player to confirm research on
 * the selected trap. The prompt names that trap and gets a ResearchConfirmListener. That listener
 * reaches the window and the game back through this listener's fields, so they stay
 * package-visible.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.Localizer;

class UpgradeClickListener extends ChangeListener {
  final TrapResearchWindow window;
  final MainGame game;

  UpgradeClickListener(TrapResearchWindow parent, MainGame game) {
    this.window = parent;
    this.game = game;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
    // selectedTrap starts as DEFAULT and only showTrapDetails changes it, so a click before any
    // trap has been opened shows no prompt.
    if (window.selectedTrap != TrapType.DEFAULT) {
      String promptDetail = Localizer.getFormattedString("UPGRADE_PROMPT", Localizer.getTrapName(window.selectedTrap));
      ConfirmPopup trainWindow = new ConfirmPopup(game, Localizer.getGenericString("PROMPT_START_RESEARCH"), window.skin, "popup_info", promptDetail);
      trainWindow.setListener(new ResearchConfirmListener(this, trainWindow));
      trainWindow.show(game.getStage());
    }
  }
  
}
