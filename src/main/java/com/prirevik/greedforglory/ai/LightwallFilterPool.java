/*
 * Pool that builds a new LightwallFilter through createFilter whenever no freed instance is
 * available.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of LightwallFilter instances.
 */
final class LightwallFilterPool extends Pool<LightwallFilter>
{
    @Override
    protected LightwallFilter newObject()
    {
        return createFilter();
    }

    protected LightwallFilter createFilter()
    {
        return new LightwallFilter();
    }
}
