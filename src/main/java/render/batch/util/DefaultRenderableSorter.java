/*
 * Sorts renderables in place so that those with the same shader sit next to each other, and within
 * each shader group the ones nearest the camera come first. sort stores the camera in a field that
 * compare then reads, so compare only gives a distance order while a sort call is running.
 */
package render.batch.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import render.batch.Renderable;

/**
 * Groups renderables by shader, then draws the nearer ones first.
 */
public class DefaultRenderableSorter implements RenderableSorter, Comparator<Renderable> {
	private Camera camera;
	private final Vector3 tmp1 = new Vector3();
	private final Vector3 tmp2 = new Vector3();

	@Override
	public void sort(Camera camera, Array<Renderable> renderables) {
		this.camera = camera;
		renderables.sort(this);
	}

	@Override
	public int compare(Renderable o1, Renderable o2) {
		// A null shader counts as hash 0, so it groups with any shader whose hash is also 0.
		// Groups are ordered by hash value and not by any drawing cost.
		int h1 = o1.shader == null ? 0 : o1.shader.hashCode();
		int h2 = o2.shader == null ? 0 : o2.shader.hashCode();
		if (h1 != h2) return h1 < h2 ? -1 : 1;
		// With no camera stored yet, renderables in the same shader group compare equal and keep
		// no particular order.
		if (camera == null) return 0;
		// Squared distances skip the square root and keep the same order: with d1 = 4 and d2 = 9,
		// o1 sorts first. tmp1 and tmp2 are reused on every call.
		float d1 = camera.position.dst2(o1.worldTransform.getTranslation(tmp1));
		float d2 = camera.position.dst2(o2.worldTransform.getTranslation(tmp2));
		return Float.compare(d1, d2);
	}
}
