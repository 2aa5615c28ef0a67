/*
 * Returns a renderable's own shader when it has one and otherwise hands out one DefaultShader
 * shared by all callers. That shader is created lazily on the first request, because creating it
 * compiles GL shaders.
 */
package render.batch.util;

import render.batch.Renderable;
import render.batch.Shader;

/**
 * Gives every renderable without a shader of its own one shared {@link DefaultShader}, made on
 * first use (it needs a GL context).
 */
public class DefaultShaderProvider implements ShaderProvider {
	private DefaultShader shader;

	@Override
	public Shader getShader(Renderable renderable) {
		if (renderable.shader != null) return renderable.shader;
		// Once dispose has run the field is null again, so the next request builds and compiles a
		// fresh shader.
		if (shader == null) shader = new DefaultShader();
		return shader;
	}

	@Override
	public void dispose() {
		// Only the shared shader is freed; shaders that came from the renderables are left to
		// their owners.
		if (shader != null) shader.dispose();
		shader = null;
	}
}
