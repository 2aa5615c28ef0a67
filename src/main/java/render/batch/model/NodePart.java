/*
 * Pairs a shared mesh part with a material, which ModelInstance replaces with its own copy.
 */
package render.batch.model;

import render.batch.material.Material;

/**
 * A mesh part of a node with the material it is drawn with.
 */
public class NodePart {
	public MeshPart meshPart;
	public Material material;
}
