/*
 * Draws a full-screen snow particle layer. startEffect takes an effect from the snow pool, sets
 * its first emitter to spawn over twice the screen size and adds it to the world's back effects;
 * it skips all of this when the low graphics preference is set. Each update shifts the effect
 * opposite to the camera target, rotated by the camera azimuth and smoothed. It also eases the
 * emitter's wind toward a random target, which is drawn again after five seconds and then every
 * five to nineteen seconds. The offsets and zoom are static, so every instance shares one value.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.CameraController2;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.entity.GameWorld;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AmbientParticles {
	private VisualFactory effectPools;
	private CameraController2 camera;
	private GameWorld game;
	public static float offsetX = 0;
	public static float offsetY = 0;
	/**
	 * Set on each update to 1 + 21.5 / camera zoom; for example, a camera zoom of 215 gives 1.1.
	 */
	public static float zoom = 1;
	private PooledEffect primaryEffect;
	private PooledEffect secondaryEffect;
	/**
	 * Epoch milliseconds of the last wind draw. The first interval is fixed at five seconds, and
	 * update picks each later one.
	 */
	private long lastChangeTime = 0;
	private long changeInterval = TimeUnit.SECONDS.toMillis(5);
	private static final Random random = new Random();
	/**
	 * Wind targets fall in [-wobbleRange, wobbleRange), where the range is 50 passed through
	 * UiUtils.scale.
	 */
	private static final float wobbleRange = UiUtils.scale(50);
	private float windTarget = 0;
    /**
     * lastSettingKey is absent by default and getBoolean then returns false, so the effect starts
     * unless low graphics was switched on.
     */
    final Preferences prefs = Gdx.app.getPreferences("notification_prefs");
	
	public AmbientParticles(CameraController2 camera, VisualFactory effectPools, GameWorld game){
		this.camera = camera;
		this.effectPools = effectPools;
		this.game = game;
	}
	
	public void startEffect(){		
		// With low graphics on, primaryEffect stays null and update does nothing for it.
		if (!prefs.getBoolean("lowGraphicsSettingKey")) {
			// Primary effect
			primaryEffect = effectPools.getSnowPool().obtain();
			primaryEffect.setPosition((Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() / 2);	
			ParticleEmitter maineffect = primaryEffect.getEmitters().get(0);
			// Low and high are set equal, so the spawn area is fixed at twice the screen width and
			// height.
			maineffect.getSpawnWidth().setLow(Gdx.graphics.getWidth() * 2);
			maineffect.getSpawnWidth().setHigh(Gdx.graphics.getWidth() * 2);
			maineffect.getSpawnHeight().setLow(Gdx.graphics.getHeight()  * 2);
			maineffect.getSpawnHeight().setHigh(Gdx.graphics.getHeight()  * 2);
			// Particles start between scale(1) and scale(6) and shrink to 10% of that over their
			// life through the {1, 0.1} scaling.
			maineffect.getScale().setHigh(UiUtils.scale(6));
			maineffect.getScale().setLow(UiUtils.scale(1));
			maineffect.getScale().setScaling(new float[] { 1, 0.1f});
			maineffect.getEmission().setHigh(50);
			maineffect.getEmission().setLow(50);
			// Velocity is between -40 and -50 scaled units, emission is a steady 50, and at most
			// 300 particles are alive at once.
			maineffect.getVelocity().setLow(UiUtils.scale(-40),UiUtils.scale(-40));
			maineffect.getVelocity().setHigh(UiUtils.scale(-50),UiUtils.scale(-50));
			maineffect.setMaxParticleCount(300);
			maineffect.setMinParticleCount(1);
			maineffect.setAdditive(true);
			maineffect.setContinuous(true);
			// The wind value must be active, or the values that update writes have no effect.
			maineffect.getWind().setActive(true);
									
			primaryEffect.start();
			game.addBackEffect(primaryEffect);
			// Draws the first wind target and starts the timer that update checks against
			// changeInterval.
			randomizeWind();
			lastChangeTime = System.currentTimeMillis();
		}
	}
	
	private void randomizeWind(){
		if (primaryEffect != null){
			// Example: nextFloat 0.75 gives 0.75·2R − R = 0.5R.
			windTarget = random.nextFloat() * wobbleRange * 2 - wobbleRange;
		}
	}
	
	public void update(float dt){
		if (primaryEffect != null){
			Vector3 v = camera.getTarget(null);
			// Example: a camera target z of 8.5 on a 1000-pixel-wide screen gives x = -100.
			float x = (-Gdx.graphics.getWidth() * (v.z / 85f));
			float y = (-Gdx.graphics.getHeight() * (v.x/ 85f));
			float z = camera.getZoom() / 215f;
			// Rotates (x, y) by azimuth − 180 degrees, so an azimuth of 180 leaves it unchanged.
			// The offset then moves 60% of the remaining gap: toward 100 it goes 60, 84, 93.6.
			offsetX += ((x*(float)Math.cos((float)Math.toRadians(camera.getAzimuth()-180)) 
					- y* (float)Math.sin((float)Math.toRadians(camera.getAzimuth()-180)))-offsetX)*0.6f;
			offsetY += ((y*(float)Math.cos((float)Math.toRadians(camera.getAzimuth()-180)) 
					+ x* (float)Math.sin((float)Math.toRadians(camera.getAzimuth()-180)))-offsetY)*0.6f;
			
			zoom = 1+1/z/10;
			primaryEffect.setPosition(Gdx.graphics.getWidth()*0.5f - offsetX, Gdx.graphics.getHeight()*0.5f - offsetY);
			ParticleEmitter maineffect = primaryEffect.getEmitters().get(0);
			
			// move wind towards goal
			float currentWind = maineffect.getWind().getHighMax();
			// Moves 7% of the gap each update: from 0 toward 40 it goes 2.8, then 5.404.
			currentWind += (windTarget - currentWind) * 0.07f;
			// Both ends of the high and low ranges get one value, so every particle feels the same
			// wind.
			maineffect.getWind().setHigh(currentWind,currentWind);
			maineffect.getWind().setLow(currentWind,currentWind);
			
			// choose a new wind after a random time has elapsed
			if (lastChangeTime + changeInterval < System.currentTimeMillis()){
				lastChangeTime = System.currentTimeMillis();
				// nextInt(15) returns 0 to 14, so the next draw comes after 5 to 19 seconds.
				changeInterval = TimeUnit.SECONDS.toMillis(5 + random.nextInt(15));
				randomizeWind();
			}
		}
		// Repeats the primary steps for secondaryEffect using the same offsets, wind target and
		// timer, so when both effects are set, the offsets are smoothed twice in one update.
		if (secondaryEffect != null){
			Vector3 v = camera.getTarget(null);
			float x = (-Gdx.graphics.getWidth() * (v.z / 85f));
			float y = (-Gdx.graphics.getHeight() * (v.x/ 85f));
			float z = camera.getZoom() / 215f;
			offsetX += ((x*(float)Math.cos((float)Math.toRadians(camera.getAzimuth()-180)) 
					- y* (float)Math.sin((float)Math.toRadians(camera.getAzimuth()-180)))-offsetX)*0.6f;
			offsetY += ((y*(float)Math.cos((float)Math.toRadians(camera.getAzimuth()-180)) 
					+ x* (float)Math.sin((float)Math.toRadians(camera.getAzimuth()-180)))-offsetY)*0.6f;
		
			zoom = 1+1/z/10;
			secondaryEffect.setPosition(Gdx.graphics.getWidth()*0.5f - offsetX, Gdx.graphics.getHeight()*0.5f - offsetY);
			ParticleEmitter maineffect = secondaryEffect.getEmitters().get(0);
			
			// move wind towards goal
			float currentWind = maineffect.getWind().getHighMax();
			currentWind += (windTarget - currentWind) * 0.07f;
			maineffect.getWind().setHigh(currentWind,currentWind);
			maineffect.getWind().setLow(currentWind,currentWind);
			
			// choose a new wind after a random time has elapsed
			if (lastChangeTime + changeInterval < System.currentTimeMillis()){
				lastChangeTime = System.currentTimeMillis();
				changeInterval = TimeUnit.SECONDS.toMillis(5 + random.nextInt(15));
				randomizeWind();
			}
		}
		
	}

}
