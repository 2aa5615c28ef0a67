/*
 * Builds a popup that tells the player how to earn artifacts of one ArtifactType and gives a
 * button that starts that activity. The constructor fills the inherited title and body tables. The
 * button's ActionPopupListener calls the static performAction with the same game, skin and type,
 * then hides the popup. getInfoText picks the localized body text for the type, and performAction
 * reads game state to choose which screen or notice to open.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BuildingPopup;
import com.prirevik.greedforglory.ui.FindWarMatchScreen;
import com.prirevik.greedforglory.ui.WarDonateScreen;
import com.prirevik.greedforglory.ui.WarSummaryScreen;

/**
 * So, this is a popup that explains how to do various things that could result in the player getting
 * artifacts. It also provides a button that performs that very action when clicked.
 */
public class ActionPopup extends PromptDialog {
    
    public ActionPopup(MainGame game, FallbackSkin skin, ArtifactType type) {
        super(game, "", skin, "popup_info");
        // The title goes into the inherited contentTable, while the explanation and the button go
        // into bodyTable.
        this.contentTable.add(new Label(TextKeys.earnArtifacts, skin, "popup-title"));
        
        Label bodyText = new Label(getInfoText(type), new LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white")));
        bodyText.setWrap(true);
        bodyText.setAlignment(Align.center);
        Button bodyButton = new HitPaddedTextButton(TextKeys.view, 
                new TextButtonStyle(skin.getDrawable("chat/action_button_short"), skin.getDrawable("chat/action_button_short_down"), null, skin.getFont("pb-shadow-20")));
        bodyButton.addListener(new ActionPopupListener(this, game, skin, type));
        
        
        // Expanding and filling the row gives the wrapping label its width, so long text breaks
        // into lines within 8 scaled units of padding on each side.
        this.bodyTable.add(bodyText).expandX().fillX().padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8));
        this.bodyTable.row();
        this.bodyTable.add(bodyButton).padTop(UiUtils.scale(8));
    }
    
    /**
     * Static so the action can run without a popup. Types other than the three handled do nothing.
     */
    public static void performAction(MainGame game, FallbackSkin skin, ArtifactType type) {
        switch(type) {
            case MITHRIL_SHOP:
                // The mithril building list opens only when the city has mithril storage;
                // otherwise an info popup with the unlock hint is shown.
                if (UiUtils.hasMithrilStorage(game.getMainScreen().getCity())) {
                    game.pushScreen(new BuildingPopup(game, BuildingGroup.MITHRIL.name(), true, skin, "earnArtifactPrompt"), true);
                } else {
                    new TwoButtonPopup(game, "", TextKeys.unlockMithrilShopInfo, TextKeys.ok, skin, "popup_info").show(game.getStage());
                }
                break;
            case QUEST:
                KingdomQuest quest = KingdomQuests.getActiveQuest();
                // A quest counts only when one exists and its end date, compared with
                // ServerClock.now() in the same units as Date.getTime, is not earlier than now.
                if (quest == null || quest.endDate.getTime() < ServerClock.now()) {
                    new TwoButtonPopup(game, "", TextKeys.noKingdomQuestAvailable, TextKeys.ok, skin, "popup_info").show(game.getStage());
                } else {
                    long time = ServerClock.now();
                    // Entry is open only while the deadline is strictly later than now. For
                    // example, now 1000 and entryDeadline 900 gives -100, so the no-quest notice
                    // is shown even though the quest has not ended.
                    if (KingdomQuests.getActiveQuest().entryDeadline.getTime() - time > 0L) {
                        KingdomEventWindow event = new KingdomEventWindow(game, skin);
                        event.show(game);
                    } else {
                        new TwoButtonPopup(game, "", TextKeys.noKingdomQuestAvailable, TextKeys.ok, skin, "popup_info").show(game.getStage());
                    }
                }
                break;
            case WAR:
                // A positive war id means the city is in a war. A stage above zero opens the war
                // summary, and stage zero or below opens the donation screen. With no war, the
                // matchmaking screen opens.
                if (game.getCityState().getWarId() > 0L) {
                    if (game.getCityState().getWarStage() > 0) {
                        game.pushScreen(new WarSummaryScreen(game, game.getCityState().getWarId(), 0L), true);
                    } else {
                        game.pushScreen(new WarDonateScreen(game, game.getCityState().getWarId(), game.getCityState().getKingdomId()), true);
                    }
                } else {
                    game.pushScreen(new FindWarMatchScreen(game, 0L, 0L), true);
                }
            default:
                break;
        }
    }

    /**
     * Gets the text appropriate for a given artifact type.
     */
    public static CharSequence getInfoText(ArtifactType type) {
        // Each handled type formats its own text with the type's display label. Any other type
        // gets an empty string, which leaves the popup body blank.
        switch(type) {
            case MITHRIL_SHOP:
                return UiText.earnMithrilArtifactInfo.format(UiUtils.getArtifactTypeLabel(type));
            case QUEST:
                return UiText.earnQuestArtifactInfo.format(UiUtils.getArtifactTypeLabel(type));
            case WAR:
                return UiText.earnWarArtifactInfo.format(UiUtils.getArtifactTypeLabel(type));
            default:
                return "";
        }
    }
}
