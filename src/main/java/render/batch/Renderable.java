/*
 * Plain mutable draw record that providers fill from a pool and reuse, so worldTransform is final
 * and set in place rather than replaced.
 */
package render.batch;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;

import render.batch.material.Material;

/**
 * One draw: the index range offset..offset+size of mesh, drawn with the given primitive type,
 * material, render states and shader, placed by worldTransform.
 */
public class Renderable {
	public final Matrix4 worldTransform = new Matrix4();
	public Mesh mesh;
	public int offset;
	public int size;
	public int primitiveType;
	public Material material;
	public RenderState[] renderStates;
	public Shader shader;
}
