package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message UserData.
 * Fields missing from a short body keep the defaults set here.
 */
public class UserData extends GruntMessage {
   public Integer level = 0;
   public Integer experience = 0;
   public Integer rating = 0;
   public Integer attackWins = 0;
   public Integer defenseWins = 0;
   public Long lastSeen = 0L;
   public Integer avatarIndex = 0;
   public Long kingdomId = 0L;
   public KingdomRole kingdomRole = KingdomRole.MEMBER;
   public String kingdomName = "";
   public Long playerId = 0L;
   public String avatar = "";
   public KingdomFlag emblem = new KingdomFlag();
   public Boolean online = false;
   public Long donated = 0L;
   public Long received = 0L;
   public Boolean shielded = false;
   public UserDisplay display = new UserDisplay();
   public Integer gold = 0;
   public Integer gems = 0;
   public Integer townHallLevel = 0;
   public Integer heroLevel = 0;
   public Long battlePoints = 0L;
   public Integer leagueLevel = 0;
   public LeagueTier leagueTier = LeagueTier.COPPER;
   public Integer stamina = 0;
   public Date lastLoginTime = new Date(0L);
   public Long kingdomScore = 0L;
   public String displayName = "";
   public Long createdTime = 0L;
   public KingdomRole role = KingdomRole.MEMBER;
   public String avatarUrl = "";
   public Long sessionTime = 0L;
   public String locale = "";
   public KingdomFlag badge = new KingdomFlag();
   public Boolean isBanned = false;
   public Long lastSaveTime = 0L;
   public Long lastPurchaseTime = 0L;
   public Boolean isGuest = false;
   public Long totalPlayTime = 0L;
   public Long rankUpdateTime = 0L;
   public Integer versionNumber = 0;
   public Integer trophies = 0;
   public Long shieldEndTime = 0L;
   public Integer prestige = 0;
   public Integer coins = 0;
   public Integer food = 0;
   public Integer wood = 0;
   public Date lastLogin = new Date(0L);
   public Integer stars = 0;
   public Long userId = 0L;
   public String motto = "";
   public Long createdAt = 0L;
   public KingdomFlag flag = new KingdomFlag();
   public Boolean isNew = false;
   public Long sessionId = 0L;
   public Long shield = 0L;
   public Integer points = 0;
   public Long bonus = 0L;
   public Integer rank = 0;
   public LeagueTier league = LeagueTier.COPPER;
   public Integer iron = 0;
   public Integer mithril = 0;
   public Date lastUpdate = new Date(0L);
   public Integer cityLevel = 0;
   public Long xp = 0L;
   public String allianceName = "";
   public Long allianceId = 0L;
   public String allianceTitle = "";
   public Boolean isOnline = false;
   public Long creationTime = 0L;
   public Long lastSeenTime = 0L;
   public Boolean isVerified = false;
   public Long lastBattleTime = 0L;
   public Long lastLootTime = 0L;
   public Integer troopCapacity = 0;
   public Long seasonPoints = 0L;
   public Integer victories = 0;
   public Integer exp = 0;
   public Integer diamonds = 0;
   public Date loginDate = new Date(0L);
   public Integer glory = 0;
   public LeagueTier currencyType = LeagueTier.COPPER;
   public String portrait = "";
   public KingdomRole kingdomRecord = KingdomRole.MEMBER;
   public Boolean trialVip = false;
   public Long timestamp = 0L;
   public Long lastRefresh = 0L;
   public Boolean initialized = false;
   public UserDisplay settings = new UserDisplay();
   public Long cooldownB = 0L;
   public Long cooldownA = 0L;
   public Long heroCount = 0L;
   public Integer kingdomMedals = 0;
   public LeagueTier2 armyStatus = LeagueTier2.COPPER;
   public String name = "";
   public Date cooldownEnd = new Date(0L);

   public UserData() {
      super("UserData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UserData(GruntInputStream in) throws IOException {
      super("UserData1", in);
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
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.experience = StreamUtils.readInt(in);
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
            this.attackWins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseWins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSeen = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avatarIndex = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            this.kingdomRole = v1 >= 0 && v1 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v1] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.playerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avatar = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.emblem = new KingdomFlag();
            this.emblem.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.online = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donated = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.received = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shielded = StreamUtils.readBoolean(in);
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
            this.gold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gems = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.townHallLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battlePoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.leagueLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            this.leagueTier = v2 >= 0 && v2 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v2] : LeagueTier.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stamina = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastLoginTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomScore = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.displayName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.createdTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v3 = StreamUtils.readInt(in);
            this.role = v3 >= 0 && v3 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v3] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avatarUrl = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sessionTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.locale = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.badge = new KingdomFlag();
            this.badge.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isBanned = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSaveTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastPurchaseTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isGuest = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.totalPlayTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rankUpdateTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.versionNumber = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trophies = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.prestige = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.coins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.food = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wood = StreamUtils.readInt(in);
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
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.motto = StreamUtils.readString(in);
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
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isNew = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sessionId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shield = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.points = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonus = StreamUtils.readLong(in);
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
            int v4 = StreamUtils.readInt(in);
            this.league = v4 >= 0 && v4 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v4] : LeagueTier.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithril = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastUpdate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cityLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.xp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.allianceName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.allianceId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.allianceTitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isOnline = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.creationTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastSeenTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isVerified = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastBattleTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastLootTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.troopCapacity = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonPoints = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.victories = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.exp = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.diamonds = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.loginDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.glory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v5 = StreamUtils.readInt(in);
            this.currencyType = v5 >= 0 && v5 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v5] : LeagueTier.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.portrait = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v9 = StreamUtils.readInt(in);
            this.kingdomRecord = v9 >= 0 && v9 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v9] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trialVip = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastRefresh = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.initialized = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.settings = new UserDisplay();
            this.settings.readFields(in);
            in.exitNested();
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
            this.cooldownA = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomMedals = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v10 = StreamUtils.readInt(in);
            this.armyStatus = v10 >= 0 && v10 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v10] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownEnd = new Date(StreamUtils.readLong(in));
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
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rating = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSeen = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avatarIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v11 = StreamUtils.readInt(in);
         this.kingdomRole = v11 >= 0 && v11 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v11] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avatar = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.emblem = new KingdomFlag();
         this.emblem.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.online = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donated = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.received = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shielded = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.display = new UserDisplay();
         this.display.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gems = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.townHallLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battlePoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.leagueLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v12 = StreamUtils.readInt(in);
         this.leagueTier = v12 >= 0 && v12 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v12] : LeagueTier.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stamina = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLoginTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomScore = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.displayName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v13 = StreamUtils.readInt(in);
         this.role = v13 >= 0 && v13 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v13] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avatarUrl = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sessionTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.locale = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.badge = new KingdomFlag();
         this.badge.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isBanned = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSaveTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastPurchaseTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isGuest = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.totalPlayTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rankUpdateTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.versionNumber = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trophies = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.prestige = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.coins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.food = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wood = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLogin = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.motto = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isNew = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sessionId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shield = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.points = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonus = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v14 = StreamUtils.readInt(in);
         this.league = v14 >= 0 && v14 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v14] : LeagueTier.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithril = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cityLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.xp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.allianceName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.allianceId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.allianceTitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isOnline = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.creationTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSeenTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isVerified = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastBattleTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLootTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopCapacity = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonPoints = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.victories = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.exp = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.diamonds = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.loginDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v15 = StreamUtils.readInt(in);
         this.currencyType = v15 >= 0 && v15 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v15] : LeagueTier.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.portrait = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v19 = StreamUtils.readInt(in);
         this.kingdomRecord = v19 >= 0 && v19 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v19] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trialVip = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastRefresh = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.initialized = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.settings = new UserDisplay();
         this.settings.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownB = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownA = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomMedals = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v20 = StreamUtils.readInt(in);
         this.armyStatus = v20 >= 0 && v20 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v20] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownEnd = new Date(StreamUtils.readLong(in));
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
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.experience.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rating.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.attackWins.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenseWins.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastSeen.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.avatarIndex.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomRole.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.kingdomName);
      out.write(16);
      StreamUtils.writeLong(out, this.playerId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.avatar);
      out.write(16);
      out.enterNested();
      this.emblem.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.donated.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.received.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      out.write(16);
      out.enterNested();
      this.display.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.gems.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.townHallLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.heroLevel.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battlePoints.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.leagueLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.stamina.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLoginTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomScore.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.displayName);
      out.write(16);
      StreamUtils.writeLong(out, this.createdTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.role.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.avatarUrl);
      out.write(16);
      StreamUtils.writeLong(out, this.sessionTime.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.locale);
      out.write(16);
      out.enterNested();
      this.badge.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.isBanned.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastSaveTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastPurchaseTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isGuest.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.totalPlayTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.rankUpdateTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.versionNumber.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.trophies.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEndTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.prestige.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.coins.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.food.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.wood.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.motto);
      out.write(16);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.isNew.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shield.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.points.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.bonus.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.league.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.iron.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithril.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.cityLevel.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.xp.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.allianceName);
      out.write(16);
      StreamUtils.writeLong(out, this.allianceId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.allianceTitle);
      out.write(16);
      StreamUtils.writeBoolean(out, this.isOnline.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.creationTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastSeenTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isVerified.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastBattleTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLootTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopCapacity.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seasonPoints.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.victories.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.exp.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.loginDate.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.glory.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.currencyType.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.portrait);
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomRecord.ordinal());
      out.write(16);
      StreamUtils.writeBoolean(out, this.trialVip.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastRefresh.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.initialized.booleanValue());
      out.write(16);
      out.enterNested();
      this.settings.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.heroCount.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomMedals.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.armyStatus.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.experience.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rating.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackWins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenseWins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSeen.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.avatarIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomRole.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.kingdomName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.playerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.avatar);
      StreamUtils.writeInt(out, 42);
      this.emblem.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.donated.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.received.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.display.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gems.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.townHallLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battlePoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.leagueLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stamina.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLoginTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomScore.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.displayName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.avatarUrl);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sessionTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.locale);
      StreamUtils.writeInt(out, 42);
      this.badge.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isBanned.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSaveTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastPurchaseTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isGuest.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalPlayTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rankUpdateTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.versionNumber.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trophies.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.prestige.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.coins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.food.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.wood.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLogin.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.motto);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdAt.longValue());
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isNew.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shield.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.points.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.bonus.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.league.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.iron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithril.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.cityLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.xp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.allianceName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.allianceId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.allianceTitle);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isOnline.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.creationTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSeenTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isVerified.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastBattleTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLootTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCapacity.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonPoints.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.victories.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.exp.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.loginDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.glory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.currencyType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.portrait);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomRecord.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.trialVip.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastRefresh.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.initialized.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.settings.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomMedals.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyStatus.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
   }

   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeOptionalFields(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeFieldsWithHeader(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readNested(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readOptionalFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "UserData [level=" + this.level + ", experience=" + this.experience + ", rating=" + this.rating + ", attackWins=" + this.attackWins + ", defenseWins=" + this.defenseWins + ", lastSeen=" + this.lastSeen + ", avatarIndex=" + this.avatarIndex + ", kingdomId=" + this.kingdomId + ", kingdomRole=" + this.kingdomRole + ", kingdomName=" + this.kingdomName + ", playerId=" + this.playerId + ", avatar=" + this.avatar + ", emblem=" + this.emblem + ", online=" + this.online + ", donated=" + this.donated + ", received=" + this.received + ", shielded=" + this.shielded + ", display=" + this.display + ", gold=" + this.gold + ", gems=" + this.gems + ", townHallLevel=" + this.townHallLevel + ", heroLevel=" + this.heroLevel + ", battlePoints=" + this.battlePoints + ", leagueLevel=" + this.leagueLevel + ", leagueTier=" + this.leagueTier + ", stamina=" + this.stamina + ", lastLoginTime=" + this.lastLoginTime + ", kingdomScore=" + this.kingdomScore + ", displayName=" + this.displayName + ", createdTime=" + this.createdTime + ", role=" + this.role + ", avatarUrl=" + this.avatarUrl + ", sessionTime=" + this.sessionTime + ", locale=" + this.locale + ", badge=" + this.badge + ", isBanned=" + this.isBanned + ", lastSaveTime=" + this.lastSaveTime + ", lastPurchaseTime=" + this.lastPurchaseTime + ", isGuest=" + this.isGuest + ", totalPlayTime=" + this.totalPlayTime + ", rankUpdateTime=" + this.rankUpdateTime + ", versionNumber=" + this.versionNumber + ", trophies=" + this.trophies + ", shieldEndTime=" + this.shieldEndTime + ", prestige=" + this.prestige + ", coins=" + this.coins + ", food=" + this.food + ", wood=" + this.wood + ", lastLogin=" + this.lastLogin + ", stars=" + this.stars + ", userId=" + this.userId + ", motto=" + this.motto + ", createdAt=" + this.createdAt + ", flag=" + this.flag + ", isNew=" + this.isNew + ", sessionId=" + this.sessionId + ", shield=" + this.shield + ", points=" + this.points + ", bonus=" + this.bonus + ", rank=" + this.rank + ", league=" + this.league + ", iron=" + this.iron + ", mithril=" + this.mithril + ", lastUpdate=" + this.lastUpdate + ", cityLevel=" + this.cityLevel + ", xp=" + this.xp + ", allianceName=" + this.allianceName + ", allianceId=" + this.allianceId + ", allianceTitle=" + this.allianceTitle + ", isOnline=" + this.isOnline + ", creationTime=" + this.creationTime + ", lastSeenTime=" + this.lastSeenTime + ", isVerified=" + this.isVerified + ", lastBattleTime=" + this.lastBattleTime + ", lastLootTime=" + this.lastLootTime + ", troopCapacity=" + this.troopCapacity + ", seasonPoints=" + this.seasonPoints + ", victories=" + this.victories + ", exp=" + this.exp + ", diamonds=" + this.diamonds + ", loginDate=" + this.loginDate + ", glory=" + this.glory + ", currencyType=" + this.currencyType + ", portrait=" + this.portrait + ", kingdomRecord=" + this.kingdomRecord + ", trialVip=" + this.trialVip + ", timestamp=" + this.timestamp + ", lastRefresh=" + this.lastRefresh + ", initialized=" + this.initialized + ", settings=" + this.settings + ", cooldownB=" + this.cooldownB + ", cooldownA=" + this.cooldownA + ", heroCount=" + this.heroCount + ", kingdomMedals=" + this.kingdomMedals + ", armyStatus=" + this.armyStatus + ", name=" + this.name + ", cooldownEnd=" + this.cooldownEnd + "]";
   }
}
