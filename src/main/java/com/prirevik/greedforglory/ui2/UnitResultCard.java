/*
 * Builds one unit tile for a battle log as four stacked layers: a troop background, the unit
 * picture, a count label at the bottom and a row of level pips at the top left. The drawables and
 * label styles are static and filled from the first skin passed in. Later cards reuse them
 * whatever skin they are given.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.PanelTab;

public class UnitResultCard extends Stack {
    
    private static Drawable troopBackground = null;
    private static Drawable levelIcon = null;
    private static LabelStyle redLabelStyle = null;
    private static LabelStyle whiteLabelStyle = null;
    
    public UnitResultCard(Skin skin, UnitSummaryMessage unit, UnitIcon unitIcon, boolean isMercenary) {
        
        if (troopBackground == null) {
            troopBackground = skin.getDrawable("popup/battlelog_troop_bg");
        }
        if (levelIcon == null) {
            levelIcon = skin.getDrawable("popup/battlelog_troop_level");
        }
        if (redLabelStyle == null) {
            redLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("soft-red"));
        }
        if (whiteLabelStyle == null) {
            whiteLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        }
        add(new Image(troopBackground, Scaling.none));

        // Kingdom flags use the caller's icon, mercenary flags build their own flag icon at a
        // fixed scale, and any other type gets its art from ArtPaths.
        if (unit.type == UnitType.KINGDOM_FLAG) {
            add(unitIcon);
        }
        else if (unit.type == UnitType.MERC_FLAG) {
            KingdomFlag mercKingdom = new KingdomFlag ();
            mercKingdom.name = "41";
            UnitIcon mercIcon = new UnitIcon(skin, mercKingdom, true);
            mercIcon.setFlagScale(0.86F);
            add(mercIcon);
        }
        else {
            add(ArtPaths.unitImage(skin, null, PanelTab.LOG, unit.type));
        }
        
        Table countTable = new Table();
        // Mercenary counts are white and all others soft red; e.g. 12 units read "12x".
        Label countLabel = new Label(unit.count + "x", isMercenary ?  whiteLabelStyle : redLabelStyle );
        countTable.add(countLabel).expand().bottom();
        add(countTable);
        Table levelTable = new Table();
        Table levelInnerTable = new Table();
        levelTable.add(levelInnerTable).expand().left().top();
        levelTable.padLeft(10);
        // One pip fewer than the level is drawn, so level 1 shows none and level 4 shows three.
        for (int l = 1; l < unit.level.intValue(); l++) {
            levelInnerTable.add(new Image(levelIcon)).top().left().padLeft(2);
        }
        add(levelTable);

    }
}
