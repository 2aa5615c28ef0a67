/*
 * Has the same two forms as MeshDefinition: shorts in indices, or raw bytes in indexSource counted
 * by indexCount.
 */
package render.batch.model.data;

/**
 * A part of a mesh: its indices (as shorts, or as indexCount raw bytes in indexSource) and the
 * primitive type they are drawn with.
 */
public class MeshPartDefinition {
	public String id;
	public short[] indices;
	public int primitiveType;
	public byte[] indexSource;
	public int indexCount;
}
