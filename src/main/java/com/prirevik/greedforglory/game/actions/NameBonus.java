/*
 * Gives 200 to a player whose name is non-null and non-empty, and 0 otherwise.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;

public class NameBonus {
    public static int baseLimit = 3;

    public static int getNameBonus(final Entity player) {
        return (player.getName() != null && player.getName().length() > 0) ? 200 : 0;
    }
}
