/*
 * Click handler for the event countdown banner. If the player's city belongs to a kingdom, it
 * opens the kingdom event window; otherwise it pushes the join-kingdom screen.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;

class EventBannerClickListener extends ClickListener {
    final EventCountdownBanner banner;
    final FallbackSkin assets;

    EventBannerClickListener(EventCountdownBanner banner, FallbackSkin assets) {
        this.banner = banner;
        this.assets = assets;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A kingdom id of zero or below counts as having no kingdom.
        if (this.banner.app.getCityState().getKingdomId() > 0) {
            new KingdomEventWindow(this.banner.app, this.assets).show(banner.app);
        } else {
            banner.app.pushScreen(new JoinKingdomScreen(banner.app), true);
        }
    }
}
