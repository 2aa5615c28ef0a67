/*
 * Panel for a single artifact: a socket view above a scrap-value label and a row of three buttons.
 * Each button listener holds this table and calls back into it, and those callbacks read the
 * artifact that setArtifact stored. The constructor lays the button row out with equal widths;
 * setLevelOnlyMode later rebuilds it either as one wrapped label or with fixed widths.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Detail panel for one artifact: a gem socket on top, then the scrap value and a row of scrap,
 * equip and improve buttons. setArtifact must be called before any button is used, since the
 * handlers read the artifact field.
 */
public class ArtifactActionTable extends Table {
	private Skin skin;
	private Label valueLabel;
	private Button scrapButton;
	private Button actionButton;
	private Button essenceButton;
	private Label infoLabel;
	private Table buttonRow;
	
	/**
	 * Shows the artifact and is updated by setArtifact.
	 */
	private ArtifactDetailTable socket;
	/**
	 * Package-visible and null until setArtifact is called.
	 */
	Artifact artifact;
	ArtifactActionListener listener;
	
	/**
	 * A null listener makes the scrap and equip buttons do nothing, but the improve button still
	 * opens an upgrade screen.
	 */
	public ArtifactActionTable(Skin skin, ArtifactActionListener listener) {
		
		this.skin = skin;
		this.listener = listener;
		// Empty until setArtifact writes the scrap value.
		valueLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
		
		scrapButton = new Button(skin.getDrawable("artifacts/button_orange_w99"), skin.getDrawable("artifacts/button_orange_w99_down"));
		scrapButton.add(new Image(skin.getDrawable("artifacts/icon_trash")));
		scrapButton.addListener(new ScrapButtonListener(this));
		TextButton.TextButtonStyle actionStyle = new TextButton.TextButtonStyle(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"), null, skin.getFont("pb-shadow-20"));
		
		actionButton = new HitPaddedTextButton(TextKeys.artifactEquip, actionStyle);
		// This sets the disabled drawable on the style the button holds, so the button shows that
		// drawable while setDisabled(true) is in effect.
		actionButton.getStyle().disabled = skin.getDrawable("buttons/button_disabled_w217");
		actionButton.addListener(new EquipButtonListener(this));
		
		essenceButton = new Button(skin.getDrawable("artifacts/button_purple_w281"), skin.getDrawable("artifacts/button_purple_w281_down"));
		essenceButton.add(new Image(skin.getDrawable("artifacts/icon_essence")));
		Label.LabelStyle essenceLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white"));
		essenceButton.add(new Label(TextKeys.artifactImprove, essenceLabelStyle));
		essenceButton.addListener(new EssenceButtonListener(this));
		
		infoLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
		// Wrapping lets long text break across lines inside the row.
		infoLabel.setWrap(true);
		
		Table valueWrap = new Table();
		Table valueTable = new Table();
		valueTable.setBackground(skin.getDrawable("common/black_bg"));
		valueTable.add(valueLabel);
		
		
		Label headerLabel = new Label(TextKeys.artifactBonusHeader, new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
		Table headerTable = new Table();
		headerTable.setBackground(skin.getDrawable("common/black_bg"));
		headerTable.add(headerLabel);
		
		// Two scaled units of padding on each side keep the value box from touching the panel
		// edges.
		valueWrap.add(valueTable).fillX().expandX().padRight(UiUtils.scale(2)).padLeft(UiUtils.scale(2));
		
		buttonRow = new Table();
		buttonRow.add(scrapButton).expandX().left();
		// uniformX here gives the equip and improve buttons the same width.
		// setLevelOnlyMode(false) rebuilds this row with fixed widths instead.
		buttonRow.add(actionButton).padLeft(UiUtils.scale(4)).fill().expandY().uniformX();
		buttonRow.add(essenceButton).expandY().fill().uniformX();
		
		Table actionArea = new Table();
		actionArea.add(valueWrap).expandX().fillX().padBottom(UiUtils.scale(4));
		actionArea.row();
		// Pinning minHeight to the row's first layout keeps the area from shrinking when the row
		// is swapped for the single info label.
		actionArea.add(buttonRow).expandX().fillX().minHeight(buttonRow.getPrefHeight());
		
		// Sits above the value box and buttons, and receives each artifact through setArtifact.
		socket = new ArtifactDetailTable(skin);
		
		add(socket).expandX().fillX().padBottom(UiUtils.scale(4));
		row();
		add(actionArea).expandX().fillX();
		
	}

	/**
	 * Shows the confirmation popup for scrapping.
	 */
	final void showScrapConfirm() {
		// With no listener the tap does nothing, and no popup is shown.
		if (listener != null) {
			// The popup shows the same figure as the value label, because both come from
			// ArtifactHelper.getUpgradeCost.
			int scrapValue = ArtifactHelper.getUpgradeCost(artifact);
			// The running ApplicationListener must be a MainGame, or this cast throws
			// ClassCastException.
			MainGame game = (MainGame)Gdx.app.getApplicationListener();
			ChoicePopup confirmationPopup = new ChoicePopup(game, Localizer.getGenericString("ARTIFACT_SCRAP_TITLE"), skin, "popup_info", Localizer.getFormattedString("ARTIFACT_SCRAP_DESC", scrapValue));
			// The confirm listener holds both this table and the popup it answers.
			confirmationPopup.setListener(new ScrapConfirmListener(this, confirmationPopup));
			confirmationPopup.show(game.getStage());
		}
	}
	
	/**
	 * Request to equip the artifact in this panel.
	 */
	final void equipArtifact() {
		if (listener != null) {
			listener.onEquip(artifact);
			// The button is disabled right after the request, so a second tap cannot send a
			// duplicate equip.
			actionButton.setDisabled(true);
		}
	}
	
	public void setArtifact(Artifact artifact, boolean canEquip) {
		this.artifact = artifact;
		socket.setArtifact(artifact);
		// The button's disabled state is set straight from canEquip, so passing true disables it.
		this.actionButton.setDisabled(canEquip);
		
		// The scrap value is formatted with UiUtils.formatNumber and placed into the
		// artifactScrapInfo template.
		valueLabel.setText(TextKeys.artifactScrapInfo.format(UiUtils.formatNumber(getScrapValue())));
	}
	
	/**
	 * Clears the button row and rebuilds it each call. This reads the current artifact's slot, so
	 * it must follow setArtifact.
	 */
	public void setLevelOnlyMode(boolean enabled) {
		// clearChildren removes only the widgets from the row; the fields keep them, so a later
		// call can add them back.
		buttonRow.clearChildren();
		if (enabled) {
				// Reads this.artifact.getSlot(), so calling this before setArtifact throws
				// NullPointerException.
				infoLabel.setText(UiText.artifactFullText.format(UiUtils.getArtifactTypeLabel(this.artifact.getSlot())));
				buttonRow.add(infoLabel).expandX().fillX();
			
		} else {
			buttonRow.add(scrapButton).expandX().left();
			// Fixed widths of 100 scaled units replace the uniformX sizing from the constructor,
			// and the improve button gets 8 scaled units of left padding.
			buttonRow.add(actionButton).padLeft(UiUtils.scale(4)).fill().expandY().width(UiUtils.scale(100));
			buttonRow.add(essenceButton).expandY().fill().width(UiUtils.scale(100)).padLeft(UiUtils.scale(8));
		}
	}
	
	/**
	 * Uses the same call as showScrapConfirm, so the label and the popup show the same figure.
	 */
	private int getScrapValue() {
		return ArtifactHelper.getUpgradeCost(artifact);
	}
	
}
