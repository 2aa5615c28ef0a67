/*
 * Lets message classes in this package extend the core message base under a local name; both
 * constructors only forward the name, and optionally the input stream, to the core constructors.
 */
package com.prirevik.grunt.messaging;

import com.prirevik.grunt.core.io.GruntInputStream;

/**
 * Other spelling of com.prirevik.grunt.core.GruntMessage used by some message classes.
 */
public abstract class GruntMessage extends com.prirevik.grunt.core.GruntMessage {
   protected GruntMessage(String name) {
      super(name);
   }

   protected GruntMessage(String name, GruntInputStream in) {
      super(name, in);
   }
}
