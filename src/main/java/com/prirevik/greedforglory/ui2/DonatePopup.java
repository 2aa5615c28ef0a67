/*
 * Shows an inbox donation message as a chat widget. It has a header row with the donor's name, a
 * localized header text, the time and a menu icon. When expanded it also shows the donor's avatar
 * with a kingdom flag overlay and a bar listing the donated units. The constructor builds both
 * tables once in initStyles, and relayout then places them. relayout can be called again to switch
 * between compact and full layouts, because it clears the children and reattaches the existing
 * tables. One click listener on the whole widget handles dismissal and forwards other clicks.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class DonatePopup extends ChatMessageWidget {
    
    private Table headerTable;
    private Table contentTable;
    
    public DonatePopup(FallbackSkin assets, InboxMessage message, float rowHeight) {
        super(assets, message, rowHeight);
        initStyles();
        relayout();
    }
    
    @Override
    public void relayout() {
        clearChildren();
        super.relayout();
        
        // Compact mode shows only the header. The close image's cell is set to ignore and the
        // image is hidden, and the header gets bottom padding where the content row would have
        // been.
        if (compact) {
            headerTable.getCell(closeImage).ignore();
            closeImage.setVisible(false);
            headerTable.padBottom(UiUtils.scale(10));
            add(headerTable);
        } else {
            Table wrapper = new Table();
            wrapper.add(headerTable).fillX().expandX();
            wrapper.row();
            wrapper.add(contentTable).fillX().expandX();
            add(wrapper);
        }
    }

    @Override
    public Vector2 getAnchorPoint() {
        // The icon's origin is converted into this widget's coordinates; x is then moved to the
        // icon's right edge.
        Vector2 vec = new Vector2(0, 0);
        Vector2 anchor = iconImage.localToAscendantCoordinates(DonatePopup.this, vec);
        anchor.x += iconImage.getWidth();

        return anchor;
    }
    
    /**
     * This must run before relayout, which reads the headerTable, contentTable and closeImage
     * created here. Units go into the queue bar in the order of message.unitSummaries, and an
     * empty list leaves the bar empty.
     */
    void initStyles() {
        AvatarWidget avatar = new AvatarWidget(assets);
        avatar.setAppearance(message.appearance);
        KingdomFlag flag = new KingdomFlag(assets, null, true);
        flag.setFlag(message.flag, true);
        avatar.setOverlay(flag);
        closeImage = new Image(closeIcon, Scaling.none);
        iconImage = new Image(assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
        timeLabel = new Label(" ", timeStyle);
        Label donorTitle = new Label(message.donorName, highlightStyle);
        
        headerTable = new Table();
        headerTable.add(closeImage).padRight(UiUtils.scale(5)).expandY().center();
        headerTable.add(donorTitle).padRight(UiUtils.scale(5)).expandY().fillY();
        headerTable.add(new Label(Localizer.getGenericString("INBOX_DONATE_HEADER"), infoStyle)).expand().left().fillY();
        headerTable.add(timeLabel).expandY().fillY().padRight(UiUtils.scale(5));
        headerTable.add(iconImage).expandY().fillY();
        
        contentTable = new Table();
        contentTable.add(avatar).width(ChatMessageRow.ROW_HEIGHT).height(ChatMessageRow.ROW_HEIGHT);
        
        TroopQueueBar unitQueue = new TroopQueueBar(assets);
        for (UnitSummaryMessage unit : message.unitSummaries) {
            unitQueue.addDonation(unit);
        }
        
        contentTable.add(unitQueue).expandX().left();
        
        setTouchable(Touchable.enabled);
        addListener(new DonatePopupClickListener(this));
    }
}
