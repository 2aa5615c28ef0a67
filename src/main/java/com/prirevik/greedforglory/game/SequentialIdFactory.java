/*
 * Projectile factory that numbers projectiles from a counter held by each factory instance, so
 * separate factories hand out the same ids independently.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Projectile;
import com.prirevik.greedforglory.game.entity.ProjectileFactory;
import com.prirevik.greedforglory.game.entity.TowerBuilding;

/**
 * Creates projectiles with sequentially increasing IDs, starting at 1
 */
public class SequentialIdFactory implements ProjectileFactory {

    /**
     * Last id handed out; 0 until the first call.
     */
    private int nextId = 0;
    
    @Override
    public TowerBuilding createProjectile(Battle battle) {
        Projectile building = new Projectile(battle);
        building.setId(++this.nextId);
        return building;
    }

}
