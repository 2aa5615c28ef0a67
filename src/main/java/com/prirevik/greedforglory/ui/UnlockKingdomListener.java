/*
 * Handles the unlock button. It looks for the castle in the main screen's battle world and, if one
 * is found, navigates back, selects the castle, opens its building actions and focuses the view on
 * it. When there is no castle, a click does nothing.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState2;

class UnlockKingdomListener extends ChangeListener {
	final UnlockKingdomScreen owner;

	UnlockKingdomListener(UnlockKingdomScreen owner) {
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent e, Actor a) {
		// Click the castle
		GameplayScreen main = owner.game.getMainScreen();
		PlayerState2 castle = LeagueRewards.findCastle(main.getBattle());
		if (castle != null) {
			owner.game.handleBackNavigation();
			// The castle is treated as a Building for selection, the actions panel and focusing.
			main.getBattle().setSelected((MapEntity) (Building) castle);
			main.showBuildingActions((Building) castle);
			main.focusOnBuilding((Building) castle);
		}
	}
}
