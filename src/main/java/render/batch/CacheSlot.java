package render.batch;

/**
 * Define keys to segment cached models.
 */
public enum CacheSlot {
    /**
     * CachedModelBatch gives each constant its own merged mesh batch.
     */
    WALL_CONNECTORS,
    WALLS,
    OBSTACLES
}
