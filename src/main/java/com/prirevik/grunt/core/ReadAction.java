/*
 * GruntMessage.readFieldType maps these to WireType by ordinal, so their order matters.
 */
package com.prirevik.grunt.core;

/**
 * What a reader does with the next field of the marker format: READ it, or RETURN and keep the
 * defaults of this and every later field.
 */
public enum ReadAction {
   READ,
   RETURN
}
