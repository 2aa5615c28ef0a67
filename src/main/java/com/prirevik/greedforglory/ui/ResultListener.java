package com.prirevik.greedforglory.ui;

/**
 * Receives the action chosen from an artifact result.
 */
public interface ResultListener {

    void onResult(ArtifactAction action);

    /** A tab of the artifact screen was picked (ArtifactTabChangeListener): the same choice. */
    default void onTabSelected(ArtifactAction action) {
        onResult(action);
    }
}
