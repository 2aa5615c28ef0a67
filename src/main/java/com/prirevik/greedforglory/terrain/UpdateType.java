/*
 * Lists the three kinds of update that an UpdateMessage's type field can hold.
 */
package com.prirevik.greedforglory.terrain;

public enum UpdateType {
    RELOAD,
    UPDATE,
    ATTACK_IN_PROGRESS
}
