/*
 * Names the stat tab that KingdomView.getSelectedTab derives from its checked button.
 */
package com.prirevik.greedforglory.ui2;

public enum KingdomStatTab {
    REGULAR,
    PRIZES,
    WAR,
    RUNES,
    QUEST_POINTS;
}
