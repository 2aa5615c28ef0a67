package com.prirevik.greedforglory.ui2;

/**
 * Display states of one perk slot; the lock states dim the panel and disable both buttons.
 */
enum PerkState {
    /**
     * Kingdom hasn't been built
     */
    NO_KINGDOM,
    /**
     * Kingdom is built, but not powered up at all
     */
    KINGDOM_LOCKED,
    /**
     * Kingdom is built, but not powered up to level of this
     * kingdom
     */
    HIGHER_KINGDOM_LOCKED,
    /**
     * Monolith isn't upgraded far enough to choose a perk at this level
     */
    MONOLITH_LOCKED,
    /**
     * Town hall isn't upgraded far enough to choose a perk at this level
     */
    TOWN_HALL_LOCKED,
    /**
     * No perk has been chosen yet
     */
    UNCHOSEN,
    /**
     * Perk one is chosen
     */
    PERK_CHOSEN_1,
    /**
     * Perk two is chosen
     */
    PERK_CHOSEN_2,
    /**
     * Switching to perk one, waiting for the cooldown
     */
    PERK_SWITCHING_1,
    /**
     * Switching to perk two, waiting for the cooldown
     */
    PERK_SWITCHING_2,

}
