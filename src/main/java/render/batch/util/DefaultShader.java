/*
 * Wraps one compiled GLSL program that draws each renderable's mesh with its world transform,
 * texture and colour. begin binds the program and sets the camera matrix once per batch, render
 * sets the per-renderable uniforms and GL state from the material's attributes and draws the mesh
 * range, and end unbinds the program. render relies on the RenderContext that begin stored, so
 * calls must go begin, then any number of render, then end.
 */
package render.batch.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import render.batch.Renderable;
import render.batch.Shader;
import render.batch.material.AlphaTestAttribute;
import render.batch.material.BlendingAttribute;
import render.batch.material.ColorAttribute;
import render.batch.material.DepthAttribute;
import render.batch.material.Material;
import render.batch.material.TextureAttribute;

/**
 * Draws textured meshes (a_position, a_texCoord0) with the material's texture, colour, blending,
 * alpha test and depth settings.
 */
public class DefaultShader implements Shader {
	/**
	 * Each vertex is placed by the world transform and then by the camera's combined
	 * projection-view matrix, and the texture coordinate is passed through unchanged.
	 */
	private static final String VERTEX = "attribute vec3 a_position;\n" //
		+ "attribute vec2 a_texCoord0;\n" //
		+ "uniform mat4 u_projView;\n" //
		+ "uniform mat4 u_worldTrans;\n" //
		+ "varying vec2 v_texCoord0;\n" //
		+ "void main() {\n" //
		+ "  v_texCoord0 = a_texCoord0;\n" //
		+ "  gl_Position = u_projView * u_worldTrans * vec4(a_position, 1.0);\n" //
		+ "}\n";
	/**
	 * The precision line is compiled only on GL ES, where fragment shaders need a default float
	 * precision. The texel is multiplied by u_color, and fragments whose alpha falls below
	 * u_alphaTest are discarded: with a threshold of 0.5, a fragment with alpha 0.3 is dropped.
	 */
	private static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n" //
		+ "uniform sampler2D u_diffuse;\n" //
		+ "uniform vec4 u_color;\n" //
		+ "uniform float u_alphaTest;\n" //
		+ "varying vec2 v_texCoord0;\n" //
		+ "void main() {\n" //
		+ "  vec4 color = texture2D(u_diffuse, v_texCoord0) * u_color;\n" //
		+ "  if (color.a < u_alphaTest) discard;\n" //
		+ "  gl_FragColor = color;\n" //
		+ "}\n";

	private final ShaderProgram program;
	private RenderContext context;

	/**
	 * Compiles the shaders at once, so it needs a current GL context. A failed compile throws with
	 * the program's log instead of leaving a broken program in use.
	 */
	public DefaultShader() {
		program = new ShaderProgram(VERTEX, FRAGMENT);
		if (!program.isCompiled()) throw new GdxRuntimeException(program.getLog());
	}

	/**
	 * The program has to be bound before any uniform is set. Depth test LEQUAL lets a fragment at
	 * exactly the stored depth pass as well.
	 */
	@Override
	public void begin(Camera camera, RenderContext context) {
		this.context = context;
		program.begin();
		program.setUniformMatrix("u_projView", camera.combined);
		context.setDepthTest(GL20.GL_LEQUAL);
	}

	/**
	 * Reads the texture, colour, alpha-test, blending and depth attributes from the material, and
	 * uses a fixed default for each one that is absent.
	 */
	@Override
	public void render(Renderable renderable) {
		Material material = renderable.material;
		program.setUniformMatrix("u_worldTrans", renderable.worldTransform);
		TextureAttribute texture = (TextureAttribute)material.get(TextureAttribute.TYPE);
		// The diffuse sampler is set only when the material holds a texture that is not null; the
		// bind call returns the texture unit that the sampler uniform needs.
		if (texture != null && texture.descriptor.texture != null) {
			program.setUniformi("u_diffuse", context.textureBinder.bind(texture.descriptor.texture));
		}
		ColorAttribute color = (ColorAttribute)material.get(ColorAttribute.TYPE);
		if (color != null) {
			program.setUniformf("u_color", color.color);
		} else {
			// Opaque white leaves the texel unchanged when the material has no colour.
			program.setUniformf("u_color", 1f, 1f, 1f, 1f);
		}
		AlphaTestAttribute alphaTest = (AlphaTestAttribute)material.get(AlphaTestAttribute.TYPE);
		// A threshold of 0 never discards anything, because texel alpha is never below 0.
		program.setUniformf("u_alphaTest", alphaTest != null ? alphaTest.threshold : 0f);
		BlendingAttribute blending = (BlendingAttribute)material.get(BlendingAttribute.TYPE);
		if (blending != null) {
			context.setBlending(true, blending.sourceFunction, blending.destFunction);
		} else {
			// With no blending attribute, blending is turned off; the two functions are passed
			// along but have no effect while blending is off.
			context.setBlending(false, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		DepthAttribute depth = (DepthAttribute)material.get(DepthAttribute.TYPE);
		// Depth writes stay on and back faces are culled unless a depth attribute says otherwise.
		context.setDepthMask(depth == null || depth.depthMask);
		context.setCullFace(depth != null ? depth.cullFace : GL20.GL_BACK);
		// The mesh is bound to this program's attributes, then only the offset and size range is
		// drawn with the renderable's primitive type, and then it is unbound.
		renderable.mesh.bind(program);
		renderable.mesh.render(program, renderable.primitiveType, renderable.offset, renderable.size);
		renderable.mesh.unbind(program);
	}

	@Override
	public void end() {
		program.end();
	}

	@Override
	public void dispose() {
		program.dispose();
	}
}
