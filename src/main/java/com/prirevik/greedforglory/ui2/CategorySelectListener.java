/*
 * Forwards a category button's change event to the button's callback with its building group, when
 * a callback is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CategorySelectListener extends ChangeListener {
    final BuildCategoryButton button;

    CategorySelectListener(BuildCategoryButton buildCategoryButton) {
        this.button = buildCategoryButton;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.button.listener != null) {
            this.button.listener.onCategorySelected(this.button.building);
        }
    }
}
