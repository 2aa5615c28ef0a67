/*
 * Holds one texture's file name in a public field and has no behaviour.
 */
package render.batch.model.data;

/**
 * A texture by file name.
 */
public class TextureDefinition {
	public String fileName;
}
