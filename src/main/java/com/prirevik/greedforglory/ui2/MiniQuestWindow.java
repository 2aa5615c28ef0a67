/*
 * Popup that lists the player's quest progress items, newest first, built once when the window is
 * constructed. While the window is shown, a MiniQuestEventListener is registered on the EventBus
 * under a fixed tag. Each QuestEvent then appends an animated row through addQuestRow. close
 * unregisters under the same tag, so show and close must be paired. show also records in
 * preferences that the mini quests were viewed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.QuestEvent;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.LinkedList;

public class MiniQuestWindow extends PopupWindow {

    /**
     * Combining the class name with the event name gives a tag that register and unregister must
     * share exactly.
     */
    private static final String listenerTag = MiniQuestWindow.class.getName() + ":" + QuestEvent.class.getSimpleName();

    private Table               questTable;

    public MiniQuestWindow(FallbackSkin skin) {
        super(skin, Gdx.graphics.getWidth() * 0.9f, Gdx.graphics.getHeight() * 0.9f, "miniQuestWindow");
        innerTable.add(new Label("Quests", new LabelStyle(skin.getFont("pb-shadow-34"), ColorPalette.getColor("white"))));
        questTable = new Table();
        questTable.defaults().pad(UiUtils.scale(4));
        questTable.defaults().expandX().fillX();
        questTable.debug();
        rebuildQuests();
        ScrollPane scrollPane = new ScrollPane(questTable);
        // Horizontal scrolling is disabled so rows fill the width, and only vertical scrolling
        // remains.
        scrollPane.setScrollingDisabled(true, false);
        contentArea.add().height(UiUtils.scale(10));
        contentArea.row();
        contentArea.add(scrollPane).expand().fill().padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8));
        contentArea.row();
        contentArea.add().height(UiUtils.scale(5));
    }

    private void rebuildQuests() {
        questTable.clear();
        // Adding each item at the front reverses the profile's order.
        LinkedList<QuestProgressImpl> ordered = new LinkedList<QuestProgressImpl>();
        // Newest quests are shown first
        for (QuestProgressImpl p : profile.getItems()) {
            ordered.addFirst(p);
        }
        for (QuestProgressImpl p : ordered) {
            questTable.add(new MiniQuestWidget(skin, p, profile, game.getCurrentCity(), this));
            questTable.row();
        }
    }

    /**
     * Appends at the bottom, unlike rebuildQuests. The stack stays hidden for 0.3 s. The toast
     * then shows until it is removed at 2 s, when the row fades in, fully visible at 2.5 s.
     */
    void addQuestRow(QuestProgressImpl progress) {
        MiniQuestWidget row = new MiniQuestWidget(skin, progress, profile, game.getCurrentCity(), this);
        QuestToast toast = new QuestToast(skin);
        toast.addAction(Actions.sequence(Actions.delay(2f), Actions.removeActor()));
        row.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(2f), Actions.fadeIn(0.5f)));
        Stack stack = new Stack();
        stack.add(row);
        stack.add(toast);
        stack.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(0.3f), Actions.fadeIn(0.0f)));
        questTable.add(stack);
        questTable.row();
    }

    @Override
    public void show(MainGame game) {
        // flush writes the flag immediately rather than waiting for a later save.
        Preferences prefs = Gdx.app.getPreferences("cbPrefs");
        prefs.putBoolean(PlayerFlag.VIEWED_MINI_QUESTS.name(), true);
        prefs.flush();
        // The listener is registered before the popup is shown, so events that arrive during show
        // are not missed.
        EventBus.register(listenerTag, QuestEvent.class, new MiniQuestEventListener(this));
        super.show(game);
    }

    @Override
    public void close() {
        super.close();
        EventBus.unregister(listenerTag, QuestEvent.class);
    }
}
