/*
 * Handles a press on a building card. If the card is unlocked, it forwards the building type to
 * the card's item listener when one is set. If the card is locked but still meets its requirement,
 * it shows a persistent building-limit error. Otherwise it shows a persistent error asking for a
 * town center upgrade.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.terrain.Localizer;

class BuildButtonChangeListener extends ChangeListener {
    final BuildingCard owner;

    BuildButtonChangeListener(BuildingCard owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (!owner.locked) {
            // The listener is optional; without it, pressing an unlocked card does nothing.
            if (owner.listener != null) {
                owner.listener.onItemSelected(owner.buildingType);
            }
        } else if (owner.meetsRequirement) {
            ErrorPopup.showPersistent(Localizer.getFormattedString("BUILDING_LIMIT_REACHED", new Object[]{Localizer.getBuildingName(owner.buildingType)}), false);
        } else {
            ErrorPopup.showPersistent(Localizer.getFormattedString("UPGRADE_TOWN_CENTER_TO_BUILD", new Object[]{Localizer.getBuildingName(owner.buildingType)}), false);
        }
    }
}
