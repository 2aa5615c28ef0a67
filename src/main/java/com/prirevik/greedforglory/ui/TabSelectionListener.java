/*
 * Turns a tab choice on a tabbed war screen into a new screen pushed onto the game, choosing the
 * screen class and its tab set from the chosen tab. The war shown comes from this listener's
 * playerId when it is positive, otherwise from the city state's war id. SUMMARY and REPLAYS open
 * on that war, while ATTACK, INFO and DONATE open on the player's own war. The guard reads the
 * screen's tabs and selectedTab at the moment of selection, so both must be set before a tab can
 * fire.
 */
package com.prirevik.greedforglory.ui;

class TabSelectionListener implements MenuTabListener {
    final TabbedScreen screen;
    final long playerId;
    final long targetId;

    TabSelectionListener(TabbedScreen screen,
                         long playerId,
                         long targetId) {
        this.screen = screen;
        this.playerId = playerId;
        this.targetId = targetId;
    }
    
    @Override
	public void onTabSelected(MenuTab selectedTab) {
	    // A single tab that is already selected needs no switch.
	    if (this.screen.tabs.length == 1 && this.screen.selectedTab == 0) {
	        return;
	    }
        // The war screens pass their war id here (TabbedScreen's playerId); zero or less stands
        // for the player's own war.
        long pid = screen.game.getCityState().getWarId();
        // For example, playerId 0 keeps the city state's war id, while playerId 42 makes pid 42.
        if (this.playerId > 0) {
            pid = this.playerId;
        }
        // Another kingdom's war gets only SUMMARY and REPLAYS; the player's own war also gets
        // ATTACK and INFO (as WarDetailsListener decides).
        boolean myCity = this.playerId <= 0 || this.playerId == screen.game.getCityState().getWarId();
        switch (selectedTab) {
            case SUMMARY:
                if (myCity) {
                    screen.game.pushScreen(new WarSummaryScreen2(screen.game,
                    		pid,
                            this.targetId,
                            MenuTab.SUMMARY,
                            MenuTab.ATTACK,
                            MenuTab.REPLAYS,
                            MenuTab.INFO),
                            false);
                } else {
                    // Another kingdom's war: only the two read-only tabs are passed on.
                    screen.game.pushScreen(new WarSummaryScreen2(screen.game,
                    		pid,
                            this.targetId,
                            MenuTab.SUMMARY,
                            MenuTab.REPLAYS),
                            false);
                }
			    break;
            case ATTACK:
                // Attack always uses the player's own war, even while viewing another war.
                screen.game.pushScreen(new WarSummaryScreen(screen.game,
                        							        screen.game.getCityState().getWarId(),
                        							        this.targetId),
                                       false);
                break;
            case REPLAYS:
                if (myCity) {
                    screen.game.pushScreen(new WarReplaysScreen2(screen.game,
                            pid,
                            this.targetId,
                            MenuTab.SUMMARY,
                            MenuTab.ATTACK,
                            MenuTab.REPLAYS,
                            MenuTab.INFO),
                            false);
                } else {
                    screen.game.pushScreen(new WarReplaysScreen2(screen.game,
                            pid,
                            this.targetId,
                            MenuTab.SUMMARY,
                            MenuTab.REPLAYS),
                            false);
                }
                break;
            case INFO:
                // INFO opens the single-war replays screen on the player's own war with all four
                // tabs and no target id.
                screen.game.pushScreen(new WarReplaysScreen(screen.game,
                        screen.game.getCityState().getWarId(),
                        MenuTab.SUMMARY,
                                        MenuTab.ATTACK,
                                        MenuTab.REPLAYS,
                                        MenuTab.INFO),
                                        false);
                break;
            // buildTabs shows DONATE in place of ATTACK when the player has zero attack charges,
            // so that tab ends up here, carrying the target id.
            case DONATE:
                screen.game.pushScreen(new WarDonateScreen(screen.game,
                        screen.game.getCityState().getWarId(),
                        this.targetId),
                        false);
                break;
            // Any other tab leaves the current screen as it is.
            default:
                break;
        }
    }
}
