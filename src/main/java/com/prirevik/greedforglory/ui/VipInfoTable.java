/*
 * Column listing VIP perks for a VipScreen. It shows an upper-cased title over four VipStatPanel
 * rows, each given an icon path, a title key and an info key. A trailing expanding cell takes the
 * leftover height and keeps the rows at the top.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Locale;

class VipInfoTable extends Table {
    final VipScreen                  owner;

    public VipInfoTable(VipScreen screen) {
        this.owner = screen;
        // Locale.US keeps upper-casing independent of the device locale, for instance for the
        // Turkish dotted and dotless i.
        Label title = new Label(Localizer.getGenericString("VIP_MEMBERS_GET").toUpperCase(Locale.US), new LabelStyle(screen.skin.getFont("pb-20"), screen.skin.getColor("black")));
        this.add(title).pad(UiUtils.scale(10.0F));
        VipStatPanel diamondsPanel = new VipStatPanel(screen, "VIP/vip_icon_diamonds", "VIP_TITLE_DIAMONDS", "VIP_INFO_DIAMONDS");
        this.row();
        this.add(diamondsPanel).fillX();
        VipStatPanel resourcesPanel = new VipStatPanel(screen, "VIP/vip_icon_resources", "VIP_TITLE_RESOURCES", "VIP_INFO_RESOURCES");
        this.row();
        this.add(resourcesPanel).fillX();
        VipStatPanel raidPanel = new VipStatPanel(screen, "VIP/vip_icon_raid", "VIP_TITLE_EXTRA_RAID", "VIP_INFO_EXTRA_RAID");
        this.row();
        this.add(raidPanel).fillX();
        VipStatPanel chatPanel = new VipStatPanel(screen, "VIP/vip_icon_chat", "VIP_TITLE_VIP_CHAT", "VIP_INFO_VIP_CHAT");
        this.row();
        this.add(chatPanel).fillX();
        this.row();
        this.add().expand();
    }
}
