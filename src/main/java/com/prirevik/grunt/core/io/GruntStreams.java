package com.prirevik.grunt.core.io;

/**
 * Other spelling of StreamUtils used by some message classes.
 */
public class GruntStreams extends StreamUtils {
}
