/*
 * Attack behaviour bound to the GLADIATOR unit type, with no overrides of its own.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

public class GladiatorAbility extends AttackBehavior
{
    public GladiatorAbility()
    {
        super( UnitType.GLADIATOR );
    }
}
