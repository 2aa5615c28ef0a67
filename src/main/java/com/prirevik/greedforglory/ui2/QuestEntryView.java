/*
 * Builds and refreshes one row of the kingdom quest ranking. The constructor lays out every actor
 * once, and setQuestData later swaps drawables, texts and cell sizes in place, only when the shown
 * rank changes. The reward area holds either a three-slot reward table filled from the quest's
 * reward tiers or, above rank 50, a fixed rank-lock note. Artifact rewards get a wider slot with
 * an info button whose listener opens an artifact popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.KingdomQuestRow;
import com.prirevik.greedforglory.message.QuestReward;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * One row of the quest ranking list: rank badge, kingdom flag, name, reward icons (or a rank-lock
 * note) and quest points. Instances are recycled by QuestRankingAdapter.
 */
public class QuestEntryView extends Stack {
    int currentIndex = -1;  // rank currently shown; the row is only rebuilt when it changes

    private FallbackSkin skin;
    /**
     * City state of the running MainGame, read once at construction and used to pick out the row
     * of the player's own kingdom.
     */
    private PlayerState player;
    private Image background;
    private Label rankLabel;
    private Image starIcon;
    private KingdomFlag progressBar;
    private Label titleLabel;
    private ActorHolder contentHolder;

    private Table rewardTable;
    /**
     * The four arrays from here are parallel and indexed by reward slot 0 to 2; slot i's icon,
     * count and info button fill three consecutive cells of rewardTable.
     */
    private Label[] countLabels;
    private Stack[] rewardSlots;
    private Button[] infoButtons;
    private QuestRewardListener[] rewardListeners;

    private Table rankLockTable;
    private Label qpLabel;

    public QuestEntryView(FallbackSkin theSkin) {
        skin = theSkin;
        background = new Image();
        player = ((MainGame)Gdx.app.getApplicationListener()).getCityState();

        rankLabel = new Label("", skin, "pb-shadow-24", ColorPalette.getColor("white"));
        rankLabel.setAlignment(Align.center);
        starIcon = new Image();
        Stack rankStack = new Stack();
        rankStack.add(starIcon);
        rankStack.add(rankLabel);
        // Starts from an empty flag message; setQuestInfo replaces it with each row's flag.
        progressBar = new KingdomFlag(skin, new com.prirevik.greedforglory.message.KingdomFlag(), false);
        titleLabel = new Label(" ", skin, "myriad-24", ColorPalette.getColor("info_dark_brown"));
        titleLabel.setEllipse(true);
        contentHolder = new ActorHolder(null);

        rewardTable = new Table();
        countLabels = new Label[3];
        rewardSlots = new Stack[3];
        infoButtons = new Button[3];
        rewardListeners = new QuestRewardListener[3];
        for(int i = 0; i < 3; ++i) {
            countLabels[i] = new Label(" ", skin, "pb-shadow-16", ColorPalette.getColor("white"));
            rewardSlots[i] = new Stack();
            infoButtons[i] = new Button(skin.getDrawable("play/button_icon_info"), null, null);
            // Each slot keeps one listener for the life of the row, and setRewards only swaps its
            // quest and artifactSpec, so listeners do not pile up when the row is reused.
            rewardListeners[i] = new QuestRewardListener();
            rewardListeners[i].skin = skin;
            infoButtons[i].addListener(rewardListeners[i]);
            rewardTable.add(rewardSlots[i]).size(countLabels[i].getPrefHeight());
            rewardTable.add(countLabels[i]).padTop(UiUtils.scale(-5.0F)).padRight(UiUtils.scale(4.0F));
            // Info buttons start at size zero, collapsed, and only artifact slots give them room.
            rewardTable.add(infoButtons[i]).size(0);
        }

        Label rankLockLabel = new Label("Advance to Rank 50+ to earn Reward", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
        rankLockLabel.setWrap(true);
        rankLockLabel.setAlignment(Align.center);
        rankLockTable = new Table();
        rankLockTable.add(rankLockLabel).expandX().fillX().padLeft(UiUtils.scale(8.0F)).padRight(UiUtils.scale(8.0F));

        // The label first holds the widest expected text, so the cell width below is fixed from
        // that preferred width; it is then emptied until real data arrives.
        qpLabel = new Label(UiUtils.formatNumber(10000000L) + "+ QP", skin, "myriad-20", ColorPalette.getColor("info_dark_brown"));
        Table box = new Table();
        box.padLeft(UiUtils.scale(8.0F)).padRight(UiUtils.scale(8.0F));
        box.add(rankStack).size(UiUtils.scale(20.0F));
        box.add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5.0F)).height(UiUtils.scale(35.0F));
        box.add(progressBar).size(titleLabel.getPrefHeight());
        box.add(titleLabel).expandX().fillX();
        box.add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5.0F)).height(UiUtils.scale(35.0F));
        box.add(contentHolder).padLeft(UiUtils.scale(4.0F)).padRight(UiUtils.scale(4.0F)).minWidth(UiUtils.scale(100.0F));
        box.add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5.0F)).height(UiUtils.scale(35.0F));
        box.add(qpLabel).width(qpLabel.getPrefWidth());
        qpLabel.setText("");

        add(background);
        add(box);
    }

    // Updates this view's data
    public void setQuestData(int rank, KingdomQuestRow quest, KingdomQuest qd) {
        // Calling again with the same rank leaves the row as it is, even if quest or qd differ;
        // resetting currentIndex to -1 makes the next call rebuild it.
        if (currentIndex != rank) {
            currentIndex = rank;
            setQuestInfo(rank, quest);
            setRewards(rank, qd);

            rewardTable.invalidateHierarchy();
        }
    }

    public void setQuestInfo(int rank, KingdomQuestRow quest) {
        progressBar.setFlag(quest.flag, false);
        titleLabel.setText(quest.questName);
        qpLabel.setText(UiUtils.formatNumber(quest.questPoints.longValue()) + " QP");
        // The row whose questId equals the player's kingdom id is green; other rows alternate by
        // rank parity, so rank 4 gets button_brown and rank 5 gets button_brown2.
        boolean isMatched = quest.questId.equals(player.getKingdomId());
        background.setDrawable(skin.getDrawable(isMatched ? "kingdom/button_green" :
                rank % 2 == 0 ? "kingdom/button_brown" : "kingdom/button_brown2"));
    }

    public void setRewards(int rank, KingdomQuest qd) {
        rankLabel.setText(UiUtils.formatNumber((long) rank));
        // Star by rank: 1 red, 2 blue, 3 gold, 4 to 10 silver, 11 to 50 bronze, and no star for
        // anything else, including 0.
        if(rank == 1) {
            starIcon.setDrawable(skin.getDrawable("quests/icon_star_red"));
        } else if(rank == 2) {
            starIcon.setDrawable(skin.getDrawable("quests/icon_star_blue"));
        } else if(rank == 3) {
            starIcon.setDrawable(skin.getDrawable("quests/icon_star_gold"));
        } else if(rank < 4 || rank > 10) {
            if(rank < 11 || rank > 50) {
                starIcon.setDrawable(null);
            } else {
                starIcon.setDrawable(skin.getDrawable("quests/icon_star_bronze"));
            }
        } else {
            starIcon.setDrawable(skin.getDrawable("quests/icon_star_silver"));
        }

        if(rank <= 50) {
            // Every slot is hidden, and its artifact padding and button size are reset first, so a
            // reused row shows nothing left over from its previous rank.
            hideRewardSlots();

            // With no quest data or no reward tiers, the reward table is still shown, with every
            // slot hidden.
            if(qd != null && qd.rankRewards != null && qd.rankRewards.size() > 0) {
                int slotIdx = 0;
                // Slots are filled in rewardTypes order, and a type is skipped when its amount for
                // this rank's tier is missing or not above zero; slotIdx advances only on a filled
                // slot, so shown rewards sit from the left.
                for(RewardType rewardType : qd.rewardTypes) {
                    // A negative tier index leaves this reward type unshown.
                    int questReward_index = KingdomQuests.findRankIndex(qd, rank);
                    if(questReward_index >= 0) {
                        QuestReward questReward = qd.rankRewards.get(questReward_index);

                        Integer amount = questReward.rewardAmounts.get(rewardType);

                        if(amount != null && amount.intValue() > 0) {
                            // Set up this reward slot
                            rewardSlots[slotIdx].clear();

                            // The icon comes from this type's rewardData entry; the slot was
                            // cleared just above, so rebuilds never stack icons.
                            rewardSlots[slotIdx].add(KingdomEventWindow.createRewardIcon(skin, rewardType, qd, questReward.rewardData.get(rewardType)));

                            if(rewardType == RewardType.ARTIFACTS) {
                                String artifactSpec = questReward.rewardData.get(rewardType);
                                int qLevel = 0;
                                if(artifactSpec != null) {
                                    // The level is the second comma-separated field, trimmed,
                                    // parsed with 0 as fallback and clamped to 0..10; a second
                                    // field of " 12" gives 10, "x" gives 0, and a spec without a
                                    // comma keeps 0.
                                    String[] parts = artifactSpec.split(",");
                                    if(parts.length > 1) {
                                        String level = parts[1].trim();
                                        qLevel = MathUtils.clamp(ParseUtil.parseIntOr(level, 0), 0, 10);
                                    }
                                }

                                if(amount.intValue() == 1) {
                                    countLabels[slotIdx].setText(TextKeys.artifactQuestDisplay.format(qLevel));
                                } else {
                                    countLabels[slotIdx].setText(TextKeys.artifactQuestDisplayMultiple.format(qLevel, UiUtils.formatNumber(amount.intValue())));
                                }

                                // Points the slot's listener at this quest and spec, which the
                                // info button hands to its popup.
                                rewardListeners[slotIdx].quest = qd;
                                rewardListeners[slotIdx].artifactSpec = artifactSpec;

                                // The negative padding makes the icon and info button overlap the
                                // count text for the wider artifact layout. The padding and button
                                // size set here are reset for every slot in hideRewardSlots.
                                rewardTable.getCell(rewardSlots[slotIdx]).size(UiUtils.scale(30.0F)).padRight(UiUtils.scale(-15.0F));
                                rewardTable.getCell(infoButtons[slotIdx]).size(UiUtils.scale(30.0F)).padLeft(UiUtils.scale(-8.0F));
                            } else {
                                countLabels[slotIdx].setText(UiUtils.formatNumber(amount.intValue()));
                                // Resets the icon size to the text height, undoing a wider size an
                                // earlier artifact layout may have left, since hideRewardSlots
                                // does not reset it.
                                rewardTable.getCell(rewardSlots[slotIdx]).size(countLabels[slotIdx].getPrefHeight());
                            }

                            rewardSlots[slotIdx].setVisible(true);
                            countLabels[slotIdx].setVisible(true);

                            ++slotIdx;
                        }
                    }
                }
                rewardTable.invalidate();
            }
            contentHolder.setContent(rewardTable);
        } else {
            // Ranks above 50 show the fixed rank-lock note instead of rewards.
            contentHolder.setContent(rankLockTable);
        }

    }

    // Called during setRewards - hides the reward slots and count labels during setup
    private void hideRewardSlots() {
        for(int i = 0; i < 3; ++i) {
            rewardSlots[i].setVisible(false);
            countLabels[i].setVisible(false);
            rewardTable.getCell(rewardSlots[i]).padRight(0);
            // Info button cells go back to size zero, so only the slots set up as artifacts
            // afterwards show a button.
            rewardTable.getCell(infoButtons[i]).size(0).padLeft(0);
        }
    }
}
