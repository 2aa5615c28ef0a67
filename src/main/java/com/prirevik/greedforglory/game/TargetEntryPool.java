/*
 * Supplies new RangeFilter instances to a libGDX pool when it has no free one to reuse.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;

final class TargetEntryPool extends Pool<RangeFilter> {

    @Override
    protected RangeFilter newObject() {
        return createEntry();
    }


    /**
     * newObject delegates here, so a subclass can override this to change what the pool creates.
     */
    protected RangeFilter createEntry() {
        return new RangeFilter();
    }


}
