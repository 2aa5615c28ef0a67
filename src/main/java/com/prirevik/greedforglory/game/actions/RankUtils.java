/*
 * Compares kingdom roles by a numeric level where lower is more senior: RULER 1, REGENT 2, NOBLE
 * 3, and any other role or null 4.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.KingdomRole;

public class RankUtils {

    public static boolean outranks(KingdomRole superiorRank, KingdomRole subordinateRank) {
        return outranksByLevel(superiorRank, subordinateRank);
    }

    public static boolean outranksByLevel(KingdomRole superiorRank, KingdomRole subordinateRank) {
        // Only a strictly lower level wins, so equal roles, two nulls included, never outrank each
        // other; REGENT outranks NOBLE because 2 < 3.
        return rankLevel(superiorRank) < rankLevel(subordinateRank);
    }

    public static boolean isRoyal(KingdomRole rank) {
        // Switching on a null role throws NullPointerException, unlike rankLevel.
        switch (rank) {
            case RULER:
            case REGENT:
                return true;
            default:
                return false;
        }
    }

    public static boolean isRulingRank(KingdomRole rank) {
        switch (rank) {
            case RULER:
            case REGENT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Null is checked before the switch, so it safely falls through to 4.
     */
    private static int rankLevel(KingdomRole rank) {
        if (rank != null) {
            switch (rank) {
                case RULER:
                    return 1;
                case REGENT:
                    return 2;
                case NOBLE:
                    return 3;
            }
        }
        return 4;
    }
}
