/*
 * Builds a popup that asks whether to keep an avatar for a diamond price. It has a save button
 * that shows the price and a red discard button. The constructor attaches one listener to each
 * button, and those listeners read the package-private callback field and report true or false
 * through it. The prompt itself never invokes the callback. When the price is discounted, the
 * description switches to the free wording and the shown price is dimmed and struck through.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AvatarSavePrompt extends CommonPopup {
    private Button saveButton;
    private TextButton discardButton;
    /**
     * Package-private so the save and discard listeners can read it when a button fires; when it
     * is null, button presses report nothing.
     */
    AvatarSaveCallback callback;

    public AvatarSavePrompt(MainGame game, FallbackSkin skin, String price, boolean discounted, AvatarSaveCallback callback) {
        super(game, Localizer.getGenericString("AVATAR_SAVE_PROMPT_TITLE"), skin, "default");
        this.callback = callback;

        String title = Localizer.getGenericString("AVATAR_SAVE_PROMPT_TITLE");
        this.contentTable.add(new Label(title, skin, "popup-title"));

        String desc = Localizer.getGenericString("AVATAR_SAVE_PROMPT_DESC");
        if (discounted) {
            desc = Localizer.getGenericString("AVATAR_SAVE_PROMPT_DESC_FREE");
        }
        final Label descLabel = new Label(desc, skin, "diamond-upsale");
        descLabel.setWrap(true);
        descLabel.setAlignment(Align.center, Align.center);

        // Wraps at 90% of the popup's preferred width as measured at this point in construction,
        // and spans two columns so it sits above both buttons in the next row.
        this.bodyTable.add(descLabel).width(getPrefWidth() * 0.9F).colspan(2);
        this.bodyTable.row();

        this.saveButton = new Button(skin.getDrawable("buttons/button_diamond_w217"), skin.getDrawable("buttons/button_diamond_w217_down"));
        Stack DiamondStack = new Stack();
        Table DiamondFrame = new Table();
        // The price overlay is stacked on top of the save button, so it ignores touches and
        // presses reach the button underneath.
        DiamondFrame.setTouchable(Touchable.disabled);
        Image gems = new Image(skin.getDrawable("common/icon_diamond_large"));
        Stack costStack = new Stack();
        // String.valueOf on a null price yields the text null, which is then displayed.
        Label cost = new Label(String.valueOf(price), new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));
        costStack.add(cost);
        DiamondFrame.add(gems).padRight(UiUtils.scale(5));
        DiamondFrame.add(costStack);
        DiamondStack.add(this.saveButton);
        DiamondStack.add(DiamondFrame);


        if (discounted) {
            // A discounted price keeps its text but drops to half opacity. The strikethrough table
            // is layered into the same stack so the line sits over the number: pushed 3 scaled
            // units down, 2 tall, and stretched across the price width.
            cost.setColor(1, 1, 1, 0.5F);
            Image strickethrough = new Image(skin.getDrawable("avatar/price_strikethrough"));
            Table presaleTable = new Table();
            presaleTable.add(strickethrough).padTop(UiUtils.scale(3)).height(UiUtils.scale(2)).expandX().fillX();
            costStack.add(presaleTable);
        }

        this.discardButton = new TextButton(Localizer.getGenericString("DISCARD"), skin, "red_button");

        this.bodyTable.add(DiamondStack).padTop(UiUtils.scale(15));
        this.bodyTable.add(this.discardButton).padTop(UiUtils.scale(15)).padLeft(UiUtils.scale(15));

        // Each listener holds this prompt and reads callback only when its button fires, so
        // callback can still change before a press.
        this.saveButton.addListener(new AvatarSaveListener(this));
        this.discardButton.addListener(new AvatarDiscardListener(this));
    }
}
