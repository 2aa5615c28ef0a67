/*
 * Builds a non-interactive badge from stacked layers: a sale background, a left-aligned second
 * copy of it, and a foreground row with a tilted percent-off label beside a free-amount label. The
 * constructor formats both labels from its two ints and then lays them out. It stays hidden when
 * both ints are zero.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class SaleBadge extends Stack {
    private Label amountLabel;
    private Label percentLabel;
    private Image saleBg;

    public SaleBadge(Skin skin, int owned, int playerTp) {
        // Hidden when both values are zero
        if (owned == 0 && playerTp == 0) {
            this.setVisible(false);
        }

        // Set up sale components
        saleBg = new Image(skin.getDrawable("buy/sale_bg"));
        // The amount shown is owned times 30, e.g. owned 2 gives 60.
        amountLabel = new Label(Localizer.getFormattedString("VIP_FREE_AMOUNT", new Object[]{owned * 30}), new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan")));
        percentLabel = new Label(Localizer.getFormattedString("VIP_PERCENT_OFF", new Object[]{playerTp}), new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("chat-tan")));
        amountLabel.setAlignment(Align.center, Align.center);
        percentLabel.setAlignment(Align.center, Align.center);

        buildLayout(skin);
    }

    private void buildLayout(Skin skin) {
        // Disabled touch lets input pass through the badge to actors beneath it.
        setTouchable(Touchable.disabled);

        // Generate the background
        this.add(new Image(skin.getDrawable("buy/sale_bg")));

        Table content = new Table();
        content.add(saleBg).expand().left();
        this.add(content);

        // Negative top padding lifts the foreground row up by 5 scaled units.
        Table foreContent = new Table().padLeft(UiUtils.scale(33f)).padRight(UiUtils.scale(10f)).padTop(UiUtils.scale(-5f));

        // Rotated container for the percent-off label
        Table percentContainer = new Table();
        // Transform must be on, or a Table ignores the rotation applied below.
        percentContainer.setTransform(true);

        // extra left padding for right-to-left layouts
        float xOffset = 0.0f;
        if (UiUtils.isRightToLeft()) {
            xOffset = UiUtils.scale(15f);
        }
        percentContainer.add(percentLabel).padTop(UiUtils.scale(10f)).padLeft(xOffset);

        // starts rotated
        percentContainer.addAction(Actions.rotateBy(20.0f));

        foreContent.add(percentContainer).expandX().left();
        foreContent.add(amountLabel).expandX().fillX();

        this.add(foreContent);
    }
}
