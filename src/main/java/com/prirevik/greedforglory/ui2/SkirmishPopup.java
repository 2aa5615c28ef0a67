/*
 * A ChoicePopup for sparring during construction whose buttons show the live diamond cost to skip
 * and the time left to wait.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.terrain.Localizer;

class SkirmishPopup extends ChoicePopup {
	final BattleLogWindow window;

	SkirmishPopup(BattleLogWindow window, MainGame game, CharSequence title, Skin skin, String backgroundStyle, 
			CharSequence infoText, CharSequence confirmText, CharSequence cancelText,
			String confirmButtonStyle, String cancelButtonStyle) {
		
		super(game, title, skin, backgroundStyle, infoText, confirmText, cancelText, confirmButtonStyle, cancelButtonStyle);
		
		this.window = window;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Both values are read again every frame, so the countdown and the skip price follow the
		// construction timer while the popup is open.
		long remaining = ConstructionTimer.getRemainingTime(this.game.getCityState());
		int diamonds = ConstructionTimer.getDiamondSpeedUpCost(this.game.getCityState());

		this.confirmButton.setText(Localizer.getFormattedString("SKIRMISH_SKIP_INFO", Integer.valueOf(diamonds)));
		this.cancelButton.setText(Localizer.getFormattedString("SKIRMISH_WAIT_INFO", Localizer.formatDuration(remaining, 3)));
	}

}
