/*
 * Plain data for one node of a model definition: its placement as translation, rotation and scale,
 * the mesh it names by id, and its parts. The children array nests further NodeDefinitions, so a
 * model's nodes form a tree.
 */
package render.batch.model.data;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

/**
 * A node of a model definition: placement, the mesh it names, its parts and its children.
 */
public class NodeDefinition {
	public String id;
	public String name;
	public Vector3 translation;
	public Quaternion rotation;
	public Vector3 scale;
	public String meshId;
	public NodePartDefinition[] parts;
	public NodeDefinition[] children;
}
