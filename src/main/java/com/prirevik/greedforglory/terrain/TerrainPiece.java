/*
 * Holds the file paths and render settings for one terrain piece, all in public final fields that
 * the constructor sets once, so a piece cannot be changed after it is built.
 */
package com.prirevik.greedforglory.terrain;

/**
 * One terrain model and its texture: whether it is alpha blended, the alpha test threshold (below
 * zero for none) and whether the texture repeats.
 */
public class TerrainPiece {
    public final String modelPath;
    public final String texturePath;
    public final boolean blend;
    public final float threshold;
    public final boolean repeat;

    /**
     * Stores every argument as given, with no checks, so null paths are accepted.
     */
    public TerrainPiece(String modelPath, String texturePath, boolean blend, float threshold, boolean repeat) {
        this.modelPath = modelPath;
        this.texturePath = texturePath;
        this.blend = blend;
        this.threshold = threshold;
        this.repeat = repeat;
    }
}
