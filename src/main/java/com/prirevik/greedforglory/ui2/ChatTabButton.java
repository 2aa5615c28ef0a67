/*
 * Builds a chat tab as three stacked layers: the checkable tab button, a non-touchable
 * icon-and-title table, and a badge table holding a count. Once addToGroup puts the button in a
 * ButtonGroup and stores a callback, each change that leaves this button checked, from a tap or
 * from select, reports the tab to that callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ChatTabButton extends Stack {
	private static Label.LabelStyle nameStyle;
	private static Label.LabelStyle badgeStyle;
	private Button tabButton;
	private LabeledImageStack badge;
	SelectionCallback2 selectedTab;
	private int count;

	public ChatTabButton(Skin skin, String title, Drawable image, boolean alert) {
		tabButton = new Button(skin, "chat_sub_tab");
		// Label styles are static and built from the first tab's skin, and later tabs reuse them.
		if (nameStyle == null)
			nameStyle = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("chat-tan"));
		if (badgeStyle == null)
			badgeStyle = new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"));
		Table tabContainer = new Table().padLeft(7f).padRight(7f);
		tabContainer.add(new Image(image)).expandX();
		tabContainer.row();
		IconTextLabel titleLabel = new IconTextLabel(skin, FontFamily.PB_SHADOW, title);
		titleLabel.setMaxFontSize(24);
		// Negative top padding pulls the title up over the lower 30% of the icon.
		tabContainer.add(titleLabel).height(UiUtils.scale(20)).fillX().expandX().padTop(-image.getMinHeight() * 0.3f);

		// Disabled so taps on the icon or title reach the button below.
		tabContainer.setTouchable(Touchable.disabled);
		badge = new LabeledImageStack(skin, new Label("", badgeStyle), skin.getDrawable(alert ? "play/notification_chat" : "chat/notification_brown"));

		Table tabBadge = new Table();
		// Negative padding of a quarter of the badge's size pushes it past the top-right corner.
		tabBadge.add(badge).expand().top().right().padTop(-badge.getPrefHeight() / 4f).padRight(-badge.getPrefWidth() / 4f);
		badge.setVisible(false);

		add(tabButton);
		add(tabContainer);
		add(tabBadge);

		tabButton.addListener(new ToggleSelectListener(this));
	}

	public void addToGroup(ButtonGroup group, SelectionCallback2 cb) {
		group.add(tabButton);
		selectedTab = cb;
	}

	public void setCount(int count) {
		// Zero or less hides the badge; 7 shows 7 and 150 shows +99. The raw value is stored
		// either way.
		if (count <= 0) {
			badge.setVisible(false);
		} else {
			if (count > 99) {
				badge.getLabel().setText("+99");
			} else {
				badge.getLabel().setText(Integer.toString(count));
			}
			badge.setVisible(true);
		}

		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void select() {
		tabButton.setChecked(true);
	}

	/**
	 * Told which tab the player checked.
	 */
	public interface SelectionCallback2 {
		void onSelected(ChatTabButton tab);
	}

	/**
	 * Passes a tab button that became checked on to the tab's selection callback.
	 */
	static class ToggleSelectListener extends ChangeListener {
		final ChatTabButton tab;

		ToggleSelectListener(ChatTabButton tab) {
			this.tab = tab;
		}

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// The group also fires change on the tab it unchecks; the checked test keeps those
			// events from reaching the callback.
			if (tab.tabButton.isChecked() && tab.selectedTab != null) {
				tab.selectedTab.onSelected(tab);
			}
		}
	}
}
