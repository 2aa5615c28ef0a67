/*
 * Overlays a countdown bar on a perk button while that perk's cooldown is running. Each frame, act
 * looks up the perk's cooldown end time in the city world's map. If the end is still in the
 * future, it shows the bar with the remaining fraction and a formatted duration; otherwise it
 * hides the bar.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class PerkCooldownStack extends Stack {
    final ChoosePerksWindow app;
    
    private Building player;
    private Perk perk;
    private Table timerTable;
    private StatBar timerBar;
    
    public PerkCooldownStack(ChoosePerksWindow app, Button button, Building player, Perk perk) {
        this.app = app;
        this.player = player;
        this.perk = perk;
        add(button);
        
        timerBar = new StatBar(app.skin, "perks/builder_bar_bg",
                "popup/info_bar_fill",
                FillDirection.FILL_FROM_LEFT,
                0, 1000, "5m 25s");
        timerTable = new Table();
        timerTable.add(timerBar).expand().fillX().bottom();
        // The bar ignores touches, so clicks pass through to the button underneath.
        timerTable.setTouchable(Touchable.disabled);
        add(timerTable);
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        if (player.getWorld().getPerkCooldowns().containsKey(perk)) {
            long timeLeft = player.getWorld().getPerkCooldowns().get(perk);
            if (timeLeft > ServerClock.now()) {
                timeLeft -= ServerClock.now();
                
                // the bar runs from 0 to 1000
                timerBar.setValue((int)(1000 * (timeLeft / (float)MonolithPerks.changeCooldown)));
                timerBar.setTitle(Localizer.formatDuration(timeLeft, 2));
                timerTable.setVisible(true);
            } else {
                timerTable.setVisible(false);
            }
            
        } else {
            timerTable.setVisible(false);
        }
        
    }
}
