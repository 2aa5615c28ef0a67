/*
 * Builds AnimationSet instances from hand-made Animation and Keyframe objects and an empty
 * ModelDefinition. It checks the lookup of a pose by time and the grouping of animation names by
 * AnimState. The keyframe and animation helpers fill only the fields these lookups read.
 */
package com.prirevik.greedforglory.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Array;
import com.prirevik.seri.Animation;
import com.prirevik.seri.Keyframe;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import render.batch.model.data.ModelDefinition;

/**
 * An animation is a run of keyframes with lengths: the pose at a time is the keyframe whose
 * cumulative end is at or after it. The model definition here has no mesh, so no GL is needed.
 */
public class AnimationSetTest {

    @BeforeClass
    public static void noNatives() {
        // Set once before any test, so no libGDX class tries to load native libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * Every keyframe spans 36 indices from start, so the three below sit back to back at 0, 36 and
     * 72.
     */
    private static Keyframe keyframe(String name, int start) {
        Keyframe k = new Keyframe();
        k.name = name;
        k.startIndex = start;
        k.indicesLength = 36;
        return k;
    }

    /**
     * The keyframe entries are indices into the keyframe list given to AnimationSet, paired by
     * position with the lengths: entry i names keyframe i and lasts lengths[i].
     */
    private static Animation animation(String name, float... lengths) {
        Animation a = new Animation();
        a.name = name;
        for (int i = 0; i < lengths.length; i++) {
            a.keyframes.add(i);
            a.keyframeLengths.add(lengths[i]);
        }
        return a;
    }

    private final List<Keyframe> keyframes = Arrays.asList(keyframe("a", 0), keyframe("b", 36), keyframe("c", 72));

    @Test
    public void keyframeAtTimeFollowsTheCumulativeLengths() {
        AnimationSet set = new AnimationSet(new ModelDefinition(), Arrays.asList(animation("walk", 0.1f, 0.2f, 0.3f)), keyframes);
        Animation walk = set.getAnimation("walk");

        // For lengths 0.1, 0.2 and 0.3 the cumulative ends are 0.1, 0.3 and 0.6. So 0.05 falls in
        // the first keyframe, 0.25 in the second, and 0.6, exactly the last end, still in the
        // third.
        assertSame(keyframes.get(0), set.getKeyframe(walk, 0.05f));
        assertSame(keyframes.get(1), set.getKeyframe(walk, 0.25f));
        assertSame(keyframes.get(2), set.getKeyframe(walk, 0.6f));
        // past the end there is no pose
        assertNull(set.getKeyframe(walk, 0.7f));
        // play returns the total length, 0.1 + 0.2 + 0.3 = 0.6, and 0 for a name it does not hold.
        assertEquals(0.6f, set.play("walk"), 1e-6f);
        assertEquals(0f, set.play("unknown"), 0f);
    }

    @Test
    public void animationsAreGroupedByStateWithNumberedVariants() {
        AnimationSet set = new AnimationSet(new ModelDefinition(),
            Arrays.asList(animation("attack", 0.2f), animation("attack_2", 0.2f), animation("attack_x", 0.2f), animation("idle", 0.5f)),
            keyframes);

        // attack_2 counts as a numbered variant of attack while attack_x does not, so two names
        // come back, the plain one first.
        Array<String> attacks = set.onAttach(AnimState.attack);
        assertEquals(2, attacks.size);
        assertEquals("attack", attacks.get(0));
        assertEquals("attack_2", attacks.get(1));
        assertEquals("idle", set.pickAnimation(AnimState.idle));
        // no animation matches: the fallback name is idle
        assertEquals("idle", set.pickAnimation(AnimState.death));
    }
}
