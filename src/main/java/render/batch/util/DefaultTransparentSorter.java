/*
 * Sorts transparent renderables in place by squared distance from the camera, farthest first, so
 * nearer surfaces blend over those behind them. As in DefaultRenderableSorter, sort stores the
 * camera in a field that compare reads.
 */
package render.batch.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import render.batch.Renderable;

/**
 * Draws transparent renderables back to front, the farthest from the camera first.
 */
public class DefaultTransparentSorter implements RenderableSorter, Comparator<Renderable> {
	private Camera camera;
	private final Vector3 tmp1 = new Vector3();
	private final Vector3 tmp2 = new Vector3();

	@Override
	public void sort(Camera camera, Array<Renderable> renderables) {
		// With a null camera the array is left in its current order and the stored camera is not
		// touched.
		if (camera == null) return;
		this.camera = camera;
		renderables.sort(this);
	}

	@Override
	public int compare(Renderable o1, Renderable o2) {
		float d1 = camera.position.dst2(o1.worldTransform.getTranslation(tmp1));
		float d2 = camera.position.dst2(o2.worldTransform.getTranslation(tmp2));
		// The arguments are swapped compared with a near-first order: with d1 = 4 and d2 = 9 the
		// result is positive, so o2, the farther one, is drawn first.
		return Float.compare(d2, d1);
	}
}
