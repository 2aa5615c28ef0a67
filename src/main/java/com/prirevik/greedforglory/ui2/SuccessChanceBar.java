/*
 * A "Success Chance" title above a Low–bar–High row. The slider image is moved along the bar after
 * every layout, in proportion to the last chance value set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Bar displaying a success chance between low and high
 */
public class SuccessChanceBar extends Table
{
	private Image barImage;
	private Image sliderImage;
	private float successChance = 0;
	
	public SuccessChanceBar(Skin skin) 
	{
		this.barImage = new Image(skin.getDrawable("artifacts/successChance_bar"));
		this.sliderImage = new Image(skin.getDrawable("artifacts/successChance_slider"));
		this.add(new Label("Success Chance", 
				new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")))).colspan(3).padBottom(UiUtils.scale(4));
		this.row();
		this.add(new Label("Low", 
				new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")))).padRight(UiUtils.scale(4));
		this.add(this.barImage);
		this.add(new Label("High", 
				new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")))).padLeft(UiUtils.scale(4));
		// The slider is added with addActor rather than as a cell, so the table's layout never
		// positions it; layout() places it by hand.
		this.addActor(this.sliderImage);
	}
	/**
	 * Set the slider position, 0 being the low end and 1 the high end
	 */
	public void setSuccessChance(float success)
	{
		this.successChance = success;
		// invalidate() makes the table run layout() again, and that is where the slider actually
		// moves.
		this.invalidate();
	}
	
	
	@Override
    public void layout() 
	{
        super.layout();
        this.sliderImage.pack();
        // super.layout() runs first so the bar's position is already settled. The chance scales
        // the free width: with a bar 200 wide, a slider 20 wide and a chance of 0.5, the slider
        // sits 90 from the bar's left edge. It is centred vertically on the bar.
        this.sliderImage.setPosition(
        		this.barImage.getX() + (this.barImage.getWidth() - this.sliderImage.getWidth()) * this.successChance,
        		this.barImage.getY() + (this.barImage.getHeight() - this.sliderImage.getHeight()) / 2f);
    }
}
