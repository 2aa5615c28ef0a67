/*
 * Loads MiniQuestStats.tab into MiniQuestStats.statsById, keyed by the row ID parsed as an int.
 * Each saveStat call handles one cell: it finds or creates the MiniQuestData for that row, then
 * parses the text according to the column. onStart replaces the map, and saveStat relies on it
 * existing. Bad numbers and unknown enum names fall back to defaults instead of stopping the load.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.message.QuestCategory;
import com.prirevik.greedforglory.message.ResourceType;

import java.util.HashMap;

final class MiniQuestStatsLoader extends GeneralStats<String, MiniQuestField> {
    MiniQuestStatsLoader() {
        loadStats("MiniQuestStats.tab", String.class, MiniQuestField.class);
    }

    @Override
    protected void saveStat(String id, MiniQuestField field, String value) {
        // Rows whose ID is not a non-negative integer are skipped. "12" loads as quest 12, while
        // "abc" parses to -1 and "-5" stays negative, so both are logged and ignored.
        int numericId = ParseUtil.parseIntOr(id, -1);
        if (numericId < 0) {
            log.warn("Invalid quest ID" + id + " ignored!");
            return;
        }
        MiniQuestData data = MiniQuestStats.statsById.get(numericId);
        if (data == null) {
            MiniQuestStats.statsById.put(numericId, data = new MiniQuestData());
        }
        switch (field) {
            case TEMPLATE:
                data.template = value;
                // The template text also decides socialTag.
                applySocialTag(data, value);
                break;
            case TYPE:
                data.type = EnumLookup.lookup(QuestCategory.class, value, QuestCategory.NONE);
                break;
            case PRIORITY:
                data.priority = ParseUtil.parseLocalizedIntOr(value, 0);
                break;
            case WEIGHT:
                data.weight = ParseUtil.parseLocalizedIntOr(value, 0);
                break;
            case REWARD_TYPE:
                data.rewardType = EnumLookup.lookup(ResourceType.class, value, ResourceType.GOLD);
                break;
            case REWARD_QTY:
                data.rewardQty = ParseUtil.parseLocalizedIntOr(value, 0);
                break;
            case PREV_QUEST:
                // An unparseable cell gives 0 here, not the constructor's -1.
                data.prevQuest = ParseUtil.parseLocalizedIntOr(value, 0);
                break;
            case COMPLETE_REQS:
                // Pieces are appended, so a later cell for the same quest adds to the earlier
                // entries. Example: "A, _B,," yields completeReqs [A, B] and completeReqFlags
                // [false, true]; blank pieces add nothing to either list, so both stay the same
                // length.
                String[] split = value.split(",");
                for (int n = 0; n < split.length; ++n) {
                    String condName = split[n].trim();
                    if (!condName.isEmpty()) {
                        // A leading underscore sets the requirement's flag
                        if (condName.startsWith("_")) {
                            data.completeReqs.add(condName.substring(1));
                            data.completeReqFlags.add(true);
                        }
                        else {
                            data.completeReqs.add(condName);
                            data.completeReqFlags.add(false);
                        }
                    }
                }
                break;
            case UNLOCK_REQS:
                // Same splitting as above but with no flags: " x, ,y" gives unlockReqs [x, y].
                split = value.split(",");
                for (int n = 0; n < split.length; ++n) {
                    final String condName = split[n].trim();
                    if (!condName.isEmpty()) {
                        data.unlockReqs.add(condName.trim());
                    }
                }
                break;
            case VALUE:
                // Unlike the other integer columns, VALUE uses parseIntOr instead of
                // parseLocalizedIntOr.
                data.value = ParseUtil.parseIntOr(value, 0);
                break;
            case EXTRA:
                data.extra = value;
                break;
            case PARAMETER_SET:
                data.parameterSet = EnumLookup.lookup(MiniQuestParameterSet.class, value, MiniQuestParameterSet.NONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the three exact template names below set a tag. Any other template leaves socialTag as
     * it was, which is null unless an earlier TEMPLATE cell set it.
     */
    private void applySocialTag(MiniQuestData data, String value) {
        if (value.equals("REVIEW")) {
            data.socialTag = "review";
        }
        else if (value.equals("FB_LIKE")) {
            data.socialTag = "fb_like";
        }
        else if (value.equals("FB_CONNECT")) {
            data.socialTag = "fb_connect";
        }
    }

    @Override
    protected void onStart(int rowCount, int columnCount) {
        // Replacing the map drops the quests from any earlier load.
        MiniQuestStats.statsById = new HashMap<Integer, MiniQuestData>();
    }
}
