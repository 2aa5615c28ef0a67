/*
 * Identified only by its id; it holds no other animation data.
 */
package render.batch.model.data;

/**
 * A named animation of a model definition.
 */
public class AnimationDefinition {
	public String id;
}
