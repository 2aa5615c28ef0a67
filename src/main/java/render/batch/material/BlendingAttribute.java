/*
 * Immutable attribute with type 4 holding two blend factor ints; copy makes a new instance with
 * both, and two instances are equal only when both factors match.
 */
package render.batch.material;

/**
 * Blends the material over what is drawn with the given source and destination factors; a
 * material holding one is drawn in the transparent pass.
 */
public class BlendingAttribute extends Attribute {
	public static final long TYPE = 4L;

	public final int sourceFunction;
	public final int destFunction;

	public BlendingAttribute(int sourceFunction, int destFunction) {
		super(TYPE);
		this.sourceFunction = sourceFunction;
		this.destFunction = destFunction;
	}

	@Override
	public Attribute copy() {
		return new BlendingAttribute(sourceFunction, destFunction);
	}

	@Override
	protected boolean sameValues(Attribute other) {
		BlendingAttribute o = (BlendingAttribute)other;
		return o.sourceFunction == sourceFunction && o.destFunction == destFunction;
	}
}
