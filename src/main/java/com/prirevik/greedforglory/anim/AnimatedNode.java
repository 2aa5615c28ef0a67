/*
 * Plays named animations from an AnimationSet on one model instance and draws the keyframe that
 * matches the current time. update advances the clock and handles looping or moving to a queued
 * follow-up animation. collectRenderables then turns that time into a single keyframe, whose index
 * range is applied to every mesh part in the node tree. play and playThen reset the clock and only
 * accept names that the set knows.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.seri.Animation;
import com.prirevik.seri.Keyframe;

import render.batch.ModelInstance;
import render.batch.Renderable;
import render.batch.model.Node;
import render.batch.model.NodePart;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AnimatedNode extends ModelInstance {
   private static final Random random = new Random();
   private float animationTime = 0.0F;
   private String currentAnimation = null;
   private boolean looping = false;
   private String nextAnimation = null;
   public final AnimationSet controller;

   /**
    * Starts on the first animation in the set's name list and loops it; with no animations,
    * nothing is current and collectRenderables draws nothing.
    */
   public AnimatedNode(AnimationSet animationSet) {
      super(animationSet);
      this.controller = animationSet;
      List<String> names = this.controller.clearDirty();
      if(names.size() > 0) {
         this.currentAnimation = names.get(0);
         // A "flag_wave" instance begins at a random point in its duration instead of at zero.
         if(this.currentAnimation.equals("flag_wave")) {
            this.animationTime = random.nextFloat() * this.controller.play(this.currentAnimation);
         }

         this.looping = true;
      }

   }

   public void update(float delta) {
      this.animationTime += delta;
      // Unknown or null names give a duration of 0.
      float duration = this.controller.play(this.currentAnimation);
      if(this.animationTime > duration) {
         if(this.looping) {
            // For example, with a duration of 1.0 and a time of 1.3, the clock wraps to 0.3.
            this.animationTime %= duration;
         } else {
            // Clamping to exactly the duration keeps getKeyframe's "time <= elapsed" test true for
            // the last keyframe, so a finished one-shot holds its final frame.
            this.animationTime = duration;
            if(this.nextAnimation != null) {
               // play clears nextAnimation, so it is started only once.
               this.play(this.nextAnimation);
            }
         }
      }

   }

   public void play(String name) {
      this.play(name, true);
   }

   /**
    * Unknown names are ignored and the current animation keeps running; a successful call also
    * drops any follow-up queued by playThen.
    */
   public void play(String name, boolean loop) {
      if(this.controller.getAnimation(name) != null) {
         this.currentAnimation = name;
         this.animationTime = 0.0F;
         this.looping = loop;
         this.nextAnimation = null;
      }

   }

   /**
    * Plays name once, then update switches to next through play(next), which loops; next is not
    * checked here.
    */
   public void playThen(String name, String next) {
      if(this.controller.getAnimation(name) != null) {
         this.currentAnimation = name;
         this.animationTime = 0.0F;
         this.looping = false;
         this.nextAnimation = next;
      }

   }

   @Override
   public void collectRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
      // One keyframe is looked up for the whole instance and shared by every node below.
      Animation animation = this.controller.getAnimation(this.currentAnimation);
      Keyframe keyframe = animation != null?this.controller.getKeyframe(animation, this.animationTime):null;
      Iterator<Node> iterator = this.nodes.iterator();

      while(iterator.hasNext()) {
         Node node = iterator.next();
         this.emitNode(node, renderables, pool, keyframe);
      }

   }

   // The current keyframe selects the index range drawn for every part
   private void emitNode(Node node, Array<Renderable> renderables, Pool<Renderable> pool, Keyframe keyframe) {
      if(node.parts.size > 0 && keyframe != null) {
         Iterator<NodePart> partIterator = node.parts.iterator();

         while(partIterator.hasNext()) {
            NodePart part = partIterator.next();
            Renderable renderable = pool.obtain();
            renderable.material = part.material;
            renderable.mesh = part.meshPart.mesh;
            // keyframe is null when there is no current animation or the time is past its end; the
            // parts are then not drawn.
            renderable.offset = keyframe.startIndex;
            renderable.size = keyframe.indicesLength;
            renderable.primitiveType = part.meshPart.primitiveType;
            // The world transform is the instance transform times the node's global transform.
            renderable.worldTransform.set(this.transform).mul(node.globalTransform);
            renderables.add(renderable);
         }
      }

      // Children are visited even when this node has no parts.
      Iterator<Node> childIterator = node.children.iterator();

      while(childIterator.hasNext()) {
         Node child = childIterator.next();
         this.emitNode(child, renderables, pool, keyframe);
      }

   }

   public String getCurrentAnimation() {
      return this.currentAnimation;
   }
}
