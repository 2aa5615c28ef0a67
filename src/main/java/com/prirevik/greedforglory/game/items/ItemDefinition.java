/*
 * Holds one item's fields as string pairs and converts them on read, returning the caller's
 * default only when a field was never set.
 */
package com.prirevik.greedforglory.game.items;

import java.util.HashMap;
import java.util.Map;

public class ItemDefinition {
    private final Map<String, String> values;

    public ItemDefinition() {
        values = new HashMap<String, String>();
    }

    public int getInt(String field, int def) {
        String value = values.get(field);
        // A stored value that is not an integer makes parseInt throw NumberFormatException.
        return value != null ? Integer.parseInt(value) : def;
    }

    public boolean getBoolean(String field, boolean def) {
        String value = values.get(field);
        // Any stored text other than "true" (ignoring case) reads as false.
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    public <T extends Enum<T>> T getEnum(String field, T def, Class<T> type) {
        String value = values.get(field);
        // A name that matches no constant makes Enum.valueOf throw IllegalArgumentException.
        return value != null ? Enum.valueOf(type, value) : def;
    }

    public String getString(String field, String def) {
        String value = values.get(field);
        return value != null ? value : def;
    }

    public void setValue(String field, String value) {
        values.put(field, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
