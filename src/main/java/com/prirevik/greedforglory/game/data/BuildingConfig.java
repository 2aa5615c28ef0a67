/*
 * Because getNumber returns the ordinal, declaration order is the level mapping: ZERO is 0 and
 * THIRTY_ONE is 31.
 */
package com.prirevik.greedforglory.game.data;

/**
 * Level names used as row keys of the per-level stats tables (and as the level columns of the
 * building limits table); a constant's number is its level.
 */
public enum BuildingConfig {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN,
    FOURTEEN, FIFTEEN, SIXTEEN, SEVENTEEN, EIGHTEEN, NINETEEN, TWENTY, TWENTY_ONE, TWENTY_TWO,
    TWENTY_THREE, TWENTY_FOUR, TWENTY_FIVE, TWENTY_SIX, TWENTY_SEVEN, TWENTY_EIGHT, TWENTY_NINE,
    THIRTY, THIRTY_ONE;

    /**
     * Inserting or reordering a constant would shift the number of every level after it.
     */
    public int getNumber() {
        return ordinal();
    }
}
