/*
 * Keeps an ordered list of destroyed buildings with no repeated object.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.utils.Array;

/** The destroyed buildings a battle keeps standing as rubble. */
public class RubbleLayer {
    private final Array<Building> rubble = new Array<Building>();

    public void addRubble(Building building) {
        // contains with true compares by identity, so the same object is never added twice, while
        // two equal but distinct buildings are both kept.
        if (!this.rubble.contains(building, true)) {
            this.rubble.add(building);
        }
    }

    /**
     * Returns the live list, so callers see later additions and clears.
     */
    public Array<Building> getRubble() {
        return this.rubble;
    }

    public void clear() {
        this.rubble.clear();
    }
}
