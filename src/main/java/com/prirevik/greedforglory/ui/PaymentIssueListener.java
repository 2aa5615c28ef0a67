/*
 * On a change event, asks the help screen to compose a support email with a fixed payment-issue
 * subject and a fixed billing address.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PaymentIssueListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    PaymentIssueListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.sendSupportEmail("Greed for Glory Payment Issue", "billing@helpdesk.example");
    }
}
