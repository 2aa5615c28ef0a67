/*
 * Shows a chat row that announces a shared replay. The avatar with its flag sits on the left, and
 * to its right a column holds the name, the share caption, the time and the status icon, with the
 * message text below and a "watch replay" button at the bottom. build creates all the widgets and
 * setMessage fills them from a Chat. A press on the button goes to ReplayBannerButtonListener. A
 * click anywhere else in the row goes through OutsideClickListener to the row listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ReplayBanner extends ChatBubbleRow {
    
    public ReplayBanner(MainGame game_, FallbackSkin skin_, Chat message_, boolean isSelf_, boolean useFullWidth_) {
        super(game_, skin_, message_, isSelf_, useFullWidth_);
    }

    /**
     * Stays null until setReplayListener is called.
     */
    ReplayBannerListener replayListener;
    /**
     * Created in build; OutsideClickListener reads its position and size to tell button presses
     * from other row clicks.
     */
    Button bannerButton;

    
    @Override
    public Vector2 getPosition(){
        // Returns the status icon's top-right corner using its preferred size; an icon at (200,
        // 40) with a preferred size of 24x24 gives (224, 64).
        return new Vector2(statusIcon.getX() + statusIcon.getPrefWidth(), statusIcon.getY()+ statusIcon.getPrefHeight());
    }
    
    @Override
    public void setMessage(Chat message_) {
        // Writes into the labels and avatar that build creates, so build must have run first;
        // refresh comes last, after every widget holds the new data.
        message = message_;
        messageLabel.setText(message.text);
        nameLabel.setText(message.senderName);
        avatar.setAppearance(message.appearance);
        avatarFlag.setFlag(message.flag, true);
        refresh();
    }
    
    @Override
    protected void build(boolean isSelf) {
        // The user's own rows use the highlight style for the name, and other rows use the plain
        // name style.
        nameLabel = new Label(" ", isSelf ? highlightStyle : nameStyle);
        
        bannerButton = new Button(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"));

        avatar = new AvatarWidget(skin);
        avatarFlag = new KingdomFlag(skin, null, true);
        avatar.setOverlay(avatarFlag);
        statusIcon = new Image(statusDrawable);

        timeLabel = new Label(" ", labelStyle);
        messageLabel = new Label(" ", messageStyle);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.left);
        bubbleImage = new Image(skin.getDrawable("chat/chat_bubble"));
        // The bubble image is created but hidden, so this row draws no chat bubble.
        bubbleImage.setVisible(false);

        Table outerRowTable = new Table().padBottom(UiUtils.scale(5.f)).padTop(UiUtils.scale(5.f));
        outerRowTable.add(avatar).width(AVATAR_SIZE).height(AVATAR_SIZE).top();
        

        Table rightColumn = new Table();
        
        // The stack draws the icon-and-caption table over the button.
        Stack buttonWithOverlay = new Stack();
        Table buttonLabel = new Table();
        buttonLabel.add(new Image(skin.getDrawable("chat/chat_share")));
        buttonLabel.add(new Label(Localizer.getGenericString("WATCH_REPLAY"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")))).expandX();
        // The overlay ignores touches, so presses fall through to the button underneath.
        buttonLabel.setTouchable(Touchable.disabled);
        buttonWithOverlay.add(bannerButton);
        buttonWithOverlay.add(buttonLabel);
        
        rightColumn.add(nameLabel).padLeft(UiUtils.scale(5.f));
        // The caption's expandX pushes the time and status icon to the right edge.
        rightColumn.add(new Label(Localizer.getGenericString("CHAT_SHARE_REPLAY"), messageStyle)).expandX().left().padLeft(UiUtils.scale(5.f));
        rightColumn.add(timeLabel).padRight(UiUtils.scale(5.f));
        rightColumn.add(statusIcon);

        rightColumn.row();
        // colspan 4 lets the message span the four cells of the first row.
        rightColumn.add(messageLabel).colspan(4).expandX().fillX().left();
        rightColumn.debug();
       
        rightColumn.row();
        rightColumn.add(buttonWithOverlay).colspan(4).expandX().fillX();
        
        // The row must be touchable for OutsideClickListener to receive clicks anywhere in it.
        setTouchable(Touchable.enabled);
        addListener(new OutsideClickListener(this));
        
        outerRowTable.add(rightColumn).expandX().fillX().left().padLeft(UiUtils.scale(5.f));
        // The status icon shows only on other people's messages.
        statusIcon.setVisible(!isSelf);
        add(outerRowTable);
        
        bannerButton.addListener(new ReplayBannerButtonListener(this));


    }

    public void setReplayListener(ReplayBannerListener listener) {
        replayListener = listener;
    }
}
