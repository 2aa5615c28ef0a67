/*
 * Base for training buttons layered over their artwork: subclasses create button and countLabel
 * and implement refresh, which runs each time the actor gets a parent.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public abstract class TrainButtonBase extends Stack {
    
    protected Label countLabel;
    
    protected Button button;

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        refresh();
    }
    
    public Button getButton() {
        return this.button;
    }
    
    public abstract void refresh();
}
