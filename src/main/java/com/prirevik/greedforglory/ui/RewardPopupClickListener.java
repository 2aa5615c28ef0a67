/*
 * Click handler for a mini-quest button. When every quest requirement holds, it opens a
 * MiniQuestWindow and removes the button table at once. Otherwise it plays a timed exit: the
 * button table shrinks away while the blue quest image flies into the anchor button. The
 * smoke-ring and dirt-cloud tables then pop in over the image at staggered delays, each centred by
 * its own Center task just before it shows.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation.SwingIn;
import com.badlogic.gdx.math.Interpolation.SwingOut;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.ui2.MiniQuestWindow;
import com.prirevik.greedforglory.terrain.UiUtils;

class RewardPopupClickListener extends ClickListener {
    final GameplayScreen screen;

    RewardPopupClickListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The early return skips every animation, so the table is removed with no exit effect.
        if (MiniQuestManager.checkAllRequirements(this.screen.game.getPlayer(), this.screen.world, this.screen.selectedBuilding2)) {
            this.screen.activePopup = new MiniQuestWindow(this.screen.skin);
            this.screen.activePopup.show(this.screen.game);
            this.screen.buttonTable.remove();
            return;
        }
        this.screen.buttonTable.setOrigin(this.screen.buttonTable.getWidth() / 2.0f, this.screen.buttonTable.getHeight() / 2.0f);
        // Stage positions are taken now, before any action moves the actors, and fix the flight's
        // start and end points.
        Vector2 stagePos = this.screen.buttonTable.localToStageCoordinates(new Vector2());
        Vector2 buttonStagePos = this.screen.anchorButton.localToStageCoordinates(new Vector2());
        // The quest image flies into the anchor button; the two effect tables pop up over it when it arrives
        this.screen.blueQuestImage.addAction(Actions.sequence(
                Actions.moveTo((Gdx.graphics.getWidth() - this.screen.blueQuestImage.getWidth()) / 2.0f, stagePos.y - UiUtils.scale(8.0f)),
                Actions.scaleTo(1.0f, 1.0f),
                Actions.fadeIn(0.15f),
                Actions.scaleTo(0.75f, 0.75f, 0.3f),
                Actions.delay(0.1f),
                Actions.moveTo(buttonStagePos.x + (this.screen.anchorButton.getWidth() - this.screen.blueQuestImage.getWidth()) / 2.0f,
                        buttonStagePos.y + (this.screen.anchorButton.getHeight() - this.screen.blueQuestImage.getHeight()) / 2.0f, 0.8f, new SwingIn(1.25f)),
                Actions.fadeOut(0.25f),
                Actions.removeActor()));
        // The table rises 10 scaled units, flattens horizontally in 0.25 s and fades over 0.45 s
        // in parallel, then is removed once the longest of these ends.
        this.screen.buttonTable.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0f, UiUtils.scale(10.0f), 0.25f), Actions.fadeOut(0.45f), Actions.scaleTo(0.0f, 1.0f, 0.25f)), Actions.removeActor()));
        // Delay 0.1 + 0.3 + 0.15 + 0.43 * 0.8 = 0.894 s; the image's steps before its 0.8 s flight
        // total 0.55 s, so the ring pops in about 43% into the flight.
        this.screen.smokeRingTable.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f), Actions.delay(0.1f + 0.3f + 0.15f + 0.43f * 0.8f), Actions.run(new CenterFirstActorTask(this)), Actions.parallel(Actions.fadeIn(0.05f), Actions.scaleTo(1.0f, 1.0f, 0.25f, new SwingOut(2.0f))), Actions.delay(0.3f), Actions.fadeOut(0.3f)));
        // Delay 0.15 + 0.4 + 0.8 * 0.5 = 0.95 s, halfway through the flight and just after the
        // smoke ring; the initial scaleTo(0, 0) keeps it hidden until then.
        this.screen.dirtCloudTable.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f), Actions.delay(0.15f + (0.3f + 0.1f) + 0.8f * 0.5f), Actions.run(new CenterSecondActorTask(this)), Actions.parallel(Actions.fadeIn(0.05f), Actions.scaleTo(1.0f, 1.0f, 0.25f, new SwingOut(2.0f))), Actions.delay(0.3f), Actions.fadeOut(0.3f)));
    }
}
