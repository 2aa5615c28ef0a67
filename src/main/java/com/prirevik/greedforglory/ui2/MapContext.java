/*
 * Callbacks through which a map layer reports a chosen stage, with or without the node's position.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.BuildingInstance;

public interface MapContext {

    public void onNodeChosen(BuildingInstance node);

    public void onNodeChosenAt(BuildingInstance node, Vector2 nodeScreenPosition);

}
