/*
 * Tabbed screen that lists a war's battle replays. The constructor selects the replays tab and
 * requests the war's battle logs over the network. buildTabs shows a loading label. showReplays
 * later hides that label and adds either a recycling list of the attack and defense records or a
 * no-replays message when both are empty. buildTabs must run before showReplays, which hides the
 * loading table that buildTabs creates.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.WarBattleLogsRequest;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WarReplaysScreen2 extends TabbedScreen {
    private Table loadingTable;
    /**
     * Running count of rows created; the list adapter hands it to each new row and then advances
     * it.
     */
    int createdRows;

    public WarReplaysScreen2(MainGame game, long warId, long targetId, MenuTab ... tabs) {
        super(game, "warReplays", warId, targetId);
        this.tabs = tabs;
        int index = 0;

        // Picks the index of the REPLAYS tab. If there is no such tab, the inherited selection
        // stays; if there are several, the last one wins.
        for(MenuTab tab : tabs) {
            if(tab == MenuTab.REPLAYS) {
                this.selectedTab = index;
            }

            ++index;
        }

        WarBattleLogsRequest request = new WarBattleLogsRequest();
        request.warId = warId;
        game.getNetwork().send(request);
    }

    @Override
    protected void buildTabs() {
        super.buildTabs();
        Stack stack = new Stack();
        // Padded by 20 scaled units on the top, left and right, and not at all at the bottom.
        this.loadingTable = new Table().pad(UiUtils.scale(20.0F), UiUtils.scale(20.0F), 0.0F, UiUtils.scale(20.0F));
        Label.LabelStyle style = new Label.LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown"));
        this.loadingTable.add(new Label(Localizer.getGenericString("LOADING"), style));
        stack.add(this.loadingTable);
        this.backgroundStack.add(stack);
    }

    public void showReplays(BattleLogs logs) {
        this.loadingTable.setVisible(false);
        // Attack records come first, then defense records, and this order is the display order.
        List replays = new ArrayList();
        replays.addAll(logs.attackLog.records);
        replays.addAll(logs.defenseLog.records);
        Table table = new Table();
        this.backgroundStack.add(table);
        this.setBadgeCount(logs.badgeCount.intValue());
        if(replays.size() > 0) {
            // Only the first record decides the orientation, which every row then uses. If none of
            // the checks below match, its attacker is treated as the own side.
            BattleRecord first = (BattleRecord)replays.get(0);
            long ownId = first.attackerId;
            long otherId = first.defenderId;
            // Orient the list from the viewer's kingdom, or else from the target kingdom
            if(first.attackerId.longValue() == this.game.getCityState().getKingdomId()) {
                ownId = first.attackerId;
                otherId = first.defenderId;
            } else if(first.defenderId.longValue() == this.game.getCityState().getKingdomId()) {
                ownId = first.defenderId;
                otherId = first.attackerId;
            } else if(first.defenderId.longValue() == this.targetId) {
                ownId = first.defenderId;
                otherId = first.attackerId;
            } else if(first.attackerId.longValue() == this.targetId) {
                ownId = first.attackerId;
                otherId = first.defenderId;
            }

            ReplayListAdapter adapter = new ReplayListAdapter(this, replays, ownId, otherId);
            ReplayScrollPane scrollPane = new ReplayScrollPane(this, adapter);
            table.add(scrollPane).pad(UiUtils.scale(20.0F), UiUtils.scale(10.0F), UiUtils.scale(5.0F), UiUtils.scale(10.0F)).expand().fill();
        } else {
            table.add(new Label(Localizer.getGenericString("NO_REPLAYS_YET"), new Label.LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown")))).expand();
        }
    }
}
