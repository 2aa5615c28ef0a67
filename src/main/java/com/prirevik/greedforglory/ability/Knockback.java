/*
 * Deals a shockwave's damage from source to target by handing the call straight to
 * AttackBehavior.applyDamage.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * The hit a shockwave deals to each entity it sweeps over, before the push itself.
 */
public class Knockback {
    public static void applyPush(BuildingView source, BuildingView target, float damage) {
        AttackBehavior.applyDamage(source, target, damage);
    }
}
