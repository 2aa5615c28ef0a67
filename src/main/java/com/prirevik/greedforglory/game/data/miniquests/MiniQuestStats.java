/*
 * Holds the loaded mini-quest tables and answers lookups on them: quest data by id, requirements
 * by name, and Condition objects built from requirements on demand and cached by name. Each per-id
 * getter returns a fixed fallback for an unknown id; for getIconName that fallback is null. The
 * three maps are read directly, so they must be filled before any lookup runs.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.greedforglory.message.QuestCategory;
import com.prirevik.greedforglory.message.ResourceType;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class MiniQuestStats {

    public static GeneralStats<String, MiniQuestField> valueStats = new MiniQuestStatsLoader();
    public static GeneralStats<String, MiniQuestRequirementField> extraStats = new MiniQuestReqStatsLoader();
    static Map<Integer, MiniQuestData> statsById;
    static Map<String, MiniQuestRequirement> statsByName;
    /**
     * Built conditions, keyed by the requirement name with its leading underscores removed; only
     * successful builds are stored.
     */
    static Map<String, Condition> conditionCache;

    public static MiniQuestRequirement getEntry(String name) {
        return statsByName.get(name);
    }

    public static Condition getCondition(String name) {
        // Leading underscores are ignored when looking up a requirement
        String truncatedName = name.replaceFirst("^_+", "");
        Condition result = conditionCache.get(truncatedName);
        // An unknown name is never cached, so each later call repeats the table lookup and again
        // returns null.
        if (result == null) {
            MiniQuestRequirement stat = statsByName.get(truncatedName);
            if (stat != null) {
                result = createCondition(stat);
                conditionCache.put(truncatedName, result);
            }
        }

        return result;
    }

    /**
     * Maps the requirement's property to a Condition class. It passes the operation, then the
     * value string as the comparison target, then the extra string as the type name or value kind.
     * Unlisted properties give null, which getCondition then leaves uncached.
     */
    private static Condition createCondition(MiniQuestRequirement stats) {

        Comparison nameComparison = stats.operation;
        String summonerValue = stats.value;
        String names = stats.extra;

        Condition condition = null;
        switch (stats.property) {
            case ALWAYS:
                condition = new ConstantCondition(true);
                break;
            case NEVER:
                condition = new ConstantCondition(false);
                break;
            case SIMPLE_PROGRESS:
                condition = new SimpleProgressCondition(nameComparison, summonerValue, names);
                break;
            case BUILDING_LEVEL:
                condition = new BuildingLevelCondition(nameComparison, summonerValue, names);
                break;
            case BUILDING_COUNT:
                condition = new BuildingCountCondition(nameComparison, summonerValue, names);
                break;
            case UNIT_LEVEL:
                condition = new UnitLevelCondition(nameComparison, summonerValue, names);
                break;
            case USER_COUNT:
                condition = new UserCountCondition(nameComparison, summonerValue, names);
                break;
            case QUEST_COMPLETION_COUNT:
                condition = new QuestCompletionCondition(nameComparison, summonerValue, names);
                break;
            case IN_KINGDOM:
                condition = new InKingdomCondition(nameComparison, summonerValue, names);
                break;
            case RUNES_AVAILABLE:
                condition = new RunesAvailableCondition(nameComparison, summonerValue, names);
                break;
            case ACHIEVEMENT:
                condition = new AchievementCondition(nameComparison, summonerValue, names);
                break;
            default:
                break;
        }
        return condition;
    }

    public static Collection<Integer> getIds() {
        return statsById.keySet();
    }

    public static QuestCategory getType(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? QuestCategory.NONE : stats.type;
    }

    public static boolean hasQuest(int id) {
        return statsById.containsKey(id);
    }

    public static int getPriority(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? 0 : stats.priority;
    }

    /**
     * This target is the quest's weight field, separate from the value field that getTimeLimit
     * returns for ComparisonCondition targets.
     */
    public static int getTarget(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? 0 : stats.weight;
    }

    public static String getGroup(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? "DEFAULT" : stats.template;
    }

    public static String getIconName(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? null : stats.socialTag;
    }

    public static ResourceType getRewardType(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? ResourceType.GOLD : stats.rewardType;
    }

    public static int getRewardAmount(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? 0 : stats.rewardQty;
    }

    public static int getPreviousId(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? 0 : stats.prevQuest;
    }

    /**
     * Names come from the unlock requirement list and values from the completion requirement list.
     * An unknown id gives an empty immutable list.
     */
    public static Collection<String> getParamNames(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats != null ? stats.unlockReqs : Collections.<String>emptyList();
    }

    public static Collection<String> getParamValues(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats != null ? stats.completeReqs : Collections.<String>emptyList();
    }

    /**
     * Returns the quest's value field, or 0 for an unknown id; ComparisonCondition uses it as the
     * target for any kind other than NONE.
     */
    public static int getTimeLimit(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? 0 : stats.value;
    }

    public static String getText(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? "" : stats.extra;
    }

    public static MiniQuestParameterSet getTextType(int id) {
        MiniQuestData stats = statsById.get(id);
        return stats == null ? MiniQuestParameterSet.NONE : stats.parameterSet;
    }

    /**
     * True only when the named requirement exists and has the SIMPLE_PROGRESS property. The name
     * is used as given, without the underscore stripping that getCondition applies.
     */
    public static boolean isSimpleProgress(String extra) {

        MiniQuestRequirement stats = statsByName.get(extra);
        return stats == null ? false : stats.property == MiniQuestRequirementProperty.SIMPLE_PROGRESS;
    }

    /**
     * An unknown id or an empty flag list counts as all required; a single null or false flag
     * makes the result false.
     */
    public static boolean isAllRequired(int id) {
        MiniQuestData stats = statsById.get(id);
        if (stats != null) {
            for (Boolean bool : stats.completeReqFlags) {
                if (bool == null || !bool) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the constraint's position among the completion requirements and reads the flag at that
     * position. Example: requirements [a, b] with flags [true, false] give false for b. A
     * constraint not in the list leaves the index equal to the requirement count, so with flags no
     * longer than that the answer is true. A null flag or an unknown id also gives true.
     */
    public static boolean isFlagEnabled(int id, String constraint) {
        MiniQuestData stats = statsById.get(id);
        if (stats != null) {
            int index;
            for (index = 0; index < stats.completeReqs.size(); ++index)
                if (constraint.equals(stats.completeReqs.get(index)))
                    break;

            if (index < stats.completeReqFlags.size()) {
                Boolean valid = stats.completeReqFlags.get(index);
                return valid == null ? true : valid;
            }
        }
        return true;
    }
}
