/*
 * Holds local translation, rotation and scale values and caches two matrices derived from them;
 * setInvalidated(true) recomputes both from the top down for this node's subtree. The defaults are
 * identity: zero translation, the identity quaternion and unit scale.
 */
package render.batch.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * A node of a model tree: its translation, rotation and scale, the parts drawn with it and its
 * children. localTransform and globalTransform are rebuilt when the node is invalidated.
 */
public class Node {
	public String id;
	public String name;
	public Node parent;
	public final Vector3 translation = new Vector3();
	public final Quaternion rotation = new Quaternion(0, 0, 0, 1);
	public final Vector3 scale = new Vector3(1, 1, 1);
	public final Matrix4 localTransform = new Matrix4();
	public final Matrix4 globalTransform = new Matrix4();
	public final Array<NodePart> parts = new Array<NodePart>();
	public final Array<Node> children = new Array<Node>();
	private boolean invalidated;

	/**
	 * Marking a node invalid rebuilds its transforms and those of its children from translation,
	 * rotation and scale.
	 */
	public void setInvalidated(boolean invalidated) {
		this.invalidated = invalidated;
		if (invalidated) {
			// Builds the local matrix from translation, rotation and scale together.
			localTransform.set(translation, rotation, scale);
			if (parent == null) {
				globalTransform.set(localTransform);
			} else {
				// Uses the parent's stored global matrix, so a parent must be up to date before
				// its children: with identity rotation and scale, a parent at (0,2,0) and a local
				// translation of (1,0,0) give a global translation of (1,2,0).
				globalTransform.set(parent.globalTransform).mul(localTransform);
			}
			// Children are refreshed only after this node's global matrix is set, because their
			// own computation reads it.
			for (Node child : children)
				child.setInvalidated(true);
			this.invalidated = false;
		}
	}

	public boolean isInvalidated() {
		return invalidated;
	}
}
