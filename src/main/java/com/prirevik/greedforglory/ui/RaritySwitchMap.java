package com.prirevik.greedforglory.ui;

/**
 * Has no members, so it carries no state or behavior.
 */
class RaritySwitchMap {
}
