/*
 * Source of resource counts by type and receiver of loot collection at a position.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.message.ResourceType;

public interface IronHolder {
   int getResource(ResourceType type);

   void collectLoot(Vector3 position);
}
