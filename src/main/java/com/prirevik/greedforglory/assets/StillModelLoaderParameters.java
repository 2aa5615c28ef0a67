/*
 * Empty parameter type so AssetManager can load ModelData with StillModelLoader.
 */
package com.prirevik.greedforglory.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;

import render.batch.ModelData;

public class StillModelLoaderParameters extends AssetLoaderParameters<ModelData> {

}
