/*
 * Inbox widget announcing a league promotion or demotion. The constructor stores the flag first
 * because initStyles picks the header and info texts from it, and builds the tables before
 * relayout places them. The summary row holds the close image, header and time; the detail row
 * holds the tier icon and league name derived from the message rating. relayout shows only the
 * summary when compact, otherwise both rows, and a CornerClickListener dismisses the notice.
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
import com.prirevik.greedforglory.game.actions.TierRateTables;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class LeagueNoticeWidget extends ChatMessageWidget {
   private Table summaryTable;
   private Table detailTable;
   private boolean promoted;

   public LeagueNoticeWidget(FallbackSkin skin, InboxMessage message, boolean promoted, float width) {
      super(skin, message, width);
      this.promoted = promoted;
      this.initStyles();
      this.relayout();
   }

   @Override
   public void relayout() {
      // Children are cleared first so repeated relayout calls do not stack old tables.
      this.clearChildren();
      super.relayout();
      if(this.compact) {
         // Ignoring the close image's cell removes its space in compact mode, and hiding it stops
         // it drawing.
         this.summaryTable.getCell(this.closeImage).ignore();
         this.closeImage.setVisible(false);
         Table table = new Table();
         table.add(this.summaryTable).expandX().fillX();
         this.add(table);
      } else {
         Table table = new Table();
         table.add(this.summaryTable).expandX().fillX();
         table.row();
         table.add(this.detailTable).expandX().fillX();
         this.add(table);
      }

      // invalidate then validate lays the widget out now, so its size is current when relayout
      // returns.
      this.invalidate();
      this.validate();
   }

   void initStyles() {
      this.summaryTable = new Table();
      this.closeImage = new Image(this.closeIcon, Scaling.none);
      this.setTouchable(Touchable.enabled);
      // The corner listener reads this widget's size at click time, so it follows later relayouts.
      this.addListener(new CornerClickListener(this));
      this.iconImage = new Image(this.assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
      this.timeLabel = new Label(" ", this.timeStyle);
      Label titleLabel = new Label(this.message.title, this.titleStyle);
      titleLabel.setAlignment(Align.center);
      Label headerLabel = new Label("", this.infoStyle);
      Label infoLabel = new Label("", this.infoStyle);
      if(this.promoted) {
         headerLabel.setText(Localizer.getGenericString("INBOX_LEAGUE_PROMOTED"));
         infoLabel.setText(Localizer.getGenericString("INBOX_LEAGUE_PROMOTED_PLAYER_INFO"));
      } else {
         headerLabel.setText(Localizer.getGenericString("INBOX_LEAGUE_DEMOTED"));
         infoLabel.setText(Localizer.getGenericString("INBOX_LEAGUE_DEMOTED_PLAYER_INFO"));
      }

      this.summaryTable = new Table();
      this.summaryTable.add(this.closeImage).padRight(UiUtils.scale(5.0F)).expandY().center();
      this.summaryTable.add(headerLabel).expand().left().fillY().top();
      this.summaryTable.add(this.timeLabel).expandY().fillY().padRight(UiUtils.scale(5.0F)).top();
      this.detailTable = new Table().padLeft(UiUtils.scale(10.0F)).padBottom(UiUtils.scale(10.0F));
      // The tier from the rating gives both the icon path and the LEAGUE_ key for the localized
      // league name.
      LeagueTier tier = TierRateTables.toRateTier(this.message.rating);
      this.detailTable.add(new Image(this.assets.getDrawable(UiUtils.getLeagueTierIcon(tier))));
      Table infoTable = new Table();
      infoTable.add(infoLabel).expandX().left();
      infoTable.row();
      infoTable.add(new Label(Localizer.getFormattedString("INBOX_LEAGUE_CHANGE_NAME", new Object[]{Localizer.getGenericString("LEAGUE_" + tier.name())}), this.titleStyle)).expandX().left();
      this.detailTable.add(infoTable).expandX().fillX();
      infoTable.debug();
   }

   @Override
   public Vector2 getAnchorPoint() {
      // A new vector is returned on each call.
      return new Vector2(0.0F, 0.0F);
   }
}
