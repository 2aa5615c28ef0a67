/*
 * Sends a tapped building category to the screen that handles it. Avatar opens the VIP screen.
 * Mithril opens an artifact-prompt building popup only when the grid has an artifact slot, and
 * otherwise shows an info popup. Shield is refused while the tutorial check fails. Every other
 * category opens a building popup named after the group, using the menu skin.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.BuildingSelectCallback;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;
import com.prirevik.greedforglory.ui2.UiText;

class BuildSelectionListener implements BuildingSelectCallback {
  final BuildMenuScreen owner;

  BuildSelectionListener(BuildMenuScreen owner) {
     this.owner = owner;
  }

  @Override
  public void onCategorySelected(BuildingGroup group) {
     switch(group) {
     case AVATAR:
        this.owner.mainGame.pushScreen(new VipScreen(false), true);
        return;
     case MITHRIL:
        if(UiUtils.hasArtifactSlot(this.owner.mainGame.getMainScreen().getGrid())) {
           // The mithril popup uses the inherited skin and the earnArtifactPrompt style, unlike
           // the default branch, which uses the menu skin.
           this.owner.mainGame.pushScreen(new BuildingPopup(this.owner.mainGame, BuildingGroup.MITHRIL.name(), true, this.owner.skin, "earnArtifactPrompt"), true);
        } else {
           (new TwoButtonPopup(this.owner.mainGame, "", UiText.unlockMithrilShopInfo, UiText.ok, this.owner.skin, "popup_info")).show(this.owner.mainGame.getStage());
        }
        return;
     case SHIELD:
        // When the tutorial check passes, there is no return here, so control falls through into
        // default and the shield category opens like any other.
        if(!TutorialManager.isAvailable(this.owner.mainGame)) {
           ErrorPopup.showPersistent(Localizer.getGenericString("CANT_PURCHASE_SHIELD_IN_TUTORIAL"), false);
           return;
        }
     default:
        this.owner.mainGame.pushScreen(new BuildingPopup(this.owner.mainGame, group.name(), true, this.owner.menuSkin, "build"), true);
     }
  }
}
