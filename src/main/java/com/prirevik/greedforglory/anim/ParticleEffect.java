/*
 * Extends the 2D particle effect so it can be shown in a 3D scene. Loading or copying wraps every
 * emitter in a TrackingEmitter, which records each particle it creates. draw walks those records,
 * skips dead particles, and places each live one as a camera-facing decal at the effect's world
 * position, offset by the particle's 2D position along the camera's right and up axes. Decals are
 * cached and handed out again each frame in particle order, so no decal is allocated once the
 * cache is large enough.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * A particle effect placed in the 3D world: its emitters run in their own plane around the
 * origin, and each live particle is drawn as a decal facing the camera at the effect's position
 * plus the particle's offset along the camera's right and up axes.
 */
public class ParticleEffect extends com.badlogic.gdx.graphics.g2d.ParticleEffect {
    private final Vector3 position = new Vector3();
    /**
     * The cache only grows, up to the largest number of live particles seen in a single draw;
     * entries are never removed.
     */
    private final Array<Decal> decals = new Array<Decal>();
    /**
     * Scratch vector for the camera's right axis, recomputed on every draw.
     */
    private final Vector3 right = new Vector3();
    /**
     * Scratch vector for one particle's world position, so draw allocates no vector per particle.
     */
    private final Vector3 tmp = new Vector3();
    /** How large the effect is drawn: particle sizes and offsets are multiplied by it. */
    private float scale = 1f;

    public ParticleEffect() {
        super();
    }

    /**
     * Copies each emitter of the given effect into a new TrackingEmitter; position starts at zero
     * and scale at 1, not at the source's values.
     */
    public ParticleEffect(ParticleEffect effect) {
        super();
        for (ParticleEmitter emitter : effect.getEmitters()) {
            getEmitters().add(new TrackingEmitter(emitter));
        }
    }

    @Override
    public void loadEmitters(FileHandle effectFile) {
        // The base method loads plain emitters; each is then replaced in place by a
        // TrackingEmitter copy, because draw and reset cast every emitter to TrackingEmitter and a
        // plain one would throw ClassCastException.
        super.loadEmitters(effectFile);
        Array<ParticleEmitter> emitters = getEmitters();
        for (int i = 0; i < emitters.size; i++) {
            emitters.set(i, new TrackingEmitter(emitters.get(i)));
        }
    }

    @Override
    public void reset() {
        // Besides the base reset, scale goes back to 1 and every tracked particle is marked dead,
        // so a reused effect shows none of its earlier particles.
        super.reset();
        scale = 1f;
        for (ParticleEmitter emitter : getEmitters()) {
            ((TrackingEmitter) emitter).killAll();
        }
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public Vector3 getPosition() {
        return position;
    }

    /** Draws the effect at the given size (1 = as loaded); a pooled effect is back at 1 when obtained. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Adds a camera-facing decal per live particle to the batch; the batch draws them on flush. */
    public void draw(DecalBatch batch, Camera camera) {
        // Right axis is direction cross up, normalized; for a camera looking down -Z with up +Y
        // this gives +X.
        right.set(camera.direction).crs(camera.up).nor();
        // Counts cached decals used this frame; decals at this index and beyond stay cached but
        // are not added to the batch.
        int used = 0;
        for (ParticleEmitter emitter : getEmitters()) {
            TrackingEmitter tracking = (TrackingEmitter) emitter;
            // The list holds every particle the emitter has created, dead ones included, so the
            // alive check filters them out.
            for (TrackedParticle particle : tracking.particles) {
                if (!particle.isAlive()) continue;
                Decal decal;
                // A cached decal is reused with this particle's texture region; otherwise a new
                // 1×1 decal with transparency is made and kept for later frames.
                if (used < decals.size) {
                    decal = decals.get(used);
                    decal.setTextureRegion(particle);
                } else {
                    decal = Decal.newDecal(1, 1, new TextureRegion(particle), true);
                    decals.add(decal);
                }
                used++;
                // Offset of the particle's centre from the emitter origin, times scale; for
                // example x 2, originX 0.5 and scale 2 give cx 5.
                float cx = (particle.getX() + particle.getOriginX()) * scale;
                float cy = (particle.getY() + particle.getOriginY()) * scale;
                // World position is position plus right times cx plus up times cy; position
                // (10,0,0), right +X, up +Y, cx 5 and cy 3 give (15,3,0).
                tmp.set(position).add(right.x * cx, right.y * cx, right.z * cx).add(camera.up.x * cy, camera.up.y * cy, camera.up.z * cy);
                decal.setPosition(tmp.x, tmp.y, tmp.z);
                // Size is the sprite's width and height times the sprite's own scale times the
                // effect's scale.
                decal.setDimensions(particle.getWidth() * particle.getScaleX() * scale, particle.getHeight() * particle.getScaleY() * scale);
                // lookAt sets the decal's orientation to face the camera, so the particle's own
                // rotation has to be applied after it.
                decal.lookAt(camera.position, camera.up);
                decal.rotateZ(particle.getRotation());
                decal.setColor(particle.getColor());
                // Additive emitters blend source alpha onto one, which brightens; the others use
                // ordinary alpha blending.
                decal.setBlending(GL20.GL_SRC_ALPHA, emitter.isAdditive() ? GL20.GL_ONE : GL20.GL_ONE_MINUS_SRC_ALPHA);
                batch.add(decal);
            }
        }
    }

    /** A particle that tells whether it is still alive. */
    static class TrackedParticle extends ParticleEmitter.Particle {
        TrackedParticle(Sprite sprite) {
            super(sprite);
        }

        /**
         * currentLife is the particle's remaining life in the base class; above zero counts as
         * alive.
         */
        boolean isAlive() {
            return currentLife > 0;
        }

        /**
         * Setting remaining life to zero makes isAlive false until the emitter activates the
         * particle again.
         */
        void kill() {
            currentLife = 0;
        }
    }

    /** An emitter that keeps the particles it makes, so they can be drawn in 3D. */
    static class TrackingEmitter extends ParticleEmitter {
        /**
         * Every particle this emitter has created, in creation order; draw and killAll read it.
         */
        final Array<TrackedParticle> particles = new Array<TrackedParticle>();

        TrackingEmitter(ParticleEmitter emitter) {
            // After the base copy, the image path is set from the source emitter so the copy keeps
            // it.
            super(emitter);
            setImagePath(emitter.getImagePath());
        }

        @Override
        protected Particle newParticle(Sprite sprite) {
            // The base emitter calls this whenever it needs a new particle object; recording it
            // here is what lets draw find the particle.
            TrackedParticle particle = new TrackedParticle(sprite);
            particles.add(particle);
            return particle;
        }

        void killAll() {
            for (TrackedParticle particle : particles) {
                particle.kill();
            }
        }
    }
}
