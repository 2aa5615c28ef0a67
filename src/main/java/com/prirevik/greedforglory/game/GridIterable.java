/*
 * Gives every for-each loop a fresh walk over a square grid's border cells, with coordinates
 * running from 0 to size inclusive.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

/** Lets you iterate over a grid */
final class GridIterable implements Iterable<Vector2> {

	final int size;

	GridIterable(int size) {
		this.size = size;
	}

	@Override
	public Iterator<Vector2> iterator() {
		return new GridIterator(this);
	}
}
