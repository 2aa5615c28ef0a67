/*
 * Package-private enum whose only constant is VALUE, so values() always has length one.
 */
package com.prirevik.greedforglory.game.data.constants;

enum SingleValueEnum {
  VALUE
}
