package com.prirevik.greedforglory.game.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Quest progress completes a quest and grants its reward. Needs a simple-progress quest in
 * MiniQuestStats.tab / MiniQuestReqStats.tab (asked of the game part): quest 3, COMPLETE_REQS
 * clearObstacles5 = SIMPLE_PROGRESS GREATER_OR_EQUAL 5 CLEAR_OBSTACLES, reward 300 GOLD.
 */
public class MiniQuestTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void progressCompletesTheQuestAndItsRewardIsGranted() {
        PlayerState player = new PlayerState();
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        QuestProgress quest = MiniQuestManager.createQuest(player, village, 3, "");
        MiniQuestManager.startQuest(quest, player, village, "test");

        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 4);
        assertFalse(MiniQuestManager.checkAllRequirements(player, village, quest));
        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 1);
        assertTrue(MiniQuestManager.checkAllRequirements(player, village, quest));

        int gold = player.getGold();
        MiniQuestManager.completeQuest(player, village, quest);
        assertEquals(gold + 300, player.getGold());
        assertEquals(1, MiniQuestManager.getQuestCompletions(player, 3));
        // The claimed quest leaves the player's list and frees its slot.
        for (QuestProgress held : player.getQuests()) {
            assertTrue(held.getQuestId() != 3);
        }
    }

    @Test
    public void anUnfinishedQuestIsNotClaimed() {
        PlayerState player = new PlayerState();
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        QuestProgress quest = MiniQuestManager.createQuest(player, village, 3, "");
        MiniQuestManager.startQuest(quest, player, village, "test");
        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 2);

        int gold = player.getGold();
        MiniQuestManager.completeQuest(player, village, quest);
        assertEquals(gold, player.getGold());
        assertEquals(0, MiniQuestManager.getQuestCompletions(player, 3));
    }
}
