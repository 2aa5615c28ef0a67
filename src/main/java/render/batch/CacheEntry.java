/*
 * Tracks one cache slot's merged mesh batch and a flag. Clearing the flag records the current
 * time, which the batch uses to measure the slot's age; markValid sets the flag without touching
 * that time.
 */
package render.batch;

class CacheEntry {
    final CachedModelBatch owner;
    private boolean valid;
    private long invalidatedAt;
    private MeshBatch cache;

    public CacheEntry(CachedModelBatch owner, MeshBatch cache) {
        this.owner = owner;
        this.valid = true;
        this.invalidatedAt = 0;
        this.cache = cache;
    }
    
    public MeshBatch getCache() {
        return cache;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        if (!valid) {
            this.invalidatedAt = System.currentTimeMillis();
        }
        this.valid = valid;
    }
    
    public void markValid() {
        this.valid = true;
    }
    
    public long getInvalidatedAt() {
        return invalidatedAt;
    }
}
