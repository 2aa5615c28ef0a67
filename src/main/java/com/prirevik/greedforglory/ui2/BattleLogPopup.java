/*
 * Shows a popup 0.9 of the stage width and the full stage height that lists battle log entries in
 * a recycling scroll pane. The constructor stores the game and the entry map before buildContent
 * runs, because the adapter and the sign-in check read them. Clicking a row's replay button
 * reaches the ReplayHandler created here, which every row shares through the listener field and
 * which calls the game and then closes this popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Map;

public class BattleLogPopup extends PopupWindow {

	public BattleLogPopup(FallbackSkin skin, MainGame game, Map<String, String> entries) {
		super(skin,  game.getStage().getWidth() * 0.9f, game.getStage().getHeight(), "achievements");
        this.game = game;
        this.entries = entries;
		buildContent();
	}

	private void buildContent() {
        //BUTTON STYLE
        TextButton.TextButtonStyle logoutStyle = new TextButton.TextButtonStyle(
		        skin.getDrawable("achievements/achievements_google_logout"),
		        skin.getDrawable("achievements/achievements_google_logout_down"),
		        null,
		        skin.getFont("pb-shadow-24")
        );

        logoutStyle.fontColor = skin.getColor("white");

        Table titleTable = new Table();
        
        // The message key is picked by the sign-in state at build time and is not refreshed
        // afterwards.
        statusLabel = new Label(Localizer.getGenericString(game.getSocialAccounts().isSignedIn() ? "GOOGLE_SIGN_IN_MORE" : "GOOGLE_SIGN_IN_INFO"), new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        statusLabel.setWrap(true);
        statusLabel.setAlignment(Align.center, Align.center);

        Label title = new Label(Localizer.getGenericString("RECOVER_WINDOW_TITLE"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));

        titleTable.add(title);
        titleTable.row();

        innerTable.add(titleTable).expandX().fillX();

        
        // Must be set before the adapter builds any row, since each new BattleLogItem takes
        // owner.listener in its constructor.
        listener = new ReplayHandler(this);
        
        scrollPane = new RecyclingScrollPane(
				new BattleLogListAdapter(this),
				skin.get("battlelog_window", ScrollPane.ScrollPaneStyle.class));
		contentArea.add(scrollPane).expand().fill().pad(
				UiUtils.scale(15),
				UiUtils.scale(15),
				UiUtils.scale(15),
				UiUtils.scale(15));
		// Forces a layout pass right away instead of waiting for the first draw.
		scrollPane.layout();
        

	}
	
	@Override
	public void close() {
		super.close();
	}

	private RecyclingScrollPane scrollPane;
	private Label statusLabel;
	ReplayListener listener;
	/**
	 * Keys become row titles and the value passed to onReplay, and values become usernames; the
	 * reference is stored as given, so changes to the map show on the next row update.
	 */
	Map<String, String> entries;
}
