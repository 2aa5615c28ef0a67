/*
 * Builds two lookup tables of case numbers. The first is sized and indexed by WarSkin ordinals,
 * with only WINTER set to 1. The second is indexed by BuildingType ordinals: ARCHER_TOWER 1,
 * AMAZON_TOWER 2, WIZARD_SPIRE 3 and KINGDOM_CASTLE 4. Unlisted constants keep 0.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

class TowerEnumSwitchMap {

    static final int[] $SwitchMap$com$prirevik$greedforglory$message$SeasonalEvent;
    static final int[] $SwitchMap$com$prirevik$greedforglory$message$BuildingType;

    static {
        $SwitchMap$com$prirevik$greedforglory$message$SeasonalEvent = new int[WarSkin.values().length];

        // If the enum lacks this constant at runtime, the NoSuchFieldError is swallowed and only
        // this entry stays 0; the same holds for every entry below.
        try {
            $SwitchMap$com$prirevik$greedforglory$message$SeasonalEvent[WarSkin.WINTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        $SwitchMap$com$prirevik$greedforglory$message$BuildingType = new int[BuildingType.values().length];

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BuildingType[BuildingType.ARCHER_TOWER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BuildingType[BuildingType.AMAZON_TOWER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BuildingType[BuildingType.WIZARD_SPIRE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BuildingType[BuildingType.KINGDOM_CASTLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
