/*
 * A contract for choosing the shader for each renderable. Because it is Disposable, an
 * implementation frees the shaders it created, as DefaultShaderProvider does.
 */
package render.batch.util;

import com.badlogic.gdx.utils.Disposable;

import render.batch.Renderable;
import render.batch.Shader;

/**
 * Picks the shader a renderable is drawn with; renderable.shader holds the one asked for, or null.
 */
public interface ShaderProvider extends Disposable {
	public Shader getShader(Renderable renderable);
}
