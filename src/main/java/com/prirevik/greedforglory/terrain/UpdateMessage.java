/*
 * Carries one update: its UpdateType and a named-parameter map that starts empty.
 */
package com.prirevik.greedforglory.terrain;

import java.util.HashMap;
import java.util.Map;

public class UpdateMessage {
    public UpdateType type;
    public Map<String, Object> params = new HashMap<>();
}
