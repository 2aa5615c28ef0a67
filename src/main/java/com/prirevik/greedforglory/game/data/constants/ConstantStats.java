/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package com.prirevik.greedforglory.game.data.constants;

public abstract class ConstantStats {
}
