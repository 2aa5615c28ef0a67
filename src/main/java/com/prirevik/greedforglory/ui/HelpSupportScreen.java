/*
 * Builds the help and support tab of the friends screens as three side-by-side columns of buttons,
 * each under a localized heading, for quick help, feedback and email. Every button gets its own
 * listener holding this screen; the listeners open web pages or the feedback forum through game,
 * or call sendSupportEmail, which gathers the player's details for the HUD's support-email
 * composer. initialize hides the back button inherited from the parent screen, and buildLayout
 * adds the column table to the parent's content stack.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class HelpSupportScreen extends FriendsScreen {

    private Table   columns;
    boolean         helpRequested = false;

    public HelpSupportScreen(MainGame game) {
        super(game, "helpSupport");
        this.selectedTab = FriendsTab.HELP_SUPPORT.ordinal();
    }

    @Override
    public void initialize() {
        super.initialize();
        backButton.setVisible(false);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        // Padding is 20 scaled units on the top, left and right and none at the bottom, so the
        // columns run down to the lower edge of the content area.
        columns = new Table().pad(UiUtils.scale(20.0f), UiUtils.scale(20.0f), 0.0f, UiUtils.scale(20.0f));
        contentStack.add(columns);

        // One style instance is shared by all six buttons; no checked drawable is given, so the
        // buttons have only an up look and a pressed look.
        TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("kingdom/button_brown2"),
            skin.getDrawable("kingdom/button_brown2_down"), null, skin.getFont("myriad-30"));
        buttonStyle.fontColor = skin.getColor("info-dark-brown");
        TextButton helpFaq = new TextButton(Localizer.getGenericString("HELP_FAQ"), buttonStyle);
        TextButton helpAccount = new TextButton(Localizer.getGenericString("HELP_ACCOUNT"), buttonStyle);
        TextButton helpBugs = new TextButton(Localizer.getGenericString("HELP_BUGS"), buttonStyle);
        TextButton helpIdeas = new TextButton(Localizer.getGenericString("HELP_IDEAS"), buttonStyle);
        // created and wired up below, but not placed in any column
        TextButton helpForum = new TextButton(Localizer.getGenericString("HELP_WEB_FORUM"), buttonStyle);
        TextButton helpPayment = new TextButton(Localizer.getGenericString("HELP_PAYMENT"), buttonStyle);

        Table categoryQuick = new Table();
        categoryQuick.defaults().pad(UiUtils.scale(5.0f));
        categoryQuick.add(new Label(Localizer.getGenericString("HELP_CATEGORY_QUICK"),
            new LabelStyle(skin.getFont("pb-shadow-30"), ColorPalette.getColor("white"))));
        categoryQuick.row();
        // uniformX with fillX makes both buttons in a column as wide as the wider one.
        categoryQuick.add(helpFaq).uniformX().fillX();
        categoryQuick.row();
        categoryQuick.add(helpAccount).uniformX().fillX();

        Table categoryFeedback = new Table();
        categoryFeedback.defaults().pad(UiUtils.scale(5.0f));
        categoryFeedback.add(new Label(Localizer.getGenericString("HELP_CATEGORY_FEEDBACK"),
            new LabelStyle(skin.getFont("pb-shadow-30"), ColorPalette.getColor("white"))));
        categoryFeedback.row();
        categoryFeedback.add(helpBugs).uniformX().fillX();
        categoryFeedback.row();
        categoryFeedback.add(helpIdeas).uniformX().fillX();

        Table categoryEmail = new Table();
        categoryEmail.defaults().pad(UiUtils.scale(5.0f));
        categoryEmail.add(new Label(Localizer.getGenericString("HELP_CATEGORY_EMAIL"),
            new LabelStyle(skin.getFont("pb-shadow-30"), ColorPalette.getColor("white"))));
        categoryEmail.row();
        categoryEmail.add(helpPayment).uniformX().fillX();

        // uniform gives the three columns equal cell sizes, and top keeps a shorter column, such
        // as the single-button email one, aligned to the upper edge.
        columns.add(categoryQuick).expandX().uniform().top();
        columns.add(categoryFeedback).expandX().uniform().top();
        columns.add(categoryEmail).expandX().uniform().top();

        helpPayment.addListener(new PaymentIssueListener(this));
        helpFaq.addListener(new HelpCenterListener(this));
        helpAccount.addListener(new AccountRecoveryListener(this));
        helpBugs.addListener(new BugReportListener(this));
        helpIdeas.addListener(new IdeasListener(this));
        helpForum.addListener(new ForumListener(this));
    }

    /**
     * Passes the subject and address on together with the player id as a decimal string, the city
     * name, the effective player id, the account info value and the VIP flag and end time, all
     * read from the current city state at the moment of the call.
     */
    void sendSupportEmail(String subject, String email) {
        game.getHud().composeSupportEmail(subject, email, Long.toString(game.getCityState().getPlayerId()), game.getCityState().getName(), game.getEffectivePlayerId(),
            game.getCityState().getAccountInfo().getValue(), VipHelper.isVipActive(game.getCityState()),
            VipHelper.getVipEndTime(game.getCityState()));
    }
}
