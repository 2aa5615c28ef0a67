/*
 * Base Stack for chat rows that show an inbox message, holding the message, skin, row height,
 * compact flag and the label, button and drawable styles shared by every row. Styles are static
 * and built from the skin by the first instance constructed, then reused by all later rows. The
 * compact flag starts from the message's dismissed state; dismiss sets it once, optionally tells
 * the server, asks the subclass to relayout, lays out the parent list and notifies the dismiss
 * listener. refresh rewrites the time label with a relative time, so subclasses must create
 * timeLabel before it is called.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.actions.RequestSender;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.terrain.Localizer;

public abstract class ChatMessageWidget extends Stack implements RefreshCallback {
   /**
    * These static styles are filled from the skin of whichever instance is constructed first, and
    * every later row uses them unchanged.
    */
   protected static Label.LabelStyle highlightStyle;
   protected static Label.LabelStyle diamondStyle;
   protected static Label.LabelStyle infoStyle;
   protected static Label.LabelStyle smallInfoStyle;
   protected static Label.LabelStyle titleStyle;
   protected static TextButton.TextButtonStyle bannerButtonStyle;
   protected static TextButton.TextButtonStyle bannerButtonDisabledStyle;
   protected static Label.LabelStyle rewardStyle;
   protected static Drawable breakBackground;
   protected static Label.LabelStyle timeStyle;
   protected static Label.LabelStyle whiteStyle;
   protected static Label.LabelStyle whiteTitleStyle;
   protected static Label.LabelStyle errorStyle;
   protected static Drawable closeIcon;
   protected FallbackSkin assets;
   protected InboxMessage message;
   protected float rowHeight;
   protected boolean closable = true;
   /**
    * True when the row shows only its header; initialised from the message's dismissed flag.
    */
   protected boolean compact;
   protected Label timeLabel;
   protected Image iconImage;
   protected Image closeImage;
   private ChatItemDismissListener dismissListener;
   protected ChatItemClickListener clickListener;
   protected long messageId;

   public ChatMessageWidget(FallbackSkin asm, InboxMessage msg, float height) {
      this.message = msg;
      this.assets = asm;
      this.rowHeight = height;
      this.compact = msg.dismissed;
      // initStyles runs before the subclass constructor body, so a subclass's buildWidgets can
      // already use the static styles.
      this.initStyles();
   }

   public InboxMessage getMessage() {
      return this.message;
   }

   /**
    * Empty in the base; subclasses clear their children, call this, then add their own tables.
    */
   public void relayout() {
   }

   public abstract Vector2 getAnchorPoint();

   public void dismiss(boolean remote) {
      // A second dismiss does nothing, so the request and the listener fire at most once per row.
      if(!this.compact) {
         this.compact = true;
         // With remote true a dismiss request carrying the message id is sent; the invite button
         // path passes false, so only its collect request goes out.
         if(remote) {
            RequestSender.sendDismissRequest(this.message.id.longValue());
         }

         // Relayout swaps to the compact form, then the parent, which must be a ChatMessageList or
         // the cast fails, is laid out and this row is invalidated and validated so its new size
         // reaches the list.
         this.relayout();
         ((ChatMessageList)this.getParent()).layout();
         this.invalidate();
         this.validate();
         this.invalidateHierarchy();
         if(this.dismissListener != null) {
            this.dismissListener.onDismissed(this);
         }
      }

   }

   public boolean isClosable() {
      return true;
   }

   private void initStyles() {
      // Each style is built only while still null, so the first call loads fonts, colors and
      // drawables from the skin and later calls change nothing.
      if(closeIcon == null) {
         closeIcon = this.assets.getDrawable("chat/chat_icon_close");
      }

      if(highlightStyle == null) {
         highlightStyle = new Label.LabelStyle(this.assets.getFont("pb-shadow-24"), this.assets.getColor("light-orange"));
      }

      if(diamondStyle == null) {
         diamondStyle = new Label.LabelStyle(this.assets.getFont("pb-shadow-24"), this.assets.getColor("diamond-blue"));
      }

      if(infoStyle == null) {
         infoStyle = new Label.LabelStyle(this.assets.getFont("myriad-20"), this.assets.getColor("info-dark-brown"));
      }

      if(smallInfoStyle == null) {
         smallInfoStyle = new Label.LabelStyle(this.assets.getFont("myriad-16"), this.assets.getColor("info-dark-brown"));
      }

      if(titleStyle == null) {
         titleStyle = new Label.LabelStyle(this.assets.getFont("myriad-30"), this.assets.getColor("info-dark-brown"));
      }

      if(bannerButtonStyle == null) {
         bannerButtonStyle = new TextButton.TextButtonStyle(this.assets.getDrawable("kingdom/kingdom_banner_button"), this.assets.getDrawable("kingdom/kingdom_banner_button_down"), (Drawable)null, this.assets.getFont("pb-shadow-24"));
         bannerButtonStyle.fontColor = this.assets.getColor("white");
      }

      if(bannerButtonDisabledStyle == null) {
         bannerButtonDisabledStyle = new TextButton.TextButtonStyle(this.assets.getDrawable("kingdom/kingdom_banner_button_disabled"), this.assets.getDrawable("kingdom/kingdom_banner_button_disabled"), (Drawable)null, this.assets.getFont("pb-shadow-24"));
         bannerButtonDisabledStyle.fontColor = this.assets.getColor("white");
      }

      if(rewardStyle == null) {
         rewardStyle = new Label.LabelStyle(this.assets.getFont("myriad-30"), this.assets.getColor("info-dark-brown"));
      }

      if(breakBackground == null) {
         breakBackground = this.assets.getDrawable("chat/chat_bg_break");
      }

      if(timeStyle == null) {
         timeStyle = new Label.LabelStyle(this.assets.getFont("myriad-20"), this.assets.getColor("info-light-brown"));
      }

      if(whiteStyle == null) {
         whiteStyle = new Label.LabelStyle(this.assets.getFont("pb-shadow-24"), this.assets.getColor("white"));
      }

      if(whiteTitleStyle == null) {
         whiteTitleStyle = new Label.LabelStyle(this.assets.getFont("pb-shadow-24"), this.assets.getColor("white"));
      }

      if(errorStyle == null) {
         errorStyle = new Label.LabelStyle(this.assets.getFont("pb-shadow-24"), this.assets.getColor("soft-red"));
      }

   }

   public void setDismissListener(ChatItemDismissListener listener) {
      this.dismissListener = listener;
   }

   public void setClickListener(ChatItemClickListener listener) {
      this.clickListener = listener;
   }

   @Override
   public void refresh() {
      // The message time in milliseconds is formatted as a relative string; timeLabel must already
      // exist.
      this.timeLabel.setText(Localizer.formatTimeAgo(this.message.time.getTime()));
   }
}
