/*
 * Adapter that reports no items, so a scroll pane using it lays out and draws only its header and
 * footer.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;

/** Dummy {@link RecyclingAdapter} for empty {@link VirtualScrollPane} */
public class EmptyScrollAdapter extends RecyclingAdapter {

    @Override
    public int getItemCount() {
        // The count comes from countItems, which always returns zero here.
        return countItems();
    }

    public int countItems() {
        return 0;
    }

    @Override
    public WidgetGroup updateWidget(int position, WidgetGroup recycled) {
        return null;
    }

    @Override
    public int getItemSpacing(int position) {
        return 0;
    }

}
