/*
 * Adds nothing to ArcMover, so it behaves exactly like its parent.
 */
package com.prirevik.greedforglory.ability;

public class NoopBehavior extends ArcMover {
}
