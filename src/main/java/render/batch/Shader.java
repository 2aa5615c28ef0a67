/*
 * Used as begin once, render for each renderable, then end; dispose comes from Disposable and
 * releases the shader's resources.
 */
package render.batch;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

/**
 * Draws renderables between begin and end.
 */
public interface Shader extends Disposable {
	public void begin(Camera camera, RenderContext context);

	public void render(Renderable renderable);

	public void end();
}
