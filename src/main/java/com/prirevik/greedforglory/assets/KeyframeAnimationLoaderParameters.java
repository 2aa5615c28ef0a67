/*
 * Empty parameter type that lets AssetManager load AnimationSet through KeyframeAnimationLoader.
 */
package com.prirevik.greedforglory.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.prirevik.greedforglory.anim.AnimationSet;

public class KeyframeAnimationLoaderParameters extends AssetLoaderParameters<AnimationSet> {

}
