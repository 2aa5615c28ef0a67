/*
 * Builds a layered Stack for one trap, once, in the constructor. The train button goes in first,
 * then the trap icon, then a table holding a cost row or a requirement label, then level bars if
 * the trap is unlocked. The icon and cost table have touch disabled, so taps on them reach the
 * button. Callers attach behavior through addTrainListener, and getTrap reports the trap.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;

import java.text.DecimalFormat;

/**
 * Stack of train button, trap icon, cost or requirement text, and level bars for one trap.
 * unlocked false shows the locked unlock button; canUpgrade false with unlocked true shows the
 * library requirement.
 */
public class TrapTrainWidget extends Stack {
	/**
	 * Set in both constructor branches, so addTrainListener always has a button to use.
	 */
	private Button trainButton;
	private TrapType trap;

	public TrapTrainWidget(Skin skin, TrapType trap, boolean canAfford, boolean canUpgrade, boolean unlocked, int requiredLibraryLevel, int requiredForgeLevel, int cost, int level) {
		this.trap = trap;
		// Maxed means level equals TrapStats.getMaxLevel(trap) exactly.
		boolean isMaxedLevel = TrapStats.getMaxLevel(trap) == level;

		if (unlocked) {
			// build the train button 1st
			trainButton = new Button(skin.getDrawable("popup/button_train_unit"), skin.getDrawable("popup/button_train_unit_training"));
			// The two-drawable Button constructor makes a new style for this button, so setting
			// its disabled drawable affects only this widget.
			trainButton.getStyle().disabled = skin.getDrawable("popup/button_train_unit_disabled");
			// Built but disabled when canUpgrade is false or the trap is at max level.
			if (!canUpgrade || isMaxedLevel) {
				trainButton.setDisabled(true);
			}
		} else {
			// A locked trap shows the unlock drawable for both up and down, and the button stays
			// enabled.
			trainButton = new Button(skin.getDrawable("popup/button_train_unit_unlock"), skin.getDrawable("popup/button_train_unit_unlock"));
		}
		// In a Stack, later children draw on top, so the button sits beneath everything added
		// after it.
		add(trainButton);

		//image of the trap
		AvailabilityState state = AvailabilityState.NORMAL;
		// The icon state follows the same unlocked/canUpgrade/max rules as the button.
		if (!unlocked) {
			state = AvailabilityState.LOCKED;
		} else if (!canUpgrade || isMaxedLevel){
			state = AvailabilityState.DISABLED;
		}

		Image headIcon = new Image(ArtPaths.trapIconDrawable(skin, trap, state));
		// Touch is disabled so taps on the icon pass through to the train button below.
		headIcon.setTouchable(Touchable.disabled);
		add(headIcon);

		//cost/etc
		Table costTable = new Table();
		costTable.setTouchable(Touchable.disabled);
		add(costTable);
		// Created in every case, but only added to costTable in the branch that shows a price.
		Table costRow = new Table();
		costRow.setTouchable(Touchable.disabled);
		if (unlocked) {
			if (canUpgrade) {
				// Reached only when canUpgrade is true; a maxed trap with canUpgrade false shows
				// the library requirement instead.
				if (isMaxedLevel) {
					costTable.row();
					Label maxLevel = new Label(Localizer.getFormattedString("AT_MAX_LEVEL", requiredLibraryLevel), skin, "building-level-req");
					maxLevel.setWrap(true);
					maxLevel.setAlignment(Align.center, Align.center);
					maxLevel.setTouchable(Touchable.disabled);
					// The width is 60% of the button's minimum width, so a 200-wide button wraps
					// the text at 120; expandY with bottom keeps it at the lower edge.
					costTable.add(maxLevel).bottom().padBottom(10f).width(trainButton.getMinWidth() * 0.6f).expandY();
				} else {
					// DecimalFormat uses the default locale, so 12500 shows as 12,500 under
					// English grouping.
					Label costLabel = new Label(new DecimalFormat().format(cost), skin, "train-cost");
					costTable.row();

					costRow.add(new Image(skin, "common/icon_iron_large")).bottom().left();
					costRow.add(costLabel).left().expandX().fillX();
					// canAfford only chooses the normal or red background of the cost row.
					if (canAfford) {
						costRow.setBackground(skin.getDrawable("popup/button_train_bg"));
					} else {
						costRow.setBackground(skin.getDrawable("popup/button_train_bg_red"));
					}
					// fillX and expand stretch the row across the cost table, and bottom keeps it
					// at the lower edge.
					costTable.add(costRow).fillX().expand().bottom();
				}
			} else {
				//mustUnlock
				costTable.row();
				Label unlockLabel = new Label(Localizer.getFormattedString("LEVEL_LIBRARY_REQ", requiredLibraryLevel), skin, "building-level-req");
				unlockLabel.setWrap(true);
				unlockLabel.setAlignment(Align.center, Align.center);
				unlockLabel.setTouchable(Touchable.disabled);
				costTable.add(unlockLabel).bottom().padBottom(10f).width(trainButton.getMinWidth() * 0.6f).expandY();
			}
		} else {
			//mustUnlock
			costTable.row();
			// When unlocked is false the town center requirement uses requiredForgeLevel.
			Label unlockLabel = new Label(Localizer.getFormattedString("LEVEL_TOWN_CENTER_REQ", requiredForgeLevel), skin, "building-level-req");
			unlockLabel.setWrap(true);
			unlockLabel.setAlignment(Align.center, Align.center);
			unlockLabel.setTouchable(Touchable.disabled);
			costTable.add(unlockLabel).bottom().padBottom(10f).width(trainButton.getMinWidth() * 0.6f).expandY();
		}

		if (unlocked) {

			Table levelTable = new Table();
			Table bars = new Table();
			levelTable.add(bars).expand().left().top();

			Drawable activeBar = skin.getDrawable("popup/level_trap_large");
			levelTable.padLeft(10);
			// The count starts at 1, so level 4 draws 3 bars, and level 0 or 1 draws none.
			for (int i = 1; i < level; i++) {
				bars.add(new Image(activeBar)).top().left().padLeft(2);
			}

			// Added last, so the bars draw above the button, icon and cost text.
			add(levelTable);
		}
	}

	public TrapType getTrap() {
		return trap;
	}

	public void addTrainListener(ChangeListener listener) {
		// The listener goes on the button only; a disabled button ignores clicks, so no
		// ChangeEvent reaches it.
		trainButton.addListener(listener);
	}
}
