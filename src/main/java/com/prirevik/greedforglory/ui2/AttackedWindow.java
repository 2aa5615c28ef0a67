/*
 * Builds a popup that summarizes a list of battle records. It shows a portrait beside a vertically
 * scrolling list with one row per attack, and a footer with the gold, iron and honor totals plus
 * an okay button. A single loop over the records builds each row and also accumulates the three
 * totals. The footer labels are created after that loop, so they show the sums over all records.
 * Everything is laid out once in the constructor; the "time ago" texts are fixed at that moment.
 * OkayClickListener closes the window.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.Localizer;

import java.util.List;

/**
 * The window for when you've been attacked
 * 
 */
public class AttackedWindow extends PopupWindow {

	/**
	 * Create the popup.
	 * 
	 * @param game
	 *            main game
	 * @param battles
	 *            list of attacks
	 * @param skin
	 *            skin
	 * @param width
	 *            desired width
	 * @param height
	 *            desired height
	 */
	public AttackedWindow(final MainGame game, List<BattleRecord> battles,
			final FallbackSkin skin, final float width, final float height,
			final Skin baseSkin, boolean isOnline) {
		super(skin, width, height, "beenAttackedWindow");

		setCloseButtonVisible(false);

		// Create all the components of the popup
		Label headerLabel = new Label(
				Localizer.getGenericString("ATTACKED_HEADER"), skin,
				"popup-title");
		// titleTable is the inherited innerTable rather than a new table, so the header lands
		// directly in the window's title area.
		Table titleTable = innerTable;
		titleTable.add(headerLabel).expandY();
		// isOnline only chooses which subheader text is shown.
		String subHeaderTxt = isOnline ? Localizer
				.getGenericString("ATTACKED_ONLINE_SUBHEADER") : Localizer
				.getGenericString("ATTACKED_SUBHEADER");
		Label subHeaderLabel = new Label(subHeaderTxt, skin,
				"attacked-resources-subheader");
		Label.LabelStyle textStyle = new Label.LabelStyle(
				skin.getFont("pb-shadow-24"),
				skin.getColor("white"));
		Label.LabelStyle nameStyle = new Label.LabelStyle(
				skin.getFont("myriad-20"),
				skin.getColor("info-dark-brown"));
		Label.LabelStyle detailStyle = new Label.LabelStyle(
				skin.getFont("myriad-20"),
				skin.getColor("info-dark-brown"));
		Image portrait = new Image(skin.getDrawable("popup/attacked_bg"));

		// The nesting is attackStack > attackTable > ScrollPane > attackContainerTable. The rows
		// go into the innermost table, and the pane scrolls them.
		Stack attackStack = new Stack();
		Table attackContainerTable = new Table().pad(20, 20, 20, 20);
		ScrollPane pane = new ScrollPane(attackContainerTable);
		// Horizontal scrolling is off and vertical scrolling is on, so rows keep the pane's width
		// and a long list scrolls up and down.
		pane.setScrollingDisabled(true, false);
		Table attackTable = new Table().pad(20, 0, 20, 0);
		attackTable.add(pane).expand().fill();

		attackStack.add(attackTable);
		attackContainerTable.add(subHeaderLabel).top();

		attackContainerTable.row();
		// Gold and iron are accumulated by subtracting each record's loss. Two records losing 100
		// and 50 gold give goldLost = -150, which the footer displays as shown. Honor is summed as
		// given. With an empty list, all three totals stay 0.
		int goldLost = 0;
		int ironLost = 0;
		int honorGained = 0;
		for (BattleRecord attack : battles) {
			goldLost -= attack.goldLost.intValue();
			ironLost -= attack.ironLost.intValue();
			honorGained += attack.honorGained.intValue();
			// Create one attack
			Table oneAttack = new Table();
			oneAttack.setBackground(skin.getDrawable("battle_menu/log_bg_white"));
			AvatarWidget avatar = new AvatarWidget(skin);

			KingdomFlag kingdomFlag = new KingdomFlag(skin, null, true);
			kingdomFlag.setFlag(attack.attackerGuildFlag, true);

			// The guild flag overlay is hidden when the attacker's guild id is 0.
			kingdomFlag.setVisible(attack.attackerGuildId != 0);

			avatar.setAppearance(attack.attackerAvatar);
			avatar.setOverlay(kingdomFlag);

			// Elapsed milliseconds between now and the battle time feed the "time ago" text.
			String attackTiming = Localizer
					.formatDuration(
							System.currentTimeMillis() - attack.battleTime.getTime(),
							2);
			Table nameContainerTable = new Table();
			nameContainerTable.add(new Label(attack.attackerName,textStyle)).colspan(2).expandX().fillX().left();
			nameContainerTable.row();
			nameContainerTable.add(new Label(attack.location,nameStyle)).expandX().fillX().left();
			nameContainerTable.add(new Label(Localizer.getFormattedString(
					"TIME_AGO", new Object[] { attackTiming }),detailStyle));
			BattleLogBanner banner = new BattleLogBanner(skin, false,attack.won == 0,true);

			// The avatar's width and height are both set to the name block's preferred height,
			// giving a square that matches the two text lines.
			oneAttack.add(avatar).width(nameContainerTable.getPrefHeight()).height(nameContainerTable.getPrefHeight());
			oneAttack.add(nameContainerTable).expandX().fillX();
			oneAttack.add(banner);
			attackContainerTable.add(oneAttack).fillX().expandX().top();
			attackContainerTable.row();
		}

		attackContainerTable.row();
		// An empty cell that expands vertically takes up the leftover height, so a short list
		// stays at the top of the pane.
		attackContainerTable.add().expandY();						
		// The resource and honor panels each stack a background image under a table, so their
		// contents draw over the image.
		Stack resourceStack = new Stack();
		Table resourceContainer = new Table();
		Image resourceBack = new Image(skin.getDrawable("popup/attacked_resources_bg"));
		resourceStack.add(resourceBack);
		resourceStack.add(resourceContainer);
		

		Table goldContainerTable = new Table();
		goldContainerTable
				.add(new Label(Localizer
						.getGenericString("GOLD_LOST"), skin,
						"attacked-resources-subheader")).expand().colspan(2);
		goldContainerTable.row();
		goldContainerTable.add(
				new Image(skin.getDrawable("common/icon_coin_small"))).padTop(10);
		goldContainerTable.add(
				new Label(numberFormat.format(goldLost), skin));
		resourceContainer.add(goldContainerTable).expand();
		
		Table ironContainerTable = new Table();
		ironContainerTable
				.add(new Label(Localizer
						.getGenericString("IRON_LOST"), skin,
						"attacked-resources-subheader")).expand().colspan(2);
		ironContainerTable.row();
		ironContainerTable.add(
				new Image(skin.getDrawable("common/icon_iron_small"))).padTop(10);
		ironContainerTable.add(
				new Label(numberFormat.format(ironLost), skin));
		
		resourceContainer.add(ironContainerTable).expand();

		Stack honorStack = new Stack();
		Table honorTable = new Table();
		Image honorBG = new Image(
				skin.getDrawable("popup/attacked_honor_bg"));
		honorStack.add(honorBG);
		honorStack.add(honorTable);

		Table honorContainerTable = new Table();
		honorContainerTable.add(new Label(
		Localizer.getGenericString("GLORY_LOWER_LABEL"), skin,
		"attacked-resources-subheader"));
		honorContainerTable.row();


		// Positive or zero honor is shown in soft-yellow and a negative total in soft-red; an
		// empty list therefore shows 0 in yellow.
		Label honorLabel = new Label(numberFormat.format(honorGained),
		new Label.LabelStyle(
		skin.getFont("pb-shadow-30"),
		skin.getColor((honorGained >= 0) ? "soft-yellow"
									: "soft-red")));
		honorContainerTable.add(honorLabel).padLeft(10);

		honorTable.add(new Image(skin
		.getDrawable("play/icon_honor")));
		honorTable.add(honorContainerTable).expand();

		TextButton okay = new TextButton(
		Localizer.getGenericString("OKAY"), skin,
		"orange_button");
		// The okay button is hooked to OkayClickListener.
		okay.addListener(new OkayClickListener(this));
		
		// The portrait keeps its natural size while the attack list fills the remaining space.
		Table layout = new Table();
		layout.add(portrait);
		layout.add(attackStack).expand().fill();

		Table footerTable = new Table();
		footerTable.add(resourceStack);
		footerTable.add(honorStack);
		// The expanding right-aligned cell pushes okay to the footer's right edge after the two
		// resource panels.
		footerTable.add(okay).expand().right();

		// The content area holds the list row above the footer. Only the list row grows
		// vertically; the footer spans the full width.
		contentArea.pad(20, 20, 20, 20);
		contentArea.add(layout).expand().fill();
		contentArea.row();
		contentArea.add(footerTable).expandX().fillX();
	}
}
