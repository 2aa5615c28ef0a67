/*
 * Builds one tab of the avatar accessory panel as a stack of layers: a toggle button in a shared
 * ButtonGroup, an icon and caption over it, and an optional new badge on top. Clicks go through
 * AvatarTabClickListener, which reports the tab type to the tab listener. A VIP_EXTRA tab without
 * access shows a VIP image instead and is taken out of the group, so it never looks checked and
 * takes no part in the group's single selection.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.AlignedImage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.LabeledImageStack;

class AvatarTab extends Stack {
    
    AvatarTabType tabType;
    AvatarTabListener tabListener;
    
    private Button tabButton;
    
    /**
     * The shorter constructor always builds the tab without access, which changes the result only
     * for VIP_EXTRA.
     */
    public AvatarTab(Skin skin, AvatarTabType avatarTabType, boolean showNew, 
                             AvatarTabListener tabListener, ButtonGroup group) {
        this(skin, avatarTabType, false, showNew, tabListener, group);
    }
    public AvatarTab(Skin skin, AvatarTabType avatarTabType, boolean hasAccess, boolean showNew, 
                             AvatarTabListener tabListener, ButtonGroup group) {
        
        // metadata
        this.tabType = avatarTabType;
        this.tabListener = tabListener;
        
        // new tag
        LabeledImageStack newStack = new LabeledImageStack(
                skin,
                new Label(Localizer.getGenericString("UPGRADE_NEW"), new LabelStyle(skin.getFont("myriad-12"), skin.getColor("white"))),
                skin.getDrawable("avatar/avatar_new"));
        Table newTable = new Table();
        // The badge is pinned to the top-left corner and shifted 10 dp left so it hangs over the
        // tab's edge.
        newTable.add(newStack).expand().top().left().padLeft(UiUtils.dpToPixels(-10));
        
        // build tab
        
        this.tabButton = new Button(
                skin.getDrawable("avatar/avatar_button_tab"),
                skin.getDrawable("avatar/avatar_button_tab_down"),
                skin.getDrawable("avatar/avatar_button_tab_down"));
        // Joining the group makes this button's checked state exclusive with the other tabs in the
        // same group.
        group.add(this.tabButton);
        this.tabButton.addListener(new AvatarTabClickListener(this));
        
        // container
        Table labelTable = new Table();
        // The caption layer ignores touches, so taps fall through the stack to the button
        // underneath.
        labelTable.setTouchable(Touchable.disabled);
        // Each unlocked case puts an image aligned to the bottom of the upper half above a caption
        // aligned to the top of the lower half; expandY on both rows splits the height evenly.
        switch (avatarTabType) {
            case EXTRA:
                labelTable.add(new Image(skin.getDrawable("avatar/avatar_tab_extra1"))).expandY().bottom();
                labelTable.row();
                labelTable.add(new Label(
                        Localizer.getGenericString("ACC_TAB_EXTRA"), 
                        new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan")))).expandY().top();
                break;
                
            case HATS:
                labelTable.add(new Image(skin.getDrawable("avatar/avatar_tab_hat"))).expandY().bottom();
                labelTable.row();
                labelTable.add(new Label(
                        Localizer.getGenericString("ACC_TAB_HATS"), 
                        new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan")))).expandY().top();
                break;
                
            case VIP_EXTRA:
                if (hasAccess) {
                    labelTable.add(new Image(skin.getDrawable("avatar/avatar_tab_extra2"))).expandY().bottom();
                    labelTable.row();
                    labelTable.add(new Label(
                            Localizer.getGenericString("ACC_TAB_VIP"), 
                            new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan")))).expandY().top();
                } else {
                    AlignedImage vipImage = new AlignedImage(skin.getDrawable("crossroads/crossroads_choose_VIP"));
                    // Clearing the checked drawable and leaving the group keeps the locked tab
                    // from ever looking selected; its click listener stays attached, so taps still
                    // reach the tab listener.
                    this.tabButton.getStyle().checked = null;
                    group.remove(this.tabButton);
                    vipImage.setScale(0.8f);
                    labelTable.add(vipImage);
                }
                break;
        }

        // build the stack
        this.add(this.tabButton);
        // Stack paints children in the order they are added, so the button is the bottom layer,
        // this caption sits over it, and the badge, when shown, is topmost.
        this.add(labelTable);
        if (showNew) this.add(newTable);
        
    }

    /**
     * Inside the group, checking this button unchecks the group's other checked button.
     */
    public void setChecked(boolean isChecked) {
        this.tabButton.setChecked(isChecked);
    }
}
