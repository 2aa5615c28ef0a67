/*
 * Callback receiving a clicked chat row and the click point reported by its click listener.
 */
package com.prirevik.greedforglory.ui2;

public interface ChatItemClickListener {
   void onItemClicked(ChatMessageWidget widget, float x, float y);
}
