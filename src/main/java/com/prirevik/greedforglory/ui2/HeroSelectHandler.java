/*
 * Handles a pick by closing the defense window, which also sends its current raid and war choice.
 * It then opens an upgrade window for that hero on the same stage, at full screen height.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.UnitType;

class HeroSelectHandler implements HeroPickCallback {
    final HeroDefenseWindow window;

    HeroSelectHandler(HeroDefenseWindow window) {
        this.window = window;
    }

    @Override
    public void onHeroPicked(UnitType hero) {
        window.close();
        HeroUpgradeWindow upgrade = new HeroUpgradeWindow(window.context, window.skin, hero, window.getPrefWidth(), Gdx.graphics.getHeight());
        upgrade.showOnStage(window.getStage(), window.game);
    }
}
