/*
 * Builds the Facebook friends tab shown while no account is linked. It stacks a prompt, a connect
 * button wired to FacebookConnectClickListener, a notice, a note and an underline image in one
 * column. The back button is hidden after the base initialization. buildLayout adds this column to
 * the content stack made by the base layout.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui2.SkinDrawables;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class FacebookConnectScreen extends FriendsScreen {
	private Table contentTable;

	public FacebookConnectScreen(MainGame game) {
		super(game, "facebookConnect");
		// Marks the Facebook friends tab as selected through its ordinal in FriendsTab.
		this.selectedTab = FriendsTab.FACEBOOK_FRIENDS.ordinal();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		this.backButton.setVisible(false);
	}
	
	@Override
	protected void buildLayout() {
		super.buildLayout();
		// Padding order is top, left, bottom, right: 20 on three sides, none at the bottom.
		this.contentTable = new Table().pad(UiUtils.scale(20.0f), UiUtils.scale(20.0f), 0.0f, UiUtils.scale(20.0f));

		LabelStyle promptStyle = new LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown"));
		LabelStyle infoStyle = new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("info-dark-brown"));

		Button facebookButton = new Button(SkinDrawables.loadDrawable(this.skin, "friends_facebook"), SkinDrawables.loadDrawable(this.skin, "friends_facebook_down"));
		facebookButton.addListener(new FacebookConnectClickListener(this));

		this.contentTable.add(new Label(Localizer.getGenericString("CONNECT_UPSALE"), promptStyle));
		// Each negative top padding pulls a row up into the one above, so prompt, button, notice
		// and note overlap; changing these values shifts the whole column.
		this.contentTable.row().padTop(UiUtils.scale(-20.0f));
		this.contentTable.add(facebookButton);
		this.contentTable.row().padTop(UiUtils.scale(-90.0f));
		this.contentTable.add(new Label(Localizer.getGenericString("CONNECT_NOTICE"), infoStyle));
		this.contentTable.row().padTop(UiUtils.scale(-55.0f));
		this.contentTable.add(new Label(Localizer.getGenericString("CONNECT_NOTE"), promptStyle));
		this.contentTable.row().padTop(UiUtils.scale(-25.0f));
		this.contentTable.add(new Image(this.skin.getDrawable("friends/friends_underline")));

		this.contentStack.add(this.contentTable);
	}
}
