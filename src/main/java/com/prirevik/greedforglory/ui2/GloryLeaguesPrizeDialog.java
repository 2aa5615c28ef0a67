/*
 * Specialises LeagueWinnerBanner with the Glory Leagues header and prize text, each looked up
 * through Localizer on every call, and passes true as the banner's third constructor argument.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.terrain.Localizer;

public class GloryLeaguesPrizeDialog extends LeagueWinnerBanner {

    public GloryLeaguesPrizeDialog(Skin skin, DivisionClickHandler handler) {
        super(skin, handler, true);
    }

    @Override
    protected String getPrizeInfo() {
        return Localizer.getGenericString("GLORY_LEAGUES_PRIZE_INFO");
    }

    @Override
    protected String getHeader() {
        return Localizer.getGenericString("GLORY_LEAGUES_HEADER");
    }
}
