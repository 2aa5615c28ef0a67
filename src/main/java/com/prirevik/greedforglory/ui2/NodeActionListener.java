/*
 * Handles presses on a map layer's action button for the currently checked stage. Join and war
 * stages that have no stars yet are completed on the spot when the city state already meets the
 * goal. Otherwise they open the kingdom or war screen that fits the player's state. Any other
 * stage is handed to the layer's MapContext. Nothing happens while the layer has no listener, even
 * for the kingdom cases.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.actions.RankUtils;
import com.prirevik.greedforglory.ui.FindWarMatchScreen;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;
import com.prirevik.greedforglory.ui.MenuTab;
import com.prirevik.greedforglory.ui.WarSummaryScreen2;

class NodeActionListener extends ChangeListener {
    final MapLayer owner;

    NodeActionListener(MapLayer owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.listener != null) {
            // The group keeps one button checked, and every button in it belongs to a StageCell,
            // so this cast relies on buildChildren.
            StageCell node = (StageCell)this.owner.nodeGroup.getChecked().getParent();

            switch (node.getStageData().action) {
                case JOIN_KINGDOM:
                    // Stages that already have stars do nothing here.
                    if (node.getStageData().stars <= 0) {
                        if (this.owner.game.getCityState().getKingdomId() > 0) {
                            // Already in a kingdom, so the stage is done
                            this.owner.sendAction(node.getStageData().key, false);
                        } else {
                            this.owner.game.pushScreen(new JoinKingdomScreen(this.owner.game), true);
                        }
                    }
                    break;
                case WIN_KINGDOM_WAR:
                    if (node.getStageData().stars <= 0) {
                        // A completion is sent when wins exceed the baseline, but the screen
                        // choice below still runs afterwards.
                        if (this.owner.game.getCityState().getWarWins() > this.owner.game.getCityState().getWarWinsBaseline()) {
                            this.owner.sendAction(node.getStageData().key, false);
                        }

                        // Without a kingdom the player is sent to join one. A war id of -1 opens
                        // the match search in waiting mode, and a positive id opens that war's
                        // summary.
                        if (this.owner.game.getCityState().getKingdomId() <= 0) {
                            this.owner.game.pushScreen(new JoinKingdomScreen(this.owner.game), true);
                        } else if (this.owner.game.getCityState().getWarId() == -1) {
                            // Currently waiting for a war
                            this.owner.game.pushScreen(new FindWarMatchScreen(this.owner.game, -1, 0), true);
                        } else if (this.owner.game.getCityState().getWarId() > 0) {
                            // We have a war, go to the summary screen
                            this.owner.game.pushScreen(new WarSummaryScreen2(this.owner.game, this.owner.game.getCityState().getWarId(), 0, MenuTab.SUMMARY, MenuTab.ATTACK, MenuTab.REPLAYS, MenuTab.INFO), true);
                        } else if (RankUtils.isRulingRank(this.owner.game.getCityState().getKingdomRole())) {
                            this.owner.game.pushScreen(new FindWarMatchScreen(this.owner.game, 0, 0), true);
                        } else {
                            this.owner.game.pushScreen(new FindWarMatchScreen(this.owner.game, 0, 0), true);
                        }
                    }
                    break;
                // Plain battle stages go straight to the listener.
                default:
                    this.owner.listener.onNodeChosen(node.getStageData());
                    break;
            }
        }
    }
}
