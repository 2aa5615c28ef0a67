/*
 * Passes a row button's change event, with the row's kingdom, to the row's KingdomRowListener, and
 * does nothing while no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class KingdomRowSelectListener extends ChangeListener {
  
  final KingdomRow row;
  
  KingdomRowSelectListener(KingdomRow row) {
    this.row = row;
  }
  
  @Override
  public void changed(ChangeEvent event, Actor actor) {
    if (row.listener != null) {
      row.listener.onSelect(row.member);
    }
  }
}
