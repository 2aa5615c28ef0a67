/*
 * Feeds the owning KingdomEventWindow's rewardList into a recycling list as QuestEntryView rows.
 * The list asks getItemCount for the row count, then calls updateWidget for each index with an old
 * widget to reuse or null, and asks getItemSpacing for the gap. Each row reads owner.rewardList,
 * owner.skin and owner.quest when it is bound, so a new list on the window shows up at the next
 * bind.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.KingdomQuestRow;

class QuestRankingAdapter extends RecyclingAdapter {

    final KingdomEventWindow owner;

    QuestRankingAdapter(KingdomEventWindow owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter asks for no rows until the rankings arrive.
        return owner.rewardList == null ? 0 : owner.rewardList.size();
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup previous) {
        WidgetGroup result;

        if(previous == null) {
            // The adapter creates a new row only when there is nothing to recycle. Otherwise it
            // reuses the previous widget, which must be a QuestEntryView.
            result = new QuestEntryView(owner.skin);
        } else {
            result = previous;
        }

        QuestEntryView item = (QuestEntryView)result;
        KingdomQuestRow questRow = owner.rewardList != null ? owner.rewardList.get(index) : new KingdomQuestRow();
        // The list index is 0-based and ranks are 1-based, so index 0 is rank 1.
        item.setQuestData(index + 1, questRow, owner.quest);
        return result;
    }

    @Override
    public int getItemSpacing(int index) {
        // Every row gets the same gap, the padding field inherited from RecyclingAdapter.
        return padding;
    }
}
