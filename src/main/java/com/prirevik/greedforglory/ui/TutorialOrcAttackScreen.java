/*
 * A tutorial battle in which three half-health knights, one per waypoint, path toward a ballista
 * in a copy of the given battle. The constructor registers BuildingTypeListener for building
 * effects and sets the spawn points. loadAssets copies the target world, spawns the knights with
 * warning meters and pauses the battle. EnableFlagTask, scheduled five seconds out, makes render
 * raise the last meter, and onTimeAdvance shuts the screen down once every unit is
 * mind-controlled.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.greedforglory.CameraCommand;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.ActionSequence;

import java.util.LinkedList;
import java.util.List;

public class TutorialOrcAttackScreen extends BattleScreen {

	private CameraCommand warningMeter;
	/**
	 * Set by EnableFlagTask and cleared by render once the meter passes 130.
	 */
	boolean warningActive;
	
	private Battle tutorialTarget;
	
	public TutorialOrcAttackScreen(MainGame game, Battle tutorialTarget) {
		super(game, "tutorialOrcAttack");
		
		this.tutorialTarget = tutorialTarget;
		
		registerListener(EntityFloatEvent.class, new BuildingTypeListener(this));
                
		attachListeners();
                
                // waypoints can be used here because its field initializer runs before the
                // constructor body, even though the field is declared at the end of the class.
                waypoints.add(new Vector2(-2.0f, 20.0f));
                waypoints.add(new Vector2(2.0f, 17.0f));
                waypoints.add(new Vector2(-10.0f, 13.0f));
		
	}

	@Override
	public void initialize() {
		super.initialize();
                setActive(true);
	}
	
	@Override
	protected PlayerState createBuilder() {
		return null;
	}
	
	@Override
	protected void loadAssets() {
		super.loadAssets();
                copyWorld((GameWorld) tutorialTarget, ActionMode.ATTACK);
		initEnvironment();
                sumResources(battle);
		// Waypoints are given in tiles; for example, (-2, 20) spawns at (-2 × tileSize, 20 ×
		// tileSize).
		float tileSize = world.getGrid().getTileSize();
		Building toAttack = null;
		// The first BALLISTA found is the knights' target; if there is none, the knights get no
		// path.
		for (Building b : battle.getBuildings()) {
			if (b.getState() == BuildingType.BALLISTA) {
				toAttack = b;
				break;
			}
		}
		for (Vector2 pt : waypoints) {
			BattleUnit unit = new BattleUnit(world, UnitType.KNIGHT);
			// Each knight starts at half its maximum health.
			unit.setHealth(unit.getMaxHealth() / 2);
			unit.addBonusHealth(-unit.getMaxHealth() / 2);
			animationManager.attachUnit(unit, skin, uiGroup, LoadType.FULL);
			unit.setControllable(true);
			spawnUnit(unit, pt.x * tileSize, pt.y * tileSize, null);
			if (toAttack != null) {
				unit.setPathing(true);
				ActionSequence<BarracksBuilding> path = PathFinder.findRandomPath(world, unit, toAttack);
				if (path != null) {
					unit.addAction(path);
				}
			}
			// A new meter is made for each knight, so after the loop the field holds only the last
			// one, which render raises.
			warningMeter = new CameraCommand();
			warningMeter.setValue(50.0f);
			warningMeter.setOffset(60.0f);
			warningMeter.setMinimum(0.0f);
			warningMeter.setDecay(-5.0f);
			this.camera.addWarning(unit, 
				warningMeter);
			// One task is scheduled per knight, and each sets the same flag after 5 s.
			Timer.schedule(new EnableFlagTask(this), 5.0f);
		}
		battle.setPaused(true);
	}
        
        /**
         * Totals BattleResults.buildingScore over every building and stores the sum as the
         * battle's total resources.
         */
        private void sumResources(Battlefield world) {
            int sum = 0;
            for (PlayerState2 neutral : world.getBuildings()) {
                sum += BattleResults.buildingScore(neutral);
            }
            world.setTotalResources(sum);
        }
	
	@Override
	protected void shutdown() {
		super.shutdown();
		game.popScreen();
		game.refreshMainScreen();
	}

	@Override
	protected void buildLayout() {
		super.buildLayout();
		Table rootTable = new Table();
		rootTable.setFillParent(true);
		Stack stack = new Stack();
		Table snow = new Table();
		rootTable.add(stack).fill().expand();
		stack.add(snow);
		rootGroup.addActor(rootTable);
	}
	
	@Override
	protected void onEntityReady(Building building) {
		BattleResults.updateDestructionProgress(battle, building);
	}

	@Override
	protected void onTimeAdvance(long millis) {
		super.onTimeAdvance(millis);
		// A unit counts as alive unless it is mind-controlled, so an empty unit array also ends
		// the battle.
		boolean hasAliveUnit = false;
		Array<BattleUnit> units = battle.getBattleUnitArray();
		for (int i = 0; i < units.size; ++i) {
			BattleUnit unit = units.get(i);
			boolean isSafe = unit.hasEffect(EffectType.MIND_CONTROLLED);
			if (!isSafe) {
				hasAliveUnit = true;
				break;
			}
		}
		if (!hasAliveUnit) {	
			//battle has ended.
			hidden = true;
			this.shutdown();
		}
	}

	@Override
	public void render(float deltaTime) {
		// Raises the meter by 20 per frame while the flag is set. From 50 it reaches 150 on the
		// fifth frame, passes 130 and clears the flag, leaving aside any other change to the
		// value.
		if (warningMeter != null && this.warningActive) {
			this.warningMeter.setValue(this.warningMeter.getValue() + 20.0f);
			if (warningMeter.getValue() > 130.0f) {
				warningActive = false;
			}
		}
		super.render(deltaTime);
	}

	@Override
	public boolean onBackPressed() {
		// The back button opens the quit popup and reports the press as handled.
		this.showQuitPopup();
		return true;
	}

	@Override
	public boolean handleMessages(List<GruntMessage> actions, LoadType needs) {
		// Every message batch is reported as handled without being read.
		return true;
	}
        
        LinkedList<Vector2> waypoints = new LinkedList<>();

}
