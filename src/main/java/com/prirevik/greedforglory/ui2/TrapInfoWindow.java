/*
 * Builds, entirely in the constructor, a popup describing a trap at a given level. It uses
 * innerTable for the name and level, and contentArea for the image, stat bars and a stats panel.
 * Each stat bar compares the value at this level with the value at the trap's maximum level. A
 * refresh-cost bar and a value bar always appear, and a duration bar appears only for some trap
 * types. Below them sits a described box listing supply cost, maximum ammo, trigger radius and,
 * when distinct, effect radius.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TrapInfoWindow extends PopupWindow {
    public TrapInfoWindow(MainGame game, TrapType trapType, int level, String title, FallbackSkin skin, String titleKey, float contentWidth, float backgroundImageDim) {
        super(skin, backgroundImageDim, contentWidth, "trapInfoWindow");

        Label label = new Label(Localizer.getTrapName(trapType), skin, "popup-title");
        innerTable.add(label);
        innerTable.row();

        label = new Label(Localizer.getFormattedString("LEVEL_X", level), skin, "popup-subtitle");
        innerTable.add(label);

        Stack buildingImage = new Stack();
        buildingImage.add(new Image(skin.getDrawable("popup/buildings_bg")));
        Table xxx = new Table();
        Image iii = new Image(ArtPaths.trapInfoDrawable(skin, trapType));
        xxx.add(iii).width(iii.getPrefWidth());
        buildingImage.add(xxx);
        // The trap image stacked on its background is placed in the first content cell, aligned to
        // the top.
        contentArea.add(buildingImage).top().padTop(UiUtils.scale(15));

        // Each stat bar uses the maximum-level value as its full mark.
        int maxLevel = TrapStats.getMaxLevel(trapType);

        String barIcon;
        String barTitle;
        int value;
        int maxValue;

        Table table = new Table();
        final float imgpad = 30f;
        // Each bar row is an icon cell followed by a bar cell; the top padding moves the icon down
        // beside its bar.
        table.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(imgpad).padRight(7);
        table.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill",
                FillDirection.FILL_FROM_LEFT, TrapStats.getRefreshCost(trapType, level), TrapStats.getRefreshCost(trapType, maxLevel),
                Localizer.getGenericString("REFRESH_COST"), false).setSuffix(Localizer.getGenericString("UNIT_IRON")));

        table.row();
        // Every trap type reads its first bar value from getDamage; the switch below changes only
        // the icon, and SCARECROW also gets a seconds suffix.
        value = TrapStats.getDamage(trapType, level);
        maxValue = TrapStats.getDamage(trapType, maxLevel);

        switch (trapType) {
            case SNAP_VINES:
                barIcon = "popup/icon_heal";
                barTitle = Localizer.getTrapXName(trapType);
                break;

            case SCARECROW:
                barIcon = "popup/icon_time";
                barTitle = Localizer.getTrapXName(trapType);
                break;

            case GNOMISH_BOOSTER:
                barIcon = "popup/icon_dps_improved";
                barTitle = Localizer.getTrapXName(trapType);
                break;

            default:
                barIcon = "popup/icon_damage";
                barTitle = Localizer.getTrapXName(trapType);
                break;
        }

        // Every branch of the switch above sets barIcon, so this bar is always added.
        if (barIcon != null) {
            StatBar2 barTrapX = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill",
                    FillDirection.FILL_FROM_LEFT, value, maxValue, barTitle, false);
            if (trapType == TrapType.SCARECROW) {
                barTrapX.setSuffix(Localizer.getGenericString("SECONDS"));
            }
            table.add(new Image(skin.getDrawable(barIcon))).padTop(imgpad).padRight(7);
            table.add(barTrapX);
        }

        // bar 2
        barIcon = null;

        switch (trapType) {
            case SCARECROW:
                barIcon = "popup/icon_effect";
                barTitle = Localizer.getTrapYName(trapType);
                break;

            case GNOMISH_BOOSTER:
            case SACRED_FLAME:
            case FLARE:
            case HARPOON:
                barIcon = "popup/icon_time";
                barTitle = Localizer.getTrapYName(trapType);
                break;

            default:
                break;
        }

        if (barIcon != null) {
            // A new row starts only here, so the third bar row exists only for the listed types.
            table.row();

            table.add(new Image(skin.getDrawable(barIcon))).padTop(imgpad).padRight(7);
            StatBar2 barTrapY = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill",
                    FillDirection.FILL_FROM_LEFT, TrapStats.getEffectDuration(trapType, level) / 1000,
                    TrapStats.getEffectDuration(trapType, maxLevel) / 1000, barTitle, false);
            barTrapY.setSuffix(Localizer.getGenericString("SECONDS"));
            table.add(barTrapY);
        }

        contentArea.add(table).top().expandX();

        contentArea.row();

        Table totalDescriptiveTable = new Table();

        Stack backgroundDescriptiveTableTextStack = new Stack();
        Drawable backgroundDrawable = SkinDrawables.loadDrawable(skin, "stats_bg");
        // Scaling.stretch makes the background fill the stack behind the description and the
        // stats.
        Image backgroundImage = new Image(backgroundDrawable, Scaling.stretch);
        backgroundDescriptiveTableTextStack.add(backgroundImage);

        backgroundDescriptiveTableTextStack.add(totalDescriptiveTable);

        label = new Label(Localizer.getTrapElementInfo(trapType), skin, "info-stats-subheader");
        label.setAlignment(Align.center, Align.center);
        label.setWrap(true);
        // Wrapped text needs a fixed width; here it is 65% of contentArea's preferred width at the
        // time the label is added.
        totalDescriptiveTable.add(label).expandY().width(contentArea.getPrefWidth() * 0.65f).padLeft(45).top().padTop(20).padBottom(20);

        Table resultTable = new Table();
        Drawable statBar = skin.getDrawable("popup/stats_bar");
        resultTable.add(new Label(Localizer.getGenericString("INFO_SUPPLY_COST"), skin, "info-stats-subtitle"));
        resultTable.add(new Label(Integer.toString(TrapStats.getSupplyCost(trapType)), skin, "info-stats-subheader"));
        resultTable.row();
        // Stat rows are separated by a bar image spanning both columns.
        resultTable.add(new Image(statBar)).colspan(2);
        resultTable.row();
        resultTable.add(new Label(Localizer.getGenericString("INFO_MAX_AMMO"), skin, "info-stats-subtitle"));
        resultTable.add(new Label(Integer.toString(TrapStats.getMaxAmmo(trapType)), skin, "info-stats-subheader"));

        // trigger radius is always shown; effect radius only when set and different from it
        float detection = TrapStats.getTriggerRadius(trapType);
        resultTable.row();
        resultTable.add(new Image(statBar)).colspan(2);
        resultTable.row();
        resultTable.add(new Label(Localizer.getGenericString("INFO_TRIGGER_RADIUS"), skin, "info-stats-subtitle"));
        resultTable.add(new Label(Localizer.getFormattedString("TILES_X", detection), skin, "info-stats-subheader"));
        float radius = TrapStats.getSplashRadius(trapType);
        // Examples: trigger 3 with splash 3 or splash 0 gives one radius row, while trigger 3 with
        // splash 2 gives two.
        if (radius > 0 && radius != detection) {
            resultTable.row();
            resultTable.add(new Image(statBar)).colspan(2);
            resultTable.row();
            resultTable.add(new Label(Localizer.getGenericString("INFO_EFFECT_RADIUS"), skin, "info-stats-subtitle"));
            resultTable.add(new Label(Localizer.getFormattedString("TILES_X", radius), skin, "info-stats-subheader"));
        }

        totalDescriptiveTable.add(resultTable).expandX().top().padRight(45).padTop(20).padBottom(20);
        // colspan 2 spans the image column and the stat-bar column of the row above.
        contentArea.add(backgroundDescriptiveTableTextStack).colspan(2).expand().fill().padBottom(10).padLeft(15).padRight(15);
    }
}
