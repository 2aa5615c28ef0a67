/*
 * A map entity that only links two buildings, which are exposed through getFirst and getSecond.
 * Every stat getter is overridden with a neutral value: null for unit data and zero for the rest.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.data.unit.TargetLayer;

public class PairedEntity extends MapEntity
{
    private Building first;
    
    private Building second;

    @Override
    public TargetLayer getUnitData() {
        return null;
    }

    @Override
    public long getBuildTime() {
        return 0L;
    }

    @Override
    public int getCapacity() {
        return 0;
    }

    @Override
    public int getMaxHealth() {
        return 0;
    }

    @Override
    public float getDamage() {
        return 0.0f;
    }

    @Override
    public float getMoveSpeed() {
        return 0.0f;
    }

    @Override
    public float getTrainingTime() {
        return 0.0f;
    }

    /**
     * The battle goes to MapEntity, and both buildings are stored exactly as given.
     */
    public PairedEntity(final Battle battle, final Building first, final Building second) {
        super(battle);
        this.first = first;
        this.second = second;
    }
    
    public Building getFirst() {
        return this.first;
    }
    
    public Building getSecond() {
        return this.second;
    }
}
