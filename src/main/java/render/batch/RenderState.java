/*
 * Describes a per-draw render mode with a color and, depending on the mode, a position, two axis
 * vectors, an angle and an exponent. set copies every field from a non-null source, while
 * comparison checks only the fields each mode uses.
 */
package render.batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class RenderState {
	public int mode = 0;
	public final Color color = new Color();
	public final Vector3 position = new Vector3(0, 0, 0);
	public final Vector3 right = new Vector3(1f, 0f, 0f);
	public final Vector3 down = new Vector3(0f, -1f, 0f);
	public float angle = 90f;
	public float exponent = 0f;

	public void set(RenderState rs) {
		// A null source only resets the mode to 0; the other fields keep their old values.
		if (rs == null) {
			mode = 0;
		} else {
			mode = rs.mode;
			color.set(rs.color);
			position.set(rs.position);
			down.set(rs.down);
			angle = rs.angle;
			right.set(rs.right);
			exponent = rs.exponent;
		}
	}
	
	public boolean isEqual(RenderState other) {
		if (other == null) return false;
		if (other == this) return true;
		
		// Color always counts. Position and right count only for modes 3 and 7, down for modes 5
		// and 7, and angle and exponent for mode 7.
		return mode == other.mode && 
				color.equals(other.color) &&
				(mode != 3 && mode != 7 || position.equals(other.position) && right.equals(other.right)) &&
				(mode != 5 && mode != 7 || down.equals(other.down)) &&
				(mode != 7 || angle == other.angle && exponent == other.exponent);
	}

	@Override
	public boolean equals(Object myOther) {
		if (myOther == null) return false;
		if (myOther == this) return true;
		if (!(myOther instanceof RenderState)) return false;
		return isEqual((RenderState)myOther);
	}
}
