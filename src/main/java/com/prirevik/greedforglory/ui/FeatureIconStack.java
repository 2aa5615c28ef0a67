/*
 * Builds one great hall feature slot from three layers drawn in add order: the feature's socket
 * image, the gem socket widget holding the artifact, and a "!" badge on top. Each frame, act shows
 * the badge only while the screen's artifact data reports unused artifacts for this feature type,
 * so no other code needs to toggle it.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.terrain.UiUtils.dp;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Stacks a socket image, an artifact icon and a notification badge for one feature.
 */
class FeatureIconStack extends Stack {
	
	final GreatHallScreen screen;
	
	private com.prirevik.greedforglory.ui2.GemSocketWidget artifactIcon;
	
	private com.prirevik.greedforglory.message.ArtifactType feature;
	
	private Table notificationTable;
	
	public FeatureIconStack(GreatHallScreen screen, Skin skin, com.prirevik.greedforglory.ui2.ActionCallback callback, com.prirevik.greedforglory.message.ArtifactType feature) {
		this.screen = screen;
		artifactIcon = new com.prirevik.greedforglory.ui2.GemSocketWidget(skin, callback);
		this.feature = feature;
		
		// Notification badge, kept in its own table
		notificationTable = new Table();
		com.prirevik.greedforglory.ui2.LabeledImageStack labelImage = new com.prirevik.greedforglory.ui2.LabeledImageStack(skin,
				new Label("!", new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
		// Expanded and anchored top-right with negative padding, so the badge overhangs the corner
		// by 4 dp.
		notificationTable.add(labelImage).expand().top().right().padTop(dp(-4)).padRight(dp(-4));
		
		// Icon
		Table contentTable = new Table();
		// Small negative padding nudges the icon up and left so it sits in the socket.
		contentTable.add(this.artifactIcon).padTop(dp(-3)).padLeft(dp(-1)).expand();
		
		// Socket
		this.add(new Image(skin.getDrawable(com.prirevik.greedforglory.ui2.GemSocketWidget.socketImagePath(feature))));
		this.add(contentTable);
		this.add(notificationTable);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Runs after super.act, so visibility follows the current artifact data on every frame.
		notificationTable.setVisible(screen.artifactData.hasUnusedArtifacts(new com.prirevik.greedforglory.message.ArtifactType[] { feature }));
	}
	
	public com.prirevik.greedforglory.ui2.GemSocketWidget getArtifactIcon() {
		return artifactIcon;
	}
}
