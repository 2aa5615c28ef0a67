package com.prirevik.greedforglory.game.entity;

/**
 * Used to create an appropriate instance of a {@link TowerBuilding}.
 */
public interface ProjectileFactory {

    /**
     * Creates a projectile for the given battle.
     */
    TowerBuilding createProjectile(Battle battle);

    default TowerBuilding create(Battle battle) {
        return createProjectile(battle);
    }
}
