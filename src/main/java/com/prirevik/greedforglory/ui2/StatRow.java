/*
 * Lays out two columns: an icon padded 7 units from the top, then a nested table with the title
 * above the subtitle, both aligned left.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Icon with a title and a subtitle stacked beside it. */
public class StatRow extends Table {

	public StatRow(Skin skin, String title, String subtitle, String icon) {
		super();

		Image iconImage = new Image(skin, icon);
		add(iconImage).padTop(7.0f);

		Table t = new Table();
		Label label = new Label(title, skin, "upgrade-resource-title");
		t.add(label).left();
		t.row();
		Label subtitleLabel = new Label(subtitle, skin, "upgrade-resource-subtitle");
		// The negative top padding pulls the subtitle 10 units up toward the title.
		t.add(subtitleLabel).left().padTop(-10f);

		add(t).padLeft(5f);
	}
}
