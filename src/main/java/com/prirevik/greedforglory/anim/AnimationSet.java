/*
 * Holds a model's geometry together with its named animations, their total durations, and their
 * grouping by AnimState. The constructor loads the model data, then reads each animation's
 * keyframe lengths into durations and sorts its name into the first matching state. AnimatedNode
 * asks this set for durations and keyframes by name and time, and ModelGroup asks it to pick a
 * random animation for a state.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.utils.Array;
import com.prirevik.seri.Animation;
import com.prirevik.seri.Keyframe;
import com.badlogic.gdx.graphics.g3d.utils.TextureProvider;

import render.batch.ModelData;
import render.batch.model.data.ModelDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnimationSet extends ModelData {
   private static Random random = new Random();
   private List<Keyframe> allKeyframes;
   /**
    * Keyed by name; when two animations share a name, the later one replaces the earlier here,
    * while names keeps both.
    */
   private Map<String, Animation> animations = new HashMap();
   private Map<String, Float> durations = new HashMap();
   private List<String> names = new ArrayList();
   private Map<AnimState, Array<String>> animationsByState = new HashMap();

   public AnimationSet(ModelDefinition data, List<Animation> animationList, List<Keyframe> keyframeList) {
      this.load(data, new TextureProvider.FileTextureProvider());
      this.loadAnimations(animationList, keyframeList);
   }

   private void loadAnimations(List<Animation> animationList, List<Keyframe> keyframeList) {
      Iterator<Animation> iterator = animationList.iterator();

      while(iterator.hasNext()) {
         Animation animation = iterator.next();
         this.animations.put(animation.name, animation);
         // Duration is the sum of the keyframe lengths; for example, 0.1, 0.2 and 0.3 give 0.6.
         float total = 0.0F;

         for(Iterator<Float> lengths = animation.keyframeLengths.iterator(); lengths.hasNext(); total += lengths.next().floatValue()) {
            ;
         }

         this.durations.put(animation.name, total);
      }

      // Shared keyframe store; each animation's keyframes list holds indices into it.
      this.allKeyframes = keyframeList;
      iterator = animationList.iterator();

      while(iterator.hasNext()) {
         Animation animation = iterator.next();
         this.names.add(animation.name);

         // Each animation is grouped under the first state whose pattern matches its name
         AnimState[] states = AnimState.values();
         int count = states.length;

         for(int index = 0; index < count; ++index) {
            AnimState state = states[index];
            if(state.pattern.matcher(animation.name).matches()) {
               Array<String> stateNames = this.animationsByState.get(state);
               if(stateNames == null) {
                  stateNames = new Array();
                  this.animationsByState.put(state, stateNames);
               }

               stateNames.add(animation.name);
               break;
            }
         }
      }
   }

   /**
    * Returns null when no animation name matched the state.
    */
   public Array<String> onAttach(AnimState state) {
      return this.animationsByState.get(state);
   }

   /**
    * Returns the live name list in load order, not a copy.
    */
   public List<String> clearDirty() {
      return this.names;
   }

   public float play(String name) {
      Float duration = this.durations.get(name);
      return duration == null?0.0F:duration.floatValue();
   }

   public Animation getAnimation(String name) {
      return this.animations.get(name);
   }

   /**
    * Walks the running total of keyframe lengths and returns the first keyframe whose end is at or
    * after time. For example, with lengths 0.1 and 0.2 and a time of 0.25, index 1 is chosen
    * because 0.1 < 0.25 <= 0.3. A time past the total returns null.
    */
   public Keyframe getKeyframe(Animation animation, float time) {
      float elapsed = 0.0F;

      for(int index = 0; index < animation.keyframeLengths.size(); ++index) {
         elapsed += animation.keyframeLengths.get(index).floatValue();
         if(time <= elapsed) {
            return this.allKeyframes.get(animation.keyframes.get(index).intValue());
         }
      }

      return null;
   }

   /**
    * Chooses uniformly among the state's animations; with none, it falls back to "idle", which
    * AnimatedNode.play ignores if the set has no such animation.
    */
   public String pickAnimation(AnimState state) {
      Array<String> stateNames = this.onAttach(state);
      return stateNames == null?"idle":stateNames.get(random.nextInt(stateNames.size));
   }
}
