package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.AnimatedNode;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.UnitModelEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;

/**
 * This is a SimAction to a BattleUnit to play an animation instead of moving
 */
@SuppressWarnings("rawtypes")
public class AnimateAction extends SimAction<BuildingView> {
    private static final String TAG = AnimateAction.class.toString();

    private AnimState animationType;
    private String animationName;
    private int timeLeft;
    private AnimatedNode animation;
    private int loopsLeft;
    private boolean started;
    private int frameDuration;

    public AnimateAction() {
        super(null);
    }

    @Override
    public void clearState() {
        timeLeft = 0;
        animation = null;
        loopsLeft = 0;
        started = false;
        animationName = null;
        animationType = null;
        frameDuration = 0;
    }

    /**
     * Sets up AnimateAction
     * @param target the BattleUnit playing the animation
     * @param animationType animation type of this SimAction
     * @param loops The number of loops or a negative number to keep looping forever
     */
    @SuppressWarnings("unchecked")
    protected void startAnimation(BuildingView target, AnimState animationType, int loops) {
        this.target = target;
        this.animationType = animationType;
        this.loopsLeft = loops;
        this.started = false;
        startInstant(target, animationType);
    }

    /**
     * Perform the animation instantly
     * @param target the BattleUnit playing the animation
     * @param animationType animation type of this SimAction
     */
    @SuppressWarnings({ "unchecked", "incomplete-switch" })
    public void startInstant(BuildingView target, AnimState animationType) {
        // This checks the field, not the parameter; startAnimation sets the field first, but a
        // direct startInstant call uses whatever target was stored before.
        if(this.target instanceof MapEntity) {
            // Grab the decal and set the animation
            ParticleEffectGroup effect = ((MapEntity) target).getRenderable();
            if(effect instanceof UnitModelEffect) {
                UnitModelEffect modelEffect = (UnitModelEffect) effect;
                // The invisible state hides the model rather than playing an animation.
                modelEffect.setHidden(animationType == AnimState.invisible);
                this.animation = modelEffect.getModel();
                this.animationName = animation.controller.pickAnimation(animationType);
                // Clip duration is converted from seconds to whole milliseconds, so a 0.75 second
                // clip gives 750.
                this.frameDuration = (int) (1000f * animation.controller.play(animationName));
            } else if(effect instanceof GroupedModelEffect) {
                if(effect instanceof GroupedModelEffect) {
                    GroupedModelEffect groupEffect = (GroupedModelEffect) effect;
                    groupEffect.setDisabled(animationType == AnimState.invisible);
                    Array<AnimatedNode> decals = groupEffect.getDecals();
                    // Only the first node of a grouped effect is animated; an empty group leaves
                    // animation null and update then counts time without playing anything.
                    if(decals.size > 0) {
                        this.animation = decals.get(0);
                        animationName = animation.controller.pickAnimation(animationType);
                        frameDuration = (int) (1000f * animation.controller.play(animationName));
                    }
                }
            }
        } else {
            GameLog.logError(TAG, "Using AnimateAction on an IGameObject that is not a GameObject. This action will run instantly");
        }
    }

    /**
     * Performs an animation at a particular index of an animation group.
     * AnimatedNodes are stored in a list, but the parameter can be used to select the node to animate
     * by index
     * @param target the BattleUnit playing the animation
     * @param animationType animation type of this SimAction
     * @param loops the number of times to loop the animation
     * @param index what index in the AnimatedNode children to play if the MapEntity has a GroupEffectModel
     * @param lengthMillis the duration of the animation in millis.
     */
    @SuppressWarnings({ "incomplete-switch", "unchecked" })
    protected void startAnimation(BuildingView target, AnimState animationType, int loops, int index, long lengthMillis) {
        startAnimationAt(target, animationType, loops, index, lengthMillis);
    }

    protected void startAnimationAt(BuildingView target, AnimState animationType, int loops, int index, long lengthMillis) {
        this.target = target;
        this.animationType = animationType;
        this.loopsLeft = loops;
        this.started = false;
        if(this.target instanceof MapEntity) {
            // Grab the decal and set the animation
            ParticleEffectGroup effect = ((MapEntity) target).getRenderable();
            if(effect instanceof GroupedModelEffect) {
                GroupedModelEffect groupEffect = (GroupedModelEffect) effect;
                groupEffect.setDisabled(animationType == AnimState.invisible);
                Array<AnimatedNode> decals = groupEffect.getDecals();
                // Pick the animation to animate. If the MapEntity doesn't have a GroupEffectModel, it will only have one
                if(decals.size > index) {
                    this.animation = decals.get(index);
                    this.animationName = animation.controller.pickAnimation(animationType);
                    this.frameDuration = (int) (1000f * animation.controller.play(animationName));
                }
            }
        } else {
            GameLog.logError(TAG, "Using AnimateAction on an IGameObject that is not a GameObject. This action will run instantly");
        }
        //Figure out how many loops 
        if(lengthMillis > 0) {
            // The loop count is calculated but not stored, so lengthMillis does not change
            // loopsLeft.
            int loopCount = (int) Math.ceil(lengthMillis / ((float) this.frameDuration));
        }
    }

    @Override
    public void update(long deltaTime) {
        // timeLeft starts at zero, so the first update already counts one loop and adds one clip
        // duration.
        timeLeft -= deltaTime;
        if(animation != null) {
            if(!started) {
                // The clip is played looping unless exactly one loop was requested; a negative
                // count loops forever because it never reaches zero.
                animation.play(animationName, loopsLeft != 1);
                started = true;
            }
        }
        if(timeLeft <= 0) {
            if(loopsLeft == 0) {
                // Any time overshot past the end is passed to complete so the next action can use
                // it.
                complete(-timeLeft);
            } else {
                loopsLeft--;
                timeLeft += frameDuration;
            }
        }
    }
    
    public AnimState getAnimationType() {
        return animationType;
    }
    
    public void setLoops(int loops) {
        this.loopsLeft = loops;
    }
}
