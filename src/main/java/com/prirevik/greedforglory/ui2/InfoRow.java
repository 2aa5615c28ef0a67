/*
 * Holds the title, description and icon that InfoPopup lays out as one row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class InfoRow {
    public String title;
    public String description;
    public Image icon;

    protected InfoRow() {
    }
}
