/*
 * Each constant carries four flags, set once in the constructor, that tell the border mesh code
 * how to treat a tile of that shape. The C shapes are the only ones with two flags set, joinsRun
 * and isSide; FULL sets only joinsRun and NONE sets none.
 */
package com.prirevik.greedforglory.game;

/**
 * The shape of a tile on the village's border mesh (terrain/BorderMeshBuilder): full tiles and
 * the C corners join a fill run; the other shapes add quads of their own.
 */
public enum BorderShape {
    NONE(false, false, false, false),
    FULL(true, false, false, false),
    A1(false, true, false, false), A2(false, true, false, false), A3(false, true, false, false), A4(false, true, false, false),
    B1(false, true, false, false), B2(false, true, false, false), B3(false, true, false, false), B4(false, true, false, false),
    C1(true, false, true, false), C2(true, false, true, false), C3(true, false, true, false), C4(true, false, true, false),
    /**
     * D1 and D2 are the only shapes with isDiagonal set.
     */
    D1(false, false, false, true), D2(false, false, false, true),
    F1(false, false, true, false), F2(false, false, true, false), F3(false, false, true, false), F4(false, false, true, false),
    F5(false, false, true, false), F6(false, false, true, false), F7(false, false, true, false), F8(false, false, true, false);

    /**
     * Set for FULL and the four C shapes only.
     */
    public final boolean joinsRun;
    /** Outer (A) and inner (B) corners. */
    public final boolean isCorner;
    /** Straight sides (C) and sides with a missing diagonal (F). */
    public final boolean isSide;
    /** Two opposite diagonals missing (D). */
    public final boolean isDiagonal;

    BorderShape(boolean joinsRun, boolean isCorner, boolean isSide, boolean isDiagonal) {
        this.joinsRun = joinsRun;
        this.isCorner = isCorner;
        this.isSide = isSide;
        this.isDiagonal = isDiagonal;
    }
}
