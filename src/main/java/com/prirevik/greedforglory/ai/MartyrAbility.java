/*
 * Keeps a Martyr unit from reacting to combat while it carries a martyr flight or descent effect.
 * On spawn it gives the unit a flight effect. Each combat callback passes to the UnitAI handling
 * only when isFree finds neither effect present.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * AI for Martyr
 */
public class MartyrAbility extends UnitAI
{
    public MartyrAbility()
    {
        super(UnitType.MARTYR);
    }

    @Override
    public void onSpawned(BarracksBuilding unit)
    {
        // Applied before super.onSpawned so the flight effect already exists during the base spawn
        // handling, with -1L as the last argument.
        EffectFactory.apply(unit, unit, EffectType.MARTYR_FLIGHT, 0, MainGame.getStartTime(), -1L);
        super.onSpawned(unit);
    }

    @Override
    public void onBuildingHit(BarracksBuilding unit, PlayerState2 building)
    {
        // Building hits, attacks, attack hits and target changes are all dropped while either
        // martyr effect is present.
        if (isFree(unit))
        {
            super.onBuildingHit(unit, building);
        }
    }

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView target)
    {
        if (isFree(unit))
        {
            super.onAttacked(unit, target);
        }
    }

    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding other, BuildingView target)
    {
        if (isFree(unit))
        {
            super.onAttackHit(unit, other, target);
        }
    }

    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding other)
    {
        if (isFree(unit))
        {
            super.onTargetFound(unit, other);
        }
    }

    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding other)
    {
        if (isFree(unit))
        {
            super.onTargetLost(unit, other);
        }
    }

    /**
     * True only when both MARTYR_DESCENT and MARTYR_FLIGHT are absent; either one alone blocks the
     * unit.
     */
    private boolean isFree(BarracksBuilding unit)
    {
        // If the unit does not have martyr effects, is free to do whatever
        return unit.getEffect(EffectType.MARTYR_DESCENT) == null
               && unit.getEffect(EffectType.MARTYR_FLIGHT) == null;
    }
}
