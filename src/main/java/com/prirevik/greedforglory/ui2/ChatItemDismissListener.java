/*
 * Callback run after a chat row has switched to its compact, dismissed form.
 */
package com.prirevik.greedforglory.ui2;

public interface ChatItemDismissListener {
   void onDismissed(ChatMessageWidget widget);
}
