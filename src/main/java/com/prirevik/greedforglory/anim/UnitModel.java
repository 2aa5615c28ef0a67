/*
 * Draws one model instance for a map entity, with its transform rebuilt from the entity's position
 * and rotation. setTarget binds the entity and widens the bounds to its footprint. clearDirty then
 * recomputes the matrix, and applyPose submits the instance, tinting it in the dark skin. freeAll
 * unloads the instance once.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.game.entity.MapEntity;

import render.batch.BaseModelBatch;
import render.batch.ModelInstance;

public class UnitModel extends ParticleEffectGroup {
   /**
    * Local-space bounds; getBounds does not add the entity position.
    */
   private BoundingBox bounds = new BoundingBox();
   private float scale = 1.0F;
   protected ModelInstance modelInstance;

   public UnitModel(ModelInstance modelInstance) {
      this.modelInstance = modelInstance;
   }

   @Override
   public void clearDirty() {
      super.clearDirty();
      // The matrix is T·S·R: the model is rotated, then scaled by the uniform scale, then moved to
      // the entity position.
      this.modelInstance.transform.idt();
      this.modelInstance.transform.translate(this.target.getPosition().x, this.target.getPosition().y, this.target.getPosition().z);
      this.modelInstance.transform.scale(this.scale, this.scale, this.scale);
      // The Euler angles come from getOutputRate, getRotationY and getRotationZ of the target.
      this.rotation.setEulerAngles(this.target.getOutputRate(), this.target.getRotationY(), this.target.getRotationZ());
      this.modelInstance.transform.rotate(this.rotation);
   }

   @Override
   public void applyPose(BaseModelBatch batch) {
      if(this.target != null && this.target.getWorld() != null && this.target.getWorld().getSkin() == WarSkin.DARK) {
         // Only the first material gets the 0.7 tint.
         GroupedModelEffect.applyTint(this.modelInstance.materials.get(0), 0.7F);
      }

      batch.render(this.modelInstance);
   }

   public ModelInstance getModelInstance() {
      return this.modelInstance;
   }

   @Override
   public void getBounds(BoundingBox box) {
      box.set(this.bounds);
   }

   /**
    * Replaces the box's contents instead of merging into it, just as getBounds does.
    */
   @Override
   public void expandBounds(BoundingBox box) {
      box.set(this.bounds);
   }

   @Override
   public void setTarget(MapEntity entity) {
      super.setTarget(entity);
      // Widen the model bounds to cover at least the entity's footprint
      this.bounds.set(BoundingBoxCache.getBoundingBox(this.modelInstance.model));
      // The footprint's half-width is size × 5 / 2; for example, a size of 2 makes x and z reach
      // at least -5 to 5, while y keeps the model's extent.
      this.bounds.min.x = Math.min(-entity.getSize() * 5.0F / 2.0F, this.bounds.min.x);
      this.bounds.min.z = Math.min(-entity.getSize() * 5.0F / 2.0F, this.bounds.min.z);
      this.bounds.max.x = Math.max(entity.getSize() * 5.0F / 2.0F, this.bounds.max.x);
      this.bounds.max.z = Math.max(entity.getSize() * 5.0F / 2.0F, this.bounds.max.z);
   }

   /**
    * Takes effect at the next clearDirty.
    */
   public void setScale(float scale) {
      this.scale = scale;
   }

   @Override
   public void freeAll() {
      super.freeAll();
      // The null check makes a repeated call skip the unload.
      if(this.modelInstance != null) {
         MainGame.unloadAsset(this.modelInstance);
         this.modelInstance = null;
      }

   }
}
