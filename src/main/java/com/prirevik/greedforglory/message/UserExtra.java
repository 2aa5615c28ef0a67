/*
 * Holds one player's extended record as public mutable fields: counters, streaks, timestamps,
 * enum-keyed maps, flags and nested sub-messages. It moves that record to and from two binary
 * layouts. The stream constructor reads the first byte of the body. Depending on that byte it
 * calls either readFields, the reverse of writeFields, which expects a 16 before every field and
 * nested scopes around collections and sub-messages, or readFieldsChecked, the reverse of
 * writeTaggedFields, which expects an int 42 before every field. Both readers walk the fields in
 * declaration order and may stop early. The wire never names a field, so all four methods must
 * keep one shared order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message UserExtra.
 * Fields missing from a short body keep the defaults set here.
 */
public class UserExtra extends GruntMessage {
   /**
    * Each entry goes on the wire as a string key followed by an int value. Both readers build a
    * new HashMap, so a key repeated in the body keeps only its last value, and the map can end up
    * smaller than the count that was sent.
    */
   public Map<String, Integer> counters = new HashMap<String, Integer>();
   /**
    * Each hero is a sub-message. In the 16-prefixed layout every element sits in its own nested
    * scope; in the marker layout each element checks its own leading marker. Readers allocate a
    * new list sized by the checked element count rather than appending to this one.
    */
   public List<HeroInfo> heroStats = new ArrayList<HeroInfo>();
   /**
    * Keys are written as PlayerAction ordinals and read back by index into getCachedValues, so
    * reordering or inserting constants in that enum changes what stored bodies mean. EnumMap
    * iterates in ordinal order, so entries are always written sorted by key.
    */
   public Map<PlayerAction, Long> actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
   /**
    * Stored on the wire as the constant's ordinal. START is both the starting value and the
    * constant that an ordinal outside the cached value array decodes to, so a bad index cannot be
    * told apart from a genuine START after reading.
    */
   public TutorialStep tutorialStep = TutorialStep.START;
   /**
    * A boxed int that both writers unbox with intValue. If a caller sets this, or any other boxed
    * scalar field, to null, writing throws NullPointerException at that field after the earlier
    * fields are already on the stream.
    */
   public Integer tutorialProgress = 0;
   /**
    * Decoded exactly like tutorialStep, with the same START fallback, but it is a separate value
    * with its own slot in the field order.
    */
   public TutorialStep lastTutorialStep = TutorialStep.START;
   /**
    * Written and read as a long. Zero is both the starting value and what remains when a body ends
    * before this field.
    */
   public Long referrerId = 0L;
   /**
    * Dates travel as epoch milliseconds taken from getTime and come back through new Date(long).
    * The starting Date(0L) is the epoch, so an absent value and a stored 0 look the same after
    * reading.
    */
   public Date lastDailyBonus = new Date(0L);
   /**
    * Plain int counter with no range check on either side; a negative value written here reads
    * back unchanged.
    */
   public Integer dailyStreak = 0;
   public Integer loginCount = 0;
   public Date lastLogin = new Date(0L);
   /**
    * Long keys paired with int values. As with every HashMap field, the writers emit entries in
    * HashMap iteration order, and that order means nothing to the readers, which rebuild a map.
    */
   public Map<Long, Integer> giftCounts = new HashMap<Long, Integer>();
   /**
    * String keys to int values, encoded like counters. It has its own slot in the field order,
    * between giftCounts and totalSpent.
    */
   public Map<String, Integer> itemCounts = new HashMap<String, Integer>();
   /**
    * totalSpent and totalEarned are independent longs. Nothing in this class derives one from the
    * other or from the per-resource spend fields further down.
    */
   public Long totalSpent = 0L;
   public Long totalEarned = 0L;
   public Date lastPurchase = new Date(0L);
   /**
    * Values are AchievementExtra sub-messages keyed by AchievementType ordinal. Ordinals outside
    * the cached array fold into DEFAULT, so several bad keys overwrite each other and only the
    * last one read survives.
    */
   public Map<AchievementType, AchievementExtra> achievements = new EnumMap<AchievementType, AchievementExtra>(AchievementType.class);
   public Integer attackStreak = 0;
   public Integer defenseStreak = 0;
   /**
    * Booleans start as false and go through writeBoolean and readBoolean. The readers store the
    * decoded value directly, with no further check.
    */
   public Boolean soundEnabled = false;
   /**
    * A single nested message. Readers replace it with a fresh UserDisplay before filling it, so a
    * reference taken before reading keeps pointing at the old object.
    */
   public UserDisplay display = new UserDisplay();
   /**
    * Friend ids are kept as strings, unlike the long-keyed blockedUsers map further down. Each
    * list goes out prefixed by its element count and comes back in the same order.
    */
   public List<String> friendIds = new ArrayList<String>();
   public List<String> blockedIds = new ArrayList<String>();
   public Integer ratedWins = 0;
   public Integer ratedLosses = 0;
   /**
    * bestRating and seasonRating are separate longs. No code here compares them or keeps one at or
    * above the other.
    */
   public Long bestRating = 0L;
   public Long seasonRating = 0L;
   /**
    * Another epoch-millisecond Date, defaulting to the epoch like the other Date fields.
    */
   public Date seasonEnd = new Date(0L);
   public Boolean notificationsEnabled = false;
   public Date lastShieldTime = new Date(0L);
   public Boolean hasRated = false;
   public Long kingdomPoints = 0L;
   public Boolean kingdomChatEnabled = false;
   /**
    * Written with writeString. The starting value is an empty string rather than null, so a fresh
    * instance can be written without special handling for this field.
    */
   public String referralCode = "";
   public Long replayCount = 0L;
   public Long lastMessageId = 0L;
   public Long lastEventId = 0L;
   public Boolean eventSeen = false;
   /**
    * A list of longs kept in wire order. Because it is a list and not a map, duplicate values
    * survive a round trip.
    */
   public List<Long> recentOpponents = new ArrayList<Long>();
   public Date lastSpin = new Date(0L);
   public Date lastVideoReward = new Date(0L);
   /**
    * Keys are decoded through TimedEventType.getValues, with NONE as the fallback key. timedEvents
    * and timedEventTimes use the same key type but are separate maps in different slots.
    */
   public Map<TimedEventType, Long> eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
   public Long eventPoints = 0L;
   public Integer eventLevel = 0;
   public Boolean eventClaimed = false;
   public Long goldSpent = 0L;
   public Long gemsSpent = 0L;
   public Long elixirSpent = 0L;
   public Long resourcesSpent = 0L;
   public Integer battlesWon = 0;
   public Integer battlesLost = 0;
   public Integer starsEarned = 0;
   public Integer buildingsDestroyed = 0;
   public Integer unitsTrained = 0;
   /**
    * Each element is a UnitSummaryMessage sub-message. pendingActions uses the same element type
    * and the same encoding in a later slot.
    */
   public List<UnitSummaryMessage> lostUnits = new ArrayList<UnitSummaryMessage>();
   public Integer spellsCast = 0;
   public Integer trapsTriggered = 0;
   public Integer obstaclesCleared = 0;
   public Integer donationsMade = 0;
   public Date lastDonation = new Date(0L);
   public Boolean vip = false;
   public Long vipPoints = 0L;
   public Long vipLevel = 0L;
   public Long lifetimeGold = 0L;
   public Long lifetimeGems = 0L;
   /**
    * Written with writeFloat and read with readFloat. No range is enforced, so any float
    * round-trips, including values outside zero to one.
    */
   public Float winRatio = 0.0f;
   public Integer rank = 0;
   public Boolean ranked = false;
   public Long rankPoints = 0L;
   /**
    * Integer keys map to PopupPanel values encoded by ordinal. A value ordinal outside the cached
    * array decodes to UNCHOSEN, while the Integer key is stored exactly as read.
    */
   public Map<Integer, PopupPanel> panelsByLevel = new HashMap<Integer, PopupPanel>();
   public Integer promoLevel = 0;
   public Integer promoStep = 0;
   public Integer promoCount = 0;
   public Long promoStart = 0L;
   public Long promoEnd = 0L;
   /**
    * Same encoding as panelsByLevel, in a separate map whose slot follows the promo scalars.
    */
   public Map<Integer, PopupPanel> panelsByDay = new HashMap<Integer, PopupPanel>();
   /**
    * Long elements in wire order. Every read builds a new list rather than adding to this one.
    */
   public List<Long> claimedRewards = new ArrayList<Long>();
   public Integer dailyQuestCount = 0;
   public Map<String, Integer> questProgress = new HashMap<String, Integer>();
   public Map<String, Integer> questGoals = new HashMap<String, Integer>();
   /**
    * A nested QuestUserData that readers replace with a new instance whenever its slot is present
    * in the body.
    */
   public QuestUserData questData = new QuestUserData();
   public Long lastQuestTime = 0L;
   public Integer questStreak = 0;
   /**
    * Float that starts at 0.0f. Nothing here treats it as a factor or limits its range.
    */
   public Float questMultiplier = 0.0f;
   public Integer miniQuestSlots = 0;
   /**
    * The only map here with float values. Values go through readFloat and writeFloat, so swapping
    * the value codec with a neighbouring int map would shift every later byte.
    */
   public Map<String, Float> bonusMultipliers = new HashMap<String, Float>();
   /**
    * Each MiniQuestData element is its own sub-message. The list size is not checked against
    * miniQuestSlots above.
    */
   public List<MiniQuestData> miniQuests = new ArrayList<MiniQuestData>();
   /**
    * levelRewards and levelRewardTimes share Integer keys but are read and written independently,
    * so nothing forces their key sets to match.
    */
   public Map<Integer, Integer> levelRewards = new HashMap<Integer, Integer>();
   /**
    * Integer keys to long values. Unlike levelRewards, the value side here uses readLong and
    * writeLong.
    */
   public Map<Integer, Long> levelRewardTimes = new HashMap<Integer, Long>();
   public Long lastSyncTime = 0L;
   public Integer clientVersion = 0;
   /**
    * Long keys to int values, held separately from the string lists friendIds and blockedIds.
    */
   public Map<Long, Integer> blockedUsers = new HashMap<Long, Integer>();
   /**
    * Same key type and encoding as actionTimes, but a distinct map much later in the field order.
    */
   public Map<PlayerAction, Long> actionValues = new EnumMap<PlayerAction, Long>(PlayerAction.class);
   /**
    * Epoch-millisecond Date; readers store a new Date built from the long they read.
    */
   public Date beginTime = new Date(0L);
   public Long rewardTime = 0L;
   public Long updateTime = 0L;
   public Boolean suspended = false;
   /**
    * A list of strings; extraTags further down has exactly the same encoding.
    */
   public List<String> tags = new ArrayList<String>();
   /**
    * Epoch-millisecond Date like the other Date fields, with the epoch as its starting value.
    */
   public Date kingdomWarShield = new Date(0L);
   public Integer kingdomWarHorses = 0;
   public Integer kingdomWarLives = 0;
   public Long kingdomWarHorseTime = 0L;
   /**
    * Written with writeString and starting empty. No value check is applied on read.
    */
   public String language = "";
   public List<String> extraTags = new ArrayList<String>();
   /**
    * Each building is a BuildingInstance sub-message. List order is kept exactly as read.
    */
   public List<BuildingInstance> buildings = new ArrayList<BuildingInstance>();
   public Map<String, Integer> indexes = new HashMap<String, Integer>();
   /**
    * TimedEventType keys to long values with NONE as the fallback key, encoded like eventTimes.
    */
   public Map<TimedEventType, Long> timedEvents = new EnumMap<TimedEventType, Long>(TimedEventType.class);
   /**
    * cooldownA through cooldownC are plain longs in consecutive slots; cooldownD sits much later
    * in the field order.
    */
   public Long cooldownA = 0L;
   public Long cooldownB = 0L;
   public Long cooldownC = 0L;
   public Integer keys = 0;
   public Integer bonusCount = 0;
   public Integer speedBonus = 0;
   public Integer slotCount = 0;
   /**
    * Same element type and encoding as lostUnits, in a separate list and slot.
    */
   public List<UnitSummaryMessage> pendingActions = new ArrayList<UnitSummaryMessage>();
   public Integer refreshCount = 0;
   public Boolean tutorialDone = false;
   /**
    * Integer keys to Perk values encoded by ordinal. A value ordinal outside Perk.cachedValues
    * decodes to UNCHOSEN.
    */
   public Map<Integer, Perk> choices = new HashMap<Integer, Perk>();
   /**
    * Same encoding as choices. The two maps are read and written independently, and no code here
    * copies one into the other.
    */
   public Map<Integer, Perk> previousChoices = new HashMap<Integer, Perk>();
   public Integer unlockStage = 0;
   public Long lastUnlockTime = 0L;
   public Integer frozenCount = 0;
   public Long cooldownD = 0L;
   public Map<String, Integer> products = new HashMap<String, Integer>();
   /**
    * A nested StageInfo that readers replace with a new instance before filling it.
    */
   public StageInfo stageInfo = new StageInfo();
   public Long lastCollectTime = 0L;
   public Integer troopCount = 0;
   /**
    * Integer keys to int values. unitTimers below uses the same key type but long values.
    */
   public Map<Integer, Integer> unitLimits = new HashMap<Integer, Integer>();
   public Map<Integer, Long> unitTimers = new HashMap<Integer, Long>();
   public Long saleStart = 0L;
   public Long saleGraceEnd = 0L;
   /**
    * Long keys to int values, encoded like giftCounts and blockedUsers.
    */
   public Map<Long, Integer> members = new HashMap<Long, Integer>();
   public Boolean chatEnabled = false;
   public Map<String, Integer> achievementProgress = new HashMap<String, Integer>();
   public Map<String, Integer> achievementLevels = new HashMap<String, Integer>();
   /**
    * UpdateType keys by ordinal with DEFAULT as the fallback, and int values.
    */
   public Map<UpdateType, Integer> updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
   public List<String> nicknames = new ArrayList<String>();
   /**
    * Unlike eventTimes and timedEvents, the values here are ints and go through writeInt and
    * readInt. Treating them as longs would misalign every later field.
    */
   public Map<TimedEventType, Integer> timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
   /**
    * PatchFlag keys by ordinal, looked up through getCachedValues with NONE as the fallback, and
    * boolean values.
    */
   public Map<PatchFlag, Boolean> patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
   /**
    * popupMap, pendingPopups, statValues, itemTimes and activeSales all use the same string-to-int
    * encoding. They differ only in their place in the field order.
    */
   public Map<String, Integer> popupMap = new HashMap<String, Integer>();
   public Map<String, Integer> pendingPopups = new HashMap<String, Integer>();
   public Map<String, Integer> statValues = new HashMap<String, Integer>();
   public Map<String, Integer> itemTimes = new HashMap<String, Integer>();
   public Map<String, Integer> activeSales = new HashMap<String, Integer>();
   public Long saleEndTime = 0L;
   public Long flashSaleStart = 0L;
   public Long flashSaleEnd = 0L;
   public Integer flashSalePackIndex = 0;
   /**
    * A float field in the flash-sale group, encoded with writeFloat and readFloat like winRatio.
    */
   public Float flashSaleBonus = 0.0f;
   public Boolean firstPackBonus = false;
   public Integer lotteryPackIndex = 0;
   public Long lotteryEndTime = 0L;
   public Map<String, Integer> purchaseCounts = new HashMap<String, Integer>();
   public Long lastInviteTime = 0L;
   public Long createdAt = 0L;
   public Long updatedAt = 0L;
   public Long syncedAt = 0L;
   /**
    * A single long read and written whole. This class never looks at its individual bits.
    */
   public Long flagValues = 0L;
   public List<String> ownedItems = new ArrayList<String>();
   public List<String> unlockedItems = new ArrayList<String>();
   public Integer balance = 0;
   public Boolean warUpdatePending = false;
   public Integer warChests = 0;
   /**
    * An ordinary int payload field, read and written like any other. It is separate from the
    * GruntVersion value that the stream constructor sets through setVersion.
    */
   public Integer version = 0;
   public Long veteranSaleStart = 0L;
   /**
    * The last field in every reader and writer. A new field must be added after it, at the same
    * position in all four methods.
    */
   public Long veteranSaleEnd = 0L;

   /**
    * Builds an instance that holds only the starting field values, under the same name string the
    * stream constructor passes to the superclass.
    */
   public UserExtra() {
      super("UserExtra1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UserExtra(GruntInputStream in) throws IOException {
      // The superclass constructor runs first with the same name. The checks that follow then read
      // from that same stream.
      super("UserExtra1", in);
      // An empty body is accepted as a V1 message whose fields all keep their starting values.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         // A single byte is read to choose the layout. It is consumed here, so neither reader sees
         // it.
         int version = in.read();
         // 42 selects the marker layout, but only if the next three bytes are all zero.
         if (version == 42) {
            // The && chain short-circuits. If the first of the three bytes is non-zero, the other
            // two are not read, no exception is thrown, setVersion is not called and every field
            // keeps its starting value.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               // Only this branch and the empty-body branch set V1. The 43 branch leaves the
               // version as the superclass constructor left it.
               setVersion(GruntVersion.V1);
               // Passing true tells readFieldsChecked that the first marker is already accounted
               // for by the bytes consumed above, so it reads counters straight away.
               readFieldsChecked(in, true);
            }
         } else {
            // Any first byte other than 42 or 43 is rejected with an unchecked RuntimeException,
            // not an IOException, so callers that catch only IOException do not catch it.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // 43 selects the 16-prefixed layout handled by readFields, which applies its own
            // per-field checks.
            readFields(in);
         }
      }
   }

   /**
    * Reads the 16-prefixed layout field by field in declaration order, each behind an available()
    * test, so a body that ends early leaves later fields untouched. For each field,
    * readFieldAction(16, in) decides the outcome: READ decodes the value, RETURN ends the method,
    * and any other action skips that field and moves on to the next test. Collections and
    * sub-messages are read between enterNested and exitNested, mirroring writeFields. For example,
    * a body that holds only counters and heroStats sets those two, and the method then finds
    * nothing left at the third test.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      // With no bytes left, this field and all later ones keep their current values. The method
      // still visits every later test, and each of them fails the same way.
      if (in.available() != 0) {
         // Every field passes the same 16 to readFieldAction, matching the byte writeFields emits
         // before each field.
         switch (readFieldAction(16, in)) {
         case READ:
            // The nested scope opened here must be closed by exitNested after the last entry, just
            // as writeFields brackets the same map.
            in.enterNested();
            // readCount runs before the new map replaces the old one, so a rejected count throws
            // IOException while counters still holds its previous map.
            int v1 = readCount(in);
            // A new map replaces the old one rather than clearing it, so entries from an earlier
            // value never leak into the result. If an entry read throws partway, the field is left
            // holding the partly filled new map.
            this.counters = new HashMap<String, Integer>();
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               Integer v4;
               v3 = StreamUtils.readString(in);
               v4 = StreamUtils.readInt(in);
               // put overwrites. If the body repeats a key, the later value wins and
               // counters.size() ends up below the count read.
               this.counters.put(v3, v4);
            }
            in.exitNested();
            break;
         // RETURN ends the whole method at once. This field and every later one keep their current
         // values, and no exitNested is pending because the scope is only opened under READ.
         case RETURN:
            return;
         }
      }
      // Same guard as above. Reaching this test means counters was either read or skipped, never
      // that the method stopped.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v5 = readCount(in);
            // Capacity comes from the checked count, so it never exceeds the bytes available when
            // readCount ran.
            this.heroStats = new ArrayList<HeroInfo>(v5);
            for (int v6 = 0; v6 < v5; ++v6) {
               HeroInfo v7;
               // Each hero gets its own nested scope inside the list's scope, matching the
               // per-element enterNested in writeFields.
               in.enterNested();
               v7 = new HeroInfo();
               // The element decodes its own fields with HeroInfo.readFields. The list only stays
               // aligned if that method consumes exactly what the element's writeFields produced.
               v7.readFields(in);
               in.exitNested();
               // Elements are appended in wire order, so list order survives the round trip.
               this.heroStats.add(v7);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // actionTimes: a count, then pairs of int ordinal and long value, all inside one nested
      // scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v8 = readCount(in);
            // A new EnumMap replaces the previous one, so keys missing from the body are absent
            // afterwards, not kept from before.
            this.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
            for (int v9 = 0; v9 < v8; ++v9) {
               PlayerAction v10;
               Long v11;
               int v12 = StreamUtils.readInt(in);
               // Ordinal decoding: an index from 0 to length minus one picks that constant, and
               // anything else, such as -1 or the array length itself, becomes DEFAULT. Two
               // out-of-range keys in one body both map to DEFAULT, and the second put replaces
               // the first.
               v10 = v12 >= 0 && v12 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v12] : PlayerAction.DEFAULT;
               // The value is read even when the key fell back to DEFAULT, which keeps the stream
               // aligned for the next entry.
               v11 = StreamUtils.readLong(in);
               this.actionTimes.put(v10, v11);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // A scalar slot: no nested scope surrounds it, just the int ordinal after the action byte.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v13 = StreamUtils.readInt(in);
            // Out-of-range ordinals become START. With N cached values, only 0 through N-1 are
            // kept as written.
            this.tutorialStep = v13 >= 0 && v13 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v13] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
      // tutorialProgress follows tutorialStep and is stored with no range check.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tutorialProgress = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // lastTutorialStep follows tutorialProgress in every reader and writer.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v14 = StreamUtils.readInt(in);
            // Same bounds check and START fallback as tutorialStep, applied to this field's own
            // ordinal.
            this.lastTutorialStep = v14 >= 0 && v14 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v14] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
      // referrerId is a long; a body that ends before it leaves zero in place.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.referrerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is taken as epoch milliseconds. A stored 0 gives a Date equal to the
            // starting value.
            this.lastDailyBonus = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // dailyStreak and loginCount are independent ints in consecutive slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dailyStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.loginCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // lastLogin follows loginCount and is decoded like lastDailyBonus.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastLogin = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // giftCounts: a count, then per entry a long key followed by an int value, inside one nested
      // scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v15 = readCount(in);
            // A fresh map, so giftCounts never mixes entries from an older value with new ones.
            this.giftCounts = new HashMap<Long, Integer>();
            for (int v16 = 0; v16 < v15; ++v16) {
               Long v17;
               Integer v18;
               // The key is read with readLong and the value with readInt, in that order,
               // mirroring writeFields.
               v17 = StreamUtils.readLong(in);
               v18 = StreamUtils.readInt(in);
               this.giftCounts.put(v17, v18);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // itemCounts uses the same string-key, int-value layout as counters.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v19 = readCount(in);
            // The map is rebuilt from scratch; repeated keys keep the last value read.
            this.itemCounts = new HashMap<String, Integer>();
            for (int v20 = 0; v20 < v19; ++v20) {
               String v21;
               Integer v22;
               v21 = StreamUtils.readString(in);
               v22 = StreamUtils.readInt(in);
               this.itemCounts.put(v21, v22);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // totalSpent, totalEarned and lastPurchase occupy three consecutive scalar slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.totalSpent = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.totalEarned = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // lastPurchase is stored as epoch milliseconds, like the other Date fields.
            this.lastPurchase = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // achievements: a count, then per entry an int ordinal and a nested AchievementExtra.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v23 = readCount(in);
            // A new EnumMap replaces the old one before any entry is read.
            this.achievements = new EnumMap<AchievementType, AchievementExtra>(AchievementType.class);
            for (int v24 = 0; v24 < v23; ++v24) {
               AchievementType v25;
               AchievementExtra v26;
               int v27 = StreamUtils.readInt(in);
               // Keys out of range collapse into AchievementType.DEFAULT. The nested value is
               // still read afterwards, so the stream stays aligned.
               v25 = v27 >= 0 && v27 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v27] : AchievementType.DEFAULT;
               // Each value gets its own nested scope after its key int, matching the writer,
               // which writes the ordinal outside that scope.
               in.enterNested();
               v26 = new AchievementExtra();
               // AchievementExtra.readFields consumes the value's own body within the inner scope.
               v26.readFields(in);
               in.exitNested();
               this.achievements.put(v25, v26);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // attackStreak and defenseStreak are adjacent ints with no relation enforced here.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // soundEnabled is a single boolean slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.soundEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // display is a sub-message slot. It sits inside a nested scope but has no count, because
      // there is only one instance.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The new UserDisplay starts from its own starting values, and its readFields then
            // fills whatever its body holds.
            this.display = new UserDisplay();
            this.display.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // friendIds: a count and then that many strings, all inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v28 = readCount(in);
            // Capacity is the checked count, which is bounded by the bytes that were available.
            this.friendIds = new ArrayList<String>(v28);
            for (int v29 = 0; v29 < v28; ++v29) {
               String v30;
               v30 = StreamUtils.readString(in);
               // Strings are appended in wire order, so the list comes back in the order it was
               // written.
               this.friendIds.add(v30);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // blockedIds uses the same layout as friendIds, in the next slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v31 = readCount(in);
            // A new list replaces the previous one rather than being merged with it.
            this.blockedIds = new ArrayList<String>(v31);
            for (int v32 = 0; v32 < v31; ++v32) {
               String v33;
               v33 = StreamUtils.readString(in);
               this.blockedIds.add(v33);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // ratedWins and ratedLosses are separate ints; neither is derived from the other.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ratedWins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ratedLosses = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // bestRating and seasonRating follow as two long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bestRating = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonRating = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // seasonEnd is decoded as epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // notificationsEnabled is a boolean slot between seasonEnd and lastShieldTime.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.notificationsEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // lastShieldTime is decoded as epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastShieldTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // hasRated is a boolean slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hasRated = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // kingdomPoints is a long, and kingdomChatEnabled follows as a boolean.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomPoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomChatEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // referralCode is read with readString and stored as returned, with no length or content
      // check.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.referralCode = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // replayCount, lastMessageId and lastEventId are three consecutive long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.replayCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastMessageId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastEventId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // eventSeen is a boolean slot that precedes the recentOpponents list.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventSeen = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // recentOpponents: a count followed by that many longs, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v37 = readCount(in);
            // Capacity comes from the checked count; duplicates in the body are kept.
            this.recentOpponents = new ArrayList<Long>(v37);
            for (int v38 = 0; v38 < v37; ++v38) {
               Long v39;
               v39 = StreamUtils.readLong(in);
               this.recentOpponents.add(v39);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // lastSpin and lastVideoReward are consecutive Date slots decoded from epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSpin = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastVideoReward = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // eventTimes: a count, then pairs of int ordinal and long value, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v40 = readCount(in);
            // A new EnumMap replaces the old one, so keys missing from the body are gone
            // afterwards.
            this.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
            for (int v41 = 0; v41 < v40; ++v41) {
               TimedEventType v42;
               Long v43;
               int v44 = StreamUtils.readInt(in);
               // TimedEventType is indexed through getValues rather than cachedValues, and NONE is
               // the fallback for out-of-range ordinals.
               v42 = v44 >= 0 && v44 < TimedEventType.getValues().length ? TimedEventType.getValues()[v44] : TimedEventType.NONE;
               v43 = StreamUtils.readLong(in);
               // Several invalid ordinals all land on NONE, and only the last value read for it
               // survives.
               this.eventTimes.put(v42, v43);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // eventPoints, eventLevel and eventClaimed follow as long, int and boolean slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventPoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventClaimed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // goldSpent, gemsSpent, elixirSpent and resourcesSpent are four long slots. None is computed
      // from the others.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldSpent = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gemsSpent = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.elixirSpent = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.resourcesSpent = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // battlesWon through unitsTrained are five consecutive int slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battlesWon = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battlesLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.starsEarned = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buildingsDestroyed = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitsTrained = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // lostUnits: a count, then one nested UnitSummaryMessage per element.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v50 = readCount(in);
            // A new list sized by the checked count replaces the old one.
            this.lostUnits = new ArrayList<UnitSummaryMessage>(v50);
            for (int v51 = 0; v51 < v50; ++v51) {
               UnitSummaryMessage v52;
               // Each UnitSummaryMessage sits in its own nested scope, as with heroStats.
               in.enterNested();
               v52 = new UnitSummaryMessage();
               // The element's readFields must consume exactly the bytes its writeFields produced,
               // or the outer list falls out of step.
               v52.readFields(in);
               in.exitNested();
               this.lostUnits.add(v52);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // spellsCast, trapsTriggered, obstaclesCleared and donationsMade are consecutive int slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.spellsCast = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trapsTriggered = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.obstaclesCleared = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donationsMade = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // lastDonation is decoded as epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastDonation = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // vip is a boolean. vipPoints and vipLevel that follow are longs, and none of the three
      // constrains the others here.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.vip = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.vipPoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.vipLevel = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // lifetimeGold and lifetimeGems are long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lifetimeGold = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lifetimeGems = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // winRatio is decoded with readFloat. The value is not recomputed from the win and loss
      // counts.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.winRatio = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      // rank, ranked and rankPoints follow as int, boolean and long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ranked = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rankPoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // panelsByLevel: a count, then an int key and an int value ordinal per entry, inside one
      // nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v53 = readCount(in);
            // A new HashMap replaces the old one before entries are read.
            this.panelsByLevel = new HashMap<Integer, PopupPanel>();
            for (int v54 = 0; v54 < v53; ++v54) {
               Integer v55;
               PopupPanel v56;
               // The Integer key is taken exactly as read; only the value goes through the ordinal
               // check.
               v55 = StreamUtils.readInt(in);
               int v57 = StreamUtils.readInt(in);
               // Value ordinals out of range become UNCHOSEN, so a key can hold UNCHOSEN even if a
               // different constant was written under an older enum.
               v56 = v57 >= 0 && v57 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v57] : PopupPanel.UNCHOSEN;
               this.panelsByLevel.put(v55, v56);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // promoLevel, promoStep and promoCount are int slots, followed by the promoStart and
      // promoEnd longs.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.promoLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.promoStep = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.promoCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // promoStart and promoEnd are read as raw longs, not turned into Dates like the Date fields.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.promoStart = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.promoEnd = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // panelsByDay uses the same layout and UNCHOSEN fallback as panelsByLevel.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v58 = readCount(in);
            // A fresh map; repeated day keys keep the last panel read.
            this.panelsByDay = new HashMap<Integer, PopupPanel>();
            for (int v59 = 0; v59 < v58; ++v59) {
               Integer v60;
               PopupPanel v61;
               v60 = StreamUtils.readInt(in);
               int v62 = StreamUtils.readInt(in);
               v61 = v62 >= 0 && v62 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v62] : PopupPanel.UNCHOSEN;
               this.panelsByDay.put(v60, v61);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // claimedRewards: a count then that many longs, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v63 = readCount(in);
            // Capacity is the checked count, and the old list is discarded.
            this.claimedRewards = new ArrayList<Long>(v63);
            for (int v64 = 0; v64 < v63; ++v64) {
               Long v65;
               v65 = StreamUtils.readLong(in);
               this.claimedRewards.add(v65);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // dailyQuestCount is a plain int slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dailyQuestCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // questProgress: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v66 = readCount(in);
            // Rebuilt from scratch; a duplicated quest key keeps its last value.
            this.questProgress = new HashMap<String, Integer>();
            for (int v67 = 0; v67 < v66; ++v67) {
               String v68;
               Integer v69;
               v68 = StreamUtils.readString(in);
               v69 = StreamUtils.readInt(in);
               this.questProgress.put(v68, v69);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // questGoals uses the same layout as questProgress. The two maps are not checked against
      // each other.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v70 = readCount(in);
            this.questGoals = new HashMap<String, Integer>();
            for (int v71 = 0; v71 < v70; ++v71) {
               String v72;
               Integer v73;
               v72 = StreamUtils.readString(in);
               v73 = StreamUtils.readInt(in);
               this.questGoals.put(v72, v73);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // questData is a single sub-message in its own nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // Replaced with a new QuestUserData, so the previous instance is not updated in place.
            this.questData = new QuestUserData();
            this.questData.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // lastQuestTime is a raw long slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastQuestTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // questStreak is an int slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // questMultiplier is decoded with readFloat.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questMultiplier = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      // miniQuestSlots is an int slot, read before the miniQuests list it is named after.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.miniQuestSlots = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // bonusMultipliers: string keys with float values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v74 = readCount(in);
            this.bonusMultipliers = new HashMap<String, Float>();
            for (int v75 = 0; v75 < v74; ++v75) {
               String v76;
               Float v77;
               v76 = StreamUtils.readString(in);
               // The value uses readFloat, unlike the int values of the neighbouring string-keyed
               // maps.
               v77 = StreamUtils.readFloat(in);
               this.bonusMultipliers.put(v76, v77);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // miniQuests: a count, then one nested MiniQuestData per element.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v78 = readCount(in);
            this.miniQuests = new ArrayList<MiniQuestData>(v78);
            for (int v79 = 0; v79 < v78; ++v79) {
               MiniQuestData v80;
               // Each element gets its own nested scope, matching writeFields.
               in.enterNested();
               v80 = new MiniQuestData();
               // MiniQuestData.readFields consumes the element's body within that scope.
               v80.readFields(in);
               in.exitNested();
               this.miniQuests.add(v80);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // levelRewards: pairs of int key and int value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v81 = readCount(in);
            // A fresh map; repeated level keys keep the last value.
            this.levelRewards = new HashMap<Integer, Integer>();
            for (int v82 = 0; v82 < v81; ++v82) {
               Integer v83;
               Integer v84;
               v83 = StreamUtils.readInt(in);
               v84 = StreamUtils.readInt(in);
               this.levelRewards.put(v83, v84);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // levelRewardTimes: pairs of int key and long value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v85 = readCount(in);
            this.levelRewardTimes = new HashMap<Integer, Long>();
            for (int v86 = 0; v86 < v85; ++v86) {
               Integer v87;
               Long v88;
               v87 = StreamUtils.readInt(in);
               // The value side is readLong here, which sets this map apart from levelRewards.
               v88 = StreamUtils.readLong(in);
               this.levelRewardTimes.put(v87, v88);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // lastSyncTime is a long slot and clientVersion follows as an int.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSyncTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.clientVersion = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // blockedUsers: pairs of long key and int value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v89 = readCount(in);
            // A fresh map replaces the previous blockedUsers.
            this.blockedUsers = new HashMap<Long, Integer>();
            for (int v90 = 0; v90 < v89; ++v90) {
               Long v91;
               Integer v92;
               v91 = StreamUtils.readLong(in);
               v92 = StreamUtils.readInt(in);
               this.blockedUsers.put(v91, v92);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // actionValues: the same encoding as actionTimes, with DEFAULT as the key fallback.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v93 = readCount(in);
            this.actionValues = new EnumMap<PlayerAction, Long>(PlayerAction.class);
            for (int v94 = 0; v94 < v93; ++v94) {
               PlayerAction v95;
               Long v96;
               int v97 = StreamUtils.readInt(in);
               // Out-of-range ordinals fold into DEFAULT, and the long value is still consumed.
               v95 = v97 >= 0 && v97 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v97] : PlayerAction.DEFAULT;
               v96 = StreamUtils.readLong(in);
               this.actionValues.put(v95, v96);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // beginTime is decoded as epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.beginTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // rewardTime and updateTime are raw long slots, not Dates.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rewardTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.updateTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // suspended is a boolean slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.suspended = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // tags: a count then that many strings, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v98 = readCount(in);
            // A new list sized by the checked count; duplicates are kept.
            this.tags = new ArrayList<String>(v98);
            for (int v99 = 0; v99 < v98; ++v99) {
               String v100;
               v100 = StreamUtils.readString(in);
               this.tags.add(v100);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // kingdomWarShield is decoded as epoch milliseconds.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomWarShield = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      // kingdomWarHorses and kingdomWarLives are int slots, and kingdomWarHorseTime follows as a
      // long.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomWarHorses = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomWarLives = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomWarHorseTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // language is read with readString and stored unchanged.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.language = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // extraTags uses the same layout as tags, in a later slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v101 = readCount(in);
            this.extraTags = new ArrayList<String>(v101);
            for (int v102 = 0; v102 < v101; ++v102) {
               String v103;
               v103 = StreamUtils.readString(in);
               this.extraTags.add(v103);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // buildings: a count, then one nested BuildingInstance per element.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v104 = readCount(in);
            this.buildings = new ArrayList<BuildingInstance>(v104);
            for (int v105 = 0; v105 < v104; ++v105) {
               BuildingInstance v106;
               // Each building is read inside its own nested scope.
               in.enterNested();
               v106 = new BuildingInstance();
               v106.readFields(in);
               in.exitNested();
               this.buildings.add(v106);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // indexes: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v107 = readCount(in);
            // A fresh map; duplicate keys keep the last value.
            this.indexes = new HashMap<String, Integer>();
            for (int v108 = 0; v108 < v107; ++v108) {
               String v109;
               Integer v110;
               v109 = StreamUtils.readString(in);
               v110 = StreamUtils.readInt(in);
               this.indexes.put(v109, v110);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // timedEvents: TimedEventType ordinals with long values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v111 = readCount(in);
            this.timedEvents = new EnumMap<TimedEventType, Long>(TimedEventType.class);
            for (int v112 = 0; v112 < v111; ++v112) {
               TimedEventType v113;
               Long v114;
               int v115 = StreamUtils.readInt(in);
               // Same getValues lookup and NONE fallback as eventTimes.
               v113 = v115 >= 0 && v115 < TimedEventType.getValues().length ? TimedEventType.getValues()[v115] : TimedEventType.NONE;
               v114 = StreamUtils.readLong(in);
               this.timedEvents.put(v113, v114);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // cooldownA, cooldownB and cooldownC are consecutive long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownA = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownB = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownC = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // keys, bonusCount, speedBonus and slotCount are consecutive int slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.keys = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.speedBonus = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.slotCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // pendingActions: a count, then one nested UnitSummaryMessage per element.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v116 = readCount(in);
            this.pendingActions = new ArrayList<UnitSummaryMessage>(v116);
            for (int v117 = 0; v117 < v116; ++v117) {
               UnitSummaryMessage v118;
               // Each element gets its own nested scope, as in lostUnits.
               in.enterNested();
               v118 = new UnitSummaryMessage();
               v118.readFields(in);
               in.exitNested();
               this.pendingActions.add(v118);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // refreshCount is an int and tutorialDone follows as a boolean.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.refreshCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tutorialDone = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // choices: an int key and an int Perk ordinal per entry, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v119 = readCount(in);
            // A fresh map replaces the old choices.
            this.choices = new HashMap<Integer, Perk>();
            for (int v120 = 0; v120 < v119; ++v120) {
               Integer v121;
               Perk v122;
               v121 = StreamUtils.readInt(in);
               int v123 = StreamUtils.readInt(in);
               // Perk ordinals out of range become UNCHOSEN, while the Integer key is kept as
               // read.
               v122 = v123 >= 0 && v123 < Perk.cachedValues().length ? Perk.cachedValues()[v123] : Perk.UNCHOSEN;
               this.choices.put(v121, v122);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // previousChoices uses the same layout and fallback as choices.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v124 = readCount(in);
            this.previousChoices = new HashMap<Integer, Perk>();
            for (int v125 = 0; v125 < v124; ++v125) {
               Integer v126;
               Perk v127;
               v126 = StreamUtils.readInt(in);
               int v128 = StreamUtils.readInt(in);
               // Same bounds check as in choices; an invalid ordinal stores UNCHOSEN under the key
               // that was read.
               v127 = v128 >= 0 && v128 < Perk.cachedValues().length ? Perk.cachedValues()[v128] : Perk.UNCHOSEN;
               this.previousChoices.put(v126, v127);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // unlockStage is an int and lastUnlockTime follows as a long.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unlockStage = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastUnlockTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // frozenCount is an int slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.frozenCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // cooldownD is a long that sits well after the other three cooldown slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownD = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // products: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v129 = readCount(in);
            // A fresh map; duplicate product keys keep the last value.
            this.products = new HashMap<String, Integer>();
            for (int v130 = 0; v130 < v129; ++v130) {
               String v131;
               Integer v132;
               v131 = StreamUtils.readString(in);
               v132 = StreamUtils.readInt(in);
               this.products.put(v131, v132);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // stageInfo is a single sub-message in its own nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // Replaced with a new StageInfo before its readFields runs.
            this.stageInfo = new StageInfo();
            this.stageInfo.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // lastCollectTime is a long and troopCount follows as an int.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastCollectTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.troopCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // unitLimits: pairs of int key and int value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v133 = readCount(in);
            // A fresh map; duplicate keys keep the last value.
            this.unitLimits = new HashMap<Integer, Integer>();
            for (int v134 = 0; v134 < v133; ++v134) {
               Integer v135;
               Integer v136;
               v135 = StreamUtils.readInt(in);
               v136 = StreamUtils.readInt(in);
               this.unitLimits.put(v135, v136);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // unitTimers: pairs of int key and long value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v137 = readCount(in);
            this.unitTimers = new HashMap<Integer, Long>();
            for (int v138 = 0; v138 < v137; ++v138) {
               Integer v139;
               Long v140;
               v139 = StreamUtils.readInt(in);
               // The value is readLong, which is where this map differs from unitLimits.
               v140 = StreamUtils.readLong(in);
               this.unitTimers.put(v139, v140);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // saleStart and saleGraceEnd are raw long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.saleStart = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.saleGraceEnd = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // members: pairs of long key and int value inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v142 = readCount(in);
            // A fresh map replaces the previous members.
            this.members = new HashMap<Long, Integer>();
            for (int v143 = 0; v143 < v142; ++v143) {
               Long v144;
               Integer v145;
               v144 = StreamUtils.readLong(in);
               v145 = StreamUtils.readInt(in);
               this.members.put(v144, v145);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // chatEnabled is a boolean slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.chatEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // achievementProgress: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v150 = readCount(in);
            this.achievementProgress = new HashMap<String, Integer>();
            for (int v151 = 0; v151 < v150; ++v151) {
               String v152;
               Integer v153;
               v152 = StreamUtils.readString(in);
               v153 = StreamUtils.readInt(in);
               this.achievementProgress.put(v152, v153);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // achievementLevels uses the same layout. Neither map is checked against the enum-keyed
      // achievements map.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v154 = readCount(in);
            this.achievementLevels = new HashMap<String, Integer>();
            for (int v155 = 0; v155 < v154; ++v155) {
               String v156;
               Integer v157;
               v156 = StreamUtils.readString(in);
               v157 = StreamUtils.readInt(in);
               this.achievementLevels.put(v156, v157);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // updateStates: UpdateType ordinals with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v158 = readCount(in);
            this.updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
            for (int v159 = 0; v159 < v158; ++v159) {
               UpdateType v160;
               Integer v161;
               int v162 = StreamUtils.readInt(in);
               // Out-of-range ordinals become UpdateType.DEFAULT, merging any such entries into
               // one key.
               v160 = v162 >= 0 && v162 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v162] : UpdateType.DEFAULT;
               // The value is an int here, read after the key even when the key fell back.
               v161 = StreamUtils.readInt(in);
               this.updateStates.put(v160, v161);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // nicknames: a count then that many strings, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v166 = readCount(in);
            // A new list sized by the checked count; duplicates survive.
            this.nicknames = new ArrayList<String>(v166);
            for (int v167 = 0; v167 < v166; ++v167) {
               String v168;
               v168 = StreamUtils.readString(in);
               this.nicknames.add(v168);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // timedEventTimes: TimedEventType ordinals with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v172 = readCount(in);
            this.timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
            for (int v173 = 0; v173 < v172; ++v173) {
               TimedEventType v174;
               Integer v175;
               int v176 = StreamUtils.readInt(in);
               // Same getValues lookup and NONE fallback as the other TimedEventType maps.
               v174 = v176 >= 0 && v176 < TimedEventType.getValues().length ? TimedEventType.getValues()[v176] : TimedEventType.NONE;
               // readInt, not readLong, for the value, so this map's entries are shorter than
               // those of eventTimes.
               v175 = StreamUtils.readInt(in);
               this.timedEventTimes.put(v174, v175);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // patchFlags: PatchFlag ordinals with boolean values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v177 = readCount(in);
            this.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
            for (int v178 = 0; v178 < v177; ++v178) {
               PatchFlag v179;
               Boolean v180;
               int v181 = StreamUtils.readInt(in);
               // PatchFlag is indexed through getCachedValues, with NONE as the fallback.
               v179 = v181 >= 0 && v181 < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[v181] : PatchFlag.NONE;
               // The boolean value is read even after a fallback key, which keeps the stream
               // aligned.
               v180 = StreamUtils.readBoolean(in);
               this.patchFlags.put(v179, v180);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // popupMap: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v185 = readCount(in);
            this.popupMap = new HashMap<String, Integer>();
            for (int v186 = 0; v186 < v185; ++v186) {
               String v187;
               Integer v188;
               v187 = StreamUtils.readString(in);
               v188 = StreamUtils.readInt(in);
               this.popupMap.put(v187, v188);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // pendingPopups uses the same layout as popupMap, in the next slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v189 = readCount(in);
            this.pendingPopups = new HashMap<String, Integer>();
            for (int v190 = 0; v190 < v189; ++v190) {
               String v191;
               Integer v192;
               v191 = StreamUtils.readString(in);
               v192 = StreamUtils.readInt(in);
               this.pendingPopups.put(v191, v192);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // statValues, itemTimes and activeSales follow with the same string-to-int layout.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v201 = readCount(in);
            this.statValues = new HashMap<String, Integer>();
            for (int v202 = 0; v202 < v201; ++v202) {
               String v203;
               Integer v204;
               v203 = StreamUtils.readString(in);
               v204 = StreamUtils.readInt(in);
               this.statValues.put(v203, v204);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v205 = readCount(in);
            // A fresh map for itemTimes; the previous contents are dropped, not merged.
            this.itemTimes = new HashMap<String, Integer>();
            for (int v206 = 0; v206 < v205; ++v206) {
               String v207;
               Integer v208;
               v207 = StreamUtils.readString(in);
               v208 = StreamUtils.readInt(in);
               this.itemTimes.put(v207, v208);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v209 = readCount(in);
            this.activeSales = new HashMap<String, Integer>();
            for (int v210 = 0; v210 < v209; ++v210) {
               String v211;
               Integer v212;
               v211 = StreamUtils.readString(in);
               v212 = StreamUtils.readInt(in);
               this.activeSales.put(v211, v212);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // saleEndTime, flashSaleStart and flashSaleEnd are raw long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.saleEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSaleStart = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSaleEnd = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // flashSalePackIndex is an int with no bounds check against any pack list.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSalePackIndex = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // flashSaleBonus is decoded with readFloat.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSaleBonus = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      // firstPackBonus is a boolean slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.firstPackBonus = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // lotteryPackIndex is an int and lotteryEndTime follows as a long.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lotteryPackIndex = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lotteryEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // purchaseCounts: string keys with int values, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v215 = readCount(in);
            // A fresh map; duplicate keys keep the last count read.
            this.purchaseCounts = new HashMap<String, Integer>();
            for (int v216 = 0; v216 < v215; ++v216) {
               String v217;
               Integer v218;
               v217 = StreamUtils.readString(in);
               v218 = StreamUtils.readInt(in);
               this.purchaseCounts.put(v217, v218);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // lastInviteTime through syncedAt are four consecutive raw long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastInviteTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.createdAt = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.updatedAt = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.syncedAt = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // flagValues is read whole as a long.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flagValues = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // ownedItems: a count then that many strings, inside one nested scope.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v220 = readCount(in);
            this.ownedItems = new ArrayList<String>(v220);
            for (int v221 = 0; v221 < v220; ++v221) {
               String v222;
               v222 = StreamUtils.readString(in);
               this.ownedItems.add(v222);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // unlockedItems uses the same layout as ownedItems. The two lists are not cross-checked.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v223 = readCount(in);
            this.unlockedItems = new ArrayList<String>(v223);
            for (int v224 = 0; v224 < v223; ++v224) {
               String v225;
               v225 = StreamUtils.readString(in);
               this.unlockedItems.add(v225);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // balance is an int slot.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.balance = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // warUpdatePending is a boolean and warChests follows as an int.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warUpdatePending = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warChests = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // The payload version field, read like any int. It does not change which layout is used.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.version = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // veteranSaleStart and veteranSaleEnd are the final two long slots.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.veteranSaleStart = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The last field. After it the method ends normally, and any bytes still available are
            // left unread.
            this.veteranSaleEnd = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the marker layout written by writeTaggedFields. Every field is preceded by an int that
    * must equal 42, except that the first field's marker check is skipped when tagRead is true. A
    * missing or different marker, or an empty stream, ends reading without an error and keeps the
    * remaining fields as they are; a wrong int is consumed, not pushed back. No nested scopes are
    * used. Sub-messages are read with tagRead false, so each checks its own leading marker. For
    * example, markers for the first three fields followed by an int 7 leave tutorialStep and
    * everything after it untouched.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true the whole condition is skipped, so counters is read without the
      // available() test that every later field gets.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Unlike readFields, no enterNested or exitNested surrounds the map, but the count is
         // still bounded by readCount.
         int v226 = readCount(in);
         // A fresh map replaces the old one; a rejected count throws before this assignment, so
         // the old map survives.
         this.counters = new HashMap<String, Integer>();
         for (int v227 = 0; v227 < v226; ++v227) {
            String v228;
            Integer v229;
            v228 = StreamUtils.readString(in);
            v229 = StreamUtils.readInt(in);
            // Duplicate keys collapse, so the map can end up with fewer entries than the count.
            this.counters.put(v228, v229);
         }
      // From here on, each field needs available() above zero and an int equal to 42. Anything
      // else returns at once.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // heroStats capacity comes from the checked count.
         int v230 = readCount(in);
         this.heroStats = new ArrayList<HeroInfo>(v230);
         for (int v231 = 0; v231 < v230; ++v231) {
            HeroInfo v232;
            v232 = new HeroInfo();
            // false makes each hero check its own leading marker instead of assuming it was
            // already consumed.
            v232.readFieldsChecked(in, false);
            this.heroStats.add(v232);
         }
      // The marker int is read only when bytes remain, because && short-circuits on the
      // available() test.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // actionTimes is read without a nested scope in this layout.
         int v233 = readCount(in);
         this.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
         for (int v234 = 0; v234 < v233; ++v234) {
            PlayerAction v235;
            Long v236;
            int v237 = StreamUtils.readInt(in);
            // Out-of-range ordinals become DEFAULT, the same rule readFields applies.
            v235 = v237 >= 0 && v237 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v237] : PlayerAction.DEFAULT;
            // The long value is read even after a fallback, which keeps the following marker in
            // place.
            v236 = StreamUtils.readLong(in);
            this.actionTimes.put(v235, v236);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v238 = StreamUtils.readInt(in);
         // An invalid ordinal stores START, so a corrupt value cannot be told apart from a real
         // START.
         this.tutorialStep = v238 >= 0 && v238 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v238] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // tutorialProgress is stored with no range check.
         this.tutorialProgress = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v239 = StreamUtils.readInt(in);
         // lastTutorialStep uses its own ordinal with the same START fallback.
         this.lastTutorialStep = v239 >= 0 && v239 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v239] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // referrerId follows its own marker like every other field.
         this.referrerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The long is treated as epoch milliseconds and wrapped in a new Date.
         this.lastDailyBonus = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // dailyStreak and loginCount are read as plain ints.
         this.dailyStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.loginCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastLogin is rebuilt from epoch milliseconds.
         this.lastLogin = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // giftCounts: a count, then long keys and int values, with no nested scope.
         int v240 = readCount(in);
         this.giftCounts = new HashMap<Long, Integer>();
         for (int v241 = 0; v241 < v240; ++v241) {
            Long v242;
            Integer v243;
            // The key is read before the value, mirroring writeTaggedFields.
            v242 = StreamUtils.readLong(in);
            v243 = StreamUtils.readInt(in);
            this.giftCounts.put(v242, v243);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // itemCounts is rebuilt from scratch with string keys and int values.
         int v244 = readCount(in);
         this.itemCounts = new HashMap<String, Integer>();
         for (int v245 = 0; v245 < v244; ++v245) {
            String v246;
            Integer v247;
            v246 = StreamUtils.readString(in);
            v247 = StreamUtils.readInt(in);
            this.itemCounts.put(v246, v247);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // totalSpent, totalEarned and lastPurchase each need their own marker.
         this.totalSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.totalEarned = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastPurchase is rebuilt from epoch milliseconds.
         this.lastPurchase = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The achievements count is checked by readCount before the new EnumMap is made.
         int v248 = readCount(in);
         this.achievements = new EnumMap<AchievementType, AchievementExtra>(AchievementType.class);
         for (int v249 = 0; v249 < v248; ++v249) {
            AchievementType v250;
            AchievementExtra v251;
            int v252 = StreamUtils.readInt(in);
            // Invalid achievement ordinals fold into DEFAULT.
            v250 = v252 >= 0 && v252 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v252] : AchievementType.DEFAULT;
            v251 = new AchievementExtra();
            // Each AchievementExtra reads its own leading marker because tagRead is false.
            v251.readFieldsChecked(in, false);
            this.achievements.put(v250, v251);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // attackStreak and defenseStreak are plain ints.
         this.attackStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // soundEnabled is a single boolean after its marker.
         this.soundEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A new UserDisplay replaces the old one before reading.
         this.display = new UserDisplay();
         // With tagRead false, the display checks its own leading marker, right after the one this
         // method just consumed.
         this.display.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // friendIds: a count then strings, with no nested scope in this layout.
         int v253 = readCount(in);
         this.friendIds = new ArrayList<String>(v253);
         for (int v254 = 0; v254 < v253; ++v254) {
            String v255;
            v255 = StreamUtils.readString(in);
            this.friendIds.add(v255);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // blockedIds uses the same layout as friendIds.
         int v256 = readCount(in);
         this.blockedIds = new ArrayList<String>(v256);
         for (int v257 = 0; v257 < v256; ++v257) {
            String v258;
            v258 = StreamUtils.readString(in);
            this.blockedIds.add(v258);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // ratedWins and ratedLosses are plain ints.
         this.ratedWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratedLosses = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // bestRating and seasonRating are plain longs.
         this.bestRating = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonRating = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // seasonEnd is rebuilt from epoch milliseconds.
         this.seasonEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // notificationsEnabled is a boolean.
         this.notificationsEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastShieldTime is rebuilt from epoch milliseconds.
         this.lastShieldTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hasRated = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // kingdomPoints is a long, and kingdomChatEnabled follows as a boolean.
         this.kingdomPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomChatEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // referralCode is stored exactly as readString returns it.
         this.referralCode = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // replayCount, lastMessageId and lastEventId are plain longs, each behind its own marker.
         this.replayCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastMessageId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastEventId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // eventSeen is a boolean.
         this.eventSeen = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // recentOpponents: a count then longs; duplicates are kept.
         int v262 = readCount(in);
         this.recentOpponents = new ArrayList<Long>(v262);
         for (int v263 = 0; v263 < v262; ++v263) {
            Long v264;
            v264 = StreamUtils.readLong(in);
            this.recentOpponents.add(v264);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastSpin and lastVideoReward are rebuilt from epoch milliseconds.
         this.lastSpin = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastVideoReward = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // eventTimes: a count, then ordinal and long pairs.
         int v265 = readCount(in);
         this.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
         for (int v266 = 0; v266 < v265; ++v266) {
            TimedEventType v267;
            Long v268;
            int v269 = StreamUtils.readInt(in);
            // TimedEventType ordinals outside getValues become NONE.
            v267 = v269 >= 0 && v269 < TimedEventType.getValues().length ? TimedEventType.getValues()[v269] : TimedEventType.NONE;
            v268 = StreamUtils.readLong(in);
            this.eventTimes.put(v267, v268);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // eventPoints, eventLevel and eventClaimed follow as long, int and boolean.
         this.eventPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.eventLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.eventClaimed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The four spend counters are plain longs, each behind its own marker.
         this.goldSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gemsSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.elixirSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.resourcesSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The battle and unit counters are plain ints.
         this.battlesWon = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battlesLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.starsEarned = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buildingsDestroyed = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitsTrained = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lostUnits: a count, then UnitSummaryMessage elements.
         int v275 = readCount(in);
         this.lostUnits = new ArrayList<UnitSummaryMessage>(v275);
         for (int v276 = 0; v276 < v275; ++v276) {
            UnitSummaryMessage v277;
            v277 = new UnitSummaryMessage();
            // Each element checks its own marker with tagRead false.
            v277.readFieldsChecked(in, false);
            this.lostUnits.add(v277);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // spellsCast through donationsMade are plain ints.
         this.spellsCast = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trapsTriggered = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.obstaclesCleared = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donationsMade = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastDonation is rebuilt from epoch milliseconds.
         this.lastDonation = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // vip is a boolean, and vipPoints and vipLevel follow as longs.
         this.vip = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.vipPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.vipLevel = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lifetimeGold and lifetimeGems are plain longs.
         this.lifetimeGold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lifetimeGems = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // winRatio is decoded with readFloat and is not recomputed from any counts.
         this.winRatio = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // rank is an int, ranked a boolean and rankPoints a long.
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ranked = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rankPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // panelsByLevel: a count, then int keys and Perk-free PopupPanel ordinals.
         int v278 = readCount(in);
         this.panelsByLevel = new HashMap<Integer, PopupPanel>();
         for (int v279 = 0; v279 < v278; ++v279) {
            Integer v280;
            PopupPanel v281;
            v280 = StreamUtils.readInt(in);
            int v282 = StreamUtils.readInt(in);
            // Value ordinals out of range become UNCHOSEN, while the key is kept as read.
            v281 = v282 >= 0 && v282 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v282] : PopupPanel.UNCHOSEN;
            this.panelsByLevel.put(v280, v281);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The promo scalars follow: three ints, then two raw longs.
         this.promoLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.promoStep = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.promoCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.promoStart = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.promoEnd = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // panelsByDay has the same layout as panelsByLevel.
         int v283 = readCount(in);
         this.panelsByDay = new HashMap<Integer, PopupPanel>();
         for (int v284 = 0; v284 < v283; ++v284) {
            Integer v285;
            PopupPanel v286;
            v285 = StreamUtils.readInt(in);
            int v287 = StreamUtils.readInt(in);
            // Invalid panel ordinals become UNCHOSEN.
            v286 = v287 >= 0 && v287 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v287] : PopupPanel.UNCHOSEN;
            this.panelsByDay.put(v285, v286);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // claimedRewards: a count then longs.
         int v288 = readCount(in);
         this.claimedRewards = new ArrayList<Long>(v288);
         for (int v289 = 0; v289 < v288; ++v289) {
            Long v290;
            v290 = StreamUtils.readLong(in);
            this.claimedRewards.add(v290);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // dailyQuestCount is a plain int.
         this.dailyQuestCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // questProgress: string keys with int values, rebuilt from scratch.
         int v291 = readCount(in);
         this.questProgress = new HashMap<String, Integer>();
         for (int v292 = 0; v292 < v291; ++v292) {
            String v293;
            Integer v294;
            v293 = StreamUtils.readString(in);
            v294 = StreamUtils.readInt(in);
            this.questProgress.put(v293, v294);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // questGoals has the same layout and is independent of questProgress.
         int v295 = readCount(in);
         this.questGoals = new HashMap<String, Integer>();
         for (int v296 = 0; v296 < v295; ++v296) {
            String v297;
            Integer v298;
            v297 = StreamUtils.readString(in);
            v298 = StreamUtils.readInt(in);
            this.questGoals.put(v297, v298);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A new QuestUserData replaces the old one.
         this.questData = new QuestUserData();
         // The nested quest data checks its own leading marker.
         this.questData.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastQuestTime is a raw long.
         this.lastQuestTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // questMultiplier is decoded with readFloat.
         this.questMultiplier = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.miniQuestSlots = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // bonusMultipliers: string keys with float values.
         int v299 = readCount(in);
         this.bonusMultipliers = new HashMap<String, Float>();
         for (int v300 = 0; v300 < v299; ++v300) {
            String v301;
            Float v302;
            v301 = StreamUtils.readString(in);
            // readFloat for the value; an int here would misalign every later marker.
            v302 = StreamUtils.readFloat(in);
            this.bonusMultipliers.put(v301, v302);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // miniQuests: a count then MiniQuestData elements.
         int v303 = readCount(in);
         this.miniQuests = new ArrayList<MiniQuestData>(v303);
         for (int v304 = 0; v304 < v303; ++v304) {
            MiniQuestData v305;
            v305 = new MiniQuestData();
            // Each mini quest checks its own marker with tagRead false.
            v305.readFieldsChecked(in, false);
            this.miniQuests.add(v305);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // levelRewards: int keys with int values.
         int v306 = readCount(in);
         this.levelRewards = new HashMap<Integer, Integer>();
         for (int v307 = 0; v307 < v306; ++v307) {
            Integer v308;
            Integer v309;
            v308 = StreamUtils.readInt(in);
            v309 = StreamUtils.readInt(in);
            this.levelRewards.put(v308, v309);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // levelRewardTimes: int keys with long values.
         int v310 = readCount(in);
         this.levelRewardTimes = new HashMap<Integer, Long>();
         for (int v311 = 0; v311 < v310; ++v311) {
            Integer v312;
            Long v313;
            v312 = StreamUtils.readInt(in);
            // readLong for the value, which is where this map differs from levelRewards.
            v313 = StreamUtils.readLong(in);
            this.levelRewardTimes.put(v312, v313);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastSyncTime is a long, and clientVersion follows as an int.
         this.lastSyncTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.clientVersion = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // blockedUsers: long keys with int values.
         int v314 = readCount(in);
         this.blockedUsers = new HashMap<Long, Integer>();
         for (int v315 = 0; v315 < v314; ++v315) {
            Long v316;
            Integer v317;
            v316 = StreamUtils.readLong(in);
            v317 = StreamUtils.readInt(in);
            this.blockedUsers.put(v316, v317);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // actionValues: PlayerAction ordinals with long values.
         int v318 = readCount(in);
         this.actionValues = new EnumMap<PlayerAction, Long>(PlayerAction.class);
         for (int v319 = 0; v319 < v318; ++v319) {
            PlayerAction v320;
            Long v321;
            int v322 = StreamUtils.readInt(in);
            // Invalid ordinals fold into DEFAULT, and only the last such entry survives.
            v320 = v322 >= 0 && v322 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v322] : PlayerAction.DEFAULT;
            v321 = StreamUtils.readLong(in);
            this.actionValues.put(v320, v321);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // beginTime is rebuilt from epoch milliseconds.
         this.beginTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // suspended is a boolean after rewardTime and updateTime.
         this.suspended = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // tags: a count then strings.
         int v323 = readCount(in);
         this.tags = new ArrayList<String>(v323);
         for (int v324 = 0; v324 < v323; ++v324) {
            String v325;
            v325 = StreamUtils.readString(in);
            this.tags.add(v325);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // kingdomWarShield is rebuilt from epoch milliseconds.
         this.kingdomWarShield = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarHorses = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarLives = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarHorseTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // language is stored as read.
         this.language = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // extraTags: a count then strings.
         int v326 = readCount(in);
         this.extraTags = new ArrayList<String>(v326);
         for (int v327 = 0; v327 < v326; ++v327) {
            String v328;
            v328 = StreamUtils.readString(in);
            this.extraTags.add(v328);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // buildings: a count then BuildingInstance elements.
         int v329 = readCount(in);
         this.buildings = new ArrayList<BuildingInstance>(v329);
         for (int v330 = 0; v330 < v329; ++v330) {
            BuildingInstance v331;
            v331 = new BuildingInstance();
            // Each building checks its own marker with tagRead false.
            v331.readFieldsChecked(in, false);
            this.buildings.add(v331);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // indexes: string keys with int values.
         int v332 = readCount(in);
         this.indexes = new HashMap<String, Integer>();
         for (int v333 = 0; v333 < v332; ++v333) {
            String v334;
            Integer v335;
            v334 = StreamUtils.readString(in);
            v335 = StreamUtils.readInt(in);
            this.indexes.put(v334, v335);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // timedEvents: TimedEventType ordinals with long values.
         int v336 = readCount(in);
         this.timedEvents = new EnumMap<TimedEventType, Long>(TimedEventType.class);
         for (int v337 = 0; v337 < v336; ++v337) {
            TimedEventType v338;
            Long v339;
            int v340 = StreamUtils.readInt(in);
            // Invalid ordinals become NONE.
            v338 = v340 >= 0 && v340 < TimedEventType.getValues().length ? TimedEventType.getValues()[v340] : TimedEventType.NONE;
            v339 = StreamUtils.readLong(in);
            this.timedEvents.put(v338, v339);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The first three cooldown longs, each behind its own marker.
         this.cooldownA = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownB = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownC = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // keys, bonusCount, speedBonus and slotCount are plain ints.
         this.keys = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.speedBonus = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.slotCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // pendingActions: a count then UnitSummaryMessage elements.
         int v341 = readCount(in);
         this.pendingActions = new ArrayList<UnitSummaryMessage>(v341);
         for (int v342 = 0; v342 < v341; ++v342) {
            UnitSummaryMessage v343;
            v343 = new UnitSummaryMessage();
            // Each element checks its own marker.
            v343.readFieldsChecked(in, false);
            this.pendingActions.add(v343);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // refreshCount is an int, and tutorialDone follows as a boolean.
         this.refreshCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorialDone = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // choices: int keys with Perk ordinals.
         int v344 = readCount(in);
         this.choices = new HashMap<Integer, Perk>();
         for (int v345 = 0; v345 < v344; ++v345) {
            Integer v346;
            Perk v347;
            v346 = StreamUtils.readInt(in);
            int v348 = StreamUtils.readInt(in);
            // Invalid Perk ordinals become UNCHOSEN.
            v347 = v348 >= 0 && v348 < Perk.cachedValues().length ? Perk.cachedValues()[v348] : Perk.UNCHOSEN;
            this.choices.put(v346, v347);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // previousChoices has the same layout as choices.
         int v349 = readCount(in);
         this.previousChoices = new HashMap<Integer, Perk>();
         for (int v350 = 0; v350 < v349; ++v350) {
            Integer v351;
            Perk v352;
            v351 = StreamUtils.readInt(in);
            int v353 = StreamUtils.readInt(in);
            // The same UNCHOSEN fallback applies here.
            v352 = v353 >= 0 && v353 < Perk.cachedValues().length ? Perk.cachedValues()[v353] : Perk.UNCHOSEN;
            this.previousChoices.put(v351, v352);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // unlockStage, lastUnlockTime, frozenCount and cooldownD follow as scalars.
         this.unlockStage = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUnlockTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.frozenCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // cooldownD is a raw long.
         this.cooldownD = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // products: string keys with int values.
         int v354 = readCount(in);
         this.products = new HashMap<String, Integer>();
         for (int v355 = 0; v355 < v354; ++v355) {
            String v356;
            Integer v357;
            v356 = StreamUtils.readString(in);
            v357 = StreamUtils.readInt(in);
            this.products.put(v356, v357);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A new StageInfo replaces the old one.
         this.stageInfo = new StageInfo();
         // The stage info checks its own leading marker.
         this.stageInfo.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastCollectTime is a long, and troopCount follows as an int.
         this.lastCollectTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // unitLimits: int keys with int values.
         int v358 = readCount(in);
         this.unitLimits = new HashMap<Integer, Integer>();
         for (int v359 = 0; v359 < v358; ++v359) {
            Integer v360;
            Integer v361;
            v360 = StreamUtils.readInt(in);
            v361 = StreamUtils.readInt(in);
            this.unitLimits.put(v360, v361);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // unitTimers: int keys with long values.
         int v362 = readCount(in);
         this.unitTimers = new HashMap<Integer, Long>();
         for (int v363 = 0; v363 < v362; ++v363) {
            Integer v364;
            Long v365;
            v364 = StreamUtils.readInt(in);
            // readLong for the value, unlike unitLimits.
            v365 = StreamUtils.readLong(in);
            this.unitTimers.put(v364, v365);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // saleStart and saleGraceEnd are raw longs.
         this.saleStart = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleGraceEnd = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // members: long keys with int values.
         int v367 = readCount(in);
         this.members = new HashMap<Long, Integer>();
         for (int v368 = 0; v368 < v367; ++v368) {
            Long v369;
            Integer v370;
            v369 = StreamUtils.readLong(in);
            v370 = StreamUtils.readInt(in);
            this.members.put(v369, v370);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // chatEnabled is a boolean.
         this.chatEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // achievementProgress: string keys with int values.
         int v375 = readCount(in);
         this.achievementProgress = new HashMap<String, Integer>();
         for (int v376 = 0; v376 < v375; ++v376) {
            String v377;
            Integer v378;
            v377 = StreamUtils.readString(in);
            v378 = StreamUtils.readInt(in);
            this.achievementProgress.put(v377, v378);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // achievementLevels has the same layout.
         int v379 = readCount(in);
         this.achievementLevels = new HashMap<String, Integer>();
         for (int v380 = 0; v380 < v379; ++v380) {
            String v381;
            Integer v382;
            v381 = StreamUtils.readString(in);
            v382 = StreamUtils.readInt(in);
            this.achievementLevels.put(v381, v382);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // updateStates: UpdateType ordinals with int values.
         int v383 = readCount(in);
         this.updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
         for (int v384 = 0; v384 < v383; ++v384) {
            UpdateType v385;
            Integer v386;
            int v387 = StreamUtils.readInt(in);
            // Invalid ordinals become DEFAULT.
            v385 = v387 >= 0 && v387 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v387] : UpdateType.DEFAULT;
            v386 = StreamUtils.readInt(in);
            this.updateStates.put(v385, v386);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // nicknames: a count then strings.
         int v391 = readCount(in);
         this.nicknames = new ArrayList<String>(v391);
         for (int v392 = 0; v392 < v391; ++v392) {
            String v393;
            v393 = StreamUtils.readString(in);
            this.nicknames.add(v393);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // timedEventTimes: TimedEventType ordinals with int values.
         int v397 = readCount(in);
         this.timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
         for (int v398 = 0; v398 < v397; ++v398) {
            TimedEventType v399;
            Integer v400;
            int v401 = StreamUtils.readInt(in);
            v399 = v401 >= 0 && v401 < TimedEventType.getValues().length ? TimedEventType.getValues()[v401] : TimedEventType.NONE;
            // readInt for the value, unlike the long-valued TimedEventType maps.
            v400 = StreamUtils.readInt(in);
            this.timedEventTimes.put(v399, v400);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // patchFlags: PatchFlag ordinals with boolean values.
         int v402 = readCount(in);
         this.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
         for (int v403 = 0; v403 < v402; ++v403) {
            PatchFlag v404;
            Boolean v405;
            int v406 = StreamUtils.readInt(in);
            // Invalid ordinals become NONE through getCachedValues.
            v404 = v406 >= 0 && v406 < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[v406] : PatchFlag.NONE;
            // The boolean is read even after a fallback, which keeps the next marker aligned.
            v405 = StreamUtils.readBoolean(in);
            this.patchFlags.put(v404, v405);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // popupMap: string keys with int values.
         int v410 = readCount(in);
         this.popupMap = new HashMap<String, Integer>();
         for (int v411 = 0; v411 < v410; ++v411) {
            String v412;
            Integer v413;
            v412 = StreamUtils.readString(in);
            v413 = StreamUtils.readInt(in);
            this.popupMap.put(v412, v413);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // pendingPopups has the same layout as popupMap.
         int v414 = readCount(in);
         this.pendingPopups = new HashMap<String, Integer>();
         for (int v415 = 0; v415 < v414; ++v415) {
            String v416;
            Integer v417;
            v416 = StreamUtils.readString(in);
            v417 = StreamUtils.readInt(in);
            this.pendingPopups.put(v416, v417);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // statValues, itemTimes and activeSales follow with the same string-to-int layout.
         int v426 = readCount(in);
         this.statValues = new HashMap<String, Integer>();
         for (int v427 = 0; v427 < v426; ++v427) {
            String v428;
            Integer v429;
            v428 = StreamUtils.readString(in);
            v429 = StreamUtils.readInt(in);
            this.statValues.put(v428, v429);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v430 = readCount(in);
         this.itemTimes = new HashMap<String, Integer>();
         for (int v431 = 0; v431 < v430; ++v431) {
            String v432;
            Integer v433;
            v432 = StreamUtils.readString(in);
            v433 = StreamUtils.readInt(in);
            this.itemTimes.put(v432, v433);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v434 = readCount(in);
         this.activeSales = new HashMap<String, Integer>();
         for (int v435 = 0; v435 < v434; ++v435) {
            String v436;
            Integer v437;
            v436 = StreamUtils.readString(in);
            v437 = StreamUtils.readInt(in);
            this.activeSales.put(v436, v437);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // saleEndTime, flashSaleStart and flashSaleEnd are raw longs.
         this.saleEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSaleStart = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSaleEnd = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSalePackIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // flashSaleBonus is decoded with readFloat.
         this.flashSaleBonus = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // firstPackBonus is a boolean, followed by lotteryPackIndex and lotteryEndTime.
         this.firstPackBonus = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lotteryPackIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lotteryEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // purchaseCounts: string keys with int values.
         int v440 = readCount(in);
         this.purchaseCounts = new HashMap<String, Integer>();
         for (int v441 = 0; v441 < v440; ++v441) {
            String v442;
            Integer v443;
            v442 = StreamUtils.readString(in);
            v443 = StreamUtils.readInt(in);
            this.purchaseCounts.put(v442, v443);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // lastInviteTime through syncedAt are raw longs.
         this.lastInviteTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updatedAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.syncedAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // flagValues is read whole as a long.
         this.flagValues = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // ownedItems: a count then strings.
         int v445 = readCount(in);
         this.ownedItems = new ArrayList<String>(v445);
         for (int v446 = 0; v446 < v445; ++v446) {
            String v447;
            v447 = StreamUtils.readString(in);
            this.ownedItems.add(v447);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // unlockedItems has the same layout as ownedItems.
         int v448 = readCount(in);
         this.unlockedItems = new ArrayList<String>(v448);
         for (int v449 = 0; v449 < v448; ++v449) {
            String v450;
            v450 = StreamUtils.readString(in);
            this.unlockedItems.add(v450);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // balance is an int, followed by warUpdatePending and warChests.
         this.balance = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warUpdatePending = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warChests = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The payload version int, unrelated to which layout was chosen.
         this.version = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.veteranSaleStart = StreamUtils.readLong(in);
      // The marker before the final field; an absent or different int here leaves veteranSaleEnd
      // as it was.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The last field. No marker is looked for after it, so any trailing bytes stay in the
         // stream.
         this.veteranSaleEnd = StreamUtils.readLong(in);
   }

   /**
    * Reads an element count and rejects values that cannot fit. For example, with 12 bytes
    * available a count of 12 passes, while 13 or -1 throw IOException, so list capacities never
    * exceed the bytes reported available. A count of 0 is valid and yields an empty collection.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      // Both bounds are checked before returning, so callers never see a negative count.
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Writes the 16-prefixed layout that readFields reads: a 16 byte before every field, in
    * declaration order, with collections and sub-messages enclosed in enterNested and exitNested.
    * Every field is always written, so output from this method never relies on the readers'
    * early-stop handling. A null field or a null map value makes the unboxing or size call throw
    * NullPointerException partway through. Enum values go out as ordinals and Dates as getTime
    * milliseconds.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // This single byte is what readFieldAction(16, in) checks for on the read side.
      out.write(16);
      // The scope opened before the size and closed after the last entry must pair exactly, or
      // nesting is out of step for every later field.
      out.enterNested();
      // The count written must equal the number of entries the loop emits, because readCount and
      // the reader's loop rely on it.
      StreamUtils.writeInt(out, this.counters.size());
      // HashMap iteration order decides entry order. The reader rebuilds a map, so that order has
      // no meaning.
      for (Map.Entry<String, Integer> v451 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v451.getKey());
         // intValue throws NullPointerException if an entry holds a null value.
         StreamUtils.writeInt(out, v451.getValue().intValue());
      }
      // Closes the scope for counters before the next field's byte.
      out.exitNested();
      out.write(16);
      out.enterNested();
      // The element count comes before any hero body, matching readCount on the read side.
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v452 : this.heroStats) {
         // Each hero gets its own inner scope, matching the per-element enterNested in readFields.
         out.enterNested();
         // The element writes its own fields; this method adds only the scopes around it.
         v452.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // EnumMap.size counts only keys that are present, not every constant of the enum.
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v453 : this.actionTimes.entrySet()) {
         // ordinal() ties the wire value to the declaration order of PlayerAction constants.
         StreamUtils.writeInt(out, v453.getKey().ordinal());
         StreamUtils.writeLong(out, v453.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      // A null tutorialStep throws NullPointerException here, because ordinal() is called on it.
      StreamUtils.writeInt(out, this.tutorialStep.ordinal());
      out.write(16);
      // A scalar slot: no scope, just the int after its 16.
      StreamUtils.writeInt(out, this.tutorialProgress.intValue());
      out.write(16);
      // lastTutorialStep is written as its own ordinal, independently of tutorialStep.
      StreamUtils.writeInt(out, this.lastTutorialStep.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.referrerId.longValue());
      out.write(16);
      // getTime gives epoch milliseconds, which readFields turns back into a Date.
      StreamUtils.writeLong(out, this.lastDailyBonus.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.dailyStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.loginCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      out.write(16);
      out.enterNested();
      // giftCounts size goes out first, then long and int pairs.
      StreamUtils.writeInt(out, this.giftCounts.size());
      for (Map.Entry<Long, Integer> v454 : this.giftCounts.entrySet()) {
         // The key is written before the value, the order readFields expects.
         StreamUtils.writeLong(out, v454.getKey().longValue());
         StreamUtils.writeInt(out, v454.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // itemCounts follows with string keys and int values.
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v455 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v455.getKey());
         StreamUtils.writeInt(out, v455.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.totalSpent.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.totalEarned.longValue());
      out.write(16);
      // lastPurchase is written as epoch milliseconds.
      StreamUtils.writeLong(out, this.lastPurchase.getTime());
      out.write(16);
      out.enterNested();
      // The number of achievement entries comes before any key or body.
      StreamUtils.writeInt(out, this.achievements.size());
      for (Map.Entry<AchievementType, AchievementExtra> v456 : this.achievements.entrySet()) {
         // The key ordinal is written outside the value's scope.
         StreamUtils.writeInt(out, v456.getKey().ordinal());
         // Each AchievementExtra body gets its own inner scope.
         out.enterNested();
         // The value writes its own fields inside that scope.
         v456.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenseStreak.intValue());
      out.write(16);
      // booleanValue throws NullPointerException if soundEnabled is null.
      StreamUtils.writeBoolean(out, this.soundEnabled.booleanValue());
      out.write(16);
      out.enterNested();
      // display is written as one sub-message in its own scope, with no count.
      this.display.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      // The friendIds count precedes the strings.
      StreamUtils.writeInt(out, this.friendIds.size());
      for (String v457 : this.friendIds) {
         // Strings go out in list order, which the reader keeps.
         StreamUtils.writeString(out, v457);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // blockedIds follows with the same layout.
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v458 : this.blockedIds) {
         StreamUtils.writeString(out, v458);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.ratedWins.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ratedLosses.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.bestRating.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seasonRating.longValue());
      out.write(16);
      // seasonEnd goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.seasonEnd.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.notificationsEnabled.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastShieldTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.hasRated.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomPoints.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.kingdomChatEnabled.booleanValue());
      out.write(16);
      // referralCode is written as it stands; no trimming or check is applied here.
      StreamUtils.writeString(out, this.referralCode);
      out.write(16);
      StreamUtils.writeLong(out, this.replayCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastMessageId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastEventId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.eventSeen.booleanValue());
      out.write(16);
      out.enterNested();
      // recentOpponents count, then longs in list order.
      StreamUtils.writeInt(out, this.recentOpponents.size());
      for (Long v460 : this.recentOpponents) {
         StreamUtils.writeLong(out, v460.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      out.write(16);
      out.enterNested();
      // eventTimes count, then ordinal and long pairs.
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v461 : this.eventTimes.entrySet()) {
         // TimedEventType ordinal, so reordering that enum changes stored keys.
         StreamUtils.writeInt(out, v461.getKey().ordinal());
         StreamUtils.writeLong(out, v461.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.eventPoints.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.eventLevel.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.eventClaimed.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.goldSpent.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.gemsSpent.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.elixirSpent.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.resourcesSpent.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.battlesWon.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.battlesLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.starsEarned.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.buildingsDestroyed.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.unitsTrained.intValue());
      out.write(16);
      out.enterNested();
      // lostUnits count precedes the element bodies.
      StreamUtils.writeInt(out, this.lostUnits.size());
      for (UnitSummaryMessage v463 : this.lostUnits) {
         // Each UnitSummaryMessage is written inside its own inner scope.
         out.enterNested();
         v463.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.spellsCast.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.trapsTriggered.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.obstaclesCleared.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.donationsMade.intValue());
      out.write(16);
      // lastDonation goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.lastDonation.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.vip.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.vipPoints.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.vipLevel.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lifetimeGold.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lifetimeGems.longValue());
      out.write(16);
      // winRatio goes out with writeFloat, matching readFloat on the read side.
      StreamUtils.writeFloat(out, this.winRatio.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.ranked.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.rankPoints.longValue());
      out.write(16);
      out.enterNested();
      // panelsByLevel count, then int key and PopupPanel ordinal pairs.
      StreamUtils.writeInt(out, this.panelsByLevel.size());
      for (Map.Entry<Integer, PopupPanel> v464 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v464.getKey().intValue());
         // The panel is written as its ordinal; a null value throws NullPointerException.
         StreamUtils.writeInt(out, v464.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.promoLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.promoStep.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.promoCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.promoStart.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.promoEnd.longValue());
      out.write(16);
      out.enterNested();
      // panelsByDay uses the same layout as panelsByLevel.
      StreamUtils.writeInt(out, this.panelsByDay.size());
      for (Map.Entry<Integer, PopupPanel> v465 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v465.getKey().intValue());
         StreamUtils.writeInt(out, v465.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // claimedRewards count, then longs in list order.
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v466 : this.claimedRewards) {
         StreamUtils.writeLong(out, v466.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      out.write(16);
      out.enterNested();
      // questProgress count, then string and int pairs.
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v467 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v467.getKey());
         StreamUtils.writeInt(out, v467.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v468 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v468.getKey());
         StreamUtils.writeInt(out, v468.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // questData is written inside its own scope, with no count.
      this.questData.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastQuestTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.questStreak.intValue());
      out.write(16);
      // questMultiplier goes out with writeFloat.
      StreamUtils.writeFloat(out, this.questMultiplier.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.miniQuestSlots.intValue());
      out.write(16);
      out.enterNested();
      // bonusMultipliers count, then string and float pairs.
      StreamUtils.writeInt(out, this.bonusMultipliers.size());
      for (Map.Entry<String, Float> v469 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v469.getKey());
         // writeFloat for the value, matching readFloat.
         StreamUtils.writeFloat(out, v469.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // miniQuests count precedes the element bodies.
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v470 : this.miniQuests) {
         out.enterNested();
         v470.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // levelRewards count, then int and int pairs.
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v471 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v471.getKey().intValue());
         StreamUtils.writeInt(out, v471.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // levelRewardTimes count, then int and long pairs.
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v472 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v472.getKey().intValue());
         // writeLong for the value, unlike levelRewards.
         StreamUtils.writeLong(out, v472.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      out.write(16);
      out.enterNested();
      // blockedUsers count, then long and int pairs.
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<Long, Integer> v473 : this.blockedUsers.entrySet()) {
         StreamUtils.writeLong(out, v473.getKey().longValue());
         StreamUtils.writeInt(out, v473.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // actionValues count, then PlayerAction ordinal and long pairs.
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<PlayerAction, Long> v474 : this.actionValues.entrySet()) {
         StreamUtils.writeInt(out, v474.getKey().ordinal());
         StreamUtils.writeLong(out, v474.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      // beginTime goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.beginTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.rewardTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.updateTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.suspended.booleanValue());
      out.write(16);
      out.enterNested();
      // tags count, then strings in list order.
      StreamUtils.writeInt(out, this.tags.size());
      for (String v475 : this.tags) {
         StreamUtils.writeString(out, v475);
      }
      out.exitNested();
      out.write(16);
      // kingdomWarShield goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.kingdomWarShield.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomWarHorses.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomWarLives.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarHorseTime.longValue());
      out.write(16);
      // language is written as it stands.
      StreamUtils.writeString(out, this.language);
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.extraTags.size());
      for (String v476 : this.extraTags) {
         StreamUtils.writeString(out, v476);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // buildings count precedes the element bodies.
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v477 : this.buildings) {
         out.enterNested();
         // Each BuildingInstance writes its own fields inside its own scope.
         v477.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.indexes.size());
      for (Map.Entry<String, Integer> v478 : this.indexes.entrySet()) {
         StreamUtils.writeString(out, v478.getKey());
         StreamUtils.writeInt(out, v478.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // timedEvents count, then ordinal and long pairs.
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<TimedEventType, Long> v479 : this.timedEvents.entrySet()) {
         StreamUtils.writeInt(out, v479.getKey().ordinal());
         StreamUtils.writeLong(out, v479.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownC.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.keys.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.bonusCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.speedBonus.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.slotCount.intValue());
      out.write(16);
      out.enterNested();
      // pendingActions count precedes the element bodies.
      StreamUtils.writeInt(out, this.pendingActions.size());
      for (UnitSummaryMessage v480 : this.pendingActions) {
         out.enterNested();
         // Each UnitSummaryMessage is written inside its own scope.
         v480.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      out.write(16);
      out.enterNested();
      // choices count, then int key and Perk ordinal pairs.
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v481 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v481.getKey().intValue());
         // A null Perk value throws NullPointerException on ordinal().
         StreamUtils.writeInt(out, v481.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // previousChoices uses the same layout as choices.
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v482 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v482.getKey().intValue());
         StreamUtils.writeInt(out, v482.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.unlockStage.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastUnlockTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.frozenCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownD.longValue());
      out.write(16);
      out.enterNested();
      // products count, then string and int pairs.
      StreamUtils.writeInt(out, this.products.size());
      for (Map.Entry<String, Integer> v483 : this.products.entrySet()) {
         StreamUtils.writeString(out, v483.getKey());
         StreamUtils.writeInt(out, v483.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // stageInfo is written as one sub-message in its own scope.
      this.stageInfo.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollectTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      out.write(16);
      out.enterNested();
      // unitLimits count, then int and int pairs.
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<Integer, Integer> v484 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v484.getKey().intValue());
         StreamUtils.writeInt(out, v484.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // unitTimers count, then int and long pairs.
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<Integer, Long> v485 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v485.getKey().intValue());
         StreamUtils.writeLong(out, v485.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.saleStart.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.saleGraceEnd.longValue());
      out.write(16);
      out.enterNested();
      // members count, then long and int pairs.
      StreamUtils.writeInt(out, this.members.size());
      for (Map.Entry<Long, Integer> v486 : this.members.entrySet()) {
         StreamUtils.writeLong(out, v486.getKey().longValue());
         StreamUtils.writeInt(out, v486.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.chatEnabled.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievementProgress.size());
      for (Map.Entry<String, Integer> v488 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v488.getKey());
         StreamUtils.writeInt(out, v488.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v489 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v489.getKey());
         StreamUtils.writeInt(out, v489.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // updateStates count, then UpdateType ordinal and int pairs.
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v490 : this.updateStates.entrySet()) {
         // UpdateType ordinal; DEFAULT on the read side covers any ordinal that no longer exists.
         StreamUtils.writeInt(out, v490.getKey().ordinal());
         StreamUtils.writeInt(out, v490.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v492 : this.nicknames) {
         StreamUtils.writeString(out, v492);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // timedEventTimes count, then ordinal and int pairs.
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v494 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v494.getKey().ordinal());
         // writeInt for the value, unlike the other TimedEventType maps.
         StreamUtils.writeInt(out, v494.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // patchFlags count, then ordinal and boolean pairs.
      StreamUtils.writeInt(out, this.patchFlags.size());
      for (Map.Entry<PatchFlag, Boolean> v495 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v495.getKey().ordinal());
         // booleanValue throws NullPointerException on a null entry value.
         StreamUtils.writeBoolean(out, v495.getValue().booleanValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // popupMap and the string-to-int maps that follow share one layout.
      StreamUtils.writeInt(out, this.popupMap.size());
      for (Map.Entry<String, Integer> v497 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v497.getKey());
         StreamUtils.writeInt(out, v497.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.pendingPopups.size());
      for (Map.Entry<String, Integer> v498 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v498.getKey());
         StreamUtils.writeInt(out, v498.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.statValues.size());
      for (Map.Entry<String, Integer> v501 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v501.getKey());
         StreamUtils.writeInt(out, v501.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v502 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v502.getKey());
         StreamUtils.writeInt(out, v502.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v503 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v503.getKey());
         StreamUtils.writeInt(out, v503.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.saleEndTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.flashSaleStart.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.flashSaleEnd.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.flashSalePackIndex.intValue());
      out.write(16);
      // flashSaleBonus goes out with writeFloat.
      StreamUtils.writeFloat(out, this.flashSaleBonus.floatValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.firstPackBonus.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.lotteryPackIndex.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lotteryEndTime.longValue());
      out.write(16);
      out.enterNested();
      // purchaseCounts count, then string and int pairs.
      StreamUtils.writeInt(out, this.purchaseCounts.size());
      for (Map.Entry<String, Integer> v504 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v504.getKey());
         StreamUtils.writeInt(out, v504.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastInviteTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.updatedAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.syncedAt.longValue());
      out.write(16);
      // flagValues goes out whole as a long.
      StreamUtils.writeLong(out, this.flagValues.longValue());
      out.write(16);
      out.enterNested();
      // ownedItems count, then strings in list order.
      StreamUtils.writeInt(out, this.ownedItems.size());
      for (String v505 : this.ownedItems) {
         StreamUtils.writeString(out, v505);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v506 : this.unlockedItems) {
         StreamUtils.writeString(out, v506);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.balance.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.warUpdatePending.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.warChests.intValue());
      out.write(16);
      // The payload version int, written like any other field.
      StreamUtils.writeInt(out, this.version.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.veteranSaleStart.longValue());
      out.write(16);
      // The final field. Nothing follows it in this layout.
      StreamUtils.writeLong(out, this.veteranSaleEnd.longValue());
   }

   /**
    * Writes the marker layout that readFieldsChecked reads: an int 42 before each field, in
    * declaration order, with no nested scopes, and each sub-message written through its own
    * writeTaggedFields. The first marker is written here as well. On the read side, the stream
    * constructor consumes four bytes and passes tagRead true, so the first field is read without a
    * marker check. Every field is always written, and a null field or null entry value throws
    * NullPointerException partway through.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The first marker, before counters. readFieldsChecked checks it only when tagRead is false.
      StreamUtils.writeInt(out, 42);
      // The counters size comes right after its marker, with no scope around it.
      StreamUtils.writeInt(out, this.counters.size());
      for (Map.Entry<String, Integer> v507 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v507.getKey());
         StreamUtils.writeInt(out, v507.getValue().intValue());
      }
      // Each later field starts with the same 42, which the reader must find or it stops.
      StreamUtils.writeInt(out, 42);
      // heroStats count, then each hero's tagged body.
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v508 : this.heroStats) {
         // Each hero is written by its own writeTaggedFields and read back by its
         // readFieldsChecked with tagRead false.
         v508.writeTaggedFields(out);
      }
      // actionTimes follows with ordinal and long pairs.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v509 : this.actionTimes.entrySet()) {
         // The ordinal ties the stored key to the order of PlayerAction constants.
         StreamUtils.writeInt(out, v509.getKey().ordinal());
         StreamUtils.writeLong(out, v509.getValue().longValue());
      }
      // A marker precedes even single scalar fields in this layout.
      StreamUtils.writeInt(out, 42);
      // tutorialStep goes out as its ordinal; null throws NullPointerException.
      StreamUtils.writeInt(out, this.tutorialStep.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tutorialProgress.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lastTutorialStep.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.referrerId.longValue());
      StreamUtils.writeInt(out, 42);
      // lastDailyBonus goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.lastDailyBonus.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.loginCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      // giftCounts marker, then count, then long and int pairs.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.giftCounts.size());
      for (Map.Entry<Long, Integer> v510 : this.giftCounts.entrySet()) {
         StreamUtils.writeLong(out, v510.getKey().longValue());
         StreamUtils.writeInt(out, v510.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v511 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v511.getKey());
         StreamUtils.writeInt(out, v511.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalEarned.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastPurchase.getTime());
      StreamUtils.writeInt(out, 42);
      // achievements count, then key ordinal and tagged value per entry.
      StreamUtils.writeInt(out, this.achievements.size());
      for (Map.Entry<AchievementType, AchievementExtra> v512 : this.achievements.entrySet()) {
         // The key ordinal precedes each value's own tagged body.
         StreamUtils.writeInt(out, v512.getKey().ordinal());
         // Each AchievementExtra writes its own markers, read back with tagRead false.
         v512.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenseStreak.intValue());
      StreamUtils.writeInt(out, 42);
      // soundEnabled goes out as a boolean.
      StreamUtils.writeBoolean(out, this.soundEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      // display writes its own tagged body right after this field's marker.
      this.display.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      // friendIds count, then strings in list order.
      StreamUtils.writeInt(out, this.friendIds.size());
      for (String v513 : this.friendIds) {
         StreamUtils.writeString(out, v513);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v514 : this.blockedIds) {
         StreamUtils.writeString(out, v514);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ratedWins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ratedLosses.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.bestRating.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonRating.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.notificationsEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastShieldTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.hasRated.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.kingdomChatEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      // referralCode is written as it stands.
      StreamUtils.writeString(out, this.referralCode);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastMessageId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastEventId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventSeen.booleanValue());
      StreamUtils.writeInt(out, 42);
      // recentOpponents count, then longs.
      StreamUtils.writeInt(out, this.recentOpponents.size());
      for (Long v516 : this.recentOpponents) {
         StreamUtils.writeLong(out, v516.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      StreamUtils.writeInt(out, 42);
      // eventTimes count, then ordinal and long pairs.
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v517 : this.eventTimes.entrySet()) {
         StreamUtils.writeInt(out, v517.getKey().ordinal());
         StreamUtils.writeLong(out, v517.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.eventPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventClaimed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.goldSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gemsSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.elixirSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.resourcesSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.battlesWon.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.battlesLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.starsEarned.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildingsDestroyed.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitsTrained.intValue());
      StreamUtils.writeInt(out, 42);
      // lostUnits count, then each element's tagged body.
      StreamUtils.writeInt(out, this.lostUnits.size());
      for (UnitSummaryMessage v519 : this.lostUnits) {
         // Each UnitSummaryMessage writes its own markers.
         v519.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.spellsCast.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapsTriggered.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.obstaclesCleared.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.donationsMade.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastDonation.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.vip.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.vipPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.vipLevel.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lifetimeGold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lifetimeGems.longValue());
      StreamUtils.writeInt(out, 42);
      // winRatio goes out with writeFloat.
      StreamUtils.writeFloat(out, this.winRatio.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.ranked.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rankPoints.longValue());
      StreamUtils.writeInt(out, 42);
      // panelsByLevel count, then int key and panel ordinal pairs.
      StreamUtils.writeInt(out, this.panelsByLevel.size());
      for (Map.Entry<Integer, PopupPanel> v520 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v520.getKey().intValue());
         // The panel ordinal; UNCHOSEN on read covers any ordinal that no longer exists.
         StreamUtils.writeInt(out, v520.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.promoLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.promoStep.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.promoCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.promoStart.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.promoEnd.longValue());
      StreamUtils.writeInt(out, 42);
      // panelsByDay follows with the same layout.
      StreamUtils.writeInt(out, this.panelsByDay.size());
      for (Map.Entry<Integer, PopupPanel> v521 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v521.getKey().intValue());
         StreamUtils.writeInt(out, v521.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      // claimedRewards count, then longs.
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v522 : this.claimedRewards) {
         StreamUtils.writeLong(out, v522.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v523 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v523.getKey());
         StreamUtils.writeInt(out, v523.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v524 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v524.getKey());
         StreamUtils.writeInt(out, v524.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // questData writes its own tagged body after this marker.
      this.questData.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastQuestTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questStreak.intValue());
      StreamUtils.writeInt(out, 42);
      // questMultiplier goes out with writeFloat.
      StreamUtils.writeFloat(out, this.questMultiplier.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.miniQuestSlots.intValue());
      StreamUtils.writeInt(out, 42);
      // bonusMultipliers count, then string and float pairs.
      StreamUtils.writeInt(out, this.bonusMultipliers.size());
      for (Map.Entry<String, Float> v525 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v525.getKey());
         StreamUtils.writeFloat(out, v525.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      // miniQuests count, then each element's tagged body.
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v526 : this.miniQuests) {
         // Each MiniQuestData writes its own markers.
         v526.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      // levelRewards count, then int and int pairs.
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v527 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v527.getKey().intValue());
         StreamUtils.writeInt(out, v527.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // levelRewardTimes count, then int and long pairs.
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v528 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v528.getKey().intValue());
         StreamUtils.writeLong(out, v528.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      StreamUtils.writeInt(out, 42);
      // blockedUsers count, then long and int pairs.
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<Long, Integer> v529 : this.blockedUsers.entrySet()) {
         StreamUtils.writeLong(out, v529.getKey().longValue());
         StreamUtils.writeInt(out, v529.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // actionValues count, then ordinal and long pairs.
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<PlayerAction, Long> v530 : this.actionValues.entrySet()) {
         StreamUtils.writeInt(out, v530.getKey().ordinal());
         StreamUtils.writeLong(out, v530.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      // beginTime goes out as epoch milliseconds.
      StreamUtils.writeLong(out, this.beginTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rewardTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.updateTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.suspended.booleanValue());
      StreamUtils.writeInt(out, 42);
      // tags count, then strings.
      StreamUtils.writeInt(out, this.tags.size());
      for (String v531 : this.tags) {
         StreamUtils.writeString(out, v531);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomWarShield.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomWarHorses.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomWarLives.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomWarHorseTime.longValue());
      StreamUtils.writeInt(out, 42);
      // language is written as it stands.
      StreamUtils.writeString(out, this.language);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.extraTags.size());
      for (String v532 : this.extraTags) {
         StreamUtils.writeString(out, v532);
      }
      StreamUtils.writeInt(out, 42);
      // buildings count, then each building's tagged body.
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v533 : this.buildings) {
         // Each BuildingInstance writes its own markers.
         v533.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.indexes.size());
      for (Map.Entry<String, Integer> v534 : this.indexes.entrySet()) {
         StreamUtils.writeString(out, v534.getKey());
         StreamUtils.writeInt(out, v534.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // timedEvents count, then ordinal and long pairs.
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<TimedEventType, Long> v535 : this.timedEvents.entrySet()) {
         StreamUtils.writeInt(out, v535.getKey().ordinal());
         StreamUtils.writeLong(out, v535.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownC.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.keys.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.bonusCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.speedBonus.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.slotCount.intValue());
      StreamUtils.writeInt(out, 42);
      // pendingActions count, then each element's tagged body.
      StreamUtils.writeInt(out, this.pendingActions.size());
      for (UnitSummaryMessage v536 : this.pendingActions) {
         // Each UnitSummaryMessage writes its own markers.
         v536.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      StreamUtils.writeInt(out, 42);
      // choices count, then int key and Perk ordinal pairs.
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v537 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v537.getKey().intValue());
         // A null Perk value throws NullPointerException on ordinal().
         StreamUtils.writeInt(out, v537.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      // previousChoices follows with the same layout.
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v538 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v538.getKey().intValue());
         StreamUtils.writeInt(out, v538.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unlockStage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUnlockTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.frozenCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownD.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.products.size());
      for (Map.Entry<String, Integer> v539 : this.products.entrySet()) {
         StreamUtils.writeString(out, v539.getKey());
         StreamUtils.writeInt(out, v539.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // stageInfo writes its own tagged body after this marker.
      this.stageInfo.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollectTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      StreamUtils.writeInt(out, 42);
      // unitLimits count, then int and int pairs.
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<Integer, Integer> v540 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v540.getKey().intValue());
         StreamUtils.writeInt(out, v540.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // unitTimers count, then int and long pairs.
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<Integer, Long> v541 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v541.getKey().intValue());
         StreamUtils.writeLong(out, v541.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleStart.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleGraceEnd.longValue());
      StreamUtils.writeInt(out, 42);
      // members count, then long and int pairs.
      StreamUtils.writeInt(out, this.members.size());
      for (Map.Entry<Long, Integer> v542 : this.members.entrySet()) {
         StreamUtils.writeLong(out, v542.getKey().longValue());
         StreamUtils.writeInt(out, v542.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.chatEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievementProgress.size());
      for (Map.Entry<String, Integer> v544 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v544.getKey());
         StreamUtils.writeInt(out, v544.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v545 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v545.getKey());
         StreamUtils.writeInt(out, v545.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // updateStates count, then ordinal and int pairs.
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v546 : this.updateStates.entrySet()) {
         StreamUtils.writeInt(out, v546.getKey().ordinal());
         StreamUtils.writeInt(out, v546.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v548 : this.nicknames) {
         StreamUtils.writeString(out, v548);
      }
      StreamUtils.writeInt(out, 42);
      // timedEventTimes count, then ordinal and int pairs.
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v550 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v550.getKey().ordinal());
         // writeInt for the value, matching readInt in readFieldsChecked.
         StreamUtils.writeInt(out, v550.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // patchFlags count, then ordinal and boolean pairs.
      StreamUtils.writeInt(out, this.patchFlags.size());
      for (Map.Entry<PatchFlag, Boolean> v551 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v551.getKey().ordinal());
         // A null boolean value throws NullPointerException here.
         StreamUtils.writeBoolean(out, v551.getValue().booleanValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupMap.size());
      for (Map.Entry<String, Integer> v553 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v553.getKey());
         StreamUtils.writeInt(out, v553.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.pendingPopups.size());
      for (Map.Entry<String, Integer> v554 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v554.getKey());
         StreamUtils.writeInt(out, v554.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.statValues.size());
      for (Map.Entry<String, Integer> v557 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v557.getKey());
         StreamUtils.writeInt(out, v557.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v558 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v558.getKey());
         StreamUtils.writeInt(out, v558.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      // activeSales count, then string and int pairs.
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v559 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v559.getKey());
         StreamUtils.writeInt(out, v559.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.flashSaleStart.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.flashSaleEnd.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.flashSalePackIndex.intValue());
      StreamUtils.writeInt(out, 42);
      // flashSaleBonus goes out with writeFloat.
      StreamUtils.writeFloat(out, this.flashSaleBonus.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.firstPackBonus.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lotteryPackIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lotteryEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      // purchaseCounts count, then string and int pairs.
      StreamUtils.writeInt(out, this.purchaseCounts.size());
      for (Map.Entry<String, Integer> v560 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v560.getKey());
         StreamUtils.writeInt(out, v560.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastInviteTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.updatedAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.syncedAt.longValue());
      StreamUtils.writeInt(out, 42);
      // flagValues goes out whole as a long.
      StreamUtils.writeLong(out, this.flagValues.longValue());
      StreamUtils.writeInt(out, 42);
      // ownedItems count, then strings.
      StreamUtils.writeInt(out, this.ownedItems.size());
      for (String v561 : this.ownedItems) {
         StreamUtils.writeString(out, v561);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v562 : this.unlockedItems) {
         StreamUtils.writeString(out, v562);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.balance.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.warUpdatePending.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.warChests.intValue());
      StreamUtils.writeInt(out, 42);
      // The payload version int, unrelated to the marker value.
      StreamUtils.writeInt(out, this.version.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.veteranSaleStart.longValue());
      // The marker before the last field.
      StreamUtils.writeInt(out, 42);
      // The final field; no marker follows it.
      StreamUtils.writeLong(out, this.veteranSaleEnd.longValue());
   }

   /**
    * Delegates to writeTaggedFields, so its output is the full marker layout with every field
    * present.
    */
   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Forwards the caller's tagRead to readFieldsChecked. A caller that has already consumed the
    * first marker passes true.
    */
   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Behaves the same as readFrom. Both forward to readFieldsChecked unchanged, and neither opens
    * a nested scope.
    */
   protected void readNested(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Lists every field in declaration order, using each value's own toString. Collections print
    * their elements, sub-messages print through their own toString and Dates use Date's default
    * format, so the result can be very long for a populated record.
    */
   @Override
   public String toString() {
      // A null field prints as null here, because string concatenation does not call methods on
      // it, unlike the writers.
      return "UserExtra [counters=" + this.counters + ", heroStats=" + this.heroStats + ", actionTimes=" + this.actionTimes + ", tutorialStep=" + this.tutorialStep + ", tutorialProgress=" + this.tutorialProgress + ", lastTutorialStep=" + this.lastTutorialStep + ", referrerId=" + this.referrerId + ", lastDailyBonus=" + this.lastDailyBonus + ", dailyStreak=" + this.dailyStreak + ", loginCount=" + this.loginCount + ", lastLogin=" + this.lastLogin + ", giftCounts=" + this.giftCounts + ", itemCounts=" + this.itemCounts + ", totalSpent=" + this.totalSpent + ", totalEarned=" + this.totalEarned + ", lastPurchase=" + this.lastPurchase + ", achievements=" + this.achievements + ", attackStreak=" + this.attackStreak + ", defenseStreak=" + this.defenseStreak + ", soundEnabled=" + this.soundEnabled + ", display=" + this.display + ", friendIds=" + this.friendIds + ", blockedIds=" + this.blockedIds + ", ratedWins=" + this.ratedWins + ", ratedLosses=" + this.ratedLosses + ", bestRating=" + this.bestRating + ", seasonRating=" + this.seasonRating + ", seasonEnd=" + this.seasonEnd + ", notificationsEnabled=" + this.notificationsEnabled + ", lastShieldTime=" + this.lastShieldTime + ", hasRated=" + this.hasRated + ", kingdomPoints=" + this.kingdomPoints + ", kingdomChatEnabled=" + this.kingdomChatEnabled + ", referralCode=" + this.referralCode + ", replayCount=" + this.replayCount + ", lastMessageId=" + this.lastMessageId + ", lastEventId=" + this.lastEventId + ", eventSeen=" + this.eventSeen + ", recentOpponents=" + this.recentOpponents + ", lastSpin=" + this.lastSpin + ", lastVideoReward=" + this.lastVideoReward + ", eventTimes=" + this.eventTimes + ", eventPoints=" + this.eventPoints + ", eventLevel=" + this.eventLevel + ", eventClaimed=" + this.eventClaimed + ", goldSpent=" + this.goldSpent + ", gemsSpent=" + this.gemsSpent + ", elixirSpent=" + this.elixirSpent + ", resourcesSpent=" + this.resourcesSpent + ", battlesWon=" + this.battlesWon + ", battlesLost=" + this.battlesLost + ", starsEarned=" + this.starsEarned + ", buildingsDestroyed=" + this.buildingsDestroyed + ", unitsTrained=" + this.unitsTrained + ", lostUnits=" + this.lostUnits + ", spellsCast=" + this.spellsCast + ", trapsTriggered=" + this.trapsTriggered + ", obstaclesCleared=" + this.obstaclesCleared + ", donationsMade=" + this.donationsMade + ", lastDonation=" + this.lastDonation + ", vip=" + this.vip + ", vipPoints=" + this.vipPoints + ", vipLevel=" + this.vipLevel + ", lifetimeGold=" + this.lifetimeGold + ", lifetimeGems=" + this.lifetimeGems + ", winRatio=" + this.winRatio + ", rank=" + this.rank + ", ranked=" + this.ranked + ", rankPoints=" + this.rankPoints + ", panelsByLevel=" + this.panelsByLevel + ", promoLevel=" + this.promoLevel + ", promoStep=" + this.promoStep + ", promoCount=" + this.promoCount + ", promoStart=" + this.promoStart + ", promoEnd=" + this.promoEnd + ", panelsByDay=" + this.panelsByDay + ", claimedRewards=" + this.claimedRewards + ", dailyQuestCount=" + this.dailyQuestCount + ", questProgress=" + this.questProgress + ", questGoals=" + this.questGoals + ", questData=" + this.questData + ", lastQuestTime=" + this.lastQuestTime + ", questStreak=" + this.questStreak + ", questMultiplier=" + this.questMultiplier + ", miniQuestSlots=" + this.miniQuestSlots + ", bonusMultipliers=" + this.bonusMultipliers + ", miniQuests=" + this.miniQuests + ", levelRewards=" + this.levelRewards + ", levelRewardTimes=" + this.levelRewardTimes + ", lastSyncTime=" + this.lastSyncTime + ", clientVersion=" + this.clientVersion + ", blockedUsers=" + this.blockedUsers + ", actionValues=" + this.actionValues + ", beginTime=" + this.beginTime + ", rewardTime=" + this.rewardTime + ", updateTime=" + this.updateTime + ", suspended=" + this.suspended + ", tags=" + this.tags + ", kingdomWarShield=" + this.kingdomWarShield + ", kingdomWarHorses=" + this.kingdomWarHorses + ", kingdomWarLives=" + this.kingdomWarLives + ", kingdomWarHorseTime=" + this.kingdomWarHorseTime + ", language=" + this.language + ", extraTags=" + this.extraTags + ", buildings=" + this.buildings + ", indexes=" + this.indexes + ", timedEvents=" + this.timedEvents + ", cooldownA=" + this.cooldownA + ", cooldownB=" + this.cooldownB + ", cooldownC=" + this.cooldownC + ", keys=" + this.keys + ", bonusCount=" + this.bonusCount + ", speedBonus=" + this.speedBonus + ", slotCount=" + this.slotCount + ", pendingActions=" + this.pendingActions + ", refreshCount=" + this.refreshCount + ", tutorialDone=" + this.tutorialDone + ", choices=" + this.choices + ", previousChoices=" + this.previousChoices + ", unlockStage=" + this.unlockStage + ", lastUnlockTime=" + this.lastUnlockTime + ", frozenCount=" + this.frozenCount + ", cooldownD=" + this.cooldownD + ", products=" + this.products + ", stageInfo=" + this.stageInfo + ", lastCollectTime=" + this.lastCollectTime + ", troopCount=" + this.troopCount + ", unitLimits=" + this.unitLimits + ", unitTimers=" + this.unitTimers + ", saleStart=" + this.saleStart + ", saleGraceEnd=" + this.saleGraceEnd + ", members=" + this.members + ", chatEnabled=" + this.chatEnabled + ", achievementProgress=" + this.achievementProgress + ", achievementLevels=" + this.achievementLevels + ", updateStates=" + this.updateStates + ", nicknames=" + this.nicknames + ", timedEventTimes=" + this.timedEventTimes + ", patchFlags=" + this.patchFlags + ", popupMap=" + this.popupMap + ", pendingPopups=" + this.pendingPopups + ", statValues=" + this.statValues + ", itemTimes=" + this.itemTimes + ", activeSales=" + this.activeSales + ", saleEndTime=" + this.saleEndTime + ", flashSaleStart=" + this.flashSaleStart + ", flashSaleEnd=" + this.flashSaleEnd + ", flashSalePackIndex=" + this.flashSalePackIndex + ", flashSaleBonus=" + this.flashSaleBonus + ", firstPackBonus=" + this.firstPackBonus + ", lotteryPackIndex=" + this.lotteryPackIndex + ", lotteryEndTime=" + this.lotteryEndTime + ", purchaseCounts=" + this.purchaseCounts + ", lastInviteTime=" + this.lastInviteTime + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", syncedAt=" + this.syncedAt + ", flagValues=" + this.flagValues + ", ownedItems=" + this.ownedItems + ", unlockedItems=" + this.unlockedItems + ", balance=" + this.balance + ", warUpdatePending=" + this.warUpdatePending + ", warChests=" + this.warChests + ", version=" + this.version + ", veteranSaleStart=" + this.veteranSaleStart + ", veteranSaleEnd=" + this.veteranSaleEnd + "]";
   }
}
