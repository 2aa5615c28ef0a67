/*
 * Applies a KingdomBuilderApplied message to the main screen's world and then tells the player
 * about it. The builder is applied with the message's apply time, super-builder flag and artifact
 * bonus; the affected building is then looked up, a popup shows the builder owner's name with the
 * building's localized state, and a notification for that building is saved.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.KingdomBuilderApplied;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/**
 * Runs a kingdom builder.
 */
class KingdomBuilderTask implements Runnable {
  final KingdomBuilderListener listener;
  final KingdomBuilderApplied message;

  KingdomBuilderTask(KingdomBuilderListener listener, KingdomBuilderApplied message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    // With no main screen or world the message is dropped outright, not kept for later, so the
    // builder is never applied on this client.
    if (this.listener.owner.mainScreen == null) {
      return;
    }
    Battle battle = this.listener.owner.mainScreen.getWorld();
    if (battle == null) {
      return;
    }
    KingdomBuilders.applyBuilderToReceiver(battle, this.message.builder,
        this.message.applyTime.getTime(), this.message.superBuilder,
        this.message.artifactBonus);
    // Looked up only after applying the builder, so the popup state and the saved notification
    // reflect the building as changed.
    PlayerState2 building = battle.getBuilding(this.message.builder.buildingId);
    if (building == null) {
      return;
    }
    String stateName = Localizer.getStateName(building.getState());
    ErrorPopup.show(Localizer.getFormattedString("KINGDOM_BUILDER_APPLIED_POPUP",
        this.message.builder.builderOwnerName, stateName), false);
    // A start time above 0 selects the building notification; 0 or less selects the upgrade
    // notification.
    if (building.getStart() > 0L) {
      NotificationManager.saveBuildingNotification(building);
    } else {
      NotificationManager.saveUpgradeNotification(building);
    }
  }
}
