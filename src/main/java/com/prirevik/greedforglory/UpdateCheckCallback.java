/*
 * Answers the deferred update prompt whose details MaintenanceRunnable stored in popupRequest.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ui2.UpdateChoiceListener;

class UpdateCheckCallback implements UpdateChoiceListener {
    final MainGame game;
    
    UpdateCheckCallback(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onChoice(final boolean accept) {
        if (accept) {
            // The stored URL and minimum version are read before popupRequest is cleared; clearing
            // it on both answers keeps the prompt from being offered again.
            String url = (String)game.popupRequest.params.get("updateURL");
            final Integer version = (Integer)game.popupRequest.params.get("minVersion");
            game.popupRequest = null;
            if (Gdx.app.getType() == ApplicationType.iOS) {
                game.getHud().openStorePage();
                return;
            }
            // Outside Google builds, the stored URL is replaced by the density-based web update
            // page; for example, density 1.75 selects hdpi.
            if (!game.googleBuild) {
                final float density = Gdx.graphics.getDensity();
                String dpi = "hdpi";
                if (density >= 2.0f) {
                	dpi = "xhdpi";
                } else if (density >= 1.5f) {
                    dpi = "hdpi";
                } else if (density >= 1.0f) {
                    dpi = "mdpi";
                }
                url = "http://site.example/update/default.aspx?d=" + dpi;
            }
            // BOOSTER builds also try to open the app for the stored minimum version before the
            // URL is opened.
            if (GameConfig.region == Region.BOOSTER) {
            	game.tryOpenApp(version);
            }
            if (game.urlBridge != null) {
                game.urlBridge.openUrl(url);
            }
        } else {
            game.popupRequest = null;
        }
        // Except on iOS the application exits after either answer; an iOS acceptance has already
        // returned above.
        if (Gdx.app.getType() != ApplicationType.iOS) {
            Gdx.app.exit();
        }
    }
}
