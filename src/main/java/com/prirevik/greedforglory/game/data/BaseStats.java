/*
 * Base for stat tables whose rows are BuildingConfig levels: it fixes a maximum level, hands each
 * parsed cell to the subclass's setValue under the row's level number, and passes missing-row
 * reports on only inside 1 to maxLevel.
 */
package com.prirevik.greedforglory.game.data;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;

public abstract class BaseStats<Col extends Enum<Col>> extends GeneralStats<BuildingConfig, Col> {
    public final int maxLevel;



    /**
     * Takes the level as a BuildingConfig constant name, such as "SIX", and keeps that constant's
     * number, with ONE passed as the fallback.
     */
    public BaseStats(String maxLevel) {
        this.maxLevel = EnumLookup.parse(BuildingConfig.class, maxLevel, BuildingConfig.ONE).getNumber();
    }



    public BaseStats(int maxLevel) {

        this.maxLevel = maxLevel;
    }



    protected void loadStats (String fileName, Class<Col> colEnum) {
        super.loadStats(fileName, BuildingConfig.class, colEnum);
    }



    @Override
    protected void saveStat(BuildingConfig lvl, Col col, String str) {
        setValue(lvl.getNumber(), col, str);
    }



    protected abstract void setValue(int lvl, Col col, String str);



    // Only levels from 1 up to maxLevel are passed on.
    @Override
    protected void onMissingRow(String fileName, BuildingConfig lvl) {
        if (lvl.getNumber() <= this.maxLevel && lvl.getNumber() > 0) {
            super.onMissingRow(fileName, lvl);
        }
    }
}
