/*
 * Package-private class with no fields, methods or state, so it defines no behavior.
 */
package com.prirevik.greedforglory.game.data.constants;

class AbilityConstantSwitchMap {

}
