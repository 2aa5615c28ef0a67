package com.prirevik.grunt.message.io;

import com.prirevik.grunt.core.io.StreamUtils;

/**
 * Other spelling of StreamUtils used by some message classes.
 */
public class GruntCodec extends StreamUtils {
}
