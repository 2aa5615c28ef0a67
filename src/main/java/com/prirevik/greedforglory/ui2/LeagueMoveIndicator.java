/*
 * Shows the league tier a player moved to as a medal icon layered with an up or down arrow, and
 * hides itself when there was no move. setLeagueChange decides visibility, then sets the medal
 * from the new tier and the arrow from comparing both tiers. The two static helpers map a tier to
 * its medal drawable name.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.message.LeagueTier2;

public class LeagueMoveIndicator extends Stack {
    /**
     * Only the arrow gets fit scaling, while the medal keeps Image's default stretch scaling.
     */
    private Image arrowImage = new Image();
    private Skin skin;
    private Image medalImage = new Image();

    public LeagueMoveIndicator(Skin skin, LeagueTier2 newTier, LeagueTier2 oldTier) {
        this.arrowImage.setScaling(Scaling.fit);
        this.skin = skin;
        add(this.arrowImage);
        add(this.medalImage);
        setLeagueChange(newTier, oldTier);
    }

    public void setLeagueChange(LeagueTier2 newTier, LeagueTier2 oldTier) {
        // A missing tier hides the indicator and leaves both images as they were.
        if (newTier == null || oldTier == null) {
            setVisible(false);
            return;
        }
        // Equal tiers hide it but still update the images, and the arrow falls to movedown because
        // the ordinals are not greater.
        setVisible(newTier != oldTier);
        updateMedal(newTier);
        updateArrow(newTier, oldTier);
    }

    private void updateArrow(LeagueTier2 newTier, LeagueTier2 oldTier) {
        // Direction follows enum declaration order: a later-declared new tier shows the up arrow,
        // and an equal or earlier one shows the down arrow.
        if (newTier.ordinal() > oldTier.ordinal()) {
            this.arrowImage.setDrawable(this.skin.getDrawable("leagues/leagues_moveup"));
        } else {
            this.arrowImage.setDrawable(this.skin.getDrawable("leagues/leagues_movedown"));
        }
    }

    private void updateMedal(LeagueTier2 tier) {
        String iconName = getMedalIconPath(tier);
        Drawable medalIcon = this.skin.getDrawable(iconName);
        this.medalImage.setDrawable(medalIcon);
    }

    public static String getMedalIconPath(LeagueTier2 tier) {
        String medalIconName;
        // A null tier throws NullPointerException at this switch. TOP_DIAMOND maps to the
        // bigdiamond name, and any constant without its own case falls back to bronze.
        switch (tier) {
            case BRONZE:
                medalIconName = "leagues/leagues_medal_bronze_icon";
                break;
            case COPPER:
                medalIconName = "leagues/leagues_medal_copper_icon";
                break;
            case DIAMOND:
                medalIconName = "leagues/leagues_medal_diamond_icon";
                break;
            case GOLD:
                medalIconName = "leagues/leagues_medal_gold_icon";
                break;
            case PLATINUM:
                medalIconName = "leagues/leagues_medal_platinum_icon";
                break;
            case SILVER:
                medalIconName = "leagues/leagues_medal_silver_icon";
                break;
            case TOP_DIAMOND:
                medalIconName = "leagues/leagues_medal_bigdiamond_icon";
                break;
            default:
                medalIconName = "leagues/leagues_medal_bronze_icon";
                break;
        }
        return medalIconName;
    }

    /**
     * Uses the same mapping as getMedalIconPath but without the _icon suffix, so GOLD gives
     * leagues/leagues_medal_gold.
     */
    public static String getMedalPath(LeagueTier2 tier) {
        String medalIconName;
        switch (tier) {
            case BRONZE:
                medalIconName = "leagues/leagues_medal_bronze";
                break;
            case COPPER:
                medalIconName = "leagues/leagues_medal_copper";
                break;
            case DIAMOND:
                medalIconName = "leagues/leagues_medal_diamond";
                break;
            case GOLD:
                medalIconName = "leagues/leagues_medal_gold";
                break;
            case PLATINUM:
                medalIconName = "leagues/leagues_medal_platinum";
                break;
            case SILVER:
                medalIconName = "leagues/leagues_medal_silver";
                break;
            case TOP_DIAMOND:
                medalIconName = "leagues/leagues_medal_bigdiamond";
                break;
            default:
                medalIconName = "leagues/leagues_medal_bronze";
                break;
        }
        return medalIconName;
    }
}
