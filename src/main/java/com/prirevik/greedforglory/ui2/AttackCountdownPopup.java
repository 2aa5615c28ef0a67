/*
 * Shows a popup that counts down to a fixed end time and offers a restart button. The constructor
 * puts the title in contentTable and stacks the info text, a second message line, the timer label
 * and the button in bodyTable. draw recomputes the remaining time from ServerClock on every frame
 * before drawing, so the timer label updates without any scheduled task. Pressing restart runs
 * RestartClickListener, which hides this popup and calls restartGame on the application listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Pop up village restart popup
 */
public class AttackCountdownPopup extends PromptDialog {
	private Label timerLabel;
	/**
	 * Absolute end time on the server clock, in milliseconds.
	 */
	private long endTime;
	private long remainingTime;

	public AttackCountdownPopup(MainGame mainGame, CharSequence text,
			Skin skin, String popupStyle, long endTime) {
		super(mainGame, text, skin, popupStyle);
		
		this.endTime = endTime;
		// Remaining milliseconds are endTime minus the server time derived from the local clock.
		// For example, if endTime is 90,000 ms past that server time, remainingTime is 90000. The
		// value goes negative once endTime has passed.
		remainingTime = endTime - ServerClock.getServerTime(System.currentTimeMillis());  
		contentTable.add(new Label(text, skin, "popup-title"));
		
		// Create buttons
		TextButton restartBtn = new TextButton(Localizer.getGenericString("RESTART_BUTTON"), skin, "red_button");
		restartBtn.addListener(new RestartClickListener(this));

		// Add the info label
		Label rewardLabel = new Label(Localizer.getGenericString("UNDER_ATTACK_MORE_INFO"), new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
		rewardLabel.setWrap(true);
		rewardLabel.setAlignment(Align.center, Align.center);

		// Create the label for the countdown timer
		timerLabel = new Label(
				Localizer.formatDurationShort(remainingTime),
				new Label.LabelStyle(skin
						.getFont("pb-shadow-30"), skin
						.getColor("white")));
		// Wrapping only breaks lines when the label has a fixed width, so the info label gets 80%
		// of the popup's preferred width.
		bodyTable.add(rewardLabel).width(this.getPrefWidth() * 0.8f)
				.padTop(UiUtils.scale(10));
		bodyTable.row();
		bodyTable.add(new Label(Localizer
				.getGenericString("ATTACK_IN_PROGRESS_TEXT"), new Label.LabelStyle(
				skin.getFont("pb-shadow-30"),
				skin.getColor("popup-yellow")))
		);
		bodyTable.row();
		bodyTable.add(timerLabel);
		bodyTable.row();
		bodyTable.add(restartBtn).padTop(UiUtils.scale(7));
		
		// With the close button hidden, restart is the only button this popup adds.
		this.closeButton.setVisible(false);
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// Recomputed every frame, so the label follows the clock for as long as the popup is
		// drawn.
		remainingTime = endTime - ServerClock.getServerTime(System.currentTimeMillis());  
		timerLabel.setText(Localizer.formatDurationShort(remainingTime));
		super.draw(batch,parentAlpha);
	}
	
}
