/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prirevik.greedforglory.game.data.unit;

class UnitSwitchMaps {
}
