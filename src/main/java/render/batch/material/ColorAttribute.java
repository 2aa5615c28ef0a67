/*
 * Holds its own Color: the constructor and copy copy the components, so later changes to the Color
 * passed in leave the attribute alone. The type is a parameter, and of uses TYPE.
 */
package render.batch.material;

import com.badlogic.gdx.graphics.Color;

/**
 * The colour a material's texture is multiplied by.
 */
public class ColorAttribute extends Attribute {
	public static final long TYPE = 2L;

	public final Color color = new Color();

	public ColorAttribute(long type, Color color) {
		super(type);
		this.color.set(color);
	}

	public static ColorAttribute of(float r, float g, float b, float a) {
		return new ColorAttribute(TYPE, new Color(r, g, b, a));
	}

	@Override
	public Attribute copy() {
		return new ColorAttribute(type, color);
	}

	@Override
	protected boolean sameValues(Attribute other) {
		return color.equals(((ColorAttribute)other).color);
	}
}
