/*
 * Handles a pick of one of the match corners. Within the minute after loadMatches, it plays the
 * select and start sounds, shows the content table, sends StartAttack for the chosen match with
 * every other seen ID listed as rejected, and records which way the player will face. After that
 * minute it shows only a persistent timeout popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.message.StartAttack;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.ui2.CrossroadListener;
import com.prirevik.greedforglory.ui2.CrossroadPosition;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/** Handles player selection of a match. */
class MatchChoiceListener implements CrossroadListener {
    
    final CrossroadsScreen owner;
    
    MatchChoiceListener(CrossroadsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCrossroadSelected(MatchSummary match, CrossroadPosition position) {
        // With matches loaded at t ms, a click at t + 60001 ms is refused and one at t + 60000 ms
        // goes ahead.
        if (System.currentTimeMillis() > owner.matchStartTime + CrossroadsScreen.MATCH_TIMEOUT_MS) {
            ErrorPopup.showPersistent(Localizer.getGenericString("MATCH_TIMEOUT"), false);
        } else {
            owner.audioSettings.playSound(SoundEffect.CROSSROAD_SELECT);
            owner.audioSettings.playWithVolume(SoundEffect.MATCH_START, 1.0f);
            owner.rootTable.setVisible(false);
            owner.contentTable.setVisible(true);

            // Send a message to the server to start the match
            StartAttack newRequest = new StartAttack();
            newRequest.startTime = match.startTime;
            newRequest.userId = match.id;
            newRequest.searchId = match.searchId;
            for (Long matchId : CrossroadsScreen.matchIds) {
                // IDs are compared as long values rather than Long objects, so equal IDs match
                // even when boxed separately.
                if (matchId.longValue() != match.id.longValue()) {
                    newRequest.rejectedMatches.add(matchId);
                }
            }
            // Cleared so the next FindMatches does not repeat these IDs.
            CrossroadsScreen.matchIds.clear();
            newRequest.registerHandler(BattleEvent.class, new ContentListener(owner.game, true));
            owner.game.getNetwork().send(newRequest);

            // facing feeds setupCamera in startExitTween; BOTTOM_LEFT does not arrive from
            // CrossroadsScreen, which gives that corner CancelMatchListener.
            switch (position) {
                case BOTTOM_LEFT:
                    owner.facing = TransitionDirection.DOWN;
                    break;
                case BOTTOM_RIGHT:
                    owner.facing = TransitionDirection.RIGHT;
                    break;
                case TOP_LEFT:
                    owner.facing = TransitionDirection.LEFT;
                    break;
                case TOP_RIGHT:
                    owner.facing = TransitionDirection.UP;
                    break;
                default:
                    break;
            }
        }
    }
}
