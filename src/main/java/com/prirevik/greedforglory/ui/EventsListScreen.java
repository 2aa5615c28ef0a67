/*
 * Shows the list page of the events screens. The constructor keeps only the given events that are
 * running now by server time and marks each as seen in the notification preferences. buildLayout
 * turns the kept events into a vertically scrolling column of EventPanel widgets, or a centred
 * no-events label when none are left. render then ticks each panel's timer every frame.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.message.Events;
import com.prirevik.greedforglory.ui2.EventPanel;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class EventsListScreen extends EventsScreen {
	/**
	 * Events kept by the constructor, in their given order; empty when entries is null or none are
	 * running.
	 */
	private List<Event> eventEntries = new ArrayList<>();
	/**
	 * Filled only by buildLayout, one panel per kept event.
	 */
	private List<EventPanel> eventWidgets = new ArrayList<>();
	private Table contentTable;

	public EventsListScreen(MainGame game, Events entries) {
		super(game, "eventsList");
		this.selectedTab = 0;
		Preferences pref = Gdx.app.getPreferences("notification_prefs");
		if (entries != null) {
			// keep only events that are currently running and mark them as seen
			for (Event event : entries.events) {
				// An event counts as running when start <= server now <= end, with both bounds
				// inclusive.
				if (event.endTime.getTime() >= ServerClock.toServerTime(System.currentTimeMillis()) && event.startTime.getTime() <= ServerClock.toServerTime(System.currentTimeMillis())) {
					// The key is EVENT_LIST_ followed by the event id, and true means seen; flush
					// below writes all such keys at once and runs even when entries is null.
					pref.putBoolean("EVENT_LIST_" + event.id, true);
					this.eventEntries.add(event);
				}
			}
		}
		pref.flush();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.backButton.setVisible(false);
	}
	
	@Override
	protected void buildLayout() {
		super.buildLayout();
		// Padding order is top, left, bottom, right: 5 on top, 20 on each side, none at the
		// bottom, each scaled.
		this.contentTable = new Table().pad(UiUtils.scale(5.0f), UiUtils.scale(20.0f), 0.0f, UiUtils.scale(20.0f));
		this.contentTable.debug();
		this.contentStack.add(this.contentTable);

		if (this.eventEntries.size() > 0) {
			Table contentTable2 = new Table();
			for (Event entry : this.eventEntries) {
				EventPanel eventPanel = new EventPanel(this.game, this.skin);
				eventPanel.setEvent(entry);
				this.eventWidgets.add(eventPanel);
				contentTable2.row();
				contentTable2.add(eventPanel).expandX().fillX();
			}
			ScrollPane scrollPane = new ScrollPane(contentTable2);
			// Horizontal scrolling is off, so the panels keep the pane's width and only vertical
			// scrolling remains.
			scrollPane.setScrollingDisabled(true, false);
			this.contentTable.add(scrollPane).expand().fillX();
		} else {
			Label label = new Label(Localizer.getGenericString("NO_EVENTS"), new LabelStyle(skin.getFont("myriad-24"), skin.getColor("black")));
			label.setAlignment(Align.center, Align.center);
			this.contentTable.add(label).expand().fill();
		}

	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// eventWidgets holds the panels created in buildLayout, so this loop refreshes their timers.
		for (EventPanel panel : this.eventWidgets) {
			panel.updateTimer();
		}
	}
}
