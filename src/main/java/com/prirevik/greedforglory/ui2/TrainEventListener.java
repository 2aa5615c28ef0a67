/*
 * Reacts to unit-queue events by refreshing the training window's buttons and its queued-housing
 * limit label. During the finish-training tutorial step it counts knight barracks in the city and
 * shows progress toward 20 troops. It stores that knight count in the window, where
 * TrainRequestHandler also reads it.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingProperty;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;

class TrainEventListener implements EventHandler<EntityPairEvent> {
    
    final TrainUnitsWindow window;
    final MainGame game;
    
    TrainEventListener (TrainUnitsWindow parent, MainGame game)  {
        this.window = parent;
        this.game = game;
    }
    
    @Override
    public void handle(EntityPairEvent message) {
        // Events with any other target are ignored.
        if (message.getTarget() == BuildingProperty.UNIT_QUEUE) {
            window.refreshButtons();
            
            int existingQueue = UnitTrainingQueue.getQueuedHousing(window.building);
            window.unitLimitLabel.setText(Localizer.getFormattedString("TRAIN_UNIT_LIMIT", existingQueue, TrainUnitsWindow.trainLimit));
            
            if (game.getGameSession().tutorialStep == TutorialStep.FINISH_TRAINING) {
                // The count is reset before counting, so repeated events don't keep adding to the
                // knight total.
                window.finishedKnights = 0;
                for (BarracksBuilding building : game.getMainScreen().getCity().getBarracks()) {
                    if (building.getUnitType() == UnitType.KNIGHT) {
                        window.finishedKnights++;
                    }
                }
                
                // Progress is knights counted plus housing queued, so 4 knights and 10 queued
                // shows 14 of 20.
                window.tutorialLabel.setText(Localizer.getFormattedString("TUTORIAL_TRAIN_TROOP", 
                        window.finishedKnights + UnitTrainingQueue.getQueuedHousing(window.building), 20));
            }
        }
    }
    
}
