/*
 * Builds an info popup about the dragon-city booster. Its title is the localized display name of
 * WorldRegistry.cityOfDragons, and three rows each pair a localized header and text with an icon.
 * The popup's action is wired to a callback that opens that world's booster link. create hands out
 * a factory, so the popup is built later with the game, skin and flag the caller supplies.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.terrain.Localizer;

public class BoosterDragonsPopup extends InfoPopup {
    
    /**
     * Returns a new factory on each call; the popup itself is built only when that factory's
     * create runs.
     */
    public static InfoPopupFactory create() {
        return new BoosterDragonsPopupFactory();
    }

    private Array<InfoRow> items = null;
    private Image icon = null;
    
    /**
     * The third flag goes to InfoPopup unchanged; the action callback is set only after the super
     * constructor has returned.
     */
    BoosterDragonsPopup(MainGame game, Skin skin, boolean test) {
        super(game, skin, test, Localizer.getDisplayName(WorldRegistry.cityOfDragons));
        listener = new BoosterDragonsPopupCallback(this);
    }
    
    @Override
    protected Array<InfoRow> getRows() {
        // Rows are built once and cached, so later calls return the same Array and the same Image
        // actors.
        if (items == null) {
            items = new Array<InfoRow>(4);
            InfoRow item = new InfoRow();
            item.title = Localizer.getGenericString("BOOSTER_DRAGONS_HEADER_1");
            item.description = Localizer.getGenericString("BOOSTER_DRAGONS_INFO_1");
            item.icon = new Image(skin.getDrawable("common/icon_diamond_small"));
            // The diamond icon keeps its natural size, while the other two icons use Scaling.fit
            // to scale within their cell.
            item.icon.setScaling(Scaling.none);
            items.add(item);
            
            InfoRow item1 = new InfoRow();
            item1.title = Localizer.getGenericString("BOOSTER_DRAGONS_HEADER_2");
            item1.description = Localizer.getGenericString("BOOSTER_DRAGONS_INFO_2");
            item1.icon = new Image(skin.getDrawable("popup/booster_dragon_hat"));
            item1.icon.setScaling(Scaling.fit);
            items.add(item1);
            
            InfoRow item2 = new InfoRow();
            item2.title = Localizer.getGenericString("BOOSTER_DRAGONS_HEADER_3");
            item2.description = Localizer.getGenericString("BOOSTER_DRAGONS_INFO_3");
            item2.icon = new Image(skin.getDrawable("achievements/achievements_newmap"));
            item2.icon.setScaling(Scaling.fit);
            items.add(item2);
        }
        
        return items;
    }
    
    @Override
    protected Image getIcon() {
        return null;
    }

}
