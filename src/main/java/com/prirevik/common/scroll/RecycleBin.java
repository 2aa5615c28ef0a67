package com.prirevik.common.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import java.util.LinkedList;

/**
 * Free list of widgets for one view type, remembering the first widget ever freed as an ordering
 * anchor.
 */
class RecycleBin {

    final RecyclingAdapter owner;

    private final LinkedList<WidgetGroup> freeList;
    private WidgetGroup sentinel;
    
    public final int maxSize;
    
    public RecycleBin(RecyclingAdapter owner) {
        this(owner, 16, Integer.MAX_VALUE);
    }
    
    /**
     * @param owner object that needs this pool (normally {@code this})
     * @param initialSize not used
     * @param maxSize Maximum size the pool is allowed to grow.
     */
    public RecycleBin(RecyclingAdapter owner, int initialSize, int maxSize) {
        this.owner = owner;        
        this.freeList = new LinkedList<WidgetGroup>();
        this.maxSize = maxSize;    
    }

    public WidgetGroup obtain() {
        // An empty bin returns createWidget(), which is null here, leaving creation to
        // updateWidget.
        return freeList.size() == 0 ? this.createWidget() : freeList.poll();
    }
    
    /**
     * Puts the object in the pool. If the pool already contains {@code maxSize} free objects, the specified object is reset
     * but not added to the pool.
     * 
     * The pool does not check if an object is already in the free list, so the same object can be freed multiple times.
     */
    public void free (WidgetGroup object) {
        if (object == null) {
            throw new IllegalArgumentException("object cannot be null.");
        }
        // Beyond maxSize the widget is not kept, but it is still reset below.
        if (freeList.size() < maxSize) {
            // The sentinel is set only once, from the first widget freed into an empty list, and
            // never cleared.
            if(freeList.size() == 0 && sentinel == null){
                sentinel = object;
            }            
            freeList.add(object);
        }
        if(object instanceof Recyclable){
            ((Recyclable)object).recycle();
        }
    }
    
    /**
     * Rotates the list until the sentinel is at the front, keeping the cyclic order. The sentinel
     * must still be in the list, or this loop never ends.
     */
    public void rotateToSentinel(){
        if(sentinel != null){
            WidgetGroup object = freeList.poll();
            while(object != sentinel){
                freeList.addLast(object);
                object = freeList.poll();
            }
            freeList.addFirst(object);
        }
    }
    
    protected WidgetGroup createWidget() {
        return null;
    }
}
