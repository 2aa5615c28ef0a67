package com.prirevik.greedforglory.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Empty because this loader takes no options.
 */
public class StillModelLoaderParameters extends AssetLoaderParameters<c.a.d_2> {

}
