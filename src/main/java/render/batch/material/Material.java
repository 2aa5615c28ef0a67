/*
 * Ordered attribute list with linear lookups by type. get and has see only the first match, so
 * after add appends a second attribute of a type, the earlier one still wins; set avoids this by
 * removing the type first. Order also matters to isEqual.
 */
package render.batch.material;

import com.badlogic.gdx.utils.Array;

/**
 * A named list of attributes. add appends; set replaces the attributes of the same type.
 */
public class Material {
	public String id;
	private final Array<Attribute> attributes = new Array<Attribute>();

	public Material() {
	}

	public Material(String id) {
		this.id = id;
	}

	/** Appends the attributes, even when one of the same type is already there. */
	public void add(Attribute... attributes) {
		for (Attribute attribute : attributes)
			this.attributes.add(attribute);
	}

	/** Puts each attribute in place of those of its type. */
	public void set(Attribute... attributes) {
		for (Attribute attribute : attributes) {
			remove(attribute.type);
			// Removing and then appending moves the type to the end: [Color, Texture] after
			// set(newColor) becomes [Texture, newColor], which no longer isEqual to [newColor,
			// Texture]. With two attributes of one type in one call, only the last is kept.
			this.attributes.add(attribute);
		}
	}

	/** @return the first attribute of the type, or null */
	public Attribute get(long type) {
		for (Attribute attribute : attributes)
			if (attribute.type == type) return attribute;
		return null;
	}

	public boolean has(long type) {
		return get(type) != null;
	}

	/** Removes every attribute of the type. */
	public void remove(long type) {
		// Walks backwards so that removeIndex only shifts entries already checked.
		for (int i = attributes.size - 1; i >= 0; i--)
			if (attributes.get(i).type == type) attributes.removeIndex(i);
	}

	public int size() {
		return attributes.size;
	}

	/** @return true when both hold equal attributes in the same order */
	public boolean isEqual(Material other) {
		if (other == this) return true;
		if (other == null || other.attributes.size != attributes.size) return false;
		for (int i = 0; i < attributes.size; i++)
			if (!attributes.get(i).equals(other.attributes.get(i))) return false;
		return true;
	}

	/** @return a material with the same id and copies of the attributes */
	public Material copy() {
		// Each attribute is copied through its own copy, so the two materials never share an
		// attribute object; the id string is shared.
		Material result = new Material(id);
		for (Attribute attribute : attributes)
			result.attributes.add(attribute.copy());
		return result;
	}
}
