/*
 * Places a trap of the chosen type at the popup's selected building as one queued player action. A
 * new trap id is taken from the grid and written into the action payload as "TYPE:id". The trap is
 * then built and set up with the selected building's position and start time, loaded, and added to
 * the grid. The action is committed only if every step succeeds. A ClientErrorException aborts the
 * action and is dispatched as an event. Back navigation always runs afterwards, whatever the
 * outcome.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.ui2.SelectionCallback;

class TrapPlacementHandler implements SelectionCallback {
  final BuildingPopup screen;

  TrapPlacementHandler(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onSelected(TrapType trapType) {
     try {
        GameWorld grid = this.screen.game.getMainScreen().getGrid();
        // The id is read before the action begins so that the same value goes into both the
        // payload and the trap.
        long trapId = grid.getNextTrapId();
        ActionQueue.beginAction(PlayerAction.ADD_TRAP, this.screen.selectedBuilding.getStartTime(), null, trapType.name() + ":" + trapId);
        // buildTrap runs before any trap object exists, so if it throws, nothing has been added to
        // the grid.
        TrapManager.buildTrap(trapType, grid, this.screen.game.getCityState(), ActionQueue.getCurrentActionTime());
        Trap trap = new Trap(grid, trapType);
        trap.setId(trapId);
        // The level comes from the grid for this trap type rather than from the selected building,
        // and the ammo is the type's stats value.
        trap.setLevel(grid.getModeLevel(trapType));
        trap.setPosition(this.screen.selectedBuilding.getPosition());
        trap.setStartTime(this.screen.selectedBuilding.getStartTime());
        trap.setAmmo(TrapStats.getAmmo(trapType));
        this.screen.animationManager.load(trap, LoadType.FULL);
        grid.addTrap((ProductionBuilding) trap);
        // The trap is marked dying after it has been added to the grid and before the action is
        // committed.
        trap.markDying();
        ActionQueue.commitAction();
     } catch (ClientErrorException e) {
        // The abort comes before the error event, so the open action is closed before anything
        // reacts to the failure.
        ActionQueue.abortAction();
        EventBus.dispatchNow(new ValueEvent(e));
     } finally {
        // Back navigation runs in finally, so the popup is left after both a success and a client
        // error.
        this.screen.game.handleBackNavigation();
     }

  }
}
