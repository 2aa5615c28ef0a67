/*
 * Vertical scroll pane that lays out adapter items in a two-column grid between an optional header
 * and footer, adding to its content only the items that overlap the viewport. rebuildLayout
 * measures the total content height, which also becomes the preferred size. Whenever a layout is
 * pending, the scroll position has moved or auto update is off, draw positions each item from the
 * top down, adds the visible ones, binds them, draws, and then hands each fetched widget back to
 * the adapter.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualScrollPane extends ScrollPane {
    private WidgetGroup header;
    private WidgetGroup footer;
    private boolean autoUpdate = true;
    private RecyclingAdapter adapter;
    private boolean needsLayout;
    /**
     * Starts at a value the scroll position will not hold, so the first draw always rebuilds.
     */
    private float lastScrollY = Float.MAX_VALUE;
    /**
     * Item index of each widget fetched during the current rebuild; cleared at the end of each
     * rebuild.
     */
    private Map<WidgetGroup, Integer> visibleIndices = new HashMap<WidgetGroup, Integer>();
    private List<WidgetGroup> visibleGroups = new ArrayList<WidgetGroup>();
    private Group content;

    public VirtualScrollPane(RecyclingAdapter adapter) {
        // The content group becomes the widget only after rebuildLayout has sized it; only
        // vertical scrolling is enabled, with no overscroll.
        super(null);
        setScrollingDisabled(true, false);
        setOverscroll(false, false);
        this.adapter = adapter;
        content = new Group();
        rebuildLayout();
        setWidget(content);
    }

    public void rebuildLayout() {
        // One widget per view type is reused across all items, only to measure preferred heights.
        WidgetGroup[] views = new WidgetGroup[adapter.getViewTypeCount()];
        content.setWidth(getWidth());
        int height = 0;
        if (header != null) {
            header.setWidth(getWidth());
            // Heights are truncated to whole units after each addition, so a 40.5 header counts as
            // 40.
            height = (int) (height + header.getPrefHeight());
        }
        if (footer != null) {
            footer.setWidth(getWidth());
            height = (int) (height + footer.getPrefHeight());
        }
        for (int rowStart = 0; rowStart < adapter.getItemCount(); rowStart++) {
            int viewType = adapter.getViewType(rowStart);
            views[viewType] = adapter.updateWidget(rowStart, views[viewType]);
            // Items pair into rows and height is added only at odd indices, using that item's
            // height and the spacing after it: items 0 and 1 form one row measured by item 1.
            if ((rowStart % 2) == 1) {
                height = (int) (height + views[viewType].getPrefHeight());
                height += adapter.getItemSpacing(rowStart + 1);
            }
        }
        if (views[0] != null) {
            height = (int) (height + views[0].getPrefHeight());
        }
        content.setHeight(height);
        invalidate();
        // Invalidating and validating makes the pane take up the new content size at once;
        // needsLayout then forces the next draw to rebuild the visible widgets.
        invalidateHierarchy();
        validate();
        if (footer != null) {
            footer.setWidth(getWidth());
        }
        needsLayout = true;
    }

    @Override
    public float getPrefHeight() {
        // The preferred size is the measured content size, so the pane asks for room to show
        // everything.
        return content.getHeight();
    }

    @Override
    public float getPrefWidth() {
        return content.getWidth();
    }

    public void setAutoUpdate(boolean update) {
        autoUpdate = update;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        final float contentHeight = content.getHeight();
        float scrollY = getScrollY();
        // With auto update on, widgets are rebuilt only after a layout change or a scroll; with it
        // off, they are rebuilt on every draw.
        if (!autoUpdate || needsLayout || lastScrollY != scrollY) {
            needsLayout = false;
            lastScrollY = scrollY;
            content.clearChildren();
            float offsetY = contentHeight;
            if (header != null) {
                header.setPosition(0, content.getHeight() - header.getPrefHeight());
                header.setSize(getWidth() - getScrollBarWidth(), header.getPrefHeight());
                // Content y runs upward, so the viewport spans from contentHeight - scrollY -
                // height up to contentHeight - scrollY; the header is added only if it overlaps
                // that span.
                if ((contentHeight - header.getHeight()) > scrollY && (header.getY() + header.getHeight()) > (contentHeight - scrollY - getHeight())) {
                    content.addActor(header);
                } else {
                    header.remove();
                }
                offsetY = contentHeight - header.getHeight();
            }
            float spacer = UiUtils.scale(3.0f);

            for (int i = 0; i < adapter.getItemCount(); i++) {
                WidgetGroup group = adapter.getWidget(i);
                // Each item takes half the width left of the scrollbar, minus a spacer: a 400-wide
                // pane with a 10-wide scrollbar gives 192-wide items (spacer 3), with the odd one
                // placed at x = 198.
                group.setSize((getWidth() - getScrollBarWidth()) / 2.0f - spacer, group.getPrefHeight());
                if ((i % 2) == 1) {
                    group.setPosition(getWidth() - getScrollBarWidth() - group.getWidth(), offsetY - group.getHeight() - adapter.getItemSpacing(i + 1));
                }
                else {
                    group.setPosition(0, offsetY - group.getHeight() - adapter.getItemSpacing(i + 1));
                }
                // An item whose bottom is at or above the viewport top has scrolled past and is
                // recycled at once; one whose top is at or below the viewport bottom ends the
                // loop, since every later item lies at the same height or lower.
                if ((contentHeight - group.getY()) > scrollY) {
                    if ((group.getY() + group.getHeight()) > (contentHeight - scrollY - getHeight())) {
                        content.addActor(group);
                        visibleIndices.put(group, i);
                        visibleGroups.add(group);
                    } else {
                        visibleIndices.put(group, i);
                        visibleGroups.add(group);
                        // This first item below the viewport is still recorded, so it is bound and
                        // recycled along with the visible ones even though it is never added.
                        break;
                    }
                } else {
                    group.remove();
                    adapter.recycleWidget(group, i);
                }

                // The row moves down only after the right-hand item, by that item's height and the
                // spacing after it.
                if ((i % 2) == 1) {
                    offsetY -= group.getHeight() + adapter.getItemSpacing(i + 1);
                }
            }
            for (Map.Entry<WidgetGroup, Integer> entry : visibleIndices.entrySet()) {
                // Recorded widgets are bound to their item indices only after all of them have
                // been positioned.
                adapter.bindWidget(entry.getValue(), entry.getKey());
            }
            if (footer != null) {
                footer.setPosition(0, 0);
                footer.setSize(getWidth() - getScrollBarWidth(), footer.getPrefHeight());
                if ((contentHeight - footer.getHeight()) > scrollY && (footer.getY() + footer.getHeight()) > (contentHeight - scrollY - getHeight())) {
                    content.addActor(footer);
                } else {
                    footer.remove();
                }
            }
            super.draw(batch, parentAlpha);
            // After drawing, each fetched widget goes back to the adapter and its pools are reset,
            // yet the widgets stay in the content group and keep being drawn until the next
            // rebuild clears it.
            for (WidgetGroup group : visibleGroups) {
                adapter.recycleWidget(group, visibleIndices.get(group));
            }
            visibleIndices.clear();
            visibleGroups.clear();
            adapter.resetPools();
        }
        else {
            // Nothing has changed, so the children placed by the last rebuild are drawn again.
            super.draw(batch, parentAlpha);
        }
    }

}
