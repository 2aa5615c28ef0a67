/*
 * Describes an artifact as the game reads and changes it: an id, a slot that also serves as its
 * type, a rarity, a level, and indexed bonus entries that pair a KingdomBonusType with an Integer
 * target. findBonus searches these entries by type and target.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;

public interface Artifact {

    public long getId();

    public ArtifactType getSlot();

    default ArtifactType getType() {
        return getSlot();
    }

    public void setSlot(ArtifactType slot);

    public Rarity getRarity();

    public void setRarity(Rarity rarity);

    public int getLevel();

    public void setLevel(int level);

    public Iterable<Pair<KingdomBonusType, Integer>> getBonuses();

    public Pair<KingdomBonusType, Integer> getBonus(int position);

    public void setBonus(int position, KingdomBonusType type, Integer target);

    public Pair<KingdomBonusType, Integer> findBonus(KingdomBonusType bonusType, int target, boolean fromBottom);

}
