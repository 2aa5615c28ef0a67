/*
 * Shows a war result inbox message. It has a header with a won or lost title and the time. When
 * expanded it adds the kingdom flag on a shield, the honor change, reward lines, and buttons for
 * replays, artifacts and the war chest. Construction stores the game object and the win state,
 * builds everything in initStyles and attaches it in relayout, which can be repeated to switch
 * compact mode. The listeners in this package read the package-private screen, message, button and
 * artifactCount fields, so those fields are shared state between the popup and its listeners.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class WarResultPopup extends ChatMessageWidget {
    /**
     * The negative subpattern only supplies the minus prefix and reuses the positive grouping. In
     * an English locale, 1500 gives +1,500 and -1500 gives -1,500.
     */
    private static final DecimalFormat signedFormat = new DecimalFormat("+#,###,###,###;-#");
    
    private Table headerTable;
    private Table contentTable;
    TextButton replayButton;
    TextButton openChestButton;
    TextButton artifactButton;
    /**
     * Seeded from the city state in initStyles and decremented by ArtifactButtonListener. The
     * artifact button is disabled once it reaches zero or below.
     */
    int artifactCount;
    private boolean won;
    /**
     * Gives the listeners access to the network, the city state, the pending count, the main
     * screen and the screen stack.
     */
    MainGame screen;
    
    public WarResultPopup(FallbackSkin assets, InboxMessage message, MainGame screen, boolean won, float rowHeight) {
        super(assets, message, rowHeight);
        this.screen = screen;
        this.won = won;
        initStyles();
        relayout();
    }
    
    /**
     * When compact only the header row is shown, otherwise all elements are
     * shown.
     */
    @Override
    public void relayout() {
        clearChildren();
        super.relayout();
        
        if (compact) {
            headerTable.getCell(closeImage).ignore();
            closeImage.setVisible(false);
            Table wrapper = new Table();
            wrapper.add(headerTable).expandX().fillX();
            add(wrapper);
        } else {
            Table wrapper = new Table();
            wrapper.add(headerTable).expandX().fillX();
            wrapper.row();
            wrapper.add(contentTable).expandX().fillX();
            add(wrapper);
        }
        invalidate();
        validate();
    }

    void initStyles() {
        headerTable = new Table();
        closeImage = new Image(closeIcon, Scaling.none);
        setTouchable(Touchable.enabled);
        // The listener is registered before the buttons exist. It only compares event targets with
        // replayButton and openChestButton when a click arrives, and by then both are set.
        addListener(new WarResultClickListener(this));
        iconImage = new Image(assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
        timeLabel = new Label(" ", timeStyle);
        Label subtitleLabel = new Label(message.subtitle, titleStyle);
        subtitleLabel.setAlignment(Align.center);
        
        Label titleLabel = new Label("", infoStyle);
        Label descLabel = new Label("", infoStyle);
        if (won) {
            titleLabel.setText(Localizer.getGenericString("INBOX_WAR_WON"));
            descLabel.setText(Localizer.getGenericString("INBOX_WAR_WON_HEADER"));
        } else {
            titleLabel.setText(Localizer.getGenericString("INBOX_WAR_LOST"));
            descLabel.setText(Localizer.getGenericString("INBOX_WAR_LOST_HEADER"));
        }
        
        headerTable = new Table();
        headerTable.add(closeImage).padRight(UiUtils.scale(5)).expandY().center();
        headerTable.add(titleLabel).expand().left().fillY().top();
        headerTable.add(timeLabel).expandY().fillY().padRight(UiUtils.scale(5)).top();
        
        contentTable = new Table().padLeft(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
        
        Stack flagStack = new Stack();
        flagStack.add(new Image(assets.getDrawable("war/war_icon_shield")));
        flagStack.add(new KingdomFlag(assets, message.flag, true));
        
        contentTable.add(flagStack);
        
        Table honorTable = new Table();
        honorTable.add(new Image(assets.getDrawable("play/icon_honor"))).left();
        honorTable.add(new Label(signedFormat.format(message.honorGained), message.honorGained >= 0 ? whiteTitleStyle : errorStyle)).expandX().left();
        
        Table statsTable = new Table();
        statsTable.add(descLabel).expandX().left();
        statsTable.row();
        statsTable.add(new Label(message.subtitle, titleStyle)).expandX().left();
        statsTable.row();
        statsTable.add(honorTable).left();
        
        contentTable.add(statsTable).expandX().fillX();
        
        replayButton = new TextButton(Localizer.getGenericString("INBOX_VIEW_WAR_REPLAYS"), bannerButtonStyle);
        replayButton.addListener(new ViewReplaysListener(this));

        Label chestDesc = new Label(Localizer.getFormattedString("INBOX_OPEN_WAR_CHEST_DESC"), infoStyle);
        chestDesc.setWrap(true);
        openChestButton = new TextButton(Localizer.getGenericString("INBOX_OPEN_WAR_CHEST"), bannerButtonStyle);
        openChestButton.addListener(new OpenWarChestListener(this));

        // artifactButton is created only when the city state reports artifacts. Otherwise it stays
        // null, and it is never added, because its add below sits under the same artifactCount
        // check.
        artifactCount = screen.getCityState().getArtifactCount();
        if (artifactCount > 0) {
            artifactButton = new HitPaddedTextButton(TextKeys.getArtifacts, bannerButtonStyle);
            artifactButton.addListener(new ArtifactButtonListener(this));
        }
        
        // The runes line appears only for a positive count and spans both columns, under the flag
        // and stats.
        if (message.kingdomRunes > 0) {
            String runes = UiUtils.formatNumber((long) message.kingdomRunes);
            Label runesLabel = new Label(Localizer.getFormattedString("KINGDOM_RUNE_INBOX", new Object[] { runes }), whiteTitleStyle);
            contentTable.row();
            contentTable.add(runesLabel).colspan(2).expandX().padTop(UiUtils.scale(3f)).padBottom(UiUtils.scale(3f));
        }
        
        // The bits line needs positive artifact bits, and the notice and artifact button also need
        // artifacts in the city. For example, 250 bits with 0 artifacts shows only the bits line.
        int bits = getArtifactBits();
        if (bits > 0) {
            String text = UiUtils.formatNumber((long) bits);
            Label bitsLabel = new Label(Localizer.getFormattedString("KINGDOM_BITS_INBOX", new Object[] { text }), whiteTitleStyle);
            contentTable.row();
            contentTable.add(bitsLabel).colspan(2).expandX().padTop(UiUtils.scale(3f)).padBottom(UiUtils.scale(3f));
            if (artifactCount > 0) {
                Label gotArtifact = new Label(Localizer.getFormattedString("KINGDOM_WAR_GOT_AN_ARTIFACT"), whiteTitleStyle);
                contentTable.row();
                contentTable.add(gotArtifact).colspan(2).expandX().padTop(UiUtils.scale(3f)).padBottom(UiUtils.scale(3f));
                contentTable.row();
                contentTable.add(artifactButton).expandX().fillX().colspan(2);
            }
        }
        
        contentTable.row();
        // The replay button is always added, after any reward lines.
        contentTable.add(replayButton).expandX().fillX().colspan(2);
        
        // The chest offer needs both a win and at least one pending chest in the city state, read
        // here at build time. WarChestRewardCallback later lowers that count by one.
        if (won && screen.getCityState().getPendingWarChests() > 0) {
            contentTable.row();
            contentTable.add(chestDesc).expandX().fillX().colspan(2);
            contentTable.row();
            contentTable.add(openChestButton).expandX().fillX().colspan(2);
        }
    }

    /**
     * A missing ARTIFACT_BITS key counts as zero, so the unboxing never meets a null.
     */
    private int getArtifactBits() {
        Integer val = message.resources.get(ResourceType.ARTIFACT_BITS);
        return val == null ? 0 : val;
    }

    public boolean isWon() {
        return won;
    }

    @Override
    public Vector2 getAnchorPoint() {
        return new Vector2(0, 0);
    }
    
    @Override
    public boolean isClosable() {
        // Only a lost war with no artifact bits can be closed. For example, a lost war with 120
        // bits, or any won war, returns false.
        return !isWon() && getArtifactBits() <= 0;
    }

}
