/*
 * Builds one cell of an all-items avatar grid: a button at the bottom of a stack, with the item
 * icon and the price, sale, new and holiday badges layered above it. Everything the cell shows
 * comes from fields read off the ItemDefinition in refresh. The constructor, setItem and
 * setSelected each call refresh, so changing the item or the selection redraws the cell. Clicks
 * reach only the button, because each overlay table is made untouchable. AllItemClickListener then
 * passes them to the listener given to setListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.message.EventTheme;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AvatarAllItemButton extends Stack {
   /**
    * Kept so refresh can look up button drawables by name.
    */
   private Skin skin;
   ItemDefinition item;
   AllItemSelectListener listener;
   /**
    * Applied as the button's checked state on each refresh.
    */
   private boolean selected;
   Button button;
   private AvatarIcon icon;
   private Table priceBadge;
   private Label priceLabel;
   private Table saleBadge;
   private Label saleLabel;
   private Table newBadge;
   private Table xmasBadge;


   public AvatarAllItemButton(FallbackSkin skin, ItemDefinition item) {
      this.skin = skin;
      this.item = item;
      // This starting style assumes a purchasable item; the refresh at the end of the constructor
      // replaces it with a fresh style.
      this.button = new Button(new Button.ButtonStyle(skin.getDrawable("avatar/avatar_all_button_purchase"), skin.getDrawable("avatar/avatar_all_button_down"), skin.getDrawable("avatar/avatar_all_button_down")));
      this.button.addListener(new AllItemClickListener(this));
      this.icon = new AvatarIcon(skin);
      Table aboveButtonTable = new Table();
      // The icon cell takes the button's preferred size, which here comes from the starting
      // purchase drawable, so the icon is laid out at the same size as the button.
      aboveButtonTable.add(this.icon).width(this.button.getPrefWidth()).height(this.button.getPrefHeight());
      // Untouchable overlays let hits fall through the stack to the button underneath; the same
      // holds for each badge table below.
      aboveButtonTable.setTouchable(Touchable.disabled);
      this.priceBadge = new Table();
      this.priceLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
      Image coin = new Image(skin.getDrawable("common/icon_diamond_small"));
      // An empty expanding first row pushes the diamond and price row to the bottom of the cell.
      this.priceBadge.add().expandY();
      this.priceBadge.row();
      this.priceBadge.add(coin).padRight(2.0f);
      this.priceBadge.add(this.priceLabel).padBottom(5.0f).padRight(5.0f);
      this.priceBadge.setTouchable(Touchable.disabled);
      this.saleBadge = new Table();
      Stack stack = new Stack();
      Image icon = new Image(skin.getDrawable("avatar/avatar_sale"));
      this.saleLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
      this.saleLabel.setAlignment(Align.center, Align.center);
      stack.add(icon);
      stack.add(this.saleLabel);
      // Negative padding pulls the sale ribbon 10 units past the left edge and 5 above the top;
      // the empty expanding cell below keeps it in the top-left corner.
      this.saleBadge.add(stack).padLeft(-10.0f).padTop(-5.0f).left();
      this.saleBadge.row();
      this.saleBadge.add().expand();
      this.saleBadge.setTouchable(Touchable.disabled);
      this.newBadge = new Table();
      Stack newStack = new Stack();
      Image newIcon = new Image(skin.getDrawable("avatar/avatar_new"));
      Label newText = new Label(Localizer.getGenericString("UPGRADE_NEW"), new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
      newText.setAlignment(Align.center, Align.center);
      newStack.add(newIcon);
      newStack.add(newText);
      // The new badge sits in the top-right corner, raised 5 units.
      this.newBadge.add(newStack).padTop(-5.0f).right();
      this.newBadge.row();
      this.newBadge.add().expand();
      this.newBadge.setTouchable(Touchable.disabled);
      this.xmasBadge = new Table();
      Stack xmasStack = new Stack();
      Table imageTable = new Table();
      Image xmasIcon = new Image(skin.getDrawable("avatar/avatar_xmas"));
      xmasIcon.setScaling(Scaling.fit);
      imageTable.add(xmasIcon).width(UiUtils.scale(40.0f)).height(UiUtils.scale(40.0f));
      Label xmasText = new Label(Localizer.getGenericString("XMAS_ONLY"), new Label.LabelStyle(skin.getFont("myriad-12"), skin.getColor("white")));
      xmasText.setAlignment(Align.center, Align.center);
      xmasStack.add(imageTable);
      Table ribbbonTable = new Table();
      ribbbonTable.add(xmasText).padLeft(UiUtils.scale(17.0f)).padTop(UiUtils.scale(32.0f));
      // A Table's rotation is only drawn when transform is enabled, so this is what makes the
      // holiday caption tilt 30 degrees.
      ribbbonTable.setTransform(true);
      ribbbonTable.rotate(30.0f);
      xmasStack.add(ribbbonTable);
      Table t = new Table();
      t.add(xmasStack).padLeft(UiUtils.scale(-10.0f)).padTop(UiUtils.scale(-10.0f));
      this.xmasBadge.add(t).left();
      this.xmasBadge.row();
      this.xmasBadge.add().expand();
      this.xmasBadge.setTouchable(Touchable.disabled);
      // Stack draws children in the order added, so the button sits at the back and the badges are
      // drawn on top of the icon.
      this.add(this.button);
      this.add(aboveButtonTable);
      this.add(this.priceBadge);
      this.add(this.saleBadge);
      this.add(this.newBadge);
      this.add(this.xmasBadge);
      // Sets the real style and badge visibility from the item before the cell is first used.
      this.refresh();
   }

   /**
    * Lets one cell be reused for another item; all visuals are rebuilt from the new definition.
    */
   public void setItem(ItemDefinition item) {
      this.item = item;
      this.refresh();
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
      this.refresh();
   }

   public void setListener(AllItemSelectListener listener) {
      this.listener = listener;
   }

   /**
    * Reads every field with a default when it is absent: price 0, no sale, not new, DEFAULT theme,
    * not owned. An item counts as unlocked when it is owned or priced at zero or below.
    */
   public void refresh() {
      // A new style object on each call means no drawable from an earlier item carries over.
      Button.ButtonStyle s = new Button.ButtonStyle();
      int price = this.item.getInt("price", 0);
      int salePercent = this.item.getInt("salePercent", 0);
      boolean showNew = this.item.getBoolean("new", false);
      EventTheme theme = this.item.getEnum("newBadgeType", EventTheme.DEFAULT, EventTheme.class);
      boolean unlocked = this.item.getBoolean("owned", false) || price <= 0;
      boolean needsUnlock = this.item.getBoolean("needUnlock", false);
      boolean unlocked2 = this.item.getBoolean("unlocked", false);
      this.icon.setItem(this.item.getString("type", ""), true);
      // Items that must be earned and are not yet unlocked get the earn style even if owned or
      // free; otherwise owned or free items get the owned style and the rest get the purchase
      // style.
      if(needsUnlock && !unlocked2) {
         s.up = this.skin.getDrawable("avatar/avatar_all_button_earn");
         s.checked = this.skin.getDrawable("avatar/avatar_all_button_earn_down");
         s.down = this.skin.getDrawable("avatar/avatar_all_button_earn_down");
         s.disabled = this.skin.getDrawable("avatar/avatar_all_button_empty");
      }
      else if(unlocked) {
         s.up = this.skin.getDrawable("avatar/avatar_all_button_owned");
         s.checked = this.skin.getDrawable("avatar/avatar_all_button_down");
         s.down = this.skin.getDrawable("avatar/avatar_all_button_down");
         s.disabled = this.skin.getDrawable("avatar/avatar_all_button_empty");
      }
      else {
         s.up = this.skin.getDrawable("avatar/avatar_all_button_purchase");
         s.checked = this.skin.getDrawable("avatar/avatar_all_button_down");
         s.down = this.skin.getDrawable("avatar/avatar_all_button_down");
         s.disabled = this.skin.getDrawable("avatar/avatar_all_button_empty");
      }

      this.button.setStyle(s);
      this.button.setChecked(this.selected);
      this.priceLabel.setText(String.valueOf(price));
      // Example: price 150, not owned, shows the badge with 150; price 0 or an owned item hides
      // it. An item in the earn style can still show its price here.
      this.priceBadge.setVisible(price > 0 && !unlocked);
      // The text is formatted even when the badge stays hidden, so a salePercent of 0 still
      // produces a string.
      this.saleLabel.setText(Localizer.getFormattedString("SAVE_SALE_PERCENT", new Object[]{Integer.valueOf(salePercent)}));
      this.saleBadge.setVisible(salePercent > 0);
      // Both badges are hidden first so at most one shows: a WINTER_HOLIDAY theme picks the
      // holiday badge, and any other theme picks the generic new badge.
      this.newBadge.setVisible(false);
      this.xmasBadge.setVisible(false);
      if (showNew) {
         switch (theme) {
            case WINTER_HOLIDAY: {
               this.xmasBadge.setVisible(true);
               break;
            }
            default: {
               this.newBadge.setVisible(true);
            }
         }
      }

   }
}
