/*
 * Puts the submitted text into the popup's label and clears the waiting flag, so another click can
 * open a new dialog.
 */
package com.prirevik.greedforglory.ui2;

class InputResultListener implements TextSubmitCallback {
  final InputClickListener listener;
  
  InputResultListener(InputClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onSubmit(String s) {
    listener.popup.textLabel.setText(s);
    listener.waiting = false;
  }
}
