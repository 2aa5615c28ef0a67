/*
 * Builds the invite-friends tab of the friends screens as two columns. The left one holds the
 * referral reward headline, an explanation and a background picture. The right one holds the
 * player's referral code, a share-link button and SMS and email buttons. initialize hides the
 * inherited back button, and the three buttons get listeners that hold this screen and call into
 * its game.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.game.actions.ShareMethod;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class InviteFriendsScreen extends FriendsScreen {

    private Table   content;

    public InviteFriendsScreen(MainGame game) {
        super(game, "inviteFriends");
        this.selectedTab = FriendsTab.INVITE_FRIENDS.ordinal();
    }

    @Override
    public void initialize() {
        super.initialize();
        backButton.setVisible(false);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        content = new Table().pad(UiUtils.scale(20.0f), UiUtils.scale(20.0f), 0.0f, UiUtils.scale(20.0f));
        contentStack.add(content);

        // The four label styles and the button style are built here from skin fonts and colors;
        // the code style draws its text over the referral-code background image.
        LabelStyle titleStyle = new LabelStyle(skin.getFont("pb-shadow-44"), skin.getColor("diamond-blue"));
        LabelStyle bodyStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        LabelStyle captionStyle = new LabelStyle(skin.getFont("myriad-24"), skin.getColor("info-dark-brown"));
        LabelStyle codeStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("white"));
        codeStyle.background = skin.getDrawable("friends/friends_referralcode_bg");
        TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("kingdom/button_brown2"),
            skin.getDrawable("kingdom/button_brown2_down"), null, skin.getFont("myriad-30"));
        buttonStyle.fontColor = skin.getColor("info-dark-brown");

        Drawable inviteBackground = skin.getDrawable("friends/friends_invite_bg");

        Table leftTable = new Table();
        // The headline formats the INVITE_REWARD string with the referral reward computed from the
        // current city state.
        Label rewardLabel = new Label(Localizer.getFormattedString("INVITE_REWARD",
            ReferralHelper.referralReward(game.getCityState())), titleStyle);
        rewardLabel.setWrap(true);
        rewardLabel.setAlignment(Align.center);
        Label moreInfoLabel = new Label(Localizer.getGenericString("INVITE_MORE_INFO"), bodyStyle);
        moreInfoLabel.setWrap(true);
        moreInfoLabel.setAlignment(Align.center);
        // Both text labels wrap at the background image's minimum width, so the text block is as
        // wide as the picture under it; since both rows expand in height, bottom and top pull the
        // two labels together toward the middle of the spare space.
        leftTable.add(rewardLabel).width(inviteBackground.getMinWidth()).expandY().bottom();
        leftTable.row();
        leftTable.add(moreInfoLabel).expandY().top().width(inviteBackground.getMinWidth());
        leftTable.row();
        leftTable.add(new Image(inviteBackground));

        // The code is shown in upper case whatever case the city state stores it in.
        Label codeLabel = new Label(game.getCityState().getReferralCode().toUpperCase(), codeStyle);
        codeLabel.setAlignment(Align.center);
        // The copy button's caption is the direct share URL built from the referral code, so the
        // player sees the link itself.
        TextButton copyButton = new TextButton(
            ReferralHelper.shareUrl(ShareMethod.DIRECT, game.getCityState().getReferralCode()), buttonStyle);
        TextButton smsButton = new TextButton(Localizer.getGenericString("INVITE_SMS_LABEL"), buttonStyle);
        TextButton emailButton = new TextButton(Localizer.getGenericString("INVITE_EMAIL_LABEL"), buttonStyle);

        Table rightTable = new Table();
        rightTable.add(new Label(Localizer.getGenericString("INVITE_YOUR_CODE_LABEL"), captionStyle));
        rightTable.row();
        rightTable.add(codeLabel).expandX().fillX().padBottom(UiUtils.scale(10.0f));
        rightTable.row();
        rightTable.add(new Label(Localizer.getGenericString("INVITE_COPY_LABEL"), captionStyle));
        rightTable.row();
        rightTable.add(copyButton).expandX().fillX().padBottom(UiUtils.scale(10.0f));
        rightTable.row();
        rightTable.add(new Label(Localizer.getGenericString("INVITE_REFERRAL_ALT"), captionStyle));
        rightTable.row();
        rightTable.add(smsButton).expandX().fillX().padBottom(UiUtils.scale(7.0f));
        rightTable.row();
        rightTable.add(emailButton).expandX().fillX();

        // Both columns expand and split the spare room; the left one fills its height and the
        // right one fills its width.
        content.add(leftTable).expand().fillY();
        content.add(rightTable).expand().fillX();

        copyButton.addListener(new CopyCodeListener(this));
        smsButton.addListener(new SmsInviteListener(this));
        emailButton.addListener(new EmailInviteListener(this));
    }
}
