/*
 * Draws one avatar slot tile: a background that switches between plain and highlighted, a scaled
 * item preview, a price with a diamond icon or a status text, and an overlay icon chosen by tab
 * type. A VIP tile hides the backgrounds and the price and shows a disabled message instead.
 * setItem updates the preview, price and status for an item id, and setSelected and setUnselected
 * switch the highlight. A click is passed to the AvatarPanelListener through
 * AvatarSlotClickListener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarRenderer;

class AvatarSlot extends Stack {
   private Image slotImage;
   private Image slotOnImage;
   private Stack priceStack;
   /**
    * Fixed at construction; a VIP tile ignores setItem and reports clicks through onOpen.
    */
   boolean vip = false;
   private Skin skin;
   AvatarPanelListener listener;
   AvatarTabType slotType;
   private AvatarRenderer preview;
   private Table contentTable;
   private Label statusLabel;
   private Table priceTable;
   private Label priceLabel;

   public AvatarSlot(FallbackSkin skin, AvatarTabType slot, ItemDefinition itemDef, AvatarPanelListener listener) {
      this(skin, slot, itemDef, false, listener);
   }

   public AvatarSlot(FallbackSkin skin, AvatarTabType slot, ItemDefinition itemDef, boolean vip, AvatarPanelListener listener) {
      this.skin = skin;
      this.slotType = slot;
      this.vip = vip;
      this.listener = listener;
      this.slotImage = new Image(skin.getDrawable("avatar/avatar_slot"));
      this.slotOnImage = new Image(skin.getDrawable("avatar/avatar_slot_on"));
      Image diamondIcon = new Image(skin.getDrawable("common/icon_diamond_small"));
      this.priceStack = new Stack();
      this.priceTable = new Table();
      this.preview = new AvatarRenderer(skin);
      // A null definition passes a null item to the preview.
      if(itemDef == null) {
         this.preview.setItem((String)null, true);
      } else {
         this.preview.setItem(itemDef.getString("type", ""), true);
      }

      this.statusLabel = new Label("", new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown")));
      this.statusLabel.setAlignment(Align.center, Align.center);
      this.priceLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
      if(vip) {
         // Replaces the plain status label for VIP tiles. Every label here gets its own
         // LabelStyle, so changing fontColor later affects only this tile.
         this.statusLabel = new Label(Localizer.getGenericString("SLOT_VIP_DISABLED"), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("info-dark-brown")));
         this.statusLabel.setAlignment(Align.center, Align.center);
         this.statusLabel.setWrap(true);
      }

      this.priceTable.add(diamondIcon);
      this.priceTable.add(this.priceLabel).expandX().left();
      this.priceStack.add(this.priceTable);
      this.priceStack.add(this.statusLabel);
      Image slotOverlay = new Image();
      // Tab types other than these three keep an empty overlay image.
      switch(slot) {
      case EXTRA:
         slotOverlay.setDrawable(skin.getDrawable("avatar/avatar_slot_extra1"));
         break;
      case HATS:
         slotOverlay.setDrawable(skin.getDrawable("avatar/avatar_slot_hat"));
         break;
      case VIP_EXTRA:
         slotOverlay.setDrawable(skin.getDrawable("avatar/avatar_slot_extra2"));
      }

      this.slotImage.setTouchable(Touchable.disabled);
      this.slotOnImage.setTouchable(Touchable.disabled);
      this.add(this.slotImage);
      this.add(this.slotOnImage);
      // The highlighted background starts fully transparent, so a new tile looks unselected.
      this.slotOnImage.getColor().a = 0.0F;
      if(vip) {
         this.slotImage.setVisible(false);
         this.slotOnImage.setVisible(false);
      }

      // The Stack's preferred height comes from the two background images added above, so the
      // preview is scaled to the slot height. Example: slot 120 and preview 60 give a scale of 2.
      float scale = this.getPrefHeight() / this.preview.getPrefHeight();
      this.contentTable = (new Table()).padRight(UiUtils.dpToPixels(10.0F));
      this.contentTable.add(this.preview).height(this.preview.getPrefHeight() * scale).width(this.preview.getPrefWidth() * scale);
      if(vip) {
         this.priceTable.setVisible(false);
         // For VIP tiles the status text takes the slot width that remains after the scaled
         // preview and 5 dp.
         this.contentTable.add(this.priceStack).width(this.slotOnImage.getPrefWidth() - this.preview.getPrefWidth() * scale - UiUtils.dpToPixels(5.0F));
      } else {
         // The price stays hidden when there is no item, the item is owned, or its price is zero
         // or less.
         if(itemDef == null || itemDef.getBoolean("owned", false) || itemDef.getInt("price", 0) <= 0) {
            this.priceTable.setVisible(false);
         }

         this.contentTable.add(this.priceStack).expandX().fillX();
         this.contentTable.add(slotOverlay).expandX().right();
      }

      // Children are not touchable, so every tap lands on the Stack and its click listener.
      this.contentTable.setTouchable(Touchable.disabled);
      this.add(this.contentTable);
      this.setTouchable(Touchable.enabled);
      this.addListener(new AvatarSlotClickListener(this));
   }

   /**
    * Unlike setSelected(false), this keeps the content at full opacity with brown text.
    */
   public void setUnselected() {
      // Zero-duration actions take effect on the next act of the stage.
      this.slotOnImage.addAction(Actions.fadeOut(0.0F));
      this.slotImage.addAction(Actions.fadeIn(0.0F));
      this.statusLabel.getStyle().fontColor = this.skin.getColor("info-dark-brown");
      this.contentTable.addAction(Actions.alpha(1.0F, 0.0F));
   }

   public void setSelected(boolean active) {
      if(active) {
         this.slotOnImage.addAction(Actions.fadeIn(0.0F));
         this.slotImage.addAction(Actions.fadeOut(0.0F));
         this.statusLabel.getStyle().fontColor = this.skin.getColor("info-dark-brown");
         this.contentTable.addAction(Actions.alpha(1.0F, 0.0F));
      } else {
         this.slotOnImage.addAction(Actions.fadeOut(0.0F));
         this.slotImage.addAction(Actions.fadeIn(0.0F));
         this.statusLabel.getStyle().fontColor = this.skin.getColor("white");
         // A deselected tile shows white status text over content dimmed to 20% opacity.
         this.contentTable.addAction(Actions.alpha(0.2F, 0.0F));
      }

   }

   public void setItem(String id) {
      if(!this.vip) {
         // No item given: fall back to the blank item of this slot
         if(id == null) {
            switch(this.slotType) {
            case EXTRA:
               id = SlotType.ACCESSORY_1.name() + "_BLANK";
               break;
            case HATS:
               id = SlotType.HAT.name() + "_BLANK";
               break;
            case VIP_EXTRA:
               id = SlotType.ACCESSORY_2.name() + "_BLANK";
               break;
            default:
               id = null;
            }
         }

         if(id != null) {
            ItemDefinition itemDef = ItemStats.getDefinition(id);
            if(itemDef != null) {
               int price = itemDef.getInt("price", 0);
               // An owned or unlocked item shows the owned text. Otherwise the text is cleared
               // when the price is zero or less, and the price label is set when the price is
               // positive.
               if(!itemDef.getBoolean("owned", false) && !itemDef.getBoolean("unlocked", false)) {
                  if(price <= 0) {
                     this.statusLabel.setText("");
                  } else {
                     this.priceLabel.setText(String.valueOf(price));
                  }
               } else {
                  this.statusLabel.setText(Localizer.getGenericString("ACCESSORY_STATUS_OWNED"));
                  this.priceLabel.setText(String.valueOf(price));
               }
            }

            // Visibility checks only owned and price, not unlocked. The price shows only when the
            // definition exists, is not owned and has a positive price; otherwise the status text
            // shows.
            if(itemDef == null || itemDef.getBoolean("owned", false) || itemDef.getInt("price", 0) <= 0) {
               this.priceTable.setVisible(false);
               this.statusLabel.setVisible(true);
            } else {
               this.priceTable.setVisible(true);
               this.statusLabel.setVisible(false);
            }

            this.preview.setItem(id, true);
         }
      }

   }
}
