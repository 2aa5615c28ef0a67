/*
 * Routes clicks on a donation popup either to dismissal or to the popup's item click listener,
 * when one is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DonatePopupClickListener extends ClickListener {
    
    final DonatePopup popup;
    
    DonatePopupClickListener(DonatePopup donatePopup) {
        super();
        this.popup = donatePopup;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A click in the upper-left corner dismisses the message, other clicks are forwarded
        if (x < popup.getWidth() * 0.25f && y > popup.getHeight() * 0.75) {
            popup.dismiss(true);
        } else {
            if(popup.clickListener != null)
                popup.clickListener.onItemClicked(popup, x, y);
        }
    }
}
