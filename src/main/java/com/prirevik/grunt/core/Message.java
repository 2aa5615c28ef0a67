/*
 * Its two constructors pass the name, and the stream when given, straight to GruntMessage and add
 * nothing.
 */
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.GruntInputStream;

/**
 * Other spelling of com.prirevik.grunt.core.GruntMessage used by some message classes.
 */
public abstract class Message extends GruntMessage {
   protected Message(String name) {
      super(name);
   }

   protected Message(String name, GruntInputStream in) {
      super(name, in);
   }
}
