/*
 * Implementations append to the list and take each Renderable from the pool, as ModelInstance does
 * with one per node part.
 */
package render.batch;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Anything that adds its {@link Renderable}s, taken from the given pool, to a batch's list.
 */
public interface RenderableProvider {
	public void collectRenderables(Array<Renderable> renderables, Pool<Renderable> pool);
}
