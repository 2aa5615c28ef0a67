package com.prirevik.greedforglory.ui;

/**
 * Opens the screen for the chosen tab, pushing it onto the game's screen stack.
 */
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
        // A playerId of zero or less stands for the current player.
        long pid = screen.game.getCityState().getPlayerId();
        if (this.playerId > 0) {
            pid = this.playerId;
        }
        // Another player's city gets only SUMMARY and REPLAYS; the player's own city also gets
        // ATTACK and INFO.
        boolean myCity = this.playerId <= 0 || this.playerId == screen.game.getCityState().getPlayerId();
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
                    screen.game.pushScreen(new WarSummaryScreen2(screen.game,
                    		pid,
                            this.targetId,
                            MenuTab.SUMMARY,
                            MenuTab.REPLAYS),
                            false);
                }
			    break;
            case ATTACK:
                // Attack always uses the current player's id, even while viewing someone else's
                // city.
                screen.game.pushScreen(new WarSummaryScreen(screen.game,
                        							        screen.game.getCityState().getPlayerId(),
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
                screen.game.pushScreen(new WarReplaysScreen(screen.game,
                        screen.game.getCityState().getPlayerId(),
                        MenuTab.SUMMARY,
                                        MenuTab.ATTACK,
                                        MenuTab.REPLAYS,
                                        MenuTab.INFO),
                                        false);
                break;
            case DONATE:
                screen.game.pushScreen(new WarDonateScreen(screen.game,
                        screen.game.getCityState().getPlayerId(),
                        this.targetId),
                        false);
                break;
            default:
                break;
        }
    }
}
