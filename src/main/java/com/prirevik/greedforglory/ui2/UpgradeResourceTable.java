/*
 * Forwards skin, title, subtitle and icon name to StatRow unchanged and adds nothing else.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The upgrade window's name for StatRow: an icon with a stat title and its value. */
public class UpgradeResourceTable extends StatRow {

	public UpgradeResourceTable(Skin skin, String title, String subtitle, String icon) {
		super(skin, title, subtitle, icon);
	}
}
