package com.prirevik.common.random;

import java.util.Random;

/**
 * Plain {@link Random} subclass that holds a shared instance.
 */
public class SharedRandom extends Random {
    /**
     * Created when the class loads; nothing shown reads it.
     */
    private static final SharedRandom shared = new SharedRandom();
}
