/*
 * Draws a battle's star rating from three stacked layers: an empty star base, a percentage label
 * near the bottom, and a filled-star overlay whose image depends on a star count of 1 to 3. The
 * constructor builds all three layers once. setRating later swaps the overlay's drawable and the
 * label text in place, so one widget can be reused for different records. The empty star drawable
 * and the label style are cached statically across instances.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.UiUtils;

public class DamageStars extends Stack {

    /**
     * Shared by every instance and loaded from whichever skin first reaches the constructor; skins
     * passed later do not replace these two.
     */
    private static Drawable emptyStarDrawable;
    private static Label.LabelStyle starLabelStyle;

    private Image filledStar;
    private Label percentLabel;
    private Skin skin;

    public DamageStars( Skin skin, int stars, int percentage ) {

        // Out-of-range input is pinned, so 130 shows "100%" and -4 shows "0%".
        int boundPercent = MathUtils.clamp( percentage, 0, 100 );

        this.skin = skin;

        if ( emptyStarDrawable == null ){
            emptyStarDrawable = skin.getDrawable("battle/damage_star0");
        }

        if ( starLabelStyle == null ){
            starLabelStyle = new Label.LabelStyle( skin.getFont( "myriad-24" ), skin.getColor( "info-dark-brown" ) );
        }

        percentLabel = new Label( boundPercent + "%", starLabelStyle );

        Table labelTable = new Table();
        labelTable.add( percentLabel ).expand().bottom().padLeft( UiUtils.scale( 10 ) ).padBottom( UiUtils.scale( -5 ) );

        // A Stack draws children in add order, so the empty star is at the back and the filled
        // star, added last, covers it.
        add( new Image( emptyStarDrawable ) );
        add( labelTable );

        switch ( stars ) {
            case 1:
                filledStar = new Image( skin.getDrawable( "battle/damage_star1" ) );
                break;
            case 2:
                filledStar = new Image( skin.getDrawable( "battle/damage_star2" ) );
                break;
            case 3:
                filledStar = new Image( skin.getDrawable( "battle/damage_star3" ) );
                break;
            // Any other count, such as 0, still creates an Image so that setRating can later swap
            // its drawable and show it; here it starts hidden.
            default:
                filledStar = new Image( skin.getDrawable( "battle/damage_star3" ) );
                filledStar.setVisible( false );
        }

        add( filledStar );
    }

    /**
     * Reuses the Image built in the constructor, changing only its drawable and visibility; a
     * count outside 1 to 3 hides the overlay and leaves the empty star showing.
     */
    public void setRating( int stars, int percentage ) {

        int boundPercent = MathUtils.clamp( percentage, 0, 100 );

        percentLabel.setText( boundPercent + "%" );

        switch ( stars ) {
            case 1:
                filledStar.setDrawable( skin.getDrawable( "battle/damage_star1" ) );
                filledStar.setVisible(true);
                break;
            case 2:
                filledStar.setDrawable( skin.getDrawable( "battle/damage_star2" ) );
                filledStar.setVisible(true);
                break;
            case 3:
                filledStar.setDrawable( skin.getDrawable( "battle/damage_star3" ) );
                filledStar.setVisible(true);
                break;
            default:
                filledStar.setVisible(false);
        }

    }
}
