/*
 * Base for one chat message row. The constructor stores the message fields, loads the shared
 * styles, then calls the subclass's build and setMessage in that order, so both can use the styles
 * and the already created content table. Styles and drawables are static and come from the first
 * row's skin, so all rows share them. The row also keeps a read countdown that dims its top image,
 * and refresh rewrites its relative time text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public abstract class ChatMessageRow extends Stack implements RefreshCallback {
	protected static final float ROW_HEIGHT = UiUtils.scale(40);
	protected static Label.LabelStyle nameStyle;
	protected static Label.LabelStyle highlightStyle;
	protected static Label.LabelStyle infoStyle;
	protected static Label.LabelStyle smallInfoStyle;
	protected static Drawable userInfoDrawable;
	protected static Drawable breakDrawable;
	protected static Label.LabelStyle brownStyle;
	// Other names the row subclasses use for the same styles, drawables and sizes.
	protected static Label.LabelStyle selfStyle, otherStyle, labelStyle, messageStyle;
	protected static Drawable tailDrawable, arrowDrawable, statusDrawable;
	protected static final float AVATAR_SIZE = ROW_HEIGHT, avatarSize = ROW_HEIGHT;

	protected MainGame game;
	protected FallbackSkin assets;
	protected FallbackSkin skin;
	// Subclass names of the row's images: the tail/arrow/status icon and the hidden bubble.
	protected Image tailImage, arrowImage, statusIcon, bubbleImage, bubble;
	/**
	 * Taken from the message's chat id at construction and never reassigned.
	 */
	protected final long id;
	protected long timestamp;
	protected Chat message;
	protected boolean isFromSelf;
	protected String senderName;
	protected Label timeLabel;
	protected AvatarWidget avatar;
	protected Image topImage;
	protected Image bottomImage;
	protected ChatMessageRowListener rowListener;
	/**
	 * Created by a field initializer, so it exists before build runs; the list shows or hides it
	 * through setContentVisible.
	 */
	protected Table contentTable = new Table();

	/**
	 * Read countdown: two updates with false are needed before the top image dims.
	 */
	private int unreadCount = 2;

	public ChatMessageRow(MainGame game, FallbackSkin assets, Chat m, boolean fromSelf, boolean openedFromInbox) {
		this.game = game;
		this.assets = assets;
		this.skin = assets;
		message = m;
		isFromSelf = fromSelf;
		senderName = m.senderName;
		id = m.chatId;
		loadStyles();
		// build and setMessage run inside this constructor, before any subclass field
		// initializers, so they can rely only on the fields set above.
		build(fromSelf);
		setMessage(m);
	}

	public void setContentVisible(boolean visible) {
		contentTable.setVisible(visible);
	}

	public void loadStyles() {
		// Each style is created only while still null, so the first row's skin supplies them for
		// all later rows.
		if (nameStyle == null) {
			nameStyle = new LabelStyle(assets.getFont("pb-shadow-24"), assets.getColor("white"));
		}
		if (highlightStyle == null) {
			highlightStyle = new LabelStyle(assets.getFont("pb-shadow-24"), assets.getColor("light-orange"));
		}
		if (infoStyle == null) {
			infoStyle = new LabelStyle(assets.getFont("myriad-20"), assets.getColor("info-dark-brown"));
		}
		if (smallInfoStyle == null) {
			smallInfoStyle = new LabelStyle(assets.getFont("myriad-16"), assets.getColor("info-dark-brown"));
		}
		if (userInfoDrawable == null) {
			userInfoDrawable = assets.getDrawable("chat/chat_user_info");
		}
		if (breakDrawable == null) {
			breakDrawable = assets.getDrawable("chat/chat_bg_break");
		}
		if (brownStyle == null) {
			brownStyle = new LabelStyle(assets.getFont("myriad-16"), assets.getColor("info-light-brown"));
		}
		// The aliases are reassigned on every construction and point at the shared styles above.
		selfStyle = highlightStyle;
		otherStyle = nameStyle;
		labelStyle = brownStyle;
		messageStyle = infoStyle;
		tailDrawable = arrowDrawable = statusDrawable = userInfoDrawable;
	}

	public String getSenderName() {
		return senderName;
	}

	public void updateUnread(boolean mark) {
		// From 2, two calls with false reach 0 and drop the top image's alpha to 0.25; a call with
		// true leaves the count as is and only reapplies the alpha.
		if (!mark && unreadCount > 0) {
			unreadCount--;
		}
		if (topImage != null) {
			if (unreadCount <= 0) {
				topImage.getColor().a = 0.25f;
			} else {
				topImage.getColor().a = 1f;
			}
		}
	}

	public Chat getMessage() {
		return message;
	}

	public boolean isFromSelf() {
		return isFromSelf;
	}

	@Override
	public void refresh() {
		// timeLabel has to be created by build before this runs.
		timeLabel.setText(Localizer.formatTimeAgo(message.time.getTime()));
	}

	protected abstract void build(boolean isFromSelf);

	public void setRowListener(ChatMessageRowListener listener) {
		this.rowListener = listener;
	}

	public abstract void setMessage(Chat m);

	public long getId() {
		return id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public abstract Vector2 getPosition();
}
