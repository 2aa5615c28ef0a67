/*
 * Reads the package-private listener and type fields of its ArtifactShopItem.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Forwards button presses of an ArtifactShopItem to its purchase listener.
 *
 */
class ArtifactShopItemListener extends ChangeListener {

    final ArtifactShopItem item;

    ArtifactShopItemListener(ArtifactShopItem item) {
        this.item = item;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Pressing before setListener has been called does nothing.
        if (item.listener != null) {
            item.listener.onArtifactPurchase(item.artifactType);
        }
    }

}
