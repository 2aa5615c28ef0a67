package render.batch;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import render.batch.util.RenderableSorter;
import render.batch.util.ShaderProvider;

/**
 * <p>Renders {@link RenderableProvider} instances. A {@link ShaderProvider} picks the {@link Shader} for each renderable
 * and a {@link RenderableSorter} orders the renderables before they are drawn.</p>
 * 
 * <p>Rendering is delayed until {@link #flush()} is called.</p>
 */
public class BaseModelBatch implements Disposable {
	protected Camera camera;
	protected int renderableCount;
	protected final Pool<Renderable> renderablePool;
	protected final Array<Renderable> renderables;
	protected final Array<Renderable> pendingRenderables;
	/** Used for rendering the renderables. */
	protected RenderContext renderContext;
	protected final ShaderProvider shaderProvider;
	protected final RenderableSorter renderableSorter;
	
	/** Construct a new ModelBatch using the specified RenderContext, ShaderProvider and RenderableSorter.
	 * @param renderContext The ModelRenderer which renders the model to screen.
	 * @param shaderProvider The ShaderProvider which provides an appropriate shader-program for each renderable.
	 * @param renderableSorter The sorter used to sort the renderables. */
	public BaseModelBatch (final RenderContext renderContext, final ShaderProvider shaderProvider,
                           final RenderableSorter renderableSorter) {
		super();
		this.renderablePool = new BatchRenderablePool(this);
		this.renderables = new Array<Renderable>();
		this.pendingRenderables = new Array<Renderable>();
		this.renderContext = renderContext;
		this.shaderProvider = shaderProvider;
		this.renderableSorter = renderableSorter;
	}

	/** Set the camera to be used for rendering.
	 * 
	 * @param camera the {@link Camera} to be used for rendering. */
	public void setCamera (final Camera camera) {
		this.camera = camera;
	}

	/** Sorts and renders all collected renderables, then releases them. */
	public void flush () {
		// Only the renderables field is counted, sorted and drawn here. Each shader is begun and
		// ended only when the next renderable's shader differs.
		renderableCount += renderables.size;
		renderableSorter.sort(camera, renderables);
		renderContext.begin();
		Shader currentShader = null;
		for (int i = 0; i < renderables.size; i++) {
			final Renderable renderable = renderables.get(i);
			if (currentShader != renderable.shader) {
				if (currentShader != null) currentShader.end();
				currentShader = renderable.shader;
				currentShader.begin(camera, renderContext);
			}
			currentShader.render(renderable);
		}
		if (currentShader != null) currentShader.end();
		renderContext.end();
		// Renderables collected through render are returned to the pool. The camera is cleared, so
		// it must be set again before each flush.
		renderablePool.freeAll(pendingRenderables);
		pendingRenderables.clear();
		renderables.clear();
		camera = null;
	}

    /**
     * Collects the renderables of one {@link RenderableProvider} without render states and with the
     * shader chosen by the {@link ShaderProvider}.
     *
     * @param renderableProvider The {@link RenderableProvider}
     */
    public void render (final RenderableProvider renderableProvider) {
        render(renderableProvider, null, null);
    }

	/**
	 * Collects the renderables of one {@link RenderableProvider} for the next {@link #flush()}, using the given
	 * {@link RenderState}s and {@link Shader}.
	 * 
	 * @param renderableProvider The {@link RenderableProvider}
	 * @param states The {@link RenderState}s to apply on each render.
	 * @param shader The {@link Shader} to use.
	 */
	public void render (final RenderableProvider renderableProvider, final RenderState[] states, final Shader shader) {
		final int offset = renderables.size;
		renderableProvider.collectRenderables(renderables, renderablePool);
		// Only the renderables just added by this provider, from offset on, are set up.
		for (int i = offset; i < renderables.size; i++) {
			final Renderable renderable = renderables.get(i);
			renderable.renderStates = states;
			// The passed shader is set first so the provider can see it; the provider's result
			// replaces it.
			renderable.shader = shader;
			renderable.shader = shaderProvider.getShader(renderable);
			pendingRenderables.add(renderable);
		}
	}
	
	/** Disposes the associated {@link ShaderProvider}. */
	@Override
	public void dispose () {
		// Only the shader provider is disposed; the render context and pool are left alone.
		if (shaderProvider != null) shaderProvider.dispose();
	}
	
	/** @return the total number of rendered renderables since the last invocation of {@link #resetRenderableCount()}. */
	public int getRenderableCount () {
		return renderableCount;
	}
	
	/** Reset the total number of rendered renderables to 0. */
	public void resetRenderableCount () {
		renderableCount = 0;
	}
	
	public RenderContext getRenderContext() {
		return renderContext;
	}

	/** Renders from now on with a new context around the given texture binder (the context's binder is final). */
	public void setTextureBinder(com.badlogic.gdx.graphics.g3d.utils.TextureBinder binder) {
		renderContext = new RenderContext(binder);
	}
}
