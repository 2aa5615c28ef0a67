/*
 * Chat row shown when a member leaves the kingdom: it shows the sender's name, an icon and a fixed
 * localized leave message in place of any chat text. build lays out the widgets and hooks up a
 * click listener, setMessage fills in only the name, and getPosition gives the anchor point at the
 * tail.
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

public class ChatLeaveBubble extends ChatBubbleRow {
    public ChatLeaveBubble(MainGame game, FallbackSkin skin, Chat chat, boolean local, boolean drawTail) {
        super(game, skin, chat, local, drawTail);
    }

    @Override
    public void setMessage(Chat chat) {
        // Trimming makes a whitespace-only sender name count as empty, so it shows the localized
        // NO_NAME text; a null name would throw here.
        if (chat.senderName.trim().length() == 0) {
            this.nameLabel.setText(Localizer.getGenericString("NO_NAME"));
        }
        else {
            this.nameLabel.setText(chat.senderName);
        }

        updateLayout();
    }

    @Override
    protected void build(boolean local) {
        // Own messages use the self style, messages from others use the other style.
        this.nameLabel = new Label(" ", (local ? this.selfStyle : this.otherStyle));
        this.tailImage = new Image(this.tailDrawable);

        //Time label
        this.timeLabel = new Label(" ", this.labelStyle);

        //Message
        this.messageLabel = new Label(Localizer.getGenericString("CHAT_LEAVE_KINGDOM"), this.messageStyle);
        // The leave text set above is fixed; setMessage never changes it.
        this.messageLabel.setWrap(true);
        this.messageLabel.setAlignment(Align.left, Align.left);

        //Bubble
        this. bubbleImage = new Image(this.assets.getDrawable("chat/chat_bubble"));
        // The bubble image is created but kept hidden.
        bubbleImage.setVisible(false);

        Image chatIcon = new Image(this.assets.getDrawable("chat/chat_icon_left"));
        Table messageTable = new Table().padBottom(UiUtils.scale(10.0f)).padTop(UiUtils.scale(10.0f));
        messageTable.setTouchable(Touchable.disabled);

        messageTable.add(chatIcon).padTop(UiUtils.scale(3.0f));
        messageTable.add(this.nameLabel).padLeft(UiUtils.scale(5.0f)).expandX().left();
        messageTable.add(this.timeLabel).padRight(UiUtils.scale(5.0f));
        messageTable.add(this.tailImage);
        messageTable.row();
        // Spanning three columns puts the message under the icon, name and time, leaving out the
        // tail column.
        messageTable.add(this.messageLabel).expandX().fillX().left().padLeft(UiUtils.scale(5.0f)).colspan(3);
        // Only messages from others show the tail.
        tailImage.setVisible(!local);
        add(messageTable);

        setTouchable(Touchable.enabled);
        // The click listener routes taps to the row listener, so the row itself must accept
        // touches.
        addListener(new ChatBubbleClickListener(this));
    }

    @Override
    public Vector2 getPosition() {
        // The point is the tail's right edge, 5 scaled units below its top, in the coordinates of
        // the inner table holding the tail; the tail's x and y only mean something once that table
        // has been laid out.
        return new Vector2(this.tailImage.getX() + this.tailImage.getPrefWidth(), this.tailImage.getY() + this.tailImage.getPrefHeight() + UiUtils.scale(-5.0f));
    }

}
