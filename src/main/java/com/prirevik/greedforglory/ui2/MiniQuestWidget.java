/*
 * Builds one row of the mini quest list from a quest's progress and state. Whether the quest meets
 * all requirements decides the layout: a completed quest shows a claim button with its reward
 * wired to MiniQuestClaimListener. An unfinished quest shows its reward beside the description,
 * plus an optional progress bar and, for quests with a social action name, a button wired to
 * SocialRewardListener. The row reads state once at construction and does not refresh afterward.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

class MiniQuestWidget extends Table {

    private Skin skin;
    private Image icon;
    /**
     * Package-private so SocialRewardListener can remove it after the action is used.
     */
    Button buyButton;
    private Label descriptionLabel;
    private StatBar2 progressBar;
    private Table rewardTable;

    public MiniQuestWidget(Skin skin, QuestProgressImpl quest_data, Entity quest_type, Battle quest_state, MiniQuestWindow callback) {

        this.skin = skin;
        // Computed once; later progress does not change the row until it is rebuilt.
        boolean quest_complete = MiniQuestManager.checkAllRequirements(quest_type, quest_state, quest_data);

        setBackground(skin.getDrawable("kingdom/button_brown"));
        // A checkbox icon marks a completed quest, otherwise the quest icon is shown.
        icon = new Image(skin.getDrawable(quest_complete ? "quests/icon_checkbox" : "quests/blue_quest"), Scaling.fill);
        buyButton = new Button(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"));
        descriptionLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown")));
        descriptionLabel.setWrap(true);
        rewardTable = new Table();
        progressBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, 0, 100, "");
        // The bar is given its values from MiniQuestManager's two sums for this quest.
        progressBar.setValues(MiniQuestManager.sumProgress(quest_type, quest_state, quest_data), 0, MiniQuestManager.sumProgressAlt(quest_type, quest_state, quest_data));

        Table descriptionTable = new Table();
        descriptionTable.add(descriptionLabel).expandX().fillX();
        // The bar is only shown for unfinished quests whose stats do not mark them as
        // all-required.
        if (!quest_complete && !MiniQuestStats.isAllRequired(quest_data.getQuestId())) {
            descriptionTable.row();
            descriptionTable.add(progressBar);
        }

        // Row order is icon, description, reward table, then button; the negative left padding
        // pulls the icon toward the row's edge.
        add(icon).expandY().fillY().padLeft(UiUtils.scale(-8.0f)).maxSize(UiUtils.scale(40.0f), UiUtils.scale(40.0f));
        add(descriptionTable).expandX().fillX().padLeft(UiUtils.scale(8.0f)).padRight(UiUtils.scale(8.0f));
        add(rewardTable).padRight(UiUtils.scale(8.0f));
        add(buyButton);

        // Reward icon and "+amount" text, placed on the claim button when complete or in the
        // reward table otherwise.
        Table rewardLabel = new Table();
        rewardLabel.add(new Image(skin.getDrawable(UiUtils.getResourceIcon(MiniQuestStats.getRewardType(quest_data.getQuestId())))))
        .size(UiUtils.scale(15.0f));
        rewardLabel.add(new Label("+" + UiUtils.formatNumber(MiniQuestStats.getRewardAmount(quest_data.getQuestId())),
                    new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")))
        ).padLeft(UiUtils.scale(4.0f));

        if (quest_complete) {
            buyButton.add(new Label(TextKeys.kingdomViewClaim, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
            buyButton.row();
            buyButton.add(rewardLabel);
            buyButton.addListener(new MiniQuestClaimListener(this, quest_type, quest_state, quest_data));
        } else {
            rewardTable.add(new Label(TextKeys.rewards + ":", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
            rewardTable.row();
            rewardTable.add(rewardLabel);

            String quest_action = MiniQuestStats.getIconName(quest_data.getQuestId());
            // A null or empty action name means the quest has no button at all.
            if (quest_action != null && quest_action.length() > 0) {
                MainGame app = (MainGame) Gdx.app.getApplicationListener();
                // The listener is attached for any non-empty name, but only the three names below
                // get a caption, so another name leaves a blank button.
                buyButton.addListener(new SocialRewardListener(this, quest_action, app, callback));

                if (quest_action.equals("fb_connect")) {
                    buyButton.add(new Label("Connect", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
                } else if (quest_action.equals("fb_like")) {
                    buyButton.add(new Label("Like", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
                } else if (quest_action.equals("review")) {
                    buyButton.add(new Label("Review", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
                }
            } else {
                // Removes the button added to the row above, leaving only icon, description and
                // rewards.
                buyButton.remove();
            }
        }

        // Set last, once all widgets are in place.
        descriptionLabel.setText(UiUtils.getQuestText(quest_data));

    }

}
