/*
 * Both constructors only forward to GruntMessage; the stream one leaves the body for the subclass
 * constructor to read.
 */
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.GruntInputStream;

/**
 * Other spelling of com.prirevik.grunt.core.GruntMessage used by some message classes.
 */
public abstract class BaseMessage extends GruntMessage {
   protected BaseMessage(String name) {
      super(name);
   }

   protected BaseMessage(String name, GruntInputStream in) {
      super(name, in);
   }
}
