package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.artifacts.Artifact;

/**
 * Receives scrap and equip requests from an ArtifactActionTable.
 */
public interface ArtifactActionListener {

	void onScrap(Artifact artifact);
	
	void onEquip(Artifact artifact);
	
}
