/*
 * Turns ability-cast events into sound and visual feedback on the battle screen, branching on the
 * kind of view the event targets. Barracks units and tower states mostly pick a sound, and some
 * schedule delayed sounds or effects through callback classes that keep this listener and reach
 * the screen through its screen field. Traps add particle effects to their animation or fire a
 * harpoon with a rope, and a SHOCKWAVE projectile raises and lowers a model. After that branch,
 * the event's victim is checked separately for the martyr airborne hit, and nothing happens while
 * the screen is inactive.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.PooledParticle;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.Projectile;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.AbilityCastEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

class UnitEventListener implements EventHandler<AbilityCastEvent> {

    /**
     * Shared with every callback created here; they read the screen's audio settings, battle,
     * world and ticker through it.
     */
    final BattleScreen screen;

    UnitEventListener(BattleScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void handle(AbilityCastEvent evt) {
        if (screen.isActive()) {
            BuildingView buildingView = evt.getTarget();
            // The target branches are exclusive and tested in order: barracks, PlayerState2, trap,
            // then projectile. A view matching none of them goes straight to the victim check.
            if (buildingView instanceof BarracksBuilding) {
                BarracksBuilding barracks = (BarracksBuilding)buildingView;
                // Unit types without a case play no sound.
                switch (barracks.getUnitType()) {
                case VAMPIRE:
                    screen.audioSettings.playSound(SoundEffect.VAMPIRE_ATTACK);
                    break;
                case KNIGHT:
                    screen.audioSettings.playVaried(SoundEffect.KNIGHT_ATTACK);
                    break;
                case ELVEN_ARCHER:
                    screen.audioSettings.playVaried(SoundEffect.ELVEN_ARCHER_ATTACK);
                    break;
                case HALFLING:
                    screen.audioSettings.playSound(SoundEffect.HALFLING_ATTACK);
                    break;
                case BRUTE:
                case YETI:
                    screen.audioSettings.playSound(SoundEffect.BRUTE_ATTACK);
                    break;
                case GRIFFIN:
                    screen.audioSettings.playSound(SoundEffect.GRIFFIN_ATTACK);
                    break;
                case WIZARD:
                    screen.audioSettings.playSound(SoundEffect.WIZARD_ATTACK);
                    break;
                case HEALER:
                    screen.audioSettings.playSound(SoundEffect.HEALER_ATTACK);
                    break;
                case DRAGON:
                    screen.audioSettings.playSound(SoundEffect.DRAGON_ATTACK);
                    break;
                case PHANTOM:
                    screen.audioSettings.playSound(SoundEffect.PHANTOM_ATTACK);
                    break;
                case FIRE_DEMON:
                    screen.audioSettings.playSound(SoundEffect.FIRE_DEMON_ATTACK);
                    break;
                case STONE_GOLEM:
                    // The stomp point is taken from the pool and set from the event's target
                    // position, or else the victim's position. It is then handed to
                    // GolemStompCallback, which frees it when it fires.
                    Vector3 target = GeometryPools.obtainVector();
                    if (evt.getTargetPosition() != null) target.set(evt.getTargetPosition());
                    else if (evt.getVictim() != null) target.set(evt.getVictim().getPosition());
                    // The ability delay is converted from milliseconds, so 800 gives 0.8 s before
                    // the stomp effect appears, while the stomp sound below plays at once.
                    Timeline.createSequence().delay(UnitStats.getAbilityDelay(barracks.getUnitType()) / 1000f).push(Tween.call(new GolemStompCallback(this, target))).start(screen.ticker);
                    screen.audioSettings.playSound(SoundEffect.GOLEM_STOMP);
                    break;
                case RAM:
                    // A ram still carrying the RAM effect plays the charge hit instead of the
                    // normal attack.
                    if (barracks.getEffect(EffectType.RAM) != null) {
                        screen.audioSettings.playSound(SoundEffect.RAM_CHARGE_HIT);
                    } else {
                        screen.audioSettings.playSound(SoundEffect.RAM_ATTACK);
                    }
                    break;
                case BAT:
                    screen.audioSettings.playSound(SoundEffect.BAT_ATTACK);
                    break;
                case MARTYR:
                    screen.audioSettings.playSound(SoundEffect.MARTYR_ATTACK);
                    break;
                case WARLOCK:
                    screen.audioSettings.playSound(SoundEffect.WARLOCK_ATTACK);
                    break;
                case AMAZON:
                    screen.audioSettings.playVaried(SoundEffect.AMAZON_ATTACK);
                    break;
                case REAPER:
                case CONJURED_APPARITION:
                    screen.audioSettings.playSound(SoundEffect.REAPER_ATTACK);
                    break;
                case GHOST_SHAMAN:
                    screen.audioSettings.playRepeated(SoundEffect.GHOST_SHAMAN_ATTACK, 1f, 2);
                    break;
                case GLADIATOR:
                    // Hitting another barracks unit uses a different sound than hitting anything
                    // else.
                    if (evt.getVictim() != null && evt.getVictim() instanceof BarracksBuilding) {
                        screen.audioSettings.playSound(SoundEffect.GLADIATOR_UNIT_HIT);
                    } else {
                        screen.audioSettings.playSound(SoundEffect.GLADIATOR_ATTACK);
                    }
                    break;
                case GNOMISH_TANK:
                    screen.audioSettings.playSound(SoundEffect.GNOMISH_TANK_ATTACK);
                    break;
                case PHOENIX:
                    screen.audioSettings.playSound(SoundEffect.PHOENIX_ATTACK);
                    break;
                case WORLD_WORM:
                    screen.audioSettings.playSound(SoundEffect.WORLD_WORM_ATTACK);
                    break;
                case CLOUD_MONK:
                    screen.audioSettings.playSound(SoundEffect.CLOUD_MONK_ATTACK);
                    break;
                case COLOSSUS:
                    // No sound plays now; after 0.5 s ColossusDeathCallback plays the golem stomp
                    // sound.
                    Timeline.createSequence().delay(0.5f).push(Tween.call(new ColossusDeathCallback(this))).start(screen.ticker);
                    break;
                case ORC_BERSERKER:
                    screen.audioSettings.playSound(SoundEffect.ORC_BERSERKER_ATTACK);
                    break;
                case HERO_CAPTAIN:
                    screen.audioSettings.playRepeated(SoundEffect.HERO_CAPTAIN_ATTACK, 1f, 2);
                    break;
                case HERO_FROST_MAGE:
                    screen.audioSettings.playRepeated(SoundEffect.HERO_FROST_MAGE_ATTACK, 1f, 2);
                    break;
                case HERO_SNIPER:
                    // The sniper's sound is delayed 1.2 s instead of played at once.
                    Timeline.createSequence().delay(1.2f).push(Tween.call(new SniperHitCallback(this))).start(screen.ticker);
                    break;
                }
            } else if (buildingView instanceof PlayerState2) {
                // The cast assumes every PlayerState2 target is also a Building. Its render model
                // is read for the reaper offset, and it is passed to LaserEffect.
                Building targetBuilding = (Building)evt.getTarget();
                PlayerState2 towerState = (PlayerState2) buildingView;
                switch (towerState.getState() ) {
                case ARCHER_TOWER:
                    screen.audioSettings.playVaried(SoundEffect.ARCHER_TOWER_ATTACK);
                    break;
                case BALLISTA:
                    screen.audioSettings.playVaried(SoundEffect.BALLISTA_ATTACK);
                    break;
                case WIZARD_SPIRE:
                    screen.audioSettings.playSound(SoundEffect.WIZARD_SPIRE_ATTACK);
                    break;
                case WIZARD_ROCKETS:
                    screen.audioSettings.playSound(SoundEffect.WIZARD_ROCKETS_ATTACK);
                    break;
                case POISON_DART_TOWER:
                    screen.audioSettings.playSound(SoundEffect.POISON_DART_TOWER_ATTACK);
                    break;
                case SILENCE_TOWER:
                    screen.audioSettings.playSound(SoundEffect.SILENCE_TOWER_ATTACK);
                    break;
                case AMAZON_TOWER:
                    screen.audioSettings.playVaried(SoundEffect.AMAZON_TOWER_ATTACK);
                    break;
                case SNIPER_BALLISTA:
                    screen.audioSettings.playSound(SoundEffect.SNIPER_BALLISTA_ATTACK);
                    break;
                case LIGHTNING_COIL:
                    evt.getTargetPosition();
                    BuildingView victim = evt.getVictim();
                    // The coil schedules LaserEffect with the victim, the tower view and the
                    // building. The timeline's only step is a pause of the coil's build time from
                    // BuildingStats divided by 1000, so 1500 gives 1.5 s.
                    Timeline.createSequence().pushPause((float) BuildingStats.getBuildTime(BuildingType.LIGHTNING_COIL) / 1000f).setCallback(new LaserEffect(this, victim, buildingView, targetBuilding)).start(screen.ticker);
                    break;
                case REAPER_SPIRE:
                    screen.audioSettings.playSound(SoundEffect.REAPER_SPIRE_ATTACK);
                    // The beam aims at the target position, or else the victim's position; with
                    // neither, only the sound plays.
                    Vector3 reaperTarget = evt.getTargetPosition();
                    if (reaperTarget == null && evt.getVictim() != null) {
                        reaperTarget = evt.getVictim().getPosition();
                    }
                    if (reaperTarget != null) {
                        // The beam starts 14 units above the tower and is shifted by the render
                        // model's offset when that model is a GroupedModelEffect.
                        Vector3 reaperFire = GeometryPools.obtainVector().set(buildingView.getPosition().x, buildingView.getPosition().y + 14, buildingView.getPosition().z);
                        if (targetBuilding.getRenderModel() instanceof GroupedModelEffect) {
                            reaperFire.add(((GroupedModelEffect)targetBuilding.getRenderModel()).getOffset());
                        }
                        ModelGroup group = screen.animationManager.createBeam(reaperFire, reaperTarget, ProjectileType.REAPER_LASER);
                        screen.world.addModel(group);
                        // The z scale is saved, then zeroed with x and y set to 4, and tweened
                        // over 0.2 s to (1, 1, saved z) before RemoveReaperBeam is set as the
                        // callback.
                        float laserLength = group.getScale().z;
                        group.setScale(4.0f, 4.0f, 0.0f);
                        Timeline reaperBeam = Timeline.createSequence().push(Tween.set(buildingView, 0).build());
                        reaperBeam.push(Tween.to(group, 9, 0.2f).target(1.0f, 1.0f, laserLength));
                        reaperBeam.setCallbackTriggers(264).setCallback(new RemoveReaperBeam(this, group)).start(screen.ticker);
                        // Only the pooled fire point is returned; the target vector was not
                        // obtained from GeometryPools here.
                        GeometryPools.freeVector(reaperFire);
                    }
                    break;
                case NET_CATAPULT:
                    screen.audioSettings.playSound(SoundEffect.NET_CATAPULT_ATTACK);
                    break;
                case SPIKE_VINE_TOWER:
                    screen.audioSettings.playSound(SoundEffect.SPIKE_VINE_TOWER_ATTACK);
                    break;
                case DRAGON_SENTINEL:
                    screen.audioSettings.playSound(SoundEffect.DRAGON_SENTINEL_ATTACK);
                    break;
                case GOLEM_SENTINEL:
                    // The sentinel stomp is placed at the event's target position at once, with no
                    // delay, so that position has to be set.
                    PooledEffect effectSTP = BaseGameplayScreen.golemStompPool.obtain();
                    effectSTP.setPosition(evt.getTargetPosition().x, evt.getTargetPosition().y, evt.getTargetPosition().z);
                    screen.battle.addEffect(effectSTP);
                    break;
                // With no break, this falls into the empty default, so nothing else runs.
                case MIND_FLAYER_TOWER:
                    screen.audioSettings.playSound(SoundEffect.MIND_FLAYER_TOWER_ATTACK);
                default:
                }
            } else if (buildingView instanceof Trap) {
                Trap trap = (Trap)buildingView;
                ParticleEffectGroup animation = trap.getAnimation();
                switch (trap.getProduct()) {
                case SCARECROW:
                    // Locked scarecrows show nothing.
                    if (!trap.isLocked()) {
                        PooledEffect effect = BaseGameplayScreen.scarecrowAuraPool.obtain();
                        // The aura's expiry is an absolute wall-clock time: the lifespan for this
                        // product and queue count is scaled by 1000 and added to
                        // currentTimeMillis, so a lifespan of 5 ends 5000 ms from now.
                        animation.addEffect(BaseGameplayScreen.scarecrowAuraPool, effect, 0f, 10f, 0f, System.currentTimeMillis() + TrapStats.getLifespan(trap.getProduct(), trap.getQueueCount()) * 1000);
                        // A queue count of exactly 1 adds an effect from scarecrowSinglePool; any
                        // other count, including 0, uses scarecrowGroupPool.
                        switch (trap.getQueueCount()) {
                        case 1:
                            PooledEffect effectTwo = BaseGameplayScreen.scarecrowSinglePool.obtain();
                            animation.addEffect(BaseGameplayScreen.scarecrowSinglePool, effectTwo, 0f, 10f, 0f);
                            break;
                        default:
                            PooledEffect effectThree = BaseGameplayScreen.scarecrowGroupPool.obtain();
                            animation.addEffect(BaseGameplayScreen.scarecrowGroupPool, effectThree, 0f, 10f, 0f);
                            break;
                        }
                    }
                    break;
                case HOT_OIL:
                    // Without an animation, the pour is skipped entirely.
                    if (animation != null) {
                        // let the running effects finish before the new pour starts
                        for (PooledParticle particle : animation.getParticles()) {
                            particle.effect.allowCompletion();
                        }
                        PooledEffect effect = BaseGameplayScreen.hotOilPool.obtain();
                        // The pour is offset 1.5 units from the trap along its angle at a fixed
                        // height of 10: angle 0 gives x 0 and z 1.5, and angle 90 gives x 1.5 and
                        // z 0.
                        animation.addEffect(BaseGameplayScreen.hotOilPool, effect, MathUtils.sinDeg(trap.getAngle()) * 1.5f, 10f, 1.5f * MathUtils.cosDeg(trap.getAngle()));
                    }
                    break;
                case FLARE:
                    if (!trap.isLocked()) {
                        PooledEffect effect = BaseGameplayScreen.flarePool.obtain();
                        // The flare goes straight into the world at a fixed height of 21 instead
                        // of into the trap animation.
                        effect.setPosition(trap.getPosition().x, 21.0f, trap.getPosition().z);
                        screen.world.addParticleEffect(effect);
                    }
                    break;
                case HARPOON:
                    // The animation switches to fill_empty on every harpoon cast, before the
                    // target check, so it changes even when nothing is fired.
                    animation.setState(AnimState.fill_empty);
                    // The harpoon aims at the target position, or else the victim's position; with
                    // neither, nothing is thrown.
                    Vector3 targetHarpoon = evt.getTargetPosition();
                    if (targetHarpoon == null && evt.getVictim() != null) {
                        targetHarpoon = evt.getVictim().getPosition();
                    }
                    if (targetHarpoon != null) {
                        // Startpos for harpoon
                        Vector3 harpoonStartPos = GeometryPools.obtainVector().set(buildingView.getPosition().x, buildingView.getPosition().y + 3.2f, buildingView.getPosition().z);
                        Vector3 harpoonEndPos = GeometryPools.obtainVector().set(targetHarpoon);

                        // Derpoon position + rotation
                        ModelGroup harpoon = screen.animationManager.createProjectile(harpoonStartPos, harpoonEndPos, ProjectileType.HARPOON);

                        // Set rope pos
                        harpoonStartPos.add(0, 7.2f, 0);
                        // The endpoints are lifted only after the harpoon was created from these
                        // vectors, so the rope starts 10.4 units (3.2 + 7.2) above the tower's
                        // position while the harpoon starts at 3.2.
                        harpoonEndPos.add(0, 7.2f, 0);
                        ModelGroup rope = screen.animationManager.createBeam(harpoonStartPos, harpoonEndPos, ProjectileType.HARPOON_ROPE);
                        screen.world.addModel(rope);

                        // Derpoon
                        screen.world.addModel(harpoon);

                        // Rope it
                        float miscentScale = 0.5f;
                        // The rope's z target is its built z scale minus 0.5, so 20 becomes 19.5.
                        // The x and y scales are set to 0.5 here, and the rope tween later reads
                        // them back as its x and y targets.
                        float scale = rope.getScale().z - miscentScale;
                        rope.setScale(miscentScale, miscentScale, 0f);

                        // The duration arrives in milliseconds: 2000 gives 2 s, split into the
                        // 0.25 s throw and a 1.75 s pause, so each sequence lasts the full
                        // duration.
                        float duration = (float) TrapStats.getEffectDurationMillis(TrapType.HARPOON, trap.getQueueCount()) / 1000f;

                        // The harpoon and the rope run as two sequences on the ticker. Each opens
                        // with a set tween on the tower view and, when there is one, on the
                        // victim.
                        Timeline originAction = Timeline.createSequence().push(Tween.set(buildingView, 0).build());
                        Timeline attackAction = Timeline.createSequence().push(Tween.set(buildingView, 0).build());

                        if (evt.getVictim() != null) {
                            originAction.push(Tween.set(evt.getVictim(), 0).build());
                            attackAction.push(Tween.set(evt.getVictim(), 0).build());
                        }

                        // The harpoon moves to the target over 0.25 s with quadratic ease-in, and
                        // ClearSelectionCallback is called before the hold.
                        originAction.push(Tween.to(harpoon, 7, 0.25f)
                            .target(targetHarpoon.x, targetHarpoon.y, targetHarpoon.z).ease(TweenEquations.easeInQuad))
                            .push(Tween.call(new ClearSelectionCallback(this)))
                            .pushPause(duration - 0.25f).setCallbackTriggers(264)
                            .setCallback(new RemoveHarpoon(this, harpoon))
                            .start(screen.ticker);

                        // The rope uses the same 0.25 s and easing, so its growth keeps pace with
                        // the harpoon.
                        attackAction.push(Tween.to(rope, 9, 0.25f)
                                .target(rope.getScale().x, rope.getScale().y, scale).ease(TweenEquations.easeInQuad))
                            .pushPause(duration - 0.25f).setCallbackTriggers(264)
                            .setCallback(new RemoveHarpoonRope(this, rope))
                            .start(screen.ticker);
                        

                        GeometryPools.freeVector(harpoonStartPos);
                    }
                    break;
                default:
                }
            } else if (buildingView instanceof Projectile) {
                Projectile projectile = (Projectile)buildingView;
                switch (projectile.getType()) {
                case SHOCKWAVE:
                    // The shockwave model is sunk by its own height, tweened up to 0 over 0.35 s
                    // and back down over 0.35 s, and then RemoveShockwave is called, 0.7 s in all.
                    ModelGroup group = screen.animationManager.createShockwave(projectile.getPosition());
                    screen.world.addModel(group);
                    BoundingBox bound = GeometryPools.obtainBox();
                    group.getBounds(bound);
                    final Vector3 dim = bound.getDimensions();
                    // The height is copied into a float before the box goes back to the pool,
                    // because dim was obtained from that pooled box.
                    float yBackup = dim.y;
                    group.setPosition(group.getPosition().x, -yBackup, group.getPosition().z);
                    GeometryPools.freeBox(bound);
                    Timeline.createSequence().push(Tween.to(group, 2, 0.35f).target(0)).push(Tween.to(group, 2, 0.35f).target(-yBackup)).push(Tween.call(new RemoveShockwave(this, group))).start(screen.ticker);
                    screen.audioSettings.playSound(SoundEffect.SHOCKWAVE);
                }
            }
            // This check runs for every event on an active screen, whichever target branch
            // matched; it inspects the event's victim, not its target.
            BuildingView casterView = evt.getVictim();
            if (casterView instanceof BattleUnit) {
                BattleUnit unit = (BattleUnit) casterView;
                switch (unit.getUnitType()) {
                case MARTYR:
                    // Only a martyr with a descent or flight effect plays the airborne hit; other
                    // victims play nothing here.
                    if (unit.getEffect(EffectType.MARTYR_DESCENT) != null || unit.getEffect(EffectType.MARTYR_FLIGHT) != null) {
                        screen.audioSettings.playSound(SoundEffect.MARTYR_AIRBORNE_HIT);
                    }
                    break;
                }
            }
        }
    }
}
