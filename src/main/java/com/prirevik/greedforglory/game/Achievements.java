/*
 * Wraps a map from achievement type to its AchievementExtra record. Looking up a type not yet in
 * the map creates a fresh record and stores it, so even reading progress or tier adds entries.
 * addProgress and recordAchievement add to the count, update only raises it, and every write ends
 * in setProgress.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.AchievementExtra;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;

import java.util.Map;

/**
 * A player's progress toward each achievement, kept in the player's profile.
 */
public class Achievements {
    /**
     * The map is the one passed in, not a copy, so writes here change the caller's map directly.
     */
    private final Map<AchievementType, AchievementExtra> progress;

    public Achievements(Map<AchievementType, AchievementExtra> progress) {
        this.progress = progress;
    }

    /**
     * Never returns null: the first access to a type inserts a new record.
     */
    private AchievementExtra get(AchievementType type) {
        AchievementExtra extra = progress.get(type);
        if (extra == null) {
            extra = new AchievementExtra();
            progress.put(type, extra);
        }
        return extra;
    }

    public int getProgress(AchievementType type) {
        return get(type).progress;
    }

    /** Counts the amount toward the achievement. */
    public void addProgress(Entity player, AchievementType type, int amount) {
        setProgress(player, type, getProgress(type) + amount);
    }

    public void recordAchievement(Entity player, AchievementType type, int amount) {
        addProgress(player, type, amount);
    }

    /** Raises the progress to the value reached, for example a building level; it never drops. */
    public void update(Entity player, AchievementType type, int value) {
        // For example, progress 3 and value 5 sets 5, while value 2 leaves 3.
        if (value > getProgress(type)) {
            setProgress(player, type, value);
        }
    }

    public void setProgress(Entity player, AchievementType type, int value) {
        get(type).progress = value;
    }

    public Tier getTier(Entity player, AchievementType type) {
        return get(type).tier;
    }
}
