/*
 * Draws a gem socket as a gem image with a level label stacked over it, and reports clicks to an
 * optional callback. The socket is either empty, showing the socket shape for a type, or holds an
 * artifact, showing a gem whose shape follows the slot and whose color follows the rarity. The two
 * setters keep the artifact, gem type, label and image in step.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.terrain.ColorPalette;

public class GemSocketWidget extends Stack {
	
	
	/**
	 * May be null; the click listener checks it before each call.
	 */
	ActionCallback listener;
	
	private Image gemImage;
	private Label levelLabel;
	private Skin skin;
	
	//state variables
	ArtifactType gemType;
	private Artifact artifact;
	
	public GemSocketWidget(Skin skin, ActionCallback listener) {
		
		this.skin = skin;
		this.listener = listener;
		
		// Starts as an empty socket: MITHRIL_SHOP matches neither QUEST nor WAR, so the round
		// socket image is shown until a setter runs.
		gemImage = new Image(skin.getDrawable(socketImagePath(ArtifactType.MITHRIL_SHOP)));
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"));
		levelLabel = new Label("", labelStyle);
		
		Table labelWrap = new Table();
		labelWrap.add(levelLabel).expand();
		
		
		add(gemImage);
		add(labelWrap);
		
		setTouchable(Touchable.enabled);
		addListener(new GemSocketClickListener(this));
	}
	
	
	/**
	 * Gets the artifact assigned to this actor.
	 */
	public Artifact getArtifact() {
		return this.artifact;
	}
	
	/**
	 * Set the gem image to a specific type
	 */
	public void setGemType(ArtifactType type) {
		// Clearing the artifact makes getArtifact return null while the socket is empty.
		this.artifact = null;
		this.levelLabel.setText("");
		gemImage.setDrawable(skin.getDrawable(socketImagePath(type)));
		this.gemType = type;
	}
	
	
	/**
	 * Return the image used for the socket given a type
	 */
	public static String socketImagePath(ArtifactType type) {
		// A WAR type gives "artifacts/gem_socket_cushion".
		return "artifacts/gem_socket_" + getGemShape(type);
	}
	
	/**
	 * Shows an artifact in this socket.
	 */
	public void setArtifact(Artifact artifact) {
		
		// The artifact must be non-null, since its slot, level and rarity are read at once.
		this.artifact = artifact;
		// The gem type follows the artifact's slot, so clicks report that slot.
		this.gemType = artifact.getSlot();
		// Level 3 shows "+3".
		levelLabel.setText("+" + artifact.getLevel());
		// A QUEST artifact of RARE rarity gives "artifacts/gem_marquise_blue".
		StringBuilder image = new StringBuilder();
		image.append("artifacts/gem_");
		image.append(getGemShape(artifact.getSlot()));
		image.append("_");
		image.append(getRarityColor(artifact.getRarity()));
		gemImage.setDrawable(skin.getDrawable(image.toString()));
		// The new drawable can change the preferred size, so the parents are asked to lay out
		// again.
		invalidateHierarchy();
		
	}
	
	@Override
	public float getPrefWidth() {
		// Size follows the gem image alone; the level label never changes the socket's size.
		return gemImage.getPrefWidth();
	}
	
	@Override
	public float getPrefHeight() {
		return gemImage.getPrefHeight();
	}
	
	
	/**
	 * Return the gem color based on rarity.
	 */
	private static String getRarityColor(Rarity rarity) {
		// COMMON and any rarity not listed fall back to white.
		switch(rarity) {
			case UNCOMMON:
				return "green";
			case RARE:
				return "blue";
			case EPIC:
				return "purple";
			case LEGENDARY:
				return "orange";
			
			case COMMON:
			default:
				return "white";
		}
	}
	
	
	/**
	 * Return the gem shape based on artifact type.
	 */
	public static String getGemShape(ArtifactType type) {
		switch(type) {
		case QUEST:
			return "marquise";
		case WAR:
			return "cushion";
		default:
			return "round";
		}
	}
	
}
