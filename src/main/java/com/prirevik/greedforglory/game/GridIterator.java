package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

/*
* Walks the border cells of a square grid row by row: the first and last rows
* are visited cell by cell, the rows between only at their two ends.
*/
class GridIterator implements Iterator<Vector2> {

	final GridIterable grid;
	int x;
	int y;

	GridIterator(GridIterable grid) {
		this.grid = grid;
		this.x = 0;
		this.y = 0;
	}

	@Override
	public boolean hasNext() {
		// Both bounds are inclusive; iteration ends once y passes size.
		return x <= grid.size && y <= grid.size;
	}

	@Override
	public Vector2 next() {
		Vector2 vector2 = new Vector2(x, y);
		int increment;
		// Edge rows step one cell at a time, while middle rows jump from x = 0 straight to x =
		// size, giving only their two end cells.
		if (y == 0 || y == grid.size) {
			increment = 1;
		} else {
			increment = grid.size;
		}
		// Because x moves to 0 only after reaching exactly size, size must be positive; with size
		// 0 a middle row is never reached and each row yields one cell.
		if (x < grid.size) {
			x += increment;
		} else {
			x = 0;
			y++;
		}
		return vector2;
	}

	@Override
	public void remove() {

	}

}
