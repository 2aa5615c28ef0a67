/*
 * With V1 the only constant, any non-null version makes GruntMessage.write use the tagged format;
 * only null gives the marker format.
 */
package com.prirevik.grunt.core;

/**
 * Wire format versions. V1 is the tagged format: the body starts with the int 42 (bytes 42 0 0 0)
 * and every field is preceded by that int. A message without a version uses the marker format:
 * the body starts with the byte 43 and every field is preceded by its marker byte.
 */
public enum GruntVersion {
   V1
}
