package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.game.entity.MapEntity;

import java.util.ArrayList;
import java.util.List;
import render.batch.BaseModelBatch;
import render.batch.material.ColorAttribute;
import render.batch.material.Material;

/**
 * Manages a list of spawned particle effects from various particle pools.
 */
public abstract class ParticleEffectGroup {

    /**
     * Only stored and returned here; nothing in this class reads it, so drawing does not depend on
     * it.
     */
    private boolean visible;
    /**
     * Starts true so the first update places every effect even if no effect was added since the
     * group was made.
     */
    protected boolean dirty = true;
    /**
     * Set by setColor; this class never clears it, so clearing it is left to whatever applies the
     * tint.
     */
    protected boolean colorDirty = true;
    protected Quaternion rotation = new Quaternion();

    protected MapEntity target;
    protected Color tint;

    public void markDirty() {
        dirty = true;
    }

    public void clearDirty() {
        dirty = false;
    }

    /** Sets the color attribute to an opaque grey of the given value, adding the attribute if it is missing */
    public static void applyTint(Material entity, float tint) {
        // Reuses the existing color attribute when present so repeated tinting changes one
        // instance instead of adding more.
        ColorAttribute tintComp = (ColorAttribute) entity.get(ColorAttribute.TYPE);
        if (tintComp == null) {
            entity.set(ColorAttribute.of(tint, tint, tint, 1.0f));
        } else {
            tintComp.color.set(tint, tint, tint, 1.0f);
        }
    }

    /** Sets the color attribute to the given color, adding the attribute if it is missing */
    public static void applyTint(Material entity, Color tint) {
        ColorAttribute tintComp = (ColorAttribute) entity.get(ColorAttribute.TYPE);
        if (tintComp == null) {
            entity.set(ColorAttribute.of(tint.r, tint.g, tint.b, tint.a));
        } else {
            tintComp.color.set(tint.r, tint.g, tint.b, tint.a);
        }
    }

    // The world's entities call the members below under these names.

    /** Marks the placement for rebuilding, after the target moved or turned. */
    public void invalidate() {
        markDirty();
    }

    public void refresh() {
        markDirty();
    }

    public void dispose() {
        freeAll();
    }

    public void setEntity(MapEntity target) {
        setTarget(target);
    }

    public void getExtendedBounds(BoundingBox boundingBox) {
        expandBounds(boundingBox);
    }

    /** The per-frame screen work (bars, bubbles) of a building's visual. */
    public void update(float delta, Camera camera) {
        prepareRender(delta, camera);
    }

    /** BaseGameplayScreen's name of applyTint with a grey value. */
    public static void setAlpha(Material entity, float tint) {
        applyTint(entity, tint);
    }

    /** UnitHealthOverlay's per-frame screen work under the name Battlefield calls. */
    public void updateOverlay(float delta, Camera camera) {
        prepareRender(delta, camera);
    }

    public List<PooledParticle> getParticles() {
        return getEffects();
    }

    /** Plays the animation of the state, as onAttach does. */
    public void setState(AnimState animState) {
        onAttach(animState);
    }

    /** The same as applyTint with a colour, as the model groups call it. */
    public static void applyColor(Material entity, Color tint) {
        applyTint(entity, tint);
    }

    /** Updates all the particle effects managed by this group */
    public void update(float delta) {
        // Positions are recomputed only after an add or markDirty, so a moving target needs
        // markDirty each time it moves or effects stay where they were last placed.
        if (dirty) {
            clearDirty();
            for (int i=0; i<effects.size(); i++) {
                PooledParticle effect = effects.get(i);

                // Requires a target; with effects present and no target set, this throws.
                Vector3 pos = target.getPosition();

                // Place each effect at its offset from the target's position
                effect.pooledEffect.setPosition(pos.x + effect.position.x, pos.y + effect.position.y, pos.z + effect.position.z);

            }
        }

        // Expiry uses wall-clock milliseconds, not the accumulated delta, so it keeps running
        // while updates are paused.
        long now = System.currentTimeMillis();
        for (int i=0; i<effects.size(); i++) {
            PooledParticle effect = effects.get(i);
            effect.pooledEffect.update(delta);
            // A completed effect is freed only when active; an inactive one stays until its
            // expireTime passes, and with Long.MAX_VALUE that is never.
            if ((effect.pooledEffect.isComplete() && effect.active) || effect.expireTime < now) {
                // Particle effect is complete or expired, so we can free it
                effects.remove(i);
                effect.pooledEffect.free();
                // Steps back after removal so the element shifted into slot i is not skipped.
                i--;
            }
        }
    }

    /** Sets the entity that we want to track and follow */
    public void setTarget(MapEntity target) {
        this.target = target;
    }

    public void prepareRender(float renderTime, Camera cam) {
    }

    public String getName() {
        return null;
    }

    public abstract void applyPose(BaseModelBatch overlay);

    /** {@link #applyPose} under the name the world's render loop uses. */
    public void applyCache(BaseModelBatch batch) {
        applyPose(batch);
    }

    public void onAttach(AnimState animState) {
    }

    /** The particles currently managed by this group */
    protected List<PooledParticle> effects = new ArrayList<PooledParticle>(4);

    /** Free all active effects from this group */
    public void freeAll() {
        for (PooledParticle effect : effects) {
            effect.pooledEffect.free();
        }

        effects.clear();
    }

    /** Add a new particle effect to this anim set */
    public PooledParticle addEffect(ParticleEffectPool pool, PooledEffect pooledEffect) {
        // Long.MAX_VALUE never falls below the current time, so the effect ends only on completion
        // or when the group is freed.
        return addEffect(pool, pooledEffect, 0.0f, 0.0f, 0.0f, Long.MAX_VALUE);
    }

    /** Add a new particle effect to this anim set */
    public PooledParticle addEffect(ParticleEffectPool pool, PooledEffect pooledEffect, float x, float y, float z) {
        // Default is that particles last until they are completed or the entire group is removed
        return addEffect(pool, pooledEffect, x, y, z, Long.MAX_VALUE);
    }

    /** Add a new particle effect to this set, expiring if/when necessary, regardless of completion */
    public PooledParticle addEffect(ParticleEffectPool pool, PooledEffect pooledEffect, float x, float y, float z, long expireTime) {
        // Default is that particles are active
        return addEffect(pool, pooledEffect, x, y, z, expireTime, true);
    }

    /** Add a new particle effect to this anim set, particle will expire either when complete or at a particular time */
    public PooledParticle addEffect(ParticleEffectPool pool, PooledEffect pooledEffect, float x, float y, float z, long expireTime, boolean active) {
        // Each offset is relative to the target's position, e.g. offset (0, 2, 0) on a target at
        // (5, 0, 3) draws at (5, 2, 3).
        PooledParticle effect = new PooledParticle(pool, pooledEffect, x, y, z);
        effect.expireTime = expireTime;
        effect.active = active;
        effects.add(effect);
        // Forces the next update to place the new effect; without this it would sit at its pool's
        // last position.
        markDirty();

        return effect;
    }

    /** Remove all particles that came from an particular pool */
    public void removeByPool(ParticleEffectPool pool) {
        for (int i=0; i<effects.size(); i++) {
            // Matches by reference, so only effects created with this exact pool instance are
            // removed.
            if (effects.get(i).pool == pool) {
                // Unlike update, freeAll and clearAll, this removes without calling free on the
                // effect.
                effects.remove(i);
                // Steps back so the next element, now shifted into slot i, is still checked.
                i--;
            }
        }
    }

    public void draw(DecalBatch batch, Camera cam) {
        for (int i=0; i<effects.size(); i++) {
            effects.get(i).pooledEffect.draw(batch, cam);
        }
    }

    /** Clear all of our particles */
    public void clearAll() {
        for (PooledParticle effect : effects) {
            effect.pooledEffect.free();
        }

        effects.clear();
    }

    /** Get the count of active particles */
    public int getEffectCount() {
        return effects.size();
    }

    /**
     * Returns the live list, so changes by the caller change this group directly.
     */
    public List<PooledParticle> getEffects() {
        return effects;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(Color color) {
        this.tint = color;
        colorDirty = true;
    }

    /**
     * Fills the given box in place rather than returning a new one.
     */
    public abstract void getBounds(BoundingBox boundingBox);

    public abstract void expandBounds(BoundingBox boundingBox);

}
