/*
 * Popup reporting an artifact improvement. It uses the literal titles "Success" or "Unsuccessful".
 * A success shows the result image with the artifact socket over it, plus the artifact's
 * description; a failure shows only the failure image. Both end with a close button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Popup window showing whether an artifact improvement succeeded
 */
public class ArtifactResultPopup extends CommonPopup
{
	public ArtifactResultPopup(MainGame game, FallbackSkin skin, Artifact artifact, boolean wasSuccessful) 
    {
        super(game, "", skin, "popup_info");
        this.contentTable.add(new Label((wasSuccessful) ? "Success" : "Unsuccessful", skin, "popup-title"));
        
        GemSocketWidget socket = new GemSocketWidget(skin, null);
        socket.setArtifact(artifact);
        
        Label description = new Label(ArtifactDetailTable.describeArtifact(artifact), new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        description.setWrap(true);
        
        Button viewButton = new Button(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"));
        viewButton.add(new Label(UiText.close, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
        viewButton.addListener(new ArtifactResultButtonListener(this));
        
        // A Stack draws its children on top of each other, so on success the socket is drawn over
        // the success image.
        Stack popupStack = new Stack();
        
        if (wasSuccessful)
        {
        	Table finishedImage = new Table();
        	finishedImage.add(new Image(skin.getDrawable("artifacts/improve_successful")));
        	popupStack.add(finishedImage);
        	Table socketTable = new Table();
        	socketTable.add(socket);
        	popupStack.add(socketTable);
        }
        if (!wasSuccessful)
        {
        	Table finishedImage = new Table();
        	finishedImage.add(new Image(skin.getDrawable("artifacts/improve_unsuccessful")));
        	popupStack.add(finishedImage);
        }
        
        this.bodyTable.add(popupStack);
        this.bodyTable.row();
        if (wasSuccessful)
        {	
	        // The negative top padding pulls the description up into the lower part of the image
	        // stack above it; it is added only for a success, when the socket and name are
	        // relevant.
	        this.bodyTable.add(description).width(UiUtils.scale(200)).padTop(UiUtils.scale(-40));
	        this.bodyTable.row();
        }
        this.bodyTable.add(viewButton).padTop(UiUtils.scale(4));
    }
}
