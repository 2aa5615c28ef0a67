/*
 * Merges collected renderables into shared meshes and serves the result as a provider.
 * addRenderables collects items and picks a shader for each. buildMeshes sorts them by shader and
 * texture, then copies each item's vertices with its world transform baked in and its indices
 * rebased into the current mesh. It opens a new mesh when one would overflow and a new draw group
 * when the shader or material changes. collectRenderables hands out copies of those groups, and
 * reset empties the meshes for reuse without freeing them.
 */
package render.batch;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import render.batch.util.ShaderProvider;

/**
 * Merges the meshes of collected renderables into shared meshes, grouped by shader and material.
 */
public class MeshBatch implements RenderableProvider, Disposable {
	/**
	 * Mesh being filled; null after reset, so the next build restarts from the first kept mesh.
	 */
	private Mesh mesh;
	/**
	 * Open draw group: a run of indices in mesh that share one shader and material.
	 */
	private Renderable current;
	private ShaderProvider shaderProvider;
	private Array<Mesh> meshes = new Array<Mesh>();
	private Array<Renderable> renderables = new Array<Renderable>();
	private Array<Renderable> pending = new Array<>();

	protected final Pool<Renderable> pool = new MeshRenderablePool(this);
	private final int maxVertices;
	private final int maxIndices;
	private VertexAttribute[] attributes;
	/**
	 * Scratch arrays for one source mesh, 2048 entries each by default; its full vertex and index
	 * data must fit.
	 */
	private float[] vertices;
	private short[] indices;

    public MeshBatch(int maxVertices, int maxIndices, int vertexArraySize, int indexArraySize,
                     VertexAttribute... attributes) {
        this.maxVertices = maxVertices;
        this.maxIndices = maxIndices;
        this.attributes = attributes;
        this.vertices = new float[vertexArraySize];
        this.indices = new short[indexArraySize];
    }

    public MeshBatch(int maxVertices, int maxIndices, VertexAttribute... attributes) {
        this(maxVertices, maxIndices, 2048, 2048, attributes);
    }

    public void setShaderProvider(ShaderProvider shaderProvider) {
        this.shaderProvider = shaderProvider;
	}
	
	/**
	 * Needs a shader provider set beforehand, since buildMeshes clears it.
	 */
	public void addRenderables(RenderableProvider renderableProvider) {
        int offset = pending.size;
        renderableProvider.collectRenderables(pending, pool);
        for (int i = offset; i < pending.size; i++) {
            Renderable renderable = pending.get(i);
            renderable.renderStates = null;
            renderable.shader = null;
            renderable.shader = shaderProvider.getShader(renderable);
        }
    }

    public void buildMeshes() {
        // Sorting puts equal shaders and textures next to each other, so fewer groups are opened.
        pending.sort(new RenderableComparator(this));

        for (int i = 0; i < pending.size; i++) {
            Renderable renderable = pending.get(i);
            Mesh nmesh = renderable.mesh;
            if (mesh == null || mesh.getNumIndices() + nmesh.getNumIndices() > mesh.getMaxIndices() ||
                    mesh.getNumVertices() + nmesh.getNumVertices() > mesh.getMaxVertices()) {
                // After reset, mesh is null and indexOf gives -1, so the first kept mesh (index 0)
                // is reused before any new one is made.
                int idx = meshes.indexOf(mesh, true);
                if ((idx + 1) >= meshes.size) {
                    mesh = new Mesh(true, maxVertices, maxIndices, attributes);
                    mesh.setAutoBind(false);
                    meshes.add(mesh);
                } else {
                    mesh = meshes.get(idx + 1);
                }
                
                if (current != null) {
                    renderables.add(current);
                }
                current = pool.obtain();
                current.renderStates = renderable.renderStates;
                // Identity, because each vertex is already moved into world space when it is
                // copied.
                current.worldTransform.idt();
                current.mesh = mesh;
                current.offset = 0;
                current.size = 0;
                // 4 is GL_TRIANGLES.
                current.primitiveType = 4;
                current.material = renderable.material;
                current.shader = renderable.shader;
            } else if (current != null && (!renderable.shader.equals(current.shader) || !renderable.material.isEqual(current.material))) {
                if (current != null) {
                    renderables.add(current);
                }
                
                // The new group starts right after the previous group's indices in the same mesh.
                int offset = current.offset + current.size;
                
                current = pool.obtain();
                current.renderStates = renderable.renderStates;
                current.worldTransform.idt();
                current.mesh = mesh;
                current.offset = offset;
                current.size = 0;
                current.primitiveType = 4;
                current.material = renderable.material;
                current.shader = renderable.shader;
            }

            nmesh.getVertices(vertices);
            // Transforms each vertex's leading three floats in place, stepping by the floats per
            // vertex.
            Matrix4.mulVec(renderable.worldTransform.val, vertices, 0, nmesh.getNumVertices(), nmesh.getVertexSize() / 4);
            nmesh.getIndices(indices);
            
            // The vertex buffer's limit marks how many floats are written, so this gives the first
            // free vertex. For example, 500 floats at 5 per vertex gives 100, which is added to
            // each of this item's indices.
            int offset = mesh.getVerticesBuffer().limit() / (nmesh.getVertexSize() / 4);
            for (int i1 = renderable.offset; i1 < renderable.offset + renderable.size; ++i1)
                indices[i1] += offset;

            int num = nmesh.getNumVertices() * nmesh.getVertexSize() / 4;
            FloatBuffer verts = mesh.getVerticesBuffer();
            ((Buffer) verts).position(verts.limit());
            BufferUtils.copy(vertices, 0, verts, num);

            ShortBuffer inds = mesh.getIndicesBuffer();
            ((Buffer) inds).position(inds.limit());
            BufferUtils.copy(indices, renderable.offset, inds, renderable.size);

            // The group grows by this item's index count.
            if (current != null) {
                current.size += renderable.size;
            }
        }

        if (current != null) {
            renderables.add(current);
            current = null;
        }

        // Cleared, so a new provider must be set before the next capture.
        shaderProvider = null;
	}

    /**
     * clear().flip() leaves each buffer with position and limit 0, so it reads as empty. Pooled
     * renderables are freed and the meshes are kept.
     */
    public void reset() {
        for (Mesh mesh : meshes) {
            ((Buffer) mesh.getVerticesBuffer()).clear().flip();
            ((Buffer) mesh.getIndicesBuffer()).clear().flip();
        }
        pool.freeAll(pending);
        pending.clear();
        pool.freeAll(renderables);
        renderables.clear();
        mesh = null;
    }
	
	@Override
	public void dispose() {
        for (Mesh mesh : meshes) {
            mesh.dispose();
        }
	}

	/**
	 * Copies are handed out so the caller can free them into its own pool while these groups stay
	 * intact.
	 */
	@Override
	public void collectRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
        for (Renderable renderable : this.renderables) {
            Renderable copy = pool.obtain();
            copy.material = renderable.material;
            copy.mesh = renderable.mesh;
            copy.offset = renderable.offset;
            copy.size = renderable.size;
            copy.primitiveType = renderable.primitiveType;
            copy.worldTransform.set(renderable.worldTransform);
            copy.renderStates = renderable.renderStates;
            copy.shader = renderable.shader;
            renderables.add(copy);
        }
	}
}
