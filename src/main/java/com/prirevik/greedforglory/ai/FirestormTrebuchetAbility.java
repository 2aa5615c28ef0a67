/*
 * Gives the firestorm trebuchet its attack and its targeting rule. Every attack first calls
 * GnomishBoosterTrap.activateNearby for the building and then adds a node effect aimed at the
 * target, while world worm units are never targeted.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.combat.ActionFactory;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

public class FirestormTrebuchetAbility extends BuildingAttackBehavior {
  public FirestormTrebuchetAbility() {
    super(BuildingType.FIRESTORM_TREBUCHET);
  }

  @Override
  public void attackTarget(PlayerState2 building, BuildingView target) {
    GnomishBoosterTrap.activateNearby(building);
    building.addEffect(ActionFactory.createNodeEffect(building, target, null, 1));
  }

  @Override
  protected boolean canTarget(PlayerState2 building, BarracksBuilding target) {
    UnitType unitType = target.getUnitType();
    boolean allowed;
    // World worms are refused outright; every other unit type falls through to the base class's
    // check.
    if (unitType != UnitType.WORLD_WORM) {
      allowed = super.canTarget(building, target);
    } else {
      allowed = false;
    }

    return allowed;
  }
}
