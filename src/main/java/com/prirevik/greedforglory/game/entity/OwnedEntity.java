/*
 * Two read-only accessors; each implementation decides what its count is.
 */
package com.prirevik.greedforglory.game.entity;

/**
 * Something counted for the player who owns it: the owner's id and how many it adds.
 */
public interface OwnedEntity {
    long getOwnerId();

    int getCount();
}
