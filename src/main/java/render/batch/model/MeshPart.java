/*
 * Plain holder that the node parts of ModelInstance copies share by reference rather than
 * duplicate.
 */
package render.batch.model;

import com.badlogic.gdx.graphics.Mesh;

/**
 * The index range offset..offset+size of a mesh, drawn with one primitive type.
 */
public class MeshPart {
	public String id;
	public int primitiveType;
	public int offset;
	public int size;
	public Mesh mesh;
}
