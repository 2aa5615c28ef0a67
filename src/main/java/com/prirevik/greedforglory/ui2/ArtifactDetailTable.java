/*
 * Shows one artifact: a gem socket image and a wrapped name line on top, with one ArtifactBar row
 * per bonus below them. setArtifact() rebuilds everything from an Artifact. The faded flag, which
 * must be set beforehand via fade() or init(), removes the black list background and the row
 * checkmarks. Rows are greyed according to the artifact's rarity. activateRow and deactivateRow
 * restyle rows by their position. The static helpers build the artifact's display name and each
 * bonus's text from localized strings, and other popups call them directly.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactBonusHelper;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Table for viewing an Artifact's properties
 */
public class ArtifactDetailTable extends Table 
{
	/**
	 * Kept so setArtifact() can create new ArtifactBar rows each time it runs.
	 */
	private Skin skin;
	private GemSocketWidget artifactView;
	private Label bonusLabel;
	/**
	 * Holds only ArtifactBar children, one per bonus in bonus order, so a child's index is also
	 * its bonus index for activateRow and deactivateRow.
	 */
	private Table bonusList;
	/**
	 * Read only while setArtifact() builds rows, so changing it later does not affect rows that
	 * already exist.
	 */
	private boolean faded = false;
	
	public ArtifactDetailTable(Skin skin)
	{
		this.skin = skin;
		
		this.artifactView = new GemSocketWidget(skin, null);
		this.bonusLabel = new Label("", new LabelStyle(skin.getFont("myriad-24"), 
				ColorPalette.getColor("info_dark_brown")));
		this.bonusLabel.setWrap(true);
		this.bonusList = new Table();
		this.bonusList.setBackground(skin.getDrawable("common/black_bg"));
		Table detailTable = new Table();
		detailTable.add(this.artifactView);
		detailTable.add(this.bonusLabel).expandX().fillX().padLeft(UiUtils.scale(4));
		
		this.add(detailTable).expandX().fillX();
		this.row();
		// The minimum width keeps the bonus list from collapsing below a scaled 200 when the rows'
		// text is short.
		this.add(this.bonusList).expandX().fillX().minWidth(UiUtils.scale(200));
	}
	/**
	 * If this is called, the table will not use a black background and its rows show no checkmark
	 */
	public void fade()
	{
		// The cast picks Table's Drawable overload of setBackground, since a bare null would be
		// ambiguous with the String overload.
		this.bonusList.setBackground((Drawable)null);
		this.faded = true;
	}
	/** The name ArtifactDemoPopup uses for fade(): the demo artifact shows without the black rows. */
	public void init()
	{
		this.fade();
	}
	/**
	 * Fill this table completely with this artifact's information
	 */
	public void setArtifact(Artifact artifact)
	{
		this.artifactView.setArtifact(artifact);
		this.bonusLabel.setText(describeArtifact(artifact));
		// Old rows are cleared so that calling setArtifact again replaces the bonus list instead
		// of appending to it.
		this.bonusList.clearChildren();
		// Rows whose 1-based position is at most the rarity's ordinal stay normal, and the rest
		// are greyed. For example, with ordinal 2, rows 1 and 2 are normal and row 3 onward is
		// greyed.
		int lvl = artifact.getRarity().ordinal();
		int index = 1;
		for (Pair<KingdomBonusType, Integer> bonus : artifact.getBonuses())
		{
			// The bonus text is computed at the artifact's current level, so the same bonus shows
			// different percentages on different levels.
			CharSequence bonusString = describeBonus(bonus.getFirst(), bonus.getSecond().intValue(), artifact.getLevel());
			ArtifactBar bar = new ArtifactBar(this.skin);
			bar.setText(bonusString);
			if (this.faded)
			{
				bar.removeCheckmark();
			}
			boolean lower = index <= lvl;
			index++;
			if (!lower)
			{
				bar.setGreyed();
			}
			// minHeight uses the bar's own minimum height, so wrapped bonus text is not clipped by
			// the table row.
			this.bonusList.add(bar).expandX().fillX().left().padBottom(UiUtils.scale(2)).minHeight(bar.getMinHeight());
			this.bonusList.row();
		}
		// Rows were added and removed, so the ancestors must lay out again to fit the new list
		// height.
		this.invalidateHierarchy();
	}	
	/**
	 * Tells the bonusList to activate the row at given index
	 * Does nothing if the index is past the last row
	 */
	public void activateRow(int index)
	{
		// The check guards only the upper end; rows are counted from 0 in the order setArtifact
		// added them.
		if (index < this.bonusList.getChildren().size)
		{
			((ArtifactBar)this.bonusList.getChildren().get(index)).setPurple();
		}
	}
	/**
	 * Tells the bonusList to deactivate the row at given index
	 * Does nothing if the index is past the last row
	 */
	public void deactivateRow(int index)
	{
		if (index < this.bonusList.getChildren().size)
		{
			((ArtifactBar)this.bonusList.getChildren().get(index)).setPurpleBackground();
		}
	}
	/**
	 * Return a description based on what an artifact has
	 */
	public static String describeArtifact(Artifact artifact)
	{
		// Produces "<rarity> <slot> <suffix> +<level>". For example, a level-10 artifact gives the
		// rarity label, the slot label, the suffix, then "+10".
		StringBuilder builder = new StringBuilder();
		CharSequence rarity = getRarityLabel(artifact.getRarity());
		// Rarities without a label get an empty string from getRarityLabel, and then both the
		// label and its trailing space are left out.
		if (rarity.length() != 0)
		{
			builder.append(rarity);
			builder.append(" ");
		}				
		builder.append(UiUtils.getArtifactTypeLabel(artifact.getSlot()));
		builder.append(" ");
		// The name suffix always comes from the bonus stored at index 4, whatever the other
		// bonuses are.
		CharSequence suffix = describeBonusRow(artifact.getBonus(4));
		builder.append(suffix);
		builder.append(" +");
		builder.append(UiUtils.formatNumber((long)artifact.getLevel()));
		return builder.toString();
	}
	/**
	 * Description of what a bonus does
	 * @param bonusType
	 * @param ordinal Refers to the building, unit or trap type
	 * @param level Level of the artifact
	 */
	public static CharSequence describeBonus(KingdomBonusType bonusType, int ordinal, int level)
	{
		// The bonus value is a fraction, turned into a whole percent. For example, 0.153 becomes
		// 15.3 and then rounds to 15 before being passed as an int to the format string.
		float bonus = ArtifactBonusHelper.getBonusValue(bonusType, ordinal, level);
		float percent = bonus * 100f;
		percent = Math.round(percent);
		CharSequence text;
		// The checks run in order, and NONE is tested first, so it gets the fixed random-bonus
		// text instead of a localized key.
		if (bonusType == KingdomBonusType.NONE)
		{
			text = UiText.artifactBonusRandom;
		}
		else if (ArtifactBonusHelper.isBuildingBonus(bonusType))
		{
			// For building bonuses the ordinal indexes BuildingType values; the plural building
			// name fills the format after the percent.
			String bName = Localizer.getBuildingPluralName(BuildingType.getValues()[ordinal]);
			text = Localizer.getFormattedString("ARTIFACT_BONUS_" + bonusType.name(), (int)percent, bName);
		}
		else if (ArtifactBonusHelper.isUnitBonus(bonusType))
		{
			String uName = Localizer.getUnitName(UnitType.getValues()[ordinal]);
			text = Localizer.getFormattedString("ARTIFACT_BONUS_" + bonusType.name(), (int)percent, uName);
		}
		else if (ArtifactBonusHelper.isHeroBonus(bonusType))
		{
			// Hero bonuses also index UnitType, because heroes are named through the unit table.
			String uName = Localizer.getUnitName(UnitType.getValues()[ordinal]);
			text = Localizer.getFormattedString("ARTIFACT_BONUS_" + bonusType.name(), (int)percent, uName);
		}
		else if (ArtifactBonusHelper.isTrapBonus(bonusType))
		{
			String trName = Localizer.getTrapPluralName(TrapType.getValues()[ordinal]);
			text = Localizer.getFormattedString("ARTIFACT_BONUS_" + bonusType.name(), (int)percent, trName);
		}
		else
		{
			// Bonuses with no target type are formatted with the percent alone, using the key
			// "ARTIFACT_BONUS_" plus the bonus type's name.
			text = Localizer.getFormattedString("ARTIFACT_BONUS_" + bonusType.name(), (int)percent);
		}
		return text;
	}
	/**
	 * @return the name suffix for a bonus
	 */
	private static CharSequence describeBonusRow(Pair<KingdomBonusType, Integer> bonus)
	{
		// Bonus types that target something look up the name selected by the stored ordinal: a
		// unit or hero name from UnitType, a building name from BuildingType, or a trap name from
		// TrapType. That name is then inserted into the suffix template. Kingdom-wide types use a
		// fixed suffix.
		String specialization = "";
		CharSequence suffix;
		switch (bonus.getFirst())
		{
			case HERO_MOVE_SPEED:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixHeroMoveSpeed.format(specialization);
				break;
			}
			case UNIT_MOVE_SPEED:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixUnitMoveSpeed.format(specialization);
				break;
			}
			case UNIT_ACTION_SPEED:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixUnitActionSpeed.format(specialization);
				break;
			}
			case HERO_ACTION_SPEED:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixHeroActionSpeed.format(specialization);
				break;
			}
			case BUILDING_ACTION_SPEED:
			{
				specialization = Localizer.getBuildingName(BuildingType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixBuildingActionSpeed.format(specialization);
				break;
			}
			case TRAP_AMMO_RECLAIM:
			{
				specialization = Localizer.getTrapName(TrapType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixTrapAmmoReclaim.format(specialization);
				break;
			}
			case BUILDING_AMMO_RECLAIM:
			{
				specialization = Localizer.getBuildingName(BuildingType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixBuildingAmmoReclaim.format(specialization);
				break;
			}
			case UNIT_DAMAGE:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixUnitDamage.format(specialization);
				break;
			}
			case HERO_DAMAGE:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixHeroDamage.format(specialization);
				break;
			}
			case BUILDING_DAMAGE:
			{
				specialization = Localizer.getBuildingName(BuildingType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixBuildingDamage.format(specialization);
				break;
			}
			case BUILDING_HEALTH:
			{
				specialization = Localizer.getBuildingName(BuildingType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixBuildingHealth.format(specialization);
				break;
			}
			case UNIT_HEALTH:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixUnitHealth.format(specialization);
				break;
			}
			case REDUCE_TRAINING_COST:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixReduceTrainingCost.format(specialization);
				break;
			}
			case REDUCE_TRAINING_TIME:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixReduceTrainingTime.format(specialization);
				break;
			}
			case TREASURE_SPAWN_RATE:
			{
				suffix = UiText.artifactSuffixTreasureSpawnRate;
				break;
			}
			case TREASURE_LARGE_RATE:
			{
				suffix = UiText.artifactSuffixTreasureLargeRate;
				break;
			}
			case RESEARCH_DECREASE_TIME:
			{
				suffix = UiText.artifactSuffixResearchDecreaseTime;
				break;
			}
			case OBSTACLE_SPAWN_RATE:
			{
				suffix = UiText.artifactSuffixObstacleSpawnRate;
				break;
			}
			case KINGDOM_BUILDER_SPEED:
			{
				suffix = UiText.artifactSuffixKingdomBuilderSpeed;
				break;
			}
			case OBSTACLE_2X_DIAMONDS:
			{
				suffix = UiText.artifactSuffixObstacle2xDiamonds;
				break;
			}
			case TREASURE_KEY_2X_CHANCE:
			{
				suffix = UiText.artifactSuffixTreasureKey2xChance;
				break;
			}
			case BUILDING_RESOURCE_SPEED:
			{
				specialization = Localizer.getBuildingName(BuildingType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixBuildingResourceSpeed.format(specialization);
				break;
			}
			case HERO_DECREASE_REVIVE:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixHeroDecreaseRevive.format(specialization);
				break;
			}
			case HERO_DECREASE_ABILITY_COST:
			{
				specialization = Localizer.getUnitName(UnitType.getValues()[bonus.getSecond().intValue()]);
				suffix = UiText.artifactSuffixHeroDecreaseAbilityCost.format(specialization);
				break;
			}
			// Any bonus type not listed gives an empty suffix.
			default:
			{
				suffix = "";
				break;
			}
		}
		return suffix;
	}
	/**
	 * @return string describing the rarity of the artifact
	 */
	public static CharSequence getRarityLabel(Rarity rarity)
	{
		CharSequence rarityName;
		// Maps each listed rarity to its UI text; any other rarity yields an empty string, which
		// describeArtifact checks for.
		switch (rarity)
		{
			case UNCOMMON:
			{
				rarityName = UiText.artifactUncommon;
				break;
			}
			case COMMON:
			{
				rarityName = UiText.artifactCommon;
				break;
			}
			case RARE:
			{
				rarityName = UiText.artifactRare;
				break;
			}
			case EPIC:
			{
				rarityName = UiText.artifactEpic;
				break;
			}
			case LEGENDARY:
			{
				rarityName = UiText.artifactLegendary;
				break;
			}
			default:
			{
				rarityName = "";
				break;
			}
		}
		return rarityName;
	}
}
