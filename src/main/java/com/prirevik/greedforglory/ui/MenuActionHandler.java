package com.prirevik.greedforglory.ui;

/** Interface for things that can respond to base menu actions. */
public interface MenuActionHandler {
    /**
     * Called once per triggered action; handlers may ignore actions they do not support.
     */
    void onAction(MenuAction action);
}
