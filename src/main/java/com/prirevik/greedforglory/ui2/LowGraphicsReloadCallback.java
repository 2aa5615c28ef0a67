/*
 * Answers the low graphics reload popup: a true choice runs the "reload-low-perf switch" command,
 * and the popup is hidden either way.
 */
package com.prirevik.greedforglory.ui2;

class LowGraphicsReloadCallback implements ChoiceListener {

    final LowGraphicsListener parent;
    
    final ConfirmPopup popup;
    
    LowGraphicsReloadCallback(LowGraphicsListener parent, ConfirmPopup popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean choice) {
        if (choice)
            this.parent.screen.game.getCommandHandler().execute("reload-low-perf switch");

        if (this.popup instanceof ConfirmPopup) {
            this.popup.hide();
        }
    }
}
