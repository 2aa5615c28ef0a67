/*
 * Turns a class's package into the slash-separated folder prefix used to find resources next to
 * it.
 */
package com.prirevik.common.util;

/**
 * Class-path folders of resources that ship beside a class.
 */
public final class ResourcePaths {
    private ResourcePaths() {
    }

    /**
     * The class-path folder of the class's package, with a trailing slash, for example
     * "com/prirevik/greedforglory/game/items/".
     */
    public static String packagePath(Class<?> cls) {
        String name = cls.getName();
        int dot = name.lastIndexOf('.');
        // A class in the default package gives "", which puts the file at the class-path root; a
        // nested class "a.b.Outer$Inner" gives "a/b/".
        return dot < 0 ? "" : name.substring(0, dot).replace('.', '/') + "/";
    }
}
