/*
 * Default EventsScreen tab handler. NEWS asks the social accounts service, when one exists, to
 * show news; EVENTS does nothing.
 */
package com.prirevik.greedforglory.ui;

class EventsTabRouter implements EventsTabHandler {

    final EventsScreen screen;

    EventsTabRouter(EventsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTabSelected(EventsTab tab) {
        switch(tab) {
            case NEWS:
                if(this.screen.game.getSocialAccounts() != null) {
                    this.screen.game.getSocialAccounts().showNews();
                }

                return;
            default:
        }
    }
}
