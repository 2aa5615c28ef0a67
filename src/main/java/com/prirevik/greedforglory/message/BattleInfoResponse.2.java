/*
 * Serializes one battle's summary record and its detailed result into a GruntOutputStream for the
 * Grunt message layer. writeFields walks both objects in a fixed order, writing the value 16
 * before most values and opening a nested group for each sub-object. Lists are laid out column by
 * column: a count, then every element's first field, then every element's second field, and so on.
 * Maps go out as their size, all keys, then all values in the same key order. writeParts emits
 * each payload's own parts with a marker before each one. A reader must consume everything in
 * exactly this order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.MessageWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message subclass holding two payloads. Both writeFields and writeParts handle battle first and
 * battleData second, so the two methods agree on payload order.
 */
public class BattleInfoResponse2 extends Message {

    /**
     * Summary record, serialized inside the first top-level group. Both write methods dereference
     * it without a check, so it must be non-null when either runs.
     */
    public BattleRecord        battle;

    /**
     * Detailed result, serialized inside the second top-level group, which opens only after the
     * whole battle group has closed. It must also be non-null at write time.
     */
    public BattleResult        battleData;

    /**
     * Starts with fresh instances of both payloads, so the two top-level references are non-null
     * before any caller fills in fields.
     */
    public BattleInfoResponse2() {
        this.battle = new BattleRecord();
        this.battleData = new BattleResult();
    }

    // Every value is preceded by a 16 tag; nested objects are wrapped in
    // beginGroup/endGroup and lists are written one column per field.
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Opens the outer group for the battle summary. Each beginGroup below is paired with an
        // endGroup further on. The pairs must stay balanced and nested in this order, or the
        // reader will not find where the battleData group starts.
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Boxed numbers are unboxed with longValue or intValue. A null field therefore throws
        // NullPointerException after its tag has already gone out, leaving the stream partly
        // written.
        MessageWriter.write(out, battle.battleId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerId.longValue());
        out.write(16);
        // Strings are passed straight to MessageWriter with no unboxing. How a null name is
        // encoded is up to that writer.
        MessageWriter.write(out, battle.attackerName);
        out.write(16);
        MessageWriter.write(out, battle.attackerLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.goldLooted.intValue());
        out.write(16);
        MessageWriter.write(out, battle.foodLooted.intValue());
        out.write(16);
        MessageWriter.write(out, battle.trophyChange.intValue());
        out.write(16);
        MessageWriter.write(out, battle.stars.intValue());
        out.write(16);
        MessageWriter.write(out, battle.destructionPercent.intValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerTrophies.intValue());
        out.write(16);
        // getTime turns the timestamp into a number before writing. A null time fails with
        // NullPointerException in the same way as a null boxed number.
        MessageWriter.write(out, battle.battleTime.getTime());
        out.write(16);
        // booleanValue unboxes the flag, so a null flag throws like the numbers above.
        MessageWriter.write(out, battle.revenged.booleanValue());
        out.write(16);
        // The size is written straight after beginGroup with no tag before it, and each following
        // column gets its own tag. With two units the output is: size 2, tag, both type ordinals,
        // tag, both levels, tag, both counts. An empty list gives size 0 and three tags with
        // nothing between them.
        out.beginGroup();
        MessageWriter.write(out, battle.unitsUsed.size());
        out.write(16);
        for (UnitSummaryMessage unit : battle.unitsUsed) {
            // Enums go out as ordinal(), so reordering or inserting enum constants changes the
            // numbers on the wire. The reader must use the same constant order.
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battle.unitsUsed) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battle.unitsUsed) {
            MessageWriter.write(out, unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.replayAvailable.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildName);
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildId.longValue());
        out.write(16);
        // A badge is a one-field group: tag, beginGroup, tag, value, endGroup. The attacker and
        // defender badges use this same shape.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildBadge.value);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildName);
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildId.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildBadge.value);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderName);
        out.write(16);
        MessageWriter.write(out, battle.defenderLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battle.revengeExpiry.getTime());
        out.write(16);
        MessageWriter.write(out, battle.attackerWon.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.viewed.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.league.intValue());
        out.write(16);
        MessageWriter.write(out, battle.replayId.longValue());
        out.write(16);
        // An appearance is a group holding the base type ordinal, the slot map, and the style
        // ordinal. The attacker and defender appearances here and in battleData all repeat this
        // layout.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.attackerAppearance.baseType.ordinal());
        out.write(16);
        MessageWriter.write(out, battle.attackerAppearance.slots.size());
        // remembers the key order so the values follow in the same order
        Map<Object, List<SlotType>> attackerSlotOrder = new HashMap<>();
        // The map holds a single entry keyed by the slots map itself. Its list collects keys as
        // they are written, and the value loop walks exactly that sequence. Keys k1, k2 are
        // therefore followed by the values for k1, then k2. No tag separates the key run from the
        // value run, so the reader splits them using the size written just before.
        attackerSlotOrder.put(battle.attackerAppearance.slots, new ArrayList<>());
        for (SlotType slot : battle.attackerAppearance.slots.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            attackerSlotOrder.get(battle.attackerAppearance.slots).add(slot);
        }
        for (SlotType slot : attackerSlotOrder.get(battle.attackerAppearance.slots)) {
            // Slot values are passed as-is, with no explicit unboxing call. The MessageWriter
            // overload used depends on the map's declared value type.
            MessageWriter.write(out, battle.attackerAppearance.slots.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battle.attackerAppearance.style.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderAppearance.baseType.ordinal());
        out.write(16);
        MessageWriter.write(out, battle.defenderAppearance.slots.size());
        // Same key-then-value layout as the attacker appearance above, with its own order list for
        // the defender's slots.
        Map<Object, List<SlotType>> defenderSlotOrder = new HashMap<>();
        defenderSlotOrder.put(battle.defenderAppearance.slots, new ArrayList<>());
        for (SlotType slot : battle.defenderAppearance.slots.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            defenderSlotOrder.get(battle.defenderAppearance.slots).add(slot);
        }
        for (SlotType slot : defenderSlotOrder.get(battle.defenderAppearance.slots)) {
            MessageWriter.write(out, battle.defenderAppearance.slots.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battle.defenderAppearance.style.ordinal());
        out.endGroup();
        out.write(16);
        // The two hero ids are plain scalars here; the full attacker hero object appears later,
        // inside battleData.
        MessageWriter.write(out, battle.attackerHeroId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderHeroId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.shared.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerRank.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderRank.intValue());
        out.write(16);
        MessageWriter.write(out, battle.bonusGold.intValue());
        out.write(16);
        MessageWriter.write(out, battle.bonusFood.intValue());
        // Closes the battle summary group. Everything after this belongs to the battleData group,
        // which opens right after the next tag.
        out.endGroup();
        out.write(16);
        // Opens the detailed result group. Its first value is the battle id, followed by the base
        // snapshot group.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.battleId.longValue());
        out.write(16);
        // Base snapshot group: owner, version, battle heroes, units, maps and lists describing the
        // base, ending with the guild id. It closes just before the actions list.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.ownerId.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.base.baseVersion.longValue());
        out.write(16);
        // Battle heroes in column layout, with the count right after beginGroup. Each hero's
        // position is its own nested group, so x and y are not flat columns of this group.
        out.beginGroup();
        MessageWriter.write(out, battleData.base.battleHeroes.size());
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.id.longValue());
        }
        out.write(16);
        // Position sub-group: tag, beginGroup, tag, all x values, tag, all y values, endGroup.
        // With two heroes the coordinates come out as x0, x1, then y0, y1.
        out.beginGroup();
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.position.x.floatValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.type.ordinal());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.level.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.buildStart.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.buildEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.upgradeStart.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.upgradeEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.storedAmount.longValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.lastCollected.getTime());
        }
        out.write(16);
        // Hero units are a list inside a list. First comes each hero's unit count, then the types
        // of all heroes' units flattened in hero order, then levels, then counts. For example,
        // hero A with two units and hero B with one gives counts 2, 1, then three types, three
        // levels and three counts. The reader needs the per-hero counts to split the flat columns.
        out.beginGroup();
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.units.size());
        }
        out.write(16);
        // Each column takes a fresh iterator, so every pass starts again at the first hero and
        // visits the heroes in the same order as the counts above.
        Iterator<BattleHero> unitTypeIterator = battleData.base.battleHeroes.iterator();
        while (unitTypeIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitTypeIterator.next().units) {
                MessageWriter.write(out, unit.type.ordinal());
            }
        }
        out.write(16);
        Iterator<BattleHero> unitLevelIterator = battleData.base.battleHeroes.iterator();
        while (unitLevelIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitLevelIterator.next().units) {
                MessageWriter.write(out, unit.level.intValue());
            }
        }
        out.write(16);
        Iterator<BattleHero> unitCountIterator = battleData.base.battleHeroes.iterator();
        while (unitCountIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitCountIterator.next().units) {
                MessageWriter.write(out, unit.count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.health.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.maxHealth.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.trainingEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.boosted.booleanValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.boostEnd.getTime());
        }
        out.write(16);
        // Labels are passed as-is, like other strings.
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.label);
        }
        out.write(16);
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.rotation.floatValue());
        }
        out.write(16);
        // Training queues are written as per-hero map sizes, then every hero's keys, then every
        // hero's values. No tag separates keys from values. For example, queues of size 2 and 1
        // give sizes 2, 1, then three key ordinals, then three counts.
        for (BattleHero hero : battleData.base.battleHeroes) {
            MessageWriter.write(out, hero.queue.size());
        }
        // One order map, shared across heroes and keyed by each hero's queue map. Each hero's key
        // list is filled while its keys are written, then read back in the value pass. This makes
        // values line up with keys hero by hero.
        Map<Object, List<UnitType>> heroQueueOrder = new HashMap<>();
        for (BattleHero hero : battleData.base.battleHeroes) {
            heroQueueOrder.put(hero.queue, new ArrayList<>());
            for (UnitType unitType : hero.queue.keySet()) {
                MessageWriter.write(out, unitType.ordinal());
                heroQueueOrder.get(hero.queue).add(unitType);
            }
        }
        for (BattleHero hero : battleData.base.battleHeroes) {
            for (UnitType unitType : heroQueueOrder.get(hero.queue)) {
                // Each looked-up count is unboxed, so a key mapped to null throws
                // NullPointerException in the middle of the value run.
                MessageWriter.write(out, hero.queue.get(unitType).intValue());
            }
        }
        // Closes the battle heroes group. The base units list follows under its own tag.
        out.endGroup();
        out.write(16);
        // Base units use the same column layout as the heroes: count, ids, a position group, then
        // type, level, owner and dead-flag columns.
        out.beginGroup();
        MessageWriter.write(out, battleData.base.units.size());
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.position.x.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.ownerId.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.base.units) {
            MessageWriter.write(out, unit.dead.booleanValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.lastUpdated.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.base.state.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.base.level.intValue());
        out.write(16);
        // The unit level map follows the base level with one tag before its size. Key ordinals
        // come first, then the levels in the recorded key order.
        MessageWriter.write(out, battleData.base.unitLevels.size());
        Map<Object, List<UnitType>> unitLevelOrder = new HashMap<>();
        unitLevelOrder.put(battleData.base.unitLevels, new ArrayList<>());
        for (UnitType unitType : battleData.base.unitLevels.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            unitLevelOrder.get(battleData.base.unitLevels).add(unitType);
        }
        for (UnitType unitType : unitLevelOrder.get(battleData.base.unitLevels)) {
            MessageWriter.write(out, battleData.base.unitLevels.get(unitType).intValue());
        }
        out.write(16);
        out.beginGroup();
        // Obstacle list in column layout, with a nested position group followed by type, clear
        // time, reward and rotation columns.
        MessageWriter.write(out, battleData.base.obstacles.size());
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.position.x.floatValue());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.type.ordinal());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.clearEnd.getTime());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.reward.longValue());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.base.obstacles) {
            MessageWriter.write(out, obstacle.rotation.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.shieldEnd.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.base.guardEnd.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.base.gold.longValue());
        out.write(16);
        // Players map: the size, then the keys as ids, then a group with no leading tag. Inside
        // that group is one column per player field, each walked in the recorded key order. For
        // example, keys 7, 9 give ids 7, 9, then the group holding tag, id of 7, id of 9, tag,
        // both names, and so on.
        MessageWriter.write(out, battleData.base.players.size());
        Map<Object, List<Long>> playerOrder = new HashMap<>();
        playerOrder.put(battleData.base.players, new ArrayList<>());
        for (Long playerId : battleData.base.players.keySet()) {
            MessageWriter.write(out, playerId.longValue());
            playerOrder.get(battleData.base.players).add(playerId);
        }
        out.beginGroup();
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.base.players)) {
            // Writes the player object's own id field. This is separate from the map key written
            // above, so both values appear in the stream.
            MessageWriter.write(out, battleData.base.players.get(playerId).id.longValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.base.players)) {
            MessageWriter.write(out, battleData.base.players.get(playerId).name);
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.base.players)) {
            MessageWriter.write(out, battleData.base.players.get(playerId).score.longValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.base.players)) {
            MessageWriter.write(out, battleData.base.players.get(playerId).online.booleanValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.base.players)) {
            MessageWriter.write(out, battleData.base.players.get(playerId).rating.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.lastLogin.getTime());
        out.write(16);
        // The placed unit map has the same shape as the players map. Its value columns include a
        // nested position group and end with a health column.
        MessageWriter.write(out, battleData.base.placedUnits.size());
        Map<Object, List<Long>> placedUnitOrder = new HashMap<>();
        placedUnitOrder.put(battleData.base.placedUnits, new ArrayList<>());
        for (Long unitId : battleData.base.placedUnits.keySet()) {
            MessageWriter.write(out, unitId.longValue());
            placedUnitOrder.get(battleData.base.placedUnits).add(unitId);
        }
        out.beginGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).position.x.floatValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).type.ordinal());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).level.intValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).ownerId.longValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.base.placedUnits)) {
            MessageWriter.write(out, battleData.base.placedUnits.get(unitId).health.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.race.ordinal());
        out.write(16);
        // Trap counts map: size, type ordinals, then counts in the recorded key order.
        MessageWriter.write(out, battleData.base.trapCounts.size());
        Map<Object, List<TrapType>> trapOrder = new HashMap<>();
        trapOrder.put(battleData.base.trapCounts, new ArrayList<>());
        for (TrapType trapType : battleData.base.trapCounts.keySet()) {
            MessageWriter.write(out, trapType.ordinal());
            trapOrder.get(battleData.base.trapCounts).add(trapType);
        }
        for (TrapType trapType : trapOrder.get(battleData.base.trapCounts)) {
            MessageWriter.write(out, battleData.base.trapCounts.get(trapType).intValue());
        }
        out.write(16);
        out.beginGroup();
        // The garrison uses the same three-column unit summary layout as the battle's units-used
        // list.
        MessageWriter.write(out, battleData.base.garrison.size());
        out.write(16);
        for (UnitSummaryMessage unit : battleData.base.garrison) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battleData.base.garrison) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battleData.base.garrison) {
            MessageWriter.write(out, unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.food.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.base.trophies.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.base.gems.longValue());
        out.write(16);
        // Panel times map: size, panel ordinals, then times in the recorded key order.
        MessageWriter.write(out, battleData.base.panelTimes.size());
        Map<Object, List<PopupPanel>> panelOrder = new HashMap<>();
        panelOrder.put(battleData.base.panelTimes, new ArrayList<>());
        for (PopupPanel panel : battleData.base.panelTimes.keySet()) {
            MessageWriter.write(out, panel.ordinal());
            panelOrder.get(battleData.base.panelTimes).add(panel);
        }
        for (PopupPanel panel : panelOrder.get(battleData.base.panelTimes)) {
            MessageWriter.write(out, battleData.base.panelTimes.get(panel).longValue());
        }
        out.write(16);
        out.beginGroup();
        // Heroes list, three levels deep: an id column, then a group holding each hero's unit as
        // columns with its own position group inside, then revive time, hero type and experience
        // columns.
        MessageWriter.write(out, battleData.base.heroes.size());
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.position.x.floatValue());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.type.ordinal());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.level.intValue());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.ownerId.longValue());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.unit.dead.booleanValue());
        }
        out.endGroup();
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.reviveTime.getTime());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.heroType.ordinal());
        }
        out.write(16);
        for (HeroData hero : battleData.base.heroes) {
            MessageWriter.write(out, hero.experience.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.base.experience.longValue());
        out.write(16);
        // Unit unlock times map, with the same key-then-value layout as the other enum-keyed maps.
        MessageWriter.write(out, battleData.base.unitUnlockTimes.size());
        Map<Object, List<UnitType>> unlockOrder = new HashMap<>();
        unlockOrder.put(battleData.base.unitUnlockTimes, new ArrayList<>());
        for (UnitType unitType : battleData.base.unitUnlockTimes.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            unlockOrder.get(battleData.base.unitUnlockTimes).add(unitType);
        }
        for (UnitType unitType : unlockOrder.get(battleData.base.unitUnlockTimes)) {
            MessageWriter.write(out, battleData.base.unitUnlockTimes.get(unitType).longValue());
        }
        out.write(16);
        out.beginGroup();
        // Artifacts start with scalar columns. Bonuses are then interleaved per artifact: that
        // artifact's size, then its entries, for each artifact in turn, with no separate count
        // column. For example, artifact A with bonuses b1, b2 and artifact B with none give 2, b1,
        // b2, 0. Bonus values follow the same shape under their own tag.
        MessageWriter.write(out, battleData.base.artifacts.size());
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.id.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.rarity.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.bonuses.size());
            for (KingdomBonusType bonus : artifact.bonuses) {
                MessageWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData artifact : battleData.base.artifacts) {
            MessageWriter.write(out, artifact.bonusValues.size());
            for (Integer bonusValue : artifact.bonusValues) {
                MessageWriter.write(out, bonusValue.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        // Artifact cooldowns map: size, type ordinals, then times in the recorded key order.
        MessageWriter.write(out, battleData.base.artifactCooldowns.size());
        Map<Object, List<ArtifactType>> cooldownOrder = new HashMap<>();
        cooldownOrder.put(battleData.base.artifactCooldowns, new ArrayList<>());
        for (ArtifactType artifactType : battleData.base.artifactCooldowns.keySet()) {
            MessageWriter.write(out, artifactType.ordinal());
            cooldownOrder.get(battleData.base.artifactCooldowns).add(artifactType);
        }
        for (ArtifactType artifactType : cooldownOrder.get(battleData.base.artifactCooldowns)) {
            MessageWriter.write(out, battleData.base.artifactCooldowns.get(artifactType).longValue());
        }
        out.write(16);
        // The guild id is the last field of the base snapshot, and the endGroup that follows
        // closes the base group.
        MessageWriter.write(out, battleData.base.guildId.longValue());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // The actions list, in column layout: tick, type, target, a position group, time, data,
        // unit level and count.
        MessageWriter.write(out, battleData.actions.size());
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.tick.intValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.type.ordinal());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.targetId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.position.x.floatValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.time.getTime());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            // Action data is passed as-is, like strings, so its encoding depends on the
            // MessageWriter overload for its type.
            MessageWriter.write(out, action.data);
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.unitLevel.intValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.count.intValue());
        }
        out.endGroup();
        out.write(16);
        // Start and end times sit between the actions list and the deployed units list.
        MessageWriter.write(out, battleData.startTime.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.endTime.getTime());
        out.write(16);
        out.beginGroup();
        // Deployed units use the same column layout as the base units list.
        MessageWriter.write(out, battleData.deployedUnits.size());
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.position.x.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.ownerId.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.dead.booleanValue());
        }
        out.endGroup();
        out.write(16);
        // Looted amounts are unboxed to int here, while the base's gold and food were written as
        // longs.
        MessageWriter.write(out, battleData.lootedGold.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.lootedFood.intValue());
        out.write(16);
        out.beginGroup();
        // Unit deaths: each death's unit summary goes out as a nested group of three columns, then
        // a group of positions, then the wasHero column.
        MessageWriter.write(out, battleData.unitDeaths.size());
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.unit.type.ordinal());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.unit.level.intValue());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.position.x.floatValue());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.unitDeaths) {
            MessageWriter.write(out, death.wasHero.booleanValue());
        }
        out.endGroup();
        out.write(16);
        // Names and badges for both sides, in the same badge shape used in the summary record.
        MessageWriter.write(out, battleData.attackerName);
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerBadge.value);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderName);
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderBadge.value);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerWon.booleanValue());
        out.write(16);
        MessageWriter.write(out, battleData.surrendered.booleanValue());
        out.write(16);
        MessageWriter.write(out, battleData.recordedAt.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.destruction.floatValue());
        out.write(16);
        // Appearances of both sides repeat the summary's appearance layout, each with its own key
        // order list.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerAppearance.baseType.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.attackerAppearance.slots.size());
        Map<Object, List<SlotType>> viewAttackerSlotOrder = new HashMap<>();
        viewAttackerSlotOrder.put(battleData.attackerAppearance.slots, new ArrayList<>());
        for (SlotType slot : battleData.attackerAppearance.slots.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            viewAttackerSlotOrder.get(battleData.attackerAppearance.slots).add(slot);
        }
        for (SlotType slot : viewAttackerSlotOrder.get(battleData.attackerAppearance.slots)) {
            MessageWriter.write(out, battleData.attackerAppearance.slots.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battleData.attackerAppearance.style.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderAppearance.baseType.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.defenderAppearance.slots.size());
        Map<Object, List<SlotType>> viewDefenderSlotOrder = new HashMap<>();
        viewDefenderSlotOrder.put(battleData.defenderAppearance.slots, new ArrayList<>());
        for (SlotType slot : battleData.defenderAppearance.slots.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            viewDefenderSlotOrder.get(battleData.defenderAppearance.slots).add(slot);
        }
        for (SlotType slot : viewDefenderSlotOrder.get(battleData.defenderAppearance.slots)) {
            MessageWriter.write(out, battleData.defenderAppearance.slots.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battleData.defenderAppearance.style.ordinal());
        out.endGroup();
        out.write(16);
        // Building health map: building ids as long keys, then health values as floats in the
        // recorded key order.
        MessageWriter.write(out, battleData.buildingHealth.size());
        Map<Object, List<Long>> buildingHealthOrder = new HashMap<>();
        buildingHealthOrder.put(battleData.buildingHealth, new ArrayList<>());
        for (Long buildingId : battleData.buildingHealth.keySet()) {
            MessageWriter.write(out, buildingId.longValue());
            buildingHealthOrder.get(battleData.buildingHealth).add(buildingId);
        }
        for (Long buildingId : buildingHealthOrder.get(battleData.buildingHealth)) {
            MessageWriter.write(out, battleData.buildingHealth.get(buildingId).floatValue());
        }
        out.write(16);
        MessageWriter.write(out, battleData.attackerLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.defenderLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.attackerTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.defenderTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.revenge.booleanValue());
        out.write(16);
        // Combat config group. It opens with an inner group for the building extras list (count
        // plus nine columns), followed by eight scalar settings.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.combatConfig.buildingExtras.size());
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.buildingId.longValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.damage.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.range.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.attackSpeed.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.splash.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.minRange.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.targetCount.intValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.hitPoints.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.combatConfig.buildingExtras) {
            MessageWriter.write(out, extra.armor.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.unitCap.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.spellCap.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.damageScale.floatValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.timeLimit.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.deployRadius.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.heroCap.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.trapCap.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.combatConfig.wallCap.intValue());
        out.endGroup();
        out.write(16);
        // Panel lists are a size followed by ordinals, with no group and no tag between the size
        // and the entries. An empty list writes just 0.
        MessageWriter.write(out, battleData.attackerPanels.size());
        for (PopupPanel panel : battleData.attackerPanels) {
            MessageWriter.write(out, panel.ordinal());
        }
        out.write(16);
        MessageWriter.write(out, battleData.defenderPanels.size());
        for (PopupPanel panel : battleData.defenderPanels) {
            MessageWriter.write(out, panel.ordinal());
        }
        out.write(16);
        MessageWriter.write(out, battleData.randomSeed.intValue());
        out.write(16);
        // The attacker hero is written as a single object, not as columns. Its field order matches
        // one entry of the base heroes list: id, unit group with a nested position group, revive
        // time, hero type and experience.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.id.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.id.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.position.x.floatValue());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.position.y.floatValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.type.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.level.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.ownerId.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.unit.dead.booleanValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.reviveTime.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.heroType.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.attackerHero.experience.intValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.heroBonus.intValue());
        out.write(16);
        out.beginGroup();
        // Attacker artifacts use the same layout as the base artifacts, including the interleaved
        // bonus lists.
        MessageWriter.write(out, battleData.attackerArtifacts.size());
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.id.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.rarity.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.bonuses.size());
            for (KingdomBonusType bonus : artifact.bonuses) {
                MessageWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData artifact : battleData.attackerArtifacts) {
            MessageWriter.write(out, artifact.bonusValues.size());
            for (Integer bonusValue : artifact.bonusValues) {
                MessageWriter.write(out, bonusValue.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        // Attacker unit levels map, with the same key-then-value layout as the base unit level
        // map.
        MessageWriter.write(out, battleData.attackerUnitLevels.size());
        Map<Object, List<UnitType>> attackerUnitLevelOrder = new HashMap<>();
        attackerUnitLevelOrder.put(battleData.attackerUnitLevels, new ArrayList<>());
        for (UnitType unitType : battleData.attackerUnitLevels.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            attackerUnitLevelOrder.get(battleData.attackerUnitLevels).add(unitType);
        }
        for (UnitType unitType : attackerUnitLevelOrder.get(battleData.attackerUnitLevels)) {
            MessageWriter.write(out, battleData.attackerUnitLevels.get(unitType).intValue());
        }
        // Closes the battleData group. Together with the first group this ends the message body,
        // so no field may follow.
        out.endGroup();
    }

    @Override
    public void writeParts(GruntOutputStream out) throws IOException {
        // Writes the marker 42 before each payload's parts, in the same battle-then-battleData
        // order as writeFields. A reader would rely on this pairing to match parts to payloads.
        MessageWriter.write(out, 42);
        battle.writeParts(out);
        MessageWriter.write(out, 42);
        battleData.writeParts(out);
    }

    @Override
    public String toString() {
        // String concatenation calls toString on each payload and prints "null" for a null
        // reference instead of throwing, unlike writeFields. The second label reads viewBattle
        // even though the field is battleData.
        String battleText = "battle=" + battle;
        String viewBattleText = ", viewBattle=" + battleData;
        return "BattleInfoResponse [" + battleText + viewBattleText + "]";
    }
}
