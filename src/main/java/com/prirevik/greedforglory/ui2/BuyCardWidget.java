/*
 * Builds a selectable card that shows a localized title above a fitted icon, both chosen from a
 * BuyCardType. Presses on the inherited main button go to BuyCardChangeListener, which reads this
 * card's type and listener fields on each change. Because the listener field is read when the
 * press happens, setListener may be called at any time after construction.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class BuyCardWidget extends BuildElementTable {
    
    private Skin skin;
    BuyCardType type;
    OnBuyCardListener listener;
    
    public BuyCardWidget(Skin skin, MainGame game, BuyCardType type) {
        super(skin);
        this.skin = skin;
        this.type = type;
        // The change listener keeps a reference to this card rather than copying the listener, so
        // a later setListener still takes effect.
        mainButton.addListener(new BuyCardChangeListener(this));
        
        // The title key is the enum name plus _TITLE, e.g. MANAGE_ARTIFACTS becomes
        // MANAGE_ARTIFACTS_TITLE.
        Label title = new Label(Localizer.getGenericString(type.name() + "_TITLE"), skin, "buy-card-title");
        title.setColor(skin.getColor("white"));
        title.setAlignment(Align.center, Align.center);
        
        Image art = new Image(skin.getDrawable(getIconPath(type)));
        art.setScaling(Scaling.fit);

        // Title and art ignore touches, so presses on them fall through to the main button
        // beneath.
        title.setTouchable(Touchable.disabled);
        art.setTouchable(Touchable.disabled);
        
        normalPanel.add(title);
        normalPanel.row();
        normalPanel.add(art).expandY();
    }
    
    private String getIconPath(BuyCardType type) {
        switch (type) {
            case VIEW_VIP_OPTIONS:
                return "buy/vip_buy_gold";
            case MANAGE_ARTIFACTS:
                return "artifacts/shop_manage";
        }
        // Reached only by a type not listed in the switch; the VIP icon is the default.
        return "buy/vip_buy_gold";
    }
    
    public void setListener(OnBuyCardListener listener) {
        this.listener = listener;
    }

}
