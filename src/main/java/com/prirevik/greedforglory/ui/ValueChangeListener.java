/*
 * A callback that gets a new value and whether an external source changed it.
 */
package com.prirevik.greedforglory.ui;

public interface ValueChangeListener<R> {
    public void onValueChanged(R newValue, boolean externalSource);
}
