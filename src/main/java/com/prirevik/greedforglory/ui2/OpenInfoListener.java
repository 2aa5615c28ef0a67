/*
 * Click handler for the info button that QuestTierRow shows on a reached but still locked tier; it
 * opens a MissedEventDialog on the running MainGame, fetched from the libGDX application listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;

class OpenInfoListener extends ChangeListener {
	final QuestTierRow	row;
	final FallbackSkin	skin;

	OpenInfoListener(QuestTierRow row, FallbackSkin skin) {
		this.row = row;
		this.skin = skin;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		MissedEventDialog pop = new MissedEventDialog(skin);
		pop.show((MainGame)Gdx.app.getApplicationListener());
	}
}
