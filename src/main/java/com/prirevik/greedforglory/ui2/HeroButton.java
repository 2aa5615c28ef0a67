/*
 * Shows one hero as a button, with its portrait stacked under a cooldown bar that counts down the
 * hero's remaining sleep, taken from the player's HeroLevel when the hero is owned. The owning
 * HeroDefenseWindow must have filled heroEntries before construction. updateState sets the
 * disabled flag and the portrait art together, and stores the callback that
 * HeroButtonClickListener fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

class HeroButton extends Button {
    private CooldownMeter progressBar;
    final HeroDefenseWindow window;
    UnitType heroType;
    private Image portrait;
    HeroPickCallback selectCallback;

    public HeroButton(HeroDefenseWindow window, FallbackSkin skin, UnitType heroType) {
        super(skin.getDrawable("battle/button_troop"), skin.getDrawable("battle/button_troop_down"), skin.getDrawable("battle/button_troop_down"));
        this.window = window;
        getStyle().disabled = skin.getDrawable("battle/button_troop_disabled");
        long refTime = 0;
        long sleepTime = 0;
        HeroLevel lvl = window.heroEntries.get(heroType);
        // Unowned heroes keep both times at 0, so the bar stays hidden.
        if (lvl != null) {
            // Time left until the hero's timestamp; a positive value means the hero is still
            // sleeping.
            refTime = lvl.getTimestamp() - ServerClock.now();
            sleepTime = HeroStats.getMaxSleepTime(lvl.getHeroType(), lvl.getLevel());
        }

        progressBar = new CooldownMeter(skin, "popup/training_progress_bg", "popup/training_progress", sleepTime);
        progressBar.setVisible(refTime > 0);
        progressBar.setEmptyText("READY");
        progressBar.setReversed(true);
        progressBar.setDuration(sleepTime, 1);
        // Elapsed time is the full sleep minus what is left: sleepTime 3600 with refTime 600 gives
        // 3000.
        progressBar.setElapsedTime(sleepTime - refTime);


        this.heroType = heroType;

        portrait = ArtPaths.unitImage(skin, null, PanelTab.QUEUE, heroType);
        Stack stack = new Stack();

        stack.add(portrait);
        add(stack).expand().fill();


        Table progressTable = new Table();
        progressTable.add(progressBar).expand().fillX().bottom().padLeft(UiUtils.scale(2f));

        stack.add(progressTable);

        addListener(new HeroButtonClickListener(this, window));
    }


    public void updateState(boolean selectable, HeroPickCallback selectCallback) {
        // The parameter is used directly as the disabled flag: createHeroButton passes !owned, so
        // unowned heroes end up disabled with the greyed portrait.
        super.setDisabled(selectable);
        ArtPaths.unitImageWithState(window.skin, portrait, PanelTab.QUEUE, heroType, selectable? AvailabilityState.DISABLED : AvailabilityState.NORMAL);
        this.selectCallback = selectCallback;
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Calling this override clears the stored callback, so clicks stop reaching the picker
        // until updateState runs again.
        super.setDisabled(disabled);
        selectCallback = null;
    }
}
