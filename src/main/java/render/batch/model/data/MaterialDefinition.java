/*
 * textures starts null rather than empty, and neither constructor sets it.
 */
package render.batch.model.data;

import com.badlogic.gdx.utils.Array;

/**
 * A material by id and the texture files it uses.
 */
public class MaterialDefinition {
	public String id;
	public Array<TextureDefinition> textures;

	public MaterialDefinition() {
	}

	public MaterialDefinition(String id) {
		this.id = id;
	}
}
