/*
 * Builds one row of the account chooser with an avatar, the account's name, user id and town
 * center level, and a choose button. The button's listener gets the name as shown, so the confirm
 * dialog repeats any no-name or current-account wording.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

class AccountRow extends Table {
   /**
    * Kept so that the confirm callback can reach the window through this row.
    */
   final AccountChooserWindow chooser;

   public AccountRow(AccountChooserWindow window, UserInfoResponse account) {
      this.chooser = window;
      MainGame game = (MainGame)Gdx.app.getApplicationListener();
      this.setBackground(window.skin.getDrawable("common/black_bg"));
      Table infoTable = new Table();
      LabelStyle style = new LabelStyle(window.skin.getFont("pb-shadow-24"), window.skin.getColor("white"));
      String name = account.userName;
      // A missing or empty name falls back to a localized placeholder.
      if (name == null || name.length() == 0) {
         name = Localizer.getGenericString("NO_NAME");
      }

      // The current-account marker is added only when a city state is loaded and its user id
      // matches this account.
      if (game.getCityState() != null && game.getCityState().getUserId() == account.userId.longValue()) {
         name = name + " " + Localizer.getGenericString("CURRENT_ACCOUNT");
      }

      Label nameLabel = new Label(name, style);
      Label userIdLabel = new Label(Localizer.getFormattedString("USER_ID_FORMAT", new Object[]{account.userId}), style);
      Label tcLevelLabel = new Label(Localizer.getFormattedString("TOWN_CENTER_LEVEL_FORMAT", new Object[]{account.townCenterLevel}), style);
      infoTable.add(nameLabel).expandX().left();
      infoTable.row();
      infoTable.add(userIdLabel).expandX().left();
      infoTable.row();
      infoTable.add(tcLevelLabel).expandX().left();
      AvatarRenderer avatar = new AvatarRenderer(window.skin, account.display, false);
      // The avatar is a fixed scaled square on the left; the info table then takes the remaining
      // width, and the button sits at the right.
      this.add(avatar).size(UiUtils.scale(40.0F)).padRight(UiUtils.scale(5.0F));
      this.add(infoTable).expandX().fillX();
      TextButton button = new TextButton(Localizer.getGenericString("CHOOSE"), window.skin, "orange_button");
      button.addListener(new ChooseAccountClickListener(this, window, game, name, account));
      this.add(button).pad(UiUtils.scale(10.0F));
   }
}
