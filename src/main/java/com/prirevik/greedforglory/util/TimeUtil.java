package com.prirevik.greedforglory.util;

import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * The server clock under the name ui callers use (TimeUtil.toServerTime).
 */
public class TimeUtil extends ServerClock {
}
