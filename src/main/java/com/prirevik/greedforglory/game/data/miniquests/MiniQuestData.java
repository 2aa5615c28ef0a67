/*
 * Mutable record for one mini quest. MiniQuestStatsLoader creates it on the first cell seen for a
 * quest ID, then fills it one column at a time.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.message.QuestCategory;
import com.prirevik.greedforglory.message.ResourceType;

import java.util.ArrayList;
import java.util.List;

class MiniQuestData {
    public String template;
    public QuestCategory type;
    public String socialTag;
    public int priority;
    public int weight;
    public ResourceType rewardType;
    public int rewardQty;
    public int prevQuest;
    public int value;
    public String extra;
    public List<String> unlockReqs;
    public List<String> completeReqs;
    /**
     * Parallel to completeReqs: entry i is true when requirement i was written with a leading
     * underscore.
     */
    public List<Boolean> completeReqFlags;
    public MiniQuestParameterSet parameterSet;

    /**
     * These defaults hold for any column a row never sets. The loader's own fallbacks differ: GOLD
     * for an unknown reward type, and 0 for an unparseable previous quest.
     */
    public MiniQuestData() {
        super();
        this.template = "DEFAULT";
        this.type = QuestCategory.NONE;
        this.socialTag = null;
        this.rewardType = ResourceType.DIAMONDS;
        this.prevQuest = -1;
        this.unlockReqs = new ArrayList<String>();
        this.completeReqs = new ArrayList<String>();
        this.completeReqFlags = new ArrayList<Boolean>();
    }
}
