/*
 * Builds the achievements popup: a platform-specific header row, then a recycling scroll pane
 * whose rows come from an adapter that holds this dialog. On iOS the header is a Game Center
 * button beside the title. Elsewhere it is a Google achievements button with a sign-in hint under
 * the title, kept only for Google builds outside the beta/global combination. Outside iOS a
 * listener follows the Google sign-in process from construction until close() removes it. close()
 * also removes every pending achievement from the list given to the constructor before the window
 * closes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.Region;
import com.prirevik.greedforglory.ResultCallback;
import com.prirevik.greedforglory.ServerEnvironment;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementsDialog extends PopupWindow {
    
    List<AchievementCard2> rows                      = new ArrayList<AchievementCard2>();
    private TextButton     gameCenterButton;
    GoogleAchievementsButton googleButton;
    SelectionListener      content;
    /**
     * Achievements that close() removes from the achievements list; when null, nothing is removed.
     */
    List<Achievement>          pendingAchievements;
    List<Achievement>          achievements;
    AchievementType        account;
    Label                  googleInfoLabel;
    private ResultCallback achievementListener;
    RecyclingScrollPane    scrollPane;
    
    public AchievementsDialog(FallbackSkin skin, MainGame game, List<Achievement> achievements) {
        // The popup is 90% of the stage width and the full stage height.
        super(skin, game.getStage().getWidth() * .90f, game.getStage().getHeight(), "achievements");
        
        this.game = game;
        this.achievements = achievements;
        
        buildUi();
    }
    
    private void buildUi() {
        if (Gdx.app.getType() == ApplicationType.iOS) {
            // View Gamecenter button.
            TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("buttons/button_blue_flat"), skin.getDrawable("buttons/button_blue_flat_down"), null, skin.getFont("pb-shadow-20"));
            gameCenterButton = new TextButton(Localizer.getGenericString("VIEW_GAMECENTER"), buttonStyle);
            gameCenterButton.addListener(new PopupOwnerListener(this));
            
            // Title
            Table titleTable = new Table();
            titleTable.add(new Label(Localizer.getGenericString("TITLE_ACHIEVEMENTS"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"))));
            
            // The button's width is reused below as right padding on the title, so the title is
            // centred between the button and equal empty space. For example, a preferred width of
            // 180 plus a scaled 20 gives 200 on both sides.
            float buttonWidth = gameCenterButton.getPrefWidth() + UiUtils.scale(20);
            
            innerTable.add(gameCenterButton).width(buttonWidth).padLeft(UiUtils.scale(15)).padTop(UiUtils.scale(2));
            innerTable.add(titleTable).expandX().fillX().padRight(buttonWidth);
        } else {
            googleButton = new GoogleAchievementsButton(skin, game.getSocialAccounts());
            TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("achievements/achievements_google_logout"),
                            skin.getDrawable("achievements/achievements_google_logout_down"), null, skin.getFont("pb-shadow-24"));
            buttonStyle.fontColor = skin.getColor("white");
            
            // Title
            Table titleTable = new Table();
            titleTable.add(new Label(Localizer.getGenericString("TITLE_ACHIEVEMENTS"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"))));
            titleTable.row();
            googleInfoLabel = new Label(Localizer.getGenericString(game.getSocialAccounts().isSignedIn() ? "GOOGLE_SIGN_IN_MORE" : "GOOGLE_SIGN_IN_INFO"),
                            new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
            googleInfoLabel.setWrap(true);
            googleInfoLabel.setAlignment(Align.center, Align.center);
            // The hint wraps inside 80% of the stage width minus two button widths. For example, a
            // 1000-wide stage and a 100-wide button leave 800 - 200 = 600.
            titleTable.add(googleInfoLabel).width(game.getStage().getWidth() * 0.8f - (googleButton.getPrefWidth() * 2f));
            innerTable.add(googleButton).padLeft(UiUtils.scale(15)).padTop(UiUtils.scale(2));
            
            innerTable.add(titleTable).expandX().fillX();
            // Shown only for Google builds, unless the server is BETA and the region is GLOBAL at
            // the same time. In that case an empty cell the size of the button balances the row on
            // the right.
            if (game.isGoogleBuild()
                && (GameConfig.server != ServerEnvironment.BETA || GameConfig.region != Region.GLOBAL)) {
                innerTable.add().size(googleButton.getPrefWidth());
            } else {
                // Ignored cells are skipped by the table layout, and remove() detaches the actors,
                // so neither the button nor the hint takes up space or draws.
                innerTable.getCell(googleButton).ignore();
                titleTable.getCell(googleInfoLabel).ignore();
                googleInfoLabel.remove();
                googleButton.remove();
            }
        }
        
        content = new ChatActionHandler(this);
        // The pane asks the adapter for its rows, and the adapter is built around this dialog.
        scrollPane = new RecyclingScrollPane(new QuestListAdapter(this), skin.get("battlelog_window", ScrollPaneStyle.class));
        
        Stack stack = new Stack();
        stack.add(new Image(skin.getDrawable("achievements/popup_box_bg")));
        stack.add(new Table().padTop(UiUtils.scale(20)).padBottom(UiUtils.scale(20)).padLeft(UiUtils.scale(5)).padRight(UiUtils.scale(5)));
        
        contentArea.add(scrollPane).expand().fill().pad(UiUtils.scale(15), UiUtils.scale(15), UiUtils.scale(15), UiUtils.scale(15));
        // Validating here lays the pane out at once instead of waiting for the next layout pass.
        scrollPane.validate();
        
        // Outside iOS, listen to the Google sign in process
        achievementListener = new GoogleSignInListener(this);
        // Registered only outside iOS, while close() removes the listener on every platform.
        if (Gdx.app.getType() != ApplicationType.iOS) {
            game.getSocialAccounts().addListener(achievementListener);
        }
    }
    
    @Override
    public void close() {
        game.getSocialAccounts().removeListener(achievementListener);
        // Pending entries are removed from the shared achievements list by equality, so every
        // matching entry leaves it when the popup closes.
        if (pendingAchievements != null) {
            for (Achievement pending : pendingAchievements) {
                achievements.remove(pending);
            }
        }
        super.close();
    }
}
