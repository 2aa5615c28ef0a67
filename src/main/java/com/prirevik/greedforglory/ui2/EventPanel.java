/*
 * Shows one game event as a table: an image column on the left, then a column with the title,
 * start date, time left or a completion note, the description and a link button, and a divider
 * below. setEvent rebuilds the children unless the new event has the same id as the one shown.
 * updateTimer refreshes the remaining-time text and is meant to be called repeatedly. Both compare
 * the event's end time with the local clock converted to server time.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.SimpleDateFormat;

public class EventPanel extends Stack {
    private Event             event;
    private Label             timerLabel;
    MainGame                  game;
    private Skin              skin;
    
    public EventPanel(MainGame game, Skin skin) {
        this.game = game;
        this.skin = skin;
    }
    
    public void setEvent(Event event) {
        // Same id means the panel already shows this event, so nothing is rebuilt. A null event
        // only clears the children.
        if (this.event != null && event != null && this.event.id == event.id) return;
        
        clearChildren();
        
        if (event != null) {
            // The local time is converted to server time before comparing, so that device clock
            // offset does not affect the result.
            boolean stillActive = event.endTime.getTime() > ServerClock.toServerTime(System.currentTimeMillis());
            
            Table main = new Table();
            main.debug();
            // Images on the left
            Table images = new Table();
            Image eventImage;
            // A skin without the event's image throws, and a placeholder image is used instead.
            try {
                eventImage = new Image(skin, event.imagePath);
            } catch (GdxRuntimeException e) {
                eventImage = new Image(skin, "events/events_placeholder");
            }
            eventImage.setScaling(Scaling.fit);
            images.add(eventImage).expand().top();
            
            // The image column is sized from the screen: on a 1920x1080 screen it is 648 tall and
            // 288 wide.
            main.add(images).height(Gdx.graphics.getHeight() * 0.6f).width(Gdx.graphics.getWidth() * 0.15f);
            
            Table dataTable = new Table();
            
            // Title
            IconTextLabel titleLabel = new IconTextLabel(skin, FontFamily.PB_SHADOW, event.title);
            titleLabel.setAlignment(Align.left, Align.center);
            titleLabel.setMaxFontSize(34);
            
            // The start date is formatted with the default locale's medium date style.
            Label dateLabel = new Label(SimpleDateFormat.getDateInstance().format(event.startTime), 
                            new LabelStyle(skin.getFont("myriad-24"), skin.getColor("black")));
            
            Table timerTable = new Table();
            
            if (stillActive) {
                Image timerIcon = new Image(skin.getDrawable("play/button_icon_timer_small"));
                String dateString = Localizer.getFormattedString("EVENT_TIME_LEFT", new Object[]{Localizer.formatDuration(event.endTime.getTime() - ServerClock.toServerTime(System.currentTimeMillis()), 1)});
                // The label is kept only for active events so that updateTimer can refresh it.
                timerLabel = new Label(dateString, 
                                new LabelStyle(skin.getFont("myriad-24"), skin.getColor("dark-red")));
                timerTable.add(timerIcon).padTop(UiUtils.scale(5)).padBottom(UiUtils.scale(5));
                timerTable.add(timerLabel).expandX().left().padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5)).padBottom(UiUtils.scale(5));
            } else {
                Label eventDoneLabel = new Label(Localizer.getGenericString("EVENT_COMPLETE"), 
                                new LabelStyle(skin.getFont("myriad-24"), skin.getColor("dark-red")));
                timerTable.add(eventDoneLabel).expandX().left().padBottom(UiUtils.scale(5));
            }
            
            
            // Description
            Label descLabel = new Label(event.description.replace("\\n", "\n"), 
                            new LabelStyle(skin.getFont("myriad-24"), skin.getColor("black")));
            descLabel.setWrap(true);
            descLabel.setAlignment(Align.left, Align.left);
            
            TextButtonStyle buttonStyle = new TextButtonStyle();
            buttonStyle.up = skin.getDrawable("buttons/button_orange_w257");
            buttonStyle.down = skin.getDrawable("buttons/button_orange_w257_down");
            buttonStyle.font = skin.getFont("pb-shadow-30");
            buttonStyle.fontColor = skin.getColor("white");
            
            TextButton buttonLabel = new TextButton(event.buttonText, buttonStyle);
            buttonLabel.addListener(new EventButtonListener(this, event));
            
            dataTable.add(titleLabel).height(UiUtils.scale(30)).expandX().fillX();
            dataTable.row();
            dataTable.add(dateLabel).expandX().left();
            dataTable.row();
            dataTable.add(timerTable).expandX().left();
            dataTable.row();
            dataTable.add(descLabel).expandX().fillX().left();
            dataTable.row();
            dataTable.add(buttonLabel).expand().bottom().right();
            // Only show the button if we have a link to activate
            if (event.link == null || event.link.length() == 0) {
                buttonLabel.setVisible(false);
            }
            
            main.add(dataTable).padLeft(UiUtils.scale(20)).expand().fill();
            
            main.row();
            // The divider spans both columns.
            main.add(new TiledImage(skin.getDrawable("events/events_divider"))).height(UiUtils.scale(3)).expandX().fillX().colspan(2).padTop(UiUtils.scale(5)).padBottom(UiUtils.scale(5));
            add(main);
            // Stored after building, so the next setEvent call can compare ids.
            this.event = event;
        }
    }

    public void updateTimer() {
        // Does nothing until an event with a running timer has been shown.
        if (event == null || timerLabel == null) return;

        boolean stillActive = event.endTime.getTime() > ServerClock.toServerTime(System.currentTimeMillis());
        
        if (stillActive) {
            String dateString = Localizer.getFormattedString("EVENT_TIME_LEFT", new Object[]{Localizer.formatDuration(event.endTime.getTime() - ServerClock.toServerTime(System.currentTimeMillis()), 1)});
            timerLabel.setText(dateString);
        } else {
            timerLabel.setText(Localizer.getGenericString("EVENT_COMPLETE"));
        }
    }
    
}
