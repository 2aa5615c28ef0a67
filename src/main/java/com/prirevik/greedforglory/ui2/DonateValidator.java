package com.prirevik.greedforglory.ui2;

/**
 * The chat window's name for the donate panel's callback.
 */
public interface DonateValidator extends DonatePanelCallback {
}
