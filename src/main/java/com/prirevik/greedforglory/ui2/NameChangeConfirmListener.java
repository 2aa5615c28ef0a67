/*
 * Answers the name-change confirmation. On yes it checks the length, sends the new name, stores it
 * locally, charges the diamond cost and closes the name popup. The confirm dialog closes in every
 * case that returns normally.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.game.actions.NameBonus;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.SetPlayerName;
import com.prirevik.greedforglory.terrain.Localizer;

class NameChangeConfirmListener implements ChoiceListener {

	final NameChangeListener owner;
	final ConfirmPopup dialog;

	NameChangeConfirmListener(NameChangeListener owner, ConfirmPopup dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onChoice(boolean takeAction) {
		if (takeAction) {
			// A name shorter than NameBonus.baseLimit closes only the confirm dialog and leaves
			// the name popup open for another try.
			if (owner.popup.nameField.getText().length() < NameBonus.baseLimit) {
				ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NAME_TOO_SHORT), false);
				dialog.hide();
				return;
			}
			try {
				SetPlayerName message = new SetPlayerName();
				message.name = owner.popup.nameField.getText().trim();
				owner.popup.game.getNetwork().sendMessage(message);
				// The order is send, store locally, then spend, so a spending error arrives after
				// the new name is already sent and set.
				owner.popup.game.getCityState().setName(message.name);
				if (owner.diamondCost > 0) {
					ResourceUtil.spendResource(owner.popup.game.getCityState(), ResourceType.DIAMONDS, owner.diamondCost, "name change");
				}
			} catch (RuntimeException re) {
				// Runtime errors propagate, so neither popup is hidden.
				throw re;
			} catch (Exception sneaky) {
				// ResourceUtil throws its ClientErrorException through @SneakyThrows, so javac does not see it.
				ClientErrorException cee = (ClientErrorException) sneaky;
				EventBus.dispatchNow(new ValueEvent(cee));
			}
			owner.popup.hide();
		}
		dialog.hide();
	}

}
