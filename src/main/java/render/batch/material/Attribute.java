/*
 * Base of all material attributes: equals first requires the same type and then defers to
 * sameValues, so subclasses may cast the argument to their own class. hashCode folds the 64-bit
 * type into an int, so type 16 gives 16 and equal attributes always hash alike.
 */
package render.batch.material;

/**
 * One property of a {@link Material}, identified by its type bit.
 */
public abstract class Attribute {
	public final long type;

	protected Attribute(long type) {
		this.type = type;
	}

	/** @return a new attribute with the same type and values */
	public abstract Attribute copy();

	protected abstract boolean sameValues(Attribute other);

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Attribute)) return false;
		Attribute other = (Attribute)obj;
		return other.type == type && sameValues(other);
	}

	@Override
	public int hashCode() {
		return (int)(type ^ (type >>> 32));
	}
}
