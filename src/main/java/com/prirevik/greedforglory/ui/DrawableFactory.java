package com.prirevik.greedforglory.ui;

/**
 * SkinDrawables under the name two ui screens import.
 */
public class DrawableFactory extends com.prirevik.greedforglory.ui2.SkinDrawables {
}
