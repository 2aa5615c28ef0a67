/*
 * Immutable attribute with type 8 and one threshold; of is shorthand for the constructor, and
 * equality compares the thresholds with float ==.
 */
package render.batch.material;

/**
 * Discards the fragments whose alpha is below the threshold.
 */
public class AlphaTestAttribute extends Attribute {
	public static final long TYPE = 8L;

	public final float threshold;

	public AlphaTestAttribute(float threshold) {
		super(TYPE);
		this.threshold = threshold;
	}

	public static AlphaTestAttribute of(float threshold) {
		return new AlphaTestAttribute(threshold);
	}

	@Override
	public Attribute copy() {
		return new AlphaTestAttribute(threshold);
	}

	@Override
	protected boolean sameValues(Attribute other) {
		return ((AlphaTestAttribute)other).threshold == threshold;
	}
}
