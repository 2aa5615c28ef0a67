/*
 * Acts on the answer to the update popup shown by MaintenanceRunnable, reaching the game and the
 * UpdateClient message through that runnable.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ui2.UpdateChoiceListener;

class MaintenanceCallback implements UpdateChoiceListener {
    final MaintenanceRunnable outer;

    MaintenanceCallback(final MaintenanceRunnable outer) {
        this.outer = outer;
    }
    
    @Override
    public void onChoice(final boolean accept) {
        if (accept) {
            // iOS opens the store page and returns early, skipping the exit at the end.
            if (Gdx.app.getType() == ApplicationType.iOS) {
            	outer.outer.game.hud.openStorePage();
            	return;
            }
            // Outside Google builds, updateUrl is replaced by the web update page for the screen
            // density: 2.0 or more gives xhdpi, 1.5 to below 2.0 gives hdpi, and 1.0 to below 1.5
            // gives mdpi. Below 1.0 the hdpi default stays.
            if (!outer.outer.game.googleBuild) {
                final float density = Gdx.graphics.getDensity();
                String inventory = "hdpi";
                if (density >= 2.0f) {
                	inventory = "xhdpi";
                } else if (density >= 1.5f) {
                    inventory = "hdpi";
                } else if (density >= 1.0f) {
                    inventory = "mdpi";
                }
                outer.message.updateUrl = "http://site.example/update/default.aspx?d=" + inventory;
            }
            // The BOOSTER region also passes the minimum version to tryOpenApp; the URL is still
            // opened afterwards.
            if (GameConfig.region == Region.BOOSTER) {
            	outer.outer.game.tryOpenApp(outer.message.minVersion);
            }
            if (outer.outer.game.urlBridge != null) {
                outer.outer.game.urlBridge.openUrl(outer.message.updateUrl);
            }
        }
        // Outside iOS the application exits whichever answer was given.
        if (Gdx.app.getType() != ApplicationType.iOS) {
            Gdx.app.exit();
        }
    }
}
