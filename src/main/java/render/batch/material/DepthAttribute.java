/*
 * Immutable attribute with type 16 pairing a depth-write flag with a cull-face constant; copy and
 * equality cover both fields.
 */
package render.batch.material;

/**
 * Whether the material writes depth, and which faces are culled (a GL face constant).
 */
public class DepthAttribute extends Attribute {
	public static final long TYPE = 16L;

	public final boolean depthMask;
	public final int cullFace;

	public DepthAttribute(boolean depthMask, int cullFace) {
		super(TYPE);
		this.depthMask = depthMask;
		this.cullFace = cullFace;
	}

	@Override
	public Attribute copy() {
		return new DepthAttribute(depthMask, cullFace);
	}

	@Override
	protected boolean sameValues(Attribute other) {
		DepthAttribute o = (DepthAttribute)other;
		return o.depthMask == depthMask && o.cullFace == cullFace;
	}
}
