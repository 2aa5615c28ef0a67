/*
 * Stacks one corner button of a crossroads choice under an overlay that shows a match's title,
 * unit, resources, honor and reward. The constructor loads the shared static icons and styles,
 * then buildLayout picks the art and alignment by CrossroadPosition. setData fills the labels
 * later and keeps the MatchSummary, which CrossroadClickListener passes, together with the
 * position, to the CrossroadListener. The top-left corner shows details only to VIP players; other
 * players see a VIP message and a badge that opens VipScreen. The bottom-left corner shows a
 * return-home caption instead of details.
 */
package com.prirevik.greedforglory.ui2;

import static com.prirevik.greedforglory.terrain.UiUtils.scaled;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.text.DecimalFormat;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class CrossroadButton extends Stack {

    // Data
    private FallbackSkin assets;
    /**
     * game, data, listener and position are package-private so that CrossroadClickListener and
     * VipClickListener can read them.
     */
    MainGame game;
    MatchSummary data;
    CrossroadListener listener;
    CrossroadPosition position;

    // Graphic elements
    private UnitIcon unitIcon;
    private Label titleLabel;
    private Label subtitleLabel;
    private Label coinLabel;
    private Label ironLabel;
    private Label mithrilLabel;
    private Label honorLabel;
    private Button button;
    private Image rewardImage;
    private Image vipImage = new Image();
    private ResourceIcon progressBar;

    // Styles
    private static Drawable coinIcon;
    private static Drawable ironIcon;
    private static Drawable mithrilIcon;
    private static Drawable honorIcon;
    private static Label.LabelStyle titleStyle;
    private static Label.LabelStyle subtitleStyle;
    private static Label.LabelStyle valueStyle;
    private static Label.LabelStyle bonusStyle;
    /**
     * DecimalFormat with the default locale's pattern, so 12345 coins show as "12,345" under an
     * English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();

    public CrossroadButton(FallbackSkin assets, MainGame game, CrossroadPosition position) {
        this.assets = assets;
        this.game = game;
        this.position = position;

        // The styles must exist before buildLayout runs, because it creates every label from them.
        loadDrawables();
        buildLayout(position);
    }

    private void buildLayout(CrossroadPosition position) {
        Table buttonOverlay = new Table();
        // Touch is disabled so that presses on the overlay reach the button below it in the stack.
        buttonOverlay.setTouchable(Touchable.disabled);

        // Title and subtitle labels

        titleLabel = new Label(" ", titleStyle);
        subtitleLabel = new Label(" ", subtitleStyle);

        unitIcon = new UnitIcon(assets, null, true);
        coinLabel = new Label(" ", valueStyle);
        ironLabel = new Label(" ", valueStyle);
        mithrilLabel = new Label(" ", valueStyle);
        honorLabel = new Label("", bonusStyle);
        rewardImage = new Image();

        progressBar = new ResourceIcon(assets);
        // The unit icon is drawn over the progress indicator.
        progressBar.setOverlay(unitIcon);



        // Title and subtitle labels
        Table labels = new Table();
        labels.add(titleLabel).expandX().fillX();
        labels.row();
        labels.add(subtitleLabel).expandX().fillX();

        // Direction specific data
        Table dataRow = new Table();
        // This switch picks the button art and orders the data row. Top-left puts right-aligned
        // labels before the progress bar; top-right and bottom-right put the bar first, with
        // left-aligned labels. Bottom-left only picks the art.
        switch (position) {
            case TOP_LEFT:
                button = new Button(
                        assets.getDrawable("crossroads/crossroads_choose_topleft"),
                        assets.getDrawable("crossroads/crossroads_choose_topleft_down"));
                // Only the top-left corner is given separate disabled art; the other corners set
                // no disabled drawable.
                button.getStyle().disabled = assets.getDrawable("crossroads/crossroads_choose_topleft_disabled");
                buttonOverlay.pad(scaled(13), 0, 0, scaled(20));
                subtitleLabel.setAlignment(Align.right);
                titleLabel.setAlignment(Align.right);
                dataRow.add(labels).expandX();
                // The bar's height matches the two stacked labels' preferred height, measured
                // while they still hold placeholder text.
                dataRow.add(progressBar).height(labels.getPrefHeight()).width(UiUtils.scaled(50));
                break;

            case TOP_RIGHT:
                button = new Button(
                        assets.getDrawable("crossroads/crossroads_choose_topright"),
                        assets.getDrawable("crossroads/crossroads_choose_topright_down"));
                buttonOverlay.pad(scaled(13), scaled(20), 0, 0);
                subtitleLabel.setAlignment(Align.left);
                titleLabel.setAlignment(Align.left);
                dataRow.add(progressBar).height(labels.getPrefHeight()).width(UiUtils.scaled(50));
                dataRow.add(labels).expandX().left();
                break;

            case BOTTOM_LEFT:
                button = new Button(
                        assets.getDrawable("crossroads/crossroads_choose_bottomleft"),
                        assets.getDrawable("crossroads/crossroads_choose_bottomleft_down"));
                break;

            case BOTTOM_RIGHT:
                button = new Button(
                        assets.getDrawable("crossroads/crossroads_choose_bottomright"),
                        assets.getDrawable("crossroads/crossroads_choose_bottomright_down"));
                // Bottom-right content is pinned to the bottom edge, with 14 units of padding
                // below and 20 on the left, before scaling.
                buttonOverlay.pad(0, scaled(20), scaled(14), 0);
                buttonOverlay.bottom();
                subtitleLabel.setAlignment(Align.left);
                titleLabel.setAlignment(Align.left);
                dataRow.add(progressBar).height(labels.getPrefHeight()).width(UiUtils.scaled(50));
                dataRow.add(labels).expandX().left();
                break;
        }


        // Resource stats

        boolean isMithrilVisible = hasMithrilStorage(game.getMainScreen().getBattle());
        Table dataColumns = new Table();

        Table resourceTable = new Table();
        resourceTable.add(new Image(coinIcon));
        // A negative top pad of one fifth of the label height pulls the number upward; for
        // example, a 25-unit label moves up 5.
        resourceTable.add(coinLabel).padTop(coinLabel.getPrefHeight() * -0.2f);
        resourceTable.row();
        resourceTable.add(new Image(ironIcon));
        resourceTable.add(ironLabel).padTop(ironLabel.getPrefHeight() * -0.2f);
        resourceTable.row();

        // Mithril counter visible only when a mithril storage exists
        if (isMithrilVisible) {
            resourceTable.add(new Image(mithrilIcon));
            resourceTable.add(mithrilLabel).padTop(mithrilLabel.getPrefHeight() * -0.2f);
        }

        Table bonusTable = new Table();
        bonusTable.add(new Image(honorIcon)).left();
        bonusTable.add(honorLabel).padLeft(scaled(4));
        bonusTable.row();
        bonusTable.add(rewardImage).colspan(2);

        dataColumns.add(resourceTable);
        dataColumns.add(bonusTable).expandX();

        // Each content row gets at most 65% of the button's width and a quarter of its height; for
        // example, a 400 by 300 button gives rows 260 wide and 75 high.
        float maxWidth = button.getPrefWidth() * 0.65f;
        float maxHeight = button.getPrefHeight() * 0.50f;

        switch (position) {
            case TOP_LEFT:
                // Non-VIP players get no details here; the VIP message added further down takes
                // their place.
                if (game.getCityState().isVip()) {
                    buttonOverlay.add(dataRow).fill().maxWidth(maxWidth).height(maxHeight / 2).right().top();
                    buttonOverlay.row();
                    buttonOverlay.add(dataColumns).expand().fill().maxWidth(maxWidth).height(maxHeight / 2).right().top();
                }
                break;
            case BOTTOM_RIGHT:
                // An empty expanding cell above pushes the two rows to the bottom of the overlay.
                buttonOverlay.add().expand();
                buttonOverlay.row();
                buttonOverlay.add(dataRow).fill().maxWidth(maxWidth).height(maxHeight / 2).left().bottom();
                buttonOverlay.row();
                buttonOverlay.add(dataColumns).fill().maxWidth(maxWidth).height(maxHeight / 2).left().bottom();
                break;
            case TOP_RIGHT:
                buttonOverlay.add(dataRow).fill().maxWidth(maxWidth).height(maxHeight / 2).left().top();
                buttonOverlay.row();
                buttonOverlay.add(dataColumns).expand().fill().maxWidth(maxWidth).height(maxHeight / 2).left().top();
                break;
        }


        // The button is added first so the badge and overlay draw above it, and so that
        // getPrefWidth below reflects the button's size.
        add(button);

        // VIP denial message
        if (position == CrossroadPosition.TOP_LEFT && !game.getCityState().isVip()) {
            Label vipLabel = new Label(Localizer.getGenericString("CROSSROADS_VIP"), titleStyle);
            vipLabel.setWrap(true);
            vipLabel.setAlignment(Align.center, Align.center);
            // The message goes into the still-empty top-left overlay at 65% of the stack's width;
            // at this point the stack holds only the button.
            buttonOverlay.add(vipLabel).width(this.getPrefWidth() * 0.65f).expand().top().padTop(UiUtils.scaled(15));

            Table stars = new Table();
            vipImage.setDrawable(assets.getDrawable("crossroads/crossroads_choose_VIP"));
            // Negative right padding lets the badge extend 45 units past the button's right edge.
            stars.add(vipImage).expand().right().top().padRight(UiUtils.scaled(-45));
            add(stars);
            // The badge table opts back into touch so that VipClickListener receives clicks.
            stars.setTouchable(Touchable.enabled);
            stars.addListener(new VipClickListener(this));
        }

        button.addListener(new CrossroadClickListener(this));
        // Bottom-left never adds the overlay, so its data row and columns are not displayed; a
        // non-touchable return-home caption sits over the button instead.
        if (position != CrossroadPosition.BOTTOM_LEFT) {
            add(buttonOverlay);
        } else {
            Table backToCity = new Table();
            Label.LabelStyle backToCityStyle = new Label.LabelStyle(assets.getFont("pb-shadow-30"), assets.getColor("white"));
            backToCity.add(new Label(Localizer.getGenericString("BATTLE_RETURN_HOME"), backToCityStyle)).expand().bottom().padBottom(UiUtils.scaled(20)).padLeft(UiUtils.scaled(25));
            backToCity.setTouchable(Touchable.disabled);
            add(backToCity);
        }

    }

    public void setListener(CrossroadListener listener) {
        this.listener = listener;
    }

    // Inject match data

    public void setData(MatchSummary data) {

        // Values are written into the labels that already exist, so the layout and the mithril row
        // built by the constructor stay unchanged.
        titleLabel.setText(data.title);
        subtitleLabel.setText(data.subtitle);
        unitIcon.setData(data.unitType, true);
        // The unit icon is hidden when unitId is 0, although its type is still set.
        unitIcon.setVisible(data.unitId != 0);
        coinLabel.setText(numberFormat.format(data.coins));
        ironLabel.setText(numberFormat.format(data.iron));
        mithrilLabel.setText(numberFormat.format(data.mithril));
        // Honor gets a plus sign; for example, 15 shows as "+15".
        honorLabel.setText("+" + data.honor);
        progressBar.setData(data.progress);
        rewardImage.setDrawable(assets.getDrawable(ArtPaths.crossroadsImagePath(data.rewardType)));


        // Remember
        this.data = data;
    }

    /**
     * Each shared drawable and style is created only while it is null, so the first
     * CrossroadButton's assets supply them for every later instance.
     */
    private void loadDrawables() {
        if(coinIcon == null) {
            coinIcon = assets.getDrawable("common/icon_coin_xsmall");
        }

        if(ironIcon == null) {
            ironIcon = assets.getDrawable("common/icon_iron_xsmall");
        }

        if(mithrilIcon == null) {
            mithrilIcon = assets.getDrawable("common/icon_mithril_xsmall");
        }

        if(honorIcon == null) {
            honorIcon = assets.getDrawable("popup/icon_honor_small");
        }

        if(titleStyle == null) {
            titleStyle = new Label.LabelStyle(assets.getFont("pb-shadow-20"), ColorPalette.getColor("white"));
        }

        if(subtitleStyle == null) {
            subtitleStyle = new Label.LabelStyle(assets.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown"));
        }

        if(valueStyle == null) {
            valueStyle = new Label.LabelStyle(assets.getFont("pb-shadow-20"), ColorPalette.getColor("white"));
        }

        if(bonusStyle == null) {
            bonusStyle = new Label.LabelStyle(assets.getFont("pb-shadow-20"), ColorPalette.getColor("soft_yellow"));
        }
    }

    public void setButtonDisabled(boolean disabled) {
        // A disabled button fires no change events, so CrossroadClickListener reports no
        // selection.
        button.setDisabled(disabled);
    }

    /**
     * Scans every player state with |= rather than stopping at the first match. For example,
     * entries (MITHRIL_STORAGE, 0) and (MITHRIL_STORAGE, 2) give true, and an empty list gives
     * false.
     */
    private boolean hasMithrilStorage(Battle battle) {
        boolean isMithrilVisible = false;
        for (PlayerState2 state : battle.getPlayerStates()) {
            // Any mithril storage entry with a value above zero counts
            isMithrilVisible |= state.getState() == BuildingType.MITHRIL_STORAGE && state.getIndex() > 0;
        }
        return isMithrilVisible;
    }
}
