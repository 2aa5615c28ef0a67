/*
 * Holder that exposes the core V1 constant under this package's name; the private constructor
 * stops instances being made.
 */
package com.prirevik.grunt.protocol;

/**
 * Other spelling of com.prirevik.grunt.core.GruntVersion used by some message classes.
 */
public final class ProtocolVersion {
   public static final com.prirevik.grunt.core.GruntVersion V1 = com.prirevik.grunt.core.GruntVersion.V1;

   private ProtocolVersion() {
   }
}
