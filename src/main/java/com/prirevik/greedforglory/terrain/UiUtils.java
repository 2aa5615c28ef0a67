/*
 * Static helpers for the libGDX UI. They scale sizes by screen density, format numbers, pick
 * layouts and asset folders from screen size and density, and map game enums to localized labels
 * or skin drawable names. uiScale is read from Gdx.graphics once when the class loads, so
 * Gdx.graphics must already be set by then. The lower block holds aliases that forward to the
 * helpers above.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestParameterSet;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.ui2.UiText;

import java.text.DecimalFormat;

public class UiUtils {
   /**
    * Densities below 1 are raised to 1, so scaling never shrinks a size: density 0.75 gives 1.0,
    * and density 2.0 doubles.
    */
   private static float uiScale = Math.max(Gdx.graphics.getDensity(), 1.0F);
   /**
    * Groups digits in threes and keeps at most two decimals. A long has none, so 1234567 prints as
    * 1,234,567 under an English default locale.
    */
   private static final DecimalFormat GROUPED_FORMAT = new DecimalFormat("###,###,###,###.##");
   private static DecimalFormat compactFormat = new DecimalFormat("#.###");

   public static float scale(float value) {
      return uiScale * value;
   }

   public static float getScale() {
      return uiScale;
   }

   public static String formatNumber(long number) {
      return GROUPED_FORMAT.format(number);
   }

   public static String formatCompact(int number) {
      // Thresholds are tested largest first, and the float quotient keeps up to three decimals.
      // 1,234,567 becomes 1.235M, 1,000 becomes 1K, 999 stays 999, and any negative number prints
      // in full.
      return number >= 1.0E9F?compactFormat.format((double)((float)number / 1.0E9F)) + "B":(number >= 1000000.0F?compactFormat.format((double)((float)number / 1000000.0F)) + "M":(number >= 1000.0F?compactFormat.format((double)((float)number / 1000.0F)) + "K":Integer.toString(number)));
   }

   public static boolean isWideLayout() {
      // The smaller screen side in density-independent units. At a 1080 by 1920 screen, density
      // 2.0 gives 540, which is not wide, while density 1.5 gives 720, which is.
      float smallerDimension = (float)Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Gdx.graphics.getDensity();
      if(Gdx.app.getType() == ApplicationType.Desktop) {
         // On desktop Gdx.graphics must be a GraphicsDelegate or the cast throws
         // ClassCastException. Its back-buffer height replaces the window height, and density is
         // floored at 1 so a density under 1 cannot enlarge the result.
         GraphicsDelegate graphicsDelegate = (GraphicsDelegate)Gdx.graphics;
         float screenHeight = graphicsDelegate.getBackbufferHeight();
         smallerDimension = Math.min(Gdx.graphics.getWidth(), screenHeight) / Math.max(1.0F, Gdx.graphics.getDensity());
      }

      return smallerDimension > 580.0F;
   }

   public static String densityBucket() {
      float density = Gdx.graphics.getDensity();
      // Thresholds: 2.0 and up gives xhdpi, 1.5 up to 2.0 gives hdpi, 1.0 up to 1.5 gives mdpi,
      // and a density under 1.0 keeps this initial hdpi.
      String result = "hdpi";
      if(density >= 2.0F) {
         result = "xhdpi";
      } else if(density >= 1.5F) {
         result = "hdpi";
      } else if(density >= 1.0F) {
         result = "mdpi";
      }

      return result;
   }

   public static void fitToPrefSize(Widget widget) {
      // Reads the current preferred size, so call it after the widget's content is set.
      widget.setSize(widget.getPrefWidth(), widget.getPrefHeight());
   }

   public static void fitToPrefSize(WidgetGroup widgetGroup) {
      widgetGroup.setSize(widgetGroup.getPrefWidth(), widgetGroup.getPrefHeight());
   }

   public static CharSequence getArtifactTypeLabel(ArtifactType artifactType) {
      // Any other artifact type gives an empty label; a null argument makes the switch throw
      // NullPointerException.
      switch(artifactType) {
      case QUEST:
         return UiText.artifactNameQuest;
      case WAR:
         return UiText.artifactNameWar;
      case MITHRIL_SHOP:
         return UiText.artifactNameMithrilShop;
      default:
         return "";
      }
   }

   public static boolean hasMithrilStorage(Battle battle) {
      boolean result = false;

      // Scans every state without stopping early; the result turns true on any MITHRIL_STORAGE
      // state with a positive amount and is never set back to false.
      for(PlayerState2 playerState : battle.getPlayerStates()) {
         result = playerState.getBuildingType() == BuildingType.MITHRIL_STORAGE && playerState.getAmount() > 0?true:result;
      }

      return result;
   }

   public static Drawable findDrawable(Skin skin, String drawableName) {
      Drawable drawable = null;

      try {
         // Skin.getDrawable throws GdxRuntimeException when no drawable has that name. Catching it
         // turns a missing name into null, so callers must check for null.
         drawable = skin.getDrawable(drawableName);
      } catch (GdxRuntimeException e) {
         // a missing drawable yields null
      }

      return drawable;
   }

   public static String getLeagueTierIcon(LeagueTier tier) {
      // Any tier not listed here gets the copper medal name.
      switch(tier) {
      case MITHRIL:
         return "quests/trophy_mythril";
      case TOP_MITHRIL:
         return "quests/trophy_bigmythril";
      case PLATINUM:
         return "leagues/leagues_medal_platinum";
      case GOLD:
         return "leagues/leagues_medal_gold";
      case SILVER:
         return "leagues/leagues_medal_silver";
      case BRONZE:
         return "leagues/leagues_medal_bronze";
      default:
         return "leagues/leagues_medal_copper";
      }
   }

   public static String getResourceIcon(ResourceType res) {
      // Unlisted resource types fall back to the info icon name.
      switch(res) {
      case GOLD:
         return "common/icon_coin_large";
      case MITHRIL:
         return "common/icon_mithril_large";
      case DIAMONDS:
         return "common/icon_diamond_large";
      case RUNES:
         return "perks/icon_rune";
      case IRON:
         return "common/icon_iron_large";
      case KEYS:
         return "treasure/Treasure_Icon_Key";
      case ARTIFACT_BITS:
         return "artifacts/icon_essence";
      case LUCKY_STONE_LARGE:
         return "artifacts/gem_clover_large";
      case LUCKY_STONE_SMALL:
         return "artifacts/gem_clover";
      default:
         return "play/button_icon_info";
      }
   }

   public static String getQuestText(QuestProgressImpl questProgress) {
      int questId = questProgress.getQuestId();
      // The raw text key is localized first; when the quest has a parameter type, that localized
      // text becomes the format pattern.
      String questText = Localizer.getMiniQuestString(MiniQuestStats.getText(questId));
      if(MiniQuestStats.getTextType(questProgress.getQuestId()) != MiniQuestParameterSet.NONE) {
         // A required count above 1 asks formatTarget for the plural name.
         int target = MiniQuestStats.getTimeLimit(questId) <= 1?0:1;
         // formatTarget gets true only when the time limit is above 1.
         questText = String.format(questText, new Object[]{MiniQuestManager.formatTarget(questId, questProgress.getSource(), target != 0)});
      }

      // When the localized text is empty, the unlocalized MiniQuestStats text is shown instead. An
      // empty pattern formats to an empty string, so it reaches this fallback too.
      if(questText.length() == 0) {
         questText = MiniQuestStats.getText(questId);
      }

      return questText;
   }

   public static float getUsableWidth(Drawable drawable) {
      // Example: minimum width 100 with left padding 10 and right padding 12 leaves 78.
      return drawable.getMinWidth() - drawable.getLeftWidth() - drawable.getRightWidth();
   }

   // The callers spell the scaling and lookup helpers above in several ways; these forward to them.

   public static float dp(float value) {
      return scale(value);
   }

   public static float dpToPixels(float value) {
      return scale(value);
   }

   public static float toPixels(float value) {
      return scale(value);
   }

   public static float scaled(float value) {
      return scale(value);
   }

   public static float scaledSize(float value) {
      return scale(value);
   }

   public static float scaleDp(float value) {
      return scale(value);
   }

   public static float getScaleFactor() {
      return getScale();
   }

   public static Drawable getDrawable(Skin skin, String drawableName) {
      return findDrawable(skin, drawableName);
   }

   public static void sizeToPref(Widget widget) {
      fitToPrefSize(widget);
   }

   public static void sizeToPref(WidgetGroup widgetGroup) {
      fitToPrefSize(widgetGroup);
   }

   public static boolean isLargeScreen() {
      return isWideLayout();
   }

   public static String formatCount(int number) {
      return formatCompact(number);
   }

   public static boolean hasArtifactSlot(Battle battle) {
      // Forwards to hasMithrilStorage, so it only checks for a stocked MITHRIL_STORAGE state.
      return hasMithrilStorage(battle);
   }

   /** True when the chosen language reads right to left. */
   public static boolean isRightToLeft() {
      // The application listener must be a MainGame, or the cast throws ClassCastException; the
      // language comes from its audio settings.
      return ((MainGame) Gdx.app.getApplicationListener()).getAudioSettings().getLanguage().isRightToLeft();
   }

   /** Screen width over height. */
   public static float getAspectRatio() {
      // The cast makes the division floating point, so 1920 by 1080 gives about 1.778 rather than
      // 1; a zero height gives Infinity.
      return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
   }

   /** A drawable's minimum width at the UI scale. */
   public static float scaledWidth(Drawable drawable) {
      // At density 2.0 a drawable 40 wide gives 80.
      return scale(drawable.getMinWidth());
   }

   /** Sizes a freshly built badge (a label over an image) to its preferred size. */
   public static void initBadge(WidgetGroup badge) {
      fitToPrefSize(badge);
   }

   /** The density folder of the downloadable content ("mdpi", "hdpi", "xhdpi"). */
   public static String getAssetVariant() {
      // Uses the same thresholds as densityBucket, including the hdpi result below density 1.0.
      return densityBucket();
   }
}
