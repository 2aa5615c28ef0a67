package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;

/**
 * Entry of the player's own attack: its popup (BattleLogClickListener) is about the defender,
 * keyed by the defender's user and kingdom ids.
 */
public abstract class AbstractPopupEntry extends AbstractBattleLogEntry {

    public AbstractPopupEntry(FallbackSkin assets, BattleRecord record, boolean defending, long viewTimestamp) {
        super(assets, record, defending, viewTimestamp);
    }

    @Override
    public long getRecordId() {
        return record.defenderId;
    }

    @Override
    public long getTimeStamp() {
        return record.defenderGuildId;
    }

}
