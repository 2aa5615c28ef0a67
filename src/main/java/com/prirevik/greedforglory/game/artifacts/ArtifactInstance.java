/*
 * Holds one artifact's state in plain fields. Whenever setRarity or setLevel actually changes the
 * value, it posts an artifact event through EventBus with the old value and a QUALITY or LEVEL
 * marker. Bonuses are a fixed list of five mutable pairs created up front. setBonus overwrites a
 * pair in place, and getBonus and setBonus both ignore indices outside 0 to 4.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.events.ArtifactSlot;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link Artifact} instance.
 */
public class ArtifactInstance implements Artifact {

    private long artifactId;

    private ArtifactType slot;

    private Rarity rarity;

    private int level;

    private List<Pair<KingdomBonusType, Integer>> bonuses;

    public ArtifactInstance() {
        // Start with five empty bonus entries
        bonuses = new ArrayList<Pair<KingdomBonusType, Integer>>(5);
        for (int i = 0; i < 5; i++) {
            bonuses.add(new Pair<KingdomBonusType, Integer>(KingdomBonusType.NONE, 0));
        }
    }

    @Override
    public long getId() {
        return artifactId;
    }

    public void setId(long id) {
        this.artifactId = id;
    }

    @Override
    public ArtifactType getSlot() {
        return slot;
    }

    @Override
    public void setSlot(ArtifactType slot) {
        this.slot = slot;
    }

    @Override
    public Rarity getRarity() {
        return rarity;
    }

    @Override
    public void setRarity(Rarity rarity) {
        Rarity old = this.rarity;
        this.rarity = rarity;
        // Compares by reference, so setting the same rarity again posts nothing.
        if (old != rarity) {
            EventBus.post(EventFactory.createArtifactEvent(this, ArtifactSlot.QUALITY, old));
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        int old = this.level;
        this.level = level;
        // No event is posted when the level is unchanged.
        if (old != level) {
            EventBus.post(EventFactory.createArtifactEvent(this, ArtifactSlot.LEVEL, old));
        }
    }

    @Override
    public Iterable<Pair<KingdomBonusType, Integer>> getBonuses() {
        // Returns the backing list itself, so callers see later setBonus changes.
        return bonuses;
    }

    @Override
    public Pair<KingdomBonusType, Integer> getBonus(int i) {
        return (i >= 0 && i < bonuses.size()) ? bonuses.get(i) : null;
    }

    @Override
    public Pair<KingdomBonusType, Integer> findBonus(KingdomBonusType type, int target, boolean checkRarity) {
        // When checkRarity is set, only the first rarity.ordinal() entries are scanned, so a
        // rarity with ordinal 2 exposes entries 0 and 1. A null rarity then throws
        // NullPointerException. Misc bonus types match on type alone; other types also need the
        // stored target to equal target.
        int stop = bonuses.size();
        if (checkRarity) {
            stop = Math.min(stop, rarity.ordinal());
        }

        for (int i = 0; i < stop; i++) {
            Pair<KingdomBonusType, Integer> bonus = bonuses.get(i);
            if (bonus.getFirst() == type && (ArtifactBonusHelper.isMiscBonus(type) || bonus.getSecond() == target)) {
                return bonus;
            }
        }

        return null;
    }

    @Override
    public void setBonus(int i, KingdomBonusType type, Integer value) {
        if (i >= 0 && i < bonuses.size()) {
            Pair<KingdomBonusType, Integer> bonus = bonuses.get(i);
            bonus.setFirst(type);
            bonus.setSecond(value);
        }
    }
}
