/*
 * Callback that receives the kingdom data of the row the user selected.
 */
package com.prirevik.greedforglory.ui2;

public interface KingdomRowListener {
  void onSelect(com.prirevik.greedforglory.message.KingdomRow member);
}
