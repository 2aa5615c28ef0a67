/*
 * Lists the player's Facebook friends on the friends tab. The constructor takes the cached friends
 * from the game, and if there are none it requests them through FriendsLoadCallback, which
 * forwards the IDs to the server. buildLayout draws an invite button with the referral reward, a
 * searching label and a hidden UserInfoPopup, then calls setFriends when the list is already
 * present. setFriends uses the label, table and popup made in buildLayout, so it has to run after
 * it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.ui2.FriendRow;
import com.prirevik.greedforglory.ui2.MemberActionHandler;
import com.prirevik.greedforglory.ui2.UserInfoPopup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.List;

public class FacebookFriendsScreen extends FriendsScreen {
    private Table contentTable;
    private ScrollPane friendsScroll;
    private Label statusLabel;
    private Table friendsTable;
    /**
     * Popup for the tapped friend; FriendsScrollPane and FriendActionCallback hide it, and its
     * preferred height sizes the bottom spacer in setFriends.
     */
    UserInfoPopup loadingSpinner;
    private MemberActionHandler friendActionCallback = new FriendActionCallback(this);
    /**
     * Null until the list is loaded; a null value at construction triggers the friends request.
     */
    private List<FacebookRow> friends;

    public FacebookFriendsScreen(MainGame game) {
        super(game, "facebookFriends");
        this.selectedTab = FriendsTab.FACEBOOK_FRIENDS.ordinal();
        this.friends = game.getFacebookFriends();
        if (this.friends == null) {
            game.getSocialAccounts().requestFriends(new FriendsLoadCallback(this));
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        this.backButton.setVisible(false);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        this.contentTable = new Table().pad(UiUtils.scale(20.0f), UiUtils.scale(20.0f), 0.0f, UiUtils.scale(20.0f));
        this.contentStack.add(this.contentTable);
        Button inviteButton = new Button(this.skin.getDrawable("friends/friends_button_facebook"), this.skin.getDrawable("friends/friends_button_facebook_down"));
        inviteButton.addListener(new FacebookInviteListener(this));
        Stack inviteStack = new Stack();
        inviteStack.add(inviteButton);
        Table content = new Table().padLeft(UiUtils.scale(10.0f)).padRight(UiUtils.scale(10.0f));
        // The overlay ignores touches, so taps reach the invite button under it in the stack.
        content.setTouchable(Touchable.disabled);
        inviteStack.add(content);
        content.add(new Image(this.skin.getDrawable("friends/facebook_icon")));
        Table rightContent = new Table();
        content.add(rightContent).expandX().fillX();
        rightContent.add(new Label(Localizer.getGenericString("FACEBOOK_REFERAL_INFO"), this.skin)).colspan(3);
        rightContent.row();
        // The reward comes from ReferralHelper for the current city state and is formatted into
        // FACEBOOK_REWARD.
        rightContent.add(new Label(Localizer.getFormattedString("FACEBOOK_REWARD", Integer.valueOf(ReferralHelper.referralReward(this.game.getCityState()))), this.skin));
        rightContent.add(new Image(this.skin.getDrawable("common/icon_diamond_small")));
        rightContent.add(new Label(Localizer.getGenericString("FACEBOOK_REWARD_INFO"), this.skin)).left().padLeft(UiUtils.scale(4.0f));
        this.friendsTable = new Table();
        this.friendsScroll = new FriendsScrollPane(this, this.friendsTable);
        this.friendsScroll.setScrollingDisabled(true, false);
        this.contentTable.add(this.friendsScroll).expandX().fillX();
        this.statusLabel = new Label(Localizer.getGenericString("FACEBOOK_SEARCHING"), this.skin);
        this.friendsTable.add(inviteStack).fillX().expandX();
        this.friendsTable.row();
        this.friendsTable.add(this.statusLabel);
        this.loadingSpinner = new UserInfoPopup(this.game, this.skin, this.friendActionCallback);
        this.loadingSpinner.setVisible(false);
        // Added as a free actor rather than a cell, so it floats over the table and has to be
        // sized by hand to its preferred size.
        this.contentTable.addActor(this.loadingSpinner);
        this.loadingSpinner.setWidth(this.loadingSpinner.getPrefWidth());
        this.loadingSpinner.setHeight(this.loadingSpinner.getPrefHeight());
        this.loadingSpinner.invalidate();
        if (this.friends != null) {
            setFriends(this.friends);
        }
    }

    public void setFriends(List<FacebookRow> friendList) {
        // An empty list keeps the status label in place and only changes its text to the
        // no-friends message.
        if (friendList.size() == 0) {
            this.statusLabel.setText(Localizer.getGenericString("FACEBOOK_NONE"));
            return;
        }
        // Marking the cell ignored keeps it out of layout once its label is removed.
        this.friendsTable.getCell(this.statusLabel).ignore();
        this.statusLabel.remove();
        Table buttonTable = new Table();
        int index = 0;
        // two friends per row
        for (FacebookRow friend : friendList) {
            FriendRow button = new FriendRow(this.skin, friend, this.game.getSocialAccounts());
            buttonTable.add(button).expandX().fillX().pad(UiUtils.scale(5.0f));
            // A row ends after each odd index: with five friends, indices 1 and 3 close rows,
            // giving rows of 2, 2 and 1.
            if (index % 2 == 1) {
                buttonTable.row();
            }
            button.addButtonListener(new PopupToggleListener(this, button, friend));
            index++;
        }
        // With an odd count the last row holds one button; the empty cell takes the second column
        // so that button keeps half the width.
        if (index % 2 == 1) {
            buttonTable.add().expandX().fillX();
        }
        buttonTable.row();
        buttonTable.add().expandY();
        this.friendsTable.row();
        this.friendsTable.add(buttonTable).expandX().fillX();
        this.friendsTable.row();
        // Trailing spacer at least half the popup's preferred height, placed below the grid.
        this.friendsTable.add().minHeight(this.loadingSpinner.getPrefHeight() / 2.0f);
    }
}
