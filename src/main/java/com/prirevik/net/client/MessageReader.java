package com.prirevik.net.client;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;

import java.io.IOException;

/**
 * Builds the message held in the bytes of one received frame, or null when its type is unknown.
 */
public interface MessageReader {

    GruntMessage read(GruntInputStream in) throws IOException;
}
