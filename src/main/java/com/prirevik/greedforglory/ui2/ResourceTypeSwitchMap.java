/*
 * Maps each resource type's ordinal to a case number from 1 to 4. Ordinals not listed here stay 0,
 * so they fall to a switch's default case.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.ResourceType;

class ResourceTypeSwitchMap {
    // Case index for each ResourceType ordinal
    static final int[] resourceTypeCases = new int[ResourceType.values().length];

    static {
        // Each entry is guarded separately, so a constant missing from the enum at run time only
        // leaves its own slot at 0.
        try {
            resourceTypeCases[ResourceType.DIAMONDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            resourceTypeCases[ResourceType.GOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            resourceTypeCases[ResourceType.IRON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            resourceTypeCases[ResourceType.MITHRIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
