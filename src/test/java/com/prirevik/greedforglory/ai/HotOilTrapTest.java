/*
 * Builds a headless battlefield with one hot oil trap loaded with a single shot. It registers the
 * trap and a level-one knight with EntityBehaviors the way a raid does, then ticks the field. It
 * checks that the knight lost health and the trap's ammo fell to zero. The knight is placed on the
 * trap's own position, so it starts inside the trigger radius whatever that radius is.
 */
package com.prirevik.greedforglory.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Test;

/**
 * A hot oil trap in a raid, through the battle AI's own entry points (EntityBehaviors) and
 * Battlefield ticks: it burns an attacker in its trigger radius and spends its ammo, which the
 * final report sends back as the trap's ammo left.
 */
public class HotOilTrapTest {
    @Test
    public void hotOilBurnsAnAttackerInRangeAndSpendsItsAmmo() {
        // Set before any libGDX type is built, so nothing tries to load native libraries during
        // the JVM test run.
        GdxNativesLoader.disableNativesLoading = true;
        Battlefield field = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        // enemyMode is a static field, so it stays set for any later test in the same JVM.
        EntityBehaviors.enemyMode = true;
        Trap oil = new Trap(field, TrapType.HOT_OIL);
        oil.setAmmo(1);
        oil.setPosition(new Vector3(25, 0, 25));
        oil.setInitialized(true);
        field.addTrap(oil);
        BattleResults.restoreWorld(field, new RewardData());
        EntityBehaviors.attachWorld(field);
        EntityBehaviors.onEntityAdded(oil);
        field.setStarted(true);
        BattleUnit knight = new BattleUnit(field, UnitType.KNIGHT);
        knight.setLevel(1);
        knight.setHealth(knight.getMaxHealth());
        // Same x and z as the trap, so the knight sits at the centre of the trap's reach.
        knight.setPosition(25, 0, 25);
        field.addUnit(knight);
        knight.setDeployed(true);
        EntityBehaviors.onUnitAdded(knight);
        knight.setStunned(true);
        float before = knight.getHealthRatio();

        // Forty updates with a step of 50 each, 2000 in total, give the trap time to fire its
        // single shot.
        for (int i = 0; i < 40; i++) {
            field.update(50L, true);
        }

        assertTrue(knight.getHealthRatio() < before);
        // With ammo set to 1, one firing is enough to bring it to 0.
        assertEquals(0, oil.getAmmo());
    }
}
