/*
 * Selects one of three ways a visual is prepared; the enum carries no fields or behaviour.
 */
package com.prirevik.greedforglory.anim;

/**
 * How a visual is prepared: FULL loads its assets and builds it, LOAD_ONLY only queues the assets
 * for loading, NO_LOAD builds it from assets already loaded.
 */
public enum LoadType {
    FULL,
    LOAD_ONLY,
    NO_LOAD
}
