/*
 * Layers an optional action button over a resource bar inside a Stack. The bar is left-aligned in
 * one layer, and the button sits in another layer at the end opposite the bar's icon. Listeners
 * are attached only when a button was supplied.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ResourceButtonStack extends Stack {
	private ResourceBarWidget2 resource;
	private Button actionButton;

	public ResourceButtonStack(Button actionButton, ResourceBarWidget2 resource) {
		this.resource = resource;
		this.actionButton = actionButton;

		Table resourceTable = new Table();
		resourceTable.left();
		resourceTable.add(resource);
		this.add(resourceTable);

		if (actionButton != null) {
			Table buttonTable = new Table();
			if (resource.isIconOnLeft()) {
				buttonTable.right();
				// The negative scaled padding pushes the button 10 scaled units past the bar's
				// edge.
				buttonTable.add(actionButton).padRight(UiUtils.scale(-10));
			} else {
				buttonTable.left();
				buttonTable.add(actionButton).padLeft(UiUtils.scale(-10));
			}
			this.add(buttonTable);
		}
	}

	public ResourceBarWidget2 getResource(){
		return this.resource;
	}
	public void addButtonListener(EventListener listener) {
		if (actionButton != null)
			actionButton.addListener(listener);
	}
}
