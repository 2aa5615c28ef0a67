/*
 * A tabbed kingdom screen that offers four tabs, with the first selected. Under them it shows an
 * unlock prompt: an icon, two localized lines and an image button. The button's
 * UnlockKingdomListener takes the player to their castle. The back action delegates to the game's
 * back navigation and consumes the press.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class UnlockKingdomScreen extends TabbedKingdomScreen {

	private Screen returnScreen;
	
	public UnlockKingdomScreen(MainGame glory) {
		this(glory, null);
	}
	
	public UnlockKingdomScreen(MainGame glory, Screen returnScreen) {
		super(glory, "unlockKingdom");
		this.returnScreen = returnScreen;
		// The tab order sets the indices, so selectedTab 0 opens JOIN_KINGDOM.
		tabs = new MenuAction[] { MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS };
		selectedTab = 0;
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}
	
	@Override
	protected void buildLayout() {
		super.buildLayout();

		// The padding order is top, left, bottom, right: 10 dp on top, 20 dp on each side and none
		// at the bottom.
		Table root = new Table().pad(UiUtils.dpToPixels(10), UiUtils.dpToPixels(20), UiUtils.dpToPixels(0), UiUtils.dpToPixels(20));
		// contentStack comes from super.buildLayout, so that call must come first.
		contentStack.add(root);
		
		LabelStyle mainStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
		LabelStyle subStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
		LabelStyle upgradeStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));

		// Layout our components
		root.add(new Image(skin.getDrawable("chat/icon_unlock_kingdoms"))).expandX();
		root.row();
		root.add(new Label(Localizer.getGenericString("UNLOCK_KINGDOM_MAIN"), mainStyle)).padTop(UiUtils.dpToPixels(10));
		root.row();
		root.add(new Label(Localizer.getGenericString("UNLOCK_KINGDOM_SUB"), subStyle)).padTop(UiUtils.dpToPixels(10));
		root.row();
		
		// Button to unlock the kingdom
		Stack stack = new Stack();
		Table buttonTable = new Table();
		
		// Stack the label on top of the button; the button only draws the background images
		Button b = new Button(
				skin.getDrawable("chat/button_unlock_kingdom"),
				skin.getDrawable("chat/button_unlock_kingdom_down"), 
				null);
		b.addListener(new UnlockKingdomListener(this));
		stack.add(b);
		// The label table is added after the button, so it is drawn over the button's images.
		stack.add(buttonTable);
		
		Label unlockKingLabel = new Label(Localizer.getGenericString("UNLOCK_KINGDOMS"), upgradeStyle);
		unlockKingLabel.setAlignment(Align.center);
		// Within the button area, the label sits at the right with 30 dp of space before the edge.
		buttonTable.add(unlockKingLabel).expand().right().padRight(UiUtils.dpToPixels(30));
		// Without this, touches on the label would hit the label table on top and never reach the
		// button, so its listener would not fire.
		buttonTable.setTouchable(Touchable.disabled);
		
		root.add(stack).expandY().padBottom(UiUtils.dpToPixels(20));
	}
	
	@Override
	public boolean onBackPressed() {
		game.handleBackNavigation();
		// Returning true marks the back press as handled.
		return true;
	}
}
