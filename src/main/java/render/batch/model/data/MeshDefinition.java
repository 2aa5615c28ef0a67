/*
 * Nothing here ties verticesCount to the length of verticesSource or checks which of the two
 * vertex forms is set.
 */
package render.batch.model.data;

import com.badlogic.gdx.graphics.VertexAttribute;

/**
 * A mesh: its vertex layout, its vertices (as floats, or as verticesCount raw bytes in
 * verticesSource) and its parts.
 */
public class MeshDefinition {
	public String id;
	public VertexAttribute[] attributes;
	public float[] vertices;
	public MeshPartDefinition[] parts;
	public byte[] verticesSource;
	public int verticesCount;
}
