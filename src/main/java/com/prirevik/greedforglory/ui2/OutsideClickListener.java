/*
 * Forwards a click on a replay banner row to the row's listener only when the click lands outside
 * the banner button's rectangle, so a press on the button is not also reported as a row click.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards clicks on the row that do not land on the replay button.
 */
class OutsideClickListener extends ClickListener {

    final ReplayBanner banner;

    OutsideClickListener(ReplayBanner banner) {
        this.banner = banner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // With no row listener set, every click is dropped.
        if (banner.rowListener != null) {
            Vector2 bannerPos = new Vector2(banner.bannerButton.getX(), banner.bannerButton.getY());
            // The bounds test is strict, so a click exactly on an edge counts as outside; for a
            // button at x=10 with width 100, x=10 is forwarded and x=50 is not.
            if ( !(x > bannerPos.x && x < bannerPos.x + banner.bannerButton.getWidth() && y > bannerPos.y && y < bannerPos.y + banner.bannerButton.getHeight()))
                banner.rowListener.onRowClicked(banner);
        }
    }
}
