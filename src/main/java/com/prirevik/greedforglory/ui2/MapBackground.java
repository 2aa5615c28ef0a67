/*
 * Supplies the dark map art and fixed node coordinates for a MapLayer, within an 875 by 863 span.
 * initLayout loads the header, the footer and the repeating path tile from the skin.
 * getNodeXFactor and getNodeYFactor read the same index from two parallel twelve-entry arrays, so
 * level 0 maps to (419, 253) and level 11 to (600, 93). Any level outside 0 to 11 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Faction;

public class MapBackground extends MapLayer {

    private final static float[] xPositions = new float[]{
            419, 243, 432, 709, 685, 500,
            207, 386, 640, 508, 288, 600
    };

    private final static float[] yPositions = new float[]{
            253, 145, 200, 129, 396, 432,
            477, 575, 610, 770, 827, 93
    };

    @Override
    protected float getHorizontalSpan() {
        return 875;
    }

    @Override
    protected float getVerticalSpan() {
        return 863;
    }

    public MapBackground(MainGame game, FallbackSkin skin, Faction faction, MapContext mapContext) {
        super(game, skin, faction, mapContext);
    }

    @Override
    protected void initLayout() {
        headerImage = new Image(skin.getDrawable("battle_menu/battlemenu_map_dark_top"));
        footerImage = new Image(skin.getDrawable("battle_menu/battlemenu_map_dark_bottom"));
        pathTileDrawable = DrawableFactory.loadDrawable(skin,"battle_menu/battlemenu_map_dark_repeat");
    }

    @Override
    public float getNodeXFactor(int level) {
        return xPositions[level];
    }

    @Override
    public float getNodeYFactor(int level) {
        return yPositions[level];
    }
}
