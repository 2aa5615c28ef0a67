package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;

/**
 * Entry keyed by the battle record's own id and timestamp.
 */
public abstract class AbstractPopupEntry extends BattleLogEntry2 {

    public AbstractPopupEntry(FallbackSkin assets, BattleRecord record, boolean defending, long viewTimestamp) {
        super(assets, record, defending, viewTimestamp);
    }

    @Override
    public long getRecordId() {
        return record.id;
    }

    @Override
    public long getTimeStamp() {
        return record.timestamp;
    }

}
