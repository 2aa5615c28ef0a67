/*
 * Draws a map entity as a single animated node. clearDirty places it from the target's position, a
 * uniform scale and an Euler rotation; update advances its animation; onAttach picks the animation
 * for the entity's state and hides the node when the state is invisible. Bounds come from the
 * model and are widened to cover at least the target's square footprint.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.MapEntity;
import render.batch.BaseModelBatch;

public class UnitModelEffect extends ParticleEffectGroup {
    private BoundingBox bounds = new BoundingBox();
    private float scale = 1.0F;
    /**
     * Set by onAttach and setHidden; while true, applyPose submits nothing.
     */
    private boolean hidden;
    private AnimatedNode model;
    
    public UnitModelEffect(AnimatedNode node) {
        this.model = node;
    }
    
    @Override
    public void applyPose(BaseModelBatch renderer) {
        if (!hidden) {
            renderer.render(model);
        }
    }
    
    @Override
    public void update(float delta) {
        super.update(delta);
        model.update(delta);
    }
    
    @Override
    public void clearDirty() {
        super.clearDirty();
        // Translates, then scales, then rotates; because the scale is uniform, swapping scale and
        // rotation gives the same matrix.
        model.transform.idt();
        model.transform.translate(target.getPosition().x, target.getPosition().y, target.getPosition().z);
        model.transform.scale(getScale(), getScale(), getScale());
        this.rotation.setEulerAngles(this.target.getRotationX(), this.target.getRotationY(), this.target.getRotationZ());
        model.transform.rotate(rotation);
    }
    
    @Override
    public void onAttach(AnimState state) {
        this.hidden = state == AnimState.invisible;
        String animname = model.controller.pickAnimation(state);
        model.play(animname);
    }
    
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    
    @Override
    public String getName() {
        return this.model.getCurrentAnimation();
    }
    
    public AnimatedNode getModel() {
        return model;
    }
    
    @Override
    public void getBounds(BoundingBox bounds) {
        bounds.set(this.bounds);
    }
    
    @Override
    public void setTarget(MapEntity target) {
        super.setTarget(target);
        this.model.model.calculateBounds(this.bounds);
        // Widens rather than replaces: a model 12 wide on a size 2 target (footprint ±5) keeps its
        // ±6, while a narrower model is widened to ±5.
        this.bounds.min.x = Math.min(-target.getSize() * 5.0f / 2.0f, this.bounds.min.x);
        this.bounds.min.z = Math.min(-target.getSize() * 5.0f / 2.0f, this.bounds.min.z);
        this.bounds.max.x = Math.max(target.getSize() * 5.0f / 2.0f, this.bounds.max.x);
        this.bounds.max.z = Math.max(target.getSize() * 5.0f / 2.0f, this.bounds.max.z);
    }
    
    @Override
    public void expandBounds(BoundingBox bounds) {
        // Recomputes the own bounds, widened to at least the target's tile footprint, and extends the argument by them
        this.model.model.calculateBounds(this.bounds);
        this.bounds.min.x = Math.min(-this.target.getSize() * 5.0f / 2.0f, this.bounds.min.x);
        this.bounds.min.z = Math.min(-this.target.getSize() * 5.0f / 2.0f, this.bounds.min.z);
        this.bounds.max.x = Math.max(this.target.getSize() * 5.0f / 2.0f, this.bounds.max.x);
        this.bounds.max.z = Math.max(this.target.getSize() * 5.0f / 2.0f, this.bounds.max.z);
        // Unlike GroupedModelEffect, the argument is extended, not overwritten.
        bounds.ext(this.bounds);
    }
    
    public float getScale() {
        return scale;
    }
    
    public void setScale(float scale) {
        // The new scale takes effect only the next time clearDirty runs.
        this.scale = scale;
    }
    
    @Override
    public void freeAll() {
        // After this, the model is released and set to null.
        super.freeAll();
        if (model != null) {
            MainGame.unloadAsset(model);
            model = null;
        }
    }
}
