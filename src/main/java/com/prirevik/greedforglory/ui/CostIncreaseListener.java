/*
 * Raises the static minimum glory shared with KingdomEditScreen by 100 on each change event and
 * shows the formatted result in that screen's glory label.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CostIncreaseListener extends ChangeListener {
	final KingdomEditScreen screen;

	CostIncreaseListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		KingdomEditScreen.minGlory = KingdomEditScreen.minGlory + 100;
		// From 3000 the step gives 3100, which wraps back to 0.
		if (KingdomEditScreen.minGlory > 3000) {
			KingdomEditScreen.minGlory = 0;
		}
		this.screen.gloryLabel.setText(BaseScreen.numberFormat.format(KingdomEditScreen.minGlory));
	}
}
