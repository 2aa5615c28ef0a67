/*
 * Encodes a resync payload onto a GruntOutputStream in one of two layouts. The payload is a user
 * ID, three nested records for the user, the world and extra user state, a dialog flag and a list
 * of store items. serializeFull walks the whole object graph itself. It writes 16 before most
 * entries, wraps nested records and record lists in beginObject/endObject pairs, and lays lists
 * out column by column. serializePartial writes 42 before each of the six top-level fields and
 * passes the nested records to their own serializePartial methods. Both read the public fields as
 * they stand when called, so callers fill them first.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.SerializationUtil;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The six fields are public and mutable, and both serializers read them directly. No constructor
 * sets them, so a fresh instance serializes the defaults below until a caller assigns real values.
 */
public class ResyncData2 extends Message {
	/**
	 * Starts at 0 rather than null. Unboxing a null here throws NullPointerException, and in
	 * serializeFull that happens after the leading 16 is already on the stream, so the stream is
	 * left holding a partial payload.
	 */
	public Long userID = Long.valueOf(0L);
	/**
	 * The three nested records start as fresh instances, so serializeFull can reach their fields
	 * without a null check at this level. Whether their own inner fields (numbers, maps, lists)
	 * are non-null depends on those classes' defaults. Any null that reaches an intValue(),
	 * longValue(), ordinal() or getTime() call below throws mid-stream.
	 */
	public UserData userData = new UserData();
	public WorldData worldData = new WorldData();
	public UserExtra userExtra = new UserExtra();
	/**
	 * Autoboxed from false, so serializing a new instance writes false rather than failing on
	 * booleanValue().
	 */
	public Boolean showDialog = false;
	/**
	 * An empty list still produces output. serializeFull writes the size 0 and then six columns
	 * that each hold only their leading 16, while serializePartial writes 42 and 0 with no items
	 * after them.
	 */
	public List<StoreItem> storeItems = new ArrayList<StoreItem>(0);
	
	// Lists are written one field at a time across all elements; map keys come first, then the values in the same key order.
	@Override
	public void serializeFull(GruntOutputStream serializer) throws IOException {
		// The order of statements in this method is the wire format: a reader must consume values
		// in exactly this sequence, with no field names to resync on. Inserting, removing or
		// reordering one write shifts every value after it for the reader. The 16 goes through
		// serializer.write directly, while the value goes through SerializationUtil.
		serializer.write(16);	SerializationUtil.write(serializer, userID.longValue());
		// Opens userData as a nested object whose fields follow flat until the matching endObject
		// at the end of the user section. Every beginObject here must have its endObject, or all
		// later nesting is off by one.
		serializer.write(16);	serializer.beginObject();
			// These int fields are unboxed with intValue(), so a null Integer in userData throws
			// NullPointerException here after the 16 for that field has already been written.
			serializer.write(16);	SerializationUtil.write(serializer, userData.level.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.experience.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.score.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.rank.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.tier.intValue());
			// createdTime is converted with getTime() rather than unboxed, unlike the long fields
			// around it. A reader has to decode it with the same type getTime() returns.
			serializer.write(16);	SerializationUtil.write(serializer, userData.createdTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userData.avatarIndex.intValue());
			// Strings such as name, title and description are passed to SerializationUtil as
			// objects without conversion, so their encoding is whatever the String overload
			// produces.
			serializer.write(16);	SerializationUtil.write(serializer, userData.name);
			serializer.write(16);	SerializationUtil.write(serializer, userData.teamID.longValue());
			// Enum-like fields are written as their ordinal() number, not their name. The reader
			// must map the same numbers back to the same constants, so changing the declaration
			// order of the constants changes the encoded values.
			serializer.write(16);	SerializationUtil.write(serializer, userData.status.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userData.title);
			serializer.write(16);	SerializationUtil.write(serializer, userData.points.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.description);
			// version becomes its own nested object holding a single entry. That entry's number is
			// passed without unboxing, so its encoding follows the overload chosen for its
			// declared type.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userData.version.number);
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userData.active.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.lastActionTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.nextActionTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.shielded.booleanValue());
			// loadout is a nested object of mode, a slots map, then state. The map sits between
			// two ordinals, so its key and value counts must match the size written just before
			// them for the reader to find state.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userData.loadout.mode.ordinal());
				// The map size gets a 16, but the keys and values that follow do not. The reader
				// uses this one count to read that many keys and then that many values.
				serializer.write(16);	SerializationUtil.write(serializer, userData.loadout.slots.size());
				// The temporary HashMap is keyed by the slots map itself and holds a list that
				// records keys in the order keySet() produced them. The value loop then walks that
				// recorded list instead of iterating the map a second time. Example: slots holding
				// A→x and B→y, iterated as B then A, writes 2, ord(B), ord(A), then y, x.
				Map<Object, List<SlotType>> loadout_slots_tempIndex_key_List = new HashMap<Object, List<SlotType>>();
				loadout_slots_tempIndex_key_List.put(userData.loadout.slots, new ArrayList<SlotType>());
				for (SlotType key : userData.loadout.slots.keySet()) {
					SerializationUtil.write(serializer, key.ordinal());
					loadout_slots_tempIndex_key_List.get(userData.loadout.slots).add(key);
				}
				for (SlotType key : loadout_slots_tempIndex_key_List.get(userData.loadout.slots)) {
					// Each slot value is passed as is, with no unboxing or ordinal() call, so the
					// SerializationUtil overload matching its declared type decides the encoding.
					SerializationUtil.write(serializer, userData.loadout.slots.get(key));
				}
				serializer.write(16);	SerializationUtil.write(serializer, userData.loadout.state.ordinal());
			serializer.endObject();
			// The remaining userData scalars follow the loadout object and end with region's
			// ordinal, which is the last entry before the user object closes.
			serializer.write(16);	SerializationUtil.write(serializer, userData.totalEarned.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.totalSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.wins.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.losses.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.lastUpdateTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.streak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.region.ordinal());
		serializer.endObject();
		// Opens worldData, the largest nested record. Its lists of records each become a nested
		// object, and its maps are written inline as size, keys and values without a wrapping
		// object.
		serializer.write(16);	serializer.beginObject();
			serializer.write(16);	SerializationUtil.write(serializer, worldData.worldID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.ownerID.longValue());
			// battleHeroes is written column-wise. After the count, each property of every hero is
			// written as one run across all heroes before the next property starts.
			serializer.write(16);	serializer.beginObject();
				// Inside this object the element count comes straight after beginObject with no 16
				// in front, unlike the column entries after it. Example: 3 heroes give 3, then 16
				// and three ids, then the position object, and so on. Every following column holds
				// exactly 3 values except the nested unit and unitCounts data.
				SerializationUtil.write(serializer, worldData.battleHeroes.size());
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					// position is split into its own nested object of two columns: all x values
					// first, then all y values, written as floats.
					serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.level.intValue()); }
				// The time fields in this run go through getTime(), while ownerID in the same run
				// is unboxed with longValue(). The reader must decode each column by its own type.
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.createdTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.upgradeStartTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.upgradeEndTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.lastCollectTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.ownerID.longValue()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.lastUsedTime.getTime()); }
				// The per-hero units lists are flattened. First comes one count per hero, with no
				// 16 before that run, and then each property column covers all units of all heroes
				// in hero order.
				serializer.write(16);	serializer.beginObject();
					for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.units.size()); }
					// Example: hero A has 2 units and hero B has 1. The counts 2, 1 are followed
					// by three unitType ordinals A1, A2, B1, then three levels, then three counts.
					// The reader must sum the counts to know each column's length.
					serializer.write(16);	for (BattleHero value : worldData.battleHeroes) {
						for (UnitSummaryMessage value_units_elem : value.units) {
							SerializationUtil.write(serializer, value_units_elem.unitType.ordinal());
						}
					}
					serializer.write(16);	for (BattleHero value : worldData.battleHeroes) {
						for (UnitSummaryMessage value_units_elem : value.units) {
							SerializationUtil.write(serializer, value_units_elem.level.intValue());
						}
					}
					serializer.write(16);	for (BattleHero value : worldData.battleHeroes) {
						for (UnitSummaryMessage value_units_elem : value.units) {
							SerializationUtil.write(serializer, value_units_elem.count.intValue());
						}
					}
				serializer.endObject();
				// After the units object, more per-hero columns continue in the same
				// one-value-per-hero pattern: health, maxHealth, cooldownEndTime, active,
				// boostEndTime, label and rotation.
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.health.intValue()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.maxHealth.intValue()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.cooldownEndTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.active.booleanValue()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.boostEndTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.label); }
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.rotation.floatValue()); }
				// This run writes one unitCounts size per hero. The keys for all heroes follow,
				// and only then the values, so a reader must use these sizes to split the key run
				// and the value run between heroes.
				serializer.write(16);	for (BattleHero value : worldData.battleHeroes) { SerializationUtil.write(serializer, value.unitCounts.size()); }
				// Each hero's keys are recorded in a list stored under that hero's map object in a
				// HashMap, and the value loop below reads the lists back with the same map
				// objects. Example: A holds X→5 and B holds Y→1, Z→2. This writes sizes 1, 2, then
				// keys X, Y, Z (Y and Z in B's iteration order), then values 5, 1, 2.
				Map<Object, List<UnitType>> unitCounts_tempIndex_Map_Entry_List = new HashMap<Object, List<UnitType>>();
				for (BattleHero currentValue : worldData.battleHeroes) {
					unitCounts_tempIndex_Map_Entry_List.put(currentValue.unitCounts, new ArrayList<UnitType>());
					for (UnitType key : currentValue.unitCounts.keySet()) {
						SerializationUtil.write(serializer, key.ordinal());
						unitCounts_tempIndex_Map_Entry_List.get(currentValue.unitCounts).add(key);
					}
				}
				// The outer for has no braces, so its body is the inner for alone. The values are
				// written with intValue(), so a null count throws here.
				for (BattleHero currentValue : worldData.battleHeroes)
					for (UnitType key : unitCounts_tempIndex_Map_Entry_List.get(currentValue.unitCounts)) {
						SerializationUtil.write(serializer, currentValue.unitCounts.get(key).intValue());
					}
			// Closes the battleHeroes object opened before the count.
			serializer.endObject();
			// worldData.units uses the same column layout as battleHeroes. The count comes first
			// without a 16, and positions sit in their own nested object between id and type.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.units.size());
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.ownerID.longValue()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.deployed.booleanValue()); }
			serializer.endObject();
			// Scalars between the unit block and the unitCounts map. state is an ordinal and
			// version is unboxed with intValue().
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastUpdateTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.state.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.version.intValue());
			// The world-level unitCounts map is written inline, not wrapped in an object: 16,
			// size, keys as ordinals, then int values in the recorded key order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.unitCounts.size());
			Map<Object, List<UnitType>> unitCounts_tempIndex_key_List = new HashMap<Object, List<UnitType>>();
			unitCounts_tempIndex_key_List.put(worldData.unitCounts, new ArrayList<UnitType>());
			for (UnitType key : worldData.unitCounts.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				unitCounts_tempIndex_key_List.get(worldData.unitCounts).add(key);
			}
			for (UnitType key : unitCounts_tempIndex_key_List.get(worldData.unitCounts)) {
				SerializationUtil.write(serializer, worldData.unitCounts.get(key).intValue());
			}
			// obstacles follows the same column layout as the unit lists, ending with a float
			// progress column.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.obstacles.size());
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.removalTime.getTime()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.ownerID.longValue()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.progress.floatValue()); }
			serializer.endObject();
			// Three scalars after obstacles: two getTime() values, then nextEntityID as a long.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.createdTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastVisitTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.nextEntityID.longValue());
			// tasks maps long keys to records. After 16 and the size come the raw long keys, then
			// a nested object whose columns hold each record's properties in key order. Example:
			// keys 7 and 9 give 2, 7, 9 (in iteration order), then two targetIDs, two data values,
			// and so on.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.tasks.size());
			Map<Object, List<Long>> tasks_tempIndex_key_List = new HashMap<Object, List<Long>>();
			tasks_tempIndex_key_List.put(worldData.tasks, new ArrayList<Long>());
			for (Long key : worldData.tasks.keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				tasks_tempIndex_key_List.get(worldData.tasks).add(key);
			}
			// This beginObject has no 16 in front of it, unlike the nested objects opened at field
			// level. A reader must expect the object directly after the last key.
			serializer.beginObject();
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.tasks)) { SerializationUtil.write(serializer, worldData.tasks.get(key).targetID.longValue()); }
				// data is passed without conversion, so its encoding follows the overload for its
				// declared type.
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.tasks)) { SerializationUtil.write(serializer, worldData.tasks.get(key).data); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.tasks)) { SerializationUtil.write(serializer, worldData.tasks.get(key).startTime.longValue()); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.tasks)) { SerializationUtil.write(serializer, worldData.tasks.get(key).complete.booleanValue()); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.tasks)) { SerializationUtil.write(serializer, worldData.tasks.get(key).progress.floatValue()); }
			serializer.endObject();
			// lastResetTime sits between the tasks object and the placedUnits map.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastResetTime.getTime());
			// placedUnits follows the tasks pattern: long keys first, then one nested object of
			// columns indexed by the recorded key order. The position pair sits in its own object,
			// and a health column closes the run.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.placedUnits.size());
			Map<Object, List<Long>> placedUnits_tempIndex_key_List = new HashMap<Object, List<Long>>();
			placedUnits_tempIndex_key_List.put(worldData.placedUnits, new ArrayList<Long>());
			for (Long key : worldData.placedUnits.keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				placedUnits_tempIndex_key_List.get(worldData.placedUnits).add(key);
			}
			serializer.beginObject();
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).position.x.floatValue()); }
					serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).type.ordinal()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).level.intValue()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).ownerID.longValue()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.placedUnits)) { SerializationUtil.write(serializer, worldData.placedUnits.get(key).health.intValue()); }
			serializer.endObject();
			// theme is one ordinal between the placedUnits object and the trapCounts map.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.theme.ordinal());
			// trapCounts is written inline: trap ordinals as keys, then int counts in the recorded
			// order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.trapCounts.size());
			Map<Object, List<TrapType>> trapCounts_tempIndex_key_List = new HashMap<Object, List<TrapType>>();
			trapCounts_tempIndex_key_List.put(worldData.trapCounts, new ArrayList<TrapType>());
			for (TrapType key : worldData.trapCounts.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				trapCounts_tempIndex_key_List.get(worldData.trapCounts).add(key);
			}
			for (TrapType key : trapCounts_tempIndex_key_List.get(worldData.trapCounts)) {
				SerializationUtil.write(serializer, worldData.trapCounts.get(key).intValue());
			}
			// worldData.unitSummaries holds three columns (unitType ordinal, level, count) after a
			// count that has no 16.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.unitSummaries.size());
				serializer.write(16);	for (UnitSummaryMessage value : worldData.unitSummaries) { SerializationUtil.write(serializer, value.unitType.ordinal()); }
				serializer.write(16);	for (UnitSummaryMessage value : worldData.unitSummaries) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (UnitSummaryMessage value : worldData.unitSummaries) { SerializationUtil.write(serializer, value.count.intValue()); }
			serializer.endObject();
			// Battle-related scalars between the summaries and the popupPanelTimes map.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastBattleID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.battleCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastBattleTime.longValue());
			// popupPanelTimes maps panel ordinals to long values. The keys are written first, then
			// the values in the recorded order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.popupPanelTimes.size());
			Map<Object, List<PopupPanel>> popupPanelTimes_tempIndex_key_List = new HashMap<Object, List<PopupPanel>>();
			popupPanelTimes_tempIndex_key_List.put(worldData.popupPanelTimes, new ArrayList<PopupPanel>());
			for (PopupPanel key : worldData.popupPanelTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				popupPanelTimes_tempIndex_key_List.get(worldData.popupPanelTimes).add(key);
			}
			for (PopupPanel key : popupPanelTimes_tempIndex_key_List.get(worldData.popupPanelTimes)) {
				SerializationUtil.write(serializer, worldData.popupPanelTimes.get(key).longValue());
			}
			// heroes nests three levels deep: the hero list object, a unit object built from each
			// hero's unit record, and that unit's position object. All six endObject calls must
			// line up with their beginObject calls.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.heroes.size());
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					// The unit columns take one value per hero, read through value.unit, so each
					// hero's unit must be non-null or the id column throws part way through.
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.id.longValue()); }
					serializer.write(16);	serializer.beginObject();
						serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.position.x.floatValue()); }
						serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.position.y.floatValue()); }
					serializer.endObject();
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.type.ordinal()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.level.intValue()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.ownerID.longValue()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unit.deployed.booleanValue()); }
				serializer.endObject();
				// After the unit object closes, the hero-level columns resume with reviveTime,
				// state ordinal and experience.
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.reviveTime.getTime()); }
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.state.ordinal()); }
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.experience.intValue()); }
			serializer.endObject();
			// lastHeroUpdate is one long between the heroes object and the unitUpgradeTimes map.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastHeroUpdate.longValue());
			// unitUpgradeTimes follows the usual inline map layout: 16, size, unit type ordinals,
			// then long values.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.unitUpgradeTimes.size());
			Map<Object, List<UnitType>> unitUpgradeTimes_tempIndex_key_List = new HashMap<Object, List<UnitType>>();
			unitUpgradeTimes_tempIndex_key_List.put(worldData.unitUpgradeTimes, new ArrayList<UnitType>());
			for (UnitType key : worldData.unitUpgradeTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				unitUpgradeTimes_tempIndex_key_List.get(worldData.unitUpgradeTimes).add(key);
			}
			for (UnitType key : unitUpgradeTimes_tempIndex_key_List.get(worldData.unitUpgradeTimes)) {
				SerializationUtil.write(serializer, worldData.unitUpgradeTimes.get(key).longValue());
			}
			// artifacts has four scalar columns, then two list-valued columns that use a different
			// layout from the flattened hero units.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.artifacts.size());
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.rarity.ordinal()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.level.intValue()); }
				// Each artifact's bonuses size is followed at once by that artifact's own
				// ordinals, so sizes and elements interleave. Example: [P, Q] and [R] give 2,
				// ord(P), ord(Q), 1, ord(R). In the hero units data, all counts come first
				// instead.
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.bonuses.size()); for (KingdomBonusType value_bonuses_elem : value.bonuses) { SerializationUtil.write(serializer, value_bonuses_elem.ordinal()); } }
				// bonusValues uses the same interleaved size-then-elements layout, with int
				// values. A reader cannot assume its sizes equal those in the bonuses column,
				// because each is written from its own list.
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.bonusValues.size()); for (Integer value_bonusValues_elem : value.bonusValues) { SerializationUtil.write(serializer, value_bonusValues_elem.intValue()); } }
			serializer.endObject();
			// artifactTimes is written as artifact type ordinals, then long times in the recorded
			// key order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.artifactTimes.size());
			Map<Object, List<ArtifactType>> artifactTimes_tempIndex_key_List = new HashMap<Object, List<ArtifactType>>();
			artifactTimes_tempIndex_key_List.put(worldData.artifactTimes, new ArrayList<ArtifactType>());
			for (ArtifactType key : worldData.artifactTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				artifactTimes_tempIndex_key_List.get(worldData.artifactTimes).add(key);
			}
			for (ArtifactType key : artifactTimes_tempIndex_key_List.get(worldData.artifactTimes)) {
				SerializationUtil.write(serializer, worldData.artifactTimes.get(key).longValue());
			}
			// revision is the last worldData entry before its object closes.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.revision.longValue());
		serializer.endObject();
		// Opens userExtra, which mixes scalars, inline maps, plain lists and several nested record
		// lists.
		serializer.write(16);	serializer.beginObject();
			// counters has String keys, so the keys are written through the String overload and
			// are not ordinals. The int values follow in the recorded key order.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.counters.size());
			Map<Object, List<String>> counters_tempIndex_key_List = new HashMap<Object, List<String>>();
			counters_tempIndex_key_List.put(userExtra.counters, new ArrayList<String>());
			for (String key : userExtra.counters.keySet()) {
				SerializationUtil.write(serializer, key);
				counters_tempIndex_key_List.get(userExtra.counters).add(key);
			}
			for (String key : counters_tempIndex_key_List.get(userExtra.counters)) {
				SerializationUtil.write(serializer, userExtra.counters.get(key).intValue());
			}
			// buildings has twelve columns. rotation is unboxed with intValue() while x, y and
			// scale use floatValue(), so a reader has to match each column's type.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.buildings.size());
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.name); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.typeID.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.x.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.y.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.health.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.maxHealth.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.rotation.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.state.ordinal()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.category.ordinal()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.scale.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.ownerIndex.intValue()); }
			serializer.endObject();
			// actionTimes maps action ordinals to long times.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.actionTimes.size());
			Map<Object, List<PlayerAction>> actionTimes_tempIndex_key_List = new HashMap<Object, List<PlayerAction>>();
			actionTimes_tempIndex_key_List.put(userExtra.actionTimes, new ArrayList<PlayerAction>());
			for (PlayerAction key : userExtra.actionTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				actionTimes_tempIndex_key_List.get(userExtra.actionTimes).add(key);
			}
			for (PlayerAction key : actionTimes_tempIndex_key_List.get(userExtra.actionTimes)) {
				SerializationUtil.write(serializer, userExtra.actionTimes.get(key).longValue());
			}
			// tutorialStage and platform are ordinals. The neighbouring values are ints, longs, a
			// boolean and two getTime() values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tutorialStage.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tutorialStep.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.platform.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastPurchaseTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.hasPurchased.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastRewardTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.rewardStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.loginStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastLoginTime.getTime());
			// userCounters has long keys and int values, written key run first and value run
			// second.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.userCounters.size());
			Map<Object, List<Long>> userCounters_tempIndex_key_List = new HashMap<Object, List<Long>>();
			userCounters_tempIndex_key_List.put(userExtra.userCounters, new ArrayList<Long>());
			for (Long key : userExtra.userCounters.keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				userCounters_tempIndex_key_List.get(userExtra.userCounters).add(key);
			}
			for (Long key : userCounters_tempIndex_key_List.get(userExtra.userCounters)) {
				SerializationUtil.write(serializer, userExtra.userCounters.get(key).intValue());
			}
			// achievementProgress has String keys with int values, in the same layout as counters.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.achievementProgress.size());
			Map<Object, List<String>> achievementProgress_tempIndex_key_List = new HashMap<Object, List<String>>();
			achievementProgress_tempIndex_key_List.put(userExtra.achievementProgress, new ArrayList<String>());
			for (String key : userExtra.achievementProgress.keySet()) {
				SerializationUtil.write(serializer, key);
				achievementProgress_tempIndex_key_List.get(userExtra.achievementProgress).add(key);
			}
			for (String key : achievementProgress_tempIndex_key_List.get(userExtra.achievementProgress)) {
				SerializationUtil.write(serializer, userExtra.achievementProgress.get(key).intValue());
			}
			// Three scalars: two long IDs and a getTime() value.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastOpponentID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastTargetID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastBattleTime.getTime());
			// updates maps update type ordinals to records. As with tasks, the record properties
			// are written in a nested object after the keys, with no 16 before that beginObject.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.updates.size());
			Map<Object, List<UpdateType>> updates_tempIndex_key_List = new HashMap<Object, List<UpdateType>>();
			updates_tempIndex_key_List.put(userExtra.updates, new ArrayList<UpdateType>());
			for (UpdateType key : userExtra.updates.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				updates_tempIndex_key_List.get(userExtra.updates).add(key);
			}
			serializer.beginObject();
				// current, target and state each take one column ordered by the recorded key list,
				// so entry i of every column belongs to key i.
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updates)) { SerializationUtil.write(serializer, userExtra.updates.get(key).current.intValue()); }
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updates)) { SerializationUtil.write(serializer, userExtra.updates.get(key).target.intValue()); }
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updates)) { SerializationUtil.write(serializer, userExtra.updates.get(key).state.ordinal()); }
			serializer.endObject();
			// Battle totals and the notification flag come before the defense loadout object.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.battlesWon.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.battlesLost.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.totalLoot.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.notificationsEnabled.booleanValue());
			// defenseLoadout uses the same layout as userData.loadout: mode, an inline slots map,
			// then state. Slot values are passed without conversion.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.defenseLoadout.mode.ordinal());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.defenseLoadout.slots.size());
				Map<Object, List<SlotType>> defenseLoadout_slots_tempIndex_key_List = new HashMap<Object, List<SlotType>>();
				defenseLoadout_slots_tempIndex_key_List.put(userExtra.defenseLoadout.slots, new ArrayList<SlotType>());
				for (SlotType key : userExtra.defenseLoadout.slots.keySet()) {
					SerializationUtil.write(serializer, key.ordinal());
					defenseLoadout_slots_tempIndex_key_List.get(userExtra.defenseLoadout.slots).add(key);
				}
				for (SlotType key : defenseLoadout_slots_tempIndex_key_List.get(userExtra.defenseLoadout.slots)) {
					SerializationUtil.write(serializer, userExtra.defenseLoadout.slots.get(key));
				}
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.defenseLoadout.state.ordinal());
			serializer.endObject();
			// friendIDs is a plain list, not an object. The 16 and the size are followed directly
			// by the strings, with no 16 between elements. An empty list writes 16 and 0 only.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.friendIDs.size());
			for (String value : userExtra.friendIDs) { SerializationUtil.write(serializer, value); }
			// blockedIDs uses the same size-then-strings layout as friendIDs.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.blockedIDs.size());
			for (String value : userExtra.blockedIDs) { SerializationUtil.write(serializer, value); }
			// Gift and protection scalars. Shield and protection end times use getTime(), while
			// the gift times are unboxed longs.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.giftsSent.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.giftsReceived.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastGiftSentTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastGiftReceivedTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.shieldEndTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.shieldActive.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.protectionEndTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.protectionActive.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.reportCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastReportTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.suspended.booleanValue());
			// suspensionReason is passed as a String object, and the end time after it is unboxed
			// with longValue().
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.suspensionReason);
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.suspensionEndTime.longValue());
			// deviceIDs is another plain string list: size, then the elements.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.deviceIDs.size());
			for (String value : userExtra.deviceIDs) { SerializationUtil.write(serializer, value); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.totalPlayTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.sessionCount.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.ratedApp.booleanValue());
			// completedQuestIDs is a plain list of longs, written as size and then each value
			// unboxed.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.completedQuestIDs.size());
			for (Long value : userExtra.completedQuestIDs) { SerializationUtil.write(serializer, value.longValue()); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questStartTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questEndTime.getTime());
			// timedEventTimes maps event type ordinals to long times.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.timedEventTimes.size());
			Map<Object, List<TimedEventType>> timedEventTimes_tempIndex_key_List = new HashMap<Object, List<TimedEventType>>();
			timedEventTimes_tempIndex_key_List.put(userExtra.timedEventTimes, new ArrayList<TimedEventType>());
			for (TimedEventType key : userExtra.timedEventTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				timedEventTimes_tempIndex_key_List.get(userExtra.timedEventTimes).add(key);
			}
			for (TimedEventType key : timedEventTimes_tempIndex_key_List.get(userExtra.timedEventTimes)) {
				SerializationUtil.write(serializer, userExtra.timedEventTimes.get(key).longValue());
			}
			// Event scalars between the two maps.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.currentEventID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventScore.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventRewardClaimed.booleanValue());
			// patchFlags maps flag ordinals to booleans, keys first and then values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.patchFlags.size());
			Map<Object, List<PatchFlag>> patchFlags_tempIndex_key_List = new HashMap<Object, List<PatchFlag>>();
			patchFlags_tempIndex_key_List.put(userExtra.patchFlags, new ArrayList<PatchFlag>());
			for (PatchFlag key : userExtra.patchFlags.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				patchFlags_tempIndex_key_List.get(userExtra.patchFlags).add(key);
			}
			for (PatchFlag key : patchFlags_tempIndex_key_List.get(userExtra.patchFlags)) {
				SerializationUtil.write(serializer, userExtra.patchFlags.get(key).booleanValue());
			}
			// Currency and record scalars run from premiumEarned through highestScore in this
			// fixed order.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.premiumEarned.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.premiumSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.currencyEarned.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.currencySpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.attackCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.defenseCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.highestLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.highestRank.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.highestScore.intValue());
			// userExtra.unitSummaries uses the same three-column layout as
			// worldData.unitSummaries, with the count written without a 16.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.unitSummaries.size());
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.unitSummaries) { SerializationUtil.write(serializer, value.unitType.ordinal()); }
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.unitSummaries) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.unitSummaries) { SerializationUtil.write(serializer, value.count.intValue()); }
			serializer.endObject();
			// Campaign and event scalars. eventResetTime uses getTime() and winRate is a float.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.campaignLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.campaignStars.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventWins.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventResetTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventUnlocked.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventPoints.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventTickets.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastEventBattleID.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastEventBattleTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.winRate.floatValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.winStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.pushEnabled.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.referrerID.longValue());
			// rewardStates has Integer keys written as ints. Its values are written as ordinals,
			// so a reader decodes the key run and the value run with different types.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.rewardStates.size());
			Map<Object, List<Integer>> rewardStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			rewardStates_tempIndex_key_List.put(userExtra.rewardStates, new ArrayList<Integer>());
			for (Integer key : userExtra.rewardStates.keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				rewardStates_tempIndex_key_List.get(userExtra.rewardStates).add(key);
			}
			for (Integer key : rewardStates_tempIndex_key_List.get(userExtra.rewardStates)) {
				SerializationUtil.write(serializer, userExtra.rewardStates.get(key).ordinal());
			}
			// Bonus and spin scalars sit between the two Integer-keyed state maps.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.bonusLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.bonusPoints.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.spinCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastSpinTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.nextSpinTime.longValue());
			// offerStates uses the same int-key, ordinal-value layout as rewardStates.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.offerStates.size());
			Map<Object, List<Integer>> offerStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			offerStates_tempIndex_key_List.put(userExtra.offerStates, new ArrayList<Integer>());
			for (Integer key : userExtra.offerStates.keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				offerStates_tempIndex_key_List.get(userExtra.offerStates).add(key);
			}
			for (Integer key : offerStates_tempIndex_key_List.get(userExtra.offerStates)) {
				SerializationUtil.write(serializer, userExtra.offerStates.get(key).ordinal());
			}
			// claimedOfferIDs is a plain list of longs, written as size and then each value.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.claimedOfferIDs.size());
			for (Long value : userExtra.claimedOfferIDs) { SerializationUtil.write(serializer, value.longValue()); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.offerVersion.intValue());
			// purchaseCounts and itemCounts below both have String keys and int values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.purchaseCounts.size());
			Map<Object, List<String>> purchaseCounts_tempIndex_key_List = new HashMap<Object, List<String>>();
			purchaseCounts_tempIndex_key_List.put(userExtra.purchaseCounts, new ArrayList<String>());
			for (String key : userExtra.purchaseCounts.keySet()) {
				SerializationUtil.write(serializer, key);
				purchaseCounts_tempIndex_key_List.get(userExtra.purchaseCounts).add(key);
			}
			for (String key : purchaseCounts_tempIndex_key_List.get(userExtra.purchaseCounts)) {
				SerializationUtil.write(serializer, userExtra.purchaseCounts.get(key).intValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.itemCounts.size());
			Map<Object, List<String>> itemCounts_tempIndex_key_List = new HashMap<Object, List<String>>();
			itemCounts_tempIndex_key_List.put(userExtra.itemCounts, new ArrayList<String>());
			for (String key : userExtra.itemCounts.keySet()) {
				SerializationUtil.write(serializer, key);
				itemCounts_tempIndex_key_List.get(userExtra.itemCounts).add(key);
			}
			for (String key : itemCounts_tempIndex_key_List.get(userExtra.itemCounts)) {
				SerializationUtil.write(serializer, userExtra.itemCounts.get(key).intValue());
			}
			// season is a nested object: name string, number, an Integer-keyed map of reward
			// ordinals written inline, then score and state.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.season.name);
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.season.number.intValue());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.season.rewardStates.size());
				Map<Object, List<Integer>> season_rewardStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
				season_rewardStates_tempIndex_key_List.put(userExtra.season.rewardStates, new ArrayList<Integer>());
				for (Integer key : userExtra.season.rewardStates.keySet()) {
					SerializationUtil.write(serializer, key.intValue());
					season_rewardStates_tempIndex_key_List.get(userExtra.season.rewardStates).add(key);
				}
				for (Integer key : season_rewardStates_tempIndex_key_List.get(userExtra.season.rewardStates)) {
					SerializationUtil.write(serializer, userExtra.season.rewardStates.get(key).ordinal());
				}
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.season.score.intValue());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.season.state.ordinal());
			serializer.endObject();
			// Sync and settings scalars. volume is a float and qualityLevel an int.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastSyncTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.syncVersion.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.volume.floatValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.qualityLevel.intValue());
			// multipliers has String keys and float values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.multipliers.size());
			Map<Object, List<String>> multipliers_tempIndex_key_List = new HashMap<Object, List<String>>();
			multipliers_tempIndex_key_List.put(userExtra.multipliers, new ArrayList<String>());
			for (String key : userExtra.multipliers.keySet()) {
				SerializationUtil.write(serializer, key);
				multipliers_tempIndex_key_List.get(userExtra.multipliers).add(key);
			}
			for (String key : multipliers_tempIndex_key_List.get(userExtra.multipliers)) {
				SerializationUtil.write(serializer, userExtra.multipliers.get(key).floatValue());
			}
			// miniQuests holds five columns after a count without a 16. description is passed as a
			// String.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.miniQuests.size());
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.questID.intValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.startTime.longValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.description); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.progress.intValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.completed.booleanValue()); }
			serializer.endObject();
			// questProgress has int keys and int values, while questTimes below has int keys and
			// long values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questProgress.size());
			Map<Object, List<Integer>> questProgress_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			questProgress_tempIndex_key_List.put(userExtra.questProgress, new ArrayList<Integer>());
			for (Integer key : userExtra.questProgress.keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				questProgress_tempIndex_key_List.get(userExtra.questProgress).add(key);
			}
			for (Integer key : questProgress_tempIndex_key_List.get(userExtra.questProgress)) {
				SerializationUtil.write(serializer, userExtra.questProgress.get(key).intValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questTimes.size());
			Map<Object, List<Integer>> questTimes_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			questTimes_tempIndex_key_List.put(userExtra.questTimes, new ArrayList<Integer>());
			for (Integer key : userExtra.questTimes.keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				questTimes_tempIndex_key_List.get(userExtra.questTimes).add(key);
			}
			for (Integer key : questTimes_tempIndex_key_List.get(userExtra.questTimes)) {
				SerializationUtil.write(serializer, userExtra.questTimes.get(key).longValue());
			}
			// These two scalars are the last userExtra entries before its object closes.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastMiniQuestTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.miniQuestVersion.intValue());
		serializer.endObject();
		// showDialog sits at top level between the userExtra and storeItems objects.
		serializer.write(16);	SerializationUtil.write(serializer, showDialog.booleanValue());
		// storeItems uses the column layout: a count with no 16, then six columns, with currency
		// written as an ordinal.
		serializer.write(16);	serializer.beginObject();
			SerializationUtil.write(serializer, storeItems.size());
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.sku); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.price.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.quantity.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.bonus.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.available.booleanValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.currency.ordinal()); }
		serializer.endObject();
	}

	@Override
	public void serializePartial(GruntOutputStream serializer) throws IOException {
		// Writes 42 through SerializationUtil with an int literal. That is the same overload the
		// int fields use, not serializer.write as in serializeFull. The nested records encode
		// themselves, so this method's output also depends on their serializePartial code, and no
		// beginObject/endObject calls appear here.
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, userID.longValue());
		SerializationUtil.write(serializer, 42);	userData.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	worldData.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	userExtra.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, showDialog.booleanValue());
		// Store items are written one whole item after another, not as columns. Example: two items
		// give 42, 2, then item one's bytes, then item two's, with no 42 between items.
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, storeItems.size());
		for (StoreItem storeItem : storeItems)	{ storeItem.serializePartial(serializer); }
	}

	@Override
	public String toString() {
		// String concatenation calls each field's toString, and a null field prints as "null"
		// rather than throwing. The label printed is "ResyncData", so log searches must use that
		// text.
		return "ResyncData [" + "userID=" + userID + ", userData=" + userData + ", worldData=" + worldData + ", userExtra=" + userExtra + ", showDialog=" + showDialog + ", storeItems=" + storeItems + "]";
	}
	
}
