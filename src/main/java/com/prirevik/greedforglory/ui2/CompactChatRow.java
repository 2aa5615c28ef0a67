/*
 * A one-line chat row: ChatBubbleRow supplies the styles, skin and message, and this subclass
 * supplies build, which lays out icon, name, wrapped text, time and user-info image in a single
 * table row. setMessage only sets the name label before calling refresh, and getPosition reports a
 * point at the user-info image's top-right corner.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Compact chat row with an icon, name, message text, time and user-info image, laid out in a
 * single line.
 */
public class CompactChatRow extends ChatBubbleRow {

    public CompactChatRow(MainGame game, FallbackSkin skin, Chat message, boolean sender, boolean highlight) {
        super(game, skin, message, sender, highlight);
    }

    @Override
    public void setMessage(Chat message) {
        // A name that is empty or only whitespace shows the localized NO_NAME text. A null name
        // throws.
        if (message.senderName.trim().length() == 0) {
            nameLabel.setText(Localizer.getGenericString("NO_NAME"));
        } else {
            nameLabel.setText(message.senderName);
        }
        refresh();
    }

    @Override
    protected void build(boolean fromSelf) {
        // A single space keeps the labels' layout height before setMessage and refresh fill them
        // in.
        nameLabel = new Label(" ", fromSelf ? highlightStyle : nameStyle);
        bottomImage = new Image(userInfoDrawable);
        timeLabel = new Label(" ", brownStyle);

        // The message text is set here from the message field; setMessage does not change it
        // afterwards.
        messageLabel = new Label(message.text, infoStyle);

        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.left, Align.left);

        // Created and hidden, but not added to the table here.
        topImage = new Image(assets.getDrawable("chat/chat_bubble"));
        topImage.setVisible(false);
        Image info = new Image(assets.getDrawable("chat/chat_icon_joined"));

        Table innerTable = new Table().padBottom(UiUtils.scale(10)).padTop(UiUtils.scale(10));
        // Children ignore touches, so clicks reach the row's own ChatMessageClickListener.
        innerTable.setTouchable(Touchable.disabled);
        innerTable.add(info).padTop(UiUtils.scale(3));
        innerTable.add(nameLabel).padLeft(UiUtils.scale(5));
        // The message column is the only one that expands and fills, so it takes all spare width;
        // wrapping needs that width to break lines.
        innerTable.add(messageLabel).expandX().fillX().left().padLeft(UiUtils.scale(5));
        innerTable.add(timeLabel).padRight(UiUtils.scale(5));
        innerTable.add(bottomImage);
        // Our own messages and messages with no real sender (senderId 0 or below) hide the
        // user-info image. The click listener also ignores these.
        if (fromSelf || message.senderId <= 0) {
            bottomImage.setVisible(false);
        }

        add(innerTable);
        setTouchable(Touchable.enabled);
        addListener(new ChatMessageClickListener(this));
    }

    @Override
    public Vector2 getPosition() {
        // Uses preferred sizes and coordinates relative to innerTable, the image's parent.
        // Example: image at x 300, y 10 with pref size 40 by 30, and scale(-5) giving -5, returns
        // (340, 35).
        return new Vector2(bottomImage.getX() + bottomImage.getPrefWidth(), bottomImage.getY() + bottomImage.getPrefHeight()
                + UiUtils.scale(-5));
    }

}
