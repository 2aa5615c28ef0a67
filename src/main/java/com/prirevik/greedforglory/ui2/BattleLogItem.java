/*
 * Builds one row of the battle log. A box image sits under a padded table that holds a title and a
 * wrapped username on the left, and a replay button inside a reward box on the right. The adapter
 * reuses these rows and refills them through setTitle and setUsername. The stored title is what
 * the replay button hands to the listener when it is clicked.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class BattleLogItem extends Stack {
	
	ReplayListener listener;
	
	private Image background = new Image();
	private Label usernameLabel;
	private Label titleLabel;
	private Table rewardTable;
	private TextButton replayButton;
	/**
	 * Shared by every instance and built only by the first constructor call, from that call's
	 * skin, so skins passed to later rows are not used for it.
	 */
	private static TextButton.TextButtonStyle replayButtonStyle;
	/**
	 * Kept so ReplayClickListener can read it at click time, and setTitle is its only writer.
	 */
	String title;

	public BattleLogItem(Skin skin, ReplayListener listener) {
		this.listener = listener;
		
		if(replayButtonStyle == null) {
			replayButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("popup/battlelog_button_replay"),
																skin.getDrawable("popup/battlelog_button_replay_down"),
																null,
																skin.getFont("pb-shadow-20"));
			replayButtonStyle.fontColor = skin.getColor("white");
		}
		
		
		// Stack layers its children in add order, so this box image is drawn beneath the content
		// table added next.
		add(new Image(skin.getDrawable("achievements/popup_box_bg")));
		Table content = new Table().padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
		add(content);
		
		Table info = new Table().padBottom(UiUtils.scale(10));
		rewardTable = new Table();
		replayButton = new TextButton(Localizer.getGenericString("OPTIONS_RECOVER"), replayButtonStyle);
		replayButton.addListener(new ReplayClickListener(this));
		rewardTable.add(replayButton).expandY().center();
		Stack doublerStack = new Stack();
		doublerStack.add(new Image(skin.getDrawable("achievements/achievements_rewardbox")));
		doublerStack.add(rewardTable);
		content.add(background);
		content.add(info).expand().fill();
		content.add(doublerStack);
		
		titleLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));
		usernameLabel = new Label("", new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("info-dark-brown")));
		usernameLabel.setWrap(true);
		usernameLabel.setAlignment(Align.left, Align.left);
		
		info.add(titleLabel).center().expandX().fillX().expandY();
		info.row();
		info.add(usernameLabel).left().fillX().expandY().top();
		info.row();
	}
	
	public void setTitle(String title) {
		this.title = title;
		titleLabel.setText(title);
	}
	
	public void setUsername(String username) {
		// The raw name is wrapped in the localized USERNAME_FORMAT pattern rather than shown as
		// is.
		usernameLabel.setText(Localizer.getFormattedString("USERNAME_FORMAT", username));
	}
}
