/*
 * One grid cell of a pathfinding graph. Its grid and world coordinates are fixed, while its search
 * state is mutable: g and h costs, a parent link and a set of flags. Nodes order by their total
 * cost, gCost plus hCost, so they can be sorted or queued by cost.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.BuildingView;
import java.io.Serializable;

public class PathNode implements Serializable, Comparable {
  private static final long serialVersionUID = 1L;
  public final float worldX;
  public final float worldY;
  public final int gridX;
  public final int gridY;
  public boolean unwalkable;
  public float gCost;
  public float hCost;
  public PathNode parent;
  public PathNode wallTile;
  public PathNode lastGoal;
  public PathNode next;
  public boolean edge;
  public boolean breaksWall;
  public boolean visited;
  public BuildingView entityA;
  public BuildingView entityB;
  public PathNode nodeAi;
  public int blockCount = 0;
  public int lastVisitX = -1;
  public int lastVisitY = -1;
  /** The terrain border mesh's marks (terrain/BorderMeshBuilder). */
  public boolean nearBuilding;
  public boolean inRun;
  public int runLengthX = -1;
  public int runLengthY = -1;
  public BorderShape borderShape = BorderShape.NONE;

  public PathNode(int gridX, int gridY, float worldX, float worldY) {
    this.gridX = gridX;
    this.gridY = gridY;
    this.worldX = worldX;
    this.worldY = worldY;
  }

  public int compareByCost(PathNode other) {
    // Only the sign of the cost difference is kept, so 7.5 against 7.2 gives 1, and equal totals
    // give 0 even for different nodes. This keeps a small difference such as 0.3 from truncating
    // to 0 in the int cast.
    return (int)Math.signum(this.gCost + this.hCost - (other.gCost + other.hCost));
  }

  @Override
  public int compareTo(Object other) {
    // The raw Comparable casts its argument, so comparing with anything that is not a PathNode
    // throws ClassCastException.
    return this.compareByCost((PathNode)other);
  }
}
