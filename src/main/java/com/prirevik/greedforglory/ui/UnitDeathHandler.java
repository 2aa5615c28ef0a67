/*
 * Applies a kill inside this screen's active battle. A destroyed building gets debris and is
 * either removed (walls) or left as rubble, and is reported to the attacking, defending and
 * neutral entities. A castle may release wizards, and the destruction label, the stars and the end
 * of the battle are updated. A killed unit is removed and reported to both sides, and gets a death
 * effect and a voice line. It also triggers a perk resync and may rise again as a dark knight.
 * Kills from another world, or that arrive after the battle stops, are ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;

class UnitDeathHandler implements EventHandler<EntityKilledEvent> {

	final BattleScreen battle;
	/**
	 * Supplies the city state that perks are resynced against after each unit death.
	 */
	final MainGame session;

	UnitDeathHandler(BattleScreen battleScreen, MainGame boundSession) {
		battle = battleScreen;
		session = boundSession;
	}

	@Override
	public void handle(final EntityKilledEvent event) {
		BuildingView target = event.resolveTarget();
		// Both guards return before deathTracker sees the entity, so kills from another world or
		// after the battle stops leave no trace.
		if (target.getWorld() != battle.world) return;
		if (!battle.isActive()) return;
		BuildingView entity = target;

		battle.deathTracker.track(entity);
		if (entity instanceof PlayerState2) {
			// The cast assumes every PlayerState2 is also a Building; the debris and removal code
			// below needs the Building API.
			Building building = (Building) entity;
			BoundingBox bounds = GeometryPools.obtainBox();
			building.getBounds(bounds);
			ParticleEffectPool.PooledEffect debris = BaseGameplayScreen.debrisPool.obtain();
			// Debris starts at the building's base raised by the pooled box's height, so a
			// building 4 tall in y standing at y 0 gets debris at y 4. The box goes back to the
			// pool right after.
			debris.setPosition(entity.getPosition().x, entity.getPosition().y + bounds.getDimensions().y, entity.getPosition().z);
			battle.battle.addEffect(debris);
			GeometryPools.freeBox(bounds);
			
			// Walls are removed from the battle and their start time is recorded instead of
			// leaving rubble; any other building stays as rubble with a new rubble renderer.
			if (building.getState() == BuildingType.WALL) {
				EntityBehaviors.onBuildingRemoved(building, building);
				battle.battle.removeBuilding((PlayerState2) building);
				battle.battle.recordTime(building.getStartTime());
				battle.sounds.play(SoundEffect.WALL_DESTROYED);
			} else {
				battle.battle.getRubbleLayer().addRubble(building);
				building.linkRenderer(battle.animationManager.createRubbleView(building, battle.skin, battle.skin2, battle.uiGroup, LoadType.FULL));
				// nextInt(360) gives a whole-degree turn from 0 to 359, so rubble piles do not all
				// face the same way.
				building.setRotation((float) battle.world.getRandom().nextInt(360));
				battle.sounds.play(SoundEffect.BUILDING_DESTROYED);
			}
			
			// Each list is walked from the end so that removals during a callback do not shift the
			// indices still to visit.
			for (int i = battle.battle.getAttackingUnits().size - 1; i >= 0; i--) EntityBehaviors.onBuildingRemoved((BuildingView) battle.battle.getAttackingUnits().get(i), building);
			for (int i = battle.battle.getDefendingUnits().size - 1; i >= 0; i--) EntityBehaviors.onBuildingRemoved((BuildingView) battle.battle.getDefendingUnits().get(i), building);
			for (int i = battle.battle.getNeutralEntities().size - 1; i >= 0; i--) EntityBehaviors.onBuildingRemoved((BuildingView) battle.battle.getNeutralEntities().get(i), building);
			
			// A fallen castle releases three dark wizards when the perk is active
			if (building.getState() == BuildingType.KINGDOM_CASTLE && battle.enabledDefenseTypes.contains(Perk.DARK_WIZARDS)) {
				// Each of the three wizards joins the defending side with the battle's wizard
				// count, the defense perks and the screen's artifacts, starting at the castle's
				// position.
				for (int i = 0; i < 3; i++) {
					BattleUnit unit = new BattleUnit(battle.battle, UnitType.WIZARD);
					unit.setSide(battle.battle.getDefendingSide());
					unit.setUnitCount(battle.battle.getUnitCount(UnitType.WIZARD));
					unit.setPerks(battle.enabledDefenseTypes);
					unit.setPosition(building.getPosition());
					unit.setArtifacts(battle.getArtifacts());
					
					// The dark skin event is posted before the unit is registered, activated and
					// added to the battle.
					EventBus.post(EventFactory.createSkinEvent(unit, WarSkin.DARK, building));
					
					EntityBehaviors.onUnitAdded(unit);
					unit.setAutoAttack(true);
					unit.setActive(true);
					battle.battle.addUnit((BarracksBuilding) unit);
				}
			}

			// Destruction and star count are read before onEntityReady, so the label and stars can
			// be updated from the difference afterwards.
			float oldPct = battle.battle.getDestruction();
			int oldStatus = battle.battle.getStars();
			battle.onEntityReady(building);
			if (battle.nameLabel != null) {
				float newPct = battle.battle.getDestruction();
				// Destruction is a fraction: 0.456 becomes 45.6 and truncates to 45%.
				battle.nameLabel.setText((int) (100 * newPct) + "%");
				int newStatus = battle.battle.getStars();
				// Only a change in star count touches the widgets: the old star (1 or 2) is hidden
				// and the new one (1, 2 or 3) is shown. Going from 1 to 2 hides firstStar and
				// shows secondStar; other counts match no case.
				if (oldStatus != newStatus) {
					switch (oldStatus) {
						case 1:
							battle.firstStar.setVisible(false);
							break;
						case 2:
							battle.secondStar.setVisible(false);
							break;
						default:
							break;
					}
					switch (newStatus) {
						case 1:
							battle.firstStar.setVisible(true);
							break;
						case 2:
							battle.secondStar.setVisible(true);
							break;
						case 3:
							battle.thirdStar.setVisible(true);
							break;
						default:
							break;
					}
					battle.showStars(newStatus);
				}
				if (oldPct != newPct) {
					battle.onLayout(oldPct, newPct, oldStatus, newStatus);
				}
			}
			
			// A fraction of 1 or more means full destruction, so the screen is hidden and shut
			// down from inside this handler.
			if (battle.battle.getDestruction() >= 1) {
				battle.hidden = true;
				battle.shutdown();
			}
		} else if (entity instanceof BattleUnit) {
			BattleUnit unit = (BattleUnit) entity;
			// A rallying unit leaves the rallying list and is reported as an enemy to defenders
			// and as an ally to attackers; any other unit leaves the unit list with those roles
			// reversed.
			if (unit.isRallying()) {
				battle.battle.removeRallyingUnit(unit);
				for (int i = battle.battle.getDefendingUnits().size - 1; i >= 0; i--) {
					EntityBehaviors.onEnemyRemoved((BuildingView) battle.battle.getDefendingUnits().get(i), unit);
				}
				for (int i = battle.battle.getAttackingUnits().size - 1; i >= 0; i--) {
					EntityBehaviors.onAllyRemoved((BarracksBuilding) battle.battle.getAttackingUnits().get(i), unit);
				}
			} else {
				battle.battle.removeUnit(unit);
				for (int i = battle.battle.getDefendingUnits().size - 1; i >= 0; i--) {
					EntityBehaviors.onAllyRemoved((BuildingView) battle.battle.getDefendingUnits().get(i), unit);
				}
				for (int i = battle.battle.getAttackingUnits().size - 1; i >= 0; i--) {
					EntityBehaviors.onEnemyRemoved((BuildingView) battle.battle.getAttackingUnits().get(i), unit);
				}
			}
			// Vampires use their own death effect. Every other type takes a ghost effect, which is
			// positioned and added only when the unit has no transport.
			ParticleEffectPool.PooledEffect deathEffect;
			switch (unit.getUnitType()) {
				case VAMPIRE: {
					deathEffect = BaseGameplayScreen.vampireDeathPool.obtain();
					deathEffect.setPosition(entity.getPosition().x, entity.getPosition().y, entity.getPosition().z);
					battle.battle.addEffect(deathEffect);
					break;
				}
				default: {
					deathEffect = BaseGameplayScreen.ghostPool.obtain();
					if (unit.getTransport() != null) break;
					deathEffect.setPosition(entity.getPosition().x, entity.getPosition().y, entity.getPosition().z);
					battle.battle.addEffect(deathEffect);
				}
			}
			// Most types have their own voice line, but brute and yeti share one, reaper and
			// conjured apparition share one, and colossus reuses the stone golem line; unlisted
			// types stay silent.
			switch (unit.getUnitType()) {
				case KNIGHT: {
					battle.sounds.playVoice(SoundEffect.KNIGHT_DEATH);
					break;
				}
				case ELVEN_ARCHER: {
					battle.sounds.playVoice(SoundEffect.ELVEN_ARCHER_DEATH);
					break;
				}
				case HALFLING: {
					battle.sounds.playVoice(SoundEffect.HALFLING_DEATH);
					break;
				}
				case BRUTE: 
				case YETI: {
					battle.sounds.playVoice(SoundEffect.BRUTE_DEATH);
					break;
				}
				case GOBLIN_MANIAC: {
					battle.sounds.playVoice(SoundEffect.GOBLIN_MANIAC_DEATH);
					break;
				}
				case GRIFFIN: {
					battle.sounds.playVoice(SoundEffect.GRIFFIN_DEATH);
					break;
				}
				case WIZARD: {
					battle.sounds.playVoice(SoundEffect.WIZARD_DEATH);
					break;
				}
				case HEALER: {
					battle.sounds.playVoice(SoundEffect.HEALER_DEATH);
					break;
				}
				case DRAGON: {
					battle.sounds.playVoice(SoundEffect.DRAGON_DEATH);
					break;
				}
				case PHANTOM: {
					battle.sounds.playVoice(SoundEffect.PHANTOM_DEATH);
					break;
				}
				case FIRE_DEMON: {
					battle.sounds.playVoice(SoundEffect.FIRE_DEMON_DEATH);
					break;
				}
				case DRUID: {
					battle.sounds.playVoice(SoundEffect.DRUID_DEATH);
					break;
				}
				case STONE_GOLEM: {
					battle.sounds.playVoice(SoundEffect.STONE_GOLEM_DEATH);
					break;
				}
				case RAM: {
					battle.sounds.playVoice(SoundEffect.RAM_DEATH);
					break;
				}
				case BAT: {
					battle.sounds.playVoice(SoundEffect.BAT_DEATH);
					break;
				}
				case MARTYR: {
					battle.sounds.playVoice(SoundEffect.MARTYR_DEATH);
					break;
				}
				case WARLOCK: {
					battle.sounds.playVoice(SoundEffect.WARLOCK_DEATH);
					break;
				}
				case AMAZON: {
					battle.sounds.playVoice(SoundEffect.AMAZON_DEATH);
					break;
				}
				case REAPER:
				case CONJURED_APPARITION: {
					battle.sounds.playVoice(SoundEffect.REAPER_DEATH);
					break;
				}
				case GHOST_SHAMAN: {
					battle.sounds.playVoice(SoundEffect.GHOST_SHAMAN_DEATH);
					break;
				}
				case GLADIATOR: {
					battle.sounds.playVoice(SoundEffect.GLADIATOR_DEATH);
					break;
				}
				case GNOMISH_TANK: {
					battle.sounds.playVoice(SoundEffect.GNOMISH_TANK_DEATH);
					break;
				}
				case PHOENIX: {
					battle.sounds.playVoice(SoundEffect.PHOENIX_DEATH);
					break;
				}
				case WORLD_WORM: {
					battle.sounds.playVoice(SoundEffect.WORLD_WORM_DEATH);
					break;
				}
				case CLOUD_MONK: {
					battle.sounds.playVoice(SoundEffect.CLOUD_MONK_DEATH);
					break;
				}
				case COLOSSUS: {
					battle.sounds.playVoice(SoundEffect.STONE_GOLEM_DEATH);
					break;
				}
				case ORC_BERSERKER: {
					battle.sounds.playVoice(SoundEffect.ORC_BERSERKER_DEATH);
					break;
				}
				default: {
					break;
				}
			}
			// onHide fires once no active units remain; perks are resynced at the current server
			// time after every unit death.
			if (!battle.battle.hasActiveUnits()) battle.onHide();
			MonolithPerks.syncPerks(session.getCityState(), battle.world, ServerClock.now());
			
			// Chance to raise a dark knight from the fallen unit
			if (battle.enabledDefenseTypes.contains(Perk.DARK_KNIGHTS)
					&& battle.battle.getRandom().nextFloat() < 0.15f && !UnitStats.isSpecialUnit(unit.getUnitType()) && (unit.getUnitType() != UnitType.KNIGHT || !unit.getAsleep())) {
				// The count converts by housing space. If a knight takes 2 housing and the dead
				// unit takes 5 with a count of 3, then 2*3 = 6 and 6/5 = 1.2, which rounds to 1
				// knight.
				int unitCount = Math.round((float) (UnitStats.getHousingSpace(UnitType.KNIGHT) * unit.getUnitCount()) / UnitStats.getHousingSpace(unit.getUnitType()));
				BattleUnit darkUnit = new BattleUnit(battle.battle, UnitType.KNIGHT);
				darkUnit.setSide(battle.battle.getDefendingSide());
				darkUnit.setPerks(battle.enabledDefenseTypes);
				darkUnit.setUnitCount(unitCount);
				darkUnit.setPosition(unit.getPosition());
				darkUnit.setConverted(true);
				EventBus.post(EventFactory.createSkinEvent(darkUnit, WarSkin.DARK, unit));
				EntityBehaviors.onUnitAdded(darkUnit);
				darkUnit.setAutoAttack(true);
				darkUnit.setActive(true);
				// Where the knight is added depends on its rallying state after activation:
				// rallying knights go through addUnit, others through addStationaryUnit.
				if (darkUnit.isRallying()) {
					battle.battle.addUnit((BarracksBuilding) darkUnit);
				} else {
					battle.battle.addStationaryUnit(darkUnit);
				}
			}
		}
	}
}
