/*
 * Supplies the dragon map's art and fixed node positions to MapLayer: initLayout loads the header,
 * footer and repeating path tile, and the node getters index two parallel 12-entry tables.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Faction;

public class DragonMapLayer extends MapLayer {

    /**
     * Entry i of xOffsets pairs with entry i of yOffsets; every x lies below the 875 horizontal
     * span and every y below the 863 vertical span.
     */
    private static final float[] xOffsets = new float[] { 429f, 362f, 228f, 503f, 685f, 653f, 412f, 202f, 439f, 685f, 475f, 284f };
    private static final float[] yOffsets = new float[] { 188f, 129f, 291f, 276f, 334f, 507f, 448f, 525f, 673f, 707f, 821f, 93f };

    public DragonMapLayer(MainGame game, FallbackSkin skin, Faction faction, MapContext selectListener) {
        super(game, skin, faction, selectListener);
    }

    @Override
    protected void initLayout() {
        headerImage = new Image(skin.getDrawable("battle_menu/battlemenu_map_dragon_top"));
        footerImage = new Image(skin.getDrawable("battle_menu/battlemenu_map_dragon_bottom"));
        pathTileDrawable = SkinDrawables.loadDrawable(skin, "battle_menu/battlemenu_map_dragon_repeat");
    }

    @Override
    public float getNodeXFactor(int node) {
        // Valid nodes are 0 to 11; any other index throws ArrayIndexOutOfBoundsException.
        return xOffsets[node];
    }

    @Override
    public float getNodeYFactor(int node) {
        return yOffsets[node];
    }

    @Override
    protected float getHorizontalSpan() {
        return 875;
    }

    @Override
    protected float getVerticalSpan() {
        return 863;
    }
}
