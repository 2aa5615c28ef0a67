/*
 * The artifact hall screen: a coat of arms with three socket icons, one each for quest, war and
 * mithril shop. Each icon shows the artifact currently set for its type, or a bare gem when there
 * is none. Taps go through ArtifactChoiceListener, which reads artifactData from this screen.
 * createSlot builds each icon and keeps it in a field, and show() repeats the same lookup on the
 * kept icons so they reflect changes made while another screen was showing.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ActionCallback;
import com.prirevik.greedforglory.ui2.AboutArtifactsPopup;
import com.prirevik.greedforglory.ui2.UiText;

public class GreatHallScreen extends TopBarScreen {
    private FeatureIconStack questSlot, warSlot, shopSlot;
    private PlayerState playerState;
    /**
     * Package-visible so ArtifactChoiceListener can ask it for a type's artifacts; fetched once,
     * in the constructor, from the main screen's game world.
     */
    GameWorld artifactData;
    /** The game under the name the artifact code uses. */
    final MainGame m_game = game;

    public GreatHallScreen(MainGame mainGame) {
        super(mainGame, "GreatHall");
        playerState = mainGame.getCityState();

        artifactData = mainGame.getMainScreen().getGameWorld();

    }

    @Override
    public void onLayoutBuilt() {
        super.onLayoutBuilt();

        // Set up the top banner
        titleLabel.setText(UiText.artifacts);

        // Set up our listeners
        ArtifactChoiceListener callback = new ArtifactChoiceListener(this);

        new Table().padTop(UiUtils.scale(0)).padLeft(UiUtils.scale(0)).padRight(UiUtils.scale(0)).padBottom(UiUtils.scale(0));
        FeatureLayout slotLayout = new FeatureLayout(this);
        slotLayout.addFeature(createSlot(ArtifactType.QUEST, callback), ArtifactType.QUEST);
        slotLayout.addFeature(createSlot(ArtifactType.WAR, callback), ArtifactType.WAR);
        slotLayout.addFeature(createSlot(ArtifactType.MITHRIL_SHOP, callback), ArtifactType.MITHRIL_SHOP);

        Stack coatOfArms = new Stack();
        coatOfArms.add(new Image(skin.getDrawable("artifacts/coatofarms_mid"), Scaling.fit));
        coatOfArms.add(slotLayout);
        contentTable.add(coatOfArms).padLeft(UiUtils.scale(100)).padRight(UiUtils.scale(100));

        // Show the artifact info popup until the player has seen it
        Preferences prefs = Gdx.app.getPreferences("cbPrefs");
        // A missing key reads as false, so the popup shows on the first visit.
        if (!prefs.getBoolean(PlayerFlag.ARTIFACT_INFO_SEEN.name(), false)) {
            new AboutArtifactsPopup(game, skin).show(game);
        }
    }

    /**
     * The id that getArtifactTimer returns for the slot picks the artifact; if findArtifactById
     * finds none, the icon falls back to the slot's gem type. Only the three listed types are kept
     * in fields, so an icon of any other type is returned but never refreshed by show().
     */
    private FeatureIconStack createSlot(final ArtifactType slot, ActionCallback callback) {
        FeatureIconStack iconSlot = new FeatureIconStack(this, skin, callback, slot);
        long id = artifactData.getArtifactTimer(slot);
        ArtifactInstance instance = artifactData.findArtifactById(slot, id, false);
        if (instance != null) {
            iconSlot.getArtifactIcon().setArtifact(instance);
        } else {
            iconSlot.getArtifactIcon().setGemType(slot);
        }
        switch (slot) {
            case QUEST:
                questSlot = iconSlot;
                break;
            case WAR:
                warSlot = iconSlot;
                break;
            case MITHRIL_SHOP:
                shopSlot = iconSlot;
                break;
            default:
                break;
        }
        return (iconSlot);
    }

    /**
     * resize, hide, pause and resume are overridden with empty bodies, so the parent's versions do
     * not run for this screen.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // Each field stays null until createSlot stores it, so a show() before the layout is built
        // refreshes nothing.
        if (questSlot != null) {
            ArtifactType type = ArtifactType.QUEST;
            long id = artifactData.getArtifactTimer(type);
            ArtifactInstance instance = artifactData.findArtifactById(type, id, false);
            if (instance != null) {
                questSlot.getArtifactIcon().setArtifact(instance);
            } else {
                questSlot.getArtifactIcon().setGemType(type);
            }
        }
        if (warSlot != null) {
            ArtifactType type = ArtifactType.WAR;
            long id = artifactData.getArtifactTimer(type);
            ArtifactInstance instance = artifactData.findArtifactById(type, id, false);
            if (instance != null) {
                warSlot.getArtifactIcon().setArtifact(instance);
            } else {
                warSlot.getArtifactIcon().setGemType(type);
            }
        }
        if (shopSlot != null) {
            ArtifactType type = ArtifactType.MITHRIL_SHOP;
            long id = artifactData.getArtifactTimer(type);
            ArtifactInstance instance = artifactData.findArtifactById(type, id, false);
            if (instance != null) {
                shopSlot.getArtifactIcon().setArtifact(instance);
            } else {
                shopSlot.getArtifactIcon().setGemType(type);
            }
        }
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
        return super.onBackPressed();
    }

}
