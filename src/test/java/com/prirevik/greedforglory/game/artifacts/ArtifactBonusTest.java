/*
 * Checks how an equipped artifact's bonus reaches a BattleUnit's stats, and how
 * ArtifactBonusHelper rolls bonuses. Each stat test first applies an empty list to read a
 * baseline. It then passes a one-artifact list from the artifact helper to applyArtifacts and
 * compares max health or damage with that baseline. The roll test sweeps fixed seeds, so any
 * failure can be repeated with the same seed.
 */
package com.prirevik.greedforglory.game.artifacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.UnitType;

import com.prirevik.common.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

/** An equipped artifact's bonus changes the stat it names, for the target it names. */
public class ArtifactBonusTest {

    @BeforeClass
    public static void noNatives() {
        // Set before any game class is touched, so GdxNativesLoader skips loading native libraries
        // on the test JVM.
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static List<Artifact> artifact(Rarity rarity, int slot, KingdomBonusType type, UnitType target, int level) {
        ArtifactInstance a = new ArtifactInstance();
        a.setId(1);
        a.setRarity(rarity);
        a.setLevel(level);
        // The target is passed as the UnitType's ordinal. The roll test compares against that same
        // int form.
        a.setBonus(slot, type, target.ordinal());
        return Collections.<Artifact>singletonList(a);
    }

    @Test
    public void healthAndDamageBonusesRaiseTheNamedUnitsStats() {
        BattleUnit knight = new BattleUnit(null, UnitType.KNIGHT);
        knight.setLevel(1);
        knight.applyArtifacts(Collections.<Artifact>emptyList());
        // Health is compared as an int because the expected values are rounded with Math.round;
        // for example, a base of 100 becomes 110 at 10 percent.
        int baseHealth = (int) knight.getMaxHealth();
        float baseDamage = knight.getDamage();
        // Guards against a zero baseline. A percentage bonus would leave zero unchanged, and the
        // later assertions would then pass for the wrong reason.
        assertTrue(baseHealth > 0 && baseDamage > 0);

        // ArtifactBonusStats.tab: level 5 gives 10 percent.
        knight.applyArtifacts(artifact(Rarity.LEGENDARY, 0, KingdomBonusType.UNIT_HEALTH, UnitType.KNIGHT, 5));
        assertEquals(Math.round(baseHealth * 1.1f), (int) knight.getMaxHealth());
        knight.applyArtifacts(artifact(Rarity.LEGENDARY, 0, KingdomBonusType.UNIT_DAMAGE, UnitType.KNIGHT, 5));
        // Damage stays a float, so it is compared with a small tolerance instead of being rounded.
        assertEquals(baseDamage * 1.1f, knight.getDamage(), 0.001f);
    }

    @Test
    public void bonusForAnotherUnitOrOutsideTheRaritysSlotsChangesNothing() {
        BattleUnit knight = new BattleUnit(null, UnitType.KNIGHT);
        knight.setLevel(1);
        knight.applyArtifacts(Collections.<Artifact>emptyList());
        int baseHealth = (int) knight.getMaxHealth();

        // Rarity and level are the same as in the first test. Only the ELVEN_ARCHER target
        // differs, and that alone must keep the knight at base health.
        knight.applyArtifacts(artifact(Rarity.LEGENDARY, 0, KingdomBonusType.UNIT_HEALTH, UnitType.ELVEN_ARCHER, 5));
        assertEquals(baseHealth, (int) knight.getMaxHealth());
        // A common artifact shows only its first bonus slot.
        knight.applyArtifacts(artifact(Rarity.COMMON, 2, KingdomBonusType.UNIT_HEALTH, UnitType.KNIGHT, 5));
        // Type, target and level all match here, so slot 2 is the only reason this bonus has no
        // effect.
        assertEquals(baseHealth, (int) knight.getMaxHealth());
        knight.applyArtifacts(artifact(Rarity.COMMON, 0, KingdomBonusType.UNIT_HEALTH, UnitType.KNIGHT, 10));
        // Level 10 in slot 0 gives 20 percent, so a base of 100 would become 120.
        assertEquals(Math.round(baseHealth * 1.2f), (int) knight.getMaxHealth());
    }

    @Test
    public void rolledArtifactsFillEverySlotWithDistinctBonusesForValidTargets() {
        for (long seed = 0; seed < 50; seed++) {
            // Each seed gives a different but repeatable roll. With these arguments, every one of
            // them must produce five bonuses.
            List<Pair<KingdomBonusType, Integer>> bonuses = ArtifactBonusHelper.rollBonuses(new Random(seed), null, 10);
            assertEquals(5, bonuses.size());
            for (int a = 0; a < bonuses.size(); a++) {
                Pair<KingdomBonusType, Integer> bonus = bonuses.get(a);
                assertTrue(bonus.getFirst() != KingdomBonusType.NONE);
                java.util.Collection<? extends Enum<?>> targets = ArtifactBonusHelper.getTargets(bonus.getFirst());
                // Bonus types with no target list skip the target check. For the others, the
                // rolled int must equal the ordinal of one listed target.
                if (targets != null && !targets.isEmpty()) {
                    boolean found = false;
                    for (Enum<?> target : targets) {
                        found |= target.ordinal() == bonus.getSecond().intValue();
                    }
                    assertTrue(bonus.getFirst() + " for " + bonus.getSecond(), found);
                }
                // Each pair is compared with every earlier pair. Two bonuses may share a type only
                // if their targets differ, so no exact duplicate may appear.
                for (int b = 0; b < a; b++) {
                    assertTrue(bonuses.get(b).getFirst() != bonus.getFirst() || !bonuses.get(b).getSecond().equals(bonus.getSecond()));
                }
            }
        }
    }
}
