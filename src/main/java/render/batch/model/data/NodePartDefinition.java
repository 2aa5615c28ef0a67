/*
 * Pairs two id strings, a material and a mesh part, and has no behaviour of its own.
 */
package render.batch.model.data;

/**
 * Binds a mesh part to a material, both by id.
 */
public class NodePartDefinition {
	public String materialId;
	public String meshPartId;
}
