/*
 * Pool of renderables for a model batch. Every obtain clears render states, material, mesh and
 * shader, so a reused renderable carries none of them over; transform, offset and size keep their
 * last values.
 */
package render.batch;

import com.badlogic.gdx.utils.Pool;

class BatchRenderablePool extends Pool {

    final BaseModelBatch batch;

    BatchRenderablePool(BaseModelBatch batch) {
        super();
        this.batch = batch;
    }

    @Override
    protected Object newObject() {
        return create();
    }

    @Override
    public Object obtain() {
        return obtainRenderable();
    }

    protected Renderable create() {
        return new Renderable();
    }
    
    public Renderable obtainRenderable() {
        final Renderable renderable = (Renderable) super.obtain();
        renderable.renderStates = null;
        renderable.material = null;
        renderable.mesh = null;
        renderable.shader = null;
        return renderable;
    }    
}
