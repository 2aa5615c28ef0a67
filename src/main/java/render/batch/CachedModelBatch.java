/*
 * Draws renderables in two sorted passes, opaque then blended, or captures them into per-slot
 * merged mesh batches instead. Between beginCache and endCache, every render call feeds the open
 * slot's batch. endCache builds that batch's meshes and stamps the slot, and renderCache later
 * feeds the built result back through render. refreshCache and refreshAll empty a slot's batch so
 * it can be captured again. A batch made by headless() has no context, shaders or meshes, so only
 * the slot flags and timestamps change.
 */
package render.batch;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.PerfStats;

import java.util.HashMap;
import java.util.Map;

import render.batch.material.BlendingAttribute;
import render.batch.util.DefaultRenderableSorter;
import render.batch.util.DefaultShaderProvider;
import render.batch.util.DefaultTransparentSorter;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import render.batch.util.RenderableSorter;
import com.badlogic.gdx.graphics.g3d.utils.DefaultTextureBinder;

/**
 * A {@link BaseModelBatch} that stores the renderables
 * for later rendering.
 */
public class CachedModelBatch extends BaseModelBatch {
    /**
     * Log tag used when a cache is begun while another is still open.
     */
    private static final String TAG = CachedModelBatch.class.toString();
	/**
	 * Filled by render outside cache mode, split on whether the material carries a blending
	 * attribute.
	 */
	protected final Array<Renderable> opaqueRenderables = new Array<Renderable>();
	protected final Array<Renderable> transparentRenderables = new Array<Renderable>();
	/**
	 * Slot whose batch captures render calls, or null when rendering goes to the draw lists.
	 */
	private CacheSlot currentCache = null;
    /**
     * Holds one entry for every CacheSlot value, filled in by either constructor, so a lookup by
     * slot never misses.
     */
    private Map<CacheSlot, CacheEntry> cacheEntries = new HashMap<>();
	/** The sorter used for sorting transparent renderables. **/
	protected final RenderableSorter transparentSorter = new DefaultTransparentSorter();
	
	public CachedModelBatch() {
		super(new RenderContext(new DefaultTextureBinder(0)),
                new DefaultShaderProvider(),
				new DefaultRenderableSorter());
        
        for (CacheSlot slot : CacheSlot.values()) {
            // Each slot's meshes hold up to 65536 vertices and 131072 indices; a vertex is three
            // position floats plus two texture coordinates.
            MeshBatch meshBatch = new MeshBatch(65536, 131072,
                    new VertexAttribute(Usage.Position, 3, "a_position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
            cacheEntries.put(slot, new CacheEntry(this, meshBatch));
        }
	}

	/** A batch holding no GPU resources (no context, shaders or meshes): its slots only keep their state. */
	private CachedModelBatch(boolean noGpu) {
		super(null, null, null);
		for (CacheSlot slot : CacheSlot.values()) {
			cacheEntries.put(slot, new CacheEntry(this, null));
		}
	}

	/**
	 * The cache of a world that is never drawn (the stand-in server's kept villages): the world
	 * marks its slots for rebuild as usual, and nothing is built.
	 */
	public static CachedModelBatch headless() {
		return new CachedModelBatch(true);
	}
	
	@Override
	public void flush() {
		PerfStats.start("CBModelBatch.end");
		PerfStats.start("CBModelBatch.end 1");
		// Counts both lists: for example, 10 opaque plus 3 blended adds 13.
		renderableCount += opaqueRenderables.size + transparentRenderables.size;
		renderableSorter.sort(camera, opaqueRenderables);
		PerfStats.stop("CBModelBatch.end 1");
		PerfStats.start("CBModelBatch.end 2");
		// Blended renderables use their own sorter and are drawn after all opaque ones.
		transparentSorter.sort(camera, transparentRenderables);
		PerfStats.stop("CBModelBatch.end 2");
		PerfStats.start("CBModelBatch.end 3");
		renderContext.begin();
		Shader currentShader = null;
		// A shader is begun only when it differs from the previous renderable's, so the sort
		// decides how often shaders switch.
		for (int i = 0; i < opaqueRenderables.size; i++) {
			final Renderable renderable = opaqueRenderables.get(i);
			if (currentShader != renderable.shader) {
				if (currentShader != null) {
					PerfStats.start("CBModelBatch.end opaqueRenderable end");
					currentShader.end();
					PerfStats.stop("CBModelBatch.end opaqueRenderable end");
                }
				currentShader = renderable.shader;
				currentShader.begin(camera, renderContext);
			}
			currentShader.render(renderable);
		}
		if (currentShader != null) {
			PerfStats.start("CBModelBatch.end opaqueRenderable end");
			currentShader.end();
			PerfStats.stop("CBModelBatch.end opaqueRenderable end");
			// The transparent run begins its shader again: end() unbound its program.
			currentShader = null;
        }
		PerfStats.stop("CBModelBatch.end 3");
		PerfStats.start("CBModelBatch.end 4");
		for (int i = 0; i < transparentRenderables.size; i++) {
			final Renderable renderable = transparentRenderables.get(i);
			if (currentShader != renderable.shader) {
				if (currentShader != null) {
					PerfStats.start("CBModelBatch.end transRenderable end");
					currentShader.end();
					PerfStats.stop("CBModelBatch.end transRenderable end");
                }
				currentShader = renderable.shader;
				currentShader.begin(camera, renderContext);
			}
			currentShader.render(renderable);
		}
		if (currentShader != null) {
			PerfStats.start("CBModelBatch.end transRenderable end");
			currentShader.end();
			PerfStats.stop("CBModelBatch.end transRenderable end");
        }
		PerfStats.stop("CBModelBatch.end 4");
		PerfStats.start("CBModelBatch.end 5");
		// Returns every renderable collected since the last flush to the pool and empties all
		// lists; the camera must be set again before the next flush.
		renderContext.end();
		renderablePool.freeAll(pendingRenderables);
		pendingRenderables.clear();
		opaqueRenderables.clear();
		transparentRenderables.clear();
		renderables.clear();
		camera = null;
		PerfStats.stop("CBModelBatch.end 5");
		PerfStats.stop("CBModelBatch.end");
	}

    /**
     * The slot's merged groups come back as copies from the batch's collectRenderables and go
     * through render like any other provider.
     */
    public void renderCache(CacheSlot slot) {
        render(getCache(slot));        
    }

	@Override
	public void render(RenderableProvider renderableProvider, RenderState[] states, Shader shader) {
        // In cache mode the states and shader arguments are ignored; the slot batch picks its
        // shaders itself in addRenderables.
        if (currentCache != null) {
            renderInto(getCache(currentCache), renderableProvider);
        } else {
            final int offset = renderables.size;
            renderableProvider.collectRenderables(renderables, renderablePool);
            for (int i = offset; i < renderables.size; i++) {
                final Renderable renderable = renderables.get(i);
                // Each collected renderable needs a material here.
                if (renderable.material.has(BlendingAttribute.TYPE)) {
                    transparentRenderables.add(renderable);
                } else {
                    opaqueRenderables.add(renderable);
                }
                renderable.renderStates = states;
                // The requested shader is placed on the renderable first, so the provider can see
                // it when choosing the final one.
                renderable.shader = shader;
                renderable.shader = shaderProvider.getShader(renderable);
                // Listed as pending so that flush can free it back to the pool.
                pendingRenderables.add(renderable);
            }
        }
	}

    private void renderInto(MeshBatch meshBatch, RenderableProvider renderableProvider) {
        meshBatch.addRenderables(renderableProvider);
    }

    public long getCacheAge(CacheSlot slot) {
        CacheEntry cacheEntry = cacheEntries.get(slot);
        // Gives the milliseconds since the slot's last endCache. Before any endCache the stamp is
        // 0, so the age equals the current epoch time.
        return System.currentTimeMillis() - cacheEntry.getInvalidatedAt();
    }
    
    public void beginCache(CacheSlot slot) {
        // An open cache is closed and built first, so only one slot captures at a time.
        if (currentCache != null) {
            GameLog.log(TAG, "Failed to end the current model cache " + currentCache + " before beginning " + slot);
            endCache();
        }
        currentCache = slot;
        if (getCache(slot) != null) {
            // The slot batch needs the provider again each time, because buildMeshes clears it.
            getCache(slot).setShaderProvider(shaderProvider);
        }
    }

    /**
     * Must follow beginCache, because the open slot is looked up here.
     */
    public void endCache() {
        CacheEntry cacheEntry = cacheEntries.get(currentCache);
        // Clearing the flag stamps the build time used by getCacheAge and lets refreshCache reset
        // this slot.
        cacheEntry.setValid(false);
        if (cacheEntry.getCache() != null) {
            cacheEntry.getCache().buildMeshes();
        }
        currentCache = null;
    }
    
    /** {@link #endCache()} under the name the world uses. */
    public void endRebuild() {
        endCache();
    }

    private MeshBatch getCache(CacheSlot slot) {
        return cacheEntries.get(slot).getCache();
    }

    /**
     * Returns false from endCache until refreshCache or refreshAll runs.
     */
    public boolean isValid(CacheSlot slot) {
        return cacheEntries.get(slot).isValid();
    }

    public void refreshCache(CacheSlot slot) {
        CacheEntry cacheEntry = cacheEntries.get(slot);
        // Only a slot whose flag was cleared is emptied; a set flag leaves the batch untouched.
        if (!cacheEntry.isValid()) {
            if (cacheEntry.getCache() != null) {
                cacheEntry.getCache().reset();
            }
            cacheEntry.markValid();
        }
    }
    
    /** Disposes the shader provider and each slot's merged mesh batch. */
    @Override
    public void dispose() {
        super.dispose();
        for (CacheEntry cacheEntry : cacheEntries.values()) {
            if (cacheEntry.getCache() != null) {
                cacheEntry.getCache().dispose();
            }
        }
    }

    /**
     * Empties every slot's batch and sets every flag, whatever its state.
     */
    public void refreshAll() {
        for (CacheEntry cacheEntry : cacheEntries.values()) {
            if (cacheEntry.getCache() != null) {
                cacheEntry.getCache().reset();
            }
            cacheEntry.markValid();
        }
    }
}
