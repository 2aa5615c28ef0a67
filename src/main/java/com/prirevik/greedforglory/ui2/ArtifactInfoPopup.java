/*
 * Popup shown for a found artifact. It rebuilds a local ArtifactInstance from the ArtifactData so
 * the shared widgets can draw it. It then shows the gem socket, the generated artifact name and a
 * view button, which hands the original data to ArtifactInfoButtonListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Popup window shown when the player finds an artifact
 */
public class ArtifactInfoPopup extends CommonPopup
{
	public ArtifactInfoPopup(MainGame game, FallbackSkin skin, ArtifactData data) 
    {
    	super(game, "", skin, "popup_info");
        this.contentTable.add(new Label(UiText.artifactFound, skin, "popup-title"));
        
		ArtifactInstance instance = new ArtifactInstance();
		instance.setLevel(data.level.intValue());
		instance.setRarity(data.quality);
		instance.setSlot(data.type);
		// bonusTypes and bonusOrdinals are read as parallel lists, so entry i of each forms one
		// bonus. The loop is bounded by bonusTypes only, so bonusOrdinals must be at least as
		// long.
		for (int i = 0; i < data.bonusTypes.size(); i++)
		{
			instance.setBonus(i, data.bonusTypes.get(i), data.bonusOrdinals.get(i));
		}
		
        GemSocketWidget socket = new GemSocketWidget(skin, null);
        socket.setArtifact(instance);
        
        // The name is built from the rebuilt instance, so it is the same text ArtifactDetailTable
        // shows for that artifact.
        Label description = new Label(ArtifactDetailTable.describeArtifact(instance), new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        description.setWrap(true);
        Table descriptionTable = new Table();
        descriptionTable.add(socket);
        descriptionTable.add(description).width(UiUtils.scale(150));
        
        Button viewButton = new Button(skin.getDrawable("buttons/button_orange_w217"), skin.getDrawable("buttons/button_orange_w217_down"));
        viewButton.add(new Label(UiText.view, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
        viewButton.addListener(new ArtifactInfoButtonListener(this, game, data));
        
        this.bodyTable.add(descriptionTable);
        this.bodyTable.row();
        this.bodyTable.add(viewButton);
    }
}
