/*
 * Turns taps and long presses into deployments through the owning GameInputHandler's deployer and
 * camera. A tap deploys a special hero when the deployer allows it, or else deploys the selected
 * unit on a valid spot. An invalid spot may show a persistent error popup, and the tap then falls
 * through to the delegate. A long press on a valid spot resets the deploy count and switches on
 * rapidDeploy, after which every method returns true without reaching the delegate.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/**
 * Wraps another gesture listener to handle unit deployment. While rapid
 * deployment is active, every gesture is consumed.
 */
public class GameGestureListener implements GestureDetector.GestureListener {
    final GameInputHandler              owner;
    private final GestureDetector.GestureListener    delegate;
    
    public GameGestureListener(GameInputHandler owner, GestureDetector.GestureListener delegate) {
        super();
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.touchDown(x, y, pointer, button);
    }

    /** Deploys the selected hero or unit, or passes the tap on when the spot is not valid. */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        if (owner.rapidDeploy) {
            return true;
        }
        
        // The selected unit is read with true here and with false in longPress.
        final UnitType unitType = owner.deployer.getSelectedUnit(true);
        // With nothing selected, the tap is consumed and the delegate never sees it.
        if (unitType == null) {
            return true;
        }
        // A special hero is deployed without checking the tapped spot; x and y are not used on
        // this path.
        if (HeroStats.isSpecialHero(unitType) && owner.deployer.canDeployHero()) {
            owner.deployer.deployHero(owner.camera);
            return true;
        }
        
        // Only a failed spot check reaches the delegate; the error popup, if the deployer shows
        // errors, appears before the tap is passed on.
        if (owner.deployer.isValidDeploySpot(unitType, x, y, owner.camera)) {
            owner.deployer.deployUnit(owner.camera);
            return true;
        } else if (owner.deployer.showsDeployErrors()) {
            ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.INVALID_UNIT_DEPLOY_SPOT), false);
        }
        
        // The delegate's return value decides whether this tap counts as handled.
        return delegate.tap(x, y, count, button);
    }

    /** Starts rapid deployment when pressed on a valid deploy spot. */
    @Override
    public boolean longPress(float x, float y) {
        if (owner.rapidDeploy) {
            return true;
        }
        
        final UnitType unitType = owner.deployer.getSelectedUnit(false);
        if (unitType == null) {
            // Without a selected unit, the long press is consumed and not passed on.
            return true;
        }
        
        if (owner.deployer.isValidDeploySpot(unitType, x, y, owner.camera)) {
            // The count restarts from zero for each new rapid deployment run.
            owner.setDeployCount(0);
            if (!owner.rapidDeploy) {
                owner.rapidDeploy = true;
                // Seeds the owner's rapid deployment delay with 0.1125 as rapid mode starts.
                owner.rapidDeployDelay = 0.1125f;
            }
            return true;
        }
        
        // An invalid spot passes the long press to the delegate without the error popup that tap
        // shows.
        return delegate.longPress(x, y);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.pan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.zoom(initialDistance, distance);
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        if (owner.rapidDeploy) {
            return true;
        }
        return delegate.panStop(x, y, pointer, button);
    }
}
