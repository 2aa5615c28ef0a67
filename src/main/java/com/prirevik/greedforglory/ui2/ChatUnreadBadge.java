/*
 * Builds a Stack of two layers: the tab Button underneath and a touch-disabled Table on top that
 * pins the badge to the top-right corner. Taps therefore always land on the button, whose change
 * listener toggles the window with show(true) or hide(true) depending on isOpen(). setUnreadCount
 * stores the raw count and updates the badge label and visibility to match.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;

/**
 * The chat window's handle: it hangs past the panel's edge, so it stays on screen while the panel
 * is slid away. A tap opens or closes the chat; a corner badge shows the unread count.
 */
public class ChatUnreadBadge extends Stack {
    private final ChatWindow window;
    private final Button handle;
    private final LabeledImageStack badge;
    private int unreadCount;

    public ChatUnreadBadge(FallbackSkin skin, ChatWindow window) {
        this.window = window;
        handle = new Button(skin.getDrawable("chat/chat_tab"), skin.getDrawable("chat/chat_tab_down"));
        badge = new LabeledImageStack(skin, new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))),
                skin.getDrawable("play/notification_chat"));
        badge.setVisible(false);
        badge.setTouchable(Touchable.disabled);
        Table badgeLayer = new Table();
        badgeLayer.add(badge).expand().top().right();
        // The layer covers the whole handle, so it must ignore touches as well as the badge, or it
        // would swallow taps meant for the button.
        badgeLayer.setTouchable(Touchable.disabled);
        add(handle);
        add(badgeLayer);
        handle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (ChatUnreadBadge.this.window.isOpen()) {
                    ChatUnreadBadge.this.window.hide(true);
                } else {
                    ChatUnreadBadge.this.window.show(true);
                }
            }
        });
    }

    /**
     * Zero or less hides the badge; above 99 it shows "+99".
     */
    public void setUnreadCount(int count) {
        // The raw value is kept even when the badge clamps or hides it, so getUnreadCount can
        // return 150 while the badge reads +99, or return a negative count.
        unreadCount = count;
        if (count <= 0) {
            badge.setVisible(false);
        } else {
            // When the count drops to zero the old text stays in the label; it is rewritten here
            // before the badge shows again.
            badge.getLabel().setText(count > 99 ? "+99" : Integer.toString(count));
            badge.setVisible(true);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
