/*
 * Builds one clickable row of a kingdom list: a flag icon, the kingdom name, a member count out of
 * 50 and a glory total, separated by dividers and laid over a full-size button. The button
 * alternates between two brown styles by row position. Its change listener passes the row's
 * kingdom to a KingdomRowListener that is set after construction. Styles and the divider drawable
 * are static, created from the skin of the first row built and reused by every later row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * UI widget for a {@link com.prirevik.greedforglory.message.KingdomRow}
 */
public class KingdomRow extends Stack {
  
  /**
   * Receives onSelect when the row's button fires; while it is null, clicks do nothing.
   */
  KingdomRowListener listener;
  
  /** Kingdom represented by the row */
  com.prirevik.greedforglory.message.KingdomRow member;
  
  private Skin skin;
  
  /**
   * Shared by all rows and built lazily in initStyles from whichever skin arrives first; skins
   * passed to later rows are not consulted.
   */
  private static com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle brownButtonStyle;
  private static com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle brownButton2Style;

  private static Label.LabelStyle nameLabelStyle;
  private static Label.LabelStyle infoLabelStyle;
  private static Label.LabelStyle headerLabelStyle;
  private static Label.LabelStyle gloryLabelStyle;
  private static Label.LabelStyle membersLabelStyle;
  private static Label.LabelStyle whiteLabelStyle;
  private static Label.LabelStyle greenLabelStyle;
  private static Label.LabelStyle redLabelStyle;
  private static Drawable dividerDrawable;
  
  /**
   * Uses the default locale's pattern, so grouping separators depend on the device locale.
   */
  private static final DecimalFormat numberFormat = new DecimalFormat();
  
  public KingdomRow(Skin skin, com.prirevik.greedforglory.message.KingdomRow member, 
      int position) {
    this.skin = skin;
    this.member = member;
    
    // Must run before any label is created, because the labels below read these static styles.
    initStyles();
    
    if (dividerDrawable == null){
      dividerDrawable = skin.getDrawable("kingdom/kingdom_list_divider");
    }
    
    Table contents = new Table();
    
    // Add flag icon
    contents.add(new UnitIcon(skin, member.flag, true))
      .padLeft(UiUtils.scale(7)).padRight(UiUtils.scale(7));

    // Name
    Table leftTable = new Table();
    leftTable.add(new Label(member.name, nameLabelStyle));
    
    contents.add(leftTable).expandX().left();
    
    // Divider
    contents.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10))
      .padLeft(UiUtils.scale(10)).fillY();
    
    // Members
    Table rightTable = new Table();
    
    Stack stack = new Stack();
    stack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_black")));
    Table group = new Table();
    // Members are shown against a fixed 50, e.g. 12 members display as "12/50".
    Label munLabel = new Label(member.memberCount + "/50", 
        membersLabelStyle);
    group.add(munLabel).expand();
    stack.add(group);
    
    rightTable.add(new Label(
      Localizer.getGenericString("KINGDOM_VIEW_MEMBERS"), headerLabelStyle));
    rightTable.row();
    rightTable.add(stack);
    
    contents.add(rightTable).padRight(UiUtils.scale(5));
    
    // Divider
    contents.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10))
      .padLeft(UiUtils.scale(10)).fillY();
    
    // Glory
    Label gloryNumber = new Label(numberFormat.format(599999), gloryLabelStyle);
    Table glory = new Table();
    Stack gloryBackground = new Stack();
    group = new Table();
    Image gloryImg = new Image(skin.getDrawable("kingdom/kingdom_list_box_glory"));
    gloryImg.setScaling(Scaling.fillX);
    group.add(gloryImg).minWidth(gloryNumber.getPrefWidth() + UiUtils.scale(20));
    gloryBackground.add(group);
    group = new Table();
    // Shifts the number right by 15% of the glory image's preferred width, leaving the left part
    // of the image uncovered.
    group.add(gloryNumber).padLeft(gloryImg.getPrefWidth() * 0.15f).expand();
    gloryBackground.add(group);
    
    glory.add(new Label(Localizer.getGenericString("GLORY_UNIT"), headerLabelStyle));
    glory.row();
    glory.add(gloryBackground);
    
    // Replaces the sizing sample with the kingdom's real glory; the box keeps the width computed
    // from the sample.
    gloryNumber.setText(numberFormat.format(member.glory));
    
    contents.add(glory).padRight(UiUtils.scale(5));
    
    Button button;
    // Even positions use the brown2 style and odd ones the brown style, e.g. positions 0, 1, 2 get
    // brown2, brown, brown2.
    if (position % 2 == 0) {
      button = new Button(brownButton2Style);
    }
    else {
      button = new Button(brownButtonStyle);
    }
    button.addListener(new KingdomRowSelectListener(this));
    
    // Added first, so the button sits beneath the contents in the stack and is sized to the whole
    // row.
    this.add(button);
    this.add(contents);
    // With touch disabled on the contents, clicks fall through to the button beneath, making the
    // whole row clickable.
    contents.setTouchable(Touchable.disabled);
  }
  
  public void setListener(KingdomRowListener listener) {
    this.listener = listener;
  }
  
  /**
   * Fonts and colors are looked up by name in the skin, which throws if a name is missing, so a
   * bad name fails when the first row is built.
   */
  private void initStyles() {
    if (brownButtonStyle == null) {
      brownButtonStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle(skin.getDrawable("kingdom/button_brown"), 
          skin.getDrawable("kingdom/button_brown_down"), null);
    }
    if (brownButton2Style == null) {
      brownButton2Style = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle(skin.getDrawable("kingdom/button_brown2"), 
          skin.getDrawable("kingdom/button_brown2_down"), null);
    }

    if (whiteLabelStyle == null) {
      whiteLabelStyle = new LabelStyle(skin.getFont("pb-shadow-34"), skin.getColor("white"));
    }

    if (nameLabelStyle == null) {
      nameLabelStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
    }
    
    if (infoLabelStyle == null) {
      infoLabelStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
    }

    if (headerLabelStyle == null) {
      headerLabelStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
    }
    
    if (membersLabelStyle == null) {
      membersLabelStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
    }
    if (gloryLabelStyle == null) {
      gloryLabelStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("chat-tan"));
    }

    if (greenLabelStyle == null) {
      greenLabelStyle = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-green"));
    }
    if (redLabelStyle == null) {
      redLabelStyle = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-red"));
    }
  }
}
