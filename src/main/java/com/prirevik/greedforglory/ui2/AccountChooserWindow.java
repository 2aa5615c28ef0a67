/*
 * Shows a popup listing the accounts found for this device, or a loading message until that list
 * arrives, and lets the player switch to one of them or start a new one. Each account becomes an
 * AccountRow whose choose button and confirm dialog end in switchAccount, while the optional
 * new-user button and its confirm dialog end in resetAccountRecovery. Both paths close the window.
 * switchAccount writes to the cbPrefs preferences and restarts only when a different account was
 * picked, while resetAccountRecovery always writes and restarts. showOnStage registers the window
 * as the game's pending dialog and close clears it, so showOnStage must run before close.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.Region;
import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

import java.util.Iterator;
import java.util.List;

public class AccountChooserWindow extends PopupWindow {
   public AccountChooserWindow(FallbackSkin skin, ExistingUserInfos accountInfo) {
      // Size follows the current screen at 70% of its width and 95% of its height; for example, a
      // 1280×720 screen gives 896×684.
      super(skin, (float)Gdx.graphics.getWidth() * 0.7F, (float)Gdx.graphics.getHeight() * 0.95F, "ChooseAccount");
      Label title = new Label(Localizer.getGenericString("SWITCH_ACCOUNT"), skin, "popup-title");
      this.innerTable.add(title);
      // A null list means the accounts are still being fetched; showAccounts later replaces the
      // loading label with the list.
      if (accountInfo == null) {
         this.showLoading();
      } else {
         this.showAccountList(accountInfo);
      }

   }

   public void showAccounts(ExistingUserInfos accountInfo) {
      this.showAccountList(accountInfo);
   }

   private void showLoading() {
      // Clearing first lets this run again without stacking content from an earlier call.
      this.contentArea.clear();
      Label label = new Label(Localizer.getGenericString("LOADING"), new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      label.setAlignment(Align.center, Align.center);
      label.setWrap(true);
      this.contentArea.add(label).expand();
   }

   private void showAccountList(ExistingUserInfos accountInfo) {
      // Clearing removes the loading label if showLoading ran before, so calling showAccounts
      // after construction swaps the content in place.
      this.contentArea.clear();
      Label title = new Label(Localizer.getGenericString("FOUND_PAST_ACCOUNT_INFO"), new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("light-orange")));
      title.setAlignment(Align.center, Align.center);
      title.setWrap(true);
      this.contentArea.add(title).expandX().fillX().pad(UiUtils.scale(10.0F)).padTop(UiUtils.scale(15.0F));
      this.contentArea.row();
      Table innerTable = new Table();
      Iterator i = accountInfo.userInfos.iterator();

      while(i.hasNext()) {
         UserInfoResponse account = (UserInfoResponse)i.next();
         AccountRow row = new AccountRow(this, account);
         innerTable.add(row).expandX().fillX().padLeft(UiUtils.scale(20.0F)).padRight(UiUtils.scale(20.0F)).padTop(UiUtils.scale(5.0F));
         innerTable.row();
      }

      // The new-user option appears when the response allows it, and always in the developer
      // region.
      if (accountInfo.showNewAccount || GameConfig.region == Region.DEVELOPER) {
         TextButton newAccount = new TextButton(Localizer.getGenericString("NEW_USER"), this.skin, "orange_button");
         newAccount.addListener(new NewUserClickListener(this, accountInfo));
         innerTable.add(newAccount).expandX().pad(UiUtils.scale(5.0F));
         innerTable.row();
      }

      ScrollPane accountScrollPane = new ScrollPane(innerTable);
      // Only vertical scrolling is allowed, so a long list scrolls up and down while its rows keep
      // the pane's width.
      accountScrollPane.setScrollingDisabled(true, false);
      this.contentArea.add(accountScrollPane).expandX().fillX().left().padBottom(UiUtils.scale(5.0F));
      Table row = new Table();
      Label helpText = new Label(Localizer.getGenericString("FINDING_ACCOUNT_HELP"), new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("light-orange")));
      helpText.setAlignment(Align.center, Align.center);
      helpText.setWrap(true);
      TextButton helpButton = new TextButton(Localizer.getGenericString("HELP"), this.skin, "orange_button");
      helpButton.addListener(new HelpClickListener(this));
      this.contentArea.row();
      // The help text takes three quarters of the width left after the button; for example, a 900
      // wide window and a 200 wide button give (900 − 200) × 0.75 = 525.
      row.add(helpText).width((this.getPrefWidth() - helpButton.getPrefWidth()) * 0.75F);
      row.add(helpButton).padLeft(UiUtils.scale(5.0F));
      this.contentArea.add(row);
   }

   @Override
   public void showOnStage(Stage stage, MainGame game) {
      this.game = game;
      game.onAnalyticsEvent(this.windowId);
      // Packing before adding to the stage sizes the window to its content first.
      this.pack();
      BaseScreen currentScreen = (BaseScreen)game.getScreen();
      stage.getRoot().addActor(this);
      stage.setKeyboardFocus(this);
      stage.setScrollFocus(this);
      currentScreen.addActor(this);
      // Recorded so that close can clear it; close reads this.game, which showOnStage sets.
      game.setPendingDialog(this);
   }

   @Override
   public void close() {
      super.close();
      this.game.setPendingDialog((AccountChooserWindow)null);
   }

   void switchAccount(UserInfoResponse info) {
      MainGame game = (MainGame)Gdx.app.getApplicationListener();
      // The window closes before the id check, so picking the account already in use just
      // dismisses the popup.
      this.close();
      if (game.getCityState().getUserId() != info.userId.longValue()) {
         // Another account was chosen, so its id is stored for recovery on the next start and
         // assets are flagged for an update at boot; flushing before restartGame puts both values
         // on disk before the game starts again.
         Preferences prefs = Gdx.app.getPreferences("cbPrefs");
         prefs.putLong("accountRecoveryID", info.userId.longValue());
         prefs.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), true);
         prefs.flush();
         game.restartGame();
      }

   }

   void resetAccountRecovery(List<UserInfoResponse> accountInfos) {
      MainGame app = (MainGame)Gdx.app.getApplicationListener();
      this.close();
      Preferences prefs = Gdx.app.getPreferences("cbPrefs");
      // -1 means no account is being recovered on the next start
      prefs.putLong("accountRecoveryID", -1L);
      // Unlike switchAccount, no asset update is requested at boot, and the restart happens even
      // when the current account stays the same.
      prefs.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), false);
      prefs.flush();
      app.restartGame();
   }
}
