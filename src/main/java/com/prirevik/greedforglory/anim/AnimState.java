/*
 * Names the animation states; each value's pattern decides which animation names belong to it.
 */
package com.prirevik.greedforglory.anim;

import java.util.regex.Pattern;

public enum AnimState {
   idle,
   walk,
   jump,
   attack,
   hammer,
   cheer,
   open,
   close,
   opened,
   closed,
   gather,
   fly,
   fill_empty,
   fill_empty_mid,
   fill_mid,
   fill_mid_full,
   fill_full,
   idle_empty,
   walk_empty,
   attack_empty,
   spin,
   sleep,
   invisible,
   special,
   death;

   /**
    * Matches the whole name, optionally followed by digits with or without an underscore, so
    * "walk", "walk2" and "walk_2" belong to walk but "walk_empty" does not.
    */
   Pattern pattern = Pattern.compile(this.name() + "(_?[0-9]+)?");
}
