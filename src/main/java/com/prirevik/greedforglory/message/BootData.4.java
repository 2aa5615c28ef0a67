package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Data sent to the client at boot. write() emits every field in declaration order,
// each one preceded by the marker value 42.
public class BootData extends com.prirevik.grunt.core.GruntMessage {
	/**
	 * Every field starts with a non-null default because write() unboxes or dereferences each one.
	 * Setting any of them to null makes write() throw a NullPointerException partway through the
	 * buffer.
	 */
	public Long userId = 0L;

	public Long serverTime = 0L;

	public UserData userData = new UserData();

	public WorldData worldData = new WorldData();

	public UserExtra userExtra = new UserExtra();

	public Date lastAttack = new Date(0);

	public Long tournamentResetTime = 0L;

	public Long topDiamondKingdomDivision = 0L;

	public String email = "";

	public List<StoreItem> storeItems = new ArrayList<StoreItem>(0);

	public Long nextKingdomWarMatchTime = 0L;

	public Long needToGoOfflineTime = 0L;

	public Map<Long, Float> damagedBuildings = new HashMap<Long, Float>(0);

	public Long eventId = 0L;

	public Boolean justUnlockedBooster = false;

	public Boolean updateAvailable = false;

	public TimedEventsData timedEvents = new TimedEventsData();

	public UserKingdomUpdate userKingdomUpdate = new UserKingdomUpdate();

	public Map<String, Booster> boosters = new HashMap<String, Booster>(0);

	public PrivateLoginInfo privateUserInfo = new PrivateLoginInfo();

	public String loginEvent = "";

	public KingdomQuests kingdomQuests = new KingdomQuests();

	public Map<GameConstant, String> constantsString = new EnumMap<GameConstant, String>(GameConstant.class);

	public Map<GameConstant, Integer> constantsInt = new EnumMap<GameConstant, Integer>(GameConstant.class);

	public Map<GameConstant, Float> constantsFloat = new EnumMap<GameConstant, Float>(GameConstant.class);

	public Map<String, String> statData = new HashMap<String, String>(0);

	public Integer gloryLeaguePosition = 0;

	public Integer gloryLeagueNumPlayers = 0;

	@Override
	public void write(com.prirevik.common.messaging.io.IOBuffer iOBuffer) throws IOException {
		// A reader has to take the fields in exactly this sequence, with a marker before each one.
		// Adding, removing or reordering a field shifts everything after it, so any change here
		// must be matched at the same position on the reading side.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, userId.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, serverTime.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		userData.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		worldData.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		userExtra.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		// The date goes out as milliseconds since the epoch, so the default Date(0) sends 0.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, lastAttack.getTime());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, tournamentResetTime.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, topDiamondKingdomDivision.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, email);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		// The count comes before the elements so the reader knows how many StoreItem records
		// follow. An empty list writes only 0.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, storeItems.size());
		for (StoreItem storeItem : storeItems) {
			storeItem.write(iOBuffer);
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, nextKingdomWarMatchTime.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, needToGoOfflineTime.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		// HashMap iteration order is unspecified, so these pairs arrive in no fixed order. Each
		// entry is written as a long key followed by a float value. A null key or value throws
		// once the earlier entries are already in the buffer.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, damagedBuildings.size());
		for (Map.Entry<Long, Float> entry : damagedBuildings.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey().longValue());
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue().floatValue());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, eventId.longValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, justUnlockedBooster.booleanValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, updateAvailable.booleanValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		timedEvents.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		userKingdomUpdate.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, boosters.size());
		for (Map.Entry<String, Booster> entry : boosters.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey());
			// A Booster is sent by its ordinal. Inserting or reordering Booster constants changes
			// which booster the receiver decodes for the same name.
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue().ordinal());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		privateUserInfo.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, loginEvent);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		kingdomQuests.write(iOBuffer);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		// EnumMap iterates in GameConstant declaration order, and keys go out as ordinals. The
		// size counts only the constants present, so absent ones are simply not sent. Reordering
		// GameConstant changes the meaning of the keys in all three constant maps.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, constantsString.size());
		for (Map.Entry<GameConstant, String> entry : constantsString.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, constantsInt.size());
		// Values are unboxed with intValue(), so a key mapped to null throws here.
		for (Map.Entry<GameConstant, Integer> entry : constantsInt.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue().intValue());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, constantsFloat.size());
		for (Map.Entry<GameConstant, Float> entry : constantsFloat.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue().floatValue());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, statData.size());
		// Keys and values are both strings, and the pairs come out in HashMap order.
		for (Map.Entry<String, String> entry : statData.entrySet()) {
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getKey());
			com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, entry.getValue());
		}
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		// These two ints are the last fields. No marker follows the final value, so the message
		// ends right after gloryLeagueNumPlayers.
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, gloryLeaguePosition.intValue());
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.common.messaging.io.BufferWriter.write(iOBuffer, gloryLeagueNumPlayers.intValue());
	}

	/**
	 * This text is for diagnostics only and plays no part in the wire format. It lists the fields
	 * in the same order as write(), and nested objects appear through their own toString().
	 */
	@Override
	public String toString() {
		String strUserID = "userID=" + userId;
		String strServerTime = (", serverTime=" + serverTime);
		String strUserData = (", userData=" + userData);
		String strWorldData = (", worldData=" + worldData);
		String strUserExtra = (", userExtra=" + userExtra);
		String strLastAttack = (", lastAttack=" + lastAttack);
		String strTournamentResetTime = (", tournamentResetTime=" + tournamentResetTime);
		String strTopDiamondKingdomDivision = (", topDiamondKingdomDivision=" + topDiamondKingdomDivision);
		String strEmail = (", email=" + email);
		String strStoreItems = (", storeItems=" + storeItems);
		String strNextKingdomWarMatchTime = (", nextKingdomWarMatchTime=" + nextKingdomWarMatchTime);
		String strNeedToGoOfflineTime = (", needToGoOfflineTime=" + needToGoOfflineTime);
		String strDamagedBuildings = (", damagedBuildings=" + damagedBuildings);
		String strEventID = (", eventID=" + eventId);
		String strJustUnlockedBooster = (", justUnlockedBooster=" + justUnlockedBooster);
		String strUpdateAvailable = (", updateAvailable=" + updateAvailable);
		String strTimedEvents = (", timedEvents=" + timedEvents);
		String strUserKingdomUpdate = (", userKingdomUpdate=" + userKingdomUpdate);
		String strBoosters = (", boosters=" + boosters);
		String strPrivateUserInfo = (", privateUserInfo=" + privateUserInfo);
		String strLoginEvent = (", loginEvent=" + loginEvent);
		String strKingdomQuests = (", kingdomQuests=" + kingdomQuests);
		String strConstantsString = (", constantsString=" + constantsString);
		String strConstantsInt = (", constantsInt=" + constantsInt);
		String strConstantsFloat = (", constantsFloat=" + constantsFloat);
		String strStatData = (", statData=" + statData);
		String strGloryLeaguePosition = (", gloryLeaguePosition=" + gloryLeaguePosition);
		String strGloryLeagueNumPlayers = (", gloryLeagueNumPlayers=" + gloryLeagueNumPlayers);
		return "BootData [" + strUserID + strServerTime + strUserData
				+ strWorldData + strUserExtra + strLastAttack
				+ strTournamentResetTime + strTopDiamondKingdomDivision
				+ strEmail + strStoreItems + strNextKingdomWarMatchTime
				+ strNeedToGoOfflineTime + strDamagedBuildings + strEventID
				+ strJustUnlockedBooster + strUpdateAvailable
				+ strTimedEvents + strUserKingdomUpdate + strBoosters
				+ strPrivateUserInfo + strLoginEvent + strKingdomQuests
				+ strConstantsString + strConstantsInt + strConstantsFloat
				+ strStatData + strGloryLeaguePosition
				+ strGloryLeagueNumPlayers + "]";
	}
}
