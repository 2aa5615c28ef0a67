/*
 * Column names of the artifact upgrade and evolve tables read by ArtifactStats.ImproveStats.
 */
package com.prirevik.greedforglory.game.data.artifacts;

enum ArtifactImproveType {

    SUCCESS_RATE,
    COST,
    SCRAP_VALUE,
}
