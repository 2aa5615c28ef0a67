/*
 * Popup that lists lucky stones the player can pick or buy, and reports the final choice to an
 * ArtifactSelectListener when it closes. The constructors build one row per stone with buildRow,
 * and each row's button gets a LuckyStoneButtonListener that may overwrite selectedArtifact. close
 * hands selectedArtifact to the listener, so the value reported is the last one written, or the
 * initial stone if nothing was chosen. The public static helpers titleFor, descriptionFor and
 * iconFor map a stone to its text and image, and stoneDrawableFor maps a rarity to a colored
 * overlay.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class LuckyStoneWindow extends PopupWindow {

    /**
     * Starts as NONE and is replaced by the constructor's initial stone, then by whatever a row
     * button picks or buys. It is package-visible so LuckyStoneButtonListener can write it.
     */
    LuckyStoneSize                   selectedArtifact = LuckyStoneSize.NONE;
    private ArtifactSelectListener listener;

    /**
     * Builds the layout only; the chained constructor sets the listener and initial selection
     * after this body runs. It overwrites the NONE default from the field initializer.
     */
    private LuckyStoneWindow(MainGame game, FallbackSkin skin, float width, float height, int upgradeLevel, Rarity rarity) {
        super(skin, width, height, "luckyStoneWindow");
        Label title = new Label(UiText.luckyStoneWindowTitle, skin, "popup-title");
        innerTable.add(title);
        Table outer = new Table();
        outer.defaults().pad(UiUtils.scale(4));
        outer.defaults().expand().fillX();
        
        // Owned master stones that meet the requested level or rarity are listed first
        if (upgradeLevel>0 || rarity != null) {
            for (LuckyStoneSize artifact : LuckyStoneSize.getAll()) {
                if (ArtifactHelper.getArtifactStat(game.getCityState(), artifact) > 0) {
                    int curUpgrade = ArtifactHelper.getMasterLevel(artifact);
                    Rarity curRarity = ArtifactHelper.getRarityForMaster(artifact);
                    // A stone qualifies on either test. With upgradeLevel 3, a +5 stone is listed
                    // and a +2 stone is not. With a rarity, any stone whose rarity is declared at
                    // or after it in Rarity is listed.
                    if (( upgradeLevel > 0 && curUpgrade >= upgradeLevel )
                            || (curRarity != null && rarity != null && curRarity.ordinal()>=rarity.ordinal())) {
                        outer.add(buildRow(game, skin, artifact));
                        outer.row();
                    }
                }
            }
        }


        
        // These three rows are always appended after any filtered master stones, so NONE is always
        // the last row.
        outer.add(buildRow(game, skin, LuckyStoneSize.LARGE));
        outer.row();
        outer.add(buildRow(game, skin, LuckyStoneSize.SMALL));
        outer.row();
        outer.add(buildRow(game, skin, LuckyStoneSize.NONE));
        ScrollPane pane = new ScrollPane(outer);
        contentArea.add(pane).expand().fill();
    }

    @Override
    public void close() {
        // The listener is called on every close, even one where nothing was picked, and it runs
        // before the popup's own close logic.
        if (listener != null) {
            listener.onArtifactSelected(selectedArtifact);
        }
        super.close();
    }

    public LuckyStoneWindow(MainGame game, FallbackSkin skin, LuckyStoneSize artifact, ArtifactSelectListener listener, int upgradeLevel) {
        this(game, skin, artifact, listener, upgradeLevel, null);
    }
    
    public LuckyStoneWindow(MainGame game, FallbackSkin skin, LuckyStoneSize artifact, ArtifactSelectListener listener, Rarity rarity) {
        this(game, skin, artifact, listener, 0, rarity);
    }
    
    /**
     * Sizes the window to 80% of the stage width and the full stage height.
     */
    private LuckyStoneWindow(MainGame game, FallbackSkin skin, LuckyStoneSize artifact, ArtifactSelectListener listener, int upgradeLevel,
            Rarity rarity) {
        this(game, skin, game.getStage().getWidth() * 0.8f, game.getStage().getHeight(), upgradeLevel, rarity);
        this.listener = listener;
        this.selectedArtifact = artifact;
    }

    /**
     * Builds one row with icon, title and description, and an action button above the owned count.
     * Styling and button behavior depend on whether the stone is owned.
     */
    private Table buildRow(final MainGame game, FallbackSkin skin, final LuckyStoneSize artifact) {
        Table outer = new Table();
        int qty = ArtifactHelper.getArtifactStat(game.getCityState(), artifact);
        // NONE always counts as owned, so "no stone" can be picked even though its quantity is 0.
        final boolean owned = artifact == LuckyStoneSize.NONE || qty > 0;
        // Owned stones get an orange Pick button, and unowned ones a diamond-styled Buy button.
        Button button = new Button(skin.getDrawable(owned ? "buttons/button_orange_w257" : "buttons/button_diamond_w257"),
                skin.getDrawable(owned ? "buttons/button_orange_w257_down" : "buttons/button_diamond_w257_down"));
        button.addListener(new LuckyStoneButtonListener(this, owned, artifact, game));
        if (owned) {
            button.add(new Label(UiText.luckyStonePick, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
        } else {
            int topazValue = ArtifactHelper.getLuckyStoneValue(artifact);
            // A stone with no positive price cannot be bought, so its button is disabled and
            // hidden instead of showing a price.
            if (topazValue > 0) {
                // colspan(2) lets the Buy label span both cells of the next row, the diamond icon
                // and the price.
                button.add(new Label(UiText.luckyStoneBuy, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))))
                        .colspan(2);
                button.row();
                button.add(new Image(skin.getDrawable("common/icon_diamond_small")));
                // The negative top padding moves the price label up by a few scaled pixels.
                button.add(new Label(UiUtils.formatNumber(topazValue), new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))))
                        .padTop(UiUtils.scale(-3));
            } else {
                button.setDisabled(true);
                button.setVisible(false);
            }

        }

        Table labels = new Table();
        Label desc = new Label(descriptionFor(artifact), new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
        desc.setWrap(true);

        labels.add(new Label(titleFor(artifact), new LabelStyle(skin.getFont("pb-shadow-30"), ColorPalette.getColor("white"))));
        labels.row();
        labels.add(desc).width(UiUtils.scale(150));

        Table buttonArea = new Table();
        buttonArea.add(button);
        // The owned count is shown only for real stones, not for the NONE row.
        if (artifact != LuckyStoneSize.NONE) {
            buttonArea.row();
            buttonArea.add(
                    new Label(UiText.stonesOwned.format(qty), new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown"))));
        }
        outer.setBackground(skin.getDrawable("artifacts/bar_bg_nobevel_brown"));
        outer.add(iconFor(skin, artifact));
       
        // expandX gives the text column all spare width, so the icon and button area stay at their
        // natural sizes.
        outer.add(labels).expandX();
        outer.add(buttonArea);
        return outer;
    }

    /**
     * Fixed stones map straight to their names. For others, a positive master level is checked
     * before rarity: level 2 gives the upgrade name formatted with "+2". A stone with neither a
     * level nor a rarity gets an empty title.
     */
    public static CharSequence titleFor(LuckyStoneSize artifact) {
        CharSequence sequence = null;
        int upgradeLevel = 0;
        Rarity rarity = null;

        switch (artifact) {
            case NONE:
                sequence = UiText.noStoneName;
                break;
            case SMALL:
                sequence = UiText.smallStoneName;
                break;
            case LARGE:
                sequence = UiText.largeStoneName;
                break;
            default:
                upgradeLevel = ArtifactHelper.getMasterLevel(artifact);
                if (upgradeLevel > 0) {
                    sequence = UiText.masterUpgradeStoneName.format("+" + upgradeLevel);
                } else {
                    rarity = ArtifactHelper.getRarityForMaster(artifact);
                    if (rarity != null) {
                        sequence = UiText.masterEvolveStoneName.format(ArtifactDetailTable.getRarityLabel(rarity));
                    } else {
                        sequence = "";
                    }
                }
                break;
        }
        return sequence;
    }

    /**
     * Uses the same branching as titleFor, with a positive master level checked before rarity, but
     * returns the info text instead of the name.
     */
    public static CharSequence descriptionFor(LuckyStoneSize artifact) {
        CharSequence sequence = null;
        int upgradeLevel = 0;
        Rarity rarity = null;

        switch (artifact) {
            case NONE:
                sequence = UiText.noStoneInfo;
                break;
            case SMALL:
                sequence = UiText.smallStoneInfo;
                break;
            case LARGE:
                sequence = UiText.largeStoneInfo;
                break;
            default:
                upgradeLevel = ArtifactHelper.getMasterLevel(artifact);
                if (upgradeLevel > 0) {
                    sequence = UiText.masterUpgradeStoneInfo.format("+" + upgradeLevel);
                } else {
                    rarity = ArtifactHelper.getRarityForMaster(artifact);
                    if (rarity != null) {
                        sequence = UiText.masterEvolveStoneInfo.format(ArtifactDetailTable.getRarityLabel(rarity));
                    } else {
                        sequence = "";
                    }
                }
                break;
        }
        return sequence;
    }

    /**
     * Stacks images so overlays draw on top of the base stone. Fixed stones get a single image.
     * For other stones rarity is checked before master level, the reverse of titleFor. A stone
     * with neither gets an empty Stack.
     */
    public static Stack iconFor(Skin skin, LuckyStoneSize artifact) {
        Stack iconStack = new Stack();
        switch (artifact) {
            case NONE:
                Image noStoneIcon = new Image(skin.getDrawable("artifacts/lucky_stone_none"));
                iconStack.add(noStoneIcon);
                noStoneIcon.setScaling(Scaling.fill);
                break;
            case SMALL:
                Image smallStoneIcon = new Image(skin.getDrawable("artifacts/gem_clover"));
                iconStack.add(smallStoneIcon);
                smallStoneIcon.setScaling(Scaling.fill);
                break;
            case LARGE:
                Image largeStoneIcon = new Image(skin.getDrawable("artifacts/gem_clover_large"));
                iconStack.add(largeStoneIcon);
                largeStoneIcon.setScaling(Scaling.fill);
                break;
            default:
                // A rarity stone shows the plain master stone, plus a colored layer only when
                // stoneDrawableFor returns a name.
                Rarity rarity = ArtifactHelper.getRarityForMaster(artifact);
                if (rarity != null) {
                    Image masterStone = new Image(skin.getDrawable("artifacts/master_stone"));
                    iconStack.add(masterStone);
                    masterStone.setScaling(Scaling.fill);

                    String rStoneName = stoneDrawableFor(rarity);
                    if (rStoneName != null) {
                        Image rStone = new Image(skin.getDrawable(rStoneName));
                        iconStack.add(rStone);
                        rStone.setScaling(Scaling.fill);
                    }
                } else {
                    // A level stone shows the master stone with a centered "+level" label drawn
                    // over it.
                    int level = ArtifactHelper.getMasterLevel(artifact);
                    if (level > 0) {
                        Image masterStone = new Image(skin.getDrawable("artifacts/master_stone"));
                        iconStack.add(masterStone);
                        masterStone.setScaling(Scaling.fill);

                        Table levelTable = new Table();
                        Label levelLabel = new Label("+" + level, new LabelStyle(skin.getFont("pb-shadow-12"), ColorPalette.getColor("white")));
                        levelTable.add(levelLabel).padBottom(UiUtils.scale(2)).padRight(UiUtils.scale(2)).align(Align.center);
                        iconStack.add(levelTable);
                    }
                }
        }
        return iconStack;
    }

    /**
     * rarity must not be null, because a switch on a null enum throws NullPointerException;
     * iconFor only calls this after a null check.
     */
    public static String stoneDrawableFor(Rarity rarity) {
        switch (rarity) {
            case UNCOMMON:
                return "artifacts/master_stone_green";
            case RARE:
                return "artifacts/master_stone_blue";
            case EPIC:
                return "artifacts/master_stone_purple";
            case LEGENDARY:
                return "artifacts/master_stone_orange";
            // Any rarity not listed has no colored overlay, and callers get null.
            default:
                return null;
        }
    }
}
