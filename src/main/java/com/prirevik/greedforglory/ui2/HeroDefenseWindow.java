/*
 * Lets the player choose one hero for raid defense and one for war defense, then reports the
 * choice when the window closes. On showing, buildButtons indexes the player's heroes by type into
 * heroEntries, which each HeroButton reads while it is built. It then fills two rows with a button
 * for every special hero, each row in its own ButtonGroup. close() reads the checked button of
 * each group, sends a DefenseConfig over the network and applies the same assignment to the local
 * HeroLevel entries.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.DefenseConfig;
import com.prirevik.greedforglory.message.HeroDefender;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class HeroDefenseWindow extends PopupWindow {

    /**
     * Null until the window is shown; HeroButton's constructor reads it, so buttons must be
     * created after it is filled.
     */
    Map<UnitType, HeroLevel> heroEntries;
    private ButtonGroup raidGroup;
    private ButtonGroup warGroup;
    Building context;

    public HeroDefenseWindow(Building context, FallbackSkin skin, float prefWidth, float prefHeight) {
        super(skin, prefWidth, prefHeight, "hero-defense-window");
        this.context = context;
    }

    @Override
    public void showOnStage(Stage stage, MainGame game) {
        super.showOnStage(stage, game);
        buildButtons();
    }

    /**
     * RAID_AND_WAR counts for both modes, so isRaid and isWar overlap on it; NONE and any other
     * value fall through to false.
     */
    private static boolean isRaid(HeroLevel h) {
        switch (h.getDefender()) {
            case RAID:
            case RAID_AND_WAR:
                return true;
        }
        return false;
    }

    private static boolean isWar(HeroLevel h) {
        switch (h.getDefender()) {
            case RAID_AND_WAR:
            case WAR:
                return true;
        }
        return false;
    }

    private void buildButtons() {
        HeroSelectHandler handler = new HeroSelectHandler(this);
        heroEntries = new HashMap<>();
        for (HeroLevel entry : game.getMainScreen().getPlayerState().getHeroes()) {
            heroEntries.put(entry.getHeroType(), entry);
        }

        Table raidHeroTable = new Table();
        raidHeroTable.defaults().pad(UiUtils.scale(5f));
        raidGroup = new ButtonGroup();
        // A minimum check count of 0 lets a row end with no hero checked, and close() then leaves
        // that field of the config unset.
        raidGroup.setMinCheckCount(0);
        for (UnitType hero : HeroStats.getSpecialHeroes()) {
            Button b = createHeroButton(hero, heroEntries.containsKey(hero), handler);
            raidGroup.add(b);
            raidHeroTable.add(b);
            HeroLevel lvl = heroEntries.get(hero);
            // Preselects the hero already defending raids; a hero with RAID_AND_WAR is checked in
            // both rows.
            if (lvl != null && isRaid(lvl)) {
                b.setChecked(true);
            }
        }

        Table warHeroTable = new Table();
        warHeroTable.defaults().pad(UiUtils.scale(5f));
        warGroup = new ButtonGroup();
        warGroup.setMinCheckCount(0);
        for (UnitType hero : HeroStats.getSpecialHeroes()) {
            Button b = createHeroButton(hero, heroEntries.containsKey(hero), handler);
            warGroup.add(b);
            warHeroTable.add(b);
            HeroLevel lvl = heroEntries.get(hero);
            if (lvl != null && isWar(lvl)) {
                b.setChecked(true);
            }
        }

        LabelStyle lblStyle = new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"));
        contentArea.add(new Label(Localizer.getGenericString("RAID_NAME"), lblStyle));
        contentArea.row();
        contentArea.add(raidHeroTable);
        contentArea.row();
        contentArea.add(new Label(Localizer.getGenericString("WAR_NAME"),
                new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")))).padTop(UiUtils.scale(10f));
        contentArea.row();
        contentArea.add(warHeroTable);
        contentArea.row();
        contentArea.add(new Label(Localizer.getGenericString("HERO_DEFENSE_MANAGEMENT_HINT"),
                new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")))).padTop(UiUtils.scale(20f));

        innerTable.add(new Label(Localizer.getGenericString("HERO_DEFENSE_TITLE"), new LabelStyle(skin.getFont("pb-shadow-40"), ColorPalette.getColor("white"))));
    }

    private Button createHeroButton(UnitType hero, boolean selectable, HeroPickCallback callback) {

        HeroButton btn = new HeroButton(this, skin, hero);
        // Inverted because HeroButton.updateState treats its flag as disabled: owned heroes get
        // false and stay enabled.
        btn.updateState(!selectable, callback);
        return btn;
    }

    @Override
    public void close() {
        super.close();
        DefenseConfig c = new DefenseConfig();
        // With nothing checked the field keeps its default, and the loop below compares each hero
        // against that default.
        if (raidGroup.getChecked() != null) {
            c.raidHero = ((HeroButton) raidGroup.getChecked()).heroType;
        }
        if (warGroup.getChecked() != null) {
            c.warHero = ((HeroButton) warGroup.getChecked()).heroType;
        }

        game.getNetwork().send(c);
        for (HeroLevel lvl : game.getMainScreen().getPlayerState().getHeroes()) {
            // The same hero checked in both rows becomes RAID_AND_WAR; for example, raid A and war
            // B give A RAID, B WAR and every other hero NONE.
            if (lvl.getHeroType() == c.raidHero && lvl.getHeroType() == c.warHero) {
                lvl.setDefender(HeroDefender.RAID_AND_WAR);
            } else if (lvl.getHeroType() == c.raidHero) {
                lvl.setDefender(HeroDefender.RAID);
            } else if (lvl.getHeroType() == c.warHero) {
                lvl.setDefender(HeroDefender.WAR);
            } else {
                lvl.setDefender(HeroDefender.NONE);
            }
        }

    }
}
