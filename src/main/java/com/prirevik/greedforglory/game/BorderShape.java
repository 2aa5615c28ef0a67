package com.prirevik.greedforglory.game;

/**
 * The shape of a tile on the village's border mesh (terrain/BorderMeshBuilder): full tiles and
 * the C corners join a fill run; the other shapes add quads of their own.
 */
public enum BorderShape {
    NONE(false),
    FULL(true),
    A1(false), A2(false), A3(false), A4(false),
    B1(false), B2(false), B3(false), B4(false),
    C1(true), C2(true), C3(true), C4(true),
    D1(false), D2(false),
    F1(false), F2(false), F3(false), F4(false), F5(false), F6(false), F7(false), F8(false);

    public final boolean joinsRun;

    BorderShape(boolean joinsRun) {
        this.joinsRun = joinsRun;
    }
}
