/*
 * Builds GPU meshes, mesh parts, materials and a node tree from a model definition, and owns the
 * meshes and textures it creates for disposal. Loading runs meshes, then materials, then nodes,
 * because node parts find their mesh part and material by id in the lists filled earlier. Every
 * top-level node is then marked invalidated. Bounds are the union of every mesh's box.
 */
package render.batch;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.Buffer;

import com.badlogic.gdx.graphics.g3d.model.Animation;
import render.batch.material.Material;
import render.batch.material.TextureAttribute;
import render.batch.model.MeshPart;
import render.batch.model.Node;
import render.batch.model.NodePart;
import render.batch.model.data.MaterialDefinition;
import render.batch.model.data.MeshDefinition;
import render.batch.model.data.MeshPartDefinition;
import render.batch.model.data.ModelDefinition;
import render.batch.model.data.NodeDefinition;
import render.batch.model.data.NodePartDefinition;
import render.batch.model.data.TextureDefinition;
import render.batch.util.TextureDescriptor;
import com.badlogic.gdx.graphics.g3d.utils.TextureProvider;

public class ModelData implements Disposable {
    public final Array<Mesh> meshes = new Array<Mesh>();
    public final Array<MeshPart> meshParts = new Array<MeshPart>();
    public final Array<Material> materials = new Array<Material>();
    public final Array<Node> nodes = new Array<Node>();
    public Array<Animation> animations = new Array<Animation>();
    /**
     * Meshes and loaded textures, released together by dispose.
     */
    protected Array<Disposable> disposables = new Array<Disposable>();
    /**
     * Scratch box reused by calculateBounds for each mesh.
     */
    private final BoundingBox bounds = new BoundingBox();

    public ModelData() {
    }

    public ModelData(ModelDefinition modelDefinition) {
        // Textures come from a provider that loads them from files.
        this.load(modelDefinition, new TextureProvider.FileTextureProvider());
    }

    protected void load(ModelDefinition modelDefinition, TextureProvider textureProvider) {
        loadMeshes(modelDefinition.meshes);
        loadMaterials(modelDefinition.materials, textureProvider);
        loadNodes(modelDefinition.nodes);
        invalidateNodes();
    }

    private void loadNodes(Iterable<NodeDefinition> nodes) {
        for (NodeDefinition node : nodes) {
            // Top-level nodes have no parent; each is built with its whole subtree.
            this.nodes.add(loadNode(null, node));
        }
    }

    private Node loadNode(Node parent, NodeDefinition node) {
        Node result = new Node();
        result.id = node.id;
        result.name = node.name;
        result.parent = parent;

        result.translation.set(node.translation);
        result.rotation.set(node.rotation);
        result.scale.set(node.scale);

        for (NodePartDefinition part : node.parts)
        {
            // Linear search by id; the first match wins.
            MeshPart meshLookup = null;
            if (part.meshPartId != null)
            {
                for (MeshPart mFind : this.meshParts)
                {
                    if (part.meshPartId.equals(mFind.id))
                    {
                        meshLookup = mFind;
                        break;
                    }
                }
            }

            Material mtlLookup = null;
            if (part.materialId != null)
            {
                for (Material mFind : this.materials)
                {
                    if (part.materialId.equals(mFind.id))
                    {
                        mtlLookup = mFind;
                        break;
                    }
                }
            }

            // A part whose mesh part or material id is missing or unknown is dropped without
            // notice.
            if (meshLookup == null || mtlLookup == null) continue;
            
            NodePart nodePart = new NodePart();
            nodePart.meshPart = meshLookup;
            nodePart.material = mtlLookup;
            result.parts.add(nodePart);
        }

        if (node.children != null)
        {
            // Children are built recursively and linked back to this node as their parent.
            for (NodeDefinition child : node.children)
                result.children.add(loadNode(result, child));
        }

        return result;
    }
    
    private void loadMeshes(Iterable<MeshDefinition> meshes) {
        for (MeshDefinition mesh : meshes)
            loadMesh(mesh);
    }

    private void loadMesh(MeshDefinition meshdef)
    {
        MeshPartDefinition[] parts = meshdef.parts;

        int numIndices = 0;
        for (MeshPartDefinition part : parts)
        {
            // Without an index array, indexCount counts bytes of 16-bit indices, so half of it is
            // the index count; for example, 600 bytes gives 300.
            numIndices += (part.indices != null) ? part.indices.length : (part.indexCount / 2);
        }

        VertexAttributes attributes = new VertexAttributes(meshdef.attributes);
        // Bytes per vertex divided by 4 gives floats per vertex; position plus two texture
        // coordinates is 20 bytes, or 5 floats.
        final int vertexSize = attributes.vertexSize / 4;
        // The vertex count comes from the float array, or from a byte count divided by 4 and by
        // the floats per vertex. For example, 100 floats at 5 per vertex gives 20.
        final int numVertices = meshdef.vertices != null ? meshdef.vertices.length / vertexSize : meshdef.verticesCount / 4 / vertexSize;
        Mesh mesh = new Mesh(true, numVertices, numIndices, attributes);
        this.meshes.add(mesh);
        this.disposables.add(mesh);

        if (meshdef.vertices != null)
        {
            BufferUtils.copy(meshdef.vertices, mesh.getVerticesBuffer(), meshdef.vertices.length, 0);
        }
        else
            BufferUtils.copy(meshdef.verticesSource, 0, mesh.getVerticesBuffer(), meshdef.verticesCount);
        
        ((Buffer) mesh.getIndicesBuffer()).clear();
        // Running index offset: each mesh part covers the indices after the previous part's.
        int indicesOffset = 0;

        for (MeshPartDefinition part : parts)
        {
            MeshPart meshPart = new MeshPart();
            meshPart.id = part.id;
            meshPart.primitiveType = part.primitiveType;
            // For example, parts of 30 and 60 indices get offsets 0 and 30.
            meshPart.offset = indicesOffset;
            meshPart.mesh = mesh;
            if (part.indices != null) {
                meshPart.size = part.indices.length;
                mesh.getIndicesBuffer().put(part.indices);
            } else {
                meshPart.size = part.indexCount / 2;
                // After the copy, the limit is widened to capacity and the position moved past
                // this part, so the next part is written after it.
                BufferUtils.copy(part.indexSource, 0, mesh.getIndicesBuffer(), part.indexCount);
                ((Buffer) mesh.getIndicesBuffer()).limit(mesh.getIndicesBuffer().capacity());
                ((Buffer) mesh.getIndicesBuffer()).position(indicesOffset + meshPart.size);
            }
            indicesOffset += meshPart.size;
            this.meshParts.add(meshPart);
        }
        ((Buffer) mesh.getIndicesBuffer()).position(0);
    }
    
    private void loadMaterials(Iterable<MaterialDefinition> materials, TextureProvider textureProvider)
    {
        for (MaterialDefinition material : materials)
        {
            this.materials.add(loadMaterial(material, textureProvider));
        }
    }

    private Material loadMaterial(MaterialDefinition materialDefinition, TextureProvider textureProvider)
    {
        Material result = new Material();
        result.id = materialDefinition.id;
        // Textures for this material, keyed by file name, so a file listed twice is loaded once.
        ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();
        if (materialDefinition.textures != null)
            for (TextureDefinition texture : materialDefinition.textures)
                if (!textures.containsKey(texture.fileName))
                {
                    Texture res = textureProvider.load(texture.fileName);
                    textures.put(texture.fileName, res);
                    // Each loaded texture is owned by this model and freed in dispose.
                    disposables.add(res);
                }

        // Adds one texture attribute per listed texture, each with linear filtering and clamped
        // edges; a repeated file name gives repeated attributes that share one texture.
        if (materialDefinition.textures != null)
            for (TextureDefinition texture : materialDefinition.textures)
            {
                TextureDescriptor descriptor = new TextureDescriptor();
                descriptor.texture = textures.get(texture.fileName);
                descriptor.minFilter = GL20.GL_LINEAR;
                descriptor.magFilter = GL20.GL_LINEAR;
                descriptor.uWrap = GL20.GL_CLAMP_TO_EDGE;
                descriptor.vWrap = GL20.GL_CLAMP_TO_EDGE;
                result.add(new TextureAttribute(TextureAttribute.TYPE, descriptor));
            }
        return result;
    }
    
    /**
     * Invalidates all nodes.
     */
    public void invalidateNodes () {
        // Only top-level nodes are flagged here.
        for (Node node : nodes)
            node.setInvalidated(true);
    }
    
    @Override
    public void dispose()
    {
        // Frees every mesh and texture this model created.
        for (Disposable disposable : disposables)
            disposable.dispose();
    }

    public BoundingBox calculateBounds(BoundingBox out) {
        // Resets out to an empty box, then grows it by each mesh's box; with no meshes it stays
        // empty.
        out.inf();
        for (Mesh mesh : meshes)
        {
            mesh.calculateBoundingBox(this.bounds);
            out.ext(this.bounds);
        }
        return out;
    }
}
