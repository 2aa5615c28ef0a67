/*
 * Map layer with the yeti artwork. It sets the header, footer and repeating path images, and gives
 * fixed coordinates for twelve nodes inside an 875 by 863 span.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.Faction;

public class YetiMapPanel extends MapLayer {
    /**
     * Parallel tables: entry i of each gives node i's x and y. An index outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final float[] xPositions = new float[]{444.0f, 557.0f, 313.0f, 192.0f, 421.0f, 642.0f, 653.0f, 454.0f, 251.0f, 308.0f, 577.0f, 422.0f};
    private static final float[] yPositions = new float[]{256.0f, 139.0f, 84.0f, 262.0f, 344.0f, 306.0f, 538.0f, 592.0f, 529.0f, 758.0f, 797.0f, 107.0f};

    public YetiMapPanel(MainGame main, FallbackSkin skin, Faction faction, MapContext mapContext) {
        super(main, skin, faction, mapContext);
    }

    @Override
    protected void initLayout() {
        this.headerImage = new Image(this.skin.getDrawable("battle_menu/battlemenu_map_yeti_top"));
        this.footerImage = new Image(this.skin.getDrawable("battle_menu/battlemenu_map_yeti_bottom"));
        // The path drawable comes from DrawableFactory, while the header and footer are plain
        // Images from the skin.
        this.pathTileDrawable = DrawableFactory.loadDrawable(this.skin, "battle_menu/battlemenu_map_yeti_repeat");
    }

    @Override
    public float getNodeXFactor(int index) {
        return xPositions[index];
    }

    @Override
    public float getNodeYFactor(int index) {
        return yPositions[index];
    }

    @Override
    protected float getHorizontalSpan() {
        // Every x in the table, at most 653, lies within this 875 span, and every y, at most 797,
        // within the vertical 863.
        return 875.0f;
    }

    @Override
    protected float getVerticalSpan() {
        return 863.0f;
    }
}
