/*
 * Reacts to a stage button changing its checked state. A newly checked stage turns its label
 * white, reports itself with its position and becomes the selected node; an unchecked one turns
 * yellow.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.BuildingInstance;

class PathNodeListener implements StageSelectListener {
    final MapLayer owner;

    PathNodeListener(MapLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onStageSelected(StageCell node, BuildingInstance source) {
        if (node.getButton().isChecked()) {
            node.getLabel().setColor(this.owner.skin.getColor("white"));

            if (this.owner.listener != null) {
                this.owner.listener.onNodeChosenAt(source, new Vector2(node.getX(), node.getY()));
            }

            this.owner.selectNode(node);
        } else {
            node.getLabel().setColor(this.owner.skin.getColor("campaign-yellow"));
        }
    }
}
