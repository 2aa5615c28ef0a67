/*
 * Supplies the single-player map's art and node layout to MapLayer: initLayout loads header,
 * footer, path tile and background drawables from the skin, and node positions come from two fixed
 * tables indexed by stage.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Faction;

public class SinglePlayerMapView extends MapLayer {
    
    /**
     * The X and Y tables are parallel: stage n sits at (xPositions[n], yPositions[n]), e.g. stage
     * 0 at (125, 224). Both hold 12 entries, so valid stages are 0 to 11 and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final float[] xPositions = new float[] {
            125.0f, 216.0f, 426.0f, 627.0f, 564.0f, 142.0f,
            433.0f, 650.0f, 615.0f, 397.0f, 139.0f, 211.0f
    };
    
    private static final float[] yPositions = new float[] {
            224.0f, 96.0f, 163.0f, 164.0f, 342.0f, 397.0f,
            494.0f, 585.0f, 750.0f, 761.0f, 727.0f, 90.0f
    };
    
    private Drawable singleplayerBackground;

    public SinglePlayerMapView(MainGame game, FallbackSkin skin, Faction faction,
            MapContext required) {
        super(game, skin, faction, required);
    }

    @Override
    protected void initLayout() {
        this.headerImage = new Image(this.skin.getDrawable("battle_menu/map_top_bg"));
        this.footerImage = new Image(this.skin.getDrawable("battle_menu/map_bottom_bg"));
        this.pathTileDrawable = SkinDrawables.loadDrawable(this.skin, "map_repeat_bg");
        // getBackground returns this drawable, so it stays null until initLayout has run.
        this.singleplayerBackground = SkinDrawables.loadDrawable(this.skin, "battle_menu/singleplayer_map_bg");
    }

    @Override
    public Drawable getBackground() {
        return this.singleplayerBackground;
    }

    @Override
    public float getNodeXFactor(int stage) {
        return xPositions[stage];
    }

    @Override
    public float getNodeYFactor(int stage) {
        return yPositions[stage];
    }

    /**
     * Every node coordinate in the tables lies within these spans: x at most 650 of 778, y at most
     * 761 of 863.
     */
    @Override
    protected float getHorizontalSpan() {
        return 778.0f;
    }

    @Override
    protected float getVerticalSpan() {
        return 863.0f;
    }
}
