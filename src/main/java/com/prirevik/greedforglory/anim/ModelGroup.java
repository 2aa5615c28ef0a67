/*
 * Groups static and animated model instances so they can be placed, drawn, updated and animated as
 * one object. The constructor sorts the instances into two lists and merges their model bounds.
 * The position, rotation and scale setters rebuild a single matrix that is copied onto every
 * instance. update advances only the animated nodes, and render submits static instances before
 * animated ones. playState and transition have each animated node pick its own animation for a
 * state, so different nodes may play different variants.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.GeometryPools;

import render.batch.BaseModelBatch;
import render.batch.ModelInstance;

import java.util.Iterator;

public class ModelGroup implements EffectLayer {
   protected Array<ModelInstance> staticInstances = new Array();
   protected Array<AnimatedNode> animatedInstances = new Array();
   protected BoundingBox bounds = new BoundingBox();
   private Vector3 position = new Vector3();
   private Vector3 scale = new Vector3(1.0F, 1.0F, 1.0F);
   private Vector3 rotation = new Vector3();
   private boolean autoUpdate = true;
   private Matrix4 transform = new Matrix4();
   private Quaternion rotationQuaternion = new Quaternion();

   public ModelGroup(Array<ModelInstance> instances) {
      // inf() leaves the box empty, so the first ext() sets it to that instance's bounds.
      this.bounds.inf();
      BoundingBox instanceBounds = GeometryPools.obtainBoundingBox();
      Iterator<ModelInstance> iterator = instances.iterator();

      while(iterator.hasNext()) {
         ModelInstance instance = iterator.next();
         if(instance instanceof AnimatedNode) {
            this.animatedInstances.add((AnimatedNode)instance);
         } else {
            this.staticInstances.add(instance);
         }

         // Bounds come from the models in their own space, without any instance transform.
         instance.model.calculateBounds(instanceBounds);
         this.bounds.ext(instanceBounds);
      }

   }

   /**
    * Only the position is applied here; scale and rotation do not change the returned box.
    */
   public void getBounds(BoundingBox box) {
      box.set(this.bounds);
      box.min.add(this.position);
      box.max.add(this.position);
   }

   @Override
   public void render(BaseModelBatch batch) {
      Iterator<ModelInstance> staticIterator = this.staticInstances.iterator();

      while(staticIterator.hasNext()) {
         ModelInstance instance = staticIterator.next();
         batch.render(instance);
      }

      Iterator<AnimatedNode> animatedIterator = this.animatedInstances.iterator();

      while(animatedIterator.hasNext()) {
         AnimatedNode node = animatedIterator.next();
         batch.render(node);
      }

   }

   @Override
   public void update(float delta) {
      Iterator<AnimatedNode> iterator = this.animatedInstances.iterator();

      while(iterator.hasNext()) {
         AnimatedNode node = iterator.next();
         node.update(delta);
      }

   }

   // Releases the non-animated instances and empties their list
   @Override
   public void clear() {
      for(int index = 0; index < this.staticInstances.size; ++index) {
         if(this.staticInstances.get(index) != null) {
            MainGame.unloadAsset(this.staticInstances.get(index));
         }
      }

      // After this, updateTransform no longer reaches the released instances.
      this.staticInstances.clear();
   }

   /**
    * Returns the live vector; changing it directly does not rebuild the transform until
    * updateTransform is called.
    */
   public Vector3 getPosition() {
      return this.position;
   }

   public void setPosition(Vector3 vector) {
      this.setPosition(vector.x, vector.y, vector.z);
   }

   /**
    * Each setter rebuilds the transform right away, so setting position, rotation and scale costs
    * three rebuilds.
    */
   public void setPosition(float x, float y, float z) {
      this.position.set(x, y, z);
      if(this.autoUpdate) {
         this.updateTransform();
      }

   }

   public Vector3 getScale() {
      return this.scale;
   }

   public void setScale(float x, float y, float z) {
      this.scale.set(x, y, z);
      if(this.autoUpdate) {
         this.updateTransform();
      }

   }

   public Vector3 getRotation() {
      return this.rotation;
   }

   /**
    * This overload forwards to setScale with the vector's components.
    */
   public void setScale(Vector3 vector) {
      this.setScale(vector.x, vector.y, vector.z);
   }

   public void setRotation(float x, float y, float z) {
      this.rotation.set(x, y, z);
      if(this.autoUpdate) {
         this.updateTransform();
      }

   }

   public void updateTransform() {
      this.autoUpdate = true;
      // An empty group skips the rebuild, so its matrix keeps the previous value.
      if(this.animatedInstances.size != 0 || this.staticInstances.size != 0) {
         this.transform.idt();
         // The translate, rotate, scale order gives T·R·S: vertices are scaled, then rotated, then
         // moved.
         this.transform.translate(this.position.x, this.position.y, this.position.z);
         // libGDX reads these as yaw, pitch and roll in degrees, so rotation.x turns about Y and
         // rotation.y about X.
         this.transform.rotate(this.rotationQuaternion.setEulerAngles(this.rotation.x, this.rotation.y, this.rotation.z));
         this.transform.scale(this.scale.x, this.scale.y, this.scale.z);

         int index;
         for(index = 0; index < this.staticInstances.size; ++index) {
            this.staticInstances.get(index).transform.set(this.transform);
         }

         for(index = 0; index < this.animatedInstances.size; ++index) {
            this.animatedInstances.get(index).transform.set(this.transform);
         }

      }
   }

   public void playState(AnimState state, boolean loop) {
      Iterator<AnimatedNode> iterator = this.animatedInstances.iterator();

      while(iterator.hasNext()) {
         AnimatedNode node = iterator.next();
         node.play(node.controller.pickAnimation(state), loop);
      }

   }

   /**
    * Both animations are picked now; the first plays once, then the second loops.
    */
   public void transition(AnimState state, AnimState nextState) {
      Iterator<AnimatedNode> iterator = this.animatedInstances.iterator();

      while(iterator.hasNext()) {
         AnimatedNode node = iterator.next();
         node.playThen(node.controller.pickAnimation(state), node.controller.pickAnimation(nextState));
      }

   }
}
