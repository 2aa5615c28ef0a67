/*
 * Reward column for a VipScreen. It shows wrapped, centred text, then a rewards image, then one
 * VipResourceRow each for diamonds, coins and iron, in that order.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.UiUtils;

class VipRewardsTable extends Table {
    final VipScreen                  owner;

    public VipRewardsTable(VipScreen screen, String text, long diamonds, long coins, long iron) {
        this.owner = screen;
        Label textLabel = new Label(text, new LabelStyle(screen.skin.getFont("pb-20"), screen.skin.getColor("black")));
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center, Align.center);
        // fillX gives the wrapping label the full cell width to break its lines in.
        this.add(textLabel).expandX().fillX().pad(UiUtils.scale(10.0F));
        Image rewardsImage = new Image(screen.skin.getDrawable("VIP/vip_rewards"));
        rewardsImage.setScaling(Scaling.fit);
        this.row();
        // The image and the trailing empty cell both expand, so spare height is shared between
        // them instead of stretching the resource rows.
        this.add(rewardsImage).expand().fill();
        VipResourceRow diamondsRow = new VipResourceRow(screen, "common/icon_diamond_large", diamonds);
        this.row();
        this.add(diamondsRow).expandX().fillX();
        VipResourceRow coinsRow = new VipResourceRow(screen, "common/icon_coin_large", coins);
        this.row();
        this.add(coinsRow).expandX().fillX();
        VipResourceRow ironRow = new VipResourceRow(screen, "common/icon_iron_large", iron);
        this.row();
        this.add(ironRow).expandX().fillX();
        this.row();
        this.add().expand();
    }
}
