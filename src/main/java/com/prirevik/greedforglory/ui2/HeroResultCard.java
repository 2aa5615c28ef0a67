/*
 * Builds a result card for one player. It shows a shield holding the player's display icon with a
 * kingdom flag overlay, beside a lives table with the lost count and a heart bar of what is left.
 * Everything is assembled in the constructor into one table over a battle background, and the
 * Stack is not updated afterwards.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.terrain.Localizer;

public class HeroResultCard extends Stack {
    
    public HeroResultCard(FallbackSkin skin, PlayerState player, int livesRemaining) {
        
        Table heroTable = new Table();
        ResourceIcon alignIcon = new ResourceIcon(skin);
        alignIcon.setAppearance(player.getUserDisplay());
        alignIcon.setOverlay(new UnitIcon(skin, player.getKingdomFlag(), true));
        LabelStyle livesStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        WarHeartsTable livesBar = new WarHeartsTable(skin);
        // The bar gets the hearts left after the loss, together with the player's rank; e.g. 5
        // hearts with 2 lost gives a count of 3.
        livesBar.setCount(player.getHearts() - livesRemaining, player.getRank());
        Table livesTable = new Table();
        livesTable.add(new Label(Localizer.getGenericString("LIVES"), livesStyle));
        // The loss is shown as a negative number, so 2 lost reads "-2", and expandX pushes it
        // right against the heart image.
        livesTable.add(new Label(String.valueOf(-livesRemaining), livesStyle)).expandX().right();
        livesTable.add(new Image(skin.getDrawable("war/war_heart")));
        livesTable.row();
        livesTable.add(livesBar).colspan(3);
        
        Drawable shieldImage = skin.getDrawable("war/war_icon_shield");
        Table iconTable = new Table();
        // The icon is a square half the shield's height, e.g. an 80 high shield gives 40 by 40.
        iconTable.add(alignIcon).expand().size(shieldImage.getMinHeight() * 0.5f, shieldImage.getMinHeight() * 0.5f);
        Stack alignStack = new Stack();
        alignStack.add(new Image(shieldImage));
        alignStack.add(iconTable);
        // This uses the same remainder as the bar, and at zero or below an X image is stacked over
        // the shield.
        if (player.getHearts() - livesRemaining <= 0) {
            alignStack.add(new Image(skin.getDrawable("war/battle_war_x")));
        }
        
        Drawable finalLivesBG = skin.getDrawable("battle/battle_lives_bg");
        // Negative padding lets the contents spill past the background, so the shield sticks out
        // left by half its width, e.g. -50 for a 100 wide shield.
        finalLivesBG.setLeftWidth(-shieldImage.getMinWidth()*0.5f);
        finalLivesBG.setTopHeight(-shieldImage.getMinHeight()*0.2f);
        finalLivesBG.setBottomHeight(-shieldImage.getMinHeight()*0.2f);
        heroTable.setBackground(finalLivesBG);
        heroTable.add(alignStack);
        heroTable.add(livesTable);
        add(heroTable);

    }

}
