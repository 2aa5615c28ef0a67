package com.prirevik.greedforglory.ui2;

/**
 * Allows a ToggleSwitch to communicate with an owner
 *
 */

public interface ToggleListener {
        /**
         * Gets the new checked state after each flip of the switch.
         */
        void onToggled(boolean newVal);
}
