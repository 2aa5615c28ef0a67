/*
 * Shows a fixed-size popup telling the player an event was missed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class MissedEventDialog extends PopupWindow {

    public MissedEventDialog(FallbackSkin skin) {

        // Size is 350 by 300 scaled units; the string names this popup's style or id for
        // PopupWindow.
        super(skin, UiUtils.scale(350.0f), UiUtils.scale(300.0f), "missed-event-info");

        Label blogLabel = new Label(TextKeys.missedEventInfo, skin, "myriad-24", ColorPalette.getColor("info_dark_brown"));
        // Wrapping relies on the width given by expandX and fillX below.
        blogLabel.setWrap(true);

        // The title goes in the inner table, separate from the body text in the content area.
        innerTable.add(new Label(TextKeys.missedEventTitle, skin, "popup-title"));
        contentArea.add(blogLabel).pad(UiUtils.scale(10.0f)).expandX().fillX();

    }

}
