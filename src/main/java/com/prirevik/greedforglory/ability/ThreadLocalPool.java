/*
 * Gives each thread its own PathFinder, created lazily on that thread's first get.
 */
package com.prirevik.greedforglory.ability;

final class ThreadLocalPool extends ThreadLocal
{
    @Override
    protected Object initialValue()
    {
        return create( );
    }

    protected PathFinder create( )
    {
        return new PathFinder( );
    }
}
