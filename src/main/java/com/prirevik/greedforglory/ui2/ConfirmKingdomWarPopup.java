/*
 * Builds a confirmation window for starting a kingdom war inside PopupWindow's innerTable and
 * contentArea. The question goes in innerTable. contentArea gets three rows: a description beside
 * layered shield icons, the NO and YES buttons, and a red caution bar. NO is wired to
 * ConfirmCancelListener, which only closes the window. YES is wired to ConfirmYesListener, which
 * sends the request and then closes the window. All text comes from Localizer, and all padding
 * goes through scaled.
 */
package com.prirevik.greedforglory.ui2;

import static com.prirevik.greedforglory.terrain.UiUtils.scaled;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.Localizer;

public class ConfirmKingdomWarPopup extends PopupWindow {

    public ConfirmKingdomWarPopup(FallbackSkin skin, float width, float height) {
        super(skin, width, height, "confirmkindgomwar");
        // The question and both button captions use the larger shadowed white style; the
        // description and caution text use the smaller black style.
        Label.LabelStyle textStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        Label.LabelStyle descStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("black"));

        Label line = new Label(Localizer.getGenericString("ARE_YOU_SURE"), textStyle);
        line.setAlignment(Align.center, Align.center);
        innerTable.add(line).expand().fill();

        Table descriptionTable = new Table();
        Image warShield = new Image(skin.getDrawable("war/war_icon_shield"));
        Image warFlagShield = new Image(skin.getDrawable("war/war_icon_shield_flag"));
        // Stack draws its children in insertion order, so the flag shield is painted over the
        // plain shield.
        Stack shieldStack = new Stack();
        shieldStack.add(warShield);
        shieldStack.add(warFlagShield);
        // The single line variable is reused for every label; each label is placed in its table
        // before the variable is reassigned.
        line = new Label(Localizer.getGenericString("CONFIRM_KINGDOM_DESC"), descStyle);
        // Wrapping keeps long localized text within the cell width that is left after the icon,
        // instead of widening the window.
        line.setWrap(true);
        descriptionTable.add(shieldStack).padLeft(scaled(10)).padRight(scaled(5));
        descriptionTable.add(line).padLeft(scaled(10)).expandX().fillX();

        Table buttonTable = new Table();
        Stack cancelStack = new Stack();
        Button cancelButton = new Button(skin.getDrawable("popup/button_red"), skin.getDrawable("popup/button_red_down"));
        cancelButton.addListener(new ConfirmCancelListener(this));
        line = new Label(Localizer.getGenericString("NO"), textStyle);
        line.setAlignment(Align.center, Align.center);
        // The caption sits above the button in the stack; disabling touch on it lets taps fall
        // through to the button, so its listener fires.
        line.setTouchable(Touchable.disabled);
        cancelStack.add(cancelButton);
        cancelStack.add(line);

        Stack okStack = new Stack();
        Button okButton = new Button(skin.getDrawable("popup/button_orange"), skin.getDrawable("popup/button_orange_down"));
        okButton.addListener(new ConfirmYesListener(this));
        line = new Label(Localizer.getGenericString("YES"), textStyle);
        line.setAlignment(Align.center, Align.center);
        line.setTouchable(Touchable.disabled);
        okStack.add(okButton);
        okStack.add(line);

        // NO is added first, so it sits to the left of YES.
        buttonTable.add(cancelStack).pad(scaled(10));
        buttonTable.add(okStack).pad(scaled(10));

        contentArea.debug();
        // Rows fill top to bottom: description, then buttons, then the caution bar. The row()
        // calls between them start each new row.
        contentArea.add(descriptionTable).expand().left().fill().top().padTop(scaled(20));
        contentArea.row();
        contentArea.add(buttonTable).expand().top();

        Stack cautionStack = new Stack();
        Image backgroundImage = new Image(skin.getDrawable("play/bar_bg_nobevel_red"));
        Table warningTable = new Table();
        Image warning =  new Image(skin.getDrawable("war/war_icon_info_alert"));
        line = new Label(Localizer.getGenericString("CONFIRM_WAR_CAUTION"), descStyle);
        line.setWrap(true);
        // The warning icon gets 10 units of padding on its sides and 5 above and below, before
        // scaling.
        warningTable.add(warning).padLeft(scaled(10)).padRight(scaled(10)).padTop(scaled(5)).padBottom(scaled(5));
        warningTable.add(line).expand().fill().pad(scaled(5));
        cautionStack.add(backgroundImage);
        cautionStack.add(warningTable);
        contentArea.row();
        // pad takes top, left, bottom, right, which gives a 5-unit gap below the caution bar and
        // 10 on its other sides, before scaling.
        contentArea.add(cautionStack).expand().top().fillX().pad(scaled(10), scaled(10), scaled(5), scaled(10));
    }
}
