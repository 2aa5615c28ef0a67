package com.prirevik.common.grunt.io;

import com.prirevik.grunt.core.io.StreamUtils;

/**
 * Other spelling of StreamUtils used by some message classes.
 */
public class GruntStreams extends StreamUtils {
}
