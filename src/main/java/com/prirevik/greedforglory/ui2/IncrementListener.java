/*
 * Advances the research panel one page on a change event and redraws the page indicators.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class IncrementListener extends ChangeListener {
	final ResearchWindow panel;

	IncrementListener(ResearchWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Math.min caps the page at pageCount; for example, with 3 pages, page 2 becomes 3 and
		// page 3 stays 3.
		panel.currentPage = Math.min(panel.pageCount, panel.currentPage + 1);
		panel.updatePageIndicators();
	}
}
