/*
 * Enum lookups that return a default instead of throwing. Every name-based method delegates to the
 * string lookup and every number-based method to the ordinal lookup, so a change to those two
 * rules changes all of the aliases. The set builders start from an empty EnumSet, which means no
 * arguments gives an empty set rather than an error.
 */
package com.prirevik.common.util;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Lenient enum lookups: by constant name or by ordinal, giving a default (or null) instead of
 * throwing, and enum sets built from constants and collections. Callers spell the same lookups
 * under several names; each one delegates to {@link #lookup(Class, String, Enum)} or
 * {@link #lookup(Class, int, Enum)}.
 */
public final class EnumLookup {
    private EnumLookup() {
    }

    /**
     * The constant whose name equals the text (surrounding blanks ignored, an exact match first,
     * then one ignoring case), or def when the text is null or names no constant.
     */
    public static <E extends Enum<E>> E lookup(Class<E> type, String name, E def) {
        if (name == null) {
            return def;
        }
        // Trimmed once, so both passes compare the same text: " SWORD " finds SWORD.
        String trimmed = name.trim();
        E[] constants = type.getEnumConstants();
        // The exact pass runs first, so with constants Foo and FOO, the text "FOO" finds FOO even
        // if Foo is declared earlier.
        for (E e : constants) {
            if (e.name().equals(trimmed)) {
                return e;
            }
        }
        // The case-insensitive fallback returns the first declared constant that matches.
        for (E e : constants) {
            if (e.name().equalsIgnoreCase(trimmed)) {
                return e;
            }
        }
        return def;
    }

    /**
     * A null result means no match, and callers must handle it.
     */
    public static <E extends Enum<E>> E lookup(Class<E> type, String name) {
        return lookup(type, name, null);
    }

    /** The constant with the given ordinal, or def when the ordinal is out of range. */
    public static <E extends Enum<E>> E lookup(Class<E> type, int ordinal, E def) {
        E[] constants = type.getEnumConstants();
        // For example, with 3 constants, ordinals 0 to 2 match, while 3 or -1 return def.
        return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : def;
    }

    /**
     * This method and the name-based aliases below take the same arguments as lookup and return
     * exactly its result.
     */
    public static <E extends Enum<E>> E lookupOrDefault(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E parse(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E valueOfOr(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E fromName(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E fromName(Class<E> type, String name) {
        return lookup(type, name, null);
    }

    public static <E extends Enum<E>> E find(Class<E> type, String name, E def) {
        return lookup(type, name, def);
    }

    public static <E extends Enum<E>> E byName(Class<E> type, String name) {
        return lookup(type, name, null);
    }

    public static <E extends Enum<E>> E fromString(Class<E> type, String name) {
        return lookup(type, name, null);
    }

    public static <E extends Enum<E>> E byOrdinal(Class<E> type, int ordinal, E def) {
        return lookup(type, ordinal, def);
    }

    public static <E extends Enum<E>> E fromOrdinal(Class<E> type, int ordinal, E def) {
        return lookup(type, ordinal, def);
    }

    /** Enums sent over the wire by ordinal: the value is the ordinal. */
    public static <E extends Enum<E>> E fromValue(Class<E> type, int value, E def) {
        // The number is read as an ordinal, so reordering or inserting constants changes what a
        // received value means.
        return lookup(type, value, def);
    }

    @SafeVarargs
    public static <E extends Enum<E>> EnumSet<E> setOf(Class<E> type, E... constants) {
        // Starting from noneOf lets an empty argument list give an empty set, which EnumSet.of
        // cannot do.
        EnumSet<E> set = EnumSet.noneOf(type);
        for (E e : constants) {
            // Duplicate constants collapse into one member.
            set.add(e);
        }
        return set;
    }

    /**
     * A set of the given items, each a constant of the type or a collection of such constants.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> EnumSet<E> toEnumSet(Class<E> type, Object... items) {
        EnumSet<E> set = EnumSet.noneOf(type);
        for (Object item : items) {
            if (item instanceof Collection) {
                for (Object o : (Collection<?>) item) {
                    // Each element goes through type.cast, so a value of another type, including a
                    // nested collection, throws ClassCastException; collections are unpacked only
                    // one level deep.
                    set.add(type.cast(o));
                }
            } else if (item != null) {
                set.add(type.cast(item));
            }
        }
        return set;
    }
}
