/*
 * Keeps a building popup's resource displays in step with resource events. Each event type
 * refreshes only its own display, reading the current value from the city state. Gold, iron,
 * mithril and essence update bars, while diamonds update the text on the diamond button. Any other
 * event type is ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class ResourceBarUpdater implements EventHandler<ResourceEvent> {
  final BuildingPopup screen;

  ResourceBarUpdater(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void handle(ResourceEvent event) {
     switch(event.getType()) {
     case GOLD:
        this.screen.goldBar.setValue(this.screen.game.getCityState().getGold(), true);
        return;
     case IRON:
        this.screen.ironBar.setValue(this.screen.game.getCityState().getIron(), true);
        return;
     case DIAMONDS:
        // Diamonds have no bar; the count is formatted with the shared numberFormat and set as the
        // button's text.
        this.screen.diamondButton.getResource().setValueText(BaseScreen.numberFormat.format(this.screen.game.getCityState().getDiamonds()));
        return;
     case MITHRIL:
        this.screen.mithrilBar.setValue(this.screen.game.getCityState().getMithril(), true);
        return;
     case ESSENCE:
        // Essence is not read directly from the city state but computed by ArtifactHelper from it.
        this.screen.essenceBar.setValue(ArtifactHelper.getEssenceCount(this.screen.game.getCityState()), true);
        return;
     default:
        return;
     }
  }
}
