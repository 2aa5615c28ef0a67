/*
 * Click handler for the preparing-for-war banner. It pushes FindWarMatchScreen with the warEndTime
 * and kingdom id taken from the response captured at construction. setKingdom attaches it only
 * when warEndTime is -1.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

class WarStartListener extends ChangeListener {
    final KingdomViewPopup           kingdomView;
    final ListKingdomMembersResponse kingdom;

    WarStartListener(KingdomViewPopup view, ListKingdomMembersResponse response) {
        this.kingdomView = view;
        this.kingdom = response;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.kingdomView.game.pushScreen(new FindWarMatchScreen(this.kingdomView.game, this.kingdom.info.warEndTime.longValue(), this.kingdom.info.id.longValue()), true);
    }
}
