/*
 * The four lists are final and start empty, so callers fill them in place rather than replacing
 * them.
 */
package render.batch.model.data;

import com.badlogic.gdx.utils.Array;

/**
 * The loadable description of a model: its meshes, materials, node tree and animations.
 */
public class ModelDefinition {
	public final Array<MeshDefinition> meshes = new Array<MeshDefinition>();
	public final Array<AnimationDefinition> animations = new Array<AnimationDefinition>();
	public final Array<NodeDefinition> nodes = new Array<NodeDefinition>();
	public final Array<MaterialDefinition> materials = new Array<MaterialDefinition>();
}
