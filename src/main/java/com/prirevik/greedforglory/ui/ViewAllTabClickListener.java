/*
 * On a tap, switches the features screen to the tab's type and checks the matching tab button,
 * keeping the tab bar in step with the shown content.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ViewAllTabClickListener extends ClickListener {
   final ViewAllTab tab;

   ViewAllTabClickListener(ViewAllTab tab) {
      this.tab = tab;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Other tab types only change the selected tab. setChecked fires a change event, so any
      // listener on the checked button runs too.
      this.tab.screen.selectTab(this.tab.slotType);
      switch(this.tab.slotType) {
      case EXTRA:
         this.tab.screen.extraButton.setChecked(true);
         break;
      case HATS:
         this.tab.screen.hatButton.setChecked(true);
         break;
      case VIP_EXTRA:
         this.tab.screen.vipButton.setChecked(true);
      }

   }
}
