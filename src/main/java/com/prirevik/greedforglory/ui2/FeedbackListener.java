/*
 * Reacts to a change event on its button by asking the popup's game to open the translation page;
 * it holds no other state.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FeedbackListener extends ChangeListener
{
    final OptionsWindow owner;

    FeedbackListener( OptionsWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor )
    {
        this.owner.game.getSocialAccounts().openTranslationPage();
    }
}
