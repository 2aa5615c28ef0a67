/*
 * Four kingdom modes: normal and shield, each also in a war form.
 */
package com.prirevik.greedforglory.ui;

enum KingdomMode {
    NORMAL,
    SHIELD,
    WAR_NORMAL,
    WAR_SHIELD;
}
