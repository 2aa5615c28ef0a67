/*
 * Chooses how a chest is obtained when the chest offer is picked. Stocked chests come first, then
 * quest chests; with neither, the player is prompted to buy one, and the answer goes to
 * TreasureChestConfirm.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.util.Strings.getGenericString;

import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.ui2.ChestOfferCallback;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class ChestPurchaseHandler implements ChestOfferCallback {
    final BuildingPopup host; // synthetic field

    ChestPurchaseHandler(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void onChosen() {
        int stocked = host.game.getCityState().getRefreshCount();
        int quests = host.game.getCityState().getCounter(CounterType.QUEST_CHESTS);
        // Stock wins even when quest chests also remain. The stock request sets the fifth flag and
        // the quest request sets the sixth. Each has a listener that decrements its own counter
        // when the prize arrives.
        if (stocked > 0) OpenTreasureScreen.sendOpenRequest(0L, host.game.getMainScreen().getGrid(), false, false, true, false, new ChestOpenFromStockListener(this));
        else if (quests > 0) OpenTreasureScreen.sendOpenRequest(0L, host.game.getMainScreen().getGrid(), false, false, false, true, new ChestOpenFromQuestListener(this));
        else {
            String msg = getGenericString("PURCHASE_PROMPT_BODY_TREASURE_CHEST");
            String title = getGenericString("PURCHASE_PROMPT_TITLE_TREASURE_CHEST");
            // If the body string is missing, no prompt is shown and nothing happens. The title is
            // not checked.
            if (msg != null) {
                ChoicePopup prompter = new ChoicePopup(host.game, title, host.skin, "popup_info", msg);
                prompter.setListener(new TreasureChestConfirm(this, prompter));
                prompter.show(host.game.getStage());
            }
        }
    }
}
