/*
 * Builds the panel for answering a chat troop request. A header row holds a label, a TroopQueueBar
 * and a capacity label, and below it a horizontally scrolling row of TroopDonationSlots. Every
 * slot reports additions to one shared DonateListener, which asks the caller's callback and, on
 * success, updates this panel's count, capacity and queue. setDonation loads a Chat: it counts
 * barracks per unit type, fills the slots and the queue, and stores the chat for later capacity
 * reads. On non-desktop platforms a touch that misses the panel triggers onCleared.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.EnumMap;
import java.util.List;

public class DonateTroopPanel extends Stack {

    Table troopTable;
    int troopCount;
    Chat donation;
    TroopQueueBar queueBar;

    private Label capacityLabel;
    private DonatePanelCallback sendListener;

    public DonateTroopPanel(FallbackSkin skin, DonatePanelCallback listener, MainGame game) {
        queueBar = new TroopQueueBar(skin);

        Drawable bgDoon = skin.getDrawable("chat/chat_sendtroops_bg");
        bgDoon.setTopHeight(UiUtils.scale(45));
        bgDoon.setLeftWidth(0);

        Table table = new Table().padTop(UiUtils.scale(0)).padBottom(UiUtils.scale(50));
        table.setBackground(skin.getDrawable("chat/chat_sendtroops_bg"));
        add(table);
        LabelStyle whiteLabel = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        capacityLabel = new Label("", whiteLabel);
        troopTable = new Table();
        ScrollPane scrollPane = new ScrollPane(troopTable);
        // Horizontal scrolling stays enabled and vertical scrolling is disabled, for the single
        // row of slots.
        scrollPane.setScrollingDisabled(false, true);
        table.add(new Label(Localizer.getGenericString("DONATE_TROOP_RECEIVED"), whiteLabel)).padLeft(UiUtils.scale(20)).expandY();
        table.add(queueBar).expandX().left().fillX();
        table.add(capacityLabel).padRight(UiUtils.scale(20)).expandY();
        table.row();
        // colspan 3 lets the slot row span the three header cells above it.
        table.add(scrollPane).colspan(3).padBottom(UiUtils.scale(5)).padTop(UiUtils.scale(5));

        // One listener is shared by every slot, so each addition passes through DonateListener
        // into this panel.
        sendListener = new DonateListener(this, listener);
        UnitType[] unitTypes = UnitType.getCachedValues();
        for (UnitType unitType : unitTypes) {
            // Only unit types whose level-1 stat is zero or more get a slot.
            if (UnitStats.getStatAtLevel(unitType, 1) >= 0) {
                troopTable.add(new TroopDonationSlot(skin, unitType, sendListener)).padLeft(UiUtils.scale(5))
                        .padRight(UiUtils.scale(5));
            }
        }
    }

    public void setDonation(Chat chat) {
        Battle world = ((MainGame) Gdx.app.getApplicationListener()).getMainScreen().getWorld();
        // Barracks whose train time equals this value are left out of the counts below.
        long blockedTrainTime = LeagueRewards.getCastleId(world);
        // Counts counted barracks per unit type; for example, two of type A and one of type B give
        // {A=2, B=1}. Types with no barracks read null and are treated as 0.
        EnumMap<UnitType, Integer> byType = new EnumMap<UnitType, Integer>(UnitType.class);
        for (BarracksBuilding b : world.getBarracks()) {
            if (b.getTrainTime() != blockedTrainTime) {
            	Integer n = byType.get(b.getUnitType());
                if (n == null) {
                    n = 0;
                }
                byType.put(b.getUnitType(), n + 1);
            }
        }
        for (Actor a : troopTable.getChildren()) {
            if (a instanceof TroopDonationSlot) {
                TroopDonationSlot s = (TroopDonationSlot) a;
                Integer n = byType.get(s.getHeroType());
                if (n == null) {
                    n = 0;
                }
                // Each slot receives the request and the number of barracks of its type.
                s.setTroopClass(chat);
                s.setRemaining(n);
            }
        }
        // The queue is cleared before rebuilding, because addDonation adds onto the count of an
        // icon that already exists.
        queueBar.clearQueue();
        for (UnitSummaryMessage summary : chat.summaries) {
            queueBar.addDonation(summary);
        }
        setTroopCount(chat.troopCount);
        troopCount = chat.troopCount;
        setCapacity(chat.housingFilled, chat.housingNeeded);
        // Stored last; DonateListener reads donation.housingFilled and housingNeeded from it on
        // each addition.
        donation = chat;
    }

    /**
     * Passes each donation slot the world's level for its unit type.
     */
    public void refreshAvailability(MainGame game) {
        GameWorld world = game.getMainScreen().getBattle();
        for (Actor a : troopTable.getChildren()) {
            if (a instanceof TroopDonationSlot) {
                TroopDonationSlot s = (TroopDonationSlot) a;
                // Each slot's capacity is set to the world's unit level for its type.
                s.setCapacity(world.getUnitLevel(s.getHeroType()));
            }
        }
    }

    /**
     * Rebuilds only the queue icons from the given summaries; the slots, troop count and capacity
     * are left unchanged.
     */
    public void setQueue(List<UnitSummaryMessage> armies) {
        queueBar.clearQueue();
        for (UnitSummaryMessage summary : armies) {
            queueBar.addDonation(summary);
        }
    }

    final void setCapacity(int capacity, int maxCapacity) {
        // The filled value is clamped to the maximum, so 25 of 20 is shown with 20 and 20.
        capacity = Math.min(capacity, maxCapacity);
        capacityLabel.setText(Localizer.getFormattedString("DONATE_TROOP_CAPACITY", capacity, maxCapacity));
    }

    void setTroopCount(int c) {
        troopCount = c;
    }

    public Chat getDonation() {
        return donation;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // super.hit returns null when the point is outside every child. The null is still returned
        // after notifying, so the hit is not claimed.
        Actor a = super.hit(x, y, touchable);
        if (a == null) {
            // touches outside the panel on non-desktop platforms notify the listener
            if (Gdx.app.getType() != ApplicationType.Desktop) {
                sendListener.onCleared();
            }
        }
        return a;
    }


}
