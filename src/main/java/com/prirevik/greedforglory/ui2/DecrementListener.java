/*
 * Steps the research panel back one page on a change event and redraws the page indicators.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class DecrementListener extends ChangeListener {
	final ResearchWindow panel;

	DecrementListener(ResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Pages are counted from 1, and Math.max stops at page 1; for example, 3 becomes 2 and 1
		// stays 1.
		panel.currentPage = Math.max(1, panel.currentPage - 1);
		panel.updatePageIndicators();
	}
}
