package com.prirevik.greedforglory;

import core.util.data.IntRect;

class ViewportResetRunnable implements Runnable {
    final MainGame game;
    
    ViewportResetRunnable(final MainGame g) {
        this.game = g;
    }
    
    @Override
    public void run() {
        game.frameStats.getSettings().rect = new IntRect(0, 0, 1, 10);
    }
}
