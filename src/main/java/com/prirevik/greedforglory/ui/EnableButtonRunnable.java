/*
 * Runs one second after a purchase tap, through BuyMedalsListener's delayed action. It puts back
 * the diamond up drawable and re-enables the button; the down drawable was never changed.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

class EnableButtonRunnable implements Runnable {
    final BuyMedalsListener listener;
    final Button button;


    EnableButtonRunnable(BuyMedalsListener listen, Button b ) {
        listener = listen;
        button = b;
    }

    @Override
    public void run() {
        button.getStyle().up = listener.screen.skin.getDrawable("buttons/button_diamond_w217");
        button.setDisabled(false);
    }
}
