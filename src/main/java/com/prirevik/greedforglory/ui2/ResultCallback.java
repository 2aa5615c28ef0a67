package com.prirevik.greedforglory.ui2;

/**
 * Receives the LabeledImageButton that was picked.
 */
public interface ResultCallback {
    void onResult(LabeledImageButton result);
}
