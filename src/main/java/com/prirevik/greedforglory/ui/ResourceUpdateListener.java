/*
 * Resource-event handler that pushes one changed piece of city state into the gameplay screen's
 * HUD, with the event type choosing which. Each case reads the new value from the game's city
 * state rather than from the event. Several cases skip widgets that are still null, and event
 * types not listed in the switch do nothing.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui2.ChatWindow;

class ResourceUpdateListener implements EventHandler<ResourceEvent> {
    final GameplayScreen screen;
    /**
     * The game object; it supplies the city state, the achievement list and the UI helper slot.
     */
    final MainGame player;

    ResourceUpdateListener(GameplayScreen gameplayScreen, MainGame game) {
        this.screen = gameplayScreen;
        this.player = game;
    }

    @Override
    public void handle(ResourceEvent event) {
        switch (event.getType()) {
            case GOLD:
                // Gold, iron and mithril animate toward the new amount, while diamonds are set
                // directly with no animation.
                int gold = player.getCityState().getGold();
                if (screen.goldIronMithrilBar != null)
                    screen.goldIronMithrilBar.setGoldAnimated(gold, true);
                break;
            case IRON:
                int iron = player.getCityState().getIron();
                if (screen.goldIronMithrilBar != null)
                    screen.goldIronMithrilBar.setIronAnimated(iron, true);
                break;
            case DIAMONDS:
                if (screen.goldIronMithrilBar != null)
                    screen.goldIronMithrilBar.setDiamondAmount(player.getCityState().getDiamonds());
                break;
            case MITHRIL:
                int mithril = player.getCityState().getMithril();
                if (screen.goldIronMithrilBar != null)
                    screen.goldIronMithrilBar.setMithrilAnimated(mithril, true);
                break;
            case SHIELD_END_TIME:
                // cooldownMillis is the shield's remaining time in server-clock milliseconds: an
                // end of 1,000,000 with the server clock at 940,000 gives 60,000. An end time of 0
                // or less sets 0, and the attack button is then refreshed from the new value.
                if (player.getCityState().getShieldEndTime() > 0L) {
                    screen.cooldownMillis = player.getCityState().getShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
                } else {
                    screen.cooldownMillis = 0L;
                }
                screen.updateAttackButton();
                break;
            case DISPLAY:
                if (screen.battleHud != null)
                    screen.battleHud.setItem(player.getCityState().getDisplay());
                screen.chatPanel.setDisplay(player.getCityState().getDisplay());
                break;
            case KINGDOM:
                if (screen.infoWidget != null) {
                    screen.infoWidget.setKingdom(player.getCityState());
                    screen.infoWidget.rebuild();
                }
                // A kingdom id above 0 marks the JOIN_KINGDOM entry in the list from
                // buildAchievementList as BRONZE, but only if it has no earned tier yet.
                if (player.getCityState().getKingdomId() > 0L) {
                    for (Achievement achievement : player.buildAchievementList()) {
                        if (achievement.type == AchievementType.JOIN_KINGDOM && achievement.earnedTier == Tier.NONE) {
                            achievement.earnedTier = Tier.BRONZE;
                        }
                    }
                }
                if (screen.chatPanel != null) {
                    screen.chatPanel.setKingdom(player.getCityState().getKingdomName(), player.getCityState().getKingdomId());
                }
                break;
            // Same widget refresh as KINGDOM, without the achievement check.
            case KINGDOM_FLAG:
                if (screen.infoWidget != null) {
                    screen.infoWidget.setKingdom(player.getCityState());
                    screen.infoWidget.rebuild();
                }
                if (screen.chatPanel != null) {
                    screen.chatPanel.setKingdom(player.getCityState().getKingdomName(), player.getCityState().getKingdomId());
                }
                break;
            case NAME:
                if (screen.titleLabel != null)
                    screen.titleLabel.setText(player.getCityState().getName());
                if (screen.battleHud != null)
                    screen.battleHud.setPlayerName(player.getCityState().getName());
                // The top bar is laid out again after the name text changes.
                screen.layoutTopBar();
                break;
            case LANGUAGE:
                // Texts already set on widgets are fetched from the Localizer again in the new
                // language, and each building overlay is asked to refresh.
                screen.attackText.setPrimaryText(Localizer.getGenericString("CREATE"));
                screen.attackButton.setPrimaryText(Localizer.getGenericString("ATTACK"));

                for (Building building : screen.world.getBuildings()) {
                    ParticleEffectGroup effect = building.getEffectGroup();
                    if (effect instanceof BuildingOverlay) {
                        ((BuildingOverlay)effect).requestRefresh();
                    }
                }
                // The chat window is replaced by a new instance, registered with the game as its
                // UI helper, and put into the HUD cell in place of the old panel.
                screen.chatPanel = new ChatWindow(this.screen.skin, player);
                // (the ChatWindow constructor builds the panel)
                player.setUiHelper(screen.chatPanel);
                screen.hudCell.setWidget(screen.chatPanel);
                break;
            // A war change only needs the info widget rebuilt.
            case KINGDOM_WAR:
                if (screen.infoWidget != null) {
                    screen.infoWidget.setKingdom(player.getCityState());
                    screen.infoWidget.rebuild();
                }
                break;
        }
    }
}
