/*
 * Takes text from the name dialog and puts it in the edit screen's name label and the static
 * placeholderName.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.TextSubmitCallback;

class KingdomNameCallback implements TextSubmitCallback {
    final KingdomNameClickListener listener;

    KingdomNameCallback(KingdomNameClickListener kingdomNameClickListener) {
        this.listener = kingdomNameClickListener;
    }

    @Override
    public void onSubmit(String text) {
        String name = text;
        // Empty input becomes a single space, which still fails the three-character minimum in
        // KingdomNameConfirmListener.
        if (name.length() == 0) {
            name = " ";
        }
        this.listener.screen.nameLabel.setText(name);
        KingdomEditScreen.placeholderName = name;
    }
}
