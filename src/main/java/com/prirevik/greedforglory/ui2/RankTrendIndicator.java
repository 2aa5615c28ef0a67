/*
 * Stack widget showing a rank change as a trend arrow image with a coloured number over it. The
 * constructor and setRank use the same rules: a positive diff gives the up arrow and green style,
 * zero or negative gives the down arrow and red, and -1000 gives the up arrow, green style and the
 * RANK_NEW text. The two label styles are static and shared by every instance.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class RankTrendIndicator extends Stack {

    //----------------------------------------------------------------------
    // Private and Protected Member Variables
    //----------------------------------------------------------------------
    private static LabelStyle greenStyle;
    private static LabelStyle redStyle;
    
    private Skin skin;
    private Image trendImage;
    private Label rankLabel;
    
    public RankTrendIndicator(Skin skin, int diff) {
        loadStyles(skin);
        
        this.skin = skin;
        
        String trendIconName = diff > 0 ? "kingdom/kingdom_list_trend_up" : "kingdom/kingdom_list_trend_down";
        // -1000 is handled apart from the sign test, so it shows the up arrow despite being
        // negative.
        if (diff == -1000) {
            trendIconName = "kingdom/kingdom_list_trend_up";
        }
        trendImage = new Image(skin.getDrawable(trendIconName));
        trendImage.setScaling(Scaling.fit);
        
        Table trendTable = new Table();
        trendTable.add(trendImage).expand().padTop(UiUtils.scale(-6));
        
        add(trendTable);
        
        // Other values show their absolute size: diff 3 shows "3" in green with the up arrow, and
        // diff -2 shows "2" in red with the down arrow.
        String diffStr = diff == -1000 ? Localizer.getGenericString("RANK_NEW") : Integer.toString(Math.abs(diff));
        
        rankLabel = new Label(diffStr, diff > 0 || diff == -1000 ? greenStyle : redStyle);
        Table rankTable = new Table().padBottom(UiUtils.scale(5));
        rankTable.add(rankLabel).expand().bottom().padBottom(UiUtils.scale(-3));
        add(rankTable);

    }
    
    public void loadStyles(Skin skin) {
        // Each style is created only once, from the skin of the first instance, so later skins do
        // not change the fonts or colours.
        if (greenStyle == null) {
            greenStyle =  new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-green"));
        }
        
        if (redStyle == null) {
            redStyle =  new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-red"));
        }
    }
    
    /**
     * Reapplies the constructor's icon, text and style rules to an existing indicator, so it can
     * be reused without rebuilding its layout.
     */
    public void setRank(int diff) {
        
        String trendIconName = diff > 0 ? "kingdom/kingdom_list_trend_up" : "kingdom/kingdom_list_trend_down";
        if (diff == -1000) {
            trendIconName = "kingdom/kingdom_list_trend_up";
        }
        trendImage.setDrawable(skin.getDrawable(trendIconName));
        
        String diffStr = diff == -1000 ? Localizer.getGenericString("RANK_NEW") : Integer.toString(Math.abs(diff));
        rankLabel.setText(diffStr);
        
        rankLabel.setStyle(diff > 0 || diff == -1000 ? greenStyle : redStyle);
    }
    
}
