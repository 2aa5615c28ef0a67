/*
 * Lowers the static minimum glory shared with KingdomEditScreen by 100 on each change event and
 * shows the formatted result in that screen's glory label.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CostDecreaseListener extends ChangeListener {
	final KingdomEditScreen screen;

	CostDecreaseListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		KingdomEditScreen.minGlory = KingdomEditScreen.minGlory - 100;
		// From 0 the step gives -100, which wraps to the 3000 top.
		if (KingdomEditScreen.minGlory < 0) {
			KingdomEditScreen.minGlory = 3000;
		}
		this.screen.gloryLabel.setText(BaseScreen.numberFormat.format(KingdomEditScreen.minGlory));
	}
}
