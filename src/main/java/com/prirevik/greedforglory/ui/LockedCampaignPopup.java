/*
 * A label popup for the locked-campaign message, created by MapListener; it hands its texts and
 * style to LabelPopup and only changes the label style name to myriad-30.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui2.LabelPopup;

class LockedCampaignPopup extends LabelPopup {
   final MapListener listener;

   LockedCampaignPopup(MapListener listener, MainGame game, Skin skin, String style, String title, String body) {
      super(game, skin, style, title, body);
      this.listener = listener;
   }

   @Override
   protected String getLabelStyleName() {
      return "myriad-30";
   }
}
