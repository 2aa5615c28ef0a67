/*
 * Names an origin and the four compass directions.
 */
package com.prirevik.greedforglory.ability;

public enum Direction {
  ORIGIN,
  NORTH,
  EAST,
  SOUTH,
  WEST
}
