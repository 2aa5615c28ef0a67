/*
 * Pool that makes a new EffectFilter whenever obtain finds no free instance; the package-private
 * constructor keeps creation inside this package.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;

final class EffectFilterPool extends Pool {
  protected EffectFilter newEffectFilter() {
    return new EffectFilter();
  }

  @Override
  protected Object newObject() {
    return this.newEffectFilter();
  }
}
