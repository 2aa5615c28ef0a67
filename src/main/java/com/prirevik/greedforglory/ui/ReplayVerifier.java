package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BattleInfoRequest;
import com.prirevik.greedforglory.message.BattleInfoResponse;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BattleResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.prirevik.grunt.core.GruntMessage;

/**
 * A version of {@link ReplayScreen} with extra boilerplate to run in the replay verifier.
 */
public class ReplayVerifier extends ReplayScreen {

  private static final String CLASS_TAG = ReplayVerifier.class.toString();
  private static boolean VERBOSE_LOGGING = false; // Whether to log success results
  private static String LOG_TAG = "UNIT_TEST";
  
  private ArrayList<RequirementTracker> verifications; // List of results
  private BattleRecord battle2; // Used for the verification 
  private BattleResult battleResult; 
  private RequirementTracker currentRecord; // Info about the currently recorded verification
  
  /**
   * Main constructor.
   * @param game The main game instance.
   */
  /** TargetListLoader hands over a plain List: the verifier keeps its own ArrayList of it. */
  public ReplayVerifier(MainGame game, List<RequirementTracker> replaysToWatch, RequirementTracker record) {
    this(game, new ArrayList<RequirementTracker>(replaysToWatch), record);
  }

  public ReplayVerifier(MainGame game, ArrayList<RequirementTracker> replaysToWatch, RequirementTracker record) {
    super(game, false, true);
    hidden = false;
    playing = true;
    verifications = replaysToWatch;
    currentRecord = record;
  }

  @Override
  public void render(float delta) {
    // Replays run faster by scaling the frame delta by the current speed.
    super.render(speed * delta);
  }
  
  /** Verifies the replay on-screen properly resulted in its simulation match what was recorded. */
  @Override
  protected void shutdown() {
    super.shutdown();
    if(battle2 != null) {
      // Runs only once a replay's data has arrived. Each tracker is played twice: unitCount below
      // 2 restarts the same replay, otherwise the next unplayed tracker is started, and the
      // summary is logged only when none remain.
      verifyRun(currentRecord);
      if(currentRecord.unitCount < 2) Gdx.app.postRunnable(new VerifyStartTask(this));
      else if(!resetSpeedButton()) cycleSpeed(); // If there are no more replays to watch, give a logging report
    }
  }
  
  @Override
  protected void releaseEntities() {
    // Adds relevant info to the current record before removing them
    for(com.prirevik.greedforglory.game.entity.Building curBuilding : world.getBuildings()) {
      currentRecord.buildings.add(curBuilding.getBuildingType());
    }
    
    for(com.prirevik.greedforglory.game.entity.Trap curEffect : world.getTraps()) {
      currentRecord.effects.add(curEffect.getTrapType());
    }
    
    for(BattleUnit curUnit : world.getUnits()) {
      currentRecord.heroes.add(curUnit.getUnitType());
    }
    
    super.releaseEntities();
  }

  /**
   * Logs overall test results.
   */
  final void cycleSpeed() {
    class CountStruct {
      int numRun = 0;
      int numPassing = 0;
      int numReplayConsistency = 0;
      long passingTimeStampSum = 0; // Sum of the battle durations of passing replays
      long failingTimeStampSum = 0;
      // How often these unit types are used in failing replays
      HashMap<com.prirevik.greedforglory.message.UnitType, Integer> units = new HashMap<com.prirevik.greedforglory.message.UnitType, Integer>();
      HashMap<com.prirevik.greedforglory.message.BuildingType, Integer> buildings = new HashMap<com.prirevik.greedforglory.message.BuildingType, Integer>();
      HashMap<com.prirevik.greedforglory.message.TrapType, Integer> effects = new HashMap<com.prirevik.greedforglory.message.TrapType, Integer>();
      HashMap<com.prirevik.greedforglory.message.UnitType, Integer> heroes = new HashMap<com.prirevik.greedforglory.message.UnitType, Integer>();
    }
    CountStruct count = new CountStruct();

    for(RequirementTracker cur : verifications) {
      // Trackers marked finished after a battle event are left out of the report, as are replays
      // that never ran.
      if(cur.unitCount > 0 && !cur.finished) {
        if(cur.unitCount == cur.heroCount) {
          ++count.numPassing;
          count.passingTimeStampSum += cur.timestamp;
        }
        else {
          count.failingTimeStampSum += cur.timestamp;
          for(com.prirevik.greedforglory.message.UnitType curType : cur.units) {
            Integer curValue = count.units.get(curType);
            if(curValue == null) curValue = 0;
            count.units.put(curType, curValue + 1);
          }
          for(com.prirevik.greedforglory.message.BuildingType curType : cur.buildings) {
            Integer curValue = count.buildings.get(curType);
            if(curValue == null) curValue = 0;
            count.buildings.put(curType, curValue + 1);
          }
          for(com.prirevik.greedforglory.message.TrapType curType : cur.effects) {
            Integer curValue = count.effects.get(curType);
            if(curValue == null) curValue = 0;
            count.effects.put(curType, curValue + 1);
          }
          for(com.prirevik.greedforglory.message.UnitType curType : cur.heroes) {
            Integer curValue = count.heroes.get(curType);
            if(curValue == null) curValue = 0;
            count.heroes.put(curType, curValue + 1);
          }
        }
        if(cur.allSatisfied() == true) ++count.numReplayConsistency;
        else GameLog.log(LOG_TAG, cur.id + " had inconsistent results");
        ++count.numRun;
      }
    }
    GameLog.log(LOG_TAG, "----- Overall verification results -----");
    // If no replay ran, numRun is 0 and the float division logs NaN rather than throwing.
    GameLog.log(LOG_TAG, "Passed: " + count.numPassing   + " / " + count.numRun + " = " + (float)count.numPassing/count.numRun);
    GameLog.log(LOG_TAG, "Replay consistency: " + count.numReplayConsistency + " / " + count.numRun + " = " + (float)count.numReplayConsistency/count.numRun);
    GameLog.log(LOG_TAG, "Average Sitting Time Success: " + (float)count.passingTimeStampSum/count.numPassing);
    // If every replay passed, the divisor is 0 and this logs NaN. The same applies to the
    // percentages below.
    GameLog.log(LOG_TAG, "Average Sitting Time Fail: " + (float)count.failingTimeStampSum/(count.numRun - count.numPassing));
    
    for(Map.Entry<com.prirevik.greedforglory.message.UnitType, Integer> cur : count.units.entrySet()) {
      // Counts are per entry, not per replay, so a type listed twice in one replay counts twice
      // and can exceed 100%.
      GameLog.log(LOG_TAG, cur.getKey() + " used in " + ((cur.getValue()*100.0f)/(count.numRun - count.numPassing)) + "% of failed replays");
    }
    for(Map.Entry<com.prirevik.greedforglory.message.BuildingType, Integer> cur : count.buildings.entrySet()) {
      GameLog.log(LOG_TAG, cur.getKey() + " used in " + ((cur.getValue()*100.0f)/(count.numRun - count.numPassing)) + "% of failed replays");
    }
    for(Map.Entry<com.prirevik.greedforglory.message.TrapType, Integer> cur : count.effects.entrySet()) {
      GameLog.log(LOG_TAG, cur.getKey() + " used in " + ((cur.getValue()*100.0f)/(count.numRun - count.numPassing)) + "% of failed replays");
    }
    for(Map.Entry<com.prirevik.greedforglory.message.UnitType, Integer> cur : count.heroes.entrySet()) {
      GameLog.log(LOG_TAG, cur.getKey() + " used in " + ((cur.getValue()*100.0f)/(count.numRun - count.numPassing)) + "% of failed replays");
    }
  }
  
  final boolean resetSpeedButton() {
    for(int curReplayIdx = 0; curReplayIdx < verifications.size(); ++curReplayIdx) {
      RequirementTracker cur = verifications.get(curReplayIdx);
      // The first tracker with fewer than two runs is requested from the server and a new verifier
      // replaces this screen. Returns false when none remain.
      if(cur.unitCount < 2) {
        BattleInfoRequest request = new BattleInfoRequest();
        request.battleId = cur.id;

        ContentListener listener = new ContentListener(game, true);
        request.addListener(BattleEvent.class, listener);
        game.getNetwork().send(request);
        
        // The new screen shares the same tracker list, so results from every replay add up in one
        // report.
        ReplayScreen replay = new ReplayVerifier(game, verifications, cur);
        CameraTransitionScreen transition = new CameraTransitionScreen(game, this, replay, false);
        game.pushScreen(transition, true);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Verifies that the replay results match what was recorded and logs them to console.
   * Checks gold and iron stolen, damage done, stars and whether a fixed timestep was used.
   */
  private void verifyRun(RequirementTracker record) {
    boolean step = false;
    boolean success = true;
    int loot = battle.getGoldLooted();
    int unitExp = battle.getIronLooted();

    // With loot disabled, the recorded end resources equal the start, so the expected loot is
    // forced to 0.
    if(battle2.lootDisabled) {
      loot = 0;
      unitExp = 0;
    }

    // Scales the damage fraction to a whole percent, e.g. 0.756 becomes 75, to compare with the
    // recorded value.
    int damage = (int) (battle.getDamagePercent() * 100);

    GameLog.log(LOG_TAG, "----- Starting verification tests (battleID=" + battle2.id + ") -----");
    // Gold and iron may differ by 1 because of rounding. Damage and stars must match exactly.
    success &= checkValue("goldStolen", record, Integer.valueOf(battle2.endGold - battleResult.rewards.gold), new Integer(loot), true);
    success &= checkValue("ironStolen", record, Integer.valueOf(battle2.endIron - battleResult.rewards.iron), new Integer(unitExp), true);
    success &= checkValue("damageDone", record, battle2.damage, new Integer(damage), false);
    success &= checkValue("stars", record, battle2.stars, new Integer(battle.getStars()), false);

    // Recorded durations are multiples of 25 when a fixed step is used, e.g. 3000 passes and 3010
    // fails. Any other value marks the run as failed.
    if(duration % 25 == 0) step = true; // Duration is guaranteed to have a value that is a multiple of 25 if fixed step is used.
    if(!step) GameLog.log(LOG_TAG, "Not using a fixed timestep, duration=" + duration + ", duration % TIME_STEP=" + duration % 25);
    success &= step;

    GameLog.log(LOG_TAG, "----- Verification tests complete -----");
    if(success) GameLog.log(LOG_TAG, "All tests passed");
    else GameLog.log(LOG_TAG, "One or more tests failed verifying the replay results");
    // unitCount counts runs of this replay and heroCount counts passing runs, so a replay passes
    // overall only when the two are equal.
    record.unitCount++;
    if(success) record.heroCount++;
    for(com.prirevik.greedforglory.message.UnitSummaryMessage curSummary : battle2.unitSummaries) {
      record.units.add(curSummary.type);
    }
  }

  /**
   * Logs whether or not the expected value matched what was recorded.
   * @param value The name of the property being checked.
   * @param expected The value that was recorded.
   * @param sim The value the replay simulation matched.
   * @param offByOneClause Rounding values means that discrepancies of at most
   * 1 are acceptable. This is only used for values that can be
   * rounded. Otherwise set to false.
   * @return Whether or not the value matched the recorded value.
   */
  private static boolean checkValue(String value, RequirementTracker record, Object expected, Object sim, boolean offByOneClause) {
    // The call is made on sim, so sim must not be null. Both must be Integer for the off-by-one
    // tolerance to apply.
    boolean val = sim.equals(expected);
    if(!val && offByOneClause && expected instanceof Integer && sim instanceof Integer) {
      val = Math.abs((Integer)expected - (Integer)sim) == 1;
    }
    String compare = val ? "==" : "!=";
    if(VERBOSE_LOGGING || !val) GameLog.log(LOG_TAG, value + "\trecorded: " + expected + "\t" + compare + "\tsim: " + sim);
    // The entry is recorded whether the check passed or failed.
    record.addEntry(value, expected, sim);
    return val;
  }
  
  /**
   * Loads replay data from battle messages; a battle event ends the current replay and starts the next one.
   */
  @Override
  public boolean handleMessages(List<GruntMessage> msgs, LoadType loadType) {
    boolean consume = true;
    boolean skipMessages = false;

    for(GruntMessage msg : msgs) {
      if(msg instanceof BattleResult) {
        loadReplay((BattleResult)msg, loadType);
        battleResult = (BattleResult) msg;
        skipMessages = true;
        continue;
      }
      if(msg instanceof BattleInfoResponse) {
        BattleInfoResponse data = (BattleInfoResponse) msg;
        loadReplay(data.battleData, loadType);
        battle2 = data.battle;
        battleResult = data.battleData;
        // Battle length in milliseconds. It is added to the "sitting time" averages.
        currentRecord.timestamp = data.battleData.endTime.getTime() - data.battleData.startTime.getTime();
        skipMessages = true;
        continue;
      }
      if(!(msg instanceof BattleEvent)) {
        GameLog.logError(CLASS_TAG, "Found unexpected message type: " + msg);
        continue;
      }
      // A battle event stops this replay for good. Setting unitCount to 2 keeps it from being
      // restarted, and the next replay is queued.
      if(currentRecord.unitCount != 2) {
        currentRecord.unitCount = 2; // No further runs of this replay
        currentRecord.finished = true;
        Gdx.app.postRunnable(new VerifyNextTask(this));
      }
      game.clearPendingScreens();
      return consume;
    }
    
    // The messages count as consumed only if a replay was loaded from them.
    consume = skipMessages;
    return consume;
  }
  
  @Override
  protected void buildLayout() {
    super.buildLayout();
  }
}
