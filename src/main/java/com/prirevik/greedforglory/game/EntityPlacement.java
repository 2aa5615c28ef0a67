/*
 * Holds one map entity's id, obstacle type and position, and converts it to and from a
 * comma-separated line of the form id,typeOrdinal,x,y,z. A null type is written as -1. When parse
 * reads a line, it fills only the fields that are present and leaves the defaults for the rest.
 */
package com.prirevik.greedforglory.game;

import java.util.Locale;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.message.ObstacleType;

/**
 * This convenience class stores an entity's placement in the map.
 */
public class EntityPlacement {
    public long entityId;
    public ObstacleType entityType;
    public Vector3 position;
    
    public EntityPlacement() {
        // The fresh origin vector lets parse set coordinates in place.
        this(0, null, new Vector3());
    }
    
    /**
     * The Vector3 is stored by reference, so the caller and this placement share it.
     */
    public EntityPlacement(long entityId, ObstacleType obstacleType, Vector3 position) {
        this.entityId = entityId;
        this.entityType = obstacleType;
        this.position = position;
    }
    
    /**
     * Locale.ROOT keeps '.' as the decimal mark; a comma-decimal locale would add extra fields and
     * break parse.
     */
    @Override
    public String toString() {
        // Create a CSV entry.
        return String.format(Locale.ROOT, "%d,%d,%f,%f,%f", entityId, entityType == null ? -1 : entityType.ordinal(), position.x, position.y, position.z);
    }
    
    /**
     * Generate a placement from a CSV entry.
     */
    public static EntityPlacement parse(String serial) {
        EntityPlacement placement = new EntityPlacement();
        // An empty string splits to one empty field, so Long.valueOf throws NumberFormatException.
        String[] split = serial.split(",");
        if (split.length >= 1) {
            placement.entityId = Long.valueOf(split[0]);
        }
        if (split.length >= 2) {
            placement.entityType = EnumLookup.fromOrdinal(ObstacleType.class, Integer.parseInt(split[1]), null);
        }
        // All three coordinates are required; with three or four fields the position stays at the
        // origin.
        if (split.length >= 5) {
            placement.position.set(Float.parseFloat(split[2]), Float.parseFloat(split[3]), Float.parseFloat(split[4]));
        }
        return placement;
    }
}
