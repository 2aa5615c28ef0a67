/*
 * Callback that receives which entry action fired and the battle record it concerns.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BattleRecord;

public interface BattleLogListener {
    void onAction( BattleLogAction action, BattleRecord record );
}
