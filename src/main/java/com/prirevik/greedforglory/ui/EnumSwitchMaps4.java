/*
 * Builds fifteen package-private int tables, one per enum, that each turn an enum constant into a
 * small case number for code in the ui package to read as table[constant.ordinal()]. Each table is
 * sized from values().length of the same enum whose constants index it, so any ordinal of that
 * enum falls inside the array. The static initializer fills the tables one after another when the
 * class is first initialized. Listed constants get 1, 2, 3 and so on in listing order, and every
 * constant not listed keeps the int default 0. Each write sits in its own try block, so a constant
 * that cannot be resolved leaves only its own slot at 0 while the rest of the table still fills.
 */
package com.prirevik.greedforglory.ui;

// Ordinal lookup tables for switch statements over enums used by the UI.
class EnumSwitchMaps4 {
   /**
    * Only this table gets its array in the declaration itself. Static field initializers and
    * static blocks run in text order, so the array already exists when the static block below
    * starts writing into it. Calling KingdomMode.values() here also forces KingdomMode to be
    * initialized first, and any error thrown from that is not caught in this class.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$ui$ShieldStatus = new int[KingdomMode.values().length];
   /**
    * This field and the thirteen after it are blank static finals. The language requires each one
    * to be assigned exactly once before the static block finishes. Dropping or duplicating one of
    * the array creations below therefore stops the class from compiling.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$shared$types$SeasonalTheme;
   /**
    * Read with com.prirevik.greedforglory.message.BuildingType ordinals, not with any shared.types
    * enum. It holds eleven listed constants with case numbers 1 to 11.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType;
   /**
    * Keyed by WallPlacementResult from this same package, and filled with six case numbers from 1
    * to 6.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult;
   /**
    * Despite its field name, this table is sized and indexed by SelectionState. It gets four
    * entries, and NORMAL is listed last with case number 4.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$ui$EditMode;
   /**
    * Keyed by com.prirevik.greedforglory.message.TutorialStep. Its twenty-one listed steps get
    * case numbers 1 to 21.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep;
   /**
    * Keyed by com.prirevik.greedforglory.errors.ErrorCode ordinals. Seven error codes get nonzero
    * numbers, and any other ErrorCode reads as 0.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason;
   /**
    * The largest table, keyed by com.prirevik.greedforglory.message.PlayerAction. It holds 104
    * listed constants numbered 1 to 104.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType;
   /**
    * Keyed by game.entity.PendingEventType, with a single listed constant, so every other event
    * type reads as 0.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$ResearchChange;
   /**
    * Keyed by game.entity.ObstacleTimerField, and only TIMER_TOTAL_TIME gets a nonzero number.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$TimerChange;
   /**
    * Keyed by game.entity.UnitChangeType, and only LEVEL is listed.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$LevelChange;
   /**
    * Keyed by game.entity.TrapField, and again only LEVEL is listed. That LEVEL is a different
    * enum constant from the UnitChangeType one above.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$TierChange;
   /**
    * Keyed by game.entity.BuildingProperty, with six listed properties numbered 1 to 6.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange;
   /**
    * Keyed by com.prirevik.greedforglory.game.entity.ResourceType, which is a different enum from
    * the message.ResourceType used for the last table. The two are not interchangeable as indexes.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange;
   /**
    * Keyed by com.prirevik.greedforglory.message.ResourceType, with four listed constants: GOLD,
    * IRON, MITHRIL and KEYS.
    */
   static final int[] $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType;

   static {
      // Reading KingdomMode.NORMAL resolves a static field of the enum. If the enum loaded at run
      // time has no such constant, that read throws NoSuchFieldError. The catch swallows it, so
      // the slot stays 0 and the next write still runs. Only NoSuchFieldError is caught; any other
      // throwable escapes and makes class initialization fail with ExceptionInInitializerError.
      try {
         // The stored 1 is a case number, not the ordinal. For example, if NORMAL had ordinal 0,
         // slot 0 would hold 1, and a lookup of NORMAL would yield 1 rather than the 0 that marks
         // an unlisted constant.
         $SwitchMap$com$prirevik$greedforglory$ui$ShieldStatus[KingdomMode.NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         // SHIELD gets case number 2 whatever its ordinal is. For example, if SHIELD had ordinal
         // 3, slot 3 would hold 2, because case numbers follow listing order here, not enum order.
         $SwitchMap$com$prirevik$greedforglory$ui$ShieldStatus[KingdomMode.SHIELD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         // WAR_NORMAL gets 3 and WAR_SHIELD below gets 4. With these four, every constant of a
         // four-constant KingdomMode would read as nonzero, but any extra constant would still
         // read as 0.
         $SwitchMap$com$prirevik$greedforglory$ui$ShieldStatus[KingdomMode.WAR_NORMAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$ShieldStatus[KingdomMode.WAR_SHIELD.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // Each array must be created before its first write. Writing into a still-null field would
      // throw NullPointerException, which the NoSuchFieldError catch does not handle, so class
      // initialization would fail.
      $SwitchMap$com$prirevik$greedforglory$shared$types$SeasonalTheme = new int[com.prirevik.greedforglory.message.WarSkin.values().length];
      try {
         // WINTER is the only WarSkin constant listed. Every other skin, including any added to
         // WarSkin later, reads as 0 from this table.
         $SwitchMap$com$prirevik$greedforglory$shared$types$SeasonalTheme[com.prirevik.greedforglory.message.WarSkin.WINTER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      // The array is sized from com.prirevik.greedforglory.message.BuildingType, and every index
      // below also comes from that enum. Sizing and indexing must use the same enum, or the
      // ordinals could fall outside the array.
      $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType = new int[com.prirevik.greedforglory.message.BuildingType.values().length];
      try {
         // WALL takes case number 1. The building entries run WALL, HERO_ALTAR, then resource
         // buildings, and the list order alone decides the numbers.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.WALL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.HERO_ALTAR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         // GOLD_MINE gets 3 and GOLD_HOARD below gets 4, so a reader receives a different number
         // for each of the two gold buildings even though they sit next to each other here.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.GOLD_MINE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.GOLD_HOARD.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         // IRON_QUARRY and IRON_PIT get 5 and 6. They follow the same pairing as the gold entries
         // above and the mithril entries below.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.IRON_QUARRY.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.IRON_PIT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         // MITHRIL_MINE and MITHRIL_STORAGE get 7 and 8.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.MITHRIL_MINE.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.MITHRIL_STORAGE.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         // BALLISTA is numbered 9, so of the eleven building entries only BUILDER_SHOP and
         // BARRACKS come after it.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.BALLISTA.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.BUILDER_SHOP.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         // BARRACKS closes this table with 11. Any BuildingType constant not among these eleven,
         // for example one added to the enum, reads as 0.
         $SwitchMap$com$prirevik$greedforglory$shared$types$BuildingType[com.prirevik.greedforglory.message.BuildingType.BARRACKS.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      // Unlike the tables keyed by message enums, this one uses WallPlacementResult from this
      // package by its simple name. Sizing and indexing still use the same enum.
      $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult = new int[WallPlacementResult.values().length];
      try {
         // ADDED_WALL is 1. The remaining five results, numbered 2 to 6, cover the other outcomes
         // listed below.
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.ADDED_WALL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.INSIDE_BOUNDS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         // NO_WALLS_LEFT is 3. It sits between the bounds-related results rather than next to
         // them, so numbers here do not group outcomes by kind.
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.NO_WALLS_LEFT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.INVALID_BUILDING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.INVALID_SPOT.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         // OUTSIDE_BOUNDS is 6 while INSIDE_BOUNDS above is 2. The two bounds outcomes keep
         // distinct, non-adjacent numbers.
         $SwitchMap$com$prirevik$greedforglory$ui$WallPlacementResult[WallPlacementResult.OUTSIDE_BOUNDS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      // The array length comes from SelectionState.values().length, so adding a SelectionState
      // constant grows this table automatically. The new constant's slot stays 0 until an entry is
      // added for it.
      $SwitchMap$com$prirevik$greedforglory$ui$EditMode = new int[SelectionState.values().length];
      try {
         // PLACING_BUILDING is 1, ROW_SELECTED 2, OBJECT_SELECTED 3. A reader gets these numbers
         // whatever order the constants have inside SelectionState.
         $SwitchMap$com$prirevik$greedforglory$ui$EditMode[SelectionState.PLACING_BUILDING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$EditMode[SelectionState.ROW_SELECTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$ui$EditMode[SelectionState.OBJECT_SELECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         // NORMAL is listed last and so gets 4. For example, if NORMAL were the first
         // SelectionState constant with ordinal 0, slot 0 would hold 4.
         $SwitchMap$com$prirevik$greedforglory$ui$EditMode[SelectionState.NORMAL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // The array is sized from com.prirevik.greedforglory.message.TutorialStep, and all indexes
      // use that same enum. That keeps every ordinal inside the array.
      $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep = new int[com.prirevik.greedforglory.message.TutorialStep.values().length];
      try {
         // The tutorial entries start with BUILD_BALLISTA at 1. The numbers follow this listing,
         // which groups BUILD_ steps, then FINISH_ steps, then upgrade, training and PLACE_ steps.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.BUILD_BALLISTA.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.NEW_BUILDER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.BUILD_QUARRY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         // BUILD_STOCKPILE is 4. The BUILD_ group ends at BUILD_BARRACKS with 6, and the FINISH_
         // group starts at 7.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.BUILD_STOCKPILE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.BUILD_HOARD.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.BUILD_BARRACKS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         // FINISH_BALLISTA is 7. The FINISH_ group runs to FINISH_STOCKPILE at 11, with
         // FINISH_BUILDER listed apart at the very end.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_BALLISTA.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_HOARD.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_BARRACKS.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_QUARRY.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_STOCKPILE.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         // UPGRADE_INTRO and UPGRADE_FINISH take 12 and 13, and the two training steps follow with
         // 14 and 15.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.UPGRADE_INTRO.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.UPGRADE_FINISH.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.TRAIN_TROOPS_INTRO.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_TRAINING.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         // The PLACE_ steps run from PLACE_BALLISTA at 16 to PLACE_BARRACKS at 20.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.PLACE_BALLISTA.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.PLACE_QUARRY.ordinal()] = 17;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.PLACE_STOCKPILE.ordinal()] = 18;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.PLACE_HOARD.ordinal()] = 19;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.PLACE_BARRACKS.ordinal()] = 20;
      } catch (NoSuchFieldError e) {}
      try {
         // FINISH_BUILDER takes the highest tutorial number, 21, even though other FINISH_ steps
         // are numbered 7 to 11. Its number comes only from its place in this list.
         $SwitchMap$com$prirevik$greedforglory$shared$types$TutorialStep[com.prirevik.greedforglory.message.TutorialStep.FINISH_BUILDER.ordinal()] = 21;
      } catch (NoSuchFieldError e) {}
      // Built from the errors package's ErrorCode. Any error code outside the seven listed below
      // reads as 0, the value that marks no dedicated entry.
      $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason = new int[com.prirevik.greedforglory.errors.ErrorCode.values().length];
      try {
         // The resource shortfalls come first: NOT_ENOUGH_GOLD 1, IRON 2, MITHRIL 3, DIAMONDS 4
         // and KEYS 5.
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_GOLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_IRON.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_MITHRIL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_DIAMONDS.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_KEYS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         // NO_FREE_BUILDERS is 6, the only listed code here that is not a NOT_ENOUGH_ shortfall.
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NO_FREE_BUILDERS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         // NOT_ENOUGH_ARTIFACT_BITS closes this table at 7, after the builder code, so shortfall
         // codes do not occupy one unbroken number range.
         $SwitchMap$com$prirevik$greedforglory$logic$rules$FailureReason[com.prirevik.greedforglory.errors.ErrorCode.NOT_ENOUGH_ARTIFACT_BITS.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      // This table alone has 104 writes, each in its own try. A PlayerAction constant missing at
      // run time zeroes only its own slot, and the other 103 still fill.
      $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType = new int[com.prirevik.greedforglory.message.PlayerAction.values().length];
      try {
         // MITHRIL_ARTIFACT is 1 and DEFAULT below is 2. DEFAULT therefore reads as a real nonzero
         // case number, distinct from the 0 left in every unlisted slot.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.MITHRIL_ARTIFACT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.DEFAULT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         // The completion actions COMPLETE_BUILD 3 and COMPLETE_UPGRADE 4 come early, but other
         // COMPLETE_ actions appear much further down, for example COMPLETE_OBSTACLE at 22.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_BUILD.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_UPGRADE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.PLACE_BUILDING.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TRAIN_UNIT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UNTRAIN_UNIT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_UNITS.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_UNITS.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_RESEARCH.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_RESEARCH.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.PLACE_UNIT.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         // The resource-purchase actions occupy 13 to 21. FILL_GOLD, FILL_IRON, HALF_GOLD,
         // HALF_IRON, TEN_GOLD and TEN_IRON run from 13 to 18, and the three mithril variants come
         // after them at 19 to 21.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FILL_GOLD.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FILL_IRON.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.HALF_GOLD.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.HALF_IRON.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TEN_GOLD.ordinal()] = 17;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TEN_IRON.ordinal()] = 18;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FILL_MITHRIL.ordinal()] = 19;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.HALF_MITHRIL.ordinal()] = 20;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TEN_MITHRIL.ordinal()] = 21;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_OBSTACLE.ordinal()] = 22;
      } catch (NoSuchFieldError e) {}
      try {
         // The three shield purchases are numbered 23, 24 and 25 in the order one day, one week,
         // two days, not by duration.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.BUY_ONE_DAY_SHIELD.ordinal()] = 23;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.BUY_ONE_WEEK_SHIELD.ordinal()] = 24;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.BUY_TWO_DAY_SHIELD.ordinal()] = 25;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.RESOURCE_UPSELL.ordinal()] = 26;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.VIEW_TREASURE.ordinal()] = 27;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_TRAP_RESEARCH.ordinal()] = 28;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_TRAP_RESEARCH.ordinal()] = 29;
      } catch (NoSuchFieldError e) {}
      try {
         // COLLECT_VIP_DIAMONDS is 30. The retrain, lost-unit and overtime actions follow from 31
         // to 34.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COLLECT_VIP_DIAMONDS.ordinal()] = 30;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.RETRAIN_UNIT.ordinal()] = 31;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.RETRAIN_FINISH.ordinal()] = 32;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.QUEUE_LOST_UNITS.ordinal()] = 33;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_OVERTIME.ordinal()] = 34;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.BUY_KEY.ordinal()] = 35;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.MOVE_OBSTACLE.ordinal()] = 36;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COLLECT_MONOLITH_KEYS.ordinal()] = 37;
      } catch (NoSuchFieldError e) {}
      try {
         // The hero actions span 38 to 43, from TRIGGER_HERO_ABILITY through REVIVE_HERO.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TRIGGER_HERO_ABILITY.ordinal()] = 38;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UNLOCK_HERO.ordinal()] = 39;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UPGRADE_HERO.ordinal()] = 40;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_HERO_UPGRADE.ordinal()] = 41;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_HERO_UPGRADE.ordinal()] = 42;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REVIVE_HERO.ordinal()] = 43;
      } catch (NoSuchFieldError e) {}
      try {
         // The three MITHRIL_ bit actions are 44, 45 and 46, listed large, medium, small. They are
         // followed by the two upsell actions at 47 and 48.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.MITHRIL_LARGE_BITS.ordinal()] = 44;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.MITHRIL_MEDIUM_BITS.ordinal()] = 45;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.MITHRIL_SMALL_BITS.ordinal()] = 46;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.ARTIFACT_BIT_UPSELL.ordinal()] = 47;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.LUCKY_STONE_UPSELL.ordinal()] = 48;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UPDATE_MINI_QUESTS.ordinal()] = 49;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_MINI_QUEST.ordinal()] = 50;
      } catch (NoSuchFieldError e) {}
      try {
         // FINISH_BUILD at 51 opens a run of FINISH_ actions up to FINISH_DIG_FOR_TREASURE at 55.
         // COMPLETE_DIG_FOR_TREASURE follows at 56.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_BUILD.ordinal()] = 51;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_UPGRADE.ordinal()] = 52;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_OBSTACLE.ordinal()] = 53;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_OVERTIME.ordinal()] = 54;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.FINISH_DIG_FOR_TREASURE.ordinal()] = 55;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.COMPLETE_DIG_FOR_TREASURE.ordinal()] = 56;
      } catch (NoSuchFieldError e) {}
      try {
         // The TURN_INTO_ actions are one unbroken run from 57 to 70. A new TURN_INTO_ constant
         // gets no number here until an entry is written for it, so until then it reads as 0.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_ABYSSAL_TOWER.ordinal()] = 57;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_AMAZON.ordinal()] = 58;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_ARCHER.ordinal()] = 59;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_BALLISTA.ordinal()] = 60;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_LIGHTNING_TREBUCHET.ordinal()] = 61;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_LUNAR_TOWER.ordinal()] = 62;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_REAPER_SPIRE.ordinal()] = 63;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_SNIPER_BALLISTA.ordinal()] = 64;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_TREBUCHET.ordinal()] = 65;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_WIZARD_SPIRE.ordinal()] = 66;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_ICE_CATAPULT.ordinal()] = 67;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_NET_CATAPULT.ordinal()] = 68;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_POISON_DART_TOWER.ordinal()] = 69;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TURN_INTO_SPIKE_VINE_TOWER.ordinal()] = 70;
      } catch (NoSuchFieldError e) {}
      try {
         // SWITCH_MODE is 71 and BOOST is 72. The two troop-request actions follow at 73 and 74.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SWITCH_MODE.ordinal()] = 71;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.BOOST.ordinal()] = 72;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REQUEST_TROOPS.ordinal()] = 73;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REFRESH_AND_REQUEST_TROOPS.ordinal()] = 74;
      } catch (NoSuchFieldError e) {}
      try {
         // The row actions take 75 to 78: ROTATE_ROW, UPGRADE_ROW, SELECT_ROW_MORE and SELECT_ROW.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.ROTATE_ROW.ordinal()] = 75;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UPGRADE_ROW.ordinal()] = 76;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SELECT_ROW_MORE.ordinal()] = 77;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SELECT_ROW.ordinal()] = 78;
      } catch (NoSuchFieldError e) {}
      try {
         // CANCEL_BUILD, CANCEL_UPGRADE and CANCEL_OVERTIME are 79 to 81. CANCEL_OBSTACLE is
         // listed separately further down at 93.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CANCEL_BUILD.ordinal()] = 79;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CANCEL_UPGRADE.ordinal()] = 80;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CANCEL_OVERTIME.ordinal()] = 81;
      } catch (NoSuchFieldError e) {}
      try {
         // The general building menu actions start here: UPGRADE at 82, then REPAIR, INFO, TRAIN
         // and RESEARCH through 86.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.UPGRADE.ordinal()] = 82;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REPAIR.ordinal()] = 83;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.INFO.ordinal()] = 84;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.TRAIN.ordinal()] = 85;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.RESEARCH.ordinal()] = 86;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REMOVE_OBSTACLE.ordinal()] = 87;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.START_DIG_FOR_TREASURE.ordinal()] = 88;
      } catch (NoSuchFieldError e) {}
      try {
         // KINGDOM is 89. The trap actions follow from ADD_TRAP at 90 to RESEARCH_TRAP at 92.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.KINGDOM.ordinal()] = 89;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.ADD_TRAP.ordinal()] = 90;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REMOVE_TRAP.ordinal()] = 91;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.RESEARCH_TRAP.ordinal()] = 92;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CANCEL_OBSTACLE.ordinal()] = 93;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.OVERTIME.ordinal()] = 94;
      } catch (NoSuchFieldError e) {}
      try {
         // CHOOSE_PERKS is 95, and the three management screens take 96 to 98.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CHOOSE_PERKS.ordinal()] = 95;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SHOW_DEFEND_HERO_MANAGEMENT.ordinal()] = 96;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SHOW_HERO_MANAGEMENT.ordinal()] = 97;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.SHOW_ARTIFACT_MGMT.ordinal()] = 98;
      } catch (NoSuchFieldError e) {}
      try {
         // The two quest reward claims are 99 and 100.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CLAIM_QUEST_PROGRESS_REWARD.ordinal()] = 99;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.CLAIM_QUEST_RANK_REWARD.ordinal()] = 100;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REFILL_ALL_TRAPS.ordinal()] = 101;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REFILL_BUILDING.ordinal()] = 102;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REFILL_TRAP.ordinal()] = 103;
      } catch (NoSuchFieldError e) {}
      try {
         // REFILL_ALL_BUILDINGS is the last action at 104, matching the 104 writes into this
         // table. The refill actions at 101 to 104 list all traps, one building, one trap, then
         // all buildings.
         $SwitchMap$com$prirevik$greedforglory$shared$types$ActionType[com.prirevik.greedforglory.message.PlayerAction.REFILL_ALL_BUILDINGS.ordinal()] = 104;
      } catch (NoSuchFieldError e) {}
      // Only RESEARCH_END_TIME is listed for PendingEventType, so a lookup yields 1 for it and 0
      // for every other event type.
      $SwitchMap$com$prirevik$greedforglory$game$changes$ResearchChange = new int[com.prirevik.greedforglory.game.entity.PendingEventType.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$ResearchChange[com.prirevik.greedforglory.game.entity.PendingEventType.RESEARCH_END_TIME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      // Only TIMER_TOTAL_TIME is listed for ObstacleTimerField, so every other obstacle timer
      // field reads as 0.
      $SwitchMap$com$prirevik$greedforglory$game$changes$TimerChange = new int[com.prirevik.greedforglory.game.entity.ObstacleTimerField.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$TimerChange[com.prirevik.greedforglory.game.entity.ObstacleTimerField.TIMER_TOTAL_TIME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      // Only UnitChangeType.LEVEL is listed, so every other unit change type reads as 0.
      $SwitchMap$com$prirevik$greedforglory$game$changes$LevelChange = new int[com.prirevik.greedforglory.game.entity.UnitChangeType.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$LevelChange[com.prirevik.greedforglory.game.entity.UnitChangeType.LEVEL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      // Only TrapField.LEVEL is listed, so every other trap field reads as 0.
      $SwitchMap$com$prirevik$greedforglory$game$changes$TierChange = new int[com.prirevik.greedforglory.game.entity.TrapField.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$TierChange[com.prirevik.greedforglory.game.entity.TrapField.LEVEL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      // Six BuildingProperty constants are listed. BUILD_END_TIME gets 1 and UPGRADE_END_TIME gets
      // 5, with TIMER_TOTAL_TIME, TYPE and LEVEL between them.
      $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange = new int[com.prirevik.greedforglory.game.entity.BuildingProperty.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.BUILD_END_TIME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.TIMER_TOTAL_TIME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.TYPE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.LEVEL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.UPGRADE_END_TIME.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         // OVERTIME_RESOURCES takes 6, the last BuildingProperty entry, so any other property
         // reads as 0.
         $SwitchMap$com$prirevik$greedforglory$game$changes$BuildingChange[com.prirevik.greedforglory.game.entity.BuildingProperty.OVERTIME_RESOURCES.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      // Sized and indexed by the game.entity ResourceType, which lists both currencies and account
      // fields such as NAME and LANGUAGE. Twelve of its constants get numbers 1 to 12.
      $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange = new int[com.prirevik.greedforglory.game.entity.ResourceType.values().length];
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.GOLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.IRON.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         // DIAMONDS is 3, between IRON and MITHRIL. The order differs from the message
         // ResourceType table below, where MITHRIL is 3.
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.DIAMONDS.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.MITHRIL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         // SHIELD_END_TIME is 5 and DISPLAY is 6. The kingdom-related fields take 7, 8, 11 and 12,
         // with NAME and LANGUAGE in between.
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.SHIELD_END_TIME.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.DISPLAY.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.KINGDOM.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.KINGDOM_FLAG.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.NAME.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.LANGUAGE.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.KINGDOM_WAR.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         // KINGDOM_MEDALS is the last entry here at 12.
         $SwitchMap$com$prirevik$greedforglory$game$changes$UserChange[com.prirevik.greedforglory.game.entity.ResourceType.KINGDOM_MEDALS.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      // Uses message.ResourceType, not the game.entity ResourceType above. Its GOLD and IRON
      // ordinals can differ from the other enum's, so neither table may be indexed with the other
      // enum's constants.
      $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType = new int[com.prirevik.greedforglory.message.ResourceType.values().length];
      try {
         // GOLD 1, IRON 2, MITHRIL 3. Unlike the table above, no DIAMONDS entry is written here,
         // so a DIAMONDS constant in this enum would read as 0.
         $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType[com.prirevik.greedforglory.message.ResourceType.GOLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType[com.prirevik.greedforglory.message.ResourceType.IRON.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType[com.prirevik.greedforglory.message.ResourceType.MITHRIL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         // KEYS is 4 and the final write of the static block. Once this returns, class
         // initialization is complete, and the JVM's initialization lock makes other threads wait
         // until then before reading any table.
         $SwitchMap$com$prirevik$greedforglory$shared$types$CurrencyType[com.prirevik.greedforglory.message.ResourceType.KEYS.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
