/*
 * Pooled event exposing an equipped perk as a public field, nulled on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.Perk;

public class EquipmentEvent extends PooledEvent {

    public Perk equipment;

    @Override
    public void reset() {
        this.equipment = null;
    }
}
