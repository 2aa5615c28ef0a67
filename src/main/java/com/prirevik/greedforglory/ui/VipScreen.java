package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Locale;
import com.prirevik.greedforglory.ui2.DrawableFactory;

/**
 * Screen showing the VIP membership status and VIP rewards.
 */
public class VipScreen extends BaseScreen {

    // width of each of the three columns
    private static final float COLUMN_WIDTH = (Gdx.graphics.getWidth() - UiUtils.dpToPixels(20.0f)) / 3.0f;

    private Table root;
    private boolean returnToPrevious;

    /**
     * Same listener instance the super constructor receives, kept typed as MainGame for the VIP
     * calls below.
     */
    MainGame game10;
    public VipScreen(boolean returnToPrevious) {
        super((MainGame) Gdx.app.getApplicationListener(), "VIPScreen");
        this.returnToPrevious = returnToPrevious;
        game10 = (MainGame) Gdx.app.getApplicationListener();
    }

    @Override
    public void initialize() {
        super.initialize();

        root = new Table();
        root.setFillParent(true);
        rootGroup.addActor(root);
        root.top();

        // create a separate stack for background the top bar table background
        // and actual top bar table for holding that title image, back button close button
        Stack topBarStack = new Stack();
        Drawable topBarBg = DrawableFactory.loadDrawable(skin, "build_woodbar");
        topBarStack.add(new Image(topBarBg, Scaling.stretch));

        // table layout for that title label
        Table topBarTable = new Table();
        topBarTable.add(new Label(Localizer.getGenericString("VIP_ACCESS"), skin, "screen-title")).expandX();
        topBarStack.add(topBarTable);

        // close button
        Table closeTable = new Table();
        Button closeButton = new Button(skin, "popup_close");
        closeButton.addListener(new VipCloseListener(this));
        // The close button's right padding scales with the screen's long side, 3 percent of it.
        float screenHeight = this.getScreenLongSide();
        closeTable.add(closeButton).expandX().right().padRight(screenHeight * 0.03f);
        topBarStack.add(closeTable);

        // back button
        Table backTable = new Table();
        Button backButton = new Button(skin.getDrawable("common/button_back"), skin.getDrawable("common/button_back_down"));
        backTable.add(backButton).top().left().expandX().padLeft(UiUtils.dpToPixels(7.0f)).padRight(UiUtils.dpToPixels(7.0f));
        backButton.addListener(new VipBackListener(this));
        topBarStack.add(backTable);

        // three columns: vip info, vip status panel, vip rewards
        boolean isVip = game10.getCityState().isVipActive();

        Table mainTableCells = new Table();

        // 1st cell
        // vip info tables
        mainTableCells.add(new VipInfoTable(this)).width(COLUMN_WIDTH).expand().fill().padBottom(UiUtils.dpToPixels(10.0f)).padTop(UiUtils.dpToPixels(10.0f));

        // 2nd cell
        if (isVip) {
            // vip mode, vip time left status panel
            mainTableCells.add(new VipTimeLeftPanel(this)).width(COLUMN_WIDTH).expand().fill().padBottom(UiUtils.dpToPixels(10.0f)).padTop(UiUtils.dpToPixels(15.0f));
        } else {
            // before vip mode, vip membership status panel
            mainTableCells.add(new VipMembershipPanel(this)).width(COLUMN_WIDTH).expand().fill().padBottom(UiUtils.dpToPixels(10.0f)).padTop(UiUtils.dpToPixels(15.0f));
        }

        // 3rd cell
        // vip rewards panel
        String vipTitleDesc;
        long generatedGoldRewards;
        long generatedGrapeRewards;
        long generatedWineRewards;

        // Values handed to the rewards table as gold, grape and wine, in that order.
        if (isVip) {
            // vip mode, rewards earned
            generatedGoldRewards = game10.getCityState().getTotalVipRewards();
            generatedGrapeRewards = game10.getCityState().getVipDiamondRewards();
            generatedWineRewards = game10.getCityState().getVipGoldRewards();
            vipTitleDesc = Localizer.getGenericString("TOTAL_VIP_REWARDS_EARNED").toUpperCase(Locale.US);
        } else {
            // before vip mode, average monthly rewards
            generatedGoldRewards = 900L;
            generatedGrapeRewards = 13100000L;
            generatedWineRewards = 12600000L;
            vipTitleDesc = Localizer.getGenericString("AVERAGE_VIP_REWARDS_MONTHLY").toUpperCase(Locale.US);
        }

        mainTableCells.add(new VipRewardsTable(this, vipTitleDesc, generatedGoldRewards, generatedGrapeRewards, generatedWineRewards)).width(COLUMN_WIDTH).expand().fill().padBottom(UiUtils.dpToPixels(10.0f)).padTop(UiUtils.dpToPixels(10.0f));

        // after 3 columns have been constructed, then the background image is set
        Stack vipScreenBackgroundStack = new Stack();
        vipScreenBackgroundStack.add(new Image(DrawableFactory.loadDrawable(skin, "kingdom_bg")));
        vipScreenBackgroundStack.add(mainTableCells);

        root.add(topBarStack).expandX().fillX();
        root.row();
        root.add(vipScreenBackgroundStack).expand().fill();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean onBackPressed() {
        // When returnToPrevious is set, the load screen is shown with false after the pop; the pop
        // happens in both branches.
        if (returnToPrevious) {
            this.game10.popScreen();
            this.game10.showLoadScreen(false);
        } else {
            this.game10.popScreen();
        }
        // Always consumes the back key.
        return true;
    }
}
