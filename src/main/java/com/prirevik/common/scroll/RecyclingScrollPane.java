package com.prirevik.common.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical list that only adds widgets for on-screen items to its content, reusing them through
 * the adapter between frames.
 */
public class RecyclingScrollPane extends ScrollPane {
    /**
     * Per kept item, its top and bottom distances from the top of the content, including item
     * spacing; filtered items have no entry.
     */
    private List<Pair<Float, Float>> itemBounds;
    
    private Group content;
    private WidgetGroup header;
    private WidgetGroup footer;
    private WidgetGroup emptyWidget;
    
    private RecyclingAdapter adapter;
    private final boolean clipContent = false;
    private Pool<Table> tablePool = new TablePool(this);
    private Map<WidgetGroup, Integer> indexByWidget = new HashMap<WidgetGroup, Integer>();
    private int firstVisibleIndex;
    private int lastVisibleIndex;
    
    private List<ItemLabel> labels = new ArrayList<ItemLabel>();
    private List<WidgetGroup> visibleWidgets = new ArrayList<WidgetGroup>();

    // draw() can skip going into the recycling code path unless its data is
    // outdated, which is tracked using this layout pass counter and the last
    // scroll position. invalidateHierarchy() and relayout() increase it to let
    // draw know that it needs to refresh; each refresh decreases it, and once
    // it hits 0 the data is up-to-date. A change of the scroll position also
    // triggers a refresh.
    private int layoutPass = 1;
    /**
     * Starts at a value no real scroll position has, so the first draw always refreshes.
     */
    private float lastScrollY = Float.MAX_VALUE;
    private boolean cacheEnabled = true;
    
    // Search-related
    private String filterText = "";

    public RecyclingScrollPane(RecyclingAdapter adapter) {
        super(null);
        // Scrolling is vertical only.
        this.setScrollingDisabled(true, false);
        this.setOverscroll(false, false);
        this.adapter = adapter;
        this.content = new Group();
        this.relayout();
        this.setWidget(content);
    }

    public RecyclingScrollPane(RecyclingAdapter adapter, ScrollPaneStyle style) {
        super(null, style);
        this.setScrollingDisabled(true, false);
        this.setOverscroll(false, false);
        this.setFadeScrollBars(false);
        this.adapter = adapter;
        this.content = new Group();
        this.relayout();
        this.setWidget(content);
    }
    
    public void setHeader(WidgetGroup header) {
        this.validate();        
        if(this.header != null){
            this.header.remove();
        }
        this.header = header;
        // validate() first, so the header is sized from the pane's current width.
        this.header.setSize(this.getWidth() - this.getScrollBarWidth(), this.header.getPrefHeight());
        content.addActor(this.header);
        this.relayout();
    }
    
    public void setFooter(WidgetGroup footer) {
        this.validate();        
        // Unlike setHeader, an earlier footer is not removed from the content.
        this.footer = footer;
        this.footer.setSize(this.getWidth() - this.getScrollBarWidth(), this.footer.getPrefHeight());
        content.addActor(this.footer);
        this.relayout();
    }
    
    public void setEmptyWidget(WidgetGroup widget) {
        this.emptyWidget = widget;
        this.emptyWidget.setSize(this.getWidth(), this.getHeight());
    }

    @Override
    public void invalidateHierarchy () {
        // Counted here and again in relayout(), so draw refreshes on the next two frames.
        this.layoutPass += 1;
        this.relayout();
        super.invalidateHierarchy();
    }

    @Override
    public void sizeChanged () {
        super.sizeChanged();
        this.relayout();
    }

    public void relayout(){            
        if (this.itemBounds == null){
            this.itemBounds = new ArrayList<Pair<Float, Float>>();
        }
        this.itemBounds.clear();
        if(this.adapter != null){
            if(this.adapter.getItemCount() == 0 && this.emptyWidget != null){
                content.setWidth(this.getWidth());
                content.setHeight(this.getPrefHeight());
            }
            // One widget per view type, reused for measuring every item
            WidgetGroup[] cached = new WidgetGroup[this.adapter.getViewTypeCount()];
            content.setWidth(this.getWidth());
            float y = 0;
            if(this.header != null){
                this.header.setWidth(this.getWidth());
                // The header height is counted first, so item bounds start below the header.
                y += this.header.getPrefHeight();
            }
            if(this.footer != null){
                this.footer.setWidth(this.getWidth());
            }
            for(int index = 0; index < this.adapter.getItemCount(); index += 1){
                int viewType = this.adapter.getViewType(index);
                // Let the adapter fill in the widget for this item
                WidgetGroup widget = adapter.updateWidget(index, cached[viewType]);
                cached[viewType] = widget;
                
                widget.setWidth(this.getWidth() - this.getScrollBarWidth());
                adapter.bindWidget(index, widget);
                
                // Skip widget entirely in case of filtering
                if(this.isFiltering() && widget instanceof TextMatcher && !((TextMatcher)widget).matches(this.filterText)){
                    continue;
                }
                
                float itemHeight = widget.getPrefHeight();
                
                // Spacing uses index + 1, the next item's spacing, both before and after this
                // item.
                this.itemBounds.add(new Pair<Float, Float>(y + this.adapter.getItemSpacing(index + 1), y + itemHeight + this.adapter.getItemSpacing(index + 1)));
                
                y = itemHeight + y + this.adapter.getItemSpacing(index + 1);
            }
            if(this.footer != null){
                y += this.footer.getPrefHeight();
            }
            // Content height is header, footer, and all kept items with their spacing.
            content.setHeight(y);
            this.invalidate();
            this.validate();
            if(this.footer != null){
                this.footer.setWidth(this.getWidth());
            }
        }
        this.layoutPass += 1;
    }
    
    @Override 
    public float getPrefHeight(){
        if(this.adapter != null &&  // adapter has been set
           this.adapter.getItemCount() == 0 && // there are no cells to display
            emptyWidget != null) { // there is an empty widget
            return emptyWidget.getPrefHeight(); // It's determining the preferred height (and width by extension) of the scroll pane
                                                // The scroll pane isn't a fixed height so we need to tell it to be big enough to fit the 
                                                // empty display widget
        }
        return content.getHeight();
    }
    
    public void scrollToItem(int index){
        if(index >= 0 && index < itemBounds.size()){
            this.validate();
            Pair<Float, Float> bounds = itemBounds.get(index);
            // The height passed is negative because first is less than second.
            this.scrollToCenter(0, content.getHeight() - bounds.getFirst(), 0, bounds.getFirst() - bounds.getSecond());
        }
    }
    
    public void setCacheEnabled(boolean enabled){
        this.cacheEnabled = enabled;
    }

    
    @Override 
    public float getPrefWidth(){
        if(this.adapter != null &&  // adapter has been set
           this.adapter.getItemCount() == 0 && // there are no cells to display
            emptyWidget != null) { // there is an empty widget
            return emptyWidget.getPrefWidth(); // It's determining the preferred width of the scroll pane
                                               // The scroll pane isn't width grows to the width of the container
                                               // that holds it so when doing validate() to set the correct width
                                               // we don't want to let it grow, we want to limit it to the size of
                                               // the empty item layout
        }
        return content.getWidth();
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha){
        float contentHeight = content.getHeight();
        float absy = getScrollY();
        if(this.header != null){
            this.header.setVisible(this.adapter.getItemCount() > 0);
        }
        if(this.footer != null){
        	this.footer.setVisible(this.adapter.getItemCount() > 0);
        }
        // With no items and an empty widget, the content holds only that widget, filling the pane.
        if(this.adapter.getItemCount() == 0 && this.emptyWidget != null){            
            content.clearChildren();
            emptyWidget.setPosition(0, 0);
            emptyWidget.setSize(this.getWidth(), this.getHeight());
            content.addActor(emptyWidget);
            super.draw(batch, parentAlpha);
        }
        else{
            // Refresh when caching is off, a layout pass is pending, or the scroll position moved.
            if (!cacheEnabled || this.layoutPass != 0 || this.lastScrollY != absy) {
                this.layoutPass = Math.max(0, this.layoutPass - 1);
                this.lastScrollY = absy;

                content.clearChildren();

                float top = contentHeight;

                if(this.header != null){
                    this.header.validate();
                    this.header.setPosition(0, content.getHeight() - this.header.getPrefHeight());
                    this.header.setSize(this.getWidth() - this.getScrollBarWidth(), this.header.getPrefHeight());
                    // The header is shown only while some part of it is inside the view from absy
                    // down by the pane height.
                    if(contentHeight - this.header.getHeight() < absy || this.header.getY() + this.header.getHeight() <= contentHeight - absy - this.getHeight()){
                        this.header.remove();
                    }
                    else{
                        content.addActor(this.header);
                    }
                    top -= this.header.getHeight();
                }
                
                // Start descent
                float y = top;
                
                boolean visibleFound = false;
                boolean belowVisibleArea = false;
                for(int index = 0; index < this.adapter.getItemCount(); index += 1){
                    // Every item is fetched and measured in order until the first one below the
                    // view, so the cost grows with how far the list is scrolled.
                    WidgetGroup widget = this.adapter.getWidget(index);
                    widget.setWidth(this.getWidth() - this.getScrollBarWidth());
                    adapter.bindWidget(index, widget);
                    	
                    // Skip widget entirely in case of filtering
                    if(this.isFiltering() && widget instanceof TextMatcher && !((TextMatcher)widget).matches(this.filterText)){
                        this.adapter.recycleWidget(widget, index);
                        continue;
                    }
                    
                    widget.setHeight(widget.getPrefHeight());
                    widget.setPosition(0, y - widget.getHeight() - this.adapter.getItemSpacing(index + 1));
                    
                    // Distance from the content top to the bottom of this cell.
                    float nodeStart = contentHeight - widget.getY(); // How far from the top of the list is the cell bottom
                    if(nodeStart > absy){ // If the cell hasn't been scrolled past the top of the view
                        // Check if it's still on screen (i.e. hasn't yet reached the bottom of the screen)
                        float nodeOffset = widget.getY() + widget.getHeight();
                        float scrollBoundary = contentHeight - absy - this.getHeight();
                        if(nodeOffset > scrollBoundary){
                            content.addActor(widget);
                            
                            this.indexByWidget.put(widget, index);
                            this.visibleWidgets.add(widget);
                            
                            if(!visibleFound){
                                this.firstVisibleIndex = index;
                                visibleFound = true;
                            }
                        }
                        else{
                            // This cell is below the view, so all following cells are too
                            this.indexByWidget.put(widget, index);
                            this.visibleWidgets.add(widget);
                            // The first cell below the view is still kept for recycling below, but
                            // not added to the content.
                            this.lastVisibleIndex = index - 1;
                            belowVisibleArea = true;
                            break;
                        }
                    }
                    else{
                        // This cell is above the view
                        widget.remove();
                        this.adapter.recycleWidget(widget, index);
                    }
                    
                    y -= widget.getHeight() + this.adapter.getItemSpacing(index + 1);
                }
                if(!belowVisibleArea){
                    this.lastVisibleIndex = this.adapter.getItemCount() - 1;
                }
                // End descent
                
                
                for(Map.Entry<WidgetGroup, Integer> entry: this.indexByWidget.entrySet()){
                    // Binds each visible widget a second time once all positions are set.
                    adapter.bindWidget(entry.getValue(), entry.getKey());
                }
                
                if(this.footer != null){
                    this.footer.setPosition(0, 0);
                    this.footer.setSize(this.getWidth() - this.getScrollBarWidth(), this.footer.getPrefHeight());
                    if(contentHeight - this.footer.getHeight() <= absy || this.footer.getY() + this.footer.getHeight() <= contentHeight - absy - this.getHeight()){
                        this.footer.remove();
                    }
                    else{
                        content.addActor(this.footer);
                    }
                }                
                
                for(ItemLabel itemLabel: this.labels){
                    content.addActor(itemLabel.label);
                    itemLabel.label.pack();
                    // Label indices refer to itemBounds, which is missing filtered items, so they
                    // must be below its size.
                    float labelTop = content.getHeight() - itemBounds.get(itemLabel.startIndex).getFirst();
                    float labelBottom = content.getHeight() - itemBounds.get(itemLabel.endIndex).getSecond();
                    itemLabel.label.setBounds(0, labelBottom, itemLabel.label.getPrefWidth(), labelTop - labelBottom);
                }
                
                // With the scroll pane filled with visible views, they can actually be drawn
                super.draw(batch, parentAlpha);
                
                // Visible widgets go back to their bins right after drawing; the next refresh
                // takes them out again.
                for(WidgetGroup widget: this.visibleWidgets){
                    this.adapter.recycleWidget(widget, this.indexByWidget.get(widget));
                }
                this.indexByWidget.clear();
                this.visibleWidgets.clear();

                // Brings each bin's sentinel to the front so widgets come back out in a steady
                // order.
                this.adapter.resetPools();
            }
            else{
                super.draw(batch, parentAlpha);
            }
        }
    }
    
    public boolean isFiltering(){
        return this.filterText.length() > 0;
    }
}
