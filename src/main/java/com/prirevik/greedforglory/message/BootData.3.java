/*
 * Holds a player's full start-up state as public fields, each given a non-null default. writeTo
 * sends that state in one fixed sequence and descends into the nested player, inventory, progress,
 * achievements, quests, settings and campaign objects along the way. Only values, 16 markers and
 * struct begin/end calls are written, never field names or tags. Position alone therefore tells
 * one value from the next, and changing any write's order or encoding shifts everything after it.
 * Lists of structures are flattened into per-field columns, maps into a size, a run of keys and a
 * run of values, enums into ordinal ints and Dates into epoch milliseconds.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.FieldWriter;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Boot message: its field declarations and the method that writes them,
// field by field, to the output stream.
public class BootData3 extends Message {
    /**
     * These boxed scalars start at zero so writeTo can unbox them with longValue(). Setting any of
     * them to null makes writeTo throw NullPointerException partway through. The bytes for earlier
     * fields are then already on the stream, and nothing in writeTo takes them back.
     */
    public Long userId = 0L;
    public Long accountId = 0L;
    /**
     * player, inventory and progress are each written as one nested structure. writeTo reads many
     * of their members with no null checks, so every member it touches must be non-null when
     * writeTo runs, including nested maps, lists, Dates and enum values.
     */
    public UserData player = new UserData();
    public InventoryData inventory = new InventoryData();
    public PlayerProgress progress = new PlayerProgress();
    /**
     * Sent as getTime(), milliseconds since the epoch, so the default Date(0L) goes out as 0.
     */
    public Date lastAttack = new Date(0L);
    public Long coins = 0L;
    public Long gems = 0L;
    public String email = "";
    /**
     * Written as a list of structures: a count, then one 16-prefixed column per StoreItem field
     * (id, price, amount, discount, featured, currency). Each column holds one value per item in
     * list order, so two items give two entries per column.
     */
    public List<StoreItem> rewards = new ArrayList<>(0);
    public Long coins2 = 0L;
    public Long level = 0L;
    /**
     * A HashMap from Long to Float, so its iteration order is unspecified and keys reach the
     * stream unsorted. writeTo still pairs each value with its key, because the value pass replays
     * the key order recorded while the keys were written.
     */
    public Map<Long, Float> multipliers = new HashMap<>(0);
    public Long coins3 = 0L;
    public Boolean tutorialDone = false;
    public Boolean firstRun = false;
    public AchievementData achievements = new AchievementData();
    public QuestData quests = new QuestData();
    /**
     * String keys with enum values. The values, not the keys, go out as ordinals, so the numbers
     * depend on BoosterType's declaration order.
     */
    public Map<String, BoosterType> boosters = new HashMap<>(0);
    public BootSettings settings = new BootSettings();
    public String locale = "";
    public CampaignData campaign = new CampaignData();
    /**
     * An EnumMap iterates in declaration order, so labels, constantsInt and ratios emit their keys
     * in ascending ordinal order. Reordering GameConstant changes both that order and the numbers
     * sent.
     */
    public Map<GameConstant, String> labels = new EnumMap<>(GameConstant.class);
    public Map<GameConstant, Integer> constantsInt = new EnumMap<>(GameConstant.class);
    public Map<GameConstant, Float> ratios = new EnumMap<>(GameConstant.class);
    /**
     * String to String. Both the keys and the values use the String overload of FieldWriter.write.
     */
    public Map<String, String> flags = new HashMap<>(0);
    /**
     * version and revision are the last two values on the stream. Nothing follows revision, not
     * even a closing struct call.
     */
    public Integer version = 0;
    public Integer revision = 0;

    // Every field is preceded by the byte 16. Nested structures are wrapped in
    // writeStructBegin()/writeStructEnd(); lists of structures are written column by
    // column, and maps as their keys followed by their values in the same key order.
    @Override
    public void writeTo(GruntOutputStream out) throws IOException {
        // The two ids come first as plain longs, each after its own 16 marker. The player
        // structure opens at the third marker.
        out.write(16);
        FieldWriter.write(out, userId.longValue());
        out.write(16);
        FieldWriter.write(out, accountId.longValue());
        out.write(16);
        // Opens the player structure. The matching writeStructEnd comes after registerStatus, so
        // every value written in between belongs to player.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, player.level.intValue());
        out.write(16);
        FieldWriter.write(out, player.xp.intValue());
        out.write(16);
        FieldWriter.write(out, player.totalXp.intValue());
        out.write(16);
        FieldWriter.write(out, player.realTime.intValue());
        out.write(16);
        FieldWriter.write(out, player.timezone.intValue());
        out.write(16);
        // joined is a Date and goes out as epoch milliseconds from getTime(), a long, unlike the
        // int counters around it.
        FieldWriter.write(out, player.joined.getTime());
        out.write(16);
        FieldWriter.write(out, player.mailCount.intValue());
        out.write(16);
        FieldWriter.write(out, player.name);
        out.write(16);
        FieldWriter.write(out, player.coins.longValue());
        out.write(16);
        // Enums are sent by ordinal(), so the number is the constant's position in its
        // declaration. Inserting or reordering constants in any of these enums changes the values
        // on the stream for the same data.
        FieldWriter.write(out, player.authenticator.ordinal());
        out.write(16);
        // refresh is passed without unboxing, so its encoding is whichever FieldWriter.write
        // overload matches its declared type. The same applies to name and playerString below.
        FieldWriter.write(out, player.refresh);
        out.write(16);
        FieldWriter.write(out, player.login.longValue());
        out.write(16);
        FieldWriter.write(out, player.playerString);
        out.write(16);
        // boostPurchases is a nested one-field structure, so it gets its own begin/end pair inside
        // player. Its purchases member is handed over unconverted.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, player.boostPurchases.purchases);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, player.gemsEnabled.booleanValue());
        out.write(16);
        FieldWriter.write(out, player.flags.longValue());
        out.write(16);
        FieldWriter.write(out, player.leaveGuildCooldown.longValue());
        out.write(16);
        FieldWriter.write(out, player.dontContactGuildDaily.booleanValue());
        out.write(16);
        // lastAbuseOccurrence nests a structure of an enum, a map keyed by SlotType and a second
        // enum. It is opened here and closed after sentinel.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, player.lastAbuseOccurrence.abuseType.ordinal());
        out.write(16);
        // Map encoding: the size, then every key, then every value, with no 16 marker between the
        // key run and the value run. For abusedData {X, Y} the stream gets 2, ord(X), ord(Y), then
        // value(X), value(Y).
        FieldWriter.write(out, player.lastAbuseOccurrence.abusedData.size());
        // The scratch map holds, under the map being written, a list of its keys in the order the
        // keySet loop emitted them. The value loop walks that list, so the i-th value written
        // belongs to the i-th key written.
        Map abusedDataKeys = new HashMap<>();
        abusedDataKeys.put(player.lastAbuseOccurrence.abusedData, new ArrayList<>());
        for (SlotType slotType : player.lastAbuseOccurrence.abusedData.keySet()) {
            FieldWriter.write(out, slotType.ordinal());
            ((List) abusedDataKeys.get(player.lastAbuseOccurrence.abusedData)).add(slotType);
        }
        // Looks up one value per recorded key. The number of values therefore equals the size
        // written above.
        for (SlotType slotType : (List<SlotType>) abusedDataKeys.get(player.lastAbuseOccurrence.abusedData)) {
            FieldWriter.write(out, player.lastAbuseOccurrence.abusedData.get(slotType));
        }
        out.write(16);
        FieldWriter.write(out, player.lastAbuseOccurrence.sentinel.ordinal());
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, player.exp.longValue());
        out.write(16);
        FieldWriter.write(out, player.coinsMulti.longValue());
        out.write(16);
        FieldWriter.write(out, player.kingdomLevel.intValue());
        out.write(16);
        FieldWriter.write(out, player.campaignLevel.intValue());
        out.write(16);
        FieldWriter.write(out, player.guildId.longValue());
        out.write(16);
        FieldWriter.write(out, player.maxHeroCount.intValue());
        out.write(16);
        FieldWriter.write(out, player.registerStatus.ordinal());
        // Closes player. inventory opens its own structure immediately after the next marker.
        out.writeStructEnd();
        out.write(16);
        // inventory is the largest nested structure. It mixes scalars, lists of structures, maps
        // with scalar values and maps whose values are structures, each in the layout used
        // throughout this method.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, inventory.userId.longValue());
        out.write(16);
        FieldWriter.write(out, inventory.battleId.longValue());
        out.write(16);
        out.writeStructBegin();
        // A list of structures opens with writeStructBegin followed directly by the element count,
        // with no 16 before the count. One 16-prefixed column per hero field follows. For heroes
        // h1 and h2 the id column is h1.id, h2.id, and every later column keeps that order.
        FieldWriter.write(out, inventory.battleHeroes.size());
        out.write(16);
        // Each column loop walks battleHeroes from the start. The list must keep the same contents
        // and order for the whole call so that each column has exactly size() entries aligned with
        // the ids.
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.id.longValue());
        }
        out.write(16);
        // modifier is a structure inside each hero and is encoded as its own column group: begin,
        // a 16-prefixed hp column, a 16-prefixed dmg column, end.
        out.writeStructBegin();
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.modifier.hp.floatValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.modifier.dmg.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.heroType.ordinal());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.level.intValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            // Every Date on a hero (equipment, runes, spells, cooldown, extra data, arena and
            // guild dungeon times) goes out as getTime() milliseconds.
            FieldWriter.write(out, hero.equipmentTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.runesTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.spellsTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.spellCooldown.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.legionId.longValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.extraDataTime.getTime());
        }
        out.write(16);
        // unitSlots is a list inside each hero. First every hero's slot count is written in hero
        // order, then each slot field becomes one column flattened across all heroes. For heroes
        // with 1 and 3 slots the counts are 1, 3, and each following column has 4 entries: one
        // from the first hero, then three from the second.
        out.writeStructBegin();
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.unitSlots.size());
        }
        out.write(16);
        // Each column takes a fresh iterator over battleHeroes so the flattening restarts at the
        // first hero. Reusing an iterator that is already exhausted would write nothing.
        Iterator<BattleHero> slotTypeIterator = inventory.battleHeroes.iterator();
        while (slotTypeIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotTypeIterator.next().unitSlots) {
                FieldWriter.write(out, slot.unitType.ordinal());
            }
        }
        out.write(16);
        Iterator<BattleHero> slotLevelIterator = inventory.battleHeroes.iterator();
        while (slotLevelIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotLevelIterator.next().unitSlots) {
                FieldWriter.write(out, slot.level.intValue());
            }
        }
        out.write(16);
        Iterator<BattleHero> slotCountIterator = inventory.battleHeroes.iterator();
        while (slotCountIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotCountIterator.next().unitSlots) {
                FieldWriter.write(out, slot.count.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.awakenRank.intValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.awakenBuffChoice.intValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.arenaTeamTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.friendBattleTeam.booleanValue());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.guildDungeonTeamTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            // friendBattleBoostCount is passed without unboxing, unlike its neighbours, so it uses
            // the overload for its declared type.
            FieldWriter.write(out, hero.friendBattleBoostCount);
        }
        out.write(16);
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.reservedTime.floatValue());
        }
        out.write(16);
        // atkDebuffs is a map inside each hero. All heroes' map sizes come first, then every key
        // hero by hero, then every value hero by hero. Heroes with {A:1} and {B:2, C:3} give 1, 2,
        // then ord(A), ord(B), ord(C), then 1, 2, 3, with B and C in that map's iteration order.
        for (BattleHero hero : inventory.battleHeroes) {
            FieldWriter.write(out, hero.atkDebuffs.size());
        }
        // The scratch map is keyed by each hero's atkDebuffs map itself, so the lookup in the
        // value pass uses that map's equals and hashCode to find the key list recorded for it.
        Map atkDebuffKeys = new HashMap<>();
        for (BattleHero hero : inventory.battleHeroes) {
            atkDebuffKeys.put(hero.atkDebuffs, new ArrayList<>());
            for (UnitType unitType : hero.atkDebuffs.keySet()) {
                FieldWriter.write(out, unitType.ordinal());
                ((List) atkDebuffKeys.get(hero.atkDebuffs)).add(unitType);
            }
        }
        // The value pass repeats the hero order of the key pass, so the flattened values line up
        // one for one with the flattened keys.
        for (BattleHero hero : inventory.battleHeroes) {
            for (UnitType unitType : (List<UnitType>) atkDebuffKeys.get(hero.atkDebuffs)) {
                FieldWriter.write(out, hero.atkDebuffs.get(unitType).intValue());
            }
        }
        // Closes the battleHeroes list. No 16 precedes this call; the marker at the next line
        // belongs to units.
        out.writeStructEnd();
        out.write(16);
        out.writeStructBegin();
        // units uses the same list-of-structures layout: the count directly after
        // writeStructBegin, then columns for id, the modifier group, unitType, level, energyKeg
        // and purchased.
        FieldWriter.write(out, inventory.units.size());
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.id.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.modifier.hp.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.modifier.dmg.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.unitType.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.energyKeg.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : inventory.units) {
            FieldWriter.write(out, unit.purchased.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        // The scalars between the lists sit directly in inventory. lastBattleTime is milliseconds
        // and lastAttackResult an ordinal.
        FieldWriter.write(out, inventory.lastBattleTime.getTime());
        out.write(16);
        FieldWriter.write(out, inventory.lastAttackResult.ordinal());
        out.write(16);
        FieldWriter.write(out, inventory.defenseCount.intValue());
        out.write(16);
        // unitCounts maps an enum to an int. {A:5, B:2} becomes 2, ord(A), ord(B), 5, 2, with A
        // and B in the map's iteration order.
        FieldWriter.write(out, inventory.unitCounts.size());
        Map unitCountKeys = new HashMap<>();
        unitCountKeys.put(inventory.unitCounts, new ArrayList<>());
        for (UnitType unitType : inventory.unitCounts.keySet()) {
            FieldWriter.write(out, unitType.ordinal());
            ((List) unitCountKeys.get(inventory.unitCounts)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitCountKeys.get(inventory.unitCounts)) {
            FieldWriter.write(out, inventory.unitCounts.get(unitType).intValue());
        }
        out.write(16);
        out.writeStructBegin();
        // obstacles follows the list-of-structures layout. Its modifier group sits between the id
        // and obstacleType columns, exactly as in heroes and units.
        FieldWriter.write(out, inventory.obstacles.size());
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.id.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.modifier.hp.floatValue());
        }
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.modifier.dmg.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.obstacleType.ordinal());
        }
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.createdAt.getTime());
        }
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.targetId.longValue());
        }
        out.write(16);
        for (ObstacleData obstacle : inventory.obstacles) {
            FieldWriter.write(out, obstacle.damage.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, inventory.healthKegEndTime.getTime());
        out.write(16);
        FieldWriter.write(out, inventory.cooldownEndTime.getTime());
        out.write(16);
        FieldWriter.write(out, inventory.crystalWithdrawCount.longValue());
        out.write(16);
        // cages is a map whose values are structures. The size and the long keys come first, then
        // writeStructBegin and one 16-prefixed column per value field, each walking the recorded
        // key list. With keys 7 and 9 the id column is cages[7].id, cages[9].id.
        FieldWriter.write(out, inventory.cages.size());
        Map cageKeys = new HashMap<>();
        cageKeys.put(inventory.cages, new ArrayList<>());
        for (Long key : inventory.cages.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) cageKeys.get(inventory.cages)).add(key);
        }
        // Unlike a list of structures, no count follows this writeStructBegin. The entry count was
        // already sent as the map size before the keys.
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(inventory.cages)) {
            FieldWriter.write(out, inventory.cages.get(key).id.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(inventory.cages)) {
            // state is passed unconverted, so its encoding follows the overload for its declared
            // type.
            FieldWriter.write(out, inventory.cages.get(key).state);
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(inventory.cages)) {
            FieldWriter.write(out, inventory.cages.get(key).startTime.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(inventory.cages)) {
            FieldWriter.write(out, inventory.cages.get(key).active.booleanValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(inventory.cages)) {
            FieldWriter.write(out, inventory.cages.get(key).progress.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, inventory.petFeedTime.getTime());
        out.write(16);
        // pets uses the same map-of-structures layout as cages: the size and long keys first, then
        // per-field columns in recorded key order.
        FieldWriter.write(out, inventory.pets.size());
        Map petKeys = new HashMap<>();
        petKeys.put(inventory.pets, new ArrayList<>());
        for (Long key : inventory.pets.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) petKeys.get(inventory.pets)).add(key);
        }
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).id.longValue());
        }
        out.write(16);
        // Each pet carries a modifier, so a nested column group (hp column, dmg column) is opened
        // inside the pets value structure and closed before petType.
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).modifier.hp.floatValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).modifier.dmg.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).petType.ordinal());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).level.intValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).feedTime.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(inventory.pets)) {
            FieldWriter.write(out, inventory.pets.get(key).energy.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, inventory.attackMode.ordinal());
        out.write(16);
        // traps maps an enum to an int and uses the plain map layout: size, key ordinals, then the
        // values in the same key order.
        FieldWriter.write(out, inventory.traps.size());
        Map trapKeys = new HashMap<>();
        trapKeys.put(inventory.traps, new ArrayList<>());
        for (TrapType trapType : inventory.traps.keySet()) {
            FieldWriter.write(out, trapType.ordinal());
            ((List) trapKeys.get(inventory.traps)).add(trapType);
        }
        for (TrapType trapType : (List<TrapType>) trapKeys.get(inventory.traps)) {
            FieldWriter.write(out, inventory.traps.get(trapType).intValue());
        }
        out.write(16);
        out.writeStructBegin();
        // defenseSummary is a list of UnitSummaryMessage with three columns (unitType ordinal,
        // level, count), the same shape used for unitSlots and freeUnitSlots.
        FieldWriter.write(out, inventory.defenseSummary.size());
        out.write(16);
        for (UnitSummaryMessage slot : inventory.defenseSummary) {
            FieldWriter.write(out, slot.unitType.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage slot : inventory.defenseSummary) {
            FieldWriter.write(out, slot.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage slot : inventory.defenseSummary) {
            FieldWriter.write(out, slot.count.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, inventory.defenseEndTime.longValue());
        out.write(16);
        FieldWriter.write(out, inventory.adFreeDays.intValue());
        out.write(16);
        FieldWriter.write(out, inventory.nextProtectionTime.longValue());
        out.write(16);
        // perks maps an enum to a number sent as a long through longValue().
        FieldWriter.write(out, inventory.perks.size());
        Map perkKeys = new HashMap<>();
        perkKeys.put(inventory.perks, new ArrayList<>());
        for (Perk perk : inventory.perks.keySet()) {
            FieldWriter.write(out, perk.ordinal());
            ((List) perkKeys.get(inventory.perks)).add(perk);
        }
        for (Perk perk : (List<Perk>) perkKeys.get(inventory.perks)) {
            FieldWriter.write(out, inventory.perks.get(perk).longValue());
        }
        out.write(16);
        out.writeStructBegin();
        // Each HeroData holds a unit, so the unit's columns form a second nested group and that
        // unit's modifier a third. The nesting of begin/end calls mirrors the object graph:
        // heroes, then unit, then modifier.
        FieldWriter.write(out, inventory.heroes.size());
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.id.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        // These columns read heroData.unit rather than heroData, but they still follow the order
        // of inventory.heroes.
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.id.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.modifier.hp.floatValue());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.modifier.dmg.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.unitType.ordinal());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.level.intValue());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.energyKeg.longValue());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.unit.purchased.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        // Back at hero level after the unit group closes: createdAt, heroType and level are
        // columns of the heroes list itself.
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.createdAt.getTime());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.heroType.ordinal());
        }
        out.write(16);
        for (HeroData heroData : inventory.heroes) {
            FieldWriter.write(out, heroData.level.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, inventory.nextEventTime.longValue());
        out.write(16);
        // unitRatios values are sent with longValue(), so any fractional part the value type might
        // hold is not kept on the stream.
        FieldWriter.write(out, inventory.unitRatios.size());
        Map unitRatioKeys = new HashMap<>();
        unitRatioKeys.put(inventory.unitRatios, new ArrayList<>());
        for (UnitType unitType : inventory.unitRatios.keySet()) {
            FieldWriter.write(out, unitType.ordinal());
            ((List) unitRatioKeys.get(inventory.unitRatios)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitRatioKeys.get(inventory.unitRatios)) {
            FieldWriter.write(out, inventory.unitRatios.get(unitType).longValue());
        }
        out.write(16);
        out.writeStructBegin();
        // artifacts is a list of structures whose bonuses and bonusValues are plain lists. Those
        // are written inline per artifact as a size followed by its elements, not as a separate
        // size pass. Artifacts with bonuses [P] and [Q, R] give 1, ord(P), 2, ord(Q), ord(R).
        FieldWriter.write(out, inventory.artifacts.size());
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.id.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.slot.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.bonuses.size());
            for (KingdomBonusType bonus : artifact.bonuses) {
                FieldWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData artifact : inventory.artifacts) {
            FieldWriter.write(out, artifact.bonusValues.size());
            for (Integer bonusValue : artifact.bonusValues) {
                FieldWriter.write(out, bonusValue.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        // artifactCounts maps an enum to a number sent as a long.
        FieldWriter.write(out, inventory.artifactCounts.size());
        Map artifactCountKeys = new HashMap<>();
        artifactCountKeys.put(inventory.artifactCounts, new ArrayList<>());
        for (ArtifactType artifactType : inventory.artifactCounts.keySet()) {
            FieldWriter.write(out, artifactType.ordinal());
            ((List) artifactCountKeys.get(inventory.artifactCounts)).add(artifactType);
        }
        for (ArtifactType artifactType : (List<ArtifactType>) artifactCountKeys.get(inventory.artifactCounts)) {
            FieldWriter.write(out, inventory.artifactCounts.get(artifactType).longValue());
        }
        out.write(16);
        FieldWriter.write(out, inventory.nextArtifact.longValue());
        // Closes inventory after nextArtifact. progress opens at the following marker.
        out.writeStructEnd();
        out.write(16);
        // progress is the second large nested structure and runs until just before lastAttack.
        out.writeStructBegin();
        out.write(16);
        // moduleLevels has String keys, so the key run uses the String overload and the value run
        // sends ints.
        FieldWriter.write(out, progress.moduleLevels.size());
        Map moduleLevelKeys = new HashMap<>();
        moduleLevelKeys.put(progress.moduleLevels, new ArrayList<>());
        for (String key : progress.moduleLevels.keySet()) {
            FieldWriter.write(out, key);
            ((List) moduleLevelKeys.get(progress.moduleLevels)).add(key);
        }
        for (String key : (List<String>) moduleLevelKeys.get(progress.moduleLevels)) {
            FieldWriter.write(out, progress.moduleLevels.get(key).intValue());
        }
        out.write(16);
        out.writeStructBegin();
        // buildings is a list of structures. Its id column is passed unconverted, while the other
        // columns are unboxed to int or float or sent as ordinals.
        FieldWriter.write(out, progress.buildings.size());
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.id);
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.level.intValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.upgradeLevel.intValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.x.floatValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.y.floatValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.hp.intValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.maxHp.intValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.slot.intValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.buildingType.ordinal());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.state.ordinal());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.progress.floatValue());
        }
        out.write(16);
        for (BuildingInstance building : progress.buildings) {
            FieldWriter.write(out, building.index.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        // actionCooldowns maps a PlayerAction enum to a long. The keys go out as ordinals.
        FieldWriter.write(out, progress.actionCooldowns.size());
        Map actionCooldownKeys = new HashMap<>();
        actionCooldownKeys.put(progress.actionCooldowns, new ArrayList<>());
        for (PlayerAction action : progress.actionCooldowns.keySet()) {
            FieldWriter.write(out, action.ordinal());
            ((List) actionCooldownKeys.get(progress.actionCooldowns)).add(action);
        }
        for (PlayerAction action : (List<PlayerAction>) actionCooldownKeys.get(progress.actionCooldowns)) {
            FieldWriter.write(out, progress.actionCooldowns.get(action).longValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.league.ordinal());
        out.write(16);
        FieldWriter.write(out, progress.mailboxSlots.intValue());
        out.write(16);
        FieldWriter.write(out, progress.leagueRank.ordinal());
        out.write(16);
        FieldWriter.write(out, progress.cardGenerationCount.longValue());
        out.write(16);
        FieldWriter.write(out, progress.mailboxComplete.booleanValue());
        out.write(16);
        FieldWriter.write(out, progress.regiftTime.getTime());
        out.write(16);
        FieldWriter.write(out, progress.lastPaidFriend.intValue());
        out.write(16);
        FieldWriter.write(out, progress.friendsGiftCount.intValue());
        out.write(16);
        FieldWriter.write(out, progress.friendsGiftDate.getTime());
        out.write(16);
        // nextRuneStage has Long keys and int values. lastRuneStage below has String keys and int
        // values, and both use the plain map layout.
        FieldWriter.write(out, progress.nextRuneStage.size());
        Map nextRuneStageKeys = new HashMap<>();
        nextRuneStageKeys.put(progress.nextRuneStage, new ArrayList<>());
        for (Long key : progress.nextRuneStage.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) nextRuneStageKeys.get(progress.nextRuneStage)).add(key);
        }
        for (Long key : (List<Long>) nextRuneStageKeys.get(progress.nextRuneStage)) {
            FieldWriter.write(out, progress.nextRuneStage.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.lastRuneStage.size());
        Map lastRuneStageKeys = new HashMap<>();
        lastRuneStageKeys.put(progress.lastRuneStage, new ArrayList<>());
        for (String key : progress.lastRuneStage.keySet()) {
            FieldWriter.write(out, key);
            ((List) lastRuneStageKeys.get(progress.lastRuneStage)).add(key);
        }
        for (String key : (List<String>) lastRuneStageKeys.get(progress.lastRuneStage)) {
            FieldWriter.write(out, progress.lastRuneStage.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.lastRunes.longValue());
        out.write(16);
        FieldWriter.write(out, progress.pvpPoints.longValue());
        out.write(16);
        FieldWriter.write(out, progress.pvpExchangeRefreshTime.getTime());
        out.write(16);
        // exchangeSlots is a map whose values are structures: the size and key ordinals, then
        // writeStructBegin and the bought, price and currency columns in recorded key order.
        FieldWriter.write(out, progress.exchangeSlots.size());
        Map exchangeSlotKeys = new HashMap<>();
        exchangeSlotKeys.put(progress.exchangeSlots, new ArrayList<>());
        for (UpdateType updateType : progress.exchangeSlots.keySet()) {
            FieldWriter.write(out, updateType.ordinal());
            ((List) exchangeSlotKeys.get(progress.exchangeSlots)).add(updateType);
        }
        out.writeStructBegin();
        out.write(16);
        for (UpdateType updateType : (List<UpdateType>) exchangeSlotKeys.get(progress.exchangeSlots)) {
            FieldWriter.write(out, progress.exchangeSlots.get(updateType).bought.intValue());
        }
        out.write(16);
        for (UpdateType updateType : (List<UpdateType>) exchangeSlotKeys.get(progress.exchangeSlots)) {
            FieldWriter.write(out, progress.exchangeSlots.get(updateType).price.intValue());
        }
        out.write(16);
        for (UpdateType updateType : (List<UpdateType>) exchangeSlotKeys.get(progress.exchangeSlots)) {
            FieldWriter.write(out, progress.exchangeSlots.get(updateType).currency.ordinal());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, progress.newExchangeSlotsBought.intValue());
        out.write(16);
        FieldWriter.write(out, progress.freeGemsAvailable.intValue());
        out.write(16);
        FieldWriter.write(out, progress.freeGemsAccumulated.longValue());
        out.write(16);
        FieldWriter.write(out, progress.pvpRankAchieved.booleanValue());
        out.write(16);
        // trade is encoded exactly like lastAbuseOccurrence inside player: an enum, a
        // SlotType-keyed map and a closing enum, wrapped in one begin/end pair.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, progress.trade.abuseType.ordinal());
        out.write(16);
        FieldWriter.write(out, progress.trade.abusedData.size());
        Map tradeDataKeys = new HashMap<>();
        tradeDataKeys.put(progress.trade.abusedData, new ArrayList<>());
        for (SlotType slotType : progress.trade.abusedData.keySet()) {
            FieldWriter.write(out, slotType.ordinal());
            ((List) tradeDataKeys.get(progress.trade.abusedData)).add(slotType);
        }
        for (SlotType slotType : (List<SlotType>) tradeDataKeys.get(progress.trade.abusedData)) {
            FieldWriter.write(out, progress.trade.abusedData.get(slotType));
        }
        out.write(16);
        FieldWriter.write(out, progress.trade.sentinel.ordinal());
        out.writeStructEnd();
        out.write(16);
        // A plain list of strings is its size followed by each element, with no struct markers and
        // no column split.
        FieldWriter.write(out, progress.socialAchievements.size());
        for (String name : progress.socialAchievements) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, progress.achievementNames.size());
        for (String name : progress.achievementNames) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, progress.friendCount.intValue());
        out.write(16);
        FieldWriter.write(out, progress.friendLimit.intValue());
        out.write(16);
        FieldWriter.write(out, progress.friendSharedAt.longValue());
        out.write(16);
        FieldWriter.write(out, progress.friendLastAccepted.longValue());
        out.write(16);
        FieldWriter.write(out, progress.lastFriendRequest.getTime());
        out.write(16);
        FieldWriter.write(out, progress.friendRequestSent.booleanValue());
        out.write(16);
        FieldWriter.write(out, progress.friendLastDeleted.getTime());
        out.write(16);
        FieldWriter.write(out, progress.friendListDirty.booleanValue());
        out.write(16);
        FieldWriter.write(out, progress.friendTotalGifted.intValue());
        out.write(16);
        FieldWriter.write(out, progress.friendLastRefreshTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.friendCanRewardAchievement.booleanValue());
        out.write(16);
        // tutorial is passed unconverted, so the overload for its declared type decides its
        // encoding.
        FieldWriter.write(out, progress.tutorial);
        out.write(16);
        FieldWriter.write(out, progress.shareProfileTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.sharedItems.size());
        for (String name : progress.sharedItems) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, progress.socialNumShared.longValue());
        out.write(16);
        FieldWriter.write(out, progress.socialLastShared.longValue());
        out.write(16);
        FieldWriter.write(out, progress.socialHasBeenShared.booleanValue());
        out.write(16);
        // seenEvents is a list of longs sent as a size then each id in iteration order.
        FieldWriter.write(out, progress.seenEvents.size());
        for (Long eventId : progress.seenEvents) {
            FieldWriter.write(out, eventId.longValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.nextPvpDelayEndTime.getTime());
        out.write(16);
        FieldWriter.write(out, progress.pvpShieldEndTime.getTime());
        out.write(16);
        // timedEvents maps an enum to a long. The keys go out as ordinals.
        FieldWriter.write(out, progress.timedEvents.size());
        Map timedEventKeys = new HashMap<>();
        timedEventKeys.put(progress.timedEvents, new ArrayList<>());
        for (TimedEventType eventType : progress.timedEvents.keySet()) {
            FieldWriter.write(out, eventType.ordinal());
            ((List) timedEventKeys.get(progress.timedEvents)).add(eventType);
        }
        for (TimedEventType eventType : (List<TimedEventType>) timedEventKeys.get(progress.timedEvents)) {
            FieldWriter.write(out, progress.timedEvents.get(eventType).longValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.eventFirstPayerSlot.longValue());
        out.write(16);
        FieldWriter.write(out, progress.friendCurrentTeamIndex.intValue());
        out.write(16);
        FieldWriter.write(out, progress.offerwallPrevPurchase.booleanValue());
        out.write(16);
        // patchFlags maps an enum to a boolean. The value run is made of booleanValue() results.
        FieldWriter.write(out, progress.patchFlags.size());
        Map patchFlagKeys = new HashMap<>();
        patchFlagKeys.put(progress.patchFlags, new ArrayList<>());
        for (PatchFlag patchFlag : progress.patchFlags.keySet()) {
            FieldWriter.write(out, patchFlag.ordinal());
            ((List) patchFlagKeys.get(progress.patchFlags)).add(patchFlag);
        }
        for (PatchFlag patchFlag : (List<PatchFlag>) patchFlagKeys.get(progress.patchFlags)) {
            FieldWriter.write(out, progress.patchFlags.get(patchFlag).booleanValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.pvpStreak.longValue());
        out.write(16);
        FieldWriter.write(out, progress.prevPvpRank.longValue());
        out.write(16);
        FieldWriter.write(out, progress.nextTowerRefreshTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.lastPvpRankAchieveTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.sunPrizes.intValue());
        out.write(16);
        FieldWriter.write(out, progress.moonPrizes.intValue());
        out.write(16);
        FieldWriter.write(out, progress.forgeTime.intValue());
        out.write(16);
        FieldWriter.write(out, progress.forgeNum.intValue());
        out.write(16);
        FieldWriter.write(out, progress.forgeUnlocked.intValue());
        out.write(16);
        out.writeStructBegin();
        // freeUnitSlots is a list of UnitSummaryMessage with the three-column layout used for
        // defenseSummary.
        FieldWriter.write(out, progress.freeUnitSlots.size());
        out.write(16);
        for (UnitSummaryMessage slot : progress.freeUnitSlots) {
            FieldWriter.write(out, slot.unitType.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage slot : progress.freeUnitSlots) {
            FieldWriter.write(out, slot.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage slot : progress.freeUnitSlots) {
            FieldWriter.write(out, slot.count.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, progress.questVersion.intValue());
        out.write(16);
        FieldWriter.write(out, progress.questTaskCount.intValue());
        out.write(16);
        FieldWriter.write(out, progress.questsCompleted.intValue());
        out.write(16);
        FieldWriter.write(out, progress.questsInProgress.intValue());
        out.write(16);
        FieldWriter.write(out, progress.lastQuestFinishTime.getTime());
        out.write(16);
        FieldWriter.write(out, progress.blockInvites.booleanValue());
        out.write(16);
        FieldWriter.write(out, progress.sharedBattleMastery.longValue());
        out.write(16);
        FieldWriter.write(out, progress.perksRefreshTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.pvpTournamentStartTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.appliedTournamentId.longValue());
        out.write(16);
        FieldWriter.write(out, progress.damageRefreshEvolve.floatValue());
        out.write(16);
        FieldWriter.write(out, progress.damageRefreshEvolveCount.intValue());
        out.write(16);
        FieldWriter.write(out, progress.allowLocalTimeDeviate.booleanValue());
        out.write(16);
        FieldWriter.write(out, progress.globalUnitGrowthId.longValue());
        out.write(16);
        // statTypes has Integer keys and enum values. Here it is the value run, not the key run,
        // that holds ordinals, and heroSlots below works the same way.
        FieldWriter.write(out, progress.statTypes.size());
        Map statTypeKeys = new HashMap<>();
        statTypeKeys.put(progress.statTypes, new ArrayList<>());
        for (Integer key : progress.statTypes.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) statTypeKeys.get(progress.statTypes)).add(key);
        }
        for (Integer key : (List<Integer>) statTypeKeys.get(progress.statTypes)) {
            FieldWriter.write(out, progress.statTypes.get(key).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, progress.shopGemsGained.intValue());
        out.write(16);
        FieldWriter.write(out, progress.shopGemsSpent.intValue());
        out.write(16);
        FieldWriter.write(out, progress.mostDamage.intValue());
        out.write(16);
        FieldWriter.write(out, progress.lastTournamentDeleteTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.nextTournamentDeleteTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.heroSlots.size());
        Map heroSlotKeys = new HashMap<>();
        heroSlotKeys.put(progress.heroSlots, new ArrayList<>());
        for (Integer key : progress.heroSlots.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) heroSlotKeys.get(progress.heroSlots)).add(key);
        }
        for (Integer key : (List<Integer>) heroSlotKeys.get(progress.heroSlots)) {
            FieldWriter.write(out, progress.heroSlots.get(key).ordinal());
        }
        out.write(16);
        // boughtItems is a plain list of longs: a size, then each id.
        FieldWriter.write(out, progress.boughtItems.size());
        for (Long itemId : progress.boughtItems) {
            FieldWriter.write(out, itemId.longValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.dungeonsToSpawnPerDay.intValue());
        out.write(16);
        // dungeonCounts and dungeonClears both map strings to ints and use the plain map layout
        // one after the other.
        FieldWriter.write(out, progress.dungeonCounts.size());
        Map dungeonCountKeys = new HashMap<>();
        dungeonCountKeys.put(progress.dungeonCounts, new ArrayList<>());
        for (String key : progress.dungeonCounts.keySet()) {
            FieldWriter.write(out, key);
            ((List) dungeonCountKeys.get(progress.dungeonCounts)).add(key);
        }
        for (String key : (List<String>) dungeonCountKeys.get(progress.dungeonCounts)) {
            FieldWriter.write(out, progress.dungeonCounts.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.dungeonClears.size());
        Map dungeonClearKeys = new HashMap<>();
        dungeonClearKeys.put(progress.dungeonClears, new ArrayList<>());
        for (String key : progress.dungeonClears.keySet()) {
            FieldWriter.write(out, key);
            ((List) dungeonClearKeys.get(progress.dungeonClears)).add(key);
        }
        for (String key : (List<String>) dungeonClearKeys.get(progress.dungeonClears)) {
            FieldWriter.write(out, progress.dungeonClears.get(key).intValue());
        }
        out.write(16);
        // ecosystem is a nested structure holding a flag passed unconverted, an int, a map of
        // Integer to enum (values as ordinals), an int and a final enum.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, progress.ecosystem.active);
        out.write(16);
        FieldWriter.write(out, progress.ecosystem.cycleId.intValue());
        out.write(16);
        FieldWriter.write(out, progress.ecosystem.dayRewards.size());
        Map dayRewardKeys = new HashMap<>();
        dayRewardKeys.put(progress.ecosystem.dayRewards, new ArrayList<>());
        for (Integer key : progress.ecosystem.dayRewards.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) dayRewardKeys.get(progress.ecosystem.dayRewards)).add(key);
        }
        for (Integer key : (List<Integer>) dayRewardKeys.get(progress.ecosystem.dayRewards)) {
            FieldWriter.write(out, progress.ecosystem.dayRewards.get(key).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, progress.ecosystem.day.intValue());
        out.write(16);
        FieldWriter.write(out, progress.ecosystem.alternateRewardType.ordinal());
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, progress.primevalRuneCooldownTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.primevalRuneUses.intValue());
        out.write(16);
        FieldWriter.write(out, progress.tournamentScore.floatValue());
        out.write(16);
        FieldWriter.write(out, progress.tournamentRank.intValue());
        out.write(16);
        // shopPurchases maps strings to values sent as floats through floatValue().
        FieldWriter.write(out, progress.shopPurchases.size());
        Map shopPurchaseKeys = new HashMap<>();
        shopPurchaseKeys.put(progress.shopPurchases, new ArrayList<>());
        for (String key : progress.shopPurchases.keySet()) {
            FieldWriter.write(out, key);
            ((List) shopPurchaseKeys.get(progress.shopPurchases)).add(key);
        }
        for (String key : (List<String>) shopPurchaseKeys.get(progress.shopPurchases)) {
            FieldWriter.write(out, progress.shopPurchases.get(key).floatValue());
        }
        out.write(16);
        out.writeStructBegin();
        // miniQuests is a list of structures with columns for questId, progress, name, target and
        // completed, in list order.
        FieldWriter.write(out, progress.miniQuests.size());
        out.write(16);
        for (MiniQuestData miniQuest : progress.miniQuests) {
            FieldWriter.write(out, miniQuest.questId.intValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : progress.miniQuests) {
            FieldWriter.write(out, miniQuest.progress.longValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : progress.miniQuests) {
            FieldWriter.write(out, miniQuest.name);
        }
        out.write(16);
        for (MiniQuestData miniQuest : progress.miniQuests) {
            FieldWriter.write(out, miniQuest.target.intValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : progress.miniQuests) {
            FieldWriter.write(out, miniQuest.completed.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        // The two mini-quest maps share Integer keys but are written independently, each with its
        // own size, keys and values, so their key sets need not match.
        FieldWriter.write(out, progress.miniQuestCompletionCounts.size());
        Map miniQuestCountKeys = new HashMap<>();
        miniQuestCountKeys.put(progress.miniQuestCompletionCounts, new ArrayList<>());
        for (Integer key : progress.miniQuestCompletionCounts.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) miniQuestCountKeys.get(progress.miniQuestCompletionCounts)).add(key);
        }
        for (Integer key : (List<Integer>) miniQuestCountKeys.get(progress.miniQuestCompletionCounts)) {
            FieldWriter.write(out, progress.miniQuestCompletionCounts.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.miniQuestTokenTimes.size());
        Map miniQuestTokenKeys = new HashMap<>();
        miniQuestTokenKeys.put(progress.miniQuestTokenTimes, new ArrayList<>());
        for (Integer key : progress.miniQuestTokenTimes.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) miniQuestTokenKeys.get(progress.miniQuestTokenTimes)).add(key);
        }
        for (Integer key : (List<Integer>) miniQuestTokenKeys.get(progress.miniQuestTokenTimes)) {
            FieldWriter.write(out, progress.miniQuestTokenTimes.get(key).longValue());
        }
        out.write(16);
        FieldWriter.write(out, progress.epicBossRefreshTime.longValue());
        out.write(16);
        FieldWriter.write(out, progress.featuredEpicBoss.intValue());
        // Closes progress. The remaining top-level fields follow without any enclosing structure.
        out.writeStructEnd();
        out.write(16);
        // lastAttack goes out as epoch milliseconds, followed by coins and gems as longs and email
        // as a string.
        FieldWriter.write(out, lastAttack.getTime());
        out.write(16);
        FieldWriter.write(out, coins.longValue());
        out.write(16);
        FieldWriter.write(out, gems.longValue());
        out.write(16);
        FieldWriter.write(out, email);
        out.write(16);
        out.writeStructBegin();
        // rewards uses the list-of-structures layout. The item id column is passed unconverted and
        // currency is sent as an ordinal.
        FieldWriter.write(out, rewards.size());
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.id);
        }
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.price.intValue());
        }
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.amount.intValue());
        }
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.discount.intValue());
        }
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.featured.booleanValue());
        }
        out.write(16);
        for (StoreItem item : rewards) {
            FieldWriter.write(out, item.currency.ordinal());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, coins2.longValue());
        out.write(16);
        FieldWriter.write(out, level.longValue());
        out.write(16);
        // multipliers uses the plain map layout with long keys and float values.
        FieldWriter.write(out, multipliers.size());
        Map multiplierKeys = new HashMap<>();
        multiplierKeys.put(multipliers, new ArrayList<>());
        for (Long key : multipliers.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) multiplierKeys.get(multipliers)).add(key);
        }
        for (Long key : (List<Long>) multiplierKeys.get(multipliers)) {
            FieldWriter.write(out, multipliers.get(key).floatValue());
        }
        out.write(16);
        FieldWriter.write(out, coins3.longValue());
        out.write(16);
        FieldWriter.write(out, tutorialDone.booleanValue());
        out.write(16);
        FieldWriter.write(out, firstRun.booleanValue());
        out.write(16);
        // achievements holds four separate lists, each with its own size. Nothing in writeTo makes
        // their lengths match, and each list is written in full.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, achievements.eventTypes.size());
        for (TimedEventType eventType : achievements.eventTypes) {
            FieldWriter.write(out, eventType.ordinal());
        }
        out.write(16);
        FieldWriter.write(out, achievements.startDates.size());
        for (Date date : achievements.startDates) {
            FieldWriter.write(out, date.getTime());
        }
        out.write(16);
        FieldWriter.write(out, achievements.endDates.size());
        for (Date date : achievements.endDates) {
            FieldWriter.write(out, date.getTime());
        }
        out.write(16);
        FieldWriter.write(out, achievements.names.size());
        for (String name : achievements.names) {
            FieldWriter.write(out, name);
        }
        out.writeStructEnd();
        out.write(16);
        // quests is a single nested structure, not a list. Its taskProgress member gets its own
        // begin/end pair around one unconverted value.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, quests.userQuestId.longValue());
        out.write(16);
        FieldWriter.write(out, quests.questId.ordinal());
        out.write(16);
        FieldWriter.write(out, quests.questVersion);
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, quests.taskProgress.progress);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, quests.userQuestState.ordinal());
        out.write(16);
        FieldWriter.write(out, quests.startedAt.longValue());
        out.write(16);
        FieldWriter.write(out, quests.endedAt.longValue());
        out.write(16);
        FieldWriter.write(out, quests.quarter.intValue());
        out.write(16);
        FieldWriter.write(out, quests.year.longValue());
        out.writeStructEnd();
        out.write(16);
        // boosters uses the plain map layout: String keys, then the BoosterType ordinals in
        // recorded key order.
        FieldWriter.write(out, boosters.size());
        Map boosterKeys = new HashMap<>();
        boosterKeys.put(boosters, new ArrayList<>());
        for (String key : boosters.keySet()) {
            FieldWriter.write(out, key);
            ((List) boosterKeys.get(boosters)).add(key);
        }
        for (String key : (List<String>) boosterKeys.get(boosters)) {
            FieldWriter.write(out, boosters.get(key).ordinal());
        }
        out.write(16);
        // settings is a nested structure. Only snoozePush is unboxed; the other members are passed
        // as declared, so their overloads follow their types.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, settings.enablePush);
        out.write(16);
        FieldWriter.write(out, settings.snoozePush.longValue());
        out.write(16);
        FieldWriter.write(out, settings.socShareDisabled);
        out.write(16);
        FieldWriter.write(out, settings.socShareDisabledUser);
        out.write(16);
        FieldWriter.write(out, settings.marketingEnabled);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, locale);
        out.write(16);
        // campaign and its quests list each open a structure here. Together with the nested tasks,
        // progress and rewards groups, five levels are closed again by the end of campaign.
        out.writeStructBegin();
        out.write(16);
        out.writeStructBegin();
        // The quest count comes straight after the list's writeStructBegin, followed by the
        // per-quest columns id, startDate, endDate, expireDate, name, description, icon and
        // category.
        FieldWriter.write(out, campaign.quests.size());
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.id);
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.startDate.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.endDate.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.expireDate.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.name);
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.description);
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.icon);
        }
        out.write(16);
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.category);
        }
        out.write(16);
        // tasks is a list inside each quest. Every quest's task count comes first, then each task
        // field as one column flattened across all quests. Quests with 2 and 1 tasks give counts
        // 2, 1 and three entries per column.
        out.writeStructBegin();
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.tasks.size());
        }
        out.write(16);
        Iterator<KingdomQuest> taskTypeIterator = campaign.quests.iterator();
        while (taskTypeIterator.hasNext()) {
            for (KingdomQuestTask task : taskTypeIterator.next().tasks) {
                FieldWriter.write(out, task.taskType.ordinal());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> taskTargetIterator = campaign.quests.iterator();
        while (taskTargetIterator.hasNext()) {
            for (KingdomQuestTask task : taskTargetIterator.next().tasks) {
                FieldWriter.write(out, task.target.intValue());
            }
        }
        out.write(16);
        // params is a map inside each task. All task map sizes are sent first, then every key task
        // by task, then every value in the same task and key order. Tasks with {a:x} and {b:y,
        // c:z} give 1, 2, a, b, c, x, y, z.
        Iterator<KingdomQuest> taskParamSizeIterator = campaign.quests.iterator();
        while (taskParamSizeIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamSizeIterator.next().tasks) {
                FieldWriter.write(out, task.params.size());
            }
        }
        // Keyed by each task's params map, so the value pass can fetch the key list recorded for
        // that same map and keep the values in key order.
        Map taskParamKeys = new HashMap<>();
        Iterator<KingdomQuest> taskParamKeyIterator = campaign.quests.iterator();
        while (taskParamKeyIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamKeyIterator.next().tasks) {
                taskParamKeys.put(task.params, new ArrayList<>());
                for (String key : task.params.keySet()) {
                    FieldWriter.write(out, key);
                    ((List) taskParamKeys.get(task.params)).add(key);
                }
            }
        }
        Iterator<KingdomQuest> taskParamValueIterator = campaign.quests.iterator();
        while (taskParamValueIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamValueIterator.next().tasks) {
                for (String key : (List<String>) taskParamKeys.get(task.params)) {
                    FieldWriter.write(out, task.params.get(key));
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> taskProgressIterator = campaign.quests.iterator();
        while (taskProgressIterator.hasNext()) {
            for (KingdomQuestTask task : taskProgressIterator.next().tasks) {
                FieldWriter.write(out, task.progress.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        // rewardTypes is a plain list per quest, written inline as a size followed by its ordinals
        // for each quest in turn.
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.rewardTypes.size());
            for (RewardType rewardType : quest.rewardTypes) {
                FieldWriter.write(out, rewardType.ordinal());
            }
        }
        out.write(16);
        // progress is a list of ProgressData inside each quest. Per-quest counts come first, then
        // the stage column, then the requirements maps, then complete, then the rewards maps, all
        // flattened across quests.
        out.writeStructBegin();
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.progress.size());
        }
        out.write(16);
        Iterator<KingdomQuest> stageIterator = campaign.quests.iterator();
        while (stageIterator.hasNext()) {
            for (ProgressData progressData : stageIterator.next().progress) {
                FieldWriter.write(out, progressData.stage.intValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> requirementSizeIterator = campaign.quests.iterator();
        while (requirementSizeIterator.hasNext()) {
            for (ProgressData progressData : requirementSizeIterator.next().progress) {
                FieldWriter.write(out, progressData.requirements.size());
            }
        }
        // requirements uses the same three-run map layout as params: every size, then every key
        // ordinal, then every int value, all in quest and entry order.
        Map requirementKeys = new HashMap<>();
        Iterator<KingdomQuest> requirementKeyIterator = campaign.quests.iterator();
        while (requirementKeyIterator.hasNext()) {
            for (ProgressData progressData : requirementKeyIterator.next().progress) {
                requirementKeys.put(progressData.requirements, new ArrayList<>());
                for (RewardType rewardType : progressData.requirements.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) requirementKeys.get(progressData.requirements)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> requirementValueIterator = campaign.quests.iterator();
        while (requirementValueIterator.hasNext()) {
            for (ProgressData progressData : requirementValueIterator.next().progress) {
                for (RewardType rewardType : (List<RewardType>) requirementKeys.get(progressData.requirements)) {
                    FieldWriter.write(out, progressData.requirements.get(rewardType).intValue());
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> completeIterator = campaign.quests.iterator();
        while (completeIterator.hasNext()) {
            for (ProgressData progressData : completeIterator.next().progress) {
                FieldWriter.write(out, progressData.complete.booleanValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> progressRewardSizeIterator = campaign.quests.iterator();
        while (progressRewardSizeIterator.hasNext()) {
            for (ProgressData progressData : progressRewardSizeIterator.next().progress) {
                FieldWriter.write(out, progressData.rewards.size());
            }
        }
        // The rewards maps inside each ProgressData repeat that layout. Their values are passed
        // unconverted, unlike the requirement values.
        Map progressRewardKeys = new HashMap<>();
        Iterator<KingdomQuest> progressRewardKeyIterator = campaign.quests.iterator();
        while (progressRewardKeyIterator.hasNext()) {
            for (ProgressData progressData : progressRewardKeyIterator.next().progress) {
                progressRewardKeys.put(progressData.rewards, new ArrayList<>());
                for (RewardType rewardType : progressData.rewards.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) progressRewardKeys.get(progressData.rewards)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> progressRewardValueIterator = campaign.quests.iterator();
        while (progressRewardValueIterator.hasNext()) {
            for (ProgressData progressData : progressRewardValueIterator.next().progress) {
                for (RewardType rewardType : (List<RewardType>) progressRewardKeys.get(progressData.rewards)) {
                    FieldWriter.write(out, progressData.rewards.get(rewardType));
                }
            }
        }
        out.writeStructEnd();
        out.write(16);
        // rewards is a list of QuestReward inside each quest: per-quest counts, a tier column,
        // then the costs maps and the amounts maps, each in the three-run layout.
        out.writeStructBegin();
        for (KingdomQuest quest : campaign.quests) {
            FieldWriter.write(out, quest.rewards.size());
        }
        out.write(16);
        Iterator<KingdomQuest> tierIterator = campaign.quests.iterator();
        while (tierIterator.hasNext()) {
            for (QuestReward reward : tierIterator.next().rewards) {
                FieldWriter.write(out, reward.tier.intValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> costSizeIterator = campaign.quests.iterator();
        while (costSizeIterator.hasNext()) {
            for (QuestReward reward : costSizeIterator.next().rewards) {
                FieldWriter.write(out, reward.costs.size());
            }
        }
        Map costKeys = new HashMap<>();
        Iterator<KingdomQuest> costKeyIterator = campaign.quests.iterator();
        while (costKeyIterator.hasNext()) {
            for (QuestReward reward : costKeyIterator.next().rewards) {
                costKeys.put(reward.costs, new ArrayList<>());
                for (RewardType rewardType : reward.costs.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) costKeys.get(reward.costs)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> costValueIterator = campaign.quests.iterator();
        while (costValueIterator.hasNext()) {
            for (QuestReward reward : costValueIterator.next().rewards) {
                for (RewardType rewardType : (List<RewardType>) costKeys.get(reward.costs)) {
                    FieldWriter.write(out, reward.costs.get(rewardType).intValue());
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> amountSizeIterator = campaign.quests.iterator();
        while (amountSizeIterator.hasNext()) {
            for (QuestReward reward : amountSizeIterator.next().rewards) {
                FieldWriter.write(out, reward.amounts.size());
            }
        }
        Map amountKeys = new HashMap<>();
        Iterator<KingdomQuest> amountKeyIterator = campaign.quests.iterator();
        while (amountKeyIterator.hasNext()) {
            for (QuestReward reward : amountKeyIterator.next().rewards) {
                amountKeys.put(reward.amounts, new ArrayList<>());
                for (RewardType rewardType : reward.amounts.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) amountKeys.get(reward.amounts)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> amountValueIterator = campaign.quests.iterator();
        while (amountValueIterator.hasNext()) {
            for (QuestReward reward : amountValueIterator.next().rewards) {
                for (RewardType rewardType : (List<RewardType>) amountKeys.get(reward.amounts)) {
                    FieldWriter.write(out, reward.amounts.get(rewardType));
                }
            }
        }
        // Three closes in a row: the quest rewards group, then the quests list, then campaign.
        out.writeStructEnd();
        out.writeStructEnd();
        out.writeStructEnd();
        out.write(16);
        // labels is an EnumMap, so its keys come out in ascending ordinal order and each string
        // value follows in that same order.
        FieldWriter.write(out, labels.size());
        Map labelKeys = new HashMap<>();
        labelKeys.put(labels, new ArrayList<>());
        for (GameConstant constant : labels.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) labelKeys.get(labels)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) labelKeys.get(labels)) {
            FieldWriter.write(out, labels.get(constant));
        }
        out.write(16);
        // constantsInt and ratios below share GameConstant keys but are separate maps. Each sends
        // only the keys it actually contains.
        FieldWriter.write(out, constantsInt.size());
        Map constantIntKeys = new HashMap<>();
        constantIntKeys.put(constantsInt, new ArrayList<>());
        for (GameConstant constant : constantsInt.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) constantIntKeys.get(constantsInt)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) constantIntKeys.get(constantsInt)) {
            FieldWriter.write(out, constantsInt.get(constant).intValue());
        }
        out.write(16);
        FieldWriter.write(out, ratios.size());
        Map ratioKeys = new HashMap<>();
        ratioKeys.put(ratios, new ArrayList<>());
        for (GameConstant constant : ratios.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) ratioKeys.get(ratios)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) ratioKeys.get(ratios)) {
            FieldWriter.write(out, ratios.get(constant).floatValue());
        }
        out.write(16);
        // flags is a HashMap, so its key order is unspecified. Pairing still holds because the
        // values replay the recorded key list.
        FieldWriter.write(out, flags.size());
        Map flagKeys = new HashMap<>();
        flagKeys.put(flags, new ArrayList<>());
        for (String key : flags.keySet()) {
            FieldWriter.write(out, key);
            ((List) flagKeys.get(flags)).add(key);
        }
        for (String key : (List<String>) flagKeys.get(flags)) {
            FieldWriter.write(out, flags.get(key));
        }
        out.write(16);
        // The method returns after revision with no terminator. Any IOException from the stream
        // propagates to the caller after whatever was already written.
        FieldWriter.write(out, version.intValue());
        out.write(16);
        FieldWriter.write(out, revision.intValue());
    }
}
