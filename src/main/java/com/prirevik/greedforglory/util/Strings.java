package com.prirevik.greedforglory.util;

import com.prirevik.greedforglory.terrain.Localizer;

/**
 * The localizer under the name ui callers import statically (getGenericString, getFormattedString).
 */
public class Strings extends Localizer {
}
