/*
 * Builds a chat-list row for a battle log message: a header with the close icon, sender name and
 * time, and a body with the sender's avatar (with a kingdom flag overlay) next to the wrapped log
 * text. The constructor builds every widget once through buildWidgets and then calls relayout,
 * which decides what is attached to the row. In compact (dismissed) form only the header is shown
 * and the close image is dropped from it; otherwise the header and body are stacked in a new
 * Table.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class BattleLogRow extends ChatMessageWidget {
   private MainGame context;
   private ChatWindow entry;
   private Table headerTable;
   private Label nameLabel;
   private Table bodyTable;

   public BattleLogRow(ChatWindow win, FallbackSkin asm, InboxMessage msg, MainGame ctx, float height) {
      super(asm, msg, height);
      this.entry = win;
      this.context = ctx;
      this.buildWidgets();
      this.relayout();
   }

   @Override
   public void relayout() {
      // Children are cleared first because relayout runs both from the constructor and again from
      // dismiss; without it the header would be added to the row a second time.
      this.clearChildren();
      super.relayout();
      if(this.compact) {
         // The close image's cell is marked ignored in the header layout, and the image is also
         // hidden so it is not drawn in compact form.
         this.headerTable.getCell(this.closeImage).ignore();
         this.closeImage.setVisible(false);
         this.headerTable.padBottom(UiUtils.scale(10.0F));
         this.add(this.headerTable);
      } else {
         Table t = new Table();
         t.add(this.headerTable).fillX().expandX();
         t.row();
         t.add(this.bodyTable).fillX().expandX();
         this.add(t);
      }

   }

   void buildWidgets() {
      AvatarWidget avatar = new AvatarWidget(this.assets);
      avatar.setAppearance(this.message.appearance);
      KingdomFlag flag = new KingdomFlag(this.assets, null, true);
      flag.setFlag(this.message.flag, true);
      avatar.setOverlay(flag);
      this.closeImage = new Image(closeIcon, Scaling.none);
      this.iconImage = new Image(this.assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
      this.timeLabel = new Label(Localizer.getGenericString("JUST_NOW"), timeStyle);
      this.nameLabel = new Label(this.message.senderName, highlightStyle);
      // A sender id of 0 switches the name label to the diamond style instead of the highlight
      // style.
      if(this.message.senderId.longValue() == 0L) {
         this.nameLabel.setStyle(diamondStyle);
      }

      // Literal backslash-n sequences become real line breaks, and the result is written back into
      // the message, so the message object itself is changed.
      this.message.text = this.message.text.replace("\\n", "\n");
      Label log = new Label(this.message.text, infoStyle);
      log.setAlignment(Align.left);
      log.setWrap(true);
      this.headerTable = new Table();
      this.headerTable.add(this.closeImage).padRight(UiUtils.scale(5.0F)).expandY().center();
      this.headerTable.add(this.nameLabel).padRight(UiUtils.scale(5.0F)).expandY().fillY();
      // This empty expanding cell takes the spare width, pushing the time label to the right side
      // of the header.
      this.headerTable.add().expand().left().fillY();
      this.headerTable.add(this.timeLabel).expandY().fillY().padRight(UiUtils.scale(5.0F));
      this.headerTable.add().expandY().fillY();
      this.bodyTable = new Table();
      this.bodyTable.add(avatar).width(ChatMessageRow.ROW_HEIGHT).height(ChatMessageRow.ROW_HEIGHT);
      this.bodyTable.add(log).padLeft(UiUtils.scale(5.0F)).expandX().fillX().top();
      this.bodyTable.row();
      // Both tables are set to ignore touch, so hits do not target them or any of their children.
      this.bodyTable.setTouchable(Touchable.disabled);
      this.headerTable.setTouchable(Touchable.disabled);
   }

   @Override
   public Vector2 getAnchorPoint() {
      // The icon's origin is converted to row coordinates; x is then moved to the icon's right
      // edge.
      Vector2 pt = new Vector2(0.0F, 0.0F);
      pt = this.iconImage.localToAscendantCoordinates(this, pt);
      pt.x += this.iconImage.getWidth();
      return pt;
   }
}
