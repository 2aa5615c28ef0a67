/*
 * Builds the kingdom button as a stack of layers: a grey or red button at the bottom, then either
 * the kingdom's small flag or a generic kingdom icon, and optionally a notification badge. rebuild
 * derives all three choices from the kingdom state, the local player's id and the server time, and
 * replaces every layer each time. setKingdom and setPlayer only store new values, so rebuild must
 * be called afterwards to show them. The overlays ignore touch so presses reach the button
 * underneath.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.terrain.ServerClock;

public class KingdomPlayButton extends Stack {
    private Skin skin;
    private MainGame game;
    private GameWorld player;
    private ChangeListener clickListener;
    private PlayerState kingdom;

    public KingdomPlayButton(PlayerState kingdom, GameWorld player, MainGame game, Skin skin, ChangeListener clickListener) {
        this.skin = skin;
        this.game = game;
        this.player = player;
        this.clickListener = clickListener;
        this.kingdom = kingdom;
        rebuild();
    }

    public void setKingdom(PlayerState kingdomState) {
        this.kingdom = kingdomState;
    }

    public void setPlayer(GameWorld player) {
        this.player = player;
    }

    public void rebuild() {
        boolean hasFlag = false;
        boolean atWar = false;
        boolean hasNotification = false;
        // With no kingdom the method returns without clearing, so any layers from an earlier build
        // stay shown.
        if (this.kingdom != null) {
            if (this.kingdom.getEventTime() > 0 && this.kingdom.getKingdomFlag() != null) {
                hasFlag = true;
            }
            // Any non-zero war timer, negative values included, selects the red button.
            if (this.kingdom.getKingdomWarTimer() != 0) {
                atWar = true;
            }
            // Only the local player's own kingdom shows the pending notification badge
            if (this.player != null && this.kingdom.getPlayerId() == this.game.getCityState().getPlayerId() && this.kingdom.getEventTime() > 0 && this.player.getPendingKey() < ServerClock.getServerTime(System.currentTimeMillis())) {
                hasNotification = true;
            }
            clearChildren();
            ImageButton kingdomsBtn = atWar ? new ImageButton(this.skin.getDrawable("play/button_red_small"), this.skin.getDrawable("play/button_red_small_down")) : new ImageButton(this.skin.getDrawable("play/button_grey_small"), this.skin.getDrawable("play/button_grey_small_down"));
            if (this.clickListener != null) {
                // Each rebuild creates a new button and attaches the same listener to it.
                kingdomsBtn.addListener(this.clickListener);
            }
            add(kingdomsBtn);
            if (hasFlag) {
                Table flagTable = new Table();
                Image largeFlagImage = new Image(this.skin.getDrawable("play/button_small_flag"));
                largeFlagImage.setTouchable(Touchable.disabled);
                largeFlagImage.setScaling(Scaling.fit);
                flagTable.add(largeFlagImage);
                add(largeFlagImage);
                Table flagTable2 = new Table();
                KingdomFlag kingdomFlag = new KingdomFlag(this.skin, this.kingdom.getKingdomFlag(), true);
                kingdomFlag.setTouchable(Touchable.disabled);
                // The flag is sized against the button, so a 100 by 80 button gives a 65 by 48
                // flag cell.
                flagTable2.add(kingdomFlag).width(kingdomsBtn.getPrefWidth() * 0.65f).height(kingdomsBtn.getPrefHeight() * 0.6f);
                add(flagTable2);
            } else {
                Table iconTable = new Table();
                Image iconImage = new Image(this.skin.getDrawable("play/button_icon_kingdom"));
                iconImage.setTouchable(Touchable.disabled);
                // The plain icon fills 90 percent of the button, which is 90 by 72 for a 100 by 80
                // button.
                iconTable.add(iconImage).width(kingdomsBtn.getPrefWidth() * 0.9f).height(kingdomsBtn.getPrefHeight() * 0.9f);
                add(iconTable);
            }
            if (hasNotification) {
                Table notificationTable = new Table();
                Image notificationImage = new Image(this.skin.getDrawable("play/notification_kingdombuilder"));
                // Negative padding pushes the badge past the top-right corner, so a 40 by 32 badge
                // moves up 8 and right 20.
                notificationTable.add(notificationImage).expand().top().right().padTop((-notificationImage.getPrefHeight()) / 4.0f).padRight((-notificationImage.getPrefWidth()) / 2.0f);
                notificationTable.setTouchable(Touchable.disabled);
                add(notificationTable);
            }
        }
    }
}
