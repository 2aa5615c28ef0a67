/*
 * Builds a popup for an in-game event, sized to 80% of the screen width and 90% of its height. A
 * title runs across the top. Below it, the event's image is on the left, and on the right are the
 * event title, the description and a call-to-action button. Clicking the button runs only the
 * ChangeListener passed in by the caller, since this class adds no handling of its own.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.terrain.UiUtils;

public class EventPromptPopup extends PopupWindow {
     public EventPromptPopup(MainGame mainGame, String title, FallbackSkin skin, String subtitleLabel, Event event, ChangeListener ctaClickedListener) {
       super(skin,Gdx.graphics.getWidth() * .80f, Gdx.graphics.getHeight() * .90f, "eventprompt");

        IconTextLabel titleLabel = new IconTextLabel(skin, FontFamily.PB_SHADOW, title);
        titleLabel.setMaxFontSize(30);
        // The title's font size is capped at 30, and it is kept 80 scaled units from each side.
        innerTable.add(titleLabel).expand().fill().padLeft(UiUtils.scale(80)).padRight(UiUtils.scale(80));

        Image eventImage = null;
        try {
            eventImage = new Image(skin, event.imagePath);
        } catch(GdxRuntimeException e) {
            // fall back to the placeholder art when the event image is missing
            eventImage = new Image(skin, "events/events_placeholder");
        }
        eventImage.setScaling(Scaling.fit);
        eventImage.setAlign(Align.top);
        // The image column is fixed at 15% of the screen width and stretches vertically. It has no
        // right padding because the event table adds its own left padding.
        contentArea.add(eventImage).pad(UiUtils.scale(20), UiUtils.scale(10), UiUtils.scale(20), 0).width(Gdx.graphics.getWidth() * .15f).expandY().fillY();
        Table eventTable = new Table();
        IconTextLabel eventTitle = new IconTextLabel(skin, FontFamily.MYRIAD, event.title);
        eventTitle.setMaxFontSize(24);
        eventTitle.setColor(skin.getColor("black"));
        eventTitle.setAlignment(Align.left, Align.center);

        // Allow custom line separators in the description
        event.description = event.description.replace("\\n", "\n");

        // The description was rewritten in the event object itself, so literal backslash-n pairs
        // are real line breaks here and for any later reader of event.description.
        IconTextLabel eventDescription = new IconTextLabel(skin, FontFamily.MYRIAD, event.description);
        eventDescription.setWrap(true);
        eventDescription.setAlignment(Align.left, Align.top);
        eventDescription.setColor(skin.getColor("black"));
        eventDescription.setMaxFontSize(24);
        TextButton enterEventButton;
        TextButtonStyle style = new TextButtonStyle();
        style.up = skin.getDrawable("buttons/button_orange_w257");
        style.down = skin.getDrawable("buttons/button_orange_w257_down");
        style.font = skin.getFont("pb-shadow-30");
        style.fontColor = skin.getColor("white");
        enterEventButton = new TextButton(event.buttonText, style);
        enterEventButton.addListener(ctaClickedListener);
        // The event title row has a fixed scaled height of 30. The description row expands to take
        // the remaining height, which keeps the button at the bottom right.
        eventTable.add(eventTitle).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(20)).padBottom(UiUtils.scale(5)).height(UiUtils.scale(30)).fill().expandX();
        eventTable.row();
         eventTable.add(eventDescription).top().left().fill().expand().padLeft(UiUtils.scale(5)).padRight(UiUtils.scale(5));
        eventTable.row();
        eventTable.add(enterEventButton).padTop(UiUtils.scale(10)).right().expandX();
        eventTable.debug();
        contentArea.debug();
        contentArea.add(eventTable).padBottom(UiUtils.scale(15)).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).expand().fill();
    }
}
