/*
 * Builds a single treasure prize card as layered stack children: the background, a rotating glow,
 * the prize image, a title, a description with an optional currency icon, a smashed stamp and an
 * eight-frame poof overlay. When the screen's animate flag is set, tweens on the game scheduler
 * pop each card in, with the delay set by the card's index. The poof plays right after the pop-in.
 * Without animate, the card appears static at once.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.message.TreasureReward;
import com.prirevik.greedforglory.message.TreasureRewardType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A Stack draws its children in the order they are added, so later layers cover earlier ones.
 */
class TreasurePrizeView extends Stack {

    final OpenTreasureScreen screen;

    public TreasurePrizeView(OpenTreasureScreen screen, Battle battle, TreasureReward reward, int index) {

        this.screen = screen;
        // Don't fade in at once, look nicer cascading down
        float startDelay = 0.5f + 0.5f * index;

        // A smashed reward gets the smashed background and no glow.
        String bgImg = reward.wasSmashed ? "treasure/Treasure_Prize_BG_Smashed" : "treasure/Treasure_Prize_BG_Gold";
        final Image bg = new Image(screen.skin.getDrawable(bgImg));
        add(bg);

        if (!reward.wasSmashed) {
            final Image bgRotate = new Image(screen.skin.getDrawable("treasure/Treasure_Prize_BG_Rotating_Glow"));
            final Table container = new Table();
            // Transform must be enabled for rotation to render, and the origin sits at the
            // background's center, so the glow spins about the card's middle.
            container.setTransform(true);
            container.setOrigin(bg.getWidth() / 2f, bg.getHeight() / 2f);
            container.add(bgRotate);
            add(container);
            if (screen.animate) {
                // Animates tween type 1 of the container to 360 over 15 seconds with a linear
                // ease, and repeat -1 loops it without end and with no pause.
                Tween.to(container, 1, 15.0f).repeat(-1, 0.0f)
                        .ease(Linear.INOUT).target(360.0f).start(screen.game.getScheduler());
            }
        }

        String prizeImg = getPrizeImagePath(battle, reward);
        // A null path, for NONE or any unmapped type, leaves out the image layer.
        if (prizeImg != null) {
            final Image img = new Image(screen.skin.getDrawable(prizeImg));
            Table imgContainer = new Table();
            imgContainer.add(img);
            add(imgContainer);
        }

        Label.LabelStyle titleStyle = new Label.LabelStyle(screen.skin.getFont("pb-shadow-24"), screen.skin.getColor("white"));
        final Label title = new Label(getPrizeLabel(reward), titleStyle);

        Table titleContainer = new Table();
        titleContainer.add(title).expand().top().padTop(UiUtils.scale(10f));
        add(titleContainer);

        Label.LabelStyle defaultDescStyle = new Label.LabelStyle(screen.skin.getFont("myriad-24"), screen.skin.getColor("black"));
        // Smashed cards use white description text. All others use black.
        Label.LabelStyle descStyle = reward.wasSmashed ?
                new Label.LabelStyle(screen.skin.getFont("myriad-24"), screen.skin.getColor("white")) :
                defaultDescStyle;
        final Label description = new Label(TreasureChestRewards.getRewardDescription(battle, reward), descStyle);

        Table descriptionContainer = new Table();
        Table descImgContainer = new Table();
        descImgContainer.add(description);
        // Only diamonds, gold and iron get an icon after the text. The other types show text only.
        if (reward.type == TreasureRewardType.DIAMONDS) {
            descImgContainer.add(new Image(screen.skin.getDrawable("common/icon_diamond_small"))).padLeft(UiUtils.scale(2f));
        }
        if (reward.type == TreasureRewardType.GOLD) {
            descImgContainer.add(new Image(screen.skin.getDrawable("common/icon_coin_small"))).padLeft(UiUtils.scale(2f));
        }
        if(reward.type == TreasureRewardType.IRON) {
            descImgContainer.add(new Image(screen.skin.getDrawable("common/icon_iron_small"))).padLeft(UiUtils.scale(2f));
        }
        descriptionContainer.add(descImgContainer).expand().bottom().padBottom(UiUtils.scale(25f));
        add(descriptionContainer);

        // The SMASHED stamp is tilted by -25 degrees about the card's center.
        if (reward.wasSmashed) {
            Label.LabelStyle smashedStyle = new Label.LabelStyle(screen.skin.getFont("pb-shadow-44"), screen.skin.getColor("soft-red"));
            final Label smashedLabel = new Label(Localizer.getGenericString("SMASHED"), smashedStyle);
            Table smashedContainer = new Table();
            smashedContainer.add(smashedLabel).expand();
            smashedContainer.setTransform(true);
            smashedContainer.setOrigin(bg.getWidth() / 2f, bg.getHeight() / 2f);
            smashedContainer.setRotation(-25);
            if (screen.animate) {
                // Starts at 1.5 and settles to 1.0 through tween type 2 over 0.4 seconds. For
                // index 0 it starts after 0.25 seconds.
                smashedContainer.setScale(1.5f);
                Tween.to(smashedContainer, 2, 0.4f).delay(startDelay / 2.0f)
                        .target(1.0f).start(screen.game.getScheduler());
            }
            add(smashedContainer);
        }

        // Add poof animation
        if (screen.animate && !reward.wasSmashed) {
            // Create a stack of images

            final Stack imgStack = new Stack();
            // Loads frames Animation0 to Animation7. All start hidden, and PrizeFrameRevealAction
            // reveals them one at a time.
            for (int i = 0; i < 8; i++) {
                Image si = new Image(screen.skin.getDrawable("treasure/Treasure_Prize_Animation" + i));
                si.setScaling(Scaling.fill);
                si.setVisible(false);
                imgStack.add(si);
            }

            Table animContainer = new Table();
            // The negative pad lets the frames spread 25 scaled units past the cell on each side.
            animContainer.add(imgStack).expand().fill().pad(UiUtils.scale(-25f));
            add(animContainer);

            // Build animation sequence
            List acts = new ArrayList();
            // Each frame adds a run and a short delay, so 8 frames give 16 actions.
            for (int i = 0; i < 8; i++) {
                acts.add(Actions.run(new PrizeFrameRevealAction(this, screen, imgStack, i)));
                acts.add(Actions.delay(0.01f));
            }

            // The size is 1 leading delay plus 16 frame actions. The 8, 16 and 17 have to change
            // together.
            Action[] actsArr = new Action[17];
            // For index 0 the wait is 0.25 + 0.4 = 0.65 seconds, which is when the pop-in below
            // ends (0.25 of delay, then 0.3, then 0.1). Nothing hides frame 7, so it stays visible
            // afterwards.
            actsArr[0] = Actions.delay(startDelay / 2.0f + 0.4f);
            for (int i = 0; i < 16; i++) {
                actsArr[i + 1] = (Action) acts.get(i);
            }

            addAction(Actions.sequence(actsArr));
        }

        // Start hidden and pop in after the delay
        setTransform(true);
        setOrigin(bg.getWidth() / 2f, bg.getHeight() / 2f);
        if (screen.animate) {
            // The card starts fully transparent at zero scale. Without animate both stay untouched
            // and it shows at once.
            setColor(getColor().r, getColor().g, getColor().b, 0);
            setScale(0f);
            // Runs tween type 2 to 1.3 and type 3 to 1 together over 0.3 seconds.
            Timeline scaleIn = Timeline.createParallel()
                    .push(Tween.to(this, 2, 0.3f).target(1.3f))
                    .push(Tween.to(this, 3, 0.3f).target(1f));

            // Waits half the start delay, plays the reveal sound, runs the parallel pair, then
            // eases type 2 back to 1 over 0.1 seconds. For index 1 the sound plays at 0.5 seconds
            // and the card settles at 0.9.
            Timeline.createSequence()
                    .delay(startDelay / 2.0f)
                    .push(Tween.call(new PrizeAnimationCallback(this, screen)))
                    .push(scaleIn)
                    .push(Tween.to(this, 2, 0.1f).target(1f))
                    .start(screen.game.getScheduler());
        }
    }

    private String getPrizeImagePath(Battle battle, TreasureReward reward) {
        String ret;
        switch (reward.type) {
            case MERCENARIES:
                // Parses the first additionalInfo entry as a UnitType id, falling back to null.
                // Non-numeric text throws NumberFormatException.
                UnitType unitType = EnumLookup.lookup(UnitType.class, Integer.parseInt(reward.additionalInfo.get(0)), null);
                ret = ArtPaths.unitImagePath(screen.skin, PanelTab.TRAIN, unitType, AvailabilityState.NORMAL);
                break;
            case OVERGROW:
                ret =  "treasure/Treasure_Prize_Overgrow";
                break;
            case TREASURE_MAP:
                ret = "treasure/Treasure_Treasure_Map";
                break;
            case KEYS:
                // Levels 1 to 3 each have their own image. Any other level falls back to the
                // level-1 key.
                if (reward.level == 1) {
                    ret = "treasure/Treasure_Prize_Key1";
                } else if (reward.level == 2) {
                    ret = "treasure/Treasure_Prize_Key2";
                } else if (reward.level == 3) {
                    ret = "treasure/Treasure_Prize_Key3";
                } else {
                    ret = "treasure/Treasure_Prize_Key1";
                }
                break;
            case BOOST_BARRACKS:
                ret = "treasure/Treasure_Prize_Boost_Barracks";
                break;
            case BOOST_MINE:
                ret = "treasure/Treasure_Prize_Boost_Gold";
                break;
            case BOOST_QUARRY:
                ret = "treasure/Treasure_Prize_Boost_Iron";
                break;
            case DIAMONDS:
                ret = "treasure/Treasure_Prize_Diamonds";
                break;
            case EXTEND_SHIELD:
                ret = "treasure/Treasure_Prize_Boost_Shield";
                break;
            case EXTRA_ARMY_CAPACITY:
                ret = "treasure/Treasure_Prize_Capacity_Army";
                break;
            case EXTRA_TRAP_CAPACITY:
                ret = "treasure/Treasure_Prize_Capacity_Trap";
                break;
            case EXTRA_WALL_CAPACITY:
                ret = "treasure/Treasure_Prize_Capacity_Wall";
                break;
            case GOLD:
                ret = "treasure/Treasure_Prize_Gold";
                break;
            case IRON:
                ret = "treasure/Treasure_Prize_Iron";
                break;
            case UPGRADE_WALL:
                ret = "buildings/Wall_Level1";
                break;
            case SPEED_UP_BUILDING:
                ret = "treasure/Treasure_Prize_Boost_Construction";
                break;
            case SPEED_UP_RESEARCH:
                // A battle that has a research trap shows the trap boost image. Otherwise the
                // troop boost image is shown.
                ret = battle.getResearchTrap() != null ?
                      "treasure/Treasure_Prize_Boost_Trap" : "treasure/Treasure_Prize_Boost_Troop";
                break;
            case KINGDOM_MEDALS:
                // Levels below 4 show normal runes. Level 4 and above show the jackpot image.
                ret = reward.level < 4 ? "treasure/Treasure_Prize_Runes" : "treasure/Treasure_Prize_Runes_Jackpot";
                break;
            case MITHRIL:
                ret = "treasure/Treasure_Prize_Mithril";
                break;
            case CURSED_FRAGMENT:
                ret = "treasure/treasure_cursed_campaign";
                break;
            case DRAGON_FRAGMENT:
                ret = "treasure/treasure_dragon_campaign";
                break;
            case YETI_FRAGMENT:
                ret = "treasure/treasure_yeti_campaign";
                break;
            case ARTIFACT_BITS:
                ret = "artifacts/icon_essence";
                break;
            case NONE:
                ret = null;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    private String getPrizeLabel(TreasureReward reward) {
        // The key is the constant name with a prefix, so GOLD looks up TREASURE_GOLD.
        return Localizer.getGenericString("TREASURE_" + reward.type.name());
    }
}
