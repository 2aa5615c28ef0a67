/*
 * Builds a chat row for a referral message: a header with close icon, sender name, referral text,
 * time and menu icon, above a reward table. The reward table shows a diamond amount when the row
 * has a reward, otherwise a wrapped no-reward note, and adds the invite button only for a nonzero
 * referral id. As with the battle log row, relayout shows only the header when compact and both
 * tables otherwise. Touch is enabled on the row so a ReferralClickListener handles dismiss and
 * item clicks, while the invite button has its own change listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ReferralRow extends ChatMessageWidget {
   private MainGame context;
   private long referralId;
   private boolean hasReward;
   private Table headerTable;
   private Table rewardTable;
   private Label nameLabel;
   TextButton inviteButton;

   public ReferralRow(MainGame ctx, FallbackSkin asm, InboxMessage msg, long referralId, float height, boolean hasReward) {
      super(asm, msg, height);
      this.referralId = referralId;
      this.hasReward = hasReward;
      this.context = ctx;
      this.buildWidgets();
      this.relayout();
   }

   @Override
   public void relayout() {
      // Children are cleared so that the relayout from dismiss does not add the header a second
      // time.
      this.clearChildren();
      super.relayout();
      if(this.compact) {
         this.headerTable.padBottom(UiUtils.scale(10.0F));
         this.add(this.headerTable);
      } else {
         Table t = new Table();
         t.add(this.headerTable).expandX().fillX();
         t.row();
         t.add(this.rewardTable).expandX().fillX();
         this.add(t);
      }

   }

   void buildWidgets() {
      this.closeImage = new Image(closeIcon, Scaling.none);
      this.iconImage = new Image(this.assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
      // Starts as a single space; refresh later fills it with the relative time.
      this.timeLabel = new Label(" ", timeStyle);
      this.nameLabel = new Label(this.message.senderName, highlightStyle);
      this.headerTable = new Table();
      this.headerTable.add(this.closeImage).padRight(UiUtils.scale(5.0F)).expandY().center();
      this.headerTable.add(this.nameLabel).padRight(UiUtils.scale(5.0F)).expandY().fillY();
      this.headerTable.add(new Label(Localizer.getGenericString("REFERRAL_INFO"), infoStyle)).expand().left().fillY();
      this.headerTable.add(this.timeLabel).expandY().fillY().padRight(UiUtils.scale(5.0F));
      this.headerTable.add(this.iconImage).expandY().fillY();
      this.inviteButton = new TextButton(Localizer.getGenericString("INVITE_REFERRAL"), bannerButtonStyle);
      this.rewardTable = new Table();
      if(this.hasReward) {
         this.rewardTable.add(new Image(this.assets.getDrawable("chat/chat_icon_diamonds")));
         int diamonds;
         // The amount comes from the message's DIAMONDS reward when present; otherwise the
         // referral helper computes it from the city state.
         if(this.message.rewards.containsKey(ResourceType.DIAMONDS)) {
            diamonds = this.message.rewards.get(ResourceType.DIAMONDS).intValue();
         } else {
            diamonds = ReferralHelper.referralReward(this.context.getCityState());
         }

         this.rewardTable.add(new Label(Localizer.getFormattedString("REFERRAL_REWARD", new Object[]{Integer.valueOf(diamonds)}), rewardStyle)).expandX().fillX();
      } else {
         Label lbl = new Label(Localizer.getGenericString("REFERRAL_NO_REWARD"), infoStyle);
         lbl.setWrap(true);
         this.rewardTable.add(lbl).expandX().fillX();
      }

      this.rewardTable.row();
      // A referral id of 0 leaves the invite button out of the table, though its listener is still
      // attached below.
      if(this.referralId != 0L) {
         // colspan 2 spans the diamond icon and amount columns of the row above.
         this.rewardTable.add(this.inviteButton).expandX().fillX().colspan(2);
      }

      this.inviteButton.addListener(new InviteButtonListener(this));
      this.setTouchable(Touchable.enabled);
      this.addListener(new ReferralClickListener(this));
   }

   @Override
   public Vector2 getAnchorPoint() {
      // The anchor is the icon's top-right corner in the header table's coordinates, using
      // preferred rather than actual size.
      return new Vector2(this.iconImage.getX() + this.iconImage.getPrefWidth(), this.iconImage.getY() + this.iconImage.getPrefHeight());
   }
}
