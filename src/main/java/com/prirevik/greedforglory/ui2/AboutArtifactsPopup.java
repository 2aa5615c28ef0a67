/*
 * Builds a scrollable popup that explains artifacts. On the left are three rows of wrapped text,
 * each with an icon, alternating which side the icon is on. On the right is a demo detail table
 * showing a randomly rolled legendary artifact, with a footer. Below them are a got-it button and
 * a guide button. The constructor only builds the layout. show() records the ARTIFACT_INFO_SEEN
 * preference, which ArtifactInfoButtonListener later reads to decide which screen to open.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactBonusHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Random;

/**
 * Popup explaining artifacts; marks the artifact info as seen when shown
 */
public class AboutArtifactsPopup extends PopupWindow
{
	public AboutArtifactsPopup(MainGame game, FallbackSkin skin)
	{
		// The popup takes the full screen width and 95% of the screen height; the text rows below
		// are sized in scaled units inside it.
		super(skin, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.95f, "aboutArtifacts");
		Table aboutTable = new Table();
		Label topLabel = this.createInfoLabel(UiText.aboutArtifactsOne);
		aboutTable.add(new Image(skin.getDrawable("artifacts/about_artifacts"), Scaling.fit)).size(UiUtils.scale(50.0f));
		aboutTable.add(topLabel).expandX().fillX();
		Table earnTable = new Table();
		Label midLabel = this.createInfoLabel(UiText.aboutArtifactsTwo);
		// The middle row mirrors the other two: its label is right-aligned and its image sits on
		// the right, so the icons alternate sides going down.
		midLabel.setAlignment(Align.right);
		earnTable.add(midLabel).expandX().fillX();
		earnTable.add(new Image(skin.getDrawable("artifacts/about_earn"), Scaling.fit)).size(UiUtils.scale(50.0f));
		Table improveTable = new Table();
		Label bottomLabel = this.createInfoLabel(UiText.aboutArtifactsThree);
		improveTable.add(new Image(skin.getDrawable("artifacts/about_improve"), Scaling.fit)).size(UiUtils.scale(50.0f));
		improveTable.add(bottomLabel).expandX().fillX();
		Button gotItButton = new TextActionButton(UiText.gotIt, new TextButtonStyle(
				skin.getDrawable("chat/action_button_short"), 
				skin.getDrawable("chat/action_button_short_down"), 
				null, skin.getFont("pb-shadow-20")));
		gotItButton.addListener(new ActorChangeListener(this));
		Button guideButton = new TextActionButton(UiText.artifactGuide, new TextButtonStyle(
				skin.getDrawable("buttons/button_red_w166"), 
				skin.getDrawable("buttons/button_red_w166_down"), 
				null, skin.getFont("pb-shadow-20")));
		guideButton.addListener(new ArtifactsLinkListener(this, game));
		Table buttonTable = new Table();
		buttonTable.add(gotItButton).expandX().padRight(UiUtils.scale(8));
		buttonTable.add(guideButton).expandX().padLeft(UiUtils.scale(8));
		Table detailTextTable = new Table();
		// Each text row is given a fixed scaled width of 250 so the wrapped labels inside it have
		// a width to break their lines against.
		detailTextTable.add(aboutTable).width(UiUtils.scale(250));
		detailTextTable.row();
		detailTextTable.add(earnTable).width(UiUtils.scale(250));
		detailTextTable.row();
		detailTextTable.add(improveTable).width(UiUtils.scale(250));
		
		ArtifactDetailTable detailTable = new ArtifactDetailTable(skin);
		// fade() has to run before setArtifact(), because setArtifact() reads the faded flag while
		// building each bonus row; fading afterwards would leave the checkmarks on rows already
		// built.
		detailTable.fade();
		Battle battle = game.getCurrentCity();
		// The number passed on to the bonus roll comes from the current city's town center level;
		// when there is no current city, it falls back to BuildingStats.getFootprint for the town
		// center.
		Artifact artifact = this.buildRandomArtifact(battle != null ? battle.getTownCenterLevel() : BuildingStats.getFootprint(BuildingType.TOWN_CENTER));
		detailTable.setArtifact(artifact);
		Table detailTableTable = new Table();
		detailTableTable.setBackground(skin.getDrawable("artifacts/demo_artifact_border"));
		
		detailTableTable.add(detailTable);
		Table detailFooterTable = new Table();
		detailFooterTable.setBackground(skin.getDrawable("artifacts/demo_artifact_footer"));
		detailFooterTable.add(new Label(UiText.aboutArtifactFooterInfo, 
				new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("white"))));
		
		Table detailTableWithFooter = new Table();
		detailTableWithFooter.add(detailTableTable);
		detailTableWithFooter.row();
		detailTableWithFooter.add(detailFooterTable).expandX().fillX();
		
		Table mainTable = new Table();
		mainTable.add(detailTextTable);
		mainTable.add(detailTableWithFooter);
		mainTable.row();
		// colspan(2) lets the button row span both the text column and the demo column.
		mainTable.add(buttonTable).padTop(UiUtils.scale(16)).expandX().colspan(2);
		// The whole layout sits in a ScrollPane, so it can still be reached when it is taller than
		// the popup's content area.
		ScrollPane scroll = new ScrollPane(mainTable);
		this.contentArea.add(scroll).expand().fill();
		this.innerTable.add(new Label(UiText.aboutArtifacts, skin, "popup-title"));
	}

	@Override
	public void show(MainGame game) 
	{
		// The parent's show runs first, then the flag is written and flushed so it persists in the
		// "cbPrefs" store beyond this session.
		super.show(game);
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		prefs.putBoolean(PlayerFlag.ARTIFACT_INFO_SEEN.name(), true);
		prefs.flush();
	}
	
	/** The got-it button closes the popup. */
	void onButtonChanged()
	{
		this.close();
	}

	/**
	 * Creates a new Random on every call, so each construction of the popup shows a different
	 * demo. The artifact is always legendary and level 10, and only its slot and bonuses are
	 * random.
	 */
	private Artifact buildRandomArtifact(int paths)
	{
		Random random = new Random();
		ArtifactInstance artifact = new ArtifactInstance();
		artifact.setRarity(Rarity.LEGENDARY);
		artifact.setLevel(10);
		// nextInt(length - 1) + 1 never yields index 0; with five slot values, for example, it
		// picks an index from 1 to 4.
		artifact.setSlot(ArtifactType.getValues()[random.nextInt(ArtifactType.getValues().length - 1) + 1]);
		int currentBonus = 0;
		// Bonuses are stored in the order rollBonuses returns them, at slots 0, 1, 2 and so on.
		// The roll gets a null second argument and the paths count from the constructor.
		for (Pair<KingdomBonusType, Integer> bonus : ArtifactBonusHelper.rollBonuses(random, null, paths))
		{
			artifact.setBonus(currentBonus, bonus.getFirst(), bonus.getSecond());
			currentBonus++;
		}
		return artifact;
	}

	private Label createInfoLabel(CharSequence text)
	{
		// Uses the skin field inherited from the popup, not a parameter. Wrapping is needed so
		// long text stays within the fixed row width set by the caller.
		Label label = new Label(text, skin, "myriad-20", ColorPalette.getColor("info_dark_brown"));
		label.setWrap(true);
		return label;
	}
}
