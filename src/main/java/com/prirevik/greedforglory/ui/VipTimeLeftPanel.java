/*
 * Builds the VIP column shown while VIP is active. It uses the same layers as the membership
 * panel: a stretched dark background, art scaled to fit, and an info table on top. The info table
 * holds a title, a countdown and an add-days button that opens the purchase deep link. act
 * recomputes the countdown every frame from VipHelper's end time minus the current server time.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Time left status panel when vip.
 */
class VipTimeLeftPanel extends Table {
    final VipScreen owner;
    private Label timeLabel;

    public VipTimeLeftPanel(VipScreen owner) {

        this.owner = owner;

        Image vipTimeDarkbg = new Image(this.owner.skin.getDrawable("VIP/vip_darkbg"));
        vipTimeDarkbg.setScaling(Scaling.stretch);

        Image vipTimeleftImage = new Image(this.owner.skin.getDrawable("VIP/vip_membership"));
        vipTimeleftImage.setScaling(Scaling.fit);

        // tag label
        Label vipTimeLeftTitleLabel = new Label(Localizer.getGenericString("VIP_TIME_LEFT"), new LabelStyle(this.owner.skin.getFont("pb-shadow-24"), this.owner.skin.getColor("white")));
        vipTimeLeftTitleLabel.setAlignment(Align.center, Align.center);

        // time left label, updated in act()
        timeLabel = new Label("", new LabelStyle(this.owner.skin.getFont("pb-shadow-24"), this.owner.skin.getColor("soft-yellow")));
        timeLabel.setAlignment(Align.center, Align.center);

        // button to add vip days
        TextButtonStyle diamondVipTimeleftButtonStyle = new TextButtonStyle(this.owner.skin.getDrawable("buttons/button_diamond_w257"), this.owner.skin.getDrawable("buttons/button_diamond_w257_down"), null, this.owner.skin.getFont("pb-shadow-24"));
        diamondVipTimeleftButtonStyle.fontColor = this.owner.skin.getColor("white");
        TextButton diamondVipTimeLeftButton = new TextButton(Localizer.getGenericString("ADD_VIP_DAYS"), diamondVipTimeleftButtonStyle);
        diamondVipTimeLeftButton.addListener(new VipAddDaysListener(this, this.owner));

        Table vipTimeInfoTable = new Table();
        vipTimeInfoTable.add(vipTimeLeftTitleLabel).padTop(UiUtils.dpToPixels(10.0f));
        vipTimeInfoTable.row();
        // The countdown row expands with its content at the top, while the button row expands with
        // the button at the bottom.
        vipTimeInfoTable.add(timeLabel).expand().top();
        vipTimeInfoTable.row();
        vipTimeInfoTable.add(diamondVipTimeLeftButton).expand().bottom().padBottom(UiUtils.dpToPixels(10.0f));

        Stack stackVipTime = new Stack();
        stackVipTime.add(vipTimeDarkbg);
        stackVipTime.add(vipTimeleftImage);
        stackVipTime.add(vipTimeInfoTable);

        add(stackVipTime).expand().fill();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(this.timeLabel != null) {
            // remaining vip time against server time; shows expired once it has run out
            long vipEndingEpochTime = VipHelper.getVipEndTime(this.owner.game10.getCityState());
            // The device time is converted to server time before subtracting, so both values use
            // the same clock.
            long currentEpochTime = ServerClock.toServerTime(System.currentTimeMillis());
            // For example, an end time of 1,000,500 and a current time of 1,000,000 leave 500,
            // which is then formatted.
            long remaining = vipEndingEpochTime - currentEpochTime;

            // Zero counts as expired, so the text switches exactly at the end time.
            if (remaining <= 0) {
                this.timeLabel.setText(Localizer.getGenericString("EXPIRED"));
            } else {
                // The text is reset on every act call, so the countdown follows the clock with no
                // separate timer.
                this.timeLabel.setText(Localizer.formatDurationShort(remaining));
            }
        }
    }
}
