package com.prirevik.grunt.protocol.io;

import com.prirevik.grunt.core.io.StreamUtils;

/**
 * Other spelling of StreamUtils used by some message classes.
 */
public class GruntStreamUtil extends StreamUtils {
}
