/*
 * Opens a KingdomViewPopup for the kingdom a player taps in the search results; one instance is
 * shared by every row the search screen builds.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.ui2.KingdomRowListener;

class KingdomSelectListener implements KingdomRowListener {

  final KingdomSearchScreen screen;
  
  KingdomSelectListener(KingdomSearchScreen screen) {
    
    this.screen = screen;
    
  }
  
  @Override
  public void onSelect(KingdomRow item) {
    screen.game.pushScreen(new KingdomViewPopup(screen.game, item.kingdomId.longValue()), true);
  }

}
