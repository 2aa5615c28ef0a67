/*
 * Draws a two-state switch: a background sized from its drawable, a knob at the left or right, and
 * an ON/OFF label centered on the knob. Clicks land on the group, whose ToggleClickListener flips
 * the button. The button's ChangeEvent then reaches ToggleChangeListener, which updates the label
 * and notifies the ToggleListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.Localizer;

/**
 * A switch toggle with two states.  The button slides over the background and the label changes
 * based on the state.
 *
 */
public class ToggleSwitch extends WidgetGroup {
    Button switchButton;
    Label stateLabel;
    private Drawable background;
    ToggleListener listener;

    public ToggleSwitch(Skin skin, boolean defaultVal) {
        background = skin.getDrawable("options/options_switch_bg");
        switchButton = new Button(skin, "switch");
        switchButton.setWidth(switchButton.getPrefWidth());
        switchButton.setHeight(switchButton.getPrefHeight());
        // The knob ignores touches, so clicks reach the group's listener instead.
        switchButton.setTouchable(Touchable.disabled);
        stateLabel = new Label(Localizer.getGenericString("OFF"), skin);
        addActor(switchButton);
        setTouchable(Touchable.enabled);
        // The default is applied before the change listener is attached, so the starting state
        // sets the label directly and never notifies a listener.
        if (defaultVal) {
            stateLabel.setText(Localizer.getGenericString("ON"));
            switchButton.setChecked(true);
        }
        addListener(new ToggleClickListener(this));
        switchButton.addListener(new ToggleChangeListener(this));
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public float getPrefWidth() {
        return background.getMinWidth();
    }

    @Override
    public float getPrefHeight() {
        return background.getMinHeight();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns the switch itself for any point inside the background's size, so child actors
        // never receive hits.
        return x < 0.0f || x >= getPrefWidth() || y < 0.0f || y >= getPrefHeight() ? null : this;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        background.draw(batch, getX(), getY(), background.getMinWidth(), background.getMinHeight());

        float buttonPosition = 0.0f;

        if (switchButton.isChecked()) {
            // Checked moves the knob one knob-width right, e.g. a 40-wide knob is drawn at
            // getX()+40.
            buttonPosition = switchButton.getPrefWidth();
        }

        switchButton.setX(getX()+buttonPosition);
        switchButton.setY(getY());
        switchButton.draw(batch, parentAlpha);
        // The knob is reset after drawing so its stored position keeps no offset.
        switchButton.setX(0f);
        switchButton.setY(0f);

        // Centers the label over the knob, e.g. a 40-wide knob and a 20-wide label put the label
        // 10 in from the knob's left.
        stateLabel.setX(getX()+buttonPosition + (switchButton.getPrefWidth() - stateLabel.getPrefWidth()) / 2);
        stateLabel.setY(getY() + stateLabel.getPrefHeight()/2);
        stateLabel.draw(batch, parentAlpha);
    }
}
