package com.prirevik.greedforglory.ui2;

/**
 * Receives the CostButton that was picked.
 */
public interface ResultCallback {
    void onResult(CostButton result);
}
