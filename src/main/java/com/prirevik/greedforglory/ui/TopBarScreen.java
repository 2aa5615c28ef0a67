package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.DrawableFactory;

/**
 * Base class for all screens that use top bar with back button to reduce code
 * duplication.
 */
public class TopBarScreen extends BaseScreen {
	/** The background content area that we'll put all of our UI on. */
	protected Stack contentStack;
	/** Background of the Kingdom UI. */
	protected Stack kingdomStack;
	protected Button backButton, closeButton, infoButton;
	protected Label titleLabel;
	protected Table contentTable, titleBar;
	protected Image woodbarImage;
	protected Stack barStack;

	/** Construct the screen wrapper and standard window properties. */
	public TopBarScreen(MainGame game, String screenName) {
		super(game, screenName);
	}

	@Override
	public void initialize() {
		// delegate the responsibility to the superclass.
		super.initialize();
		// this will be the parent container for all of our elements.
		contentStack = new Stack();
		contentStack.setFillParent(true);
		this.rootGroup.addActor(contentStack);
		this.backButton = new Button(
				this.skin.getDrawable("common/button_back"),
				this.skin.getDrawable("common/button_back_down"));
		// the actor used to close this screen.
		this.closeButton = new Button(
				this.skin.getDrawable("common/button_close"),
				this.skin.getDrawable("common/button_close_down"));
		// Listeners.
		this.backButton.addListener(new TopBarBackListener(this));
		this.closeButton.addListener(new TopBarCloseListener(this));
		
		this.buildLayout();
	}
	
	protected void buildLayout() {
		// the drawable for our window.
		Drawable window = DrawableFactory.loadDrawable(skin, "build_woodbar");
		// get the woodbar...
		this.woodbarImage = new Image(window, Scaling.stretch);
		// add background to stack.
		this.barStack = new Stack();
		// add woodbar to screen.
		Table woodbar = new Table();
		// The woodbar sets the bar height; the content below is padded by the same height.
		woodbar.add(this.woodbarImage).expand().fillX().top();
		this.barStack.add(woodbar);
		Table contentHolder = new Table();
		// The bar cell takes the woodbar's height so the buttons stacked over it line up with the
		// image.
		contentHolder.add(this.barStack).expand().fillX().top()
				.height(this.woodbarImage.getHeight());
		contentStack.add(contentHolder);
		// info button toward right side
		this.infoButton = new Button(this.skin.getDrawable("build/button_info"),
				this.skin.getDrawable("build/button_info_down"));
		this.infoButton.addListener(new TopBarInfoListener(this));
		// title label
		this.titleLabel = new Label("", new Label.LabelStyle(
				skin.getFont("pb-shadow-34"), ColorPalette.getColor("white")));
		// add title and info button to title bar
		this.titleBar = new Table();
		this.titleBar.add(this.titleLabel);
		this.titleBar.add(this.infoButton).padRight(UiUtils.dp(16));
		// get the top bar, add to title bar
		Table topBar = new Table();
		this.barStack.add(topBar);
		topBar.add(this.backButton).top().left().padLeft(UiUtils.dp(7))
				.padRight(UiUtils.dp(7));
		// The title takes all space between the back and close buttons.
		topBar.add(this.titleBar).expand().fill();
		topBar.add(this.closeButton).top().right().padRight(UiUtils.dp(7));
		// add all these things to the content table at this point.
		Table background = new Table().padTop(this.woodbarImage.getHeight());
		this.kingdomStack = new Stack();
		this.kingdomStack.add(new Image(
				DrawableFactory.loadDrawable(this.skin, "kingdom_bg")));
		background.add(this.kingdomStack).fill().expand();
		this.contentTable = new Table();
		this.contentTable.padTop(UiUtils.dp(8))
				.padLeft(UiUtils.dp(8))
				.padRight(UiUtils.dp(8))
				.padBottom(UiUtils.dp(5));
		this.kingdomStack.add(this.contentTable);
		// finally add background...
		this.contentStack.add(background);
		// Hook for subclasses, called once every layout field is set.
		this.onLayoutBuilt();
	}
	
	protected void onLayoutBuilt() {}
	
	@Override
	public void resize(int width, int height) {
	}
	
	@Override
	public void show() {
	}
	
	@Override
	public void hide() {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public boolean onBackPressed() {
		// Back pops this screen, while the close button uses handleBackNavigation().
		this.game.popScreen();
		return true;
	}
	
}
