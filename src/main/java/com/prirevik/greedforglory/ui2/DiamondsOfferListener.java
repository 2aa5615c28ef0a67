package com.prirevik.greedforglory.ui2;

/**
 * Responds to a user action on a {@link BuildElementTable} or its contents.
 */
public interface DiamondsOfferListener {
    /**
     * Called once per button change event.
     */
    void onAction();
}
