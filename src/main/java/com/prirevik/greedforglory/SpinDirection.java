/*
 * Debug spin states that CameraController cycles through in order, wrapping back to NONE.
 */
package com.prirevik.greedforglory;

enum SpinDirection {
    NONE, POSITIVE, NEGATIVE;
}
