package com.prirevik.greedforglory.ui2;

/**
 * Receives the dialog's text, already trimmed, which may be empty.
 */
public interface TextSubmitCallback {
   /* Called when user finished inputting text
    @param text user input
    */
   void onSubmit(String text);
}
