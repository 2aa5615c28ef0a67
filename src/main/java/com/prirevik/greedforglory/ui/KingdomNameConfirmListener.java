/*
 * Submits the kingdom edit screen. It checks the name length and builds a flag from the chosen
 * flag index. When editing, it sends an EditKingdom and opens the player's kingdom view. When
 * creating, it calls LeagueRewards.grantCreateKingdomGold, sends a CreateKingdom and navigates
 * back. Values come from the screen's labels and the static minGlory and policy.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.message.CreateKingdom;
import com.prirevik.greedforglory.message.EditKingdom;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.terrain.Localizer;

class KingdomNameConfirmListener extends ChangeListener {
	final KingdomEditScreen screen;

	KingdomNameConfirmListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		// Names of 3 to 20 characters pass; a shorter name, such as the one-space name from
		// KingdomNameCallback, shows a persistent error and sends nothing.
		if (this.screen.nameLabel.getText().length() < 3 || this.screen.nameLabel.getText().length() > 20) {
			ErrorPopup.showPersistent(Localizer.getGenericString("ERROR_KINGDOM_NAME_LENGTH"), false);
			return;
		}
		KingdomFlag kingdomFlag = new KingdomFlag();
		// The flag is named by its index as a decimal string, e.g. index 7 becomes "7".
		kingdomFlag.name = Integer.toString(this.screen.flagIndex);
		if (this.screen.isEdit) {
			// Only description, flag, minimum glory and policy are set on the edit message; the
			// name label is not read here.
			EditKingdom editKingdom = new EditKingdom();
			editKingdom.description = this.screen.descriptionLabel.getText().toString();
			editKingdom.flag = kingdomFlag;
			editKingdom.minGlory = this.screen.minGlory;
			editKingdom.policy = this.screen.policy;
			this.screen.game.getNetwork().send(editKingdom);
			this.screen.game.pushScreen(new KingdomViewPopup(this.screen.game, this.screen.game.getCityState().getKingdomID()), true);
			return;
		}
		try {
			// If this throws ClientErrorException, the error is dispatched at once on the EventBus
			// and no CreateKingdom is sent.
			LeagueRewards.grantCreateKingdomGold(this.screen.game.getCityState());
		} catch (ClientErrorException e) {
			EventBus.dispatchNow(new ValueEvent(e));
			return;
		}
		CreateKingdom createKingdom = new CreateKingdom();
		createKingdom.description = this.screen.descriptionLabel.getText().toString();
		createKingdom.name = this.screen.nameLabel.getText().toString();
		createKingdom.flag = kingdomFlag;
		createKingdom.minGlory = this.screen.minGlory;
		createKingdom.newMemberPolicy = this.screen.policy;
		ActionQueue.flushPendingActions();
		this.screen.game.getNetwork().send(createKingdom);
		this.screen.game.handleBackNavigation();
	}
}
