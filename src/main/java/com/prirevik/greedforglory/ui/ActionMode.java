/*
 * Gameplay modes, each flagged as attacking or not: ATTACK and SINGLE_PLAYER_ATTACK are attacking,
 * BUILD and VISIT are not.
 */
package com.prirevik.greedforglory.ui;

public enum ActionMode {
    BUILD(false),
    ATTACK(true),
    SINGLE_PLAYER_ATTACK(true),
    VISIT(false);

    private final boolean attacking;

    ActionMode(boolean attacking) {
        this.attacking = attacking;
    }

    public boolean getAttacking() {
        return this.attacking;
    }
}
