package com.prirevik.greedforglory.util;

import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * UI scaling (UiScale.scale) under the name ui callers use; the work is UiUtils'.
 */
public class UiScale extends UiUtils {
}
