/*
 * Adds nothing to LevelBarTable; its only constructor forwards the skin to the superclass.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The level bar of a unit card under the name the training rows use; it is LevelBarTable.
 */
public class CapacityBar extends LevelBarTable {

    public CapacityBar(Skin iconAtlas) {
        super(iconAtlas);
    }
}
