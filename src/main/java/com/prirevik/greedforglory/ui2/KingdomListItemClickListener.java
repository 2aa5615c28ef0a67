package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Helper class. Friendly toward {@link KingdomListItem} so it can forward click events */
class KingdomListItemClickListener extends ClickListener {

    KingdomListItemClickListener(KingdomListItem listItem) {
        this.owner = listItem;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(this.owner.listener != null)
            this.owner.listener.onValueChanged(this.owner, this.owner.highlighted);
    }

    final KingdomListItem owner;
}
