/*
 * Supplies item widgets to a scrolling list, with one recycle bin per view type so freed widgets
 * are reused for items of the same type. getWidget() takes a widget from the item's bin and has
 * updateWidget() fill it, recycleWidget() returns it, and resetPools() rotates each bin back to
 * its first freed widget.
 */
package com.prirevik.common.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.greedforglory.terrain.UiUtils;

public abstract class RecyclingAdapter {    
    protected final static int padding = (int) UiUtils.scale(4.0F);
    
    private RecycleBin[] pools;
    
    /**
     * getViewTypeCount() runs during construction, before subclass fields are set, so an override
     * must not depend on them.
     */
    public RecyclingAdapter() {
        int typeCount = this.getViewTypeCount();
        pools = new RecycleBin[typeCount];
        for (int ii = 0; ii < typeCount; ii += 1) {
            pools[ii] = new RecycleBin(this);
        }
    }
    
    protected WidgetGroup obtainWidget(int index) {
        return pools[this.getViewType(index)].obtain();
    }
    
    public void recycleWidget(WidgetGroup widget, int index) {
        pools[this.getViewType(index)].free(widget);
    }
        
    public WidgetGroup getWidget(int index) {        
        return updateWidget(index, obtainWidget(index));
    }

    public abstract WidgetGroup updateWidget (int index, WidgetGroup widget);

    public void bindWidget (int index, WidgetGroup widget) {
    }
    
    public abstract int getItemCount();
    
    public abstract int getItemSpacing(int index);
    
    public int getViewTypeCount() {
        return 1;
    }
    
    public int getViewType(int index) {
        return 0;
    }

    
    public void resetPools() {
        for (RecycleBin pool : this.pools) {
            pool.rotateToSentinel();
        }
    }
}
