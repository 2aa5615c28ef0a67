/*
 * Applies a train request to the window's building. When pointer is positive, it checks queued
 * housing against TrainUnitsWindow.trainLimit and may shrink the unit count to fit before queueing
 * the units. During the finish-training tutorial step it updates the progress label. Once 20
 * troops are reached, it hides the hint and shows a bouncing arrow instead.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;

class TrainRequestHandler implements TrainCallback {
    
    final TrainUnitsWindow window;
    final MainGame game;
    
    TrainRequestHandler (TrainUnitsWindow parent, MainGame game)  {
        this.window = parent;
        this.game = game;
    }
    
    @Override
    public boolean onTrain(UnitType unit, int troopCount, int pointer, int actualCount) {
        
        // A pointer of 0 or less skips the limit check entirely.
        if (pointer > 0)  {
            int existingQueue = UnitTrainingQueue.getQueuedHousing(window.building);
            int singleCount = troopCount / actualCount; // How many troops each unit occupies
            
            if (existingQueue > TrainUnitsWindow.trainLimit)  {
                return false;
            } else if (existingQueue + troopCount > TrainUnitsWindow.trainLimit)  {

                // Make sure this doesn't cause more troops than allowed to be queued up
                actualCount = (TrainUnitsWindow.trainLimit - existingQueue) / singleCount;
                if (existingQueue + singleCount * actualCount > TrainUnitsWindow.trainLimit || actualCount == 0)  {
                    return false;
                }
            }
        }
        
        UnitTrainingQueue.trainUnits(unit, window.building, window.army, window.player, actualCount);
        
        if (game.getGameSession().tutorialStep == TutorialStep.FINISH_TRAINING) {
            
            int queued = UnitTrainingQueue.getQueuedHousing(window.building);
            int amountTrained = queued + window.finishedKnights;
            
            if (amountTrained >= 20) {
                window.tutorialHint.setVisible(false);
                
                // The arrow is started only once, so repeated requests don't stack bounce actions.
                if (!window.tutorialArrow.isVisible()) {
                    window.tutorialArrow.setVisible(true);
                    // repeat(-1) loops forever, moving the arrow 10 up-right and back once per
                    // second.
                    window.tutorialArrow.addAction(Actions.repeat(-1, 
                            Actions.sequence(Actions.moveBy(10, 10, 0.5f), Actions.moveBy(-10, -10, 0.5f))));
                }
            } else {
                
                window.tutorialLabel.setText(Localizer.getFormattedString("TUTORIAL_TRAIN_TROOP", amountTrained, 20));
                window.tutorialArrow.setVisible(false);
                window.tutorialArrow.clearActions();
                
            }
            
        }
        
        return true;
    }

}
