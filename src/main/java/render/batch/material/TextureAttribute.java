/*
 * Wraps a TextureDescriptor under a type chosen by the caller; of fills a descriptor with linear
 * min and mag filtering and edge clamping on both axes.
 */
package render.batch.material;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import render.batch.util.TextureDescriptor;

/**
 * The diffuse texture of a material.
 */
public class TextureAttribute extends Attribute {
	public static final long TYPE = 1L;

	public final TextureDescriptor descriptor;

	/**
	 * The descriptor is kept by reference, whereas copy builds a new one.
	 */
	public TextureAttribute(long type, TextureDescriptor descriptor) {
		super(type);
		this.descriptor = descriptor;
	}

	/** @return a texture attribute with linear filtering and edge clamping */
	public static TextureAttribute of(Texture texture) {
		TextureDescriptor descriptor = new TextureDescriptor();
		descriptor.texture = texture;
		descriptor.minFilter = GL20.GL_LINEAR;
		descriptor.magFilter = GL20.GL_LINEAR;
		descriptor.uWrap = GL20.GL_CLAMP_TO_EDGE;
		descriptor.vWrap = GL20.GL_CLAMP_TO_EDGE;
		return new TextureAttribute(TYPE, descriptor);
	}

	@Override
	public Attribute copy() {
		// A new descriptor is filled through set, so the copy has its own descriptor object
		// instead of sharing it.
		TextureDescriptor copy = new TextureDescriptor();
		copy.set(descriptor);
		return new TextureAttribute(type, copy);
	}

	@Override
	protected boolean sameValues(Attribute other) {
		// Equality rests on TextureDescriptor.equals.
		return descriptor.equals(((TextureAttribute)other).descriptor);
	}
}
