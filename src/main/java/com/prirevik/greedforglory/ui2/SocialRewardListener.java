/*
 * Carries out the social action of a mini quest row and grants its achievement.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.DownloadManager;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.ActionNotice;

/**
 * The achievement is granted as soon as the button is pressed; the code does not check the outcome
 * of the social call.
 */
class SocialRewardListener extends ChangeListener {

    final MiniQuestWidget row;
    final String action;
    final MainGame app;
    final MiniQuestWindow callback;

    SocialRewardListener(MiniQuestWidget row, String action, MainGame app, MiniQuestWindow callback) {
        this.row = row;
        this.action = action;
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {

        // An unrecognised action keeps DEFAULT and still sends a notice and grants that type.
        AchievementType achievementType = AchievementType.DEFAULT;

        if (action.equals("fb_connect")) {
            app.getSocialAccounts().connectFacebook();
            achievementType = AchievementType.CONNECT_FB;
        } else if (action.equals("fb_like")) {
            app.getSocialAccounts().likeFacebook();
            achievementType = AchievementType.LIKE_FB;
        } else if (action.equals("review")) {
            final DownloadManager urlBridge = app.getUrlBridge();
            // Without a URL bridge the review action opens nothing, yet RATE_APP is still granted
            // below.
            if (urlBridge != null) {
                if (Gdx.app.getType() == ApplicationType.iOS) {
                    // iOS uses the in-app rate prompt; other platforms open the app's store page
                    // through the URL bridge.
                    app.getHud().showRatePrompt();
                } else {
                    String url = String.format("market://details?id=%1$s", "com.prirevik.greedforglory");
                    urlBridge.openUrl(url);
                }
            }
            achievementType = AchievementType.RATE_APP;
        }

        ActionNotice notice = new ActionNotice();
        notice.type = achievementType;
        // The notice is created already marked as consumed before it is queued.
        notice.consumed = true;

        // Send the notice
        app.getNetwork().queueNotice(notice);
        app.grantAchievement(app.getCityState(), achievementType);

        // Removing the button stops a second press; closing the window follows.
        row.buyButton.remove();
        callback.close();

    }

}
