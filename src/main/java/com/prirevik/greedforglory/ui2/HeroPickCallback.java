/*
 * Receives the hero type chosen from a hero button.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.UnitType;

interface HeroPickCallback {
    void onHeroPicked(UnitType hero);
}
