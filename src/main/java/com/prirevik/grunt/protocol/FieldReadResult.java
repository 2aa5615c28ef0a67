/*
 * READ then RETURN, so the ordinals 0 and 1 line up with the core enum's.
 */
package com.prirevik.grunt.protocol;

/**
 * Other spelling of {@link com.prirevik.grunt.core.ReadAction}, in the same order.
 */
public enum FieldReadResult {
   READ,
   RETURN
}
