/*
 * Starts an attack from the visited village when the button changes, but only if the owner's unit
 * list is not empty. With an empty list it shows a persistent localized error for having no
 * available units instead.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class StartTroopsListener extends ChangeListener {
    StartTroopsListener(VisitVillageScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The error text is looked up by the current language code, so an empty list never reaches
        // attack from this button.
        if (this.owner.unitsInVillage.isEmpty()) {
            ErrorPopup.showPersistent(ErrorMessages.getMessage(
                    Localizer.getLanguageCode()
                    , ErrorCode.NO_AVAILABLE_UNITS), false);
        } else {
            this.owner.attack();
        }
    }

    final VisitVillageScreen owner;
}
