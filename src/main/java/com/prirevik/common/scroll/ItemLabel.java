/*
 * Holds a label widget spanning the items from startIndex to endIndex.
 */
package com.prirevik.common.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

class ItemLabel{
    public int startIndex;
    public int endIndex;
    public WidgetGroup label;

    private ItemLabel() {}
}
