/*
 * Declares one callback that receives a gem socket widget and an artifact type.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.ArtifactType;

/**
 * Callback interface.
 */
public interface ActionCallback {
    public void onAction(GemSocketWidget socket, ArtifactType type);
}
