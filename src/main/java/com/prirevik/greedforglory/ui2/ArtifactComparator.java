/*
 * Orders artifacts for sorted lists, highest rarity first and, within one rarity, highest level
 * first; compare casts both arguments to Artifact.
 */
package com.prirevik.greedforglory.ui2;

import java.util.Comparator;

import com.prirevik.greedforglory.game.artifacts.Artifact;

class ArtifactComparator implements Comparator {
	final ArtifactSummaryWindow summary;

	ArtifactComparator(ArtifactSummaryWindow summary) {
		this.summary = summary;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByRarity((Artifact) first, (Artifact) second);
	}
	
	/**
	 * A positive result puts artifact1 after artifact2: with equal rarity and levels 3 and 5, it
	 * returns 5 - 3 = 2, so the level 5 artifact sorts first.
	 */
	public int compareByRarity(Artifact artifact1, Artifact artifact2) {
		if (artifact2.getRarity() == artifact1.getRarity()) {
			return artifact2.getLevel() - artifact1.getLevel();
		}
		return artifact2.getRarity().ordinal() - artifact1.getRarity().ordinal();
	}
}
