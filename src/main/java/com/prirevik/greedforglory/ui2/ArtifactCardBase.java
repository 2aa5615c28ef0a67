package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Base for a card stacked over its content; by default a card is not selectable, and refresh and
 * onUpdate do nothing.
 */
public abstract class ArtifactCardBase extends Stack
{
    public boolean isSelectable()
    {
        return false;
    }

    public abstract Button getButton();

    public abstract void activate();

    /**
     * Notifies the card to refresh its state.
     */
    public void refresh()
    {
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onUpdate(BattleUnit unit)
    {
    }

    /**
     * @return the {@link UnitType} associated with this card.
     */
    public abstract UnitType getType();
}
