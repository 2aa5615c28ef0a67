/*
 * Quest progress stored in one MiniQuestData record, with each accessor reading or writing a
 * single field of it, so that record holds the whole quest state.
 */
package com.prirevik.greedforglory.game.quest;

import com.prirevik.greedforglory.message.MiniQuestData;

public class QuestProgressImpl implements QuestProgress {
    /**
     * Created with the object and never replaced, so every setter changes this same record.
     */
    private final MiniQuestData data = new MiniQuestData();

    @Override
    public int getQuestId() {
        return data.questId;
    }

    @Override
    public void setQuestId(int questId) {
        data.questId = questId;
    }

    @Override
    public long getStartTime() {
        return data.startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        data.startTime = startTime;
    }
    
    @Override
    public String getSource() {
        return data.parameter;
    }

    @Override
    public void setSource(String source) {
        data.parameter = source;
    }

    @Override
    public int getCount() {
        return data.progress;
    }

    @Override
    public void setCount(int count) {
        data.progress = count;
    }

    @Override
    public boolean isCompleted() {
        // Completed means the force-claimable flag, which setCompleted sets directly rather than
        // progress reaching a target.
        return data.forceClaimable;
    }

    public void setCompleted(boolean completed) {
        data.forceClaimable = completed;
    }
}
