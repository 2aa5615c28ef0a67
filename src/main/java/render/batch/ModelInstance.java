/*
 * Deep-copies a model's material list and node tree at construction, then turns that copy into
 * draw records on demand. The constructor records each pair of original and copied material so
 * copyNode can point every copied part at the copy, while mesh parts stay shared with the model.
 * collectRenderables walks the copied tree depth first, a parent's parts before its children,
 * filling one pooled Renderable per part.
 */
package render.batch;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import render.batch.material.Material;
import render.batch.model.Node;
import render.batch.model.NodePart;

/**
 * A placed copy of a {@link ModelData}: its own transform, its own copies of the materials (so one
 * instance can be textured or tinted alone) and nodes whose parts point at those copies.
 */
public class ModelInstance implements RenderableProvider {
	public final ModelData model;
	public final Matrix4 transform = new Matrix4();
	public final Array<Material> materials = new Array<Material>();
	public final Array<Node> nodes = new Array<Node>();
	/** Set by callers to order special overlays; the batch sorts by shader, distance and blending. */
	public int renderOrder;

	public ModelInstance(ModelData model) {
		this.model = model;
		// Keyed by the original material and read by copyNode to remap the parts.
		ObjectMap<Material, Material> copies = new ObjectMap<Material, Material>();
		for (Material material : model.materials) {
			Material copy = material.copy();
			copies.put(material, copy);
			materials.add(copy);
		}
		for (Node node : model.nodes)
			nodes.add(copyNode(null, node, copies));
	}

	private Node copyNode(Node parent, Node node, ObjectMap<Material, Material> copies) {
		Node copy = new Node();
		copy.id = node.id;
		copy.name = node.name;
		copy.parent = parent;
		copy.translation.set(node.translation);
		copy.rotation.set(node.rotation);
		copy.scale.set(node.scale);
		copy.localTransform.set(node.localTransform);
		// Copied rather than recomputed, so the copy starts with the model's most recently
		// computed transforms.
		copy.globalTransform.set(node.globalTransform);
		for (NodePart part : node.parts) {
			NodePart partCopy = new NodePart();
			partCopy.meshPart = part.meshPart;
			// A part whose material is not in model.materials keeps the original, so that material
			// stays shared with the model and its other instances.
			partCopy.material = copies.get(part.material, part.material);
			copy.parts.add(partCopy);
		}
		for (Node child : node.children)
			copy.children.add(copyNode(copy, child, copies));
		return copy;
	}

	@Override
	public void collectRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		for (Node node : nodes)
			collectNode(node, renderables, pool);
	}

	private void collectNode(Node node, Array<Renderable> renderables, Pool<Renderable> pool) {
		for (NodePart part : node.parts) {
			// Each renderable is taken from the caller's pool and added to the caller's list; this
			// method never frees them.
			Renderable renderable = pool.obtain();
			renderable.material = part.material;
			renderable.mesh = part.meshPart.mesh;
			renderable.offset = part.meshPart.offset;
			renderable.size = part.meshPart.size;
			renderable.primitiveType = part.meshPart.primitiveType;
			// The instance transform times the node's global transform: with transform translated
			// by (5,0,0) and a node at (0,1,0), the part is drawn at (5,1,0).
			renderable.worldTransform.set(transform).mul(node.globalTransform);
			renderables.add(renderable);
		}
		for (Node child : node.children)
			collectNode(child, renderables, pool);
	}
}
