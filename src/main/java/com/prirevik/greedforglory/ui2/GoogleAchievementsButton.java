/*
 * Layers an image button and a text label in a Stack to form one Google achievements control. If
 * the GameBridge reports support at construction, it shows the view-all art and
 * GOOGLE_VIEW_ACHIEVEMENTS text; otherwise it shows the login art and GOOGLE_SIGN_IN. Clicks go to
 * GoogleAchievementsButtonListener, which reads googleService from this object. showSignedIn and
 * showSignedOut switch both the art and the text later without rebuilding the control.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.prirevik.greedforglory.GameBridge;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class GoogleAchievementsButton extends Stack {
    private Skin skin;

    /**
     * Package-private so GoogleAchievementsButtonListener can read it.
     */
    GameBridge googleService;
    private Button actionButton;
    private Label actionLabel;

    public GoogleAchievementsButton(Skin skin, GameBridge googleService) {
        this.skin = skin;
        this.googleService = googleService;

        if (googleService.isSupported()) {
            actionButton = new Button(skin.getDrawable("achievements/achievements_google_viewall"), skin.getDrawable("achievements/achievements_google_viewall_down"));
        } else {
            actionButton = new Button(skin.getDrawable("achievements/achievements_google_login"), skin.getDrawable("achievements/achievements_google_login_down"));
        }

        actionButton.addListener(new GoogleAchievementsButtonListener(this));
        add(actionButton);

        actionLabel = new Label(Localizer.getGenericString(googleService.isSupported() ? "GOOGLE_VIEW_ACHIEVEMENTS" : "GOOGLE_SIGN_IN"),
                new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));

        Table labelTable = new Table();
        // The label table sits above the button in the Stack; disabling its touch lets taps on the
        // text reach the button.
        labelTable.setTouchable(Touchable.disabled);
        if (googleService.isSupported()) {
            labelTable.add(actionLabel).expand().padLeft(UiUtils.dp(12f));
        } else {
            labelTable.add(actionLabel).expand().padLeft(UiUtils.dp(12f));
        }
        add(labelTable);
    }

    public void showViewAchievementsState() {
        // The Button(Drawable, Drawable) constructor built this style for this button, so
        // replacing up and down restyles only this button.
        actionButton.getStyle().up = skin.getDrawable("achievements/achievements_google_viewall");
        actionButton.getStyle().down = skin.getDrawable("achievements/achievements_google_viewall_down");
        actionLabel.setText(Localizer.getGenericString("GOOGLE_VIEW_ACHIEVEMENTS"));
    }

    /**
     * Mirrors showViewAchievementsState; the drawable pairs and keys must match the constructor's
     * branches so both paths look the same.
     */
    public void showSignInState() {
        actionButton.getStyle().up = skin.getDrawable("achievements/achievements_google_login");
        actionButton.getStyle().down = skin.getDrawable("achievements/achievements_google_login_down");
        actionLabel.setText(Localizer.getGenericString("GOOGLE_SIGN_IN"));
    }

    /** Signed in: the button offers the achievements list. */
    public void showSignedIn() {
        showViewAchievementsState();
    }

    /** Signed out: the button offers the sign-in. */
    public void showSignedOut() {
        showSignInState();
    }
}
