/*
 * Shows one battle-log row as a Stack of two side-by-side buttons under a non-touchable text
 * layer. The left half, held in the top-named fields, describes the viewing player, and the right
 * half, in the bottom-named fields, describes the opponent. The layout is built on the first
 * setEntry call; later calls only rewrite texts, icons and button drawables, so one row can be
 * reused for different records. Pressing either button fires a WarSummaryRowListener bound to the
 * current record, which calls openEntry to request the replay and switch to the replay screen.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ViewBattle;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.ReplayScreen;

public class WarSummaryRow extends Stack {
    
    private MainGame game;
    private FallbackSkin skin;
    /**
     * Shown by toString; the layout does not use it.
     */
    private int rank;

    private BattleRecord entry;
    private ResourceIcon topTroopsPanel;
    private ResourceIcon bottomTroopsPanel;
    private Label topNameLabel, bottomNameLabel;
    private Button rightButton, leftButton;
    private Label topRoleLabel, bottomRoleLabel;
    private Label scoreLabel, bottomScoreLabel;
    private Image scoreIcon, bottomIcon;
    private Table scoreTable,bottomIconTable;

    /**
     * Set once buildLayout has run, so the children are built only once; the widget fields stay
     * null until then.
     */
    private boolean built = false;
    
    public WarSummaryRow(final MainGame game, 
            final FallbackSkin skin, 
            final int rank) {
        this.game = game;
        this.skin = skin;
        this.rank = rank;
    }
    
    @Override
    public String toString() {
        return String.valueOf(rank);
    }

    ChangeListener listener;
    public void setEntry(BattleRecord entryIn, 
                         long userId, 
                         long kingdomIdIn) {
        // If the record is the same object as last time there is nothing to redo. The comparison
        // is by reference, so an equal but new record is redrawn.
        if (this.entry == entryIn) {
            return;
        }
        
        this.entry = entryIn;
        
        if (!built) {
            buildLayout();
            built = true;
        }
        
        // The old listener is taken off both buttons before a new one bound to entryIn is added,
        // so a press opens only the current record.
        this.rightButton.removeListener(listener);
        this.leftButton.removeListener(listener);
        listener = new WarSummaryRowListener(this, entryIn);
        this.rightButton.addListener(listener);
        this.leftButton.addListener(listener);
        
        // These styles are created on every call; red marks a loss, and tan marks a gain or zero.
        Label.LabelStyle redText = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("soft-red"));
        Label.LabelStyle greenText = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("tan"));
        
        // check if we are the top name (defender) in the row
        if (entryIn.defenderId.longValue() == userId) {
            this.topNameLabel.setText(entryIn.defenderName);
            this.topTroopsPanel.setAppearance(entryIn.defenderDisplay);
            UnitIcon icon = new UnitIcon(this.skin, entryIn.defenderGuildFlag, true);
            this.topTroopsPanel.setOverlay(icon);
            this.topRoleLabel.setText(Localizer.getGenericString("DEFENDER"));
            
            // Hearts lost are shown negated in red, so 3 becomes -3; zero or less shows 0 in tan.
            if (entryIn.heartsLost.intValue() > 0) {
                this.scoreLabel.setText(String.valueOf(entryIn.heartsLost.intValue() * -1));
                this.scoreLabel.setStyle(redText);
            } else {
                this.scoreLabel.setText("0");
                this.scoreLabel.setStyle(greenText);
            }
            
            this.scoreIcon.setDrawable(skin.getDrawable("war/war_heart"));
            
            // The heart icon's cell is sized to the drawable's natural size, while the honor icon
            // gets a fixed 25dp square.
            this.scoreTable.getCell(this.scoreIcon).width(this.scoreIcon.getPrefWidth()).height(this.scoreIcon.getPrefHeight());
            
            this.bottomTroopsPanel.setAppearance(entryIn.attackerDisplay);
            UnitIcon icon2 = new UnitIcon(this.skin, entryIn.attackerGuildFlag, true);
            this.bottomTroopsPanel.setOverlay(icon2);
            
            this.bottomNameLabel.setText(entryIn.attackerName);
            this.bottomRoleLabel.setText(Localizer.getGenericString("ATTACKER"));
            
            Label.LabelStyle badges;
            // An honor change of zero or more is tan and a negative one red. A positive value gets
            // a plus sign, so 12 shows +12, 0 shows 0 and -4 shows -4.
            if (entryIn.honorChange.intValue() >= 0) {
                badges = greenText;
            } else {
                badges = redText;
            }
            String makeLength2 = String.valueOf(entryIn.honorChange);
            if (entryIn.honorChange.intValue() > 0) {
                makeLength2 = "+" + makeLength2;
            }
            this.bottomScoreLabel.setText(makeLength2);
            this.bottomScoreLabel.setStyle(badges);
            
            this.bottomIcon.setDrawable(this.skin.getDrawable("common/icon_honor"));
            this.bottomIconTable.getCell(this.bottomIcon).width(UiUtils.dp(25.0f)).height(UiUtils.dp(25.0f));
            
            String leftTemplate = "war/button_divide_left_brown";
            String leftDownTemplate = "war/button_divide_left_brown_down";
            // When the player defended and lost hearts, the left button behind the player's half
            // turns red; the right button stays brown.
            if (entryIn.heartsLost.intValue() > 0) {
                leftTemplate = "war/button_divide_left_red";
                leftDownTemplate = "war/button_divide_left_red_down";
            }
            
            // getStyle returns the style object that the button's drawable constructor created in
            // buildLayout, so changing up and down here restyles only this button.
            this.leftButton.getStyle().up = this.skin.getDrawable(leftTemplate);
            this.leftButton.getStyle().down = this.skin.getDrawable(leftDownTemplate);
            
            String rightTemplate = "war/button_divide_right_brown";
            String rightDownTemplate = "war/button_divide_right_brown_down";
            this.rightButton.getStyle().up = this.skin.getDrawable(rightTemplate);
            this.rightButton.getStyle().down = this.skin.getDrawable(rightDownTemplate);
            
        } else {

            // The player is not the defender, so the attacker takes the left half and the defender
            // the right. The same rules apply, with honor on the left and hearts on the right.
            this.topNameLabel.setText(entryIn.attackerName);
            this.topTroopsPanel.setAppearance(entryIn.attackerDisplay);
            UnitIcon icon = new UnitIcon(this.skin, entryIn.attackerGuildFlag, true);
            this.topTroopsPanel.setOverlay(icon);
            this.topRoleLabel.setText(Localizer.getGenericString("ATTACKER"));
            
            Label.LabelStyle badges;
            if (entryIn.honorChange.intValue() >= 0) {
                badges = greenText;
            } else {
                badges = redText;
            }
            
            String makeLength = String.valueOf(entryIn.honorChange);
            if (entryIn.honorChange.intValue() > 0) {
                makeLength = "+" + makeLength;
            }
            
            this.scoreLabel.setText(makeLength);
            this.scoreLabel.setStyle(badges);
            
            this.scoreIcon.setDrawable(this.skin.getDrawable("common/icon_honor"));
            this.scoreTable.getCell(this.scoreIcon).width(UiUtils.dp(25.0f)).height(UiUtils.dp(25.0f));
            
            this.bottomTroopsPanel.setAppearance(entryIn.defenderDisplay);
            UnitIcon icon2 = new UnitIcon(this.skin, entryIn.defenderGuildFlag, true);
            this.bottomTroopsPanel.setOverlay(icon2);
            
            this.bottomNameLabel.setText(entryIn.defenderName);
            this.bottomRoleLabel.setText(Localizer.getGenericString("DEFENDER"));
            
            if (entryIn.heartsLost.intValue() > 0) {
                this.bottomScoreLabel.setText(String.valueOf(entryIn.heartsLost.intValue() * -1));
                this.bottomScoreLabel.setStyle(redText);
            } else {
                this.bottomScoreLabel.setText("0");
                this.bottomScoreLabel.setStyle(greenText);
            }
            
            this.bottomIcon.setDrawable(this.skin.getDrawable("war/war_heart"));
            this.bottomIconTable.getCell(this.bottomIcon).width(this.bottomIcon.getPrefWidth()).height(this.bottomIcon.getPrefHeight());
            
            // These hold right-button drawables: red when the defender lost hearts, brown
            // otherwise, while the left button is always brown in this case.
            String leftTemplate = "war/button_divide_right_brown";
            String leftDownTemplate = "war/button_divide_right_brown_down";
            if (entryIn.heartsLost.intValue() > 0) {
                leftTemplate = "war/button_divide_right_red";
                leftDownTemplate = "war/button_divide_right_red_down";
            }
            
            this.leftButton.getStyle().up = this.skin.getDrawable("war/button_divide_left_brown");
            this.leftButton.getStyle().down = this.skin.getDrawable("war/button_divide_left_brown_down");
            
            String rightTemplate = leftTemplate;
            String rightDownTemplate = leftDownTemplate;
            this.rightButton.getStyle().up = this.skin.getDrawable(rightTemplate);
            this.rightButton.getStyle().down = this.skin.getDrawable(rightDownTemplate);
        }
    }

    private void buildLayout() {
        // Removes any children already in the stack before the layout is built.
        this.clearChildren();
        
        Label.LabelStyle whiteText = new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"));
        Label.LabelStyle redText = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("soft-red"));
        Label.LabelStyle greenText = new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("tan"));
        Label.LabelStyle grayText = new Label.LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("black"));
        
        // The text layer sits over the buttons and ignores touches, so presses reach the buttons
        // underneath.
        Table textTable = new Table();
        textTable.setTouchable(Touchable.disabled);
        
        Table buttonTable = new Table();
        // setEntry later replaces the up and down drawables; the third argument is the checked
        // drawable, which setEntry does not change.
        this.leftButton = new Button(this.skin.getDrawable("war/button_divide_left_red"), this.skin.getDrawable("war/button_divide_left_red_down"), 
                this.skin.getDrawable("war/button_divide_left_red_down"));
        this.rightButton = new Button(this.skin.getDrawable("war/button_divide_right_brown"), this.skin.getDrawable("war/button_divide_right_brown_down"), 
                this.skin.getDrawable("war/button_divide_right_brown_down"));
        
        // Both buttons expand and fill, so each covers half of the row's width.
        buttonTable.add(this.leftButton).expand().fill();
        buttonTable.add(this.rightButton).expand().fill();
        
        this.add(buttonTable);
        
        this.scoreTable = new Table();
        this.scoreIcon = new Image();
        this.scoreIcon.setScaling(Scaling.fit);
        
        // The score icon sits in its own table so that setEntry can resize its cell through
        // getCell.
        this.scoreTable.add(this.scoreIcon).width(UiUtils.dp(30.0f)).height(UiUtils.dp(30.0f));
        this.scoreLabel = new Label("0", redText);
        
        Table topTextTable = new Table();
        this.topNameLabel = new Label("", whiteText);
        this.topRoleLabel = new Label("", grayText);
        
        topTextTable.add(this.topNameLabel).right().expandX();
        topTextTable.row();
        topTextTable.add(this.topRoleLabel).right().expandX();
        
        // Both troop panels start with an overlay built from a null flag; setEntry replaces it
        // with each side's guild flag.
        this.topTroopsPanel = new ResourceIcon(this.skin);
        UnitIcon icon = new UnitIcon(this.skin, null, true);
        this.topTroopsPanel.setOverlay(icon);
        
        final Image swordShield = new Image(this.skin.getDrawable("war/icon_replay"));
        
        this.bottomTroopsPanel = new ResourceIcon(this.skin);
        UnitIcon icon2 = new UnitIcon(this.skin, null, true);
        this.bottomTroopsPanel.setOverlay(icon2);
        
        Table bottomTextTable = new Table();
        this.bottomNameLabel = new Label("", whiteText);
        this.bottomRoleLabel = new Label("", grayText);
        bottomTextTable.add(this.bottomNameLabel).left().expandX();
        bottomTextTable.row();
        bottomTextTable.add(this.bottomRoleLabel).left().expandX();
        this.bottomScoreLabel = new Label("", greenText);
        
        this.bottomIconTable = new Table();
        this.bottomIcon = new Image();
        this.bottomIcon.setScaling(Scaling.fit);
        
        this.bottomIconTable.add(this.bottomIcon).width(UiUtils.dp(30.0f)).height(UiUtils.dp(30.0f));
        
        Table topCols = new Table();
        topCols.add(this.scoreTable).padLeft(UiUtils.dp(10.0f));
        topCols.add(this.scoreLabel).padLeft(UiUtils.dp(5.0f)).expand().left();
        topCols.add(topTextTable).padRight(UiUtils.dp(10.0f));
        topCols.add(this.topTroopsPanel).size(UiUtils.dp(40.0f)).padRight(UiUtils.dp(10.0f));
        // The replay icon gets a negative right pad of half its width, so it overlaps the centre
        // line. The right half's troop panel gets a left pad of that half width plus 10dp, which
        // clears the overlapping part.
        topCols.add(swordShield).padRight(swordShield.getPrefWidth() / -2.0f);
        
        Table bottomCols = new Table();
        bottomCols.add(this.bottomTroopsPanel).size(UiUtils.dp(40.0f)).padRight(UiUtils.dp(10.0f)).padLeft(swordShield.getPrefWidth() / 2.0f + UiUtils.dp(10.0f));
        bottomCols.add(bottomTextTable).padRight(UiUtils.dp(10.0f));
        bottomCols.add(this.bottomScoreLabel).padRight(UiUtils.dp(10.0f)).expand().right();
        bottomCols.add(this.bottomIconTable).padRight(UiUtils.dp(10.0f));
        
        // Each half is set to half of the screen width less 20dp, so a 1080px screen with dp(20)
        // at 40px gives 520px. The player's half is right-aligned and the opponent's half
        // left-aligned, so they meet in the middle.
        textTable.add(topCols).expandY().fillY().width((Gdx.graphics.getWidth() - UiUtils.dp(20.0f)) / 2.0f).right();
        textTable.add(bottomCols).expandY().fillY().width((Gdx.graphics.getWidth() - UiUtils.dp(20.0f)) / 2.0f).left();
        
        this.add(textTable);
    }
    
    /**
     * Sends a ViewBattle request carrying battleRecord's id, lets the main screen prepare for
     * battle, then pushes a camera transition from the current screen to a new ReplayScreen. The
     * current screen must be a BaseScreen, or the cast throws ClassCastException.
     */
    final void openEntry(final BattleRecord battleRecord) {
        final ViewBattle viewBattle = new ViewBattle();
        viewBattle.battleId = battleRecord.id;
        this.game.getNetwork().send(viewBattle);
        this.game.getMainScreen().prepareForBattle();
        
        final ReplayScreen screen = new ReplayScreen(this.game, false, false);
        this.game.pushScreen(new CameraTransitionScreen(this.game, (BaseScreen)this.game.getScreen(), screen, true), true);
    }

}
