/*
 * Stand-in for the game's server (not part of this project): the answers to the client's battle,
 * treasure chest, artifact, war and league requests, computed from the request and the players,
 * battles and wars held in Players. Opponents are the other players in memory (made opponents
 * with a starting village fill a match offer up to three); the attacker's report applies the loot, damage and
 * glory to both players' kept state; a campaign level is a plain starting village and a won
 * stage keeps its stars; chest and artifact draws use the player's own Random, seeded by its user
 * id.
 */
package gameserver;

import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.artifacts.ArtifactBonusHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.ArtifactObtained;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleAction;
import com.prirevik.greedforglory.message.BattleActionType;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BattleInfoRequest;
import com.prirevik.greedforglory.message.BattleInfoResponse;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BattleResult;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ClaimWarArtifact;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.CompleteCampaignQuest;
import com.prirevik.greedforglory.message.EvolveArtifact;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.GetLevelMessage;
import com.prirevik.greedforglory.message.GetLevelResponse;
import com.prirevik.greedforglory.message.GetWarAttackDataMessage;
import com.prirevik.greedforglory.message.GetWarSummaryMessage;
import com.prirevik.greedforglory.message.GloryDivisionPlayersResponse;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.message.KingdomWarSummary;
import com.prirevik.greedforglory.message.ListGloryDivisionPlayers;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.OpenChestRequest;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.RequestBattleLogs;
import com.prirevik.greedforglory.message.RevengeRequest;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.ScrapArtifact;
import com.prirevik.greedforglory.message.SinglePlayerAttack;
import com.prirevik.greedforglory.message.Skirmish;
import com.prirevik.greedforglory.message.StartAttack;
import com.prirevik.greedforglory.message.StartKingdomWar;
import com.prirevik.greedforglory.message.StartWarAttack;
import com.prirevik.greedforglory.message.SurrenderWar;
import com.prirevik.greedforglory.message.TreasureReward;
import com.prirevik.greedforglory.message.TreasureRewardType;
import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.UpdateBattles;
import com.prirevik.greedforglory.message.UpgradeArtifact;
import com.prirevik.greedforglory.message.ViewBattle;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.message.WarBattleLogsRequest;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.message.WarUpdate;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

class Battles {

    /** The matches one FindMatches offers (the client shows three crossroads). */
    static final int MATCHES_OFFERED = 3;
    /** The part of a defender's resources an attack can take. */
    static final int LOOT_DIVISOR = 5;
    /** Chest reward types whose amount needs nothing but their level. */
    static final TreasureRewardType[] CHEST_TYPES = { TreasureRewardType.GOLD, TreasureRewardType.IRON,
            TreasureRewardType.MITHRIL, TreasureRewardType.KEYS, TreasureRewardType.DIAMONDS, TreasureRewardType.ARTIFACT_BITS };
    static final int CHEST_REWARDS = 3;
    /** A battle record's type that the battle log offers a replay of. */
    static final int REPLAYABLE = 16;
    /** A member's lives in a kingdom war: no table of the client's holds them. */
    static final int WAR_LIVES = 3;

    final Players players;
    final Requests requests;

    Battles(Players players, Requests requests) {
        this.players = players;
        this.requests = requests;
    }

    /** Answers the request if it is one of these; false when it is not. */
    boolean handle(Players.Player player, GruntMessage request) throws IOException {
        ClientSession session = requests.session;
        if (request instanceof FindMatches) {
            player.village.payFindMatch();
            session.send(findMatches(player, (FindMatches) request));
        } else if (request instanceof StartAttack) {
            session.send(startAttack(player, ((StartAttack) request).userId));
        } else if (request instanceof RevengeRequest) {
            // The attack answers the battle revenged: the client reports it back as its revengeId.
            AttackEvent revenge = startAttack(player, ((RevengeRequest) request).toAttackUserId);
            revenge.battleId = ((RevengeRequest) request).battleId;
            session.send(revenge);
        } else if (request instanceof StartWarAttack) {
            AttackEvent attack = startAttack(player, ((StartWarAttack) request).toAttackUserId);
            Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
            players.battles.get(attack.opponentId).warId = kingdom == null ? 0 : kingdom.warId;
            session.send(attack);
        } else if (request instanceof Attack) {
            Attack report = (Attack) request;
            endAttack(player, report);
            if (!Boolean.TRUE.equals(report.partial)) {
                sendHome(player);
                Players.Battle battle = players.battles.get(report.matchId);
                if (battle != null && battle.result == report) {
                    // A connected defender gets its battle log with the new attack, and the notice mark.
                    Players.Player defender = players.find(battle.defenderId);
                    requests.kingdoms.tell(defender, battleLogs(defender.userId, 0));
                    requests.kingdoms.tell(defender, new UpdateBattles());
                    madeEnemyGivesUp(battle);
                }
            }
        } else if (request instanceof RequestBattleLogs) {
            Long userId = ((RequestBattleLogs) request).userID;
            session.send(battleLogs(userId == null || userId == 0 ? player.userId : userId, 0));
        } else if (request instanceof WarBattleLogsRequest) {
            // The war named (an ended war's result asks by its id), else the kingdom's own war.
            Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
            long warId = Requests.isSet(((WarBattleLogsRequest) request).warId) ? ((WarBattleLogsRequest) request).warId : kingdom == null ? 0 : kingdom.warId;
            session.send(kingdom == null || warId == 0 ? new BattleLogs() : battleLogs(kingdom.id, warId));
        } else if (request instanceof ViewBattle) {
            session.send(battleResult(players.battles.get(((ViewBattle) request).battleId)));
        } else if (request instanceof BattleInfoRequest) {
            Players.Battle battle = players.battles.get(((BattleInfoRequest) request).battleId);
            BattleInfoResponse response = new BattleInfoResponse();
            // BattleInfoResponse travels in the tagged (V1) layout, as BootData does.
            response.setVersion(GruntVersion.V1);
            if (battle != null) {
                response.battle = record(battle);
                response.battleData = battleResult(battle);
            }
            session.send(response);
        } else if (request instanceof GetLevelMessage) {
            session.send(campaignLevel(((GetLevelMessage) request).nameKey));
        } else if (request instanceof SinglePlayerAttack) {
            SinglePlayerAttack attack = (SinglePlayerAttack) request;
            if (!Boolean.TRUE.equals(attack.partial)) {
                player.village.addLoot(attack.goldLooted, attack.ironLooted, attack.mithrilLooted);
                player.village.spend(attack.actions);
                winStage(player, attack.levelId, attack.stars);
                sendHome(player);
            }
        } else if (request instanceof Skirmish) {
            recordSkirmish(player, (Skirmish) request);
            sendHome(player);
        } else if (request instanceof CompleteCampaignQuest) {
            winStage(player, ((CompleteCampaignQuest) request).nameKey, 1);
        } else if (request instanceof OpenChestRequest) {
            session.send(openChest(player, (OpenChestRequest) request));
        } else if (request instanceof EvolveArtifact) {
            EvolveArtifact evolve = (EvolveArtifact) request;
            session.send(improveArtifact(player, evolve.artifactId, evolve.luckyStoneUsed, true));
        } else if (request instanceof UpgradeArtifact) {
            UpgradeArtifact upgrade = (UpgradeArtifact) request;
            session.send(improveArtifact(player, upgrade.artifactId, upgrade.luckyStoneUsed, false));
        } else if (request instanceof ScrapArtifact) {
            ArtifactData scrapped = player.artifacts.remove(((ScrapArtifact) request).artifactId);
            if (scrapped != null) {
                player.village.scrapArtifact(scrapped);
            }
            // A scrapped artifact leaves its slot, as the client's ArtifactScrapListener empties it.
            player.equipped.values().remove(((ScrapArtifact) request).artifactId);
        } else if (request instanceof ClaimWarArtifact) {
            session.send(artifact(player, ArtifactType.WAR));
        } else if (request instanceof StartKingdomWar) {
            startWar(player);
        } else if (request instanceof SurrenderWar) {
            endWar(players.kingdoms.get(player.kingdomId));
        } else if (request instanceof GetWarSummaryMessage) {
            session.send(warSummary(player));
        } else if (request instanceof GetWarAttackDataMessage) {
            session.send(warAttackData(player));
        } else if (request instanceof ListGloryDivisionPlayers) {
            session.send(gloryDivision());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Three other players, not of the player's kingdom nor passed over in this search; made
     * opponents (starting villages) fill the offer when fewer are there.
     */
    FindMatchesResponse findMatches(Players.Player player, FindMatches request) {
        List<Players.Player> candidates = new ArrayList<Players.Player>();
        for (Players.Player other : players.byId.values()) {
            if (other.userId != player.userId && !request.matchIds.contains(other.userId)
                    && (player.kingdomId == 0 || other.kingdomId != player.kingdomId)) {
                candidates.add(other);
            }
        }
        while (candidates.size() < MATCHES_OFFERED) {
            candidates.add(players.madeOpponent(candidates));
        }
        Collections.shuffle(candidates, player.random);
        FindMatchesResponse response = new FindMatchesResponse();
        long now = System.currentTimeMillis();
        for (Players.Player opponent : candidates.subList(0, Math.min(MATCHES_OFFERED, candidates.size()))) {
            MatchSummary match = new MatchSummary();
            match.id = opponent.userId;
            match.title = opponent.name;
            Players.Kingdom kingdom = players.kingdoms.get(opponent.kingdomId);
            match.subtitle = kingdom == null ? "" : kingdom.name;
            match.coins = (long) (opponent.village.city.getGold() / LOOT_DIVISOR);
            match.iron = (long) (opponent.village.city.getIron() / LOOT_DIVISOR);
            match.mithril = (long) (opponent.village.city.getMithril() / LOOT_DIVISOR);
            match.honor = (long) gloryWin(player, opponent);
            match.startTime = new Date(now);
            match.searchId = player.userId + "-" + now;
            response.matches.add(match);
        }
        return response;
    }

    /** The defender's village for an attack that starts now; the battle is kept until its report. */
    AttackEvent startAttack(Players.Player attacker, Long defenderId) {
        Players.Player defender = players.find(defenderId);
        if (defender == null) {
            defender = players.madeOpponent(Collections.<Players.Player>emptyList());
        }
        Players.Battle battle = new Players.Battle(players.nextBattleId(), attacker.userId, defender.userId, System.currentTimeMillis());
        players.battles.put(battle.id, battle);
        AttackEvent event = new AttackEvent();
        event.defender = requests.userData(defender);
        event.defenderId = defender.userId;
        event.worldData = village(defender);
        event.level = 1;
        event.rankPoints = defender.glory;
        event.honorWin = gloryWin(attacker, defender);
        event.honorLoss = -gloryLoss(attacker, defender);
        event.startDate = new Date(battle.startTime);
        event.opponentName = defender.name;
        // The client reports the raid under opponentId (its matchId); battleId is the battle a
        // revenge answers (its revengeId), none here.
        event.opponentId = battle.id;
        event.stats = loot(event.worldData, defender.village.city.getGold() / LOOT_DIVISOR,
                defender.village.city.getIron() / LOOT_DIVISOR, defender.village.city.getMithril() / LOOT_DIVISOR);
        return event;
    }

    /** The buildings that hold gold, iron and mithril for an attacker (BattleResults.lootBuilding's cases). */
    static final EnumSet<BuildingType> GOLD_HOLDERS = EnumSet.of(BuildingType.TOWN_CENTER, BuildingType.ORC_STRONGHOLD,
            BuildingType.GOLD_MINE, BuildingType.GOLD_HOARD);
    static final EnumSet<BuildingType> IRON_HOLDERS = EnumSet.of(BuildingType.TOWN_CENTER, BuildingType.ORC_STRONGHOLD,
            BuildingType.IRON_QUARRY, BuildingType.IRON_PIT);
    static final EnumSet<BuildingType> MITHRIL_HOLDERS = EnumSet.of(BuildingType.MITHRIL_MINE, BuildingType.MITHRIL_STORAGE);

    /**
     * A village's loot as the client's battle reads it (BattleResults.applyBattleState): the
     * totals, the loot multiplier 1 (the client divides stored loot by it), and one entry per
     * building, each resource shared evenly among the buildings that hold it.
     */
    static RewardData loot(WorldData village, int gold, int iron, int mithril) {
        RewardData loot = new RewardData();
        loot.experience = 1.0f;
        loot.gold = gold;
        loot.iron = iron;
        loot.mithril = mithril;
        int golds = 0, irons = 0, mithrils = 0;
        for (BattleHero building : village.buildings) {
            golds += GOLD_HOLDERS.contains(building.type) ? 1 : 0;
            irons += IRON_HOLDERS.contains(building.type) ? 1 : 0;
            mithrils += MITHRIL_HOLDERS.contains(building.type) ? 1 : 0;
        }
        for (BattleHero building : village.buildings) {
            CombatBuildingExtra share = new CombatBuildingExtra();
            share.buildingId = building.id;
            share.totalAvailableGold = share.availableGold = GOLD_HOLDERS.contains(building.type) ? (float) gold / golds : 0f;
            share.totalAvailableIron = share.availableIron = IRON_HOLDERS.contains(building.type) ? (float) iron / irons : 0f;
            share.totalAvailableMithril = share.availableMithril = MITHRIL_HOLDERS.contains(building.type) ? (float) mithril / mithrils : 0f;
            loot.buildingExtras.add(share);
        }
        return loot;
    }

    /**
     * The attacker's final report (partial reports only keep the battle running): the loot moves
     * from the defender to the attacker and the glory the attacker won or lost moves the other way.
     */
    void endAttack(Players.Player attacker, Attack report) {
        if (Boolean.TRUE.equals(report.partial)) {
            return;
        }
        Players.Battle battle = players.battles.get(report.matchId);
        if (battle == null || battle.attackerId != attacker.userId || battle.result != null) {
            GameServer.log.warning("Attack report for unknown battle " + report.matchId + ", ignored");
            return;
        }
        battle.result = report;
        Players.Player defender = players.find(battle.defenderId);
        // The attacker gets what it looted; the defender loses it, down to nothing, and finds the
        // buildings the attack damaged at its next login.
        defender.village.addLoot(-report.goldLooted, -report.ironLooted, -report.mithrilLooted);
        attacker.village.addLoot(report.goldLooted, report.ironLooted, report.mithrilLooted);
        attacker.village.spend(report.actions);
        defender.lastAttacked = report.endedAt.getTime();
        for (CombatBuildingExtra building : report.buildings) {
            if (building.percentDamaged > 0f) {
                defender.damaged.put(building.buildingId, building.percentDamaged);
            }
        }
        defender.village.spendTraps(report.buildings);
        attacker.glory = Math.max(0, attacker.glory + report.gloryChange);
        defender.glory = Math.max(0, defender.glory - report.gloryChange);
    }

    /**
     * A campaign level: campaign layouts are the real server's data, so the level is a plain
     * starting village, its loot the resources that village stores.
     */
    GetLevelResponse campaignLevel(String nameKey) {
        Village village = Village.starting();
        GetLevelResponse response = new GetLevelResponse();
        response.level.nameKey = nameKey;
        response.level.world = village.worldData(0L);
        response.level.goldReward = village.city.getGold();
        response.level.ironReward = village.city.getIron();
        response.rewardData = loot(response.level.world, village.city.getGold(), village.city.getIron(), 0);
        return response;
    }

    /** A won campaign stage keeps its best stars (the stage list the client's MapLayer shows). */
    static void winStage(Players.Player player, String nameKey, int stars) {
        for (BuildingInstance stage : player.extra.buildings) {
            if (stage.nameKey.equals(nameKey) && stars > stage.stars) {
                stage.stars = stars;
            }
        }
    }

    /**
     * A practice attack (no loot, no glory) is kept as an ended battle, so it shows in the
     * attacker's log and can be replayed.
     */
    void recordSkirmish(Players.Player attacker, Skirmish skirmish) {
        Players.Battle battle = new Players.Battle(players.nextBattleId(), attacker.userId, skirmish.targetId, skirmish.startedAt.getTime());
        Attack report = new Attack();
        report.matchId = battle.id;
        report.defenderId = skirmish.targetId;
        report.startedAt = skirmish.startedAt;
        report.endedAt = skirmish.endedAt;
        report.damage = skirmish.damage;
        report.surrendered = skirmish.surrendered;
        report.stars = skirmish.stars;
        report.actions.addAll(skirmish.actions);
        report.unitDeaths.addAll(skirmish.unitDeaths);
        report.artifacts.addAll(skirmish.artifacts);
        report.unitLevels.putAll(skirmish.unitLevels);
        battle.result = report;
        battle.practice = true;
        players.battles.put(battle.id, battle);
    }

    /**
     * After a final report the client goes home without asking for its world (finish*Raid): the
     * attacker's village, as for GetWorldMessage, and its battle log.
     */
    void sendHome(Players.Player player) throws IOException {
        requests.session.send(village(player));
        requests.session.send(battleLogs(player.userId, 0));
    }

    /** Glory won for a victory: more against a stronger defender, 1 to 40. */
    static int gloryWin(Players.Player attacker, Players.Player defender) {
        return Math.max(1, Math.min(40, 20 + (defender.glory - attacker.glory) / 20));
    }

    /** Glory lost for a defeat: more against a weaker defender, 1 to 40. */
    static int gloryLoss(Players.Player attacker, Players.Player defender) {
        return Math.max(1, Math.min(40, 20 - (defender.glory - attacker.glory) / 20));
    }

    /** The kept village of a player, with the artifacts the server knows it holds and those it equipped. */
    WorldData village(Players.Player owner) {
        WorldData world = owner.village.worldData(owner.userId);
        world.artifacts.addAll(owner.artifacts.values());
        world.artifactTimers.putAll(owner.equipped);
        return world;
    }

    /**
     * Ended battles, newest first: with warId 0, the attacks of the player id and those on it;
     * else the attacks of the war by kingdom id's members and those on them.
     */
    BattleLogs battleLogs(long id, long warId) {
        BattleLogs logs = new BattleLogs();
        logs.userID = warId == 0 ? id : 0L;
        List<Players.Battle> battles;
        synchronized (players.battles) {
            battles = new ArrayList<Players.Battle>(players.battles.values());
        }
        Collections.reverse(battles);
        for (Players.Battle battle : battles) {
            if (battle.result == null || warId != 0 && battle.warId != warId) {
                continue;
            }
            long attacker = battle.attackerId;
            long defender = battle.defenderId;
            if (warId != 0) {
                Players.Player attackerPlayer = players.find(attacker);
                Players.Player defenderPlayer = players.find(defender);
                attacker = attackerPlayer == null ? 0 : attackerPlayer.kingdomId;
                defender = defenderPlayer == null ? 0 : defenderPlayer.kingdomId;
            }
            if (attacker == id) {
                logs.attackLog.records.add(record(battle));
            } else if (defender == id && !battle.practice) {
                logs.defenseLog.records.add(revenge(record(battle), battles));
            }
        }
        return logs;
    }

    /**
     * A defense record as the battle log's revenge button reads it: revenge is allowed, used once
     * a later attack reported this battle as its revengeId, and refused while the attacker is
     * online (connected).
     */
    BattleRecord revenge(BattleRecord record, List<Players.Battle> battles) {
        record.revengeAllowed = true;
        for (Players.Battle later : battles) {
            record.revengeUsed |= later.result != null && record.id.equals(later.result.revengeId);
        }
        for (ClientSession other : requests.session.server.sessions) {
            record.online |= other.player != null && other.player.userId == record.attackerId;
        }
        return record;
    }

    BattleRecord record(Players.Battle battle) {
        BattleRecord record = new BattleRecord();
        Players.Player attacker = players.find(battle.attackerId);
        Players.Player defender = players.find(battle.defenderId);
        record.id = battle.id;
        record.attackerId = battle.attackerId;
        record.defenderId = battle.defenderId;
        record.attackerName = attacker == null ? "" : attacker.name;
        record.defenderName = defender == null ? "" : defender.name;
        record.active = battle.result == null;
        if (battle.result != null) {
            record.attackerGlory = battle.result.gloryChange;
            record.defenderGlory = -battle.result.gloryChange;
            record.endGold = battle.result.goldLooted;
            record.endIron = battle.result.ironLooted;
            record.damage = Math.round(battle.result.damage);
            record.stars = battle.result.stars;
            // What the attack and defense rows of the battle log window show (BattleLogEntry,
            // BattleLogRevengeEntry); battle type 16 offers the replay.
            record.battleType = REPLAYABLE;
            record.battleTime = battle.result.endedAt;
            record.percentDestroyed = Math.round(battle.result.damage * 100f);
            record.trophyChange = battle.result.gloryChange;
            record.defenderTrophyChange = -battle.result.gloryChange;
            record.gold = (long) battle.result.goldLooted;
            record.gems = (long) battle.result.ironLooted;
            record.xp = (long) battle.result.mithrilLooted;
            record.defenseGold = record.gold;
            record.defenseXp = record.gems;
            Map<UnitType, Integer> deployed = new EnumMap<UnitType, Integer>(UnitType.class);
            for (BattleAction action : battle.result.actions) {
                if (action.type == BattleActionType.PLACE_UNIT) {
                    UnitType type = BattleResults.unitTypeOf(action.data);
                    deployed.put(type, deployed.containsKey(type) ? deployed.get(type) + 1 : 1);
                }
            }
            for (Map.Entry<UnitType, Integer> entry : deployed.entrySet()) {
                UnitSummaryMessage units = new UnitSummaryMessage();
                units.type = entry.getKey();
                units.count = entry.getValue();
                units.level = battle.result.unitLevels.containsKey(units.type) ? battle.result.unitLevels.get(units.type) : 1;
                record.units.add(units);
            }
        }
        return record;
    }

    /** What a replay of the battle needs: both sides, its times, and the attacker's actions. */
    BattleResult battleResult(Players.Battle battle) {
        BattleResult result = new BattleResult();
        if (battle == null) {
            return result;
        }
        Players.Player attacker = players.find(battle.attackerId);
        Players.Player defender = players.find(battle.defenderId);
        result.battleId = battle.id;
        result.attackerName = attacker == null ? "" : attacker.name;
        result.defenderName = defender == null ? "" : defender.name;
        result.world = defender == null ? new WorldData() : village(defender);
        result.startTime = new Date(battle.startTime);
        result.battleDate = new Date(battle.startTime);
        Attack report = battle.result;
        if (report != null) {
            // The replay's clock starts with the raid, as the client's action times do.
            result.startTime = report.startedAt;
            result.endTime = report.endedAt;
            for (BattleAction recorded : report.actions) {
                result.actions.add(replayed(recorded, result));
            }
            result.deaths.addAll(report.unitDeaths);
            result.artifacts.addAll(report.artifacts);
            result.unitLevels.putAll(report.unitLevels);
            result.attackerWon = report.stars > 0;
            result.attackerTrophyChange = report.gloryChange;
            result.defenderTrophyChange = -report.gloryChange;
            // The loot the replay's buildings give back is what the attacker took.
            result.rewards = loot(result.world, report.goldLooted, report.ironLooted, report.mithrilLooted);
            result.rewards.stars = report.stars;
        }
        return result;
    }

    /**
     * A recorded action (type, id, data "TYPE:level:...") as the replay reads it (BattleAction.toAction:
     * the command, its sequence and the element it acts on); a placed troop is added to the
     * replay's deployed units under the action's id, a hero as the replay's hero.
     */
    static BattleAction replayed(BattleAction recorded, BattleResult replay) {
        BattleAction action = new BattleAction();
        action.time = recorded.time;
        action.id = recorded.id;
        action.type = recorded.type;
        action.position = recorded.position;
        action.data = recorded.data;
        action.action = PlayerAction.valueOf(recorded.type.name());
        action.sequence = recorded.id;
        action.unitId = (long) recorded.id;
        if (recorded.type == BattleActionType.PLACE_UNIT) {
            String[] placed = recorded.data.split(":");
            UnitDataMessage unit = new UnitDataMessage();
            unit.unitId = action.unitId;
            unit.type = UnitType.valueOf(placed[0]);
            unit.level = placed.length > 1 ? Integer.parseInt(placed[1]) : 1;
            if (HeroStats.isHero(unit.type)) {
                replay.hero.heroId = unit.unitId;
                replay.hero.unitSubData = unit;
            } else {
                replay.deployedUnits.add(unit);
            }
        }
        return action;
    }

    /**
     * Three rewards drawn with the player's Random, each a type with a level its table gives; none
     * when the village cannot pay the opening (Village.openChest). A smash (directOpen) smashes the
     * first and last, as the chest screen's smash button shows, and only the middle one is granted.
     */
    TreasureRewards openChest(Players.Player player, OpenChestRequest request) {
        TreasureRewards rewards = new TreasureRewards();
        rewards.chestElmId = request.chestId;
        if (!player.village.openChest(request)) {
            return rewards;
        }
        while (rewards.rewards.size() < CHEST_REWARDS) {
            TreasureReward reward = new TreasureReward();
            reward.type = CHEST_TYPES[player.random.nextInt(CHEST_TYPES.length)];
            reward.level = 1 + player.random.nextInt(4);
            reward.wasSmashed = Requests.isSet(request.directOpen) && rewards.rewards.size() != 1;
            if (TreasureChestRewards.getRewardAmount(reward.type, reward.level) > 0) {
                rewards.rewards.add(reward);
                if (!reward.wasSmashed) {
                    player.village.grantChestReward(reward);
                }
            }
        }
        return rewards;
    }

    /**
     * An evolve (next rarity) or upgrade (next level) succeeds with the client's own success rate
     * times the lucky stone's multiplier, drawn with the player's Random; an artifact the server
     * has not seen is taken as a common one of level 0.
     */
    ArtifactSlot improveArtifact(Players.Player player, Long artifactId, LuckyStoneSize stone, boolean evolve) {
        ArtifactData artifact = player.artifacts.get(artifactId);
        if (artifact == null) {
            artifact = new ArtifactData();
            artifact.artifactId = artifactId;
            artifact.quality = Rarity.COMMON;
            player.artifacts.put(artifactId, artifact);
        }
        ArtifactSlot response = new ArtifactSlot();
        // The essence and stone are paid whatever the outcome, as the client pays them first.
        if (!player.village.payForImprovement(artifact, stone, evolve)) {
            return response;
        }
        float rate = evolve ? ArtifactStats.getSuccessRate(ArtifactHelper.nextRarity(artifact.quality))
                : ArtifactStats.getSuccessRate(Math.min(10, artifact.level + 1));
        response.success = player.random.nextFloat() < Math.min(1f, rate * ArtifactHelper.getLuckyMultiplier(stone));
        if (response.success) {
            if (evolve) {
                artifact.quality = ArtifactHelper.nextRarity(artifact.quality);
            } else {
                artifact.level = artifact.level + 1;
            }
        }
        return response;
    }

    /** A new artifact of the player's of the type given, its bonuses rolled by the game's own roller with the player's Random. */
    ArtifactObtained artifact(Players.Player player, ArtifactType type) {
        ArtifactData artifact = new ArtifactData();
        artifact.artifactId = players.nextBattleId();
        artifact.type = type;
        artifact.quality = Rarity.COMMON;
        for (Pair<KingdomBonusType, Integer> bonus : ArtifactBonusHelper.rollBonuses(player.random, null, 1)) {
            artifact.bonusTypes.add(bonus.getFirst());
            artifact.bonusOrdinals.add(bonus.getSecond());
        }
        player.artifacts.put(artifact.artifactId, artifact);
        ArtifactObtained obtained = new ArtifactObtained();
        obtained.artifact = artifact;
        return obtained;
    }

    /**
     * The player's kingdom goes to war with an enemy the server makes (there is no matchmaking
     * pool); the members of both online hear of the war's id.
     */
    void startWar(Players.Player player) throws IOException {
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom == null || kingdom.warId != 0) {
            return;
        }
        Players.Kingdom enemy = players.madeKingdom();
        synchronized (players) {
            long warId = players.nextBattleId();
            kingdom.warId = warId;
            kingdom.warEnemy = enemy.id;
            enemy.warId = warId;
            enemy.warEnemy = kingdom.id;
        }
        tellWar(kingdom, false);
        tellWar(enemy, false);
    }

    /**
     * A made enemy asks for nothing: it gives up its war once the kingdom at war with it has won a
     * war battle against each of its members.
     */
    void madeEnemyGivesUp(Players.Battle battle) throws IOException {
        Players.Player defender = players.find(battle.defenderId);
        Players.Kingdom enemy = players.kingdoms.get(defender.kingdomId);
        if (battle.warId == 0 || enemy == null || !enemy.made || enemy.warId != battle.warId) {
            return;
        }
        List<Players.Battle> battles = warBattles(battle.warId);
        for (Players.Player member : players.members(enemy)) {
            boolean beaten = false;
            for (Players.Battle fought : battles) {
                beaten |= fought.defenderId == member.userId && fought.result.stars > 0;
            }
            if (!beaten) {
                return;
            }
        }
        endWar(enemy);
    }

    /** The ended battles of a war. */
    List<Players.Battle> warBattles(long warId) {
        List<Players.Battle> fought = new ArrayList<Players.Battle>();
        synchronized (players.battles) {
            for (Players.Battle battle : players.battles.values()) {
                if (battle.warId == warId && battle.result != null) {
                    fought.add(battle);
                }
            }
        }
        return fought;
    }

    /**
     * The kingdom gives up its war: both sides are at peace again, each member of the enemy wins
     * a war chest (kept in its profile's warChests), and each member of either side finds the
     * war's result in its inbox.
     */
    void endWar(Players.Kingdom kingdom) throws IOException {
        Players.Kingdom enemy;
        long warId;
        synchronized (players) {
            if (kingdom == null || kingdom.warId == 0) {
                return;
            }
            enemy = players.kingdoms.get(kingdom.warEnemy);
            warId = kingdom.warId;
            kingdom.warId = 0;
            kingdom.warEnemy = 0;
            if (enemy != null) {
                enemy.warId = 0;
                enemy.warEnemy = 0;
            }
        }
        tellWar(kingdom, false);
        if (enemy != null) {
            for (Players.Player member : players.members(enemy)) {
                synchronized (member.village) {
                    member.extra.warChests++;
                }
            }
            // The chest is heard of first: the result shows its open button while one is held.
            tellWar(enemy, true);
            warResult(enemy, kingdom, warId, true);
            warResult(kingdom, enemy, warId, false);
        }
    }

    /**
     * Each member of the side gets the war's result in its inbox: the other kingdom's name and
     * flag, the honor the war's battles gave or took from the member, and the war (its replays).
     */
    void warResult(Players.Kingdom side, Players.Kingdom other, long warId, boolean won) throws IOException {
        List<Players.Battle> battles = warBattles(warId);
        for (Players.Player member : players.members(side)) {
            InboxMessage result = new InboxMessage();
            result.type = won ? NotificationType.KINGDOM_WAR_END_WIN : NotificationType.KINGDOM_WAR_END_LOSE;
            result.subtitle = other.name;
            result.flag = other.flag;
            result.replayId = warId;
            for (Players.Battle battle : battles) {
                result.honorGained += battle.attackerId == member.userId ? battle.result.gloryChange
                        : battle.defenderId == member.userId ? -battle.result.gloryChange : 0;
            }
            requests.kingdoms.toInbox(member, result);
        }
    }

    /**
     * The members hear their kingdom's war id; a new war gives each its starting lives (kept in
     * what the client keeps here, so a login brings them back), peace takes them away; a won war
     * tells of its chest.
     */
    void tellWar(Players.Kingdom kingdom, boolean earnedWarChest) throws IOException {
        int lives = kingdom.warId == 0 ? 0 : WAR_LIVES;
        for (Players.Player member : players.members(kingdom)) {
            member.extra.kingdomWarLives = lives;
        }
        for (ClientSession other : requests.session.server.sessions) {
            if (other.player != null && other.player.kingdomId == kingdom.id) {
                WarUpdate update = new WarUpdate();
                update.newWarID = kingdom.warId;
                update.warLives = lives;
                update.warStartingLives = lives;
                update.earnedWarChest = earnedWarChest;
                other.send(update);
            }
        }
    }

    /** The player's kingdom and its enemy, with their members. */
    WarSummary warSummary(Players.Player player) {
        WarSummary summary = new WarSummary();
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        if (kingdom != null) {
            summary.attacker = warSide(kingdom);
            Players.Kingdom enemy = players.kingdoms.get(kingdom.warEnemy);
            if (enemy != null) {
                summary.defender = warSide(enemy);
            }
        }
        return summary;
    }

    KingdomWarSummary warSide(Players.Kingdom kingdom) {
        KingdomWarSummary side = new KingdomWarSummary();
        side.kingdomId = kingdom.id;
        side.name = kingdom.name;
        side.memberCount = Integer.toString(kingdom.members.size());
        for (Players.Player member : players.members(kingdom)) {
            PlayerWarSummary row = new PlayerWarSummary();
            row.userId = member.userId;
            row.name = member.name;
            row.donationCount = member.moraleReceived;
            // The summary screens read members, the morale donation screen players.
            side.members.add(row);
            side.players.add(row);
        }
        return side;
    }

    /** The members of the enemy kingdom the player can attack in the war. */
    WarAttackData warAttackData(Players.Player player) {
        WarAttackData data = new WarAttackData();
        Players.Kingdom kingdom = players.kingdoms.get(player.kingdomId);
        Players.Kingdom enemy = kingdom == null ? null : players.kingdoms.get(kingdom.warEnemy);
        if (enemy == null) {
            return data;
        }
        data.enemyName = enemy.name;
        for (Players.Player member : players.members(enemy)) {
            KingdomData target = new KingdomData();
            target.userId = member.userId;
            target.name = member.name;
            target.glory = (long) member.glory;
            target.coins = (long) (member.village.city.getGold() / LOOT_DIVISOR);
            target.iron = (long) (member.village.city.getIron() / LOOT_DIVISOR);
            target.mithril = (long) (member.village.city.getMithril() / LOOT_DIVISOR);
            data.targets.add(target);
        }
        return data;
    }

    /** Every player ranked by glory, but the opponents the server made. */
    GloryDivisionPlayersResponse gloryDivision() {
        GloryDivisionPlayersResponse response = new GloryDivisionPlayersResponse();
        List<Players.Player> ranked = new ArrayList<Players.Player>();
        for (Players.Player player : players.byId.values()) {
            if (!player.made) {
                ranked.add(player);
            }
        }
        response.players.addAll(Requests.rankedRows(ranked));
        return response;
    }
}
