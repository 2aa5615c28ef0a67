/*
 * Tweens one scalar on a BaseGameplayScreen, the ticker alpha, under type 1. getValues reads it
 * through getTickerAlpha and returns 1, and setValues writes the interpolated value with
 * setTickerAlpha. Any other type reaches the default branch and changes nothing.
 */
package com.prirevik.greedforglory.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.greedforglory.ui.BaseGameplayScreen;

public class ScalarAccessor implements TweenAccessor<BaseGameplayScreen> {
    @Override
    public int getValues(BaseGameplayScreen target, int tweenType, float[] returnValues) {
        int result = -1;
        switch(tweenType) {
            case 1:
                returnValues[0] = target.getTickerAlpha();
                result = 1;
                break;
            default:
                assert false;
        }

        return result;
    }

    @Override
    public void setValues(BaseGameplayScreen target, int tweenType, float[] newValues) {
        switch(tweenType) {
            case 1:
                target.setTickerAlpha(newValues[0]);
                break;
            default:
                assert false;
        }

    }
}
