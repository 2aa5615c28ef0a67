package com.prirevik.greedforglory.ui2;

/**
 * Generic listener to be notified when an arbitrary popup is accepted or declined.
 */
public interface PopupListener {
  
  void onAccept();
  
  /**
   * Called before the popup hides.
   */
  void onDecline();
}
