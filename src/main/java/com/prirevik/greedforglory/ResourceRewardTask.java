/*
 * Applies a ResourceUpdate to the owner's cityState by adding the message's delta to the matching
 * resource: gold, iron, mithril and diamonds through their getter and setter, artifact bits
 * through ArtifactHelper.addArtifactBits. Any other resource type is ignored.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.ResourceUpdate;

/**
 * Runs and adds resource increments, e.g.
 * iron, gold, mithril
 */
class ResourceRewardTask implements Runnable {
  final ResourceRewardListener listener;
  final ResourceUpdate message;

  ResourceRewardTask(ResourceRewardListener listener, ResourceUpdate message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    switch (message.resourceType) {
      case GOLD: {
        // A read-add-write on the render thread: with 500 gold and a delta of 200, setGold
        // receives 700. No clamping is done in this method.
        listener.owner.cityState.setGold(listener.owner.cityState.getGold() + this.message.delta, new String[0]);
        return;
      }
      case IRON: {
        listener.owner.cityState.setIron(listener.owner.cityState.getIron() + this.message.delta, new String[0]);
        return;
      }
      case MITHRIL: {
        listener.owner.cityState.setMithril(listener.owner.cityState.getMithril() + this.message.delta, new String[0]);
        return;
      }
      case DIAMONDS: {
        listener.owner.cityState.setDiamonds(listener.owner.cityState.getDiamonds() + this.message.delta, new String[0]);
        return;
      }
      case ARTIFACT_BITS: {
        // Artifact bits have no setter on this path; cityState is cast to Entity and the helper
        // receives null as its last argument.
        ArtifactHelper.addArtifactBits((Entity) listener.owner.cityState, this.message.delta, (String) null);
        return;
      }
      default: {
        return;
      }
    }
  }
}
