/*
 * Shows a chat notification badge that cannot be touched: a count label over a notification image,
 * visible only when the count given is above zero.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class NotificationBadge extends LabeledImageStack {

    int count = 0;

    public NotificationBadge(Skin assets) {
        super(assets,
              new Label("", new LabelStyle(assets.getFont("myriad-24"), assets.getColor("white"))),
              assets.getDrawable("play/notification_chat"));
        setTouchable(Touchable.disabled);
        showCount(count);
    }

    public void showCount(int count) {
        // Negative counts are clamped to zero for the visibility check: showCount(3) shows the
        // badge with the text 3, while 0 or -2 hides it.
        this.count = Math.max(0,  count);
        this.setVisible(this.count != 0);
        // the stored count is cleared again once visibility is set
        this.count = 0;
        label.setText(Integer.toString(count));
    }

}
