/*
 * Holds a level's reward figures, a nested world snapshot and two enum choices, and converts them
 * to and from two binary layouts. The stream constructor reads a leading byte and hands off either
 * to readFields, where each field follows a checkField tag and lists are stored column by column,
 * or to readFieldsIfPresent, where each field follows an int marker. writeFields and
 * writeTaggedFields emit those same two layouts, so each reader must consume fields in exactly the
 * order its writer emits them. Enums travel as ordinals and are range-checked back into constants,
 * and collection counts pass through readSize before any list is sized. The remaining methods are
 * alternate entry points that forward to these readers and writers.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field starts non-null, so a fresh instance can be passed straight to writeFields or
 * writeTaggedFields. Those writers unbox each Integer and call ordinal on each enum, so setting
 * any of these fields to null makes writing throw NullPointerException. When a reader runs out of
 * input or skips a field, that field keeps whatever value it held, which on a fresh object is the
 * default shown here.
 */
public class Level2 extends GruntMessage { public String nameKey = ""; public Integer position = 0; public Integer goldReward = 0; public Integer ironReward = 0; public Integer diamondReward = 0; public WorldData world = new WorldData(); public Faction campaignType = Faction.ORC; public KingdomAction questType = KingdomAction.NONE; public Integer mithrilReward = 0;

	/**
	 * Builds an instance that holds only the field defaults, ready to be filled in and written. It
	 * passes the same "Level1" name to the superclass as the stream constructor does.
	 */
	public Level2() { super("Level1"); }

	// 0x2a followed by three zero bytes marks the compact layout, 0x2b the field-tagged layout.
	public Level2(GruntInputStream input) throws IOException { super("Level1", input); if (input.available() == 0) { setVersion(GruntVersion.V1); } else { int read = input.read(); if (read == 0x2a) { if (input.read() == 0x00 && input.read() == 0x00 && input.read() == 0x00) { setVersion(GruntVersion.V1); this.readFieldsIfPresent(input, true); } } else if (read == 0x2b) { this.readFields(input); } else { throw new RuntimeException("Incompatable grunt version '" + read + "'"); } } }

	/**
	 * Reads a collection count and accepts it only if it lies between zero and the number of bytes
	 * still available. Every list and map below is presized from this value and filled with that
	 * many empty objects before any element data is read.
	 */
	private static int readSize(GruntInputStream input) throws IOException {
		int size = GruntIO.readInt(input);
		// The bound stops a corrupt count from forcing a huge allocation. For example, a count of
		// 2,000,000,000 with 50 bytes left fails here with an IOException before any ArrayList or
		// element is created.
		if (size < 0 || size > input.available()) { throw new IOException("Invalid collection size " + size); }
		return size;
	}

	/**
	 * Decodes the field-tagged layout in the order writeFields emits it. Each field is attempted
	 * only while bytes remain, and checkField(16, input) decides the outcome. READ decodes the
	 * value. RETURN leaves the whole method at once, even from deep inside a nested group, so the
	 * matching endGroup calls are skipped. Any other result skips the read and keeps the current
	 * value.
	 */
	protected void readFields(GruntInputStream input) throws IOException {
		// Once available() reaches zero, every later guard also fails, so a stream that ends early
		// leaves nameKey and all following fields untouched.
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { nameKey = GruntIO.readString(input); break; } case RETURN: { return; } default: break; } }
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { this.position = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { goldReward = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { ironReward = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { diamondReward = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
		// The world block sits between beginGroup and endGroup. It is rebuilt only when its tag
		// yields READ, so a skipped world tag keeps the existing WorldData object and its
		// contents.
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
			input.beginGroup();
			// Replacing the object discards earlier world values. Any WorldData field whose tag is
			// skipped below keeps WorldData's own initial value.
			world = new WorldData();
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.worldId = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.ownerId = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			// Buildings are stored column by column rather than one record at a time: a count,
			// then every building's id, then a position group, then every type, and so on. With a
			// count of 3, each column holds three values in list order. Every column loop below
			// must therefore walk world.buildings in that same order.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				// Creating all the empty BattleHero objects up front lets each later column fill
				// them in place. A count of 0 leaves an empty list, and every column loop for
				// buildings then reads nothing.
				world.buildings = new ArrayList<BattleHero>(sizeForField); for (int i = 0; i < sizeForField; i++) { BattleHero hero = new BattleHero(); world.buildings.add(hero); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.id = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					// Each building gets a fresh Position before either coordinate column is read,
					// because both coordinate loops assign into it directly.
					for (BattleHero hero : world.buildings) { hero.position = new Position(); }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.position.x = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.position.y = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				// An ordinal outside 0 to length minus 1 becomes BuildingType.DEFAULT instead of
				// throwing. Both -1 and a value equal to the constant count fall back this way.
				// The same range check guards every enum read in this method.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { int read = GruntIO.readInt(input); hero.type = read >= 0 && read < BuildingType.cachedValues().length ? BuildingType.cachedValues()[read] : BuildingType.DEFAULT; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				// Each date column holds one long per building, turned into a Date through the
				// millisecond constructor. This is the inverse of the getTime calls in
				// writeFields.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.startTime = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.endTime = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.lastCollect = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.upgradeEnd = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.storedAmount = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.trainingEnd = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				// Training queues have their own group. All queue sizes come first, one per
				// building. Then come the type column, the count column and the level column, each
				// flattened across all queues in building order. With sizes 2 and 1, each of those
				// three columns holds three values: two for the first building, then one for the
				// second.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					// Each hero's count is checked separately by readSize. Their running total is
					// also checked against the remaining bytes.
					int totalUnits = 0;
					for (BattleHero hero : world.buildings) { int unitCount = readSize(input);
						// If the counts read so far total 70 but only 60 bytes remain after the
						// latest count, this throws before the second building's queue is
						// allocated.
						totalUnits += unitCount; if (totalUnits > input.available()) { throw new IOException("Invalid collection size " + totalUnits); }
						hero.trainingQueue = new ArrayList<UnitSummaryMessage>(unitCount); for (int i = 0; i < unitCount; i++) { UnitSummaryMessage summary = new UnitSummaryMessage(); hero.trainingQueue.add(summary); } }
					// The nested loops visit summaries building by building and queue position by
					// queue position. This matches the order in which writeFields flattens them.
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { for (UnitSummaryMessage summary : hero.trainingQueue) { int read = GruntIO.readInt(input); summary.type = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; } } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { for (UnitSummaryMessage summary : hero.trainingQueue) { summary.count = GruntIO.readInt(input); } } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { for (UnitSummaryMessage summary : hero.trainingQueue) { summary.level = GruntIO.readInt(input); } } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.capacity = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.hitPoints = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.boostEnd = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.active = GruntIO.readBoolean(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.researchEnd = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.label = GruntIO.readString(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (BattleHero hero : world.buildings) { hero.rotation = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
				// unitCounts is not wrapped in a group. All map sizes are read first, then every
				// key for every building, then every value. Index keynum pairs each building with
				// its own slice of keys and values.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					List<Integer> sizeList = new ArrayList<Integer>();
					// Each building gets a new EnumMap here, replacing any map it held. Its size
					// is read into sizeList in the same pass.
					for (BattleHero hero : world.buildings) { hero.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
						sizeList.add(readSize(input)); }
					List<List<UnitType>> keyList = new ArrayList<List<UnitType>>();
					int keynum = 0;
					for (BattleHero hero : world.buildings) { keyList.add(new ArrayList<UnitType>()); int keySize = sizeList.get(keynum);
						// Keys are decoded as UnitType ordinals with a DEFAULT fallback. If two
						// keys in one building decode to the same constant, the later put in the
						// pairing loop replaces the earlier value, so the map can end up smaller
						// than its stated size.
						for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); UnitType key = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; keyList.get(keynum).add(key); }
						keynum++;
					}
					List<List<Integer>> valueList = new ArrayList<List<Integer>>();
					keynum = 0;
					for (BattleHero hero : world.buildings) { valueList.add(new ArrayList<Integer>()); int valueSize = sizeList.get(keynum);
						// Values are read as plain ints in the same per-building slices as the
						// keys. Position i of a building's value list belongs to position i of its
						// key list.
						for (int i = 0; i < valueSize; i++) { Integer value = GruntIO.readInt(input); valueList.get(keynum).add(value); }
						keynum++;
					}
					int valuenum = 0;
					for (BattleHero hero : world.buildings) { List<UnitType> keysForThisHero = keyList.get(valuenum);
						List<Integer> valuesForThisHero = valueList.get(valuenum);
						int limitForThisMap = sizeList.get(valuenum);
						// With sizes 2 and 1, keys A, B, C and values 1, 2, 5, the first building
						// gets {A=1, B=2} and the second gets {C=5}.
						for (int i = 0; i < limitForThisMap; i++) { hero.unitCounts.put(keysForThisHero.get(i), valuesForThisHero.get(i)); }
						valuenum++; }
					break; } case RETURN: { return; } default: break; } }
				// This endGroup closes the buildings group opened before the building count was
				// read.
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			// Units use the same column layout as buildings: a count inside the group, then an id
			// column, a nested position group, then type, level, buildingId and flag columns.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				world.units = new ArrayList<UnitDataMessage>(sizeForField); for (int i = 0; i < sizeForField; i++) { UnitDataMessage unit = new UnitDataMessage(); world.units.add(unit); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.unitId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					// Positions are allocated for every unit before the x and y columns, for the
					// same reason as for buildings.
					for (UnitDataMessage unit : world.units) { unit.position = new Position(); }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.position.x = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.position.y = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				// Unit types fall back to UnitType.DEFAULT when the stored ordinal is out of
				// range.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { int read = GruntIO.readInt(input); unit.type = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.buildingId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitDataMessage unit : world.units) { unit.isSuperDonatedTroop = GruntIO.readBoolean(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			// From here on, world scalars are read one value each, each behind its own tag.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.startTime = new Date(GruntIO.readLong(input)); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { int read = GruntIO.readInt(input); world.selectedUnit = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.wallCount = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
			// A single map reuses the list-of-lists shape of the per-building maps, with only
			// index 0 used. There is no group: the size, then all keys, then all values follow the
			// tag directly.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				// The map is replaced only on READ, so a skipped tag keeps the previous
				// unitLimits.
				world.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
				List<List<UnitType>> keyList = new ArrayList<List<UnitType>>();
				keyList.add(new ArrayList<UnitType>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); UnitType key = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; keyList.get(0).add(key); }
				List<List<Integer>> valueList = new ArrayList<List<Integer>>();
				valueList.add(new ArrayList<Integer>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { Integer value = GruntIO.readInt(input); valueList.get(0).add(value); }
				List<UnitType> keysForThisMap = keyList.get(0);
				List<Integer> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				// An out-of-range key becomes DEFAULT, so two such keys collapse into one entry,
				// and the later value wins.
				for (int i = 0; i < limitForThisMap; i++) { world.unitLimits.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			// Obstacles follow the same column layout as units: count, id column, position group,
			// then type, clearEndTime, timerTotalTime and startingYaw columns.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				world.obstacles = new ArrayList<ObstacleData>(sizeForField); for (int i = 0; i < sizeForField; i++) { ObstacleData obstacle = new ObstacleData(); world.obstacles.add(obstacle); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.obstacleId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					for (ObstacleData obstacle : world.obstacles) { obstacle.position = new Position(); }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.position.x = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.position.y = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				// Unlike the other enums here, an unknown obstacle ordinal falls back to
				// ObstacleType.BUSH.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { int read = GruntIO.readInt(input); obstacle.type = read >= 0 && read < ObstacleType.cachedValues().length ? ObstacleType.cachedValues()[read] : ObstacleType.BUSH; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.clearEndTime = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.timerTotalTime = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ObstacleData obstacle : world.obstacles) { obstacle.startingYaw = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.lastObstacleSpawn = new Date(GruntIO.readLong(input)); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.lastCollection = new Date(GruntIO.readLong(input)); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.nextObjectId = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			// For builders, the keys are read before the group opens, and the builder records are
			// read column by column inside it. A RETURN while the records are being read leaves
			// the method before the pairing loop, so world.builders stays as the empty new map
			// even though the keys were consumed.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.builders = new HashMap<Long, KingdomBuilder>(0);
				List<List<Long>> keyList = new ArrayList<List<Long>>();
				keyList.add(new ArrayList<Long>()); int keySize = sizeList.get(0);
				// Keys are raw longs, with no range check since they are not ordinals.
				for (int i = 0; i < keySize; i++) { Long key = GruntIO.readLong(input); keyList.get(0).add(key); }
				List<List<KingdomBuilder>> valueList = new ArrayList<List<KingdomBuilder>>();
				input.beginGroup();
				valueList.add(new ArrayList<KingdomBuilder>()); int valueSize = sizeList.get(0);
				// One empty KingdomBuilder is created per key, so the value columns below line up
				// with the key list by index.
				for (int i = 0; i < valueSize; i++) { KingdomBuilder value = new KingdomBuilder(); valueList.get(0).add(value); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (KingdomBuilder value : valueList.get(0)) { value.builderOwnerId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (KingdomBuilder value : valueList.get(0)) { value.builderOwnerName = GruntIO.readString(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (KingdomBuilder value : valueList.get(0)) { value.buildingId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (KingdomBuilder value : valueList.get(0)) { value.isSuper = GruntIO.readBoolean(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (KingdomBuilder value : valueList.get(0)) { value.artifactBonus = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				List<Long> keysForThisMap = keyList.get(0);
				List<KingdomBuilder> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				// HashMap.put replaces on equal keys, so a duplicated key keeps only the builder
				// read later.
				for (int i = 0; i < limitForThisMap; i++) { world.builders.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.shieldEnd = new Date(GruntIO.readLong(input)); break; } case RETURN: { return; } default: break; } }
			// Traps use the builders layout: size, key column, then a group holding the record
			// columns. It adds a nested position group inside that.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.traps = new HashMap<Long, TrapData>(0);
				List<List<Long>> keyList = new ArrayList<List<Long>>();
				keyList.add(new ArrayList<Long>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { Long key = GruntIO.readLong(input); keyList.get(0).add(key); }
				List<List<TrapData>> valueList = new ArrayList<List<TrapData>>();
				input.beginGroup();
				valueList.add(new ArrayList<TrapData>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { TrapData value = new TrapData(); valueList.get(0).add(value); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.iD = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					// Each trap gets a fresh Position before the coordinate columns assign into
					// it.
					for (TrapData value : valueList.get(0)) { value.position = new Position(); }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.position.x = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.position.y = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				// Trap types fall back to TrapType.DEFAULT for out-of-range ordinals, as do
				// selectedTrap and the trapLimits keys.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { int read = GruntIO.readInt(input); value.type = read >= 0 && read < TrapType.cachedValues().length ? TrapType.cachedValues()[read] : TrapType.DEFAULT; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.wallID = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (TrapData value : valueList.get(0)) { value.ammo = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				List<Long> keysForThisMap = keyList.get(0);
				List<TrapData> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				for (int i = 0; i < limitForThisMap; i++) { world.traps.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { int read = GruntIO.readInt(input); world.selectedTrap = read >= 0 && read < TrapType.cachedValues().length ? TrapType.cachedValues()[read] : TrapType.DEFAULT; break; } case RETURN: { return; } default: break; } }
			// trapLimits uses the single-map layout with no group: size, keys, then values.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
				List<List<TrapType>> keyList = new ArrayList<List<TrapType>>();
				keyList.add(new ArrayList<TrapType>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); TrapType key = read >= 0 && read < TrapType.cachedValues().length ? TrapType.cachedValues()[read] : TrapType.DEFAULT; keyList.get(0).add(key); }
				List<List<Integer>> valueList = new ArrayList<List<Integer>>();
				valueList.add(new ArrayList<Integer>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { Integer value = GruntIO.readInt(input); valueList.get(0).add(value); }
				List<TrapType> keysForThisMap = keyList.get(0);
				List<Integer> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				for (int i = 0; i < limitForThisMap; i++) { world.trapLimits.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			// The garrison is a list of unit summaries in a group: a count, then the type, count
			// and level columns.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				world.garrison = new ArrayList<UnitSummaryMessage>(sizeForField); for (int i = 0; i < sizeForField; i++) { UnitSummaryMessage summary = new UnitSummaryMessage(); world.garrison.add(summary); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitSummaryMessage summary : world.garrison) { int read = GruntIO.readInt(input); summary.type = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitSummaryMessage summary : world.garrison) { summary.count = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (UnitSummaryMessage summary : world.garrison) { summary.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			// storedGold and storedElixir are longs, and layoutVersion, read between them, is an
			// int. The reader must use the same widths as writeFields.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.storedGold = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.layoutVersion = GruntIO.readInt(input); break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.storedElixir = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			// panelTimes maps panel ordinals to long values. Unknown panel ordinals fall back to
			// PopupPanel.UNCHOSEN.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
				List<List<PopupPanel>> keyList = new ArrayList<List<PopupPanel>>();
				keyList.add(new ArrayList<PopupPanel>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); PopupPanel key = read >= 0 && read < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[read] : PopupPanel.UNCHOSEN; keyList.get(0).add(key); }
				List<List<Long>> valueList = new ArrayList<List<Long>>();
				valueList.add(new ArrayList<Long>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { Long value = GruntIO.readLong(input); valueList.get(0).add(value); }
				List<PopupPanel> keysForThisMap = keyList.get(0);
				List<Long> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				for (int i = 0; i < limitForThisMap; i++) { world.panelTimes.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			// Heroes nest three groups deep: the hero list group, a unitSubData group inside it,
			// and a position group inside that. Each needs its own endGroup before the next outer
			// column.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				world.heroes = new ArrayList<HeroData>(sizeForField); for (int i = 0; i < sizeForField; i++) { HeroData heroData = new HeroData(); world.heroes.add(heroData); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.heroId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
					input.beginGroup();
					// Every hero gets a new UnitDataMessage before any of its sub-columns are
					// read, since all of them assign through unitSubData.
					for (HeroData heroData : world.heroes) { heroData.unitSubData = new UnitDataMessage(); }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.unitId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
						input.beginGroup();
						for (HeroData heroData : world.heroes) { heroData.unitSubData.position = new Position(); }
						if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.position.x = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
						if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.position.y = GruntIO.readFloat(input); } break; } case RETURN: { return; } default: break; } }
						input.endGroup();
						break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { int read = GruntIO.readInt(input); heroData.unitSubData.type = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.buildingId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
					if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.unitSubData.isSuperDonatedTroop = GruntIO.readBoolean(input); } break; } case RETURN: { return; } default: break; } }
					input.endGroup();
					break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.sleepEndTime = new Date(GruntIO.readLong(input)); } break; } case RETURN: { return; } default: break; } }
				// Hero defender ordinals are looked up through HeroDefender.getValues(), with
				// HeroDefender.NONE for out-of-range values.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { int read = GruntIO.readInt(input); heroData.heroDefender = read >= 0 && read < HeroDefender.getValues().length ? HeroDefender.getValues()[read] : HeroDefender.NONE; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (HeroData heroData : world.heroes) { heroData.allyLevel = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.activeHeroId = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			// unitTimers uses the single-map layout with UnitType keys and long values.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
				List<List<UnitType>> keyList = new ArrayList<List<UnitType>>();
				keyList.add(new ArrayList<UnitType>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); UnitType key = read >= 0 && read < UnitType.cachedValues().length ? UnitType.cachedValues()[read] : UnitType.DEFAULT; keyList.get(0).add(key); }
				List<List<Long>> valueList = new ArrayList<List<Long>>();
				valueList.add(new ArrayList<Long>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { Long value = GruntIO.readLong(input); valueList.get(0).add(value); }
				List<UnitType> keysForThisMap = keyList.get(0);
				List<Long> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				for (int i = 0; i < limitForThisMap; i++) { world.unitTimers.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			// Artifacts use the column layout. The two bonus columns, however, store each
			// artifact's list inline: its count followed by its entries, before moving on to the
			// next artifact.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				input.beginGroup();
				int sizeForField = readSize(input);
				world.artifacts = new ArrayList<ArtifactData>(sizeForField); for (int i = 0; i < sizeForField; i++) { ArtifactData artifact = new ArtifactData(); world.artifacts.add(artifact); }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { artifact.artifactId = GruntIO.readLong(input); } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { int read = GruntIO.readInt(input); artifact.type = read >= 0 && read < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[read] : ArtifactType.NONE; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { int read = GruntIO.readInt(input); artifact.quality = read >= 0 && read < Rarity.cachedValues().length ? Rarity.cachedValues()[read] : Rarity.NONE; } break; } case RETURN: { return; } default: break; } }
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { artifact.level = GruntIO.readInt(input); } break; } case RETURN: { return; } default: break; } }
				// For two artifacts with 2 and 0 bonuses, the column reads 2, t1, t2, 0. readSize
				// checks each inline count against the remaining bytes, and unknown bonus ordinals
				// become KingdomBonusType.NONE.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { int bonusCount = readSize(input); artifact.bonusTypes = new ArrayList<KingdomBonusType>(bonusCount); for (int i = 0; i < bonusCount; i++) { int read = GruntIO.readInt(input); KingdomBonusType bonusType = read >= 0 && read < KingdomBonusType.cachedValues().length ? KingdomBonusType.cachedValues()[read] : KingdomBonusType.NONE; artifact.bonusTypes.add(bonusType); } } break; } case RETURN: { return; } default: break; } }
				// bonusOrdinals has the same inline count-then-values shape, but it stores raw
				// ints without enum conversion.
				if (input.available() != 0) { switch (checkField(16, input)) { case READ: { for (ArtifactData artifact : world.artifacts) { int bonusCount = readSize(input); artifact.bonusOrdinals = new ArrayList<Integer>(bonusCount); for (int i = 0; i < bonusCount; i++) { Integer value = GruntIO.readInt(input); artifact.bonusOrdinals.add(value); } } break; } case RETURN: { return; } default: break; } }
				input.endGroup();
				break; } case RETURN: { return; } default: break; } }
			// artifactTimers uses the single-map layout, with ArtifactType keys falling back to
			// NONE.
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: {
				List<Integer> sizeList = new ArrayList<Integer>();
				sizeList.add(readSize(input));
				world.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
				List<List<ArtifactType>> keyList = new ArrayList<List<ArtifactType>>();
				keyList.add(new ArrayList<ArtifactType>()); int keySize = sizeList.get(0);
				for (int i = 0; i < keySize; i++) { int read = GruntIO.readInt(input); ArtifactType key = read >= 0 && read < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[read] : ArtifactType.NONE; keyList.get(0).add(key); }
				List<List<Long>> valueList = new ArrayList<List<Long>>();
				valueList.add(new ArrayList<Long>()); int valueSize = sizeList.get(0);
				for (int i = 0; i < valueSize; i++) { Long value = GruntIO.readLong(input); valueList.get(0).add(value); }
				List<ArtifactType> keysForThisMap = keyList.get(0);
				List<Long> valuesForThisMap = valueList.get(0);
				int limitForThisMap = sizeList.get(0);
				for (int i = 0; i < limitForThisMap; i++) { world.artifactTimers.put(keysForThisMap.get(i), valuesForThisMap.get(i)); }
				break; } case RETURN: { return; } default: break; } }
			if (input.available() != 0) { switch (checkField(16, input)) { case READ: { world.artifactSlots = GruntIO.readLong(input); break; } case RETURN: { return; } default: break; } }
			// This endGroup closes the world group. It is reached only if no nested field returned
			// early.
			input.endGroup();
			break; } case RETURN: { return; } default: break; } }
		// An unknown campaign ordinal becomes Faction.ORC, which is also the field's default.
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { int read = GruntIO.readInt(input); campaignType = read >= 0 && read < Faction.cachedValues().length ? Faction.cachedValues()[read] : Faction.ORC; break; } case RETURN: { return; } default: break; } }
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { int read = GruntIO.readInt(input); questType = read >= 0 && read < KingdomAction.cachedValues().length ? KingdomAction.cachedValues()[read] : KingdomAction.NONE; break; } case RETURN: { return; } default: break; } }
		// The last field has no RETURN case. Nothing follows it, so a RETURN result ends the
		// method exactly as the default branch does.
		if (input.available() != 0) { switch (checkField(16, input)) { case READ: { mithrilReward = GruntIO.readInt(input); break; } default: break; } }
	}

	/**
	 * Decodes the compact layout, where an int 0x2a precedes each field. Because && binds tighter
	 * than ||, force = true skips the first marker read entirely and consumes nothing. Otherwise
	 * one int is read and decoding continues only if it equals 0x2a. Before each later field, an
	 * empty stream or a different int stops decoding, and later fields keep their values. A
	 * mismatched marker has still been consumed.
	 */
	protected void readFieldsIfPresent(GruntInputStream input, boolean force) throws IOException { if ((force || input.available() != 0 && GruntIO.readInt(input) == 0x2a)) { nameKey = GruntIO.readString(input);
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		this.position = GruntIO.readInt(input);
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		goldReward = GruntIO.readInt(input);
		// If the stream ends right after goldReward, this check returns, leaving ironReward,
		// diamondReward, world and the later fields unchanged.
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		ironReward = GruntIO.readInt(input);
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		diamondReward = GruntIO.readInt(input);
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		// The world is replaced before its nested read. The nested call gets force = false, so it
		// runs its own opening-marker test instead of being forced.
		world = new WorldData();
		world.readFieldsIfPresent(input, false);
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		// Out-of-range faction ordinals fall back to ORC, and quest ordinals below fall back to
		// NONE, matching readFields.
		int read = GruntIO.readInt(input); campaignType = read >= 0 && read < Faction.cachedValues().length ? Faction.cachedValues()[read] : Faction.ORC;
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		int questRead = GruntIO.readInt(input); questType = questRead >= 0 && questRead < KingdomAction.cachedValues().length ? KingdomAction.cachedValues()[questRead] : KingdomAction.NONE;
		if (input.available() == 0 || GruntIO.readInt(input) != 0x2a) { return; }
		mithrilReward = GruntIO.readInt(input);
		} }

	/**
	 * Writes the field-tagged layout: a byte 16 before each field, with groups opened and closed
	 * exactly where readFields expects them. Every field is written unconditionally, including
	 * each world collection. Any null Integer, Long, Date, enum or collection therefore throws
	 * NullPointerException partway through the output. The leading layout byte the stream
	 * constructor checks is not written here.
	 */
	@Override public void writeFields(GruntOutputStream output) throws IOException {
		output.write(16); GruntIO.writeString(output, nameKey);
		output.write(16); GruntIO.writeInt(output, position.intValue());
		output.write(16); GruntIO.writeInt(output, goldReward.intValue());
		output.write(16); GruntIO.writeInt(output, ironReward.intValue());
		output.write(16); GruntIO.writeInt(output, diamondReward.intValue());
		// The tag for the world is written before its group opens. readFields checks the tag first
		// and then calls beginGroup.
		output.write(16);
		output.beginGroup();
		output.write(16); GruntIO.writeLong(output, world.worldId.longValue());
		output.write(16); GruntIO.writeLong(output, world.ownerId.longValue());
		output.write(16);
		// The building count goes inside the group before the first column tag. This matches
		// readFields calling readSize right after beginGroup.
		output.beginGroup(); GruntIO.writeInt(output, world.buildings.size());
		output.write(16);
		// Each column loop walks world.buildings in list order. The reader fills its preallocated
		// list positionally, so element order is what ties the columns together.
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.id.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeFloat(output, node.position.x.floatValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeFloat(output, node.position.y.floatValue()); }
		output.endGroup();
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.type.ordinal()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.level.intValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.startTime.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.endTime.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.lastCollect.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.upgradeEnd.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.storedAmount.longValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.trainingEnd.getTime()); }
		output.write(16);
		output.beginGroup();
		// All queue sizes are written before any queue entry, matching the sizes-first pass that
		// readFields checks with a running total.
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.trainingQueue.size()); }
		output.write(16);
		// Queues are flattened building by building. With queues of 2 and 1 entries, this writes
		// three type ordinals.
		for (BattleHero node : world.buildings) { for (UnitSummaryMessage surnode : node.trainingQueue) { GruntIO.writeInt(output, surnode.type.ordinal()); } }
		output.write(16);
		for (BattleHero node : world.buildings) { for (UnitSummaryMessage surnode : node.trainingQueue) { GruntIO.writeInt(output, surnode.count.intValue()); } }
		output.write(16);
		for (BattleHero node : world.buildings) { for (UnitSummaryMessage surnode : node.trainingQueue) { GruntIO.writeInt(output, surnode.level.intValue()); } }
		output.endGroup();
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.capacity.intValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.hitPoints.intValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.boostEnd.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeBoolean(output, node.active.booleanValue()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeLong(output, node.researchEnd.getTime()); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeString(output, node.label); }
		output.write(16);
		for (BattleHero node : world.buildings) { GruntIO.writeFloat(output, node.rotation.floatValue()); }
		output.write(16);
		// Sizes for every building's map come before any key. With maps {A=1, B=2} and {C=5}, the
		// output is 2, 1, then ordinals of A, B, C, then 1, 2, 5.
		for (BattleHero node : world.buildings) { GruntIO.writeInt(output, node.unitCounts.size()); }
		// Keys are recorded in the order written so the values follow in the same order.
		Map<Map<UnitType, Integer>, List<UnitType>> heroKeyMap = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
		// The lookup table is keyed by the map itself, so it uses map equality. Two buildings with
		// equal unitCounts share one entry, and the second put replaces the list before it is
		// refilled. Equal EnumMaps hold the same keys in the same ordinal order, so the list read
		// back for either building still matches its keys.
		for (BattleHero node : world.buildings) { heroKeyMap.put(node.unitCounts, new ArrayList<UnitType>()); for (UnitType key : node.unitCounts.keySet()) { GruntIO.writeInt(output, key.ordinal()); heroKeyMap.get(node.unitCounts).add(key); } }
		// Values are written in the recorded key order for each building. This keeps value i
		// aligned with key i when the reader pairs them.
		for (BattleHero node : world.buildings) { for (UnitType key : heroKeyMap.get(node.unitCounts)) { GruntIO.writeInt(output, node.unitCounts.get(key).intValue()); } }
		output.endGroup();
		output.write(16);
		// The unit list follows the same pattern: the count is inside the group, then the columns,
		// with the position sub-group in the middle.
		output.beginGroup(); GruntIO.writeInt(output, world.units.size());
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeLong(output, node.unitId.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeFloat(output, node.position.x.floatValue()); }
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeFloat(output, node.position.y.floatValue()); }
		output.endGroup();
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeInt(output, node.type.ordinal()); }
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeInt(output, node.level.intValue()); }
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeLong(output, node.buildingId.longValue()); }
		output.write(16);
		for (UnitDataMessage node : world.units) { GruntIO.writeBoolean(output, node.isSuperDonatedTroop.booleanValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeLong(output, world.startTime.getTime());
		output.write(16); GruntIO.writeInt(output, world.selectedUnit.ordinal());
		output.write(16); GruntIO.writeInt(output, world.wallCount.intValue());
		// Single maps are written as size, keys, then values with no group, matching the
		// single-map reads.
		output.write(16); GruntIO.writeInt(output, world.unitLimits.size());
		Map<Map<UnitType, Integer>, List<UnitType>> unitCountKeyMap = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
		unitCountKeyMap.put(world.unitLimits, new ArrayList<UnitType>()); for (UnitType key : world.unitLimits.keySet()) { GruntIO.writeInt(output, key.ordinal()); unitCountKeyMap.get(world.unitLimits).add(key); }
		for (UnitType key : unitCountKeyMap.get(world.unitLimits)) { GruntIO.writeInt(output, world.unitLimits.get(key).intValue()); }
		output.write(16);
		// The obstacle count sits inside its group, followed by the id column, position group and
		// remaining columns.
		output.beginGroup(); GruntIO.writeInt(output, world.obstacles.size());
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeLong(output, node.obstacleId.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeFloat(output, node.position.x.floatValue()); }
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeFloat(output, node.position.y.floatValue()); }
		output.endGroup();
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeInt(output, node.type.ordinal()); }
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeLong(output, node.clearEndTime.getTime()); }
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeLong(output, node.timerTotalTime.longValue()); }
		output.write(16);
		for (ObstacleData node : world.obstacles) { GruntIO.writeFloat(output, node.startingYaw.floatValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeLong(output, world.lastObstacleSpawn.getTime());
		output.write(16); GruntIO.writeLong(output, world.lastCollection.getTime());
		output.write(16); GruntIO.writeLong(output, world.nextObjectId.longValue());
		// The builder keys are written before the group opens, and the builder records column by
		// column inside it. This mirrors where readFields calls beginGroup.
		output.write(16); GruntIO.writeInt(output, world.builders.size());
		Map<Map<Long, KingdomBuilder>, List<Long>> builderKeyMap = new HashMap<Map<Long, KingdomBuilder>, List<Long>>();
		// HashMap iteration order is not insertion order, so the key list recorded here fixes the
		// order that every value column below follows. The reader pairs keys and records by
		// position.
		builderKeyMap.put(world.builders, new ArrayList<Long>()); for (Long key : world.builders.keySet()) { GruntIO.writeLong(output, key.longValue()); builderKeyMap.get(world.builders).add(key); }
		output.beginGroup();
		output.write(16);
		for (Long key : builderKeyMap.get(world.builders)) { GruntIO.writeLong(output, world.builders.get(key).builderOwnerId.longValue()); }
		output.write(16);
		for (Long key : builderKeyMap.get(world.builders)) { GruntIO.writeString(output, world.builders.get(key).builderOwnerName); }
		output.write(16);
		for (Long key : builderKeyMap.get(world.builders)) { GruntIO.writeLong(output, world.builders.get(key).buildingId.longValue()); }
		output.write(16);
		for (Long key : builderKeyMap.get(world.builders)) { GruntIO.writeBoolean(output, world.builders.get(key).isSuper.booleanValue()); }
		output.write(16);
		for (Long key : builderKeyMap.get(world.builders)) { GruntIO.writeFloat(output, world.builders.get(key).artifactBonus.floatValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeLong(output, world.shieldEnd.getTime());
		// Traps repeat the builders arrangement, adding a nested position group inside the record
		// group.
		output.write(16); GruntIO.writeInt(output, world.traps.size());
		Map<Map<Long, TrapData>, List<Long>> trapKeyMap = new HashMap<Map<Long, TrapData>, List<Long>>();
		trapKeyMap.put(world.traps, new ArrayList<Long>()); for (Long key : world.traps.keySet()) { GruntIO.writeLong(output, key.longValue()); trapKeyMap.get(world.traps).add(key); }
		output.beginGroup();
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeLong(output, world.traps.get(key).iD.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeFloat(output, world.traps.get(key).position.x.floatValue()); }
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeFloat(output, world.traps.get(key).position.y.floatValue()); }
		output.endGroup();
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeInt(output, world.traps.get(key).type.ordinal()); }
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeInt(output, world.traps.get(key).level.intValue()); }
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeLong(output, world.traps.get(key).wallID.longValue()); }
		output.write(16);
		for (Long key : trapKeyMap.get(world.traps)) { GruntIO.writeInt(output, world.traps.get(key).ammo.intValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeInt(output, world.selectedTrap.ordinal());
		// trapLimits uses the same size, keys, values sequence as unitLimits.
		output.write(16); GruntIO.writeInt(output, world.trapLimits.size());
		Map<Map<TrapType, Integer>, List<TrapType>> trapCountKeyMap = new HashMap<Map<TrapType, Integer>, List<TrapType>>();
		trapCountKeyMap.put(world.trapLimits, new ArrayList<TrapType>()); for (TrapType key : world.trapLimits.keySet()) { GruntIO.writeInt(output, key.ordinal()); trapCountKeyMap.get(world.trapLimits).add(key); }
		for (TrapType key : trapCountKeyMap.get(world.trapLimits)) { GruntIO.writeInt(output, world.trapLimits.get(key).intValue()); }
		output.write(16);
		// The garrison count is inside its group, ahead of the type, count and level columns.
		output.beginGroup(); GruntIO.writeInt(output, world.garrison.size());
		output.write(16);
		for (UnitSummaryMessage node : world.garrison) { GruntIO.writeInt(output, node.type.ordinal()); }
		output.write(16);
		for (UnitSummaryMessage node : world.garrison) { GruntIO.writeInt(output, node.count.intValue()); }
		output.write(16);
		for (UnitSummaryMessage node : world.garrison) { GruntIO.writeInt(output, node.level.intValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeLong(output, world.storedGold.longValue());
		output.write(16); GruntIO.writeInt(output, world.layoutVersion.intValue());
		output.write(16); GruntIO.writeLong(output, world.storedElixir.longValue());
		// panelTimes values are written as longs, matching readLong in the reader.
		output.write(16); GruntIO.writeInt(output, world.panelTimes.size());
		Map<Map<PopupPanel, Long>, List<PopupPanel>> panelKeyMap = new HashMap<Map<PopupPanel, Long>, List<PopupPanel>>();
		panelKeyMap.put(world.panelTimes, new ArrayList<PopupPanel>()); for (PopupPanel key : world.panelTimes.keySet()) { GruntIO.writeInt(output, key.ordinal()); panelKeyMap.get(world.panelTimes).add(key); }
		for (PopupPanel key : panelKeyMap.get(world.panelTimes)) { GruntIO.writeLong(output, world.panelTimes.get(key).longValue()); }
		output.write(16);
		// Heroes open three nested groups: the list, unitSubData, and unitSubData's position. The
		// endGroup calls below close them innermost first.
		output.beginGroup(); GruntIO.writeInt(output, world.heroes.size());
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeLong(output, node.heroId.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeLong(output, node.unitSubData.unitId.longValue()); }
		output.write(16);
		output.beginGroup();
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeFloat(output, node.unitSubData.position.x.floatValue()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeFloat(output, node.unitSubData.position.y.floatValue()); }
		output.endGroup();
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeInt(output, node.unitSubData.type.ordinal()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeInt(output, node.unitSubData.level.intValue()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeLong(output, node.unitSubData.buildingId.longValue()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeBoolean(output, node.unitSubData.isSuperDonatedTroop.booleanValue()); }
		output.endGroup();
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeLong(output, node.sleepEndTime.getTime()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeInt(output, node.heroDefender.ordinal()); }
		output.write(16);
		for (HeroData node : world.heroes) { GruntIO.writeInt(output, node.allyLevel.intValue()); }
		output.endGroup();
		output.write(16); GruntIO.writeLong(output, world.activeHeroId.longValue());
		// unitTimers is written with the single-map pattern, with long values.
		output.write(16); GruntIO.writeInt(output, world.unitTimers.size());
		Map<Map<UnitType, Long>, List<UnitType>> unitTimeKeyMap = new HashMap<Map<UnitType, Long>, List<UnitType>>();
		unitTimeKeyMap.put(world.unitTimers, new ArrayList<UnitType>()); for (UnitType key : world.unitTimers.keySet()) { GruntIO.writeInt(output, key.ordinal()); unitTimeKeyMap.get(world.unitTimers).add(key); }
		for (UnitType key : unitTimeKeyMap.get(world.unitTimers)) { GruntIO.writeLong(output, world.unitTimers.get(key).longValue()); }
		output.write(16);
		output.beginGroup(); GruntIO.writeInt(output, world.artifacts.size());
		output.write(16);
		for (ArtifactData node : world.artifacts) { GruntIO.writeLong(output, node.artifactId.longValue()); }
		output.write(16);
		for (ArtifactData node : world.artifacts) { GruntIO.writeInt(output, node.type.ordinal()); }
		output.write(16);
		for (ArtifactData node : world.artifacts) { GruntIO.writeInt(output, node.quality.ordinal()); }
		output.write(16);
		for (ArtifactData node : world.artifacts) { GruntIO.writeInt(output, node.level.intValue()); }
		output.write(16);
		// Each artifact's bonus list is written inline as its count and then its ordinals, rather
		// than as separate count and value columns.
		for (ArtifactData node : world.artifacts) { GruntIO.writeInt(output, node.bonusTypes.size());
			for (KingdomBonusType surnode : node.bonusTypes) { GruntIO.writeInt(output, surnode.ordinal()); } }
		output.write(16);
		for (ArtifactData node : world.artifacts) { GruntIO.writeInt(output, node.bonusOrdinals.size());
			for (Integer surnode : node.bonusOrdinals) { GruntIO.writeInt(output, surnode.intValue()); } }
		output.endGroup();
		// artifactTimers is the last world map, followed by artifactSlots and the close of the
		// world group.
		output.write(16); GruntIO.writeInt(output, world.artifactTimers.size());
		Map<Map<ArtifactType, Long>, List<ArtifactType>> artifactKeyMap = new HashMap<Map<ArtifactType, Long>, List<ArtifactType>>();
		artifactKeyMap.put(world.artifactTimers, new ArrayList<ArtifactType>()); for (ArtifactType key : world.artifactTimers.keySet()) { GruntIO.writeInt(output, key.ordinal()); artifactKeyMap.get(world.artifactTimers).add(key); }
		for (ArtifactType key : artifactKeyMap.get(world.artifactTimers)) { GruntIO.writeLong(output, world.artifactTimers.get(key).longValue()); }
		output.write(16); GruntIO.writeLong(output, world.artifactSlots.longValue());
		// This endGroup pairs with the beginGroup opened after the world tag. The remaining fields
		// belong to the level itself.
		output.endGroup();
		output.write(16); GruntIO.writeInt(output, campaignType.ordinal());
		output.write(16); GruntIO.writeInt(output, questType.ordinal());
		output.write(16); GruntIO.writeInt(output, mithrilReward.intValue());
	}

	/**
	 * Writes the compact layout that readFieldsIfPresent decodes: an int 0x2a before every field,
	 * in the same order, with the world delegated to its own writeCompact. Because the first thing
	 * written is a marker, a reader called with force = false finds the opening 0x2a it tests for.
	 */
	@Override public void writeTaggedFields(GruntOutputStream output) throws IOException {
		GruntIO.writeInt(output, 0x2a); GruntIO.writeString(output, nameKey); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, position.intValue()); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, goldReward.intValue()); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, ironReward.intValue()); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, diamondReward.intValue()); GruntIO.writeInt(output, 0x2a); world.writeCompact(output); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, campaignType.ordinal()); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, questType.ordinal()); GruntIO.writeInt(output, 0x2a); GruntIO.writeInt(output, mithrilReward.intValue()); }
	/**
	 * Builds a readable dump by concatenating every field through string conversion. The world is
	 * included through its own toString.
	 */
	@Override public String toString() { String value0 = "nameKey=" + nameKey;
		String value1 = ", position=" + position;
		String value2 = ", goldReward=" + goldReward;
		String value3 = ", ironReward=" + ironReward;
		String value4 = ", diamondReward=" + diamondReward;
		String value5 = ", world=" + world;
		String value6 = ", campaignType=" + campaignType;
		String value7 = ", questType=" + questType;
		String value8 = ", mithrilReward=" + mithrilReward;
		return "Level [" + value0 + value1 + value2 + value3 + value4 + value5 + value6 + value7 + value8 + "]"; }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // The boolean is passed through as force, so true skips the opening-marker check.
        this.readFieldsIfPresent(in, tagRead);
    }

    public void writeCompact(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Uses the same method name that writeTaggedFields calls on the nested world, so a
        // containing message can write a Level2 the same way.
        this.writeTaggedFields(out);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readNestedData(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Goes through readFieldsChecked to readFieldsIfPresent, so all three read entry points
        // decode the compact layout identically.
        this.readFieldsChecked(in, tagRead);
    }

    public void writeWithHeaders(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces exactly the same bytes as writeCompact and writeTaggedFields.
        this.writeTaggedFields(out);
    }
}
