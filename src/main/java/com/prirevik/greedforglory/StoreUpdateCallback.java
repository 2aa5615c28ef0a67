/*
 * Answers a store update prompt. Accepting sends the player to where the new version can be got;
 * in every case the popup is then hidden and the main screen refreshed.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class StoreUpdateCallback implements ChoiceListener {
    final MainGame game;
    final ChoicePopup popup;

    StoreUpdateCallback(MainGame game, ChoicePopup popup) {
        this.game = game;
        this.popup = popup;
    }
    
    @Override
    public void onChoice(final boolean accept) {
        if (accept) {
            // iOS uses the store page. Elsewhere a URL is built and opened through urlBridge,
            // which is skipped when no bridge exists.
            if (Gdx.app.getType() == ApplicationType.iOS) {
                game.hud.openStorePage();
            } else {
                String url;
                if (game.googleBuild) {
                    // Google builds open the market page, with this app's package name filled into
                    // the first format argument.
                    url = String.format("market://details?id=%1$s", game.deviceInfo.getPackageName());
                } else {
                    // Other builds pick the web update page by density: 2.0 or more is xhdpi, 1.5
                    // up to 2.0 is hdpi, and 1.0 up to 1.5 is mdpi. Lower values keep the hdpi
                    // default.
                    float density = Gdx.graphics.getDensity();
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
                if (game.urlBridge != null) {
                    game.urlBridge.openUrl(url);
                }
            }
        }
        this.popup.hide();
        game.mainScreen.refresh();
    }
}
