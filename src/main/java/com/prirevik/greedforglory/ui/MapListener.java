/*
 * Reacts to taps on campaign buttons in the singleplayer menu. Choosing a campaign that is not
 * already selected moves the selection highlight and puts that faction's map, background and star
 * count into the menu. It then scrolls to the map's selected node and saves both the choice and
 * the visit in the notification preferences. onMapChosen ignores its faction and only shows the
 * locked-campaign popup.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.ui2.CampaignMapListener;
import com.prirevik.greedforglory.ui2.CampaignMapNode;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.MapLayer;

class MapListener implements CampaignMapListener {
   final BattleSingleplayerMenu menu;

   MapListener(BattleSingleplayerMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onMapChosenFrom(Faction faction, CampaignMapNode node) {
      // Picking the campaign already shown does nothing, so the preferences are not rewritten and
      // the scroll position is kept.
      if(this.menu.selectedMap != node) {
         if(this.menu.selectedMap != null) {
            this.menu.selectedMap.setSelected(false);
         }

         node.setSelected(true);
         this.menu.selectedMap = node;
         MapLayer mapView = this.menu.mapStates.get(faction).mapView;
         this.menu.mapBackdrop.setBackground(mapView.getBackground());
         this.menu.mapScroll.setWidget(mapView);
         this.menu.starCountLabel.setText(mapView.getProgress() + "/" + mapView.getTotal());
         // Laying out the new widget right away gives getSelectedNodePosition and scrollToCenter
         // the new map's sizes rather than the old one's.
         this.menu.mapScroll.invalidate();
         this.menu.mapScroll.validate();
         Vector2 nodePosition = ((MapLayer)this.menu.mapScroll.getWidget()).getSelectedNodePosition();
         if(nodePosition != null) {
            // Centres only vertically on the selected node, since x is passed as 0 and the pane
            // does not scroll horizontally.
            this.menu.mapScroll.scrollToCenter(0.0F, nodePosition.y, 10.0F, 10.0F);
         }

         this.menu.notificationPrefs.putString("lastCampaignMapViewed", faction.toString());
         // The button's notification dot is hidden only when markVisited returns true.
         if(CampaignVisits.markVisited(this.menu.notificationPrefs, faction)) {
            this.menu.mapStates.get(faction).mapButton.setNotificationVisible(false);
         }

         // One flush saves both the last-viewed campaign name and the visit mark.
         this.menu.notificationPrefs.flush();
      }

   }

   @Override
   public void onMapChosen(Faction faction) {
      this.showLockedPopup();
   }

   private void showLockedPopup() {
      String body = Localizer.getGenericString("LOCKED_CAMPAIGN_BODY");
      String title = Localizer.getGenericString("LOCKED_CAMPAIGN_TITLE");
      new LockedCampaignPopup(this, this.menu.game, this.menu.skin, "popup_info", title, body).setFontColor(ColorPalette.getColor("info_dark_brown")).show(this.menu.game.getStage());
   }
}
