package com.prirevik.greedforglory.game;

/**
 * This convenience class stores an entity's id and if it is enabled.
 */
public class IdWithFlag {
    public long entityId;
    public boolean enabled;
    
    public IdWithFlag() {
        this(0, false);
    }
    
    public IdWithFlag(long entityId, boolean enabled) {
        this.entityId = entityId;
        this.enabled = enabled;
    }
    
    @Override
    public String toString() {
        // Create a CSV entry.
        return String.format("%d,%s", entityId, enabled ? "1" : "");
    }
    
    /**
     * Generate an IdWithFlag from a CSV entry.
     */
    public static IdWithFlag parse(String serial) {
        IdWithFlag itemEnabled = new IdWithFlag();
        String[] split = serial.split(",");
        // A single field such as "42" leaves enabled false, matching how a disabled entry
        // serializes.
        if (split.length > 0) {
            itemEnabled.entityId = Long.parseLong(split[0]);
        }
        if (split.length > 1) {
            // Any non-empty text counts as enabled, not just "1".
            itemEnabled.enabled = !split[1].isEmpty();
        }
        return itemEnabled;
    }
}
