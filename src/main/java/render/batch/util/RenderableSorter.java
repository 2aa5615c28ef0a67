/*
 * A single-method contract: reorder the given renderables, seen from the given camera, before they
 * are drawn.
 */
package render.batch.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Array;

import render.batch.Renderable;

/**
 * Orders renderables before they are drawn.
 */
public interface RenderableSorter {
	public void sort(Camera camera, Array<Renderable> renderables);
}
