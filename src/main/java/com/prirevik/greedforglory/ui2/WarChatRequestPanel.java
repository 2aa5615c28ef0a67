/*
 * Shows war requests from chat as one merged bubble row. Each message given to setMessage is
 * appended to a list, and the name label is rebuilt from all of them as a comma-separated list of
 * distinct senders. build lays out an avatar, the names, a time label, a fixed request text and an
 * arrow. It makes the whole row a tap target whose ChatRequestClickListener opens war matchmaking.
 * getPosition gives a point beside the arrow image.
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

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WarChatRequestPanel extends ChatBubbleRow {
    
    /**
     * Every message passed to setMessage, oldest first; it is never cleared, so the name list only
     * grows.
     */
    protected List<Chat> requests;

    public WarChatRequestPanel(MainGame game, FallbackSkin skin, Chat msg, boolean birdIn, boolean readMessages) {
        super(game,skin,msg,birdIn, readMessages);
    }

    @Override
    public void setMessage(Chat msg) {
        
        // Created on first use instead of at declaration, so the list is present however early
        // setMessage is called.
        if (requests == null) {
            requests = new LinkedList<Chat>();
        }
        
        requests.add(msg);
        
        String allChat = null;
        // Holds sender ids that are already named. A sender with several requests appears once,
        // under the name from their earliest request: for A (id 1), B (id 2), then A again, the
        // label reads "A, B".
        Set<Object> idx = new HashSet<Object>();
        
        for (Chat c : requests) {
            if (idx.contains(c.senderId)) {
                continue;
            }
            
            idx.add(c.senderId);
            
            // The first name starts the string and later ones are joined with a comma and a space.
            if (allChat == null) {
                allChat = c.senderName;
            } else {
                allChat += ", " + c.senderName;
            }
        }
        
        // allChat cannot be null here, because the add above guarantees at least one request.
        this.nameLabel.setText(allChat);
        this.refresh();
    }

    @Override
    protected void build(boolean birdIn) {
        // The name label wraps, and it uses the highlight style for bird rows and the normal name
        // style otherwise.
        this.nameLabel = new Label(" ",birdIn ? this.highlightStyle : this.nameStyle);
        this.nameLabel.setWrap(true);
        this.nameLabel.setAlignment(Align.left);
        this.arrowImage = new Image(this.arrowDrawable);
        // The small label beside the names is the row's time label, which refresh() fills.
        this.timeLabel = new Label(" ",this.infoStyle);
        // The message text is a fixed localized string, not taken from any request.
        this.messageLabel = new Label(Localizer.getGenericString("CHAT_REQUESTS_WAR"),this.messageStyle);
        this.messageLabel.setWrap(true);
        this.messageLabel.setAlignment(Align.left,Align.left);
        
        this.bubbleImage = new Image(this.skin.getDrawable("chat/chat_bubble"));
        // The chat bubble image is created hidden and is not added to any table here.
        this.bubbleImage.setVisible(false);
        
        Image avatar = new Image(this.skin.getDrawable("war/war_icon_info_horses"));
        Table messagePanel = new Table().padBottom(UiUtils.dp(10.0f)).padTop(UiUtils.dp(10.0f));
        // The inner panel ignores touches, so taps go to the row itself, which is made touchable
        // and carries the click listener below.
        messagePanel.setTouchable(Touchable.disabled);
        messagePanel.add(avatar).padTop(UiUtils.dp(3.0f));
        Table center = new Table();
        messagePanel.add(center).expandX().left().padLeft(UiUtils.dp(5.0f));
        
        // Name label
        center.add(this.nameLabel).left().width(UiUtils.dp(160.0f)).expand();
        
        // Labels
        center.add(this.timeLabel).right().padRight(UiUtils.dp(5.0f));
        // The second line holds the message label spanning both columns, under the name and time
        // labels.
        center.row();
        
        // Message label
        center.add(this.messageLabel).left().colspan(2).width(UiUtils.dp(180.0f));
        
        messagePanel.add(this.arrowImage);
        // The arrow is hidden for bird rows.
        this.arrowImage.setVisible(!birdIn);
        
        this.add(messagePanel);
        
        this.setTouchable(Touchable.enabled);
        
        this.addListener(new ChatRequestClickListener(this));
    }
    
    @Override
    public Vector2 getPosition() {        
        // Returns the point just right of the arrow image, at its top edge minus 5dp. The arrow's
        // x and y are relative to messagePanel, so the result is in that table's coordinates, not
        // stage coordinates.
        return new Vector2(this.arrowImage.getX() + this.arrowImage.getPrefWidth(), this.arrowImage.getY() + this.arrowImage.getPrefHeight() + UiUtils.dp(-5.0f));
    }
}
