/*
 * Names the two actions a player can take on an artifact: upgrade or evolve.
 */
package com.prirevik.greedforglory.ui;

public enum ArtifactAction {
    UPGRADE_ARTIFACT,
    EVOLVE_ARTIFACT;
}
