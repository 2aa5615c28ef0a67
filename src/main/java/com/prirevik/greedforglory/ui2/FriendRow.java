/*
 * Builds one row of a friends list as a stack: a brown button at the back and a touch-disabled
 * content table on top, so taps anywhere reach the button. The content shows an avatar with the
 * kingdom flag, the user name with an info icon, the kingdom name, a localized detail line and
 * when the friend was last active. Label styles, the icon drawable and the button style are static
 * and are filled once from the first FallbackSkin passed in, and every later row reuses them.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.GameBridge;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class FriendRow extends Stack {
    
    /**
     * Shared by all rows; loadStyles sets each only while it is null, so the assets of later rows
     * never replace them.
     */
    private static LabelStyle                           whiteShadowStyle;
    private static LabelStyle                           largeBrownStyle;
    private static LabelStyle                           mediumBrownStyle;
    private static LabelStyle                           smallBrownStyle;
    private static Drawable                             infoBackground;
    private static ButtonStyle                          buttonStyle;
    
    private FallbackSkin assets;
    private Image                                       icon;
    private AvatarWidget                                avatar;
    private Button                                      button;
    private Label                                       nameLabel;
    
    public FriendRow(FallbackSkin assets, FacebookRow row, GameBridge nativeRef) {
        this.assets = assets;
        // Must run before the button and labels are built, because they read these static styles.
        loadStyles();
        button = new Button(buttonStyle);
        add(button);
        
        // The info icon sits beside the name; getIconCorner reports its top-right corner.
        icon = new Image(infoBackground);
        
        Table content = new Table().pad(0, UiUtils.scale(10), 0, UiUtils.scale(10));
        // Disabled so touches pass through to the button beneath it in the stack.
        content.setTouchable(Touchable.disabled);
        
        KingdomFlag flag = new KingdomFlag(assets, row.flag, true);
        // A kingdom ID of 0 hides both the flag and the kingdom name.
        flag.setVisible(row.kingdomID.longValue() != 0);
        Label kingdomLabel = new Label(row.kingdomName, mediumBrownStyle);
        kingdomLabel.setVisible(row.kingdomID.longValue() != 0);
        kingdomLabel.setAlignment(Align.left);
        // Without a kingdom the hidden label holds a single space; it still keeps its cell in the
        // name table.
        if (row.kingdomID.longValue() == 0) {
            kingdomLabel.setText(" ");
        }
        avatar = new AvatarWidget(assets);
        avatar.setAppearance(row.display);
        avatar.setOverlay(flag);

        nameLabel = new Label(row.userName, whiteShadowStyle);
        nameLabel.setAlignment(Align.left);
        Table nameTable = new Table();
        nameTable.add(nameLabel);
        nameTable.add(icon).expandX().left().padLeft(UiUtils.scale(3));
        nameTable.row();
        nameTable.add(kingdomLabel).colspan(2).expandX().left();
        
        // The detail line is the native bridge's localized string for the row's facebookID.
        Label userDetails = new Label(nativeRef.getLocalizedString(row.facebookID), largeBrownStyle);
        userDetails.setAlignment(Align.right);
        
        // The getTime value of lastActive is formatted as a time-ago phrase and placed inside the
        // FRIEND_LAST_ACTIVE text.
        Label lastActive = new Label(Localizer.getFormattedString("FRIEND_LAST_ACTIVE", Localizer.formatTimeAgo(row.lastActive.getTime())), smallBrownStyle);
        lastActive.setAlignment(Align.right);
        
        Table detailsTable = new Table();
        detailsTable.add(userDetails).right();
        detailsTable.row();
        detailsTable.add(lastActive).right();
        
        // The avatar cell is square, with its side set to the name table's preferred height, so it
        // matches the two text lines beside it.
        content.add(avatar).width(nameTable.getPrefHeight()).height(nameTable.getPrefHeight());
        content.add(nameTable).expandX().fillX();
        content.add(detailsTable);
        
        add(content);
    }
    
    private void loadStyles() {
        if (largeBrownStyle == null) {
            largeBrownStyle = new LabelStyle(assets.getFont("myriad-24"), assets.getColor("info-dark-brown"));
        }
        if (whiteShadowStyle == null) {
            whiteShadowStyle = new LabelStyle(assets.getFont("pb-shadow-24"), assets.getColor("white"));
        }
        if (smallBrownStyle == null) {
            smallBrownStyle = new LabelStyle(assets.getFont("myriad-16"), assets.getColor("info-dark-brown"));
        }
        if (mediumBrownStyle == null) {
            mediumBrownStyle = new LabelStyle(assets.getFont("myriad-20"), assets.getColor("info-dark-brown"));
        }
        if (infoBackground == null) {
            infoBackground = assets.getDrawable("chat/chat_user_info");
        }
        if (buttonStyle == null) {
            buttonStyle = new ButtonStyle(assets.getDrawable("kingdom/button_brown"),
                    assets.getDrawable("kingdom/button_brown_down"), null);
        }
    }
    
    /**
     * Listeners go on the background button, the only touchable child of the row.
     */
    public void addButtonListener(EventListener listener) {
        button.addListener(listener);
    }
    
    /**
     * Gives the icon's top-right corner in name-table coordinates using its preferred size; the
     * result is only meaningful once layout has positioned the icon.
     */
    public Vector2 getIconCorner() {
        return new Vector2(icon.getX() + icon.getPrefWidth(), icon.getY() + icon.getPrefHeight());
    }
}
