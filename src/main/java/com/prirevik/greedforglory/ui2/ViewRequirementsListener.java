/*
 * Click handler for the info button beside an artifact reward in QuestTierRow's reward list; it
 * opens an ArtifactDemoPopup for the quest and the raw artifact reward data, shown on the row's
 * MainGame.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.KingdomQuest;

class ViewRequirementsListener extends ChangeListener {
	final QuestTierRow	row;
	final FallbackSkin	skin;
	final KingdomQuest	quest;
	final String		artifactInfo;

	ViewRequirementsListener(QuestTierRow row, FallbackSkin skin, KingdomQuest quest, String artifactInfo) {
		this.row = row;
		this.skin = skin;
		this.quest = quest;
		this.artifactInfo = artifactInfo;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		ArtifactDemoPopup popup = new ArtifactDemoPopup(this.skin, this.quest, this.artifactInfo);
		popup.show(this.row.app);
	}
}
