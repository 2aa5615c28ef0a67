/*
 * Default FriendsScreen tab handler. Three of the tabs push a new sub-screen onto the game,
 * passing false; the forum tab instead calls out through the social accounts service.
 */
package com.prirevik.greedforglory.ui;

class FriendsTabRouter implements FriendsTabHandler {

    final FriendsScreen screen;

    FriendsTabRouter(FriendsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTabSelected(FriendsTab tab) {
        switch(tab) {
            case FACEBOOK_FRIENDS:
                // The friends list opens only when a social accounts service exists and reports a
                // Facebook login. A missing service or no login sends the user to the connect
                // screen instead.
                if(this.screen.game.getSocialAccounts() != null && this.screen.game.getSocialAccounts().isFacebookLoggedIn()) {
                    this.screen.game.pushScreen(new FacebookFriendsScreen(this.screen.game), false);
                } else {
                    this.screen.game.pushScreen(new FacebookConnectScreen(this.screen.game), false);
                }
                break;
            case INVITE_FRIENDS:
                this.screen.game.pushScreen(new InviteFriendsScreen(this.screen.game), false);
                break;
            case HELP_SUPPORT:
                this.screen.game.pushScreen(new HelpSupportScreen(this.screen.game), false);
                break;
            case FORUM:
                // With no social accounts service, the forum press does nothing.
                if(this.screen.game.getSocialAccounts() != null) {
                    this.screen.game.getSocialAccounts().openForum();
                }
                break;
        }
    }
}
