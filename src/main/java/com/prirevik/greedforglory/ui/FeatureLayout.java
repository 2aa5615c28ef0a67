/*
 * Places feature widgets at fixed fractions of the group's own size, keyed by artifact type.
 * addFeature registers a widget and adds it as a child. layout packs and positions QUEST, WAR and
 * MITHRIL_SHOP and leaves other types where they are.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.greedforglory.message.ArtifactType;

import java.util.HashMap;
import java.util.Map;

class FeatureLayout extends WidgetGroup {
	
	final GreatHallScreen screen;
	
	private Map<ArtifactType, WidgetGroup> featureWidgets = new HashMap<>();
	
	Table root = new Table();
	
	public FeatureLayout(GreatHallScreen screen) {
		this.screen = screen;
		root.debug();
		addActor(root);
	}

	@Override
	public void layout() {
		super.layout();
		
		// The debug root table fills the whole group.
		root.setBounds(0, 0, getWidth(), getHeight());
		
		// Fixed positions per feature
		WidgetGroup w = featureWidgets.get(ArtifactType.QUEST);
		if(w != null) {
			w.pack();
			// E.g. in an 800 by 600 group, QUEST sits at (0, 390) and WAR at (600, 390), measured
			// to their lower-left corners.
			w.setPosition(0, getHeight() * 0.65f);
		}
		
		w = featureWidgets.get(ArtifactType.WAR);
		if(w != null) {
			w.pack();
			w.setPosition(getWidth() * 0.75f, getHeight() * 0.65f);
		}

		w = featureWidgets.get(ArtifactType.MITHRIL_SHOP);
		if(w != null) {
			w.pack();
			// Centered horizontally: a 200-wide widget in an 800 by 600 group goes to x 300, y
			// 228.
			w.setPosition((getWidth() - w.getWidth())/2, getHeight() * 0.38f);
		}
		
		invalidate();
	}
	
	public void addFeature(WidgetGroup feature, ArtifactType type) {
		// A second widget of the same type replaces the map entry, so only the newer one is
		// positioned, while both stay children.
		this.featureWidgets.put(type, feature);
		addActor(feature);
	}
}
