package com.prirevik.greedforglory.ui;

/**
 * Receives the action chosen from an artifact result.
 */
public interface ResultListener {

    void onResult(ArtifactAction action);
}
