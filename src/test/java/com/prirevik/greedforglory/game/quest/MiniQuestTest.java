/*
 * Drives MiniQuestManager over a fresh PlayerState and village: it creates and starts quest 3,
 * adds CLEAR_OBSTACLES progress, checks the requirements, then completes the quest and reads the
 * gold and the completion count. Class setup hands ItemInfoRegistry a quest start time before any
 * test runs. A third test reaches the private static refreshTask and libGDX's Timer.Task due time
 * by reflection, to check how far ahead the quest refresh is scheduled.
 */
package com.prirevik.greedforglory.game.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.game.ItemInfoRegistry;
import com.prirevik.greedforglory.message.GameConstant;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.EnumMap;
import java.util.Map;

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
        // Keeps libGDX from loading native libraries.
        GdxNativesLoader.disableNativesLoading = true;
        // The server's constants, as the login hands them over: quests are given out from then on.
        Map<GameConstant, String> names = new EnumMap<GameConstant, String>(GameConstant.class);
        names.put(GameConstant.MINI_QUEST_START_TIME, "2014-01-01 00:00:00");
        // The integer and float constant maps stay empty; only the start time is set.
        ItemInfoRegistry.initialize(names, new EnumMap<GameConstant, Integer>(GameConstant.class),
                new EnumMap<GameConstant, Float>(GameConstant.class));
    }

    @Test
    public void progressCompletesTheQuestAndItsRewardIsGranted() {
        PlayerState player = new PlayerState();
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        // The gold reward is capped by the village's storage.
        Building hoard = new Building(village);
        hoard.setType(BuildingType.GOLD_HOARD);
        hoard.setSlot(1);
        village.addBuilding(hoard);
        QuestProgress quest = MiniQuestManager.createQuest(player, village, 3, "");
        MiniQuestManager.startQuest(quest, player, village, "test");

        // 4 obstacles, so GREATER_OR_EQUAL 5 is not yet met.
        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 4);
        assertFalse(MiniQuestManager.checkAllRequirements(player, village, quest));
        // The fifth obstacle brings the count to 5, which meets GREATER_OR_EQUAL 5.
        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 1);
        assertTrue(MiniQuestManager.checkAllRequirements(player, village, quest));

        // Gold is read just before completion, so the check measures only the reward.
        int gold = player.getGold();
        MiniQuestManager.completeQuest(player, village, quest);
        assertEquals(gold + 300, player.getGold());
        // The completion count for quest 3 goes from 0 to 1.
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
        // Only 2 of the 5 obstacles, so completeQuest must change neither gold nor the completion
        // count.
        MiniQuestManager.addGoalProgress(player, village, QuestGoalType.CLEAR_OBSTACLES, 2);

        int gold = player.getGold();
        MiniQuestManager.completeQuest(player, village, quest);
        assertEquals(gold, player.getGold());
        assertEquals(0, MiniQuestManager.getQuestCompletions(player, 3));
    }

    @Test
    public void theQuestRefreshIsDueByTheNextNoon() throws Exception {
        // The previous Gdx.app is kept and put back in the finally block, so later tests see it
        // again.
        Application previousApp = Gdx.app;
        // libGDX's timer thread registers with the app.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
                (proxy, method, args) -> null);
        // refreshTask is private and static, so it is read and reset through reflection with a
        // null receiver.
        Field refresh = MiniQuestManager.class.getDeclaredField("refreshTask");
        refresh.setAccessible(true);
        // executeTimeMillis holds the task's due time, read here against System.nanoTime() in
        // milliseconds.
        Field due = Timer.Task.class.getDeclaredField("executeTimeMillis");
        due.setAccessible(true);
        try {
            // Starts from no task, so the task read afterwards is the one this scheduleRefresh
            // call made.
            refresh.set(null, null);
            MiniQuestManager.scheduleRefresh(new PlayerState(), new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT));
            Timer.Task task = (Timer.Task) refresh.get(null);
            long delay = due.getLong(task) - System.nanoTime() / 1000000;
            // Cancelled at once so the refresh never runs against this throwaway player.
            task.cancel();
            // At most 24 hours ahead, plus 5000 ms for the time between scheduling and reading.
            assertTrue(delay <= 24 * 3600000L + 5000);
        } finally {
            refresh.set(null, null);
            Gdx.app = previousApp;
        }
    }
}
