package com.prirevik.greedforglory.game.quest;

/**
 * Progress record for one mini quest held by an entity; the quest ID selects its stats, conditions
 * and reward.
 */
public interface QuestProgress {
    int getQuestId();
    void setQuestId(int questId);

    void setStartTime(long startTime);
    
    void setSource(String source);
    
    long getStartTime();

    void setCount(int count);
    /** Source entity, e.g. building type that this quest relates to */
    String getSource();

    /** Current accumulated progress on this quest */
    int getCount();

    /** Returns true if this quest has been forced to completion */
    boolean isCompleted();
}
