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
   public Map<String, Integer> counters = new HashMap<String, Integer>();
   public List<HeroInfo> heroStats = new ArrayList<HeroInfo>();
   public Map<PlayerAction, Long> actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
   public TutorialStep tutorialStep = TutorialStep.START;
   public Integer tutorialProgress = 0;
   public TutorialStep lastTutorialStep = TutorialStep.START;
   public Long referrerId = 0L;
   public Boolean musicEnabled = false;
   public Date lastDailyBonus = new Date(0L);
   public Integer dailyStreak = 0;
   public Integer loginCount = 0;
   public Date lastLogin = new Date(0L);
   public Map<Long, Integer> giftCounts = new HashMap<Long, Integer>();
   public Map<String, Integer> itemCounts = new HashMap<String, Integer>();
   public Long totalSpent = 0L;
   public Long totalEarned = 0L;
   public Date lastPurchase = new Date(0L);
   public Map<UpdateType, AchievementExtra> achievements = new EnumMap<UpdateType, AchievementExtra>(UpdateType.class);
   public Integer attackStreak = 0;
   public Integer defenseStreak = 0;
   public Long lastOpponentId = 0L;
   public Boolean soundEnabled = false;
   public UserDisplay display = new UserDisplay();
   public List<String> friendIds = new ArrayList<String>();
   public List<String> blockedIds = new ArrayList<String>();
   public Integer ratedWins = 0;
   public Integer ratedLosses = 0;
   public Long bestRating = 0L;
   public Long seasonRating = 0L;
   public Date seasonEnd = new Date(0L);
   public Boolean notificationsEnabled = false;
   public Date lastShieldTime = new Date(0L);
   public Boolean hasRated = false;
   public Integer revengeCount = 0;
   public Long kingdomPoints = 0L;
   public Boolean kingdomChatEnabled = false;
   public String referralCode = "";
   public Long replayCount = 0L;
   public List<String> seenMessages = new ArrayList<String>();
   public Long lastMessageId = 0L;
   public Long lastEventId = 0L;
   public Boolean eventSeen = false;
   public List<Long> recentOpponents = new ArrayList<Long>();
   public Date lastSpin = new Date(0L);
   public Date lastVideoReward = new Date(0L);
   public Map<TimedEventType, Long> eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
   public Long eventPoints = 0L;
   public Integer eventLevel = 0;
   public Boolean eventClaimed = false;
   public Map<JobType, Boolean> jobFlags = new EnumMap<JobType, Boolean>(JobType.class);
   public Long goldSpent = 0L;
   public Long gemsSpent = 0L;
   public Long elixirSpent = 0L;
   public Long resourcesSpent = 0L;
   public Integer battlesWon = 0;
   public Integer battlesLost = 0;
   public Integer starsEarned = 0;
   public Integer buildingsDestroyed = 0;
   public Integer unitsTrained = 0;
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
   public Float winRatio = 0.0f;
   public Integer rank = 0;
   public Boolean ranked = false;
   public Long rankPoints = 0L;
   public Map<Integer, PopupPanel> panelsByLevel = new HashMap<Integer, PopupPanel>();
   public Integer promoLevel = 0;
   public Integer promoStep = 0;
   public Integer promoCount = 0;
   public Long promoStart = 0L;
   public Long promoEnd = 0L;
   public Map<Integer, PopupPanel> panelsByDay = new HashMap<Integer, PopupPanel>();
   public List<Long> claimedRewards = new ArrayList<Long>();
   public Integer dailyQuestCount = 0;
   public Map<String, Integer> questProgress = new HashMap<String, Integer>();
   public Map<String, Integer> questGoals = new HashMap<String, Integer>();
   public QuestUserData questData = new QuestUserData();
   public Long lastQuestTime = 0L;
   public Integer questStreak = 0;
   public Float questMultiplier = 0.0f;
   public Integer miniQuestSlots = 0;
   public Map<String, Float> bonusMultipliers = new HashMap<String, Float>();
   public List<MiniQuestData> miniQuests = new ArrayList<MiniQuestData>();
   public Map<Integer, Integer> levelRewards = new HashMap<Integer, Integer>();
   public Map<Integer, Long> levelRewardTimes = new HashMap<Integer, Long>();
   public Long lastSyncTime = 0L;
   public Integer clientVersion = 0;
   public Map<String, Integer> blockedUsers = new HashMap<String, Integer>();
   public Map<String, Long> actionValues = new HashMap<String, Long>();
   public Date beginTime = new Date(0L);
   public Long rewardTime = 0L;
   public Long updateTime = 0L;
   public Boolean suspended = false;
   public List<String> tags = new ArrayList<String>();
   public Date kingdomWarShield = new Date(0L);
   public Integer kingdomWarHorses = 0;
   public Long kingdomWarLives = 0L;
   public Long kingdomWarHorseTime = 0L;
   public Long language = 0L;
   public Long extraTags = 0L;
   public List<BuildingInstance> buildings = new ArrayList<BuildingInstance>();
   public Long indexes = 0L;
   public Map<String, Long> timedEvents = new HashMap<String, Long>();
   public Long cooldownA = 0L;
   public Long cooldownB = 0L;
   public Long cooldownC = 0L;
   public Integer keys = 0;
   public Integer bonusCount = 0;
   public Integer speedBonus = 0;
   public Integer slotCount = 0;
   public List<String> pendingActions = new ArrayList<String>();
   public Integer refreshCount = 0;
   public Boolean tutorialDone = false;
   public Map<Integer, Perk> choices = new HashMap<Integer, Perk>();
   public Map<Integer, Perk> previousChoices = new HashMap<Integer, Perk>();
   public Integer unlockStage = 0;
   public Long lastUnlockTime = 0L;
   public Integer frozenCount = 0;
   public Long cooldownD = 0L;
   public Map<String, Integer> products = new HashMap<String, Integer>();
   public Long stageInfo = 0L;
   public Long lastCollectTime = 0L;
   public Integer troopCount = 0;
   public Map<String, Integer> unitLimits = new HashMap<String, Integer>();
   public Map<String, Long> unitTimers = new HashMap<String, Long>();
   public TutorialStep currentStep = TutorialStep.START;
   public Long saleStart = 0L;
   public Long saleEnd = 0L;
   public Long saleGraceEnd = 0L;
   public Long saleFlags = 0L;
   public Map<String, Integer> members = new HashMap<String, Integer>();
   public Long chatEnabled = 0L;
   public Map<String, Integer> tagCounts = new HashMap<String, Integer>();
   public Long tutorialTime = 0L;
   public Date lastActivity = new Date(0L);
   public Integer energy = 0;
   public Integer energyMax = 0;
   public Date energyRefillTime = new Date(0L);
   public Map<String, Integer> achievementProgress = new HashMap<String, Integer>();
   public Map<String, Integer> achievementLevels = new HashMap<String, Integer>();
   public Long seasonBest = 0L;
   public Long lastSeasonTime = 0L;
   public Map<UpdateType, Integer> updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
   public Integer updateCount = 0;
   public Integer updateLevel = 0;
   public Boolean updateFlag = false;
   public List<String> names = new ArrayList<String>();
   public List<String> nicknames = new ArrayList<String>();
   public Integer rating = 0;
   public Integer ratingDelta = 0;
   public Long ratingTime = 0L;
   public Long reservedLong = 0L;
   public Date reserveDate = new Date(0L);
   public Boolean reserveActive = false;
   public Date bonusEndDate = new Date(0L);
   public Boolean bonusActive = false;
   public Long bonusTime = 0L;
   public Boolean bonusClaimed = false;
   public String note = "";
   public Long noteTime = 0L;
   public Long tagsUpdateTime = 0L;
   public Long tagsExpireTime = 0L;
   public Boolean tagsEnabled = false;
   public List<Long> ids = new ArrayList<Long>();
   public Date idsUpdateDate = new Date(0L);
   public Date idsExpireDate = new Date(0L);
   public Map<TimedEventType, Integer> timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
   public Long eventTime = 0L;
   public Integer eventCount = 0;
   public Boolean eventActive = false;
   public Map<PatchFlag, Boolean> patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
   public Long patchTime = 0L;
   public Long raidStartTime = 0L;
   public Long raidEndTime = 0L;
   public Long raidCooldownTime = 0L;
   public Integer raidWins = 0;
   public Integer raidLosses = 0;
   public Integer raidStreak = 0;
   public Integer raidBestStreak = 0;
   public Integer raidPoints = 0;
   public List<UnitSummaryMessage> unitSummaries = new ArrayList<UnitSummaryMessage>();
   public Integer armySize = 0;
   public Integer armyCapacity = 0;
   public Integer armyLevel = 0;
   public Integer armyRank = 0;
   public Date lastClaimDate = new Date(0L);
   public Boolean claimAvailable = false;
   public Long dailyResetTime = 0L;
   public Long weeklyResetTime = 0L;
   public Long monthlyResetTime = 0L;
   public Long lastRewardTime = 0L;
   public Float ratio = 0.0f;
   public Integer rewardCount = 0;
   public Boolean rewardPending = false;
   public Long popupTime = 0L;
   public Map<String, Integer> popupMap = new HashMap<String, Integer>();
   public Integer popupCount = 0;
   public Integer popupLevel = 0;
   public Integer popupIndex = 0;
   public Long popupShownTime = 0L;
   public Long popupDismissTime = 0L;
   public Map<String, Integer> pendingPopups = new HashMap<String, Integer>();
   public Integer blockedCount = 0;
   public Map<String, Integer> tagLevels = new HashMap<String, Integer>();
   public Map<String, Integer> tagStates = new HashMap<String, Integer>();
   public QuestUserData questUserData = new QuestUserData();
   public Long questTime = 0L;
   public Integer questCount = 0;
   public Integer questLevel = 0;
   public Map<String, Integer> statValues = new HashMap<String, Integer>();
   public Map<String, Integer> itemTimes = new HashMap<String, Integer>();
   public Long lastItemTime = 0L;
   public Integer itemLevel = 0;
   public Map<String, Integer> activeSales = new HashMap<String, Integer>();
   public Long saleEndTime = 0L;
   public Long flashSaleStart = 0L;
   public Boolean flashSaleEnd = false;
   public Integer flashSalePackIndex = 0;
   public Float flashSaleBonus = 0.0f;
   public Long firstPackBonus = 0L;
   public Integer lotteryPackIndex = 0;
   public Long lotteryEndTime = 0L;
   public TutorialStep step = TutorialStep.START;
   public TutorialStep d = TutorialStep.START;
   public Map<String, Integer> purchaseCounts = new HashMap<String, Integer>();
   public Integer stepCount = 0;
   public Long lastCompletedStep = 0L;
   public Long lastInviteTime = 0L;
   public Long createdAt = 0L;
   public Long updatedAt = 0L;
   public Long syncedAt = 0L;
   public Long flagValues = 0L;
   public List<String> ownedItems = new ArrayList<String>();
   public List<String> unlockedItems = new ArrayList<String>();
   public Integer balance = 0;
   public Boolean warUpdatePending = false;
   public Integer warChests = 0;
   public Long version = 0L;
   public Float questProgressRatio = 0.0f;

   public UserExtra() {
      super("UserExtra1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UserExtra(GruntInputStream in) throws IOException {
      super("UserExtra1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v1 = readCount(in);
            this.counters = new HashMap<String, Integer>();
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               Integer v4;
               v3 = StreamUtils.readString(in);
               v4 = StreamUtils.readInt(in);
               this.counters.put(v3, v4);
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
            int v5 = readCount(in);
            this.heroStats = new ArrayList<HeroInfo>(v5);
            for (int v6 = 0; v6 < v5; ++v6) {
               HeroInfo v7;
               in.enterNested();
               v7 = new HeroInfo();
               v7.readFields(in);
               in.exitNested();
               this.heroStats.add(v7);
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
            int v8 = readCount(in);
            this.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
            for (int v9 = 0; v9 < v8; ++v9) {
               PlayerAction v10;
               Long v11;
               int v12 = StreamUtils.readInt(in);
               v10 = v12 >= 0 && v12 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v12] : PlayerAction.DEFAULT;
               v11 = StreamUtils.readLong(in);
               this.actionTimes.put(v10, v11);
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
            int v13 = StreamUtils.readInt(in);
            this.tutorialStep = v13 >= 0 && v13 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v13] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tutorialProgress = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v14 = StreamUtils.readInt(in);
            this.lastTutorialStep = v14 >= 0 && v14 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v14] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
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
            this.musicEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastDailyBonus = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastLogin = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v15 = readCount(in);
            this.giftCounts = new HashMap<Long, Integer>();
            for (int v16 = 0; v16 < v15; ++v16) {
               Long v17;
               Integer v18;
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v19 = readCount(in);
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
            this.lastPurchase = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v23 = readCount(in);
            this.achievements = new EnumMap<UpdateType, AchievementExtra>(UpdateType.class);
            for (int v24 = 0; v24 < v23; ++v24) {
               UpdateType v25;
               AchievementExtra v26;
               int v27 = StreamUtils.readInt(in);
               v25 = v27 >= 0 && v27 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v27] : UpdateType.DEFAULT;
               in.enterNested();
               v26 = new AchievementExtra();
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastOpponentId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.soundEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.display = new UserDisplay();
            this.display.readFields(in);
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
            int v28 = readCount(in);
            this.friendIds = new ArrayList<String>(v28);
            for (int v29 = 0; v29 < v28; ++v29) {
               String v30;
               v30 = StreamUtils.readString(in);
               this.friendIds.add(v30);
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
            int v31 = readCount(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.notificationsEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastShieldTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hasRated = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.referralCode = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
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
            in.enterNested();
            int v34 = readCount(in);
            this.seenMessages = new ArrayList<String>(v34);
            for (int v35 = 0; v35 < v34; ++v35) {
               String v36;
               v36 = StreamUtils.readString(in);
               this.seenMessages.add(v36);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventSeen = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v37 = readCount(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v40 = readCount(in);
            this.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
            for (int v41 = 0; v41 < v40; ++v41) {
               TimedEventType v42;
               Long v43;
               int v44 = StreamUtils.readInt(in);
               v42 = v44 >= 0 && v44 < TimedEventType.getValues().length ? TimedEventType.getValues()[v44] : TimedEventType.NONE;
               v43 = StreamUtils.readLong(in);
               this.eventTimes.put(v42, v43);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v45 = readCount(in);
            this.jobFlags = new EnumMap<JobType, Boolean>(JobType.class);
            for (int v46 = 0; v46 < v45; ++v46) {
               JobType v47;
               Boolean v48;
               int v49 = StreamUtils.readInt(in);
               v47 = v49 >= 0 && v49 < JobType.cachedValues().length ? JobType.cachedValues()[v49] : JobType.NONE;
               v48 = StreamUtils.readBoolean(in);
               this.jobFlags.put(v47, v48);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v50 = readCount(in);
            this.lostUnits = new ArrayList<UnitSummaryMessage>(v50);
            for (int v51 = 0; v51 < v50; ++v51) {
               UnitSummaryMessage v52;
               in.enterNested();
               v52 = new UnitSummaryMessage();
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastDonation = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.winRatio = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v53 = readCount(in);
            this.panelsByLevel = new HashMap<Integer, PopupPanel>();
            for (int v54 = 0; v54 < v53; ++v54) {
               Integer v55;
               PopupPanel v56;
               v55 = StreamUtils.readInt(in);
               int v57 = StreamUtils.readInt(in);
               v56 = v57 >= 0 && v57 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v57] : PopupPanel.UNCHOSEN;
               this.panelsByLevel.put(v55, v56);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v58 = readCount(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v63 = readCount(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dailyQuestCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v66 = readCount(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.questData = new QuestUserData();
            this.questData.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastQuestTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questMultiplier = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.miniQuestSlots = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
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
               v77 = StreamUtils.readFloat(in);
               this.bonusMultipliers.put(v76, v77);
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
            int v78 = readCount(in);
            this.miniQuests = new ArrayList<MiniQuestData>(v78);
            for (int v79 = 0; v79 < v78; ++v79) {
               MiniQuestData v80;
               in.enterNested();
               v80 = new MiniQuestData();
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v81 = readCount(in);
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
               v88 = StreamUtils.readLong(in);
               this.levelRewardTimes.put(v87, v88);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v89 = readCount(in);
            this.blockedUsers = new HashMap<String, Integer>();
            for (int v90 = 0; v90 < v89; ++v90) {
               String v91;
               Integer v92;
               v91 = StreamUtils.readString(in);
               v92 = StreamUtils.readInt(in);
               this.blockedUsers.put(v91, v92);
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
            int v93 = readCount(in);
            this.actionValues = new HashMap<String, Long>();
            for (int v94 = 0; v94 < v93; ++v94) {
               String v95;
               Long v96;
               v95 = StreamUtils.readString(in);
               v96 = StreamUtils.readLong(in);
               this.actionValues.put(v95, v96);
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
            this.beginTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.suspended = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v97 = readCount(in);
            this.tags = new ArrayList<String>(v97);
            for (int v98 = 0; v98 < v97; ++v98) {
               String v99;
               v99 = StreamUtils.readString(in);
               this.tags.add(v99);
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
            this.kingdomWarShield = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
            this.kingdomWarLives = StreamUtils.readLong(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.language = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.extraTags = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v100 = readCount(in);
            this.buildings = new ArrayList<BuildingInstance>(v100);
            for (int v101 = 0; v101 < v100; ++v101) {
               BuildingInstance v102;
               in.enterNested();
               v102 = new BuildingInstance();
               v102.readFields(in);
               in.exitNested();
               this.buildings.add(v102);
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
            this.indexes = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v103 = readCount(in);
            this.timedEvents = new HashMap<String, Long>();
            for (int v104 = 0; v104 < v103; ++v104) {
               String v105;
               Long v106;
               v105 = StreamUtils.readString(in);
               v106 = StreamUtils.readLong(in);
               this.timedEvents.put(v105, v106);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v107 = readCount(in);
            this.pendingActions = new ArrayList<String>(v107);
            for (int v108 = 0; v108 < v107; ++v108) {
               String v109;
               v109 = StreamUtils.readString(in);
               this.pendingActions.add(v109);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v110 = readCount(in);
            this.choices = new HashMap<Integer, Perk>();
            for (int v111 = 0; v111 < v110; ++v111) {
               Integer v112;
               Perk v113;
               v112 = StreamUtils.readInt(in);
               int v114 = StreamUtils.readInt(in);
               v113 = v114 >= 0 && v114 < Perk.cachedValues().length ? Perk.cachedValues()[v114] : Perk.UNCHOSEN;
               this.choices.put(v112, v113);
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
            int v115 = readCount(in);
            this.previousChoices = new HashMap<Integer, Perk>();
            for (int v116 = 0; v116 < v115; ++v116) {
               Integer v117;
               Perk v118;
               v117 = StreamUtils.readInt(in);
               int v119 = StreamUtils.readInt(in);
               v118 = v119 >= 0 && v119 < Perk.cachedValues().length ? Perk.cachedValues()[v119] : Perk.UNCHOSEN;
               this.previousChoices.put(v117, v118);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.frozenCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownD = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v120 = readCount(in);
            this.products = new HashMap<String, Integer>();
            for (int v121 = 0; v121 < v120; ++v121) {
               String v122;
               Integer v123;
               v122 = StreamUtils.readString(in);
               v123 = StreamUtils.readInt(in);
               this.products.put(v122, v123);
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
            this.stageInfo = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v124 = readCount(in);
            this.unitLimits = new HashMap<String, Integer>();
            for (int v125 = 0; v125 < v124; ++v125) {
               String v126;
               Integer v127;
               v126 = StreamUtils.readString(in);
               v127 = StreamUtils.readInt(in);
               this.unitLimits.put(v126, v127);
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
            int v128 = readCount(in);
            this.unitTimers = new HashMap<String, Long>();
            for (int v129 = 0; v129 < v128; ++v129) {
               String v130;
               Long v131;
               v130 = StreamUtils.readString(in);
               v131 = StreamUtils.readLong(in);
               this.unitTimers.put(v130, v131);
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
            int v132 = StreamUtils.readInt(in);
            this.currentStep = v132 >= 0 && v132 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v132] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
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
            this.saleEnd = StreamUtils.readLong(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.saleFlags = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v133 = readCount(in);
            this.members = new HashMap<String, Integer>();
            for (int v134 = 0; v134 < v133; ++v134) {
               String v135;
               Integer v136;
               v135 = StreamUtils.readString(in);
               v136 = StreamUtils.readInt(in);
               this.members.put(v135, v136);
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
            this.chatEnabled = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v137 = readCount(in);
            this.tagCounts = new HashMap<String, Integer>();
            for (int v138 = 0; v138 < v137; ++v138) {
               String v139;
               Integer v140;
               v139 = StreamUtils.readString(in);
               v140 = StreamUtils.readInt(in);
               this.tagCounts.put(v139, v140);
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
            this.tutorialTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastActivity = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.energy = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.energyMax = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.energyRefillTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v141 = readCount(in);
            this.achievementProgress = new HashMap<String, Integer>();
            for (int v142 = 0; v142 < v141; ++v142) {
               String v143;
               Integer v144;
               v143 = StreamUtils.readString(in);
               v144 = StreamUtils.readInt(in);
               this.achievementProgress.put(v143, v144);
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
            int v145 = readCount(in);
            this.achievementLevels = new HashMap<String, Integer>();
            for (int v146 = 0; v146 < v145; ++v146) {
               String v147;
               Integer v148;
               v147 = StreamUtils.readString(in);
               v148 = StreamUtils.readInt(in);
               this.achievementLevels.put(v147, v148);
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
            this.seasonBest = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSeasonTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v149 = readCount(in);
            this.updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
            for (int v150 = 0; v150 < v149; ++v150) {
               UpdateType v151;
               Integer v152;
               int v153 = StreamUtils.readInt(in);
               v151 = v153 >= 0 && v153 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v153] : UpdateType.DEFAULT;
               v152 = StreamUtils.readInt(in);
               this.updateStates.put(v151, v152);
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
            this.updateCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.updateLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.updateFlag = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v154 = readCount(in);
            this.names = new ArrayList<String>(v154);
            for (int v155 = 0; v155 < v154; ++v155) {
               String v156;
               v156 = StreamUtils.readString(in);
               this.names.add(v156);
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
            int v157 = readCount(in);
            this.nicknames = new ArrayList<String>(v157);
            for (int v158 = 0; v158 < v157; ++v158) {
               String v159;
               v159 = StreamUtils.readString(in);
               this.nicknames.add(v159);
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
            this.rating = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ratingDelta = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ratingTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reservedLong = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reserveDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reserveActive = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusEndDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusActive = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusClaimed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.note = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.noteTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tagsUpdateTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tagsExpireTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tagsEnabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v160 = readCount(in);
            this.ids = new ArrayList<Long>(v160);
            for (int v161 = 0; v161 < v160; ++v161) {
               Long v162;
               v162 = StreamUtils.readLong(in);
               this.ids.add(v162);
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
            this.idsUpdateDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.idsExpireDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v163 = readCount(in);
            this.timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
            for (int v164 = 0; v164 < v163; ++v164) {
               TimedEventType v165;
               Integer v166;
               int v167 = StreamUtils.readInt(in);
               v165 = v167 >= 0 && v167 < TimedEventType.getValues().length ? TimedEventType.getValues()[v167] : TimedEventType.NONE;
               v166 = StreamUtils.readInt(in);
               this.timedEventTimes.put(v165, v166);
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
            this.eventTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.eventActive = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v168 = readCount(in);
            this.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
            for (int v169 = 0; v169 < v168; ++v169) {
               PatchFlag v170;
               Boolean v171;
               int v172 = StreamUtils.readInt(in);
               v170 = v172 >= 0 && v172 < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[v172] : PatchFlag.NONE;
               v171 = StreamUtils.readBoolean(in);
               this.patchFlags.put(v170, v171);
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
            this.patchTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidStartTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidCooldownTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidWins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidLosses = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidBestStreak = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.raidPoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v173 = readCount(in);
            this.unitSummaries = new ArrayList<UnitSummaryMessage>(v173);
            for (int v174 = 0; v174 < v173; ++v174) {
               UnitSummaryMessage v175;
               in.enterNested();
               v175 = new UnitSummaryMessage();
               v175.readFields(in);
               in.exitNested();
               this.unitSummaries.add(v175);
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
            this.armySize = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.armyCapacity = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.armyLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.armyRank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastClaimDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.claimAvailable = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dailyResetTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.weeklyResetTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.monthlyResetTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastRewardTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ratio = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rewardCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rewardPending = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.popupTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v176 = readCount(in);
            this.popupMap = new HashMap<String, Integer>();
            for (int v177 = 0; v177 < v176; ++v177) {
               String v178;
               Integer v179;
               v178 = StreamUtils.readString(in);
               v179 = StreamUtils.readInt(in);
               this.popupMap.put(v178, v179);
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
            this.popupCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.popupLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.popupIndex = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.popupShownTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.popupDismissTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v180 = readCount(in);
            this.pendingPopups = new HashMap<String, Integer>();
            for (int v181 = 0; v181 < v180; ++v181) {
               String v182;
               Integer v183;
               v182 = StreamUtils.readString(in);
               v183 = StreamUtils.readInt(in);
               this.pendingPopups.put(v182, v183);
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
            this.blockedCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v184 = readCount(in);
            this.tagLevels = new HashMap<String, Integer>();
            for (int v185 = 0; v185 < v184; ++v185) {
               String v186;
               Integer v187;
               v186 = StreamUtils.readString(in);
               v187 = StreamUtils.readInt(in);
               this.tagLevels.put(v186, v187);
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
            int v188 = readCount(in);
            this.tagStates = new HashMap<String, Integer>();
            for (int v189 = 0; v189 < v188; ++v189) {
               String v190;
               Integer v191;
               v190 = StreamUtils.readString(in);
               v191 = StreamUtils.readInt(in);
               this.tagStates.put(v190, v191);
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
            this.questUserData = new QuestUserData();
            this.questUserData.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v192 = readCount(in);
            this.statValues = new HashMap<String, Integer>();
            for (int v193 = 0; v193 < v192; ++v193) {
               String v194;
               Integer v195;
               v194 = StreamUtils.readString(in);
               v195 = StreamUtils.readInt(in);
               this.statValues.put(v194, v195);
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
            int v196 = readCount(in);
            this.itemTimes = new HashMap<String, Integer>();
            for (int v197 = 0; v197 < v196; ++v197) {
               String v198;
               Integer v199;
               v198 = StreamUtils.readString(in);
               v199 = StreamUtils.readInt(in);
               this.itemTimes.put(v198, v199);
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
            this.lastItemTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.itemLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v200 = readCount(in);
            this.activeSales = new HashMap<String, Integer>();
            for (int v201 = 0; v201 < v200; ++v201) {
               String v202;
               Integer v203;
               v202 = StreamUtils.readString(in);
               v203 = StreamUtils.readInt(in);
               this.activeSales.put(v202, v203);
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
            this.flashSaleEnd = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSalePackIndex = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flashSaleBonus = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.firstPackBonus = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v204 = StreamUtils.readInt(in);
            this.step = v204 >= 0 && v204 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v204] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v205 = StreamUtils.readInt(in);
            this.d = v205 >= 0 && v205 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v205] : TutorialStep.START;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v206 = readCount(in);
            this.purchaseCounts = new HashMap<String, Integer>();
            for (int v207 = 0; v207 < v206; ++v207) {
               String v208;
               Integer v209;
               v208 = StreamUtils.readString(in);
               v209 = StreamUtils.readInt(in);
               this.purchaseCounts.put(v208, v209);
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
            this.stepCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastCompletedStep = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flagValues = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v210 = readCount(in);
            this.ownedItems = new ArrayList<String>(v210);
            for (int v211 = 0; v211 < v210; ++v211) {
               String v212;
               v212 = StreamUtils.readString(in);
               this.ownedItems.add(v212);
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
            int v213 = readCount(in);
            this.unlockedItems = new ArrayList<String>(v213);
            for (int v214 = 0; v214 < v213; ++v214) {
               String v215;
               v215 = StreamUtils.readString(in);
               this.unlockedItems.add(v215);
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
            this.balance = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.version = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questProgressRatio = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v216 = readCount(in);
         this.counters = new HashMap<String, Integer>();
         for (int v217 = 0; v217 < v216; ++v217) {
            String v218;
            Integer v219;
            v218 = StreamUtils.readString(in);
            v219 = StreamUtils.readInt(in);
            this.counters.put(v218, v219);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v220 = readCount(in);
         this.heroStats = new ArrayList<HeroInfo>(v220);
         for (int v221 = 0; v221 < v220; ++v221) {
            HeroInfo v222;
            v222 = new HeroInfo();
            v222.readFieldsChecked(in, false);
            this.heroStats.add(v222);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v223 = readCount(in);
         this.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
         for (int v224 = 0; v224 < v223; ++v224) {
            PlayerAction v225;
            Long v226;
            int v227 = StreamUtils.readInt(in);
            v225 = v227 >= 0 && v227 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v227] : PlayerAction.DEFAULT;
            v226 = StreamUtils.readLong(in);
            this.actionTimes.put(v225, v226);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v228 = StreamUtils.readInt(in);
         this.tutorialStep = v228 >= 0 && v228 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v228] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorialProgress = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v229 = StreamUtils.readInt(in);
         this.lastTutorialStep = v229 >= 0 && v229 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v229] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.referrerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.musicEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastDailyBonus = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dailyStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.loginCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLogin = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v230 = readCount(in);
         this.giftCounts = new HashMap<Long, Integer>();
         for (int v231 = 0; v231 < v230; ++v231) {
            Long v232;
            Integer v233;
            v232 = StreamUtils.readLong(in);
            v233 = StreamUtils.readInt(in);
            this.giftCounts.put(v232, v233);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v234 = readCount(in);
         this.itemCounts = new HashMap<String, Integer>();
         for (int v235 = 0; v235 < v234; ++v235) {
            String v236;
            Integer v237;
            v236 = StreamUtils.readString(in);
            v237 = StreamUtils.readInt(in);
            this.itemCounts.put(v236, v237);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.totalSpent = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.totalEarned = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastPurchase = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v238 = readCount(in);
         this.achievements = new EnumMap<UpdateType, AchievementExtra>(UpdateType.class);
         for (int v239 = 0; v239 < v238; ++v239) {
            UpdateType v240;
            AchievementExtra v241;
            int v242 = StreamUtils.readInt(in);
            v240 = v242 >= 0 && v242 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v242] : UpdateType.DEFAULT;
            v241 = new AchievementExtra();
            v241.readFieldsChecked(in, false);
            this.achievements.put(v240, v241);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastOpponentId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.soundEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.display = new UserDisplay();
         this.display.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v243 = readCount(in);
         this.friendIds = new ArrayList<String>(v243);
         for (int v244 = 0; v244 < v243; ++v244) {
            String v245;
            v245 = StreamUtils.readString(in);
            this.friendIds.add(v245);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v246 = readCount(in);
         this.blockedIds = new ArrayList<String>(v246);
         for (int v247 = 0; v247 < v246; ++v247) {
            String v248;
            v248 = StreamUtils.readString(in);
            this.blockedIds.add(v248);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratedWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratedLosses = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bestRating = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonRating = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.notificationsEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastShieldTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hasRated = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomChatEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.referralCode = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v249 = readCount(in);
         this.seenMessages = new ArrayList<String>(v249);
         for (int v250 = 0; v250 < v249; ++v250) {
            String v251;
            v251 = StreamUtils.readString(in);
            this.seenMessages.add(v251);
         }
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
         this.eventSeen = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v252 = readCount(in);
         this.recentOpponents = new ArrayList<Long>(v252);
         for (int v253 = 0; v253 < v252; ++v253) {
            Long v254;
            v254 = StreamUtils.readLong(in);
            this.recentOpponents.add(v254);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSpin = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastVideoReward = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v255 = readCount(in);
         this.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
         for (int v256 = 0; v256 < v255; ++v256) {
            TimedEventType v257;
            Long v258;
            int v259 = StreamUtils.readInt(in);
            v257 = v259 >= 0 && v259 < TimedEventType.getValues().length ? TimedEventType.getValues()[v259] : TimedEventType.NONE;
            v258 = StreamUtils.readLong(in);
            this.eventTimes.put(v257, v258);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         int v260 = readCount(in);
         this.jobFlags = new EnumMap<JobType, Boolean>(JobType.class);
         for (int v261 = 0; v261 < v260; ++v261) {
            JobType v262;
            Boolean v263;
            int v264 = StreamUtils.readInt(in);
            v262 = v264 >= 0 && v264 < JobType.cachedValues().length ? JobType.cachedValues()[v264] : JobType.NONE;
            v263 = StreamUtils.readBoolean(in);
            this.jobFlags.put(v262, v263);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         int v265 = readCount(in);
         this.lostUnits = new ArrayList<UnitSummaryMessage>(v265);
         for (int v266 = 0; v266 < v265; ++v266) {
            UnitSummaryMessage v267;
            v267 = new UnitSummaryMessage();
            v267.readFieldsChecked(in, false);
            this.lostUnits.add(v267);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.lastDonation = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.lifetimeGold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lifetimeGems = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.winRatio = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         int v268 = readCount(in);
         this.panelsByLevel = new HashMap<Integer, PopupPanel>();
         for (int v269 = 0; v269 < v268; ++v269) {
            Integer v270;
            PopupPanel v271;
            v270 = StreamUtils.readInt(in);
            int v272 = StreamUtils.readInt(in);
            v271 = v272 >= 0 && v272 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v272] : PopupPanel.UNCHOSEN;
            this.panelsByLevel.put(v270, v271);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         int v273 = readCount(in);
         this.panelsByDay = new HashMap<Integer, PopupPanel>();
         for (int v274 = 0; v274 < v273; ++v274) {
            Integer v275;
            PopupPanel v276;
            v275 = StreamUtils.readInt(in);
            int v277 = StreamUtils.readInt(in);
            v276 = v277 >= 0 && v277 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v277] : PopupPanel.UNCHOSEN;
            this.panelsByDay.put(v275, v276);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v278 = readCount(in);
         this.claimedRewards = new ArrayList<Long>(v278);
         for (int v279 = 0; v279 < v278; ++v279) {
            Long v280;
            v280 = StreamUtils.readLong(in);
            this.claimedRewards.add(v280);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dailyQuestCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v281 = readCount(in);
         this.questProgress = new HashMap<String, Integer>();
         for (int v282 = 0; v282 < v281; ++v282) {
            String v283;
            Integer v284;
            v283 = StreamUtils.readString(in);
            v284 = StreamUtils.readInt(in);
            this.questProgress.put(v283, v284);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v285 = readCount(in);
         this.questGoals = new HashMap<String, Integer>();
         for (int v286 = 0; v286 < v285; ++v286) {
            String v287;
            Integer v288;
            v287 = StreamUtils.readString(in);
            v288 = StreamUtils.readInt(in);
            this.questGoals.put(v287, v288);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questData = new QuestUserData();
         this.questData.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastQuestTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questMultiplier = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.miniQuestSlots = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v289 = readCount(in);
         this.bonusMultipliers = new HashMap<String, Float>();
         for (int v290 = 0; v290 < v289; ++v290) {
            String v291;
            Float v292;
            v291 = StreamUtils.readString(in);
            v292 = StreamUtils.readFloat(in);
            this.bonusMultipliers.put(v291, v292);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v293 = readCount(in);
         this.miniQuests = new ArrayList<MiniQuestData>(v293);
         for (int v294 = 0; v294 < v293; ++v294) {
            MiniQuestData v295;
            v295 = new MiniQuestData();
            v295.readFieldsChecked(in, false);
            this.miniQuests.add(v295);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v296 = readCount(in);
         this.levelRewards = new HashMap<Integer, Integer>();
         for (int v297 = 0; v297 < v296; ++v297) {
            Integer v298;
            Integer v299;
            v298 = StreamUtils.readInt(in);
            v299 = StreamUtils.readInt(in);
            this.levelRewards.put(v298, v299);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v300 = readCount(in);
         this.levelRewardTimes = new HashMap<Integer, Long>();
         for (int v301 = 0; v301 < v300; ++v301) {
            Integer v302;
            Long v303;
            v302 = StreamUtils.readInt(in);
            v303 = StreamUtils.readLong(in);
            this.levelRewardTimes.put(v302, v303);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSyncTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.clientVersion = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v304 = readCount(in);
         this.blockedUsers = new HashMap<String, Integer>();
         for (int v305 = 0; v305 < v304; ++v305) {
            String v306;
            Integer v307;
            v306 = StreamUtils.readString(in);
            v307 = StreamUtils.readInt(in);
            this.blockedUsers.put(v306, v307);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v308 = readCount(in);
         this.actionValues = new HashMap<String, Long>();
         for (int v309 = 0; v309 < v308; ++v309) {
            String v310;
            Long v311;
            v310 = StreamUtils.readString(in);
            v311 = StreamUtils.readLong(in);
            this.actionValues.put(v310, v311);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.suspended = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v312 = readCount(in);
         this.tags = new ArrayList<String>(v312);
         for (int v313 = 0; v313 < v312; ++v313) {
            String v314;
            v314 = StreamUtils.readString(in);
            this.tags.add(v314);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarShield = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarHorses = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarLives = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomWarHorseTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.language = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.extraTags = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v315 = readCount(in);
         this.buildings = new ArrayList<BuildingInstance>(v315);
         for (int v316 = 0; v316 < v315; ++v316) {
            BuildingInstance v317;
            v317 = new BuildingInstance();
            v317.readFieldsChecked(in, false);
            this.buildings.add(v317);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.indexes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v318 = readCount(in);
         this.timedEvents = new HashMap<String, Long>();
         for (int v319 = 0; v319 < v318; ++v319) {
            String v320;
            Long v321;
            v320 = StreamUtils.readString(in);
            v321 = StreamUtils.readLong(in);
            this.timedEvents.put(v320, v321);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         int v322 = readCount(in);
         this.pendingActions = new ArrayList<String>(v322);
         for (int v323 = 0; v323 < v322; ++v323) {
            String v324;
            v324 = StreamUtils.readString(in);
            this.pendingActions.add(v324);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.refreshCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorialDone = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v325 = readCount(in);
         this.choices = new HashMap<Integer, Perk>();
         for (int v326 = 0; v326 < v325; ++v326) {
            Integer v327;
            Perk v328;
            v327 = StreamUtils.readInt(in);
            int v329 = StreamUtils.readInt(in);
            v328 = v329 >= 0 && v329 < Perk.cachedValues().length ? Perk.cachedValues()[v329] : Perk.UNCHOSEN;
            this.choices.put(v327, v328);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v330 = readCount(in);
         this.previousChoices = new HashMap<Integer, Perk>();
         for (int v331 = 0; v331 < v330; ++v331) {
            Integer v332;
            Perk v333;
            v332 = StreamUtils.readInt(in);
            int v334 = StreamUtils.readInt(in);
            v333 = v334 >= 0 && v334 < Perk.cachedValues().length ? Perk.cachedValues()[v334] : Perk.UNCHOSEN;
            this.previousChoices.put(v332, v333);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.cooldownD = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v335 = readCount(in);
         this.products = new HashMap<String, Integer>();
         for (int v336 = 0; v336 < v335; ++v336) {
            String v337;
            Integer v338;
            v337 = StreamUtils.readString(in);
            v338 = StreamUtils.readInt(in);
            this.products.put(v337, v338);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stageInfo = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCollectTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v339 = readCount(in);
         this.unitLimits = new HashMap<String, Integer>();
         for (int v340 = 0; v340 < v339; ++v340) {
            String v341;
            Integer v342;
            v341 = StreamUtils.readString(in);
            v342 = StreamUtils.readInt(in);
            this.unitLimits.put(v341, v342);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v343 = readCount(in);
         this.unitTimers = new HashMap<String, Long>();
         for (int v344 = 0; v344 < v343; ++v344) {
            String v345;
            Long v346;
            v345 = StreamUtils.readString(in);
            v346 = StreamUtils.readLong(in);
            this.unitTimers.put(v345, v346);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v347 = StreamUtils.readInt(in);
         this.currentStep = v347 >= 0 && v347 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v347] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleStart = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleEnd = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleGraceEnd = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleFlags = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v348 = readCount(in);
         this.members = new HashMap<String, Integer>();
         for (int v349 = 0; v349 < v348; ++v349) {
            String v350;
            Integer v351;
            v350 = StreamUtils.readString(in);
            v351 = StreamUtils.readInt(in);
            this.members.put(v350, v351);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.chatEnabled = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v352 = readCount(in);
         this.tagCounts = new HashMap<String, Integer>();
         for (int v353 = 0; v353 < v352; ++v353) {
            String v354;
            Integer v355;
            v354 = StreamUtils.readString(in);
            v355 = StreamUtils.readInt(in);
            this.tagCounts.put(v354, v355);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorialTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastActivity = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.energy = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.energyMax = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.energyRefillTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v356 = readCount(in);
         this.achievementProgress = new HashMap<String, Integer>();
         for (int v357 = 0; v357 < v356; ++v357) {
            String v358;
            Integer v359;
            v358 = StreamUtils.readString(in);
            v359 = StreamUtils.readInt(in);
            this.achievementProgress.put(v358, v359);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v360 = readCount(in);
         this.achievementLevels = new HashMap<String, Integer>();
         for (int v361 = 0; v361 < v360; ++v361) {
            String v362;
            Integer v363;
            v362 = StreamUtils.readString(in);
            v363 = StreamUtils.readInt(in);
            this.achievementLevels.put(v362, v363);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonBest = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSeasonTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v364 = readCount(in);
         this.updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
         for (int v365 = 0; v365 < v364; ++v365) {
            UpdateType v366;
            Integer v367;
            int v368 = StreamUtils.readInt(in);
            v366 = v368 >= 0 && v368 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v368] : UpdateType.DEFAULT;
            v367 = StreamUtils.readInt(in);
            this.updateStates.put(v366, v367);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateFlag = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v369 = readCount(in);
         this.names = new ArrayList<String>(v369);
         for (int v370 = 0; v370 < v369; ++v370) {
            String v371;
            v371 = StreamUtils.readString(in);
            this.names.add(v371);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v372 = readCount(in);
         this.nicknames = new ArrayList<String>(v372);
         for (int v373 = 0; v373 < v372; ++v373) {
            String v374;
            v374 = StreamUtils.readString(in);
            this.nicknames.add(v374);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rating = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratingDelta = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratingTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reservedLong = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reserveDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reserveActive = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusEndDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusActive = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusClaimed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.note = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.noteTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tagsUpdateTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tagsExpireTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tagsEnabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v375 = readCount(in);
         this.ids = new ArrayList<Long>(v375);
         for (int v376 = 0; v376 < v375; ++v376) {
            Long v377;
            v377 = StreamUtils.readLong(in);
            this.ids.add(v377);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.idsUpdateDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.idsExpireDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v378 = readCount(in);
         this.timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
         for (int v379 = 0; v379 < v378; ++v379) {
            TimedEventType v380;
            Integer v381;
            int v382 = StreamUtils.readInt(in);
            v380 = v382 >= 0 && v382 < TimedEventType.getValues().length ? TimedEventType.getValues()[v382] : TimedEventType.NONE;
            v381 = StreamUtils.readInt(in);
            this.timedEventTimes.put(v380, v381);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.eventTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.eventCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.eventActive = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v383 = readCount(in);
         this.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
         for (int v384 = 0; v384 < v383; ++v384) {
            PatchFlag v385;
            Boolean v386;
            int v387 = StreamUtils.readInt(in);
            v385 = v387 >= 0 && v387 < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[v387] : PatchFlag.NONE;
            v386 = StreamUtils.readBoolean(in);
            this.patchFlags.put(v385, v386);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.patchTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidStartTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidCooldownTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidLosses = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidBestStreak = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.raidPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v388 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v388);
         for (int v389 = 0; v389 < v388; ++v389) {
            UnitSummaryMessage v390;
            v390 = new UnitSummaryMessage();
            v390.readFieldsChecked(in, false);
            this.unitSummaries.add(v390);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.armySize = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.armyCapacity = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.armyLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.armyRank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastClaimDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.claimAvailable = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dailyResetTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.weeklyResetTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.monthlyResetTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastRewardTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ratio = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardPending = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v391 = readCount(in);
         this.popupMap = new HashMap<String, Integer>();
         for (int v392 = 0; v392 < v391; ++v392) {
            String v393;
            Integer v394;
            v393 = StreamUtils.readString(in);
            v394 = StreamUtils.readInt(in);
            this.popupMap.put(v393, v394);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupShownTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.popupDismissTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v395 = readCount(in);
         this.pendingPopups = new HashMap<String, Integer>();
         for (int v396 = 0; v396 < v395; ++v396) {
            String v397;
            Integer v398;
            v397 = StreamUtils.readString(in);
            v398 = StreamUtils.readInt(in);
            this.pendingPopups.put(v397, v398);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.blockedCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v399 = readCount(in);
         this.tagLevels = new HashMap<String, Integer>();
         for (int v400 = 0; v400 < v399; ++v400) {
            String v401;
            Integer v402;
            v401 = StreamUtils.readString(in);
            v402 = StreamUtils.readInt(in);
            this.tagLevels.put(v401, v402);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v403 = readCount(in);
         this.tagStates = new HashMap<String, Integer>();
         for (int v404 = 0; v404 < v403; ++v404) {
            String v405;
            Integer v406;
            v405 = StreamUtils.readString(in);
            v406 = StreamUtils.readInt(in);
            this.tagStates.put(v405, v406);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questUserData = new QuestUserData();
         this.questUserData.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v407 = readCount(in);
         this.statValues = new HashMap<String, Integer>();
         for (int v408 = 0; v408 < v407; ++v408) {
            String v409;
            Integer v410;
            v409 = StreamUtils.readString(in);
            v410 = StreamUtils.readInt(in);
            this.statValues.put(v409, v410);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v411 = readCount(in);
         this.itemTimes = new HashMap<String, Integer>();
         for (int v412 = 0; v412 < v411; ++v412) {
            String v413;
            Integer v414;
            v413 = StreamUtils.readString(in);
            v414 = StreamUtils.readInt(in);
            this.itemTimes.put(v413, v414);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastItemTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.itemLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v415 = readCount(in);
         this.activeSales = new HashMap<String, Integer>();
         for (int v416 = 0; v416 < v415; ++v416) {
            String v417;
            Integer v418;
            v417 = StreamUtils.readString(in);
            v418 = StreamUtils.readInt(in);
            this.activeSales.put(v417, v418);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.saleEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSaleStart = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSaleEnd = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSalePackIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flashSaleBonus = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.firstPackBonus = StreamUtils.readLong(in);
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
         int v419 = StreamUtils.readInt(in);
         this.step = v419 >= 0 && v419 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v419] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v420 = StreamUtils.readInt(in);
         this.d = v420 >= 0 && v420 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v420] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v421 = readCount(in);
         this.purchaseCounts = new HashMap<String, Integer>();
         for (int v422 = 0; v422 < v421; ++v422) {
            String v423;
            Integer v424;
            v423 = StreamUtils.readString(in);
            v424 = StreamUtils.readInt(in);
            this.purchaseCounts.put(v423, v424);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stepCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCompletedStep = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.flagValues = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v425 = readCount(in);
         this.ownedItems = new ArrayList<String>(v425);
         for (int v426 = 0; v426 < v425; ++v426) {
            String v427;
            v427 = StreamUtils.readString(in);
            this.ownedItems.add(v427);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v428 = readCount(in);
         this.unlockedItems = new ArrayList<String>(v428);
         for (int v429 = 0; v429 < v428; ++v429) {
            String v430;
            v430 = StreamUtils.readString(in);
            this.unlockedItems.add(v430);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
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
         this.version = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questProgressRatio = StreamUtils.readFloat(in);
   }

   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.counters.size());
      for (Map.Entry<String, Integer> v431 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v431.getKey());
         StreamUtils.writeInt(out, v431.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v432 : this.heroStats) {
         out.enterNested();
         v432.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v433 : this.actionTimes.entrySet()) {
         StreamUtils.writeInt(out, v433.getKey().ordinal());
         StreamUtils.writeLong(out, v433.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.tutorialStep.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.tutorialProgress.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.lastTutorialStep.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.referrerId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.musicEnabled.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastDailyBonus.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.dailyStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.loginCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.giftCounts.size());
      for (Map.Entry<Long, Integer> v434 : this.giftCounts.entrySet()) {
         StreamUtils.writeLong(out, v434.getKey().longValue());
         StreamUtils.writeInt(out, v434.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v435 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v435.getKey());
         StreamUtils.writeInt(out, v435.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.totalSpent.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.totalEarned.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastPurchase.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievements.size());
      for (Map.Entry<UpdateType, AchievementExtra> v436 : this.achievements.entrySet()) {
         StreamUtils.writeInt(out, v436.getKey().ordinal());
         out.enterNested();
         v436.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenseStreak.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastOpponentId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.soundEnabled.booleanValue());
      out.write(16);
      out.enterNested();
      this.display.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.friendIds.size());
      for (String v437 : this.friendIds) {
         StreamUtils.writeString(out, v437);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v438 : this.blockedIds) {
         StreamUtils.writeString(out, v438);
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
      StreamUtils.writeLong(out, this.seasonEnd.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.notificationsEnabled.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastShieldTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.hasRated.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.revengeCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomPoints.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.kingdomChatEnabled.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.referralCode);
      out.write(16);
      StreamUtils.writeLong(out, this.replayCount.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.seenMessages.size());
      for (String v439 : this.seenMessages) {
         StreamUtils.writeString(out, v439);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastMessageId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastEventId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.eventSeen.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.recentOpponents.size());
      for (Long v440 : this.recentOpponents) {
         StreamUtils.writeLong(out, v440.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v441 : this.eventTimes.entrySet()) {
         StreamUtils.writeInt(out, v441.getKey().ordinal());
         StreamUtils.writeLong(out, v441.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.eventPoints.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.eventLevel.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.eventClaimed.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.jobFlags.size());
      for (Map.Entry<JobType, Boolean> v442 : this.jobFlags.entrySet()) {
         StreamUtils.writeInt(out, v442.getKey().ordinal());
         StreamUtils.writeBoolean(out, v442.getValue().booleanValue());
      }
      out.exitNested();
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
      StreamUtils.writeInt(out, this.lostUnits.size());
      for (UnitSummaryMessage v443 : this.lostUnits) {
         out.enterNested();
         v443.writeFields(out);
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
      StreamUtils.writeFloat(out, this.winRatio.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.ranked.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.rankPoints.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.panelsByLevel.size());
      for (Map.Entry<Integer, PopupPanel> v444 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v444.getKey().intValue());
         StreamUtils.writeInt(out, v444.getValue().ordinal());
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
      StreamUtils.writeInt(out, this.panelsByDay.size());
      for (Map.Entry<Integer, PopupPanel> v445 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v445.getKey().intValue());
         StreamUtils.writeInt(out, v445.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v446 : this.claimedRewards) {
         StreamUtils.writeLong(out, v446.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v447 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v447.getKey());
         StreamUtils.writeInt(out, v447.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v448 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v448.getKey());
         StreamUtils.writeInt(out, v448.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.questData.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastQuestTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.questStreak.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.questMultiplier.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.miniQuestSlots.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.bonusMultipliers.size());
      for (Map.Entry<String, Float> v449 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v449.getKey());
         StreamUtils.writeFloat(out, v449.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v450 : this.miniQuests) {
         out.enterNested();
         v450.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v451 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v451.getKey().intValue());
         StreamUtils.writeInt(out, v451.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v452 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v452.getKey().intValue());
         StreamUtils.writeLong(out, v452.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<String, Integer> v453 : this.blockedUsers.entrySet()) {
         StreamUtils.writeString(out, v453.getKey());
         StreamUtils.writeInt(out, v453.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<String, Long> v454 : this.actionValues.entrySet()) {
         StreamUtils.writeString(out, v454.getKey());
         StreamUtils.writeLong(out, v454.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.beginTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.rewardTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.updateTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.suspended.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tags.size());
      for (String v455 : this.tags) {
         StreamUtils.writeString(out, v455);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarShield.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomWarHorses.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarLives.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarHorseTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.language.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.extraTags.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v456 : this.buildings) {
         out.enterNested();
         v456.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.indexes.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<String, Long> v457 : this.timedEvents.entrySet()) {
         StreamUtils.writeString(out, v457.getKey());
         StreamUtils.writeLong(out, v457.getValue().longValue());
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
      StreamUtils.writeInt(out, this.pendingActions.size());
      for (String v458 : this.pendingActions) {
         StreamUtils.writeString(out, v458);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v459 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v459.getKey().intValue());
         StreamUtils.writeInt(out, v459.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v460 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v460.getKey().intValue());
         StreamUtils.writeInt(out, v460.getValue().ordinal());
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
      StreamUtils.writeInt(out, this.products.size());
      for (Map.Entry<String, Integer> v461 : this.products.entrySet()) {
         StreamUtils.writeString(out, v461.getKey());
         StreamUtils.writeInt(out, v461.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.stageInfo.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollectTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<String, Integer> v462 : this.unitLimits.entrySet()) {
         StreamUtils.writeString(out, v462.getKey());
         StreamUtils.writeInt(out, v462.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<String, Long> v463 : this.unitTimers.entrySet()) {
         StreamUtils.writeString(out, v463.getKey());
         StreamUtils.writeLong(out, v463.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.currentStep.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.saleStart.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.saleEnd.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.saleGraceEnd.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.saleFlags.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.members.size());
      for (Map.Entry<String, Integer> v464 : this.members.entrySet()) {
         StreamUtils.writeString(out, v464.getKey());
         StreamUtils.writeInt(out, v464.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.chatEnabled.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagCounts.size());
      for (Map.Entry<String, Integer> v465 : this.tagCounts.entrySet()) {
         StreamUtils.writeString(out, v465.getKey());
         StreamUtils.writeInt(out, v465.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.tutorialTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastActivity.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.energy.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.energyMax.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.energyRefillTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievementProgress.size());
      for (Map.Entry<String, Integer> v466 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v466.getKey());
         StreamUtils.writeInt(out, v466.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v467 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v467.getKey());
         StreamUtils.writeInt(out, v467.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.seasonBest.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastSeasonTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v468 : this.updateStates.entrySet()) {
         StreamUtils.writeInt(out, v468.getKey().ordinal());
         StreamUtils.writeInt(out, v468.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.updateCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.updateLevel.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.updateFlag.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.names.size());
      for (String v469 : this.names) {
         StreamUtils.writeString(out, v469);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v470 : this.nicknames) {
         StreamUtils.writeString(out, v470);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.rating.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ratingDelta.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ratingTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.reservedLong.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.reserveDate.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.reserveActive.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.bonusEndDate.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.bonusActive.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.bonusTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.bonusClaimed.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.note);
      out.write(16);
      StreamUtils.writeLong(out, this.noteTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.tagsUpdateTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.tagsExpireTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.tagsEnabled.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.ids.size());
      for (Long v471 : this.ids) {
         StreamUtils.writeLong(out, v471.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.idsUpdateDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.idsExpireDate.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v472 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v472.getKey().ordinal());
         StreamUtils.writeInt(out, v472.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.eventTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.eventCount.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.eventActive.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.patchFlags.size());
      for (Map.Entry<PatchFlag, Boolean> v473 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v473.getKey().ordinal());
         StreamUtils.writeBoolean(out, v473.getValue().booleanValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.patchTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.raidStartTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.raidEndTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.raidCooldownTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.raidWins.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.raidLosses.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.raidStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.raidBestStreak.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.raidPoints.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v474 : this.unitSummaries) {
         out.enterNested();
         v474.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.armySize.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.armyCapacity.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.armyLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.armyRank.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastClaimDate.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.claimAvailable.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.dailyResetTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.weeklyResetTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.monthlyResetTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastRewardTime.longValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.ratio.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rewardCount.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.rewardPending.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.popupTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.popupMap.size());
      for (Map.Entry<String, Integer> v475 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v475.getKey());
         StreamUtils.writeInt(out, v475.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.popupCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.popupLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.popupIndex.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.popupShownTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.popupDismissTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.pendingPopups.size());
      for (Map.Entry<String, Integer> v476 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v476.getKey());
         StreamUtils.writeInt(out, v476.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.blockedCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagLevels.size());
      for (Map.Entry<String, Integer> v477 : this.tagLevels.entrySet()) {
         StreamUtils.writeString(out, v477.getKey());
         StreamUtils.writeInt(out, v477.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagStates.size());
      for (Map.Entry<String, Integer> v478 : this.tagStates.entrySet()) {
         StreamUtils.writeString(out, v478.getKey());
         StreamUtils.writeInt(out, v478.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.questUserData.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.questTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.questCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.questLevel.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.statValues.size());
      for (Map.Entry<String, Integer> v479 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v479.getKey());
         StreamUtils.writeInt(out, v479.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v480 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v480.getKey());
         StreamUtils.writeInt(out, v480.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastItemTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.itemLevel.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v481 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v481.getKey());
         StreamUtils.writeInt(out, v481.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.saleEndTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.flashSaleStart.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.flashSaleEnd.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.flashSalePackIndex.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.flashSaleBonus.floatValue());
      out.write(16);
      StreamUtils.writeLong(out, this.firstPackBonus.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.lotteryPackIndex.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lotteryEndTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.step.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.d.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.purchaseCounts.size());
      for (Map.Entry<String, Integer> v482 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v482.getKey());
         StreamUtils.writeInt(out, v482.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.stepCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCompletedStep.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastInviteTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.updatedAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.syncedAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.flagValues.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.ownedItems.size());
      for (String v483 : this.ownedItems) {
         StreamUtils.writeString(out, v483);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v484 : this.unlockedItems) {
         StreamUtils.writeString(out, v484);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.balance.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.warUpdatePending.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.warChests.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.version.longValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.questProgressRatio.floatValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.counters.size());
      for (Map.Entry<String, Integer> v485 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v485.getKey());
         StreamUtils.writeInt(out, v485.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v486 : this.heroStats) {
         v486.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v487 : this.actionTimes.entrySet()) {
         StreamUtils.writeInt(out, v487.getKey().ordinal());
         StreamUtils.writeLong(out, v487.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tutorialStep.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tutorialProgress.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lastTutorialStep.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.referrerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.musicEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastDailyBonus.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.loginCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.giftCounts.size());
      for (Map.Entry<Long, Integer> v488 : this.giftCounts.entrySet()) {
         StreamUtils.writeLong(out, v488.getKey().longValue());
         StreamUtils.writeInt(out, v488.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v489 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v489.getKey());
         StreamUtils.writeInt(out, v489.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalEarned.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastPurchase.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievements.size());
      for (Map.Entry<UpdateType, AchievementExtra> v490 : this.achievements.entrySet()) {
         StreamUtils.writeInt(out, v490.getKey().ordinal());
         v490.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenseStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastOpponentId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.soundEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.display.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.friendIds.size());
      for (String v491 : this.friendIds) {
         StreamUtils.writeString(out, v491);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v492 : this.blockedIds) {
         StreamUtils.writeString(out, v492);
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
      StreamUtils.writeInt(out, this.revengeCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.kingdomChatEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.referralCode);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.seenMessages.size());
      for (String v493 : this.seenMessages) {
         StreamUtils.writeString(out, v493);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastMessageId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastEventId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventSeen.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.recentOpponents.size());
      for (Long v494 : this.recentOpponents) {
         StreamUtils.writeLong(out, v494.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v495 : this.eventTimes.entrySet()) {
         StreamUtils.writeInt(out, v495.getKey().ordinal());
         StreamUtils.writeLong(out, v495.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.eventPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventClaimed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.jobFlags.size());
      for (Map.Entry<JobType, Boolean> v496 : this.jobFlags.entrySet()) {
         StreamUtils.writeInt(out, v496.getKey().ordinal());
         StreamUtils.writeBoolean(out, v496.getValue().booleanValue());
      }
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
      StreamUtils.writeInt(out, this.lostUnits.size());
      for (UnitSummaryMessage v497 : this.lostUnits) {
         v497.writeTaggedFields(out);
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
      StreamUtils.writeFloat(out, this.winRatio.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.ranked.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rankPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.panelsByLevel.size());
      for (Map.Entry<Integer, PopupPanel> v498 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v498.getKey().intValue());
         StreamUtils.writeInt(out, v498.getValue().ordinal());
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
      StreamUtils.writeInt(out, this.panelsByDay.size());
      for (Map.Entry<Integer, PopupPanel> v499 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v499.getKey().intValue());
         StreamUtils.writeInt(out, v499.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v500 : this.claimedRewards) {
         StreamUtils.writeLong(out, v500.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v501 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v501.getKey());
         StreamUtils.writeInt(out, v501.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v502 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v502.getKey());
         StreamUtils.writeInt(out, v502.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      this.questData.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastQuestTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.questMultiplier.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.miniQuestSlots.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.bonusMultipliers.size());
      for (Map.Entry<String, Float> v503 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v503.getKey());
         StreamUtils.writeFloat(out, v503.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v504 : this.miniQuests) {
         v504.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v505 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v505.getKey().intValue());
         StreamUtils.writeInt(out, v505.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v506 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v506.getKey().intValue());
         StreamUtils.writeLong(out, v506.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<String, Integer> v507 : this.blockedUsers.entrySet()) {
         StreamUtils.writeString(out, v507.getKey());
         StreamUtils.writeInt(out, v507.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<String, Long> v508 : this.actionValues.entrySet()) {
         StreamUtils.writeString(out, v508.getKey());
         StreamUtils.writeLong(out, v508.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.beginTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rewardTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.updateTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.suspended.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tags.size());
      for (String v509 : this.tags) {
         StreamUtils.writeString(out, v509);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomWarShield.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomWarHorses.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomWarLives.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomWarHorseTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.language.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.extraTags.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v510 : this.buildings) {
         v510.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.indexes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<String, Long> v511 : this.timedEvents.entrySet()) {
         StreamUtils.writeString(out, v511.getKey());
         StreamUtils.writeLong(out, v511.getValue().longValue());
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
      StreamUtils.writeInt(out, this.pendingActions.size());
      for (String v512 : this.pendingActions) {
         StreamUtils.writeString(out, v512);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v513 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v513.getKey().intValue());
         StreamUtils.writeInt(out, v513.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v514 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v514.getKey().intValue());
         StreamUtils.writeInt(out, v514.getValue().ordinal());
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
      for (Map.Entry<String, Integer> v515 : this.products.entrySet()) {
         StreamUtils.writeString(out, v515.getKey());
         StreamUtils.writeInt(out, v515.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stageInfo.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollectTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<String, Integer> v516 : this.unitLimits.entrySet()) {
         StreamUtils.writeString(out, v516.getKey());
         StreamUtils.writeInt(out, v516.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<String, Long> v517 : this.unitTimers.entrySet()) {
         StreamUtils.writeString(out, v517.getKey());
         StreamUtils.writeLong(out, v517.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.currentStep.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleStart.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleEnd.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleGraceEnd.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleFlags.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.members.size());
      for (Map.Entry<String, Integer> v518 : this.members.entrySet()) {
         StreamUtils.writeString(out, v518.getKey());
         StreamUtils.writeInt(out, v518.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.chatEnabled.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagCounts.size());
      for (Map.Entry<String, Integer> v519 : this.tagCounts.entrySet()) {
         StreamUtils.writeString(out, v519.getKey());
         StreamUtils.writeInt(out, v519.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tutorialTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastActivity.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.energy.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.energyMax.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.energyRefillTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievementProgress.size());
      for (Map.Entry<String, Integer> v520 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v520.getKey());
         StreamUtils.writeInt(out, v520.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v521 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v521.getKey());
         StreamUtils.writeInt(out, v521.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonBest.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSeasonTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v522 : this.updateStates.entrySet()) {
         StreamUtils.writeInt(out, v522.getKey().ordinal());
         StreamUtils.writeInt(out, v522.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.updateFlag.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.names.size());
      for (String v523 : this.names) {
         StreamUtils.writeString(out, v523);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v524 : this.nicknames) {
         StreamUtils.writeString(out, v524);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rating.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ratingDelta.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ratingTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.reservedLong.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.reserveDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.reserveActive.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.bonusEndDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.bonusActive.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.bonusTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.bonusClaimed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.note);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.noteTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tagsUpdateTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tagsExpireTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.tagsEnabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ids.size());
      for (Long v525 : this.ids) {
         StreamUtils.writeLong(out, v525.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.idsUpdateDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.idsExpireDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v526 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v526.getKey().ordinal());
         StreamUtils.writeInt(out, v526.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.eventTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventActive.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.patchFlags.size());
      for (Map.Entry<PatchFlag, Boolean> v527 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v527.getKey().ordinal());
         StreamUtils.writeBoolean(out, v527.getValue().booleanValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.patchTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.raidStartTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.raidEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.raidCooldownTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidWins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidLosses.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidBestStreak.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidPoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v528 : this.unitSummaries) {
         v528.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armySize.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyCapacity.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyRank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastClaimDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.claimAvailable.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.dailyResetTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.weeklyResetTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.monthlyResetTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastRewardTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.ratio.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewardCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.rewardPending.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.popupTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupMap.size());
      for (Map.Entry<String, Integer> v529 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v529.getKey());
         StreamUtils.writeInt(out, v529.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.popupShownTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.popupDismissTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.pendingPopups.size());
      for (Map.Entry<String, Integer> v530 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v530.getKey());
         StreamUtils.writeInt(out, v530.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagLevels.size());
      for (Map.Entry<String, Integer> v531 : this.tagLevels.entrySet()) {
         StreamUtils.writeString(out, v531.getKey());
         StreamUtils.writeInt(out, v531.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagStates.size());
      for (Map.Entry<String, Integer> v532 : this.tagStates.entrySet()) {
         StreamUtils.writeString(out, v532.getKey());
         StreamUtils.writeInt(out, v532.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      this.questUserData.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.questTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.statValues.size());
      for (Map.Entry<String, Integer> v533 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v533.getKey());
         StreamUtils.writeInt(out, v533.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v534 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v534.getKey());
         StreamUtils.writeInt(out, v534.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastItemTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v535 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v535.getKey());
         StreamUtils.writeInt(out, v535.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.saleEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.flashSaleStart.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.flashSaleEnd.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.flashSalePackIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.flashSaleBonus.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.firstPackBonus.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lotteryPackIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lotteryEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.step.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.d.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.purchaseCounts.size());
      for (Map.Entry<String, Integer> v536 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v536.getKey());
         StreamUtils.writeInt(out, v536.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stepCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCompletedStep.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastInviteTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.updatedAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.syncedAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.flagValues.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ownedItems.size());
      for (String v537 : this.ownedItems) {
         StreamUtils.writeString(out, v537);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v538 : this.unlockedItems) {
         StreamUtils.writeString(out, v538);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.balance.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.warUpdatePending.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.warChests.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.version.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.questProgressRatio.floatValue());
   }

   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readNested(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "UserExtra [counters=" + this.counters + ", heroStats=" + this.heroStats + ", actionTimes=" + this.actionTimes + ", tutorialStep=" + this.tutorialStep + ", tutorialProgress=" + this.tutorialProgress + ", lastTutorialStep=" + this.lastTutorialStep + ", referrerId=" + this.referrerId + ", musicEnabled=" + this.musicEnabled + ", lastDailyBonus=" + this.lastDailyBonus + ", dailyStreak=" + this.dailyStreak + ", loginCount=" + this.loginCount + ", lastLogin=" + this.lastLogin + ", giftCounts=" + this.giftCounts + ", itemCounts=" + this.itemCounts + ", totalSpent=" + this.totalSpent + ", totalEarned=" + this.totalEarned + ", lastPurchase=" + this.lastPurchase + ", achievements=" + this.achievements + ", attackStreak=" + this.attackStreak + ", defenseStreak=" + this.defenseStreak + ", lastOpponentId=" + this.lastOpponentId + ", soundEnabled=" + this.soundEnabled + ", display=" + this.display + ", friendIds=" + this.friendIds + ", blockedIds=" + this.blockedIds + ", ratedWins=" + this.ratedWins + ", ratedLosses=" + this.ratedLosses + ", bestRating=" + this.bestRating + ", seasonRating=" + this.seasonRating + ", seasonEnd=" + this.seasonEnd + ", notificationsEnabled=" + this.notificationsEnabled + ", lastShieldTime=" + this.lastShieldTime + ", hasRated=" + this.hasRated + ", revengeCount=" + this.revengeCount + ", kingdomPoints=" + this.kingdomPoints + ", kingdomChatEnabled=" + this.kingdomChatEnabled + ", referralCode=" + this.referralCode + ", replayCount=" + this.replayCount + ", seenMessages=" + this.seenMessages + ", lastMessageId=" + this.lastMessageId + ", lastEventId=" + this.lastEventId + ", eventSeen=" + this.eventSeen + ", recentOpponents=" + this.recentOpponents + ", lastSpin=" + this.lastSpin + ", lastVideoReward=" + this.lastVideoReward + ", eventTimes=" + this.eventTimes + ", eventPoints=" + this.eventPoints + ", eventLevel=" + this.eventLevel + ", eventClaimed=" + this.eventClaimed + ", jobFlags=" + this.jobFlags + ", goldSpent=" + this.goldSpent + ", gemsSpent=" + this.gemsSpent + ", elixirSpent=" + this.elixirSpent + ", resourcesSpent=" + this.resourcesSpent + ", battlesWon=" + this.battlesWon + ", battlesLost=" + this.battlesLost + ", starsEarned=" + this.starsEarned + ", buildingsDestroyed=" + this.buildingsDestroyed + ", unitsTrained=" + this.unitsTrained + ", lostUnits=" + this.lostUnits + ", spellsCast=" + this.spellsCast + ", trapsTriggered=" + this.trapsTriggered + ", obstaclesCleared=" + this.obstaclesCleared + ", donationsMade=" + this.donationsMade + ", lastDonation=" + this.lastDonation + ", vip=" + this.vip + ", vipPoints=" + this.vipPoints + ", vipLevel=" + this.vipLevel + ", lifetimeGold=" + this.lifetimeGold + ", lifetimeGems=" + this.lifetimeGems + ", winRatio=" + this.winRatio + ", rank=" + this.rank + ", ranked=" + this.ranked + ", rankPoints=" + this.rankPoints + ", panelsByLevel=" + this.panelsByLevel + ", promoLevel=" + this.promoLevel + ", promoStep=" + this.promoStep + ", promoCount=" + this.promoCount + ", promoStart=" + this.promoStart + ", promoEnd=" + this.promoEnd + ", panelsByDay=" + this.panelsByDay + ", claimedRewards=" + this.claimedRewards + ", dailyQuestCount=" + this.dailyQuestCount + ", questProgress=" + this.questProgress + ", questGoals=" + this.questGoals + ", questData=" + this.questData + ", lastQuestTime=" + this.lastQuestTime + ", questStreak=" + this.questStreak + ", questMultiplier=" + this.questMultiplier + ", miniQuestSlots=" + this.miniQuestSlots + ", bonusMultipliers=" + this.bonusMultipliers + ", miniQuests=" + this.miniQuests + ", levelRewards=" + this.levelRewards + ", levelRewardTimes=" + this.levelRewardTimes + ", lastSyncTime=" + this.lastSyncTime + ", clientVersion=" + this.clientVersion + ", blockedUsers=" + this.blockedUsers + ", actionValues=" + this.actionValues + ", beginTime=" + this.beginTime + ", rewardTime=" + this.rewardTime + ", updateTime=" + this.updateTime + ", suspended=" + this.suspended + ", tags=" + this.tags + ", kingdomWarShield=" + this.kingdomWarShield + ", kingdomWarHorses=" + this.kingdomWarHorses + ", kingdomWarLives=" + this.kingdomWarLives + ", kingdomWarHorseTime=" + this.kingdomWarHorseTime + ", language=" + this.language + ", extraTags=" + this.extraTags + ", buildings=" + this.buildings + ", indexes=" + this.indexes + ", timedEvents=" + this.timedEvents + ", cooldownA=" + this.cooldownA + ", cooldownB=" + this.cooldownB + ", cooldownC=" + this.cooldownC + ", keys=" + this.keys + ", bonusCount=" + this.bonusCount + ", speedBonus=" + this.speedBonus + ", slotCount=" + this.slotCount + ", pendingActions=" + this.pendingActions + ", refreshCount=" + this.refreshCount + ", tutorialDone=" + this.tutorialDone + ", choices=" + this.choices + ", previousChoices=" + this.previousChoices + ", unlockStage=" + this.unlockStage + ", lastUnlockTime=" + this.lastUnlockTime + ", frozenCount=" + this.frozenCount + ", cooldownD=" + this.cooldownD + ", products=" + this.products + ", stageInfo=" + this.stageInfo + ", lastCollectTime=" + this.lastCollectTime + ", troopCount=" + this.troopCount + ", unitLimits=" + this.unitLimits + ", unitTimers=" + this.unitTimers + ", currentStep=" + this.currentStep + ", saleStart=" + this.saleStart + ", saleEnd=" + this.saleEnd + ", saleGraceEnd=" + this.saleGraceEnd + ", saleFlags=" + this.saleFlags + ", members=" + this.members + ", chatEnabled=" + this.chatEnabled + ", tagCounts=" + this.tagCounts + ", tutorialTime=" + this.tutorialTime + ", lastActivity=" + this.lastActivity + ", energy=" + this.energy + ", energyMax=" + this.energyMax + ", energyRefillTime=" + this.energyRefillTime + ", achievementProgress=" + this.achievementProgress + ", achievementLevels=" + this.achievementLevels + ", seasonBest=" + this.seasonBest + ", lastSeasonTime=" + this.lastSeasonTime + ", updateStates=" + this.updateStates + ", updateCount=" + this.updateCount + ", updateLevel=" + this.updateLevel + ", updateFlag=" + this.updateFlag + ", names=" + this.names + ", nicknames=" + this.nicknames + ", rating=" + this.rating + ", ratingDelta=" + this.ratingDelta + ", ratingTime=" + this.ratingTime + ", reservedLong=" + this.reservedLong + ", reserveDate=" + this.reserveDate + ", reserveActive=" + this.reserveActive + ", bonusEndDate=" + this.bonusEndDate + ", bonusActive=" + this.bonusActive + ", bonusTime=" + this.bonusTime + ", bonusClaimed=" + this.bonusClaimed + ", note=" + this.note + ", noteTime=" + this.noteTime + ", tagsUpdateTime=" + this.tagsUpdateTime + ", tagsExpireTime=" + this.tagsExpireTime + ", tagsEnabled=" + this.tagsEnabled + ", ids=" + this.ids + ", idsUpdateDate=" + this.idsUpdateDate + ", idsExpireDate=" + this.idsExpireDate + ", timedEventTimes=" + this.timedEventTimes + ", eventTime=" + this.eventTime + ", eventCount=" + this.eventCount + ", eventActive=" + this.eventActive + ", patchFlags=" + this.patchFlags + ", patchTime=" + this.patchTime + ", raidStartTime=" + this.raidStartTime + ", raidEndTime=" + this.raidEndTime + ", raidCooldownTime=" + this.raidCooldownTime + ", raidWins=" + this.raidWins + ", raidLosses=" + this.raidLosses + ", raidStreak=" + this.raidStreak + ", raidBestStreak=" + this.raidBestStreak + ", raidPoints=" + this.raidPoints + ", unitSummaries=" + this.unitSummaries + ", armySize=" + this.armySize + ", armyCapacity=" + this.armyCapacity + ", armyLevel=" + this.armyLevel + ", armyRank=" + this.armyRank + ", lastClaimDate=" + this.lastClaimDate + ", claimAvailable=" + this.claimAvailable + ", dailyResetTime=" + this.dailyResetTime + ", weeklyResetTime=" + this.weeklyResetTime + ", monthlyResetTime=" + this.monthlyResetTime + ", lastRewardTime=" + this.lastRewardTime + ", ratio=" + this.ratio + ", rewardCount=" + this.rewardCount + ", rewardPending=" + this.rewardPending + ", popupTime=" + this.popupTime + ", popupMap=" + this.popupMap + ", popupCount=" + this.popupCount + ", popupLevel=" + this.popupLevel + ", popupIndex=" + this.popupIndex + ", popupShownTime=" + this.popupShownTime + ", popupDismissTime=" + this.popupDismissTime + ", pendingPopups=" + this.pendingPopups + ", blockedCount=" + this.blockedCount + ", tagLevels=" + this.tagLevels + ", tagStates=" + this.tagStates + ", questUserData=" + this.questUserData + ", questTime=" + this.questTime + ", questCount=" + this.questCount + ", questLevel=" + this.questLevel + ", statValues=" + this.statValues + ", itemTimes=" + this.itemTimes + ", lastItemTime=" + this.lastItemTime + ", itemLevel=" + this.itemLevel + ", activeSales=" + this.activeSales + ", saleEndTime=" + this.saleEndTime + ", flashSaleStart=" + this.flashSaleStart + ", flashSaleEnd=" + this.flashSaleEnd + ", flashSalePackIndex=" + this.flashSalePackIndex + ", flashSaleBonus=" + this.flashSaleBonus + ", firstPackBonus=" + this.firstPackBonus + ", lotteryPackIndex=" + this.lotteryPackIndex + ", lotteryEndTime=" + this.lotteryEndTime + ", step=" + this.step + ", d=" + this.d + ", purchaseCounts=" + this.purchaseCounts + ", stepCount=" + this.stepCount + ", lastCompletedStep=" + this.lastCompletedStep + ", lastInviteTime=" + this.lastInviteTime + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", syncedAt=" + this.syncedAt + ", flagValues=" + this.flagValues + ", ownedItems=" + this.ownedItems + ", unlockedItems=" + this.unlockedItems + ", balance=" + this.balance + ", warUpdatePending=" + this.warUpdatePending + ", warChests=" + this.warChests + ", version=" + this.version + ", questProgressRatio=" + this.questProgressRatio + "]";
   }
}
