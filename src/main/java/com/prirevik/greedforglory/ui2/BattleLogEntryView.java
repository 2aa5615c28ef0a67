/*
 * Draws one unit slot of a battle log entry as layered actors: a stretched background, then a flag
 * frame holding a kingdom or mercenary flag or else a unit icon, then a count at the bottom and a
 * level bar at the top left. All layers are built once. The unit type only toggles which flag or
 * icon layer is visible, so update can reuse the same view for another unit summary.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.PanelTab;

public class BattleLogEntryView extends Stack {
	
	private Skin skin;
	private Drawable troopBackground;
	
	private Drawable flagDrawable;
	private Image flagImage;
	private KingdomFlag kingdomFlag;
	private KingdomFlag mercFlag;
	private Image flagIcon;
	
	private Label countLabel;
	
	private LevelBarTable starsWidget;

	public BattleLogEntryView(Skin skin, UnitSummaryMessage landing, KingdomFlag kingdom) {
		
		this.skin = skin;
		
		troopBackground = skin.getDrawable("popup/battlelog_troop_bg");
		flagDrawable = skin.getDrawable("units/icon_log_kingdomflag");
		flagImage = new Image(flagDrawable);
		// A null kingdom falls back to a flag built from a new, unfilled message flag.
		if(kingdom != null)
			kingdomFlag = kingdom;
		else
			kingdomFlag = new KingdomFlag(skin, new com.prirevik.greedforglory.message.KingdomFlag(), true);
		
		// The mercenary flag is built from this fixed flag id, independent of any message.
		com.prirevik.greedforglory.message.KingdomFlag custom = new com.prirevik.greedforglory.message.KingdomFlag();
		custom.flagId = "41";
		mercFlag = new KingdomFlag(skin, custom, true);
		
		flagIcon = new Image(null, Scaling.fit);
		
		// A count of 12 shows as "12x".
		countLabel = new Label(landing.count + "x", skin, "battlelog_unit_count");
		
		// Stack children draw in the order they are added, so the background goes first and later
		// layers cover it.
		Image bgImg = new Image(troopBackground, Scaling.stretch);
		add(bgImg);
		
		add(flagImage);
		add(kingdomFlag);
		add(mercFlag);
		add(flagIcon);
		
		if(landing.type == UnitType.KINGDOM_FLAG) {
			flagImage.setVisible(true);
			this.kingdomFlag.setVisible(true);
			mercFlag.setVisible(false);
			flagIcon.setVisible(false);
		}
		else if(landing.type == UnitType.MERC_FLAG) {
			flagImage.setVisible(true);
			this.kingdomFlag.setVisible(false);
			mercFlag.setVisible(true);
			flagIcon.setVisible(false);
		}
		else{
			flagImage.setVisible(false);
			this.kingdomFlag.setVisible(false);
			mercFlag.setVisible(false);
			flagIcon.setVisible(true);
			ArtPaths.unitImage(skin, flagIcon, PanelTab.LOG, landing.type);
		}
		
		Table countTable = new Table();
		countTable.add(countLabel).expand().bottom();
		add(countTable);
		
		// The level is left unset here and is only filled in by update.
		starsWidget = new LevelBarTable(skin);
		Table starTable = new Table();
		starTable.add(starsWidget).expand().top().left();
		add(starTable);
		
	}
	
	public void update(UnitSummaryMessage landing, com.prirevik.greedforglory.message.KingdomFlag flag) {
		
		if(landing.type == UnitType.KINGDOM_FLAG) {
			// Only the kingdom flag takes new data; the mercenary flag keeps its fixed id.
			kingdomFlag.setFlag(flag, true);
			flagImage.setVisible(true);
			kingdomFlag.setVisible(true);
			mercFlag.setVisible(false);
			flagIcon.setVisible(false);
		}
		else if(landing.type == UnitType.MERC_FLAG) {
			flagImage.setVisible(true);
			kingdomFlag.setVisible(false);
			mercFlag.setVisible(true);
			flagIcon.setVisible(false);
		}
		else {
			// The icon image is reloaded for the new unit type before it is shown.
			ArtPaths.unitImage(skin, flagIcon, PanelTab.LOG, landing.type);
			flagImage.setVisible(false);
			kingdomFlag.setVisible(false);
			mercFlag.setVisible(false);
			flagIcon.setVisible(true);
		}
		
		countLabel.setText(landing.count + "x");
		
		starsWidget.setLevel(landing.level, HeroStats.isSpecialHero(landing.type));
		
	}
	
}
