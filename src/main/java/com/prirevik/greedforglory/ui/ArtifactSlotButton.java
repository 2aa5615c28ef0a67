/*
 * A list-screen button that shows one artifact in a gem socket, with a green checkmark and an
 * optional "!" badge stacked over it. Each frame, act works out from the GameWorld which overlay
 * is visible. When the button becomes checked, ArtifactSlotListener reports the artifact and slot
 * index to the callback.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.GemSocketWidget;
import com.prirevik.greedforglory.ui2.LabeledImageStack;

class ArtifactSlotButton extends Button {
	final ArtifactListScreen screen;
    ArtifactSlotCallback listener;
    GemSocketWidget artifactIcon;
    private Skin skin;
    private GameWorld playerData;
    int slotIndex;
	private Image checkmark;
    private Table noticeTable;
    
    public ArtifactSlotButton(ArtifactListScreen screen, Skin skin, Artifact artifact, GameWorld playerData, int slot, ArtifactSlotCallback callback) {
        // The checked state reuses the pressed drawable, so a selected button keeps its pressed
        // look.
        super(skin.getDrawable("play/button_attack"), skin.getDrawable("play/button_attack_down"), skin.getDrawable("play/button_attack_down"));
        this.screen = screen;
        
        this.listener = callback;
        
        artifactIcon = new GemSocketWidget(skin, null);
        artifactIcon.setArtifact(artifact);
        
        this.skin = skin;
        this.playerData = playerData;
        this.slotIndex = slot;
        
        checkmark = new Image(skin.getDrawable("artifacts/upgrade_checkmark_green"));
        Table iconTable = new Table();
        		iconTable.add(checkmark).expand().top().right().padTop(UiUtils.scale(-5)).padRight(UiUtils.scale(-8));
    	Stack iconStack = new Stack();
    			iconStack.add(artifactIcon);
    			iconStack.add(iconTable);
    	noticeTable = new Table();
    	// The badge is added to the stack only for an artifact whose id is not yet among the used
    	// ids. Otherwise act still toggles the badge's visibility, but it is never drawn.
    	if (!playerData.getUsedArtifactIds().contains(artifact.getId())) {
    	    noticeTable.add(new LabeledImageStack(skin, new Label("!", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat")))
    	        .expand().top().right().padTop(UiUtils.scale(-10)).padRight(UiUtils.scale(-10));
            iconStack.add(noticeTable);
    	}
        
        add(iconStack);
        addListener(new ArtifactSlotListener(this, screen));
    }

    @Override
    public float getPrefWidth() {
    	// skin is assigned only after the Button super constructor returns, so a size query made
    	// before then gets the default size. After that, the preferred size is the button
    	// drawable's minimum size.
    	if (skin == null)
    		return (super.getPrefWidth());
    	return (skin.getDrawable("play/button_attack").getMinWidth());
    }
    @Override
    public float getPrefHeight() {
    	if (skin == null)
    		return (super.getPrefHeight());
    	return (skin.getDrawable("play/button_attack").getMinHeight());
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        Artifact artifact = artifactIcon.getArtifact();
        // An artifact counts as in use when its id equals what getArtifactTimer returns for its
        // slot. For example, with slot value 17 and artifact id 17, the checkmark shows and the
        // badge hides; otherwise the badge shows while the id is absent from the used ids.
        boolean isUsed = playerData.getArtifactTimer(artifact.getSlot()) == artifact.getId();
        
        checkmark.setVisible(isUsed);
        noticeTable.setVisible(isUsed ? false : !playerData.getUsedArtifactIds().contains(artifact.getId()));
        
    }
}
