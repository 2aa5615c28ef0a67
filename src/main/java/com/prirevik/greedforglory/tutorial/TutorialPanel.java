/*
 * A scene2d widget that shows a tutorial character pose next to a speech bubble, which holds a
 * wrapped message and an optional button. In orc mode the bubble sits left of the pose near its
 * upper part; in ranger mode the bubble overlaps the pose at a height taken from
 * TutorialManager.getProgress for the step stored by setMessage. Each setter invalidates the
 * widget so that layout repositions the parts, and button presses reach the TutorialObserver
 * through TutorialPanelClickListener.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

public class TutorialPanel extends WidgetGroup {

    private Image pose;
    private Stack stack;
    private Drawable talkDrawable;
    private Label messageLabel;
    private TextButton button;
    private Table buttonTable;
    /**
     * Stays START until setMessage runs; layout reads it to place the ranger bubble.
     */
    private TutorialStep currentStep = TutorialStep.START;
    private boolean orcTutorial;

    TutorialObserver callback;

    public TutorialPanel(Skin skin, boolean orcTutorial, TutorialObserver callback) {
        this.orcTutorial = orcTutorial;
        this.callback = callback;

        TextButtonStyle buttonStyle = new TextButtonStyle();
        buttonStyle.font = skin.getFont("pb-shadow-20");

        // The orc and ranger modes differ only in the drawables used and in the padding and layout
        // below.
        if (orcTutorial) {
            pose = new Image(skin.getDrawable("tutorial/tutorial_orc_pose_angry"));
            talkDrawable = skin.getDrawable("tutorial/tutorial_orc_talk");

            buttonStyle.up = skin.getDrawable("tutorial/tutorial_orc_button");
            buttonStyle.down = skin.getDrawable("tutorial/tutorial_orc_button_down");
        } else {
            pose = new Image(skin.getDrawable("tutorial/tutorial_ranger_point"));
            talkDrawable = skin.getDrawable("tutorial/tutorial_ranger_talk");

            buttonStyle.up = skin.getDrawable("tutorial/tutorial_ranger_btn");
            buttonStyle.down = skin.getDrawable("tutorial/tutorial_ranger_btn_down");
        }

        button = new TextButton("", buttonStyle);
        // Sized to its preferred size at once, before the text is set later.
        button.setSize(button.getPrefWidth(), button.getPrefHeight());
        button.addListener(new TutorialPanelClickListener(this));

        Label.LabelStyle msgStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));

        messageLabel = new Label("", msgStyle);
        messageLabel.setWrap(true);
        // centered
        messageLabel.setAlignment(1);

        if (orcTutorial) {
            buttonTable = new Table()
                    .padTop(UiUtils.scale(10))
                    .padBottom(UiUtils.scale(25))
                    .padLeft(UiUtils.scale(20))
                    .padRight(UiUtils.scale(35));
        } else {
            buttonTable = new Table()
                    .padTop(UiUtils.scale(20))
                    .padBottom(UiUtils.scale(25))
                    .padLeft(UiUtils.scale(10))
                    .padRight(UiUtils.scale(10));
        }

        // The label width is fixed to the bubble drawable's minimum width, so the wrapped text
        // breaks inside the bubble.
        buttonTable.add(messageLabel).width(talkDrawable.getMinWidth());
        buttonTable.row();
        buttonTable.add(button).expand();

        stack = new Stack();
        // The bubble image goes in first, so it is drawn behind the table holding the text and
        // button.
        stack.add(new Image(talkDrawable));
        stack.add(buttonTable);
        addActor(pose);
        addActor(stack);

        // Panel, pose and label ignore touches so that only the bubble and its button take input over
        // the panel, which is as tall as the screen.
        pose.setTouchable(Touchable.disabled);
        messageLabel.setTouchable(Touchable.disabled);
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public float getPrefWidth() {
        // In orc mode the pose and bubble stand side by side, so their widths add; in ranger mode
        // they overlap, so the wider one counts.
        if (orcTutorial) {
            return pose.getPrefWidth() + talkDrawable.getMinWidth();
        }
        return Math.max(pose.getPrefWidth(), talkDrawable.getMinWidth());
    }

    @Override
    public float getPrefHeight() {
        // The panel spans the screen's short side in height, so the bubble can be raised anywhere
        // above the pose.
        return BaseScreen.getScreenShortSide();
    }

    @Override
    public void layout() {
        pose.setSize(pose.getPrefWidth(), pose.getPrefHeight());
        stack.setSize(stack.getPrefWidth(), stack.getPrefHeight());

        if (orcTutorial) {
            pose.setPosition(talkDrawable.getMinWidth(), 0);
            // The bubble's top is aligned with 75% of the pose height and clamped at 0. Example:
            // pose 400 and bubble 200 give y = 100, while a bubble of 350 gives 0.
            stack.setPosition(0, Math.max(0, pose.getHeight() * 0.75f - stack.getPrefHeight()));
        } else {
            pose.setPosition(0, 0);
            // getProgress returns the flow's progress value, used here as a fraction of pose height
            // for the bubble offset.
            stack.setPosition(0, pose.getHeight() * TutorialManager.getProgress(currentStep));
        }
    }

    public void setPoseDrawable(Drawable drawable) {
        pose.setDrawable(drawable);
        invalidate();
    }

    public void setMessage(String msg, TutorialStep step) {
        messageLabel.setText(msg);
        // The step is stored so that the next layout recomputes the ranger bubble offset for it.
        currentStep = step;
        invalidate();
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonVisible(boolean visible) {
        // Ignoring the cell removes it from the table layout, so a hidden button reserves no space
        // in the bubble; setVisible alone would hide it but keep the gap.
        buttonTable.getCell(button).ignore(!visible);
        button.setVisible(visible);
        invalidate();
    }
}
