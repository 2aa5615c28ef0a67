/*
 * Debug pan directions that CameraController cycles through in declaration order, starting at
 * NONE.
 */
package com.prirevik.greedforglory;

enum CameraPanMode {
    NONE, X, Z, X_REVERSE, Z_REVERSE;
}
