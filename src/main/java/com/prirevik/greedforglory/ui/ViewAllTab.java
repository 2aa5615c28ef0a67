/*
 * A touchable "view all" row with a localized title and an arrow icon. It keeps its tab type and
 * owning screen so ViewAllTabClickListener can switch to that tab on a tap.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.Localizer;

class ViewAllTab extends Table {
   AvatarTabType slotType;
   AvatarFeaturesScreen screen;

   public ViewAllTab(Skin skin, AvatarTabType slotType, AvatarFeaturesScreen screen) {
      this.screen = screen;
      this.slotType = slotType;
      Label titleLabel = new Label(Localizer.getGenericString("ACCESSORY_VIEW_ALL"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("chat-tan")));
      Image downArrow = new Image(skin.getDrawable("avatar/avatar_tab_back"));
      // Both children ignore touches, so taps anywhere on the row reach the table's own listener.
      titleLabel.setTouchable(Touchable.disabled);
      downArrow.setTouchable(Touchable.disabled);
      this.setTouchable(Touchable.enabled);
      this.add(titleLabel).expand();
      this.add(downArrow);
      this.addListener(new ViewAllTabClickListener(this));
   }
}
