/*
 * Opens the screen for the chosen avatar tab on the game's screen stack, passing on whether the
 * back button is shown; other categories do nothing.
 */
package com.prirevik.greedforglory.ui;

class TabClickHandler implements TabCategoryListener {

    final AvatarScreen screen;
    
    TabClickHandler(AvatarScreen avatarScreen) {
        screen = avatarScreen;
    }

    @Override
    public void onCategoryChanged(TabCategory tc) {
        switch ( tc ) {
            case ACCESSORIES:
                screen.game2.pushScreen(new AvatarFeaturesScreen(screen.game2, screen.backVisible), false);
                break;
            case FEATURES:
                screen.game2.pushScreen(new AvatarFeaturesPanel(screen.game2, screen.backVisible), false);
                break;
            default:
                break;
        }
    }
    
}
