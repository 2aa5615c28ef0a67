/*
 * Renders a chat row announcing a kingdom join: an icon, the sender's name and a time on one line,
 * with a fixed localized join message wrapped below. build lays out the widgets, setMessage fills
 * the name and calls refresh, and clicks anywhere on the row go to ChatJoinBubbleClickListener.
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

public class ChatJoinBubble extends ChatBubbleRow {
    public ChatJoinBubble(MainGame game, FallbackSkin skin, Chat message, boolean self, boolean isOwn) {
        super(game, skin, message, self, isOwn);
    }

    @Override // com.prirevik.greedforglory.ui2.ChatBubbleRow
    public void setMessage(Chat message) {
        // Whitespace-only names show the localized NO_NAME text, and a null senderName throws
        // here.
        if (message.senderName.trim().length() == 0) {
            this.nameLabel.setText(Localizer.getGenericString("NO_NAME"));
        } else {
            this.nameLabel.setText(message.senderName);
        }
        refresh();
    }

    @Override
    protected void build(boolean highlighted) {
        this.nameLabel = new Label(" ", highlighted ? this.highlightStyle : this.nameStyle);
        this.bottomImage = new Image(this.userInfoDrawable);
        this.timeLabel = new Label(" ", this.brownStyle);
        this.messageLabel = new Label(Localizer.getGenericString("CHAT_JOIN_KINGDOM"), this.infoStyle);
        this.messageLabel.setWrap(true);
        this.messageLabel.setAlignment(Align.left, Align.left);
        this.topImage = new Image(this.skin.getDrawable("chat/chat_bubble"));
        this.topImage.setVisible(false);
        Image icon = new Image(this.skin.getDrawable("chat/chat_icon_joined"));
        Table contents = new Table().padBottom(UiUtils.scale(10.0f)).padTop(UiUtils.scale(10.0f));
        // With the contents untouchable, hits land on the row itself, which is made touchable
        // below and carries the click listener.
        contents.setTouchable(Touchable.disabled);
        contents.add(icon).padTop(UiUtils.scale(3.0f));
        contents.add(this.nameLabel).padLeft(UiUtils.scale(5.0f)).expandX().left();
        contents.add(this.timeLabel).padRight(UiUtils.scale(5.0f));
        contents.add(this.bottomImage);
        contents.row();
        // colspan 3 covers the icon, name and time columns, so bottomImage's column stays empty on
        // this row.
        contents.add(this.messageLabel).expandX().fillX().left().padLeft(UiUtils.scale(5.0f)).colspan(3);
        this.bottomImage.setVisible(highlighted ? false : true);
        add(contents);
        setTouchable(Touchable.enabled);
        addListener(new ChatJoinBubbleClickListener(this));
    }

    @Override
    public Vector2 getPosition() {
        // The point sits at bottomImage's right edge, 5 scaled units below its top, in the
        // contents table's coordinates. With bottomImage at (200, 40), a preferred size of 30 by
        // 20 and scale(-5) taken as -5, this gives (230, 55).
        return new Vector2(this.bottomImage.getX() + this.bottomImage.getPrefWidth(), this.bottomImage.getY() + this.bottomImage.getPrefHeight() + UiUtils.scale(-5.0f));
    }
}
