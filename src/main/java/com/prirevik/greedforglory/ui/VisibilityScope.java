package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.UnitDataMessage;
import java.util.Set;

public enum VisibilityScope {
    NONE,
    ALL,
    CASTLE_ONLY;

    /**
     * NONE always returns false, ALL always true, and CASTLE_ONLY only when the unit's building
     * matches the castle id.
     */
    public boolean isVisibleTo(UnitDataMessage data, long castleId) {
        boolean result = false;
        switch (this) {
            case ALL:
                result = true;
                break;
            case CASTLE_ONLY:
                // longValue throws if buildingId is null.
                result = data.buildingId.longValue() == castleId;
            default:
                break;
        }
        return result;
    }

    public boolean isVisibleTo(UnitDataMessage data, Set<Long> castleIds) {
        boolean result = false;
        switch (this) {
            case ALL:
                result = true;
                break;
            case CASTLE_ONLY:
                // The set overload uses contains, so a null buildingId gives false for a set
                // without null.
                result = castleIds.contains(data.buildingId);
            default:
                break;
        }
        return result;
    }

    /** The world loader's name for isVisibleTo(data, castleIds). */
    public boolean isUnitVisible(UnitDataMessage data, Set<Long> castleIds) {
        return isVisibleTo(data, castleIds);
    }

    /**
     * Heroes stand on the altar: NONE hides them, ALL shows them, CASTLE_ONLY shows a hero only when
     * its building is the altar (an altar id of -1 matches none).
     */
    public boolean isHeroVisible(Long buildingId, long altarId) {
        switch (this) {
            case ALL:
                return true;
            case CASTLE_ONLY:
                return buildingId != null && buildingId.longValue() == altarId;
            default:
                return false;
        }
    }
}
