package com.prirevik.greedforglory.ui2;

/**
 * SkinDrawables under the name most screens use.
 */
public class DrawableFactory extends SkinDrawables {
}
