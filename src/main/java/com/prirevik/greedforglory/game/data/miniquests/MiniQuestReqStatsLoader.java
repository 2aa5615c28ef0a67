/*
 * Loads MiniQuestReqStats.tab into MiniQuestStats.statsByName, building one MiniQuestRequirement
 * per row name as its cells arrive. onStart replaces both shared maps in MiniQuestStats, and
 * saveStat relies on those maps existing. Unrecognized enum text is logged and replaced with a
 * fallback rather than left null.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;

import java.util.HashMap;

final class MiniQuestReqStatsLoader extends GeneralStats<String, MiniQuestRequirementField> {
    MiniQuestReqStatsLoader() {
        loadStats("MiniQuestReqStats.tab", String.class, MiniQuestRequirementField.class);
    }

    @Override
    protected void saveStat(String name, MiniQuestRequirementField field, String value) {
        MiniQuestRequirement req = MiniQuestStats.statsByName.get(name);
        if (req == null) {
            MiniQuestStats.statsByName.put(name, req = new MiniQuestRequirement());
        }
        else {
            // A second or later cell for this name changes an existing requirement, so any cache
            // entry under that name is dropped and must be built again from the updated fields.
            MiniQuestStats.conditionCache.remove(name);
        }
        switch (field) {
            case OPERATION:
                req.operation = EnumLookup.lookup(Comparison.class, value);
                if (req.operation == null) {
                    log.warn("Unrecognized quest requirement Operation: " + value);
                    // Unknown operations become NOT_ZERO, so the requirement always has a
                    // comparison.
                    req.operation = Comparison.NOT_ZERO;
                }
                break;
            case PROPERTY:
                req.property = EnumLookup.lookup(MiniQuestRequirementProperty.class, value);
                if (req.property == null) {
                    log.warn("Unrecognized quest requirement Property: " + value);
                    // Unknown properties become NEVER.
                    req.property = MiniQuestRequirementProperty.NEVER;
                }
                break;
            case VALUE:
                req.value = value;
                break;
            case EXTRA:
                req.extra = value;
                break;
        }
    }

    @Override
    protected void onStart(int rowCount, int columnCount) {
        // Fresh maps discard every requirement and cached condition from an earlier load.
        MiniQuestStats.statsByName = new HashMap<String, MiniQuestRequirement>();
        MiniQuestStats.conditionCache = new HashMap<>();
    }
}
