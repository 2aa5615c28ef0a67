/*
 * Describes how a texture is sampled: the texture itself plus its min and mag filters and its u
 * and v wrap modes, stored as GL int values. It is used as a value type: set copies all five
 * fields, and equals and hashCode agree, so descriptors can serve as map keys.
 */
package render.batch.util;

import com.badlogic.gdx.graphics.Texture;

/**
 * A texture and the GL filter and wrap modes it is drawn with.
 */
public class TextureDescriptor {
	public Texture texture;
	public int minFilter;
	public int magFilter;
	public int uWrap;
	public int vWrap;

	/**
	 * Copies the texture reference and not the texture itself, so both descriptors end up pointing
	 * at the same Texture.
	 */
	public void set(TextureDescriptor other) {
		texture = other.texture;
		minFilter = other.minFilter;
		magFilter = other.magFilter;
		uWrap = other.uWrap;
		vWrap = other.vWrap;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TextureDescriptor)) return false;
		TextureDescriptor o = (TextureDescriptor)obj;
		// Textures are compared by reference, so two distinct Texture objects loaded from the same
		// file are not equal.
		return o.texture == texture && o.minFilter == minFilter && o.magFilter == magFilter && o.uWrap == uWrap
			&& o.vWrap == vWrap;
	}

	@Override
	public int hashCode() {
		// Each field gets its own weight. With a null texture and filters 1 and 2 and wraps 3 and
		// 4, the hash is 1*7 + 2*5 + 3*3 + 4 = 30.
		return (texture == null ? 0 : texture.hashCode()) * 31 + minFilter * 7 + magFilter * 5 + uWrap * 3 + vWrap;
	}
}
