/*
 * Non-instantiable holder that republishes the core GruntVersion.V1 constant under this package.
 */
package com.prirevik.common.grunt;

/**
 * Other spelling of com.prirevik.grunt.core.GruntVersion used by some message classes.
 */
public final class GruntVersion {
   public static final com.prirevik.grunt.core.GruntVersion V1 = com.prirevik.grunt.core.GruntVersion.V1;

   private GruntVersion() {
   }
}
