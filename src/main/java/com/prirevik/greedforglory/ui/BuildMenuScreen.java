/*
 * Builds a full-screen build menu with three parts stacked top to bottom: a titled wood bar with a
 * close button, a grid of building-category buttons three to a row, and a VIP bar. Category
 * buttons report taps to a BuildSelectionListener. The close button and the VIP button each have
 * their own listener, and both reach the game through the package-visible mainGame field. A
 * category is flagged when any pending reward belongs to it. Every widget is created in
 * initialize, and the empty lifecycle overrides do nothing afterwards.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.BuildCategoryButton;
import com.prirevik.greedforglory.ui2.BuildingSelectCallback;
import com.prirevik.greedforglory.ui2.UiText;

import java.util.concurrent.TimeUnit;
import com.prirevik.greedforglory.ui2.DrawableFactory;
import com.prirevik.greedforglory.ui2.HitPaddedTextButton;

public class BuildMenuScreen extends BaseScreen {
   private Table table;
   /**
    * One listener instance is shared by every category button; it reads mainGame and the skins
    * back from this screen when a category is tapped.
    */
   private BuildingSelectCallback buildListener = new BuildSelectionListener(this);
   /**
    * Skin used for the title label and passed to category buttons and category popups; the
    * inherited skin supplies the buttons, bars and fonts.
    */
   Skin menuSkin;
   /**
    * Kept package-visible so the close, VIP and selection listeners can push and pop screens.
    */
   MainGame mainGame;

   public BuildMenuScreen(MainGame mainGame, Skin menuSkin) {
      super(mainGame, "build");
      this.menuSkin = menuSkin;
      this.mainGame = mainGame;
   }

   @Override
   public void initialize() {
      super.initialize();
      this.table = new Table();
      this.table.setFillParent(true);
      this.rootGroup.addActor(this.table);
      this.table.top();
      Stack titleBar = new Stack();
      // The same drawable backs both the title bar and the VIP bar, so its minimum height appears
      // twice in the cell height below.
      Drawable woodBar = DrawableFactory.loadDrawable(this.skin, "build_woodbar");
      titleBar.add(new Image(woodBar, Scaling.stretch));
      Table titleTable = new Table();
      titleTable.add(new Label(Localizer.getGenericString("TITLE_BUILD"), this.menuSkin, "screen-title")).expandX();
      titleBar.add(titleTable);
      Table closeTable = new Table();
      Button closeButton = new Button(this.skin, "popup_close");
      closeButton.addListener(new BuildCloseListener(this));
      // The close button's right padding scales with the screen's long side; for example, a long
      // side of 1280 gives 38.4.
      closeTable.add(closeButton).expandX().right().padRight(this.getScreenLongSide() * 0.03F);
      titleBar.add(closeTable);
      this.table.add(titleBar).expandX().fillX();
      this.table.row();
      Table categoryGrid = new Table();
      Table rowTable = new Table();
      // Space between the two wood bars, split into rows of three categories
      float cellHeight = (this.getScreenShortSide() - woodBar.getMinHeight() * 2.0F) / (float)Math.ceil(BuildingGroup.getCollectableTypeList().size() / 3.0F);
      int count = 0;

      for (BuildingGroup group : BuildingGroup.getCollectableTypeList()) {
         boolean hasPending = false;

         // Stops at the first pending reward whose category matches this group, so any single
         // match is enough to flag the button.
         for (BuildingType type : this.mainGame.getPendingRewards()) {
            if(BuildingStats.getCategory(type) == group) {
               hasPending = true;
               break;
            }
         }

         BuildCategoryButton categoryButton = new BuildCategoryButton(this.mainGame, this.skin, this.menuSkin, "build/build_bg", ArtPaths.buildingCategoryPath(group), Localizer.getGenericString("BUILD_CATEGORY_" + group.name()), hasPending, group);
         categoryButton.setListener(this.buildListener);
         // Each button is one third of the long side wide, so a full row spans the whole screen.
         rowTable.add(categoryButton).width(this.getScreenLongSide() / 3.0F).expand().height(cellHeight);
         ++count;
         // A full row is added and a new one started; count is reset, so this fires after every
         // third button.
         if(count == 3) {
            categoryGrid.add(rowTable).expand();
            categoryGrid.row();
            rowTable = new Table();
            count = 0;
         }
      }

      // A row that has not been added yet has no parent, which is the case for a trailing partial
      // row. When the group count is a multiple of three, the fresh table started after the last
      // full row is added here as an empty row.
      if(rowTable.getParent() == null) {
         categoryGrid.add(rowTable).expand();
      }

      this.table.add(categoryGrid).fill().expand();
      this.table.row();
      Stack vipBar = new Stack();
      vipBar.add(new Image(woodBar, Scaling.stretch));
      boolean isVip = this.mainGame.getCityState().isVip();
      // VIP players get the red button drawables and everyone else gets the short action button;
      // the label and font are the same for both.
      TextButton vipButton = new HitPaddedTextButton(UiText.vipBenefits, new TextButtonStyle(this.skin.getDrawable(isVip?"buttons/button_red_w166":"chat/action_button_short"), this.skin.getDrawable(isVip?"buttons/button_red_w166_down":"chat/action_button_short_down"), null, this.skin.getFont("pb-shadow-20")));
      vipButton.addListener(new VipButtonListener(this));
      Table vipTable = new Table();
      vipTable.add(new Image(this.skin.getDrawable("VIP/vip_membership"))).size(UiUtils.scaleDp(60.0F));
      vipTable.add(new Label(vipStatusText(this.mainGame.getCityState()), this.skin, "pb-shadow-30", ColorPalette.getColor("white"))).expandX();
      vipTable.add(vipButton).padRight(UiUtils.scaleDp(8.0F));
      vipBar.add(vipTable);
      this.table.add(vipBar).expandX().fillX();
   }

   private static CharSequence vipStatusText(PlayerState state) {
      // The conversion truncates, so 5.9 days left becomes 5. A past end time gives zero or a
      // negative count.
      long daysLeft = TimeUnit.DAYS.convert(state.getVipEndTime() - ServerClock.now(), TimeUnit.MILLISECONDS);
      // Non-VIP players get the upsell text, VIP players with more than 5 whole days get the info
      // text, and any other VIP player gets the expiring text; for example, 5.9 days counts as 5
      // and shows expiring.
      return !state.isVip()?UiText.buildScreenVipUpsell:(daysLeft > 5L?UiText.buildScreenVipInfo:UiText.buildScreenVipExpiring);
   }

   @Override
   public void render(float delta) {
      super.render(delta);
      // The colour and depth buffers are cleared after the inherited render call, using a fixed
      // colour.
      Gdx.gl.glClearColor(0.0862F, 0.0549F, 0.03921F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
   }

   @Override
   public boolean onBackPressed() {
      this.mainGame.popScreen();
      return true;
   }

   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void show() {
   }

   @Override
   public void hide() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void resume() {
   }
}
