package com.prirevik.common.scroll;

/**
 * Widgets implementing this are reset by RecycleBin each time they are freed.
 */
public interface Recyclable {
	/** Reset the object to a default state so it can be reused. */
	public void recycle();
}
