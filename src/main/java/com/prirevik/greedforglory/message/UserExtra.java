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
   public Integer kingdomWarLives = 0;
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
   public TutorialStep lastCompletedStep = TutorialStep.START;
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
            int v210 = StreamUtils.readInt(in);
            this.lastCompletedStep = v210 >= 0 && v210 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v210] : TutorialStep.START;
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
            int v211 = readCount(in);
            this.ownedItems = new ArrayList<String>(v211);
            for (int v212 = 0; v212 < v211; ++v212) {
               String v213;
               v213 = StreamUtils.readString(in);
               this.ownedItems.add(v213);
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
            int v214 = readCount(in);
            this.unlockedItems = new ArrayList<String>(v214);
            for (int v215 = 0; v215 < v214; ++v215) {
               String v216;
               v216 = StreamUtils.readString(in);
               this.unlockedItems.add(v216);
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
         int v217 = readCount(in);
         this.counters = new HashMap<String, Integer>();
         for (int v218 = 0; v218 < v217; ++v218) {
            String v219;
            Integer v220;
            v219 = StreamUtils.readString(in);
            v220 = StreamUtils.readInt(in);
            this.counters.put(v219, v220);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v221 = readCount(in);
         this.heroStats = new ArrayList<HeroInfo>(v221);
         for (int v222 = 0; v222 < v221; ++v222) {
            HeroInfo v223;
            v223 = new HeroInfo();
            v223.readFieldsChecked(in, false);
            this.heroStats.add(v223);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v224 = readCount(in);
         this.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
         for (int v225 = 0; v225 < v224; ++v225) {
            PlayerAction v226;
            Long v227;
            int v228 = StreamUtils.readInt(in);
            v226 = v228 >= 0 && v228 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v228] : PlayerAction.DEFAULT;
            v227 = StreamUtils.readLong(in);
            this.actionTimes.put(v226, v227);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v229 = StreamUtils.readInt(in);
         this.tutorialStep = v229 >= 0 && v229 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v229] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorialProgress = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v230 = StreamUtils.readInt(in);
         this.lastTutorialStep = v230 >= 0 && v230 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v230] : TutorialStep.START;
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
         int v231 = readCount(in);
         this.giftCounts = new HashMap<Long, Integer>();
         for (int v232 = 0; v232 < v231; ++v232) {
            Long v233;
            Integer v234;
            v233 = StreamUtils.readLong(in);
            v234 = StreamUtils.readInt(in);
            this.giftCounts.put(v233, v234);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v235 = readCount(in);
         this.itemCounts = new HashMap<String, Integer>();
         for (int v236 = 0; v236 < v235; ++v236) {
            String v237;
            Integer v238;
            v237 = StreamUtils.readString(in);
            v238 = StreamUtils.readInt(in);
            this.itemCounts.put(v237, v238);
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
         int v239 = readCount(in);
         this.achievements = new EnumMap<UpdateType, AchievementExtra>(UpdateType.class);
         for (int v240 = 0; v240 < v239; ++v240) {
            UpdateType v241;
            AchievementExtra v242;
            int v243 = StreamUtils.readInt(in);
            v241 = v243 >= 0 && v243 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v243] : UpdateType.DEFAULT;
            v242 = new AchievementExtra();
            v242.readFieldsChecked(in, false);
            this.achievements.put(v241, v242);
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
         int v244 = readCount(in);
         this.friendIds = new ArrayList<String>(v244);
         for (int v245 = 0; v245 < v244; ++v245) {
            String v246;
            v246 = StreamUtils.readString(in);
            this.friendIds.add(v246);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v247 = readCount(in);
         this.blockedIds = new ArrayList<String>(v247);
         for (int v248 = 0; v248 < v247; ++v248) {
            String v249;
            v249 = StreamUtils.readString(in);
            this.blockedIds.add(v249);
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
         int v250 = readCount(in);
         this.seenMessages = new ArrayList<String>(v250);
         for (int v251 = 0; v251 < v250; ++v251) {
            String v252;
            v252 = StreamUtils.readString(in);
            this.seenMessages.add(v252);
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
         int v253 = readCount(in);
         this.recentOpponents = new ArrayList<Long>(v253);
         for (int v254 = 0; v254 < v253; ++v254) {
            Long v255;
            v255 = StreamUtils.readLong(in);
            this.recentOpponents.add(v255);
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
         int v256 = readCount(in);
         this.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
         for (int v257 = 0; v257 < v256; ++v257) {
            TimedEventType v258;
            Long v259;
            int v260 = StreamUtils.readInt(in);
            v258 = v260 >= 0 && v260 < TimedEventType.getValues().length ? TimedEventType.getValues()[v260] : TimedEventType.NONE;
            v259 = StreamUtils.readLong(in);
            this.eventTimes.put(v258, v259);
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
         int v261 = readCount(in);
         this.jobFlags = new EnumMap<JobType, Boolean>(JobType.class);
         for (int v262 = 0; v262 < v261; ++v262) {
            JobType v263;
            Boolean v264;
            int v265 = StreamUtils.readInt(in);
            v263 = v265 >= 0 && v265 < JobType.cachedValues().length ? JobType.cachedValues()[v265] : JobType.NONE;
            v264 = StreamUtils.readBoolean(in);
            this.jobFlags.put(v263, v264);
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
         int v266 = readCount(in);
         this.lostUnits = new ArrayList<UnitSummaryMessage>(v266);
         for (int v267 = 0; v267 < v266; ++v267) {
            UnitSummaryMessage v268;
            v268 = new UnitSummaryMessage();
            v268.readFieldsChecked(in, false);
            this.lostUnits.add(v268);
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
         int v269 = readCount(in);
         this.panelsByLevel = new HashMap<Integer, PopupPanel>();
         for (int v270 = 0; v270 < v269; ++v270) {
            Integer v271;
            PopupPanel v272;
            v271 = StreamUtils.readInt(in);
            int v273 = StreamUtils.readInt(in);
            v272 = v273 >= 0 && v273 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v273] : PopupPanel.UNCHOSEN;
            this.panelsByLevel.put(v271, v272);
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
         int v274 = readCount(in);
         this.panelsByDay = new HashMap<Integer, PopupPanel>();
         for (int v275 = 0; v275 < v274; ++v275) {
            Integer v276;
            PopupPanel v277;
            v276 = StreamUtils.readInt(in);
            int v278 = StreamUtils.readInt(in);
            v277 = v278 >= 0 && v278 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v278] : PopupPanel.UNCHOSEN;
            this.panelsByDay.put(v276, v277);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v279 = readCount(in);
         this.claimedRewards = new ArrayList<Long>(v279);
         for (int v280 = 0; v280 < v279; ++v280) {
            Long v281;
            v281 = StreamUtils.readLong(in);
            this.claimedRewards.add(v281);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dailyQuestCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v282 = readCount(in);
         this.questProgress = new HashMap<String, Integer>();
         for (int v283 = 0; v283 < v282; ++v283) {
            String v284;
            Integer v285;
            v284 = StreamUtils.readString(in);
            v285 = StreamUtils.readInt(in);
            this.questProgress.put(v284, v285);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v286 = readCount(in);
         this.questGoals = new HashMap<String, Integer>();
         for (int v287 = 0; v287 < v286; ++v287) {
            String v288;
            Integer v289;
            v288 = StreamUtils.readString(in);
            v289 = StreamUtils.readInt(in);
            this.questGoals.put(v288, v289);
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
         int v290 = readCount(in);
         this.bonusMultipliers = new HashMap<String, Float>();
         for (int v291 = 0; v291 < v290; ++v291) {
            String v292;
            Float v293;
            v292 = StreamUtils.readString(in);
            v293 = StreamUtils.readFloat(in);
            this.bonusMultipliers.put(v292, v293);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v294 = readCount(in);
         this.miniQuests = new ArrayList<MiniQuestData>(v294);
         for (int v295 = 0; v295 < v294; ++v295) {
            MiniQuestData v296;
            v296 = new MiniQuestData();
            v296.readFieldsChecked(in, false);
            this.miniQuests.add(v296);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v297 = readCount(in);
         this.levelRewards = new HashMap<Integer, Integer>();
         for (int v298 = 0; v298 < v297; ++v298) {
            Integer v299;
            Integer v300;
            v299 = StreamUtils.readInt(in);
            v300 = StreamUtils.readInt(in);
            this.levelRewards.put(v299, v300);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v301 = readCount(in);
         this.levelRewardTimes = new HashMap<Integer, Long>();
         for (int v302 = 0; v302 < v301; ++v302) {
            Integer v303;
            Long v304;
            v303 = StreamUtils.readInt(in);
            v304 = StreamUtils.readLong(in);
            this.levelRewardTimes.put(v303, v304);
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
         int v305 = readCount(in);
         this.blockedUsers = new HashMap<String, Integer>();
         for (int v306 = 0; v306 < v305; ++v306) {
            String v307;
            Integer v308;
            v307 = StreamUtils.readString(in);
            v308 = StreamUtils.readInt(in);
            this.blockedUsers.put(v307, v308);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v309 = readCount(in);
         this.actionValues = new HashMap<String, Long>();
         for (int v310 = 0; v310 < v309; ++v310) {
            String v311;
            Long v312;
            v311 = StreamUtils.readString(in);
            v312 = StreamUtils.readLong(in);
            this.actionValues.put(v311, v312);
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
         int v313 = readCount(in);
         this.tags = new ArrayList<String>(v313);
         for (int v314 = 0; v314 < v313; ++v314) {
            String v315;
            v315 = StreamUtils.readString(in);
            this.tags.add(v315);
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
         this.kingdomWarLives = StreamUtils.readInt(in);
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
         int v316 = readCount(in);
         this.buildings = new ArrayList<BuildingInstance>(v316);
         for (int v317 = 0; v317 < v316; ++v317) {
            BuildingInstance v318;
            v318 = new BuildingInstance();
            v318.readFieldsChecked(in, false);
            this.buildings.add(v318);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.indexes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v319 = readCount(in);
         this.timedEvents = new HashMap<String, Long>();
         for (int v320 = 0; v320 < v319; ++v320) {
            String v321;
            Long v322;
            v321 = StreamUtils.readString(in);
            v322 = StreamUtils.readLong(in);
            this.timedEvents.put(v321, v322);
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
         int v323 = readCount(in);
         this.pendingActions = new ArrayList<String>(v323);
         for (int v324 = 0; v324 < v323; ++v324) {
            String v325;
            v325 = StreamUtils.readString(in);
            this.pendingActions.add(v325);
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
         int v326 = readCount(in);
         this.choices = new HashMap<Integer, Perk>();
         for (int v327 = 0; v327 < v326; ++v327) {
            Integer v328;
            Perk v329;
            v328 = StreamUtils.readInt(in);
            int v330 = StreamUtils.readInt(in);
            v329 = v330 >= 0 && v330 < Perk.cachedValues().length ? Perk.cachedValues()[v330] : Perk.UNCHOSEN;
            this.choices.put(v328, v329);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v331 = readCount(in);
         this.previousChoices = new HashMap<Integer, Perk>();
         for (int v332 = 0; v332 < v331; ++v332) {
            Integer v333;
            Perk v334;
            v333 = StreamUtils.readInt(in);
            int v335 = StreamUtils.readInt(in);
            v334 = v335 >= 0 && v335 < Perk.cachedValues().length ? Perk.cachedValues()[v335] : Perk.UNCHOSEN;
            this.previousChoices.put(v333, v334);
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
         int v336 = readCount(in);
         this.products = new HashMap<String, Integer>();
         for (int v337 = 0; v337 < v336; ++v337) {
            String v338;
            Integer v339;
            v338 = StreamUtils.readString(in);
            v339 = StreamUtils.readInt(in);
            this.products.put(v338, v339);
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
         int v340 = readCount(in);
         this.unitLimits = new HashMap<String, Integer>();
         for (int v341 = 0; v341 < v340; ++v341) {
            String v342;
            Integer v343;
            v342 = StreamUtils.readString(in);
            v343 = StreamUtils.readInt(in);
            this.unitLimits.put(v342, v343);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v344 = readCount(in);
         this.unitTimers = new HashMap<String, Long>();
         for (int v345 = 0; v345 < v344; ++v345) {
            String v346;
            Long v347;
            v346 = StreamUtils.readString(in);
            v347 = StreamUtils.readLong(in);
            this.unitTimers.put(v346, v347);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v348 = StreamUtils.readInt(in);
         this.currentStep = v348 >= 0 && v348 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v348] : TutorialStep.START;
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
         int v349 = readCount(in);
         this.members = new HashMap<String, Integer>();
         for (int v350 = 0; v350 < v349; ++v350) {
            String v351;
            Integer v352;
            v351 = StreamUtils.readString(in);
            v352 = StreamUtils.readInt(in);
            this.members.put(v351, v352);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.chatEnabled = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v353 = readCount(in);
         this.tagCounts = new HashMap<String, Integer>();
         for (int v354 = 0; v354 < v353; ++v354) {
            String v355;
            Integer v356;
            v355 = StreamUtils.readString(in);
            v356 = StreamUtils.readInt(in);
            this.tagCounts.put(v355, v356);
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
         int v357 = readCount(in);
         this.achievementProgress = new HashMap<String, Integer>();
         for (int v358 = 0; v358 < v357; ++v358) {
            String v359;
            Integer v360;
            v359 = StreamUtils.readString(in);
            v360 = StreamUtils.readInt(in);
            this.achievementProgress.put(v359, v360);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v361 = readCount(in);
         this.achievementLevels = new HashMap<String, Integer>();
         for (int v362 = 0; v362 < v361; ++v362) {
            String v363;
            Integer v364;
            v363 = StreamUtils.readString(in);
            v364 = StreamUtils.readInt(in);
            this.achievementLevels.put(v363, v364);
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
         int v365 = readCount(in);
         this.updateStates = new EnumMap<UpdateType, Integer>(UpdateType.class);
         for (int v366 = 0; v366 < v365; ++v366) {
            UpdateType v367;
            Integer v368;
            int v369 = StreamUtils.readInt(in);
            v367 = v369 >= 0 && v369 < UpdateType.cachedValues().length ? UpdateType.cachedValues()[v369] : UpdateType.DEFAULT;
            v368 = StreamUtils.readInt(in);
            this.updateStates.put(v367, v368);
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
         int v370 = readCount(in);
         this.names = new ArrayList<String>(v370);
         for (int v371 = 0; v371 < v370; ++v371) {
            String v372;
            v372 = StreamUtils.readString(in);
            this.names.add(v372);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v373 = readCount(in);
         this.nicknames = new ArrayList<String>(v373);
         for (int v374 = 0; v374 < v373; ++v374) {
            String v375;
            v375 = StreamUtils.readString(in);
            this.nicknames.add(v375);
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
         int v376 = readCount(in);
         this.ids = new ArrayList<Long>(v376);
         for (int v377 = 0; v377 < v376; ++v377) {
            Long v378;
            v378 = StreamUtils.readLong(in);
            this.ids.add(v378);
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
         int v379 = readCount(in);
         this.timedEventTimes = new EnumMap<TimedEventType, Integer>(TimedEventType.class);
         for (int v380 = 0; v380 < v379; ++v380) {
            TimedEventType v381;
            Integer v382;
            int v383 = StreamUtils.readInt(in);
            v381 = v383 >= 0 && v383 < TimedEventType.getValues().length ? TimedEventType.getValues()[v383] : TimedEventType.NONE;
            v382 = StreamUtils.readInt(in);
            this.timedEventTimes.put(v381, v382);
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
         int v384 = readCount(in);
         this.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
         for (int v385 = 0; v385 < v384; ++v385) {
            PatchFlag v386;
            Boolean v387;
            int v388 = StreamUtils.readInt(in);
            v386 = v388 >= 0 && v388 < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[v388] : PatchFlag.NONE;
            v387 = StreamUtils.readBoolean(in);
            this.patchFlags.put(v386, v387);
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
         int v389 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v389);
         for (int v390 = 0; v390 < v389; ++v390) {
            UnitSummaryMessage v391;
            v391 = new UnitSummaryMessage();
            v391.readFieldsChecked(in, false);
            this.unitSummaries.add(v391);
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
         int v392 = readCount(in);
         this.popupMap = new HashMap<String, Integer>();
         for (int v393 = 0; v393 < v392; ++v393) {
            String v394;
            Integer v395;
            v394 = StreamUtils.readString(in);
            v395 = StreamUtils.readInt(in);
            this.popupMap.put(v394, v395);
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
         int v396 = readCount(in);
         this.pendingPopups = new HashMap<String, Integer>();
         for (int v397 = 0; v397 < v396; ++v397) {
            String v398;
            Integer v399;
            v398 = StreamUtils.readString(in);
            v399 = StreamUtils.readInt(in);
            this.pendingPopups.put(v398, v399);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.blockedCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v400 = readCount(in);
         this.tagLevels = new HashMap<String, Integer>();
         for (int v401 = 0; v401 < v400; ++v401) {
            String v402;
            Integer v403;
            v402 = StreamUtils.readString(in);
            v403 = StreamUtils.readInt(in);
            this.tagLevels.put(v402, v403);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v404 = readCount(in);
         this.tagStates = new HashMap<String, Integer>();
         for (int v405 = 0; v405 < v404; ++v405) {
            String v406;
            Integer v407;
            v406 = StreamUtils.readString(in);
            v407 = StreamUtils.readInt(in);
            this.tagStates.put(v406, v407);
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
         int v408 = readCount(in);
         this.statValues = new HashMap<String, Integer>();
         for (int v409 = 0; v409 < v408; ++v409) {
            String v410;
            Integer v411;
            v410 = StreamUtils.readString(in);
            v411 = StreamUtils.readInt(in);
            this.statValues.put(v410, v411);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v412 = readCount(in);
         this.itemTimes = new HashMap<String, Integer>();
         for (int v413 = 0; v413 < v412; ++v413) {
            String v414;
            Integer v415;
            v414 = StreamUtils.readString(in);
            v415 = StreamUtils.readInt(in);
            this.itemTimes.put(v414, v415);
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
         int v416 = readCount(in);
         this.activeSales = new HashMap<String, Integer>();
         for (int v417 = 0; v417 < v416; ++v417) {
            String v418;
            Integer v419;
            v418 = StreamUtils.readString(in);
            v419 = StreamUtils.readInt(in);
            this.activeSales.put(v418, v419);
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
         int v420 = StreamUtils.readInt(in);
         this.step = v420 >= 0 && v420 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v420] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v421 = StreamUtils.readInt(in);
         this.d = v421 >= 0 && v421 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v421] : TutorialStep.START;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v422 = readCount(in);
         this.purchaseCounts = new HashMap<String, Integer>();
         for (int v423 = 0; v423 < v422; ++v423) {
            String v424;
            Integer v425;
            v424 = StreamUtils.readString(in);
            v425 = StreamUtils.readInt(in);
            this.purchaseCounts.put(v424, v425);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stepCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v426 = StreamUtils.readInt(in);
         this.lastCompletedStep = v426 >= 0 && v426 < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[v426] : TutorialStep.START;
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
         int v427 = readCount(in);
         this.ownedItems = new ArrayList<String>(v427);
         for (int v428 = 0; v428 < v427; ++v428) {
            String v429;
            v429 = StreamUtils.readString(in);
            this.ownedItems.add(v429);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v430 = readCount(in);
         this.unlockedItems = new ArrayList<String>(v430);
         for (int v431 = 0; v431 < v430; ++v431) {
            String v432;
            v432 = StreamUtils.readString(in);
            this.unlockedItems.add(v432);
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
      for (Map.Entry<String, Integer> v433 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v433.getKey());
         StreamUtils.writeInt(out, v433.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v434 : this.heroStats) {
         out.enterNested();
         v434.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v435 : this.actionTimes.entrySet()) {
         StreamUtils.writeInt(out, v435.getKey().ordinal());
         StreamUtils.writeLong(out, v435.getValue().longValue());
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
      for (Map.Entry<Long, Integer> v436 : this.giftCounts.entrySet()) {
         StreamUtils.writeLong(out, v436.getKey().longValue());
         StreamUtils.writeInt(out, v436.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v437 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v437.getKey());
         StreamUtils.writeInt(out, v437.getValue().intValue());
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
      for (Map.Entry<UpdateType, AchievementExtra> v438 : this.achievements.entrySet()) {
         StreamUtils.writeInt(out, v438.getKey().ordinal());
         out.enterNested();
         v438.getValue().writeFields(out);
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
      for (String v439 : this.friendIds) {
         StreamUtils.writeString(out, v439);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v440 : this.blockedIds) {
         StreamUtils.writeString(out, v440);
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
      for (String v441 : this.seenMessages) {
         StreamUtils.writeString(out, v441);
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
      for (Long v442 : this.recentOpponents) {
         StreamUtils.writeLong(out, v442.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v443 : this.eventTimes.entrySet()) {
         StreamUtils.writeInt(out, v443.getKey().ordinal());
         StreamUtils.writeLong(out, v443.getValue().longValue());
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
      for (Map.Entry<JobType, Boolean> v444 : this.jobFlags.entrySet()) {
         StreamUtils.writeInt(out, v444.getKey().ordinal());
         StreamUtils.writeBoolean(out, v444.getValue().booleanValue());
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
      for (UnitSummaryMessage v445 : this.lostUnits) {
         out.enterNested();
         v445.writeFields(out);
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
      for (Map.Entry<Integer, PopupPanel> v446 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v446.getKey().intValue());
         StreamUtils.writeInt(out, v446.getValue().ordinal());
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
      for (Map.Entry<Integer, PopupPanel> v447 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v447.getKey().intValue());
         StreamUtils.writeInt(out, v447.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v448 : this.claimedRewards) {
         StreamUtils.writeLong(out, v448.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v449 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v449.getKey());
         StreamUtils.writeInt(out, v449.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v450 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v450.getKey());
         StreamUtils.writeInt(out, v450.getValue().intValue());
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
      for (Map.Entry<String, Float> v451 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v451.getKey());
         StreamUtils.writeFloat(out, v451.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v452 : this.miniQuests) {
         out.enterNested();
         v452.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v453 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v453.getKey().intValue());
         StreamUtils.writeInt(out, v453.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v454 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v454.getKey().intValue());
         StreamUtils.writeLong(out, v454.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<String, Integer> v455 : this.blockedUsers.entrySet()) {
         StreamUtils.writeString(out, v455.getKey());
         StreamUtils.writeInt(out, v455.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<String, Long> v456 : this.actionValues.entrySet()) {
         StreamUtils.writeString(out, v456.getKey());
         StreamUtils.writeLong(out, v456.getValue().longValue());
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
      for (String v457 : this.tags) {
         StreamUtils.writeString(out, v457);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarShield.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomWarHorses.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomWarLives.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomWarHorseTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.language.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.extraTags.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v458 : this.buildings) {
         out.enterNested();
         v458.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.indexes.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<String, Long> v459 : this.timedEvents.entrySet()) {
         StreamUtils.writeString(out, v459.getKey());
         StreamUtils.writeLong(out, v459.getValue().longValue());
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
      for (String v460 : this.pendingActions) {
         StreamUtils.writeString(out, v460);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v461 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v461.getKey().intValue());
         StreamUtils.writeInt(out, v461.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v462 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v462.getKey().intValue());
         StreamUtils.writeInt(out, v462.getValue().ordinal());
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
      for (Map.Entry<String, Integer> v463 : this.products.entrySet()) {
         StreamUtils.writeString(out, v463.getKey());
         StreamUtils.writeInt(out, v463.getValue().intValue());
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
      for (Map.Entry<String, Integer> v464 : this.unitLimits.entrySet()) {
         StreamUtils.writeString(out, v464.getKey());
         StreamUtils.writeInt(out, v464.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<String, Long> v465 : this.unitTimers.entrySet()) {
         StreamUtils.writeString(out, v465.getKey());
         StreamUtils.writeLong(out, v465.getValue().longValue());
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
      for (Map.Entry<String, Integer> v466 : this.members.entrySet()) {
         StreamUtils.writeString(out, v466.getKey());
         StreamUtils.writeInt(out, v466.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.chatEnabled.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagCounts.size());
      for (Map.Entry<String, Integer> v467 : this.tagCounts.entrySet()) {
         StreamUtils.writeString(out, v467.getKey());
         StreamUtils.writeInt(out, v467.getValue().intValue());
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
      for (Map.Entry<String, Integer> v468 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v468.getKey());
         StreamUtils.writeInt(out, v468.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v469 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v469.getKey());
         StreamUtils.writeInt(out, v469.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.seasonBest.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastSeasonTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v470 : this.updateStates.entrySet()) {
         StreamUtils.writeInt(out, v470.getKey().ordinal());
         StreamUtils.writeInt(out, v470.getValue().intValue());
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
      for (String v471 : this.names) {
         StreamUtils.writeString(out, v471);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v472 : this.nicknames) {
         StreamUtils.writeString(out, v472);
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
      for (Long v473 : this.ids) {
         StreamUtils.writeLong(out, v473.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.idsUpdateDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.idsExpireDate.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v474 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v474.getKey().ordinal());
         StreamUtils.writeInt(out, v474.getValue().intValue());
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
      for (Map.Entry<PatchFlag, Boolean> v475 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v475.getKey().ordinal());
         StreamUtils.writeBoolean(out, v475.getValue().booleanValue());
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
      for (UnitSummaryMessage v476 : this.unitSummaries) {
         out.enterNested();
         v476.writeFields(out);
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
      for (Map.Entry<String, Integer> v477 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v477.getKey());
         StreamUtils.writeInt(out, v477.getValue().intValue());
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
      for (Map.Entry<String, Integer> v478 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v478.getKey());
         StreamUtils.writeInt(out, v478.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.blockedCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagLevels.size());
      for (Map.Entry<String, Integer> v479 : this.tagLevels.entrySet()) {
         StreamUtils.writeString(out, v479.getKey());
         StreamUtils.writeInt(out, v479.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tagStates.size());
      for (Map.Entry<String, Integer> v480 : this.tagStates.entrySet()) {
         StreamUtils.writeString(out, v480.getKey());
         StreamUtils.writeInt(out, v480.getValue().intValue());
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
      for (Map.Entry<String, Integer> v481 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v481.getKey());
         StreamUtils.writeInt(out, v481.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v482 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v482.getKey());
         StreamUtils.writeInt(out, v482.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastItemTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.itemLevel.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v483 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v483.getKey());
         StreamUtils.writeInt(out, v483.getValue().intValue());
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
      for (Map.Entry<String, Integer> v484 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v484.getKey());
         StreamUtils.writeInt(out, v484.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.stepCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.lastCompletedStep.ordinal());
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
      for (String v485 : this.ownedItems) {
         StreamUtils.writeString(out, v485);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v486 : this.unlockedItems) {
         StreamUtils.writeString(out, v486);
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
      for (Map.Entry<String, Integer> v487 : this.counters.entrySet()) {
         StreamUtils.writeString(out, v487.getKey());
         StreamUtils.writeInt(out, v487.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroStats.size());
      for (HeroInfo v488 : this.heroStats) {
         v488.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionTimes.size());
      for (Map.Entry<PlayerAction, Long> v489 : this.actionTimes.entrySet()) {
         StreamUtils.writeInt(out, v489.getKey().ordinal());
         StreamUtils.writeLong(out, v489.getValue().longValue());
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
      for (Map.Entry<Long, Integer> v490 : this.giftCounts.entrySet()) {
         StreamUtils.writeLong(out, v490.getKey().longValue());
         StreamUtils.writeInt(out, v490.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemCounts.size());
      for (Map.Entry<String, Integer> v491 : this.itemCounts.entrySet()) {
         StreamUtils.writeString(out, v491.getKey());
         StreamUtils.writeInt(out, v491.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalSpent.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalEarned.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastPurchase.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievements.size());
      for (Map.Entry<UpdateType, AchievementExtra> v492 : this.achievements.entrySet()) {
         StreamUtils.writeInt(out, v492.getKey().ordinal());
         v492.getValue().writeTaggedFields(out);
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
      for (String v493 : this.friendIds) {
         StreamUtils.writeString(out, v493);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedIds.size());
      for (String v494 : this.blockedIds) {
         StreamUtils.writeString(out, v494);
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
      for (String v495 : this.seenMessages) {
         StreamUtils.writeString(out, v495);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastMessageId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastEventId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventSeen.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.recentOpponents.size());
      for (Long v496 : this.recentOpponents) {
         StreamUtils.writeLong(out, v496.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSpin.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastVideoReward.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventTimes.size());
      for (Map.Entry<TimedEventType, Long> v497 : this.eventTimes.entrySet()) {
         StreamUtils.writeInt(out, v497.getKey().ordinal());
         StreamUtils.writeLong(out, v497.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.eventPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventClaimed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.jobFlags.size());
      for (Map.Entry<JobType, Boolean> v498 : this.jobFlags.entrySet()) {
         StreamUtils.writeInt(out, v498.getKey().ordinal());
         StreamUtils.writeBoolean(out, v498.getValue().booleanValue());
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
      for (UnitSummaryMessage v499 : this.lostUnits) {
         v499.writeTaggedFields(out);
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
      for (Map.Entry<Integer, PopupPanel> v500 : this.panelsByLevel.entrySet()) {
         StreamUtils.writeInt(out, v500.getKey().intValue());
         StreamUtils.writeInt(out, v500.getValue().ordinal());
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
      for (Map.Entry<Integer, PopupPanel> v501 : this.panelsByDay.entrySet()) {
         StreamUtils.writeInt(out, v501.getKey().intValue());
         StreamUtils.writeInt(out, v501.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.claimedRewards.size());
      for (Long v502 : this.claimedRewards) {
         StreamUtils.writeLong(out, v502.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyQuestCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questProgress.size());
      for (Map.Entry<String, Integer> v503 : this.questProgress.entrySet()) {
         StreamUtils.writeString(out, v503.getKey());
         StreamUtils.writeInt(out, v503.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questGoals.size());
      for (Map.Entry<String, Integer> v504 : this.questGoals.entrySet()) {
         StreamUtils.writeString(out, v504.getKey());
         StreamUtils.writeInt(out, v504.getValue().intValue());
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
      for (Map.Entry<String, Float> v505 : this.bonusMultipliers.entrySet()) {
         StreamUtils.writeString(out, v505.getKey());
         StreamUtils.writeFloat(out, v505.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.miniQuests.size());
      for (MiniQuestData v506 : this.miniQuests) {
         v506.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.levelRewards.size());
      for (Map.Entry<Integer, Integer> v507 : this.levelRewards.entrySet()) {
         StreamUtils.writeInt(out, v507.getKey().intValue());
         StreamUtils.writeInt(out, v507.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.levelRewardTimes.size());
      for (Map.Entry<Integer, Long> v508 : this.levelRewardTimes.entrySet()) {
         StreamUtils.writeInt(out, v508.getKey().intValue());
         StreamUtils.writeLong(out, v508.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSyncTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.clientVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedUsers.size());
      for (Map.Entry<String, Integer> v509 : this.blockedUsers.entrySet()) {
         StreamUtils.writeString(out, v509.getKey());
         StreamUtils.writeInt(out, v509.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionValues.size());
      for (Map.Entry<String, Long> v510 : this.actionValues.entrySet()) {
         StreamUtils.writeString(out, v510.getKey());
         StreamUtils.writeLong(out, v510.getValue().longValue());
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
      for (String v511 : this.tags) {
         StreamUtils.writeString(out, v511);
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
      StreamUtils.writeLong(out, this.language.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.extraTags.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (BuildingInstance v512 : this.buildings) {
         v512.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.indexes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedEvents.size());
      for (Map.Entry<String, Long> v513 : this.timedEvents.entrySet()) {
         StreamUtils.writeString(out, v513.getKey());
         StreamUtils.writeLong(out, v513.getValue().longValue());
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
      for (String v514 : this.pendingActions) {
         StreamUtils.writeString(out, v514);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.refreshCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.tutorialDone.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.choices.size());
      for (Map.Entry<Integer, Perk> v515 : this.choices.entrySet()) {
         StreamUtils.writeInt(out, v515.getKey().intValue());
         StreamUtils.writeInt(out, v515.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.previousChoices.size());
      for (Map.Entry<Integer, Perk> v516 : this.previousChoices.entrySet()) {
         StreamUtils.writeInt(out, v516.getKey().intValue());
         StreamUtils.writeInt(out, v516.getValue().ordinal());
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
      for (Map.Entry<String, Integer> v517 : this.products.entrySet()) {
         StreamUtils.writeString(out, v517.getKey());
         StreamUtils.writeInt(out, v517.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stageInfo.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollectTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<String, Integer> v518 : this.unitLimits.entrySet()) {
         StreamUtils.writeString(out, v518.getKey());
         StreamUtils.writeInt(out, v518.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<String, Long> v519 : this.unitTimers.entrySet()) {
         StreamUtils.writeString(out, v519.getKey());
         StreamUtils.writeLong(out, v519.getValue().longValue());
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
      for (Map.Entry<String, Integer> v520 : this.members.entrySet()) {
         StreamUtils.writeString(out, v520.getKey());
         StreamUtils.writeInt(out, v520.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.chatEnabled.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagCounts.size());
      for (Map.Entry<String, Integer> v521 : this.tagCounts.entrySet()) {
         StreamUtils.writeString(out, v521.getKey());
         StreamUtils.writeInt(out, v521.getValue().intValue());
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
      for (Map.Entry<String, Integer> v522 : this.achievementProgress.entrySet()) {
         StreamUtils.writeString(out, v522.getKey());
         StreamUtils.writeInt(out, v522.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.achievementLevels.size());
      for (Map.Entry<String, Integer> v523 : this.achievementLevels.entrySet()) {
         StreamUtils.writeString(out, v523.getKey());
         StreamUtils.writeInt(out, v523.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonBest.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSeasonTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateStates.size());
      for (Map.Entry<UpdateType, Integer> v524 : this.updateStates.entrySet()) {
         StreamUtils.writeInt(out, v524.getKey().ordinal());
         StreamUtils.writeInt(out, v524.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.updateLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.updateFlag.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.names.size());
      for (String v525 : this.names) {
         StreamUtils.writeString(out, v525);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.nicknames.size());
      for (String v526 : this.nicknames) {
         StreamUtils.writeString(out, v526);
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
      for (Long v527 : this.ids) {
         StreamUtils.writeLong(out, v527.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.idsUpdateDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.idsExpireDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedEventTimes.size());
      for (Map.Entry<TimedEventType, Integer> v528 : this.timedEventTimes.entrySet()) {
         StreamUtils.writeInt(out, v528.getKey().ordinal());
         StreamUtils.writeInt(out, v528.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.eventTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.eventCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.eventActive.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.patchFlags.size());
      for (Map.Entry<PatchFlag, Boolean> v529 : this.patchFlags.entrySet()) {
         StreamUtils.writeInt(out, v529.getKey().ordinal());
         StreamUtils.writeBoolean(out, v529.getValue().booleanValue());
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
      for (UnitSummaryMessage v530 : this.unitSummaries) {
         v530.writeTaggedFields(out);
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
      for (Map.Entry<String, Integer> v531 : this.popupMap.entrySet()) {
         StreamUtils.writeString(out, v531.getKey());
         StreamUtils.writeInt(out, v531.getValue().intValue());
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
      for (Map.Entry<String, Integer> v532 : this.pendingPopups.entrySet()) {
         StreamUtils.writeString(out, v532.getKey());
         StreamUtils.writeInt(out, v532.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.blockedCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagLevels.size());
      for (Map.Entry<String, Integer> v533 : this.tagLevels.entrySet()) {
         StreamUtils.writeString(out, v533.getKey());
         StreamUtils.writeInt(out, v533.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tagStates.size());
      for (Map.Entry<String, Integer> v534 : this.tagStates.entrySet()) {
         StreamUtils.writeString(out, v534.getKey());
         StreamUtils.writeInt(out, v534.getValue().intValue());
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
      for (Map.Entry<String, Integer> v535 : this.statValues.entrySet()) {
         StreamUtils.writeString(out, v535.getKey());
         StreamUtils.writeInt(out, v535.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemTimes.size());
      for (Map.Entry<String, Integer> v536 : this.itemTimes.entrySet()) {
         StreamUtils.writeString(out, v536.getKey());
         StreamUtils.writeInt(out, v536.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastItemTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.itemLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.activeSales.size());
      for (Map.Entry<String, Integer> v537 : this.activeSales.entrySet()) {
         StreamUtils.writeString(out, v537.getKey());
         StreamUtils.writeInt(out, v537.getValue().intValue());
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
      for (Map.Entry<String, Integer> v538 : this.purchaseCounts.entrySet()) {
         StreamUtils.writeString(out, v538.getKey());
         StreamUtils.writeInt(out, v538.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stepCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lastCompletedStep.ordinal());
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
      for (String v539 : this.ownedItems) {
         StreamUtils.writeString(out, v539);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unlockedItems.size());
      for (String v540 : this.unlockedItems) {
         StreamUtils.writeString(out, v540);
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
