/*
 * Actions a battle log entry can report to its BattleLogListener.
 */
package com.prirevik.greedforglory.ui2;

public enum BattleLogAction {
    REPLAY,
    REVENGE,
    SPAR
}
