/*
 * Applies a role change, sent as a TimedPairEvent, to the member list already stored on the view.
 * The event's end value is matched against the kingdom id and its start value against a member id.
 * The first matching member takes the end type as its role.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TimedPairEvent;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.KingdomRole;

import java.util.Iterator;

class KingdomMemberChangeListener implements EventHandler<TimedPairEvent> {
    final KingdomViewPopup           kingdomView;

    KingdomMemberChangeListener(KingdomViewPopup view) {
        this.kingdomView = view;
    }

    @Override
    public void handle(TimedPairEvent event) {
        if (this.kingdomView.kingdom != null) {
            if (this.kingdomView.kingdom.info.id.longValue() == event.getEnd()) {
                Iterator iterator = this.kingdomView.kingdom.members.iterator();

                while(iterator.hasNext()) {
                    KingdomInfo2 member = (KingdomInfo2)iterator.next();
                    if (member.id.longValue() == event.getStart()) {
                        member.role = event.getEndType();
                        // The kingdom can already be stored before buildLayout creates the pane,
                        // so the pane may still be null here.
                        if (this.kingdomView.scrollPane != null) {
                            this.kingdomView.scrollPane.relayout();
                        }
                        break;
                    }
                }

                // Only changes that involve REGENT move isRegent. REGENT to NOBLE clears it, NOBLE
                // to REGENT sets it, and MEMBER to NOBLE leaves it as it was.
                if (event.getStartType() == KingdomRole.REGENT || event.getEndType() == KingdomRole.REGENT) {
                    this.kingdomView.isRegent = event.getEndType() == KingdomRole.REGENT;
                }

            }
        }
    }
}
