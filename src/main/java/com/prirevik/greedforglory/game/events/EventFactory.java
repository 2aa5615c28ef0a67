/*
 * Builds the game's event objects, one static method per event shape, each getting an instance and
 * filling its fields before returning it unposted. Instances normally come from the libGDX pool
 * for their class, and obtain records that pool on the event so PooledEvent.free can return it.
 * EventBus.dispatch calls free after the handlers for the event's class have run. With
 * reuseDisabled set, obtain builds a fresh object with no pool, so free leaves it alone. Many
 * later methods forward to an earlier builder, and some overloaded names return different event
 * classes depending on argument types.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.greedforglory.ability.SacredFlameTrap;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.ParticleEffectType;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.ResourceType;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.WarSkin;

import java.lang.reflect.Constructor;

/**
 * Creates event objects, taken from their pools unless reuse is disabled.
 */
public class EventFactory {

    /**
     * Read on each obtain call. It is false by default, so events are pooled unless a caller sets
     * it, and a change affects only events created afterwards.
     */
    public static boolean reuseDisabled;

    /**
     * Obtain an event from its pool, or create a fresh instance when reuse is disabled.
     */
    private static <T extends PooledEvent> T obtain(Class<T> eventClass) {
        // The pool is looked up even when reuse is disabled. Pools.get creates and caches one for
        // the class on first request.
        Pool pool = Pools.get(eventClass);
        T event;
        if (reuseDisabled) {
            event = instantiate(eventClass);
        } else {
            // A pooled object comes back reset, because libGDX's Pool resets Poolable objects when
            // they are freed. The unchecked cast holds because this pool was fetched for
            // eventClass.
            event = (T) pool.obtain();
            // Without this, free would find no pool and the object would never return for reuse.
            // free clears the pool again, so a second free does nothing.
            event.setPool(pool);
        }
        
        return event;
    }
    
    public static EntityFloatEvent createEntityFloatEvent(PlayerState2 entity, float amount) {
        EntityFloatEvent event = obtain(EntityFloatEvent.class);
        event.setEntity(entity);
        event.setAmount(amount);
    
        return event;
    }
    
    /** The damage a unit takes, posted on every hit: pooled like the events around it. */
    public static TargetAmountEvent createTargetAmountEvent(BuildingView target, float amount) {
        TargetAmountEvent event = obtain(TargetAmountEvent.class);
        event.setTarget(target);
        event.setAmount(amount);

        return event;
    }
    
    public static EntityEvent createEntityEvent(PlayerState2 entity) {
        EntityEvent event = obtain(EntityEvent.class);
        event.setEntity(entity);

        return event;
    }
    
    /**
     * The single float goes into the event's value field.
     */
    public static FloatEvent createFloatEvent(float value) {
        FloatEvent event = obtain(FloatEvent.class);
        event.setValue(value);

        return event;
    }
    
    public static TowerEvent createTowerEvent(TowerBuilding tower) {
        TowerEvent event = obtain(TowerEvent.class);
        event.setTower(tower);

        return event;
    }
    
    public static EntityHolderEvent createEntityHolderEvent(PlayerState2 entity) {
        EntityHolderEvent event = obtain(EntityHolderEvent.class);
        event.setEntity(entity);

        return event;
    }
    

    /**
     * Targeted form: the event carries a target and an explicitly null position. The positional
     * builder below does the reverse.
     */
    public static AbilityCastEvent createTargetedCastEvent(BuildingView caster, BuildingView target) {
        AbilityCastEvent event = obtain(AbilityCastEvent.class);
        event.setSource(caster);
        event.setTarget(target);
        event.setPosition((Vector3) null);

        return event;
    }

    public static AbilityCastEvent createPositionalCastEvent(BuildingView caster, Vector3 position) {
        AbilityCastEvent event = obtain(AbilityCastEvent.class);
        event.setSource(caster);
        event.setPosition(position);
        event.setTarget(null);

        return event;
    }

    /**
     * Positions only: the targets array is explicitly null, and the caller's positions array is
     * handed to the event as is.
     */
    public static BuildingVectorsEvent createBuildingVectorsEvent(BuildingView caster, Vector3[] positions) {
        BuildingVectorsEvent event = obtain(BuildingVectorsEvent.class);
        event.setSource(caster);
        event.setVectors(positions);
        event.setTargets((BuildingView[])null);

        return event;
    }
    
    /**
     * End events mirror the two cast builders: a target with no position, or a position with no
     * target.
     */
    public static AbilityEndEvent createTargetedEndEvent(BuildingView caster, BuildingView target) {
        AbilityEndEvent event = obtain(AbilityEndEvent.class);
        event.setSource(caster);
        event.setTarget(target);
        event.setPosition((Vector3) null);

        return event;
    }

    public static AbilityEndEvent createPositionalEndEvent(BuildingView caster, Vector3 position) {
        AbilityEndEvent event = obtain(AbilityEndEvent.class);
        event.setSource(caster);
        event.setPosition(position);
        event.setTarget(null);

        return event;
    }
    
    /**
     * The attacker is stored in the event's target field.
     */
    public static AttackEvent createAttackEvent(BuildingView attacker) {
        AttackEvent event = obtain(AttackEvent.class);
        event.setTarget(attacker);

        return event;
    }
    
    public static MoveEvent createMoveEvent(BuildingView target) {
        MoveEvent event = obtain(MoveEvent.class);
        event.setTarget(target);

        return event;
    }
    
    /**
     * The int value goes into the event's index field.
     */
    public static ArtifactEquipEvent createArtifactEquipEvent(TowerBuilding tower, int value) {
        ArtifactEquipEvent event = obtain(ArtifactEquipEvent.class);
        event.setTower(tower);
        event.setIndex(value);

        return event;
    }
    
    public static SpawnEvent createSpawnEvent(BarracksBuilding barracks) {
        SpawnEvent event = obtain(SpawnEvent.class);
        event.setBarracks(barracks);

        return event;
    }
    
    public static StartEvent createStartEvent(BuildingView source) {
        StartEvent event = obtain(StartEvent.class);
        event.setSource(source);

        return event;
    }
    
    /**
     * The building becomes the event's destination through setDest.
     */
    public static DestinationEvent createDestinationEvent(BuildingView target) {
        DestinationEvent event = obtain(DestinationEvent.class);
        event.setDest(target);

        return event;
    }

    /**
     * The flag becomes the shield event's active state.
     */
    public static ShieldEvent createShieldEvent(ProductionBuilding building, boolean flag) {
        ShieldEvent event = obtain(ShieldEvent.class);
        event.setProduction(building);
        event.setActive(flag);

        return event;
    }

    /**
     * Order matters. source becomes the pair's first element and target the second, which
     * BuildingPairEffectEvent.getTarget reads back. data is the status effect.
     */
    public static BuildingPairEffectEvent createBuildingPairEffectEvent(BuildingView source, BuildingView target, StatusEffect data) {
        BuildingPairEffectEvent event = obtain(BuildingPairEffectEvent.class);
        event.setFirst(source);
        event.setSecond(target);
        event.setSource(data);

        return event;
    }
    
    /**
     * Although the parameter is named source, it is the building the effect concerns and fills the
     * target field.
     */
    public static BuildingEffectEvent createBuildingEffectEvent(BuildingView source, StatusEffect data) {
        BuildingEffectEvent event = obtain(BuildingEffectEvent.class);
        event.setTarget(source);
        event.setSource(data);

        return event;
    }

    /**
     * The position vector is stored as the offset by reference, since
     * BuildingEffectOffsetEvent.setOffset assigns it directly.
     */
    public static BuildingEffectOffsetEvent createBuildingEffectOffsetEvent(BuildingView source, StatusEffect data, Vector3 position) {
        BuildingEffectOffsetEvent event = obtain(BuildingEffectOffsetEvent.class);
        event.setTarget(source);
        event.setSource(data);
        event.setOffset(position);
    
        return event;
    }
    
    /**
     * Takes the entity-package ResourceType, not the message-package type used by
     * EntityResourceCountEvent.
     */
    public static ResourceEvent createResourceEvent(Entity entity, ResourceType resource) {
        ResourceEvent event = obtain(ResourceEvent.class);
        event.setEntity(entity);
        event.setResource(resource);

        return event;
    }
    
    /**
     * The flag becomes the summon event's enabled state.
     */
    public static SummonEvent createSummonEvent(BarracksBuilding barracks, boolean flag) {
        SummonEvent event = obtain(SummonEvent.class);
        event.setBarracks(barracks);
        event.setEnabled(flag);

        return event;
    }
    
    /**
     * The barracks fills the damage event's target.
     */
    public static DamageEvent createDamageEvent(BarracksBuilding barracks) {
        DamageEvent event = obtain(DamageEvent.class);
        event.setTarget(barracks);

        return event;
    }
    
    public static ReviveEvent createReviveEvent(TowerBuilding tower) {
        ReviveEvent event = obtain(ReviveEvent.class);
        event.setTower(tower);

        return event;
    }
    
    public static BarracksTargetEvent createBarracksTargetEvent(BarracksBuilding barracks) {
        BarracksTargetEvent event = obtain(BarracksTargetEvent.class);
        event.setTarget(barracks);

        return event;
    }
    
    public static StunEvent createStunEvent(PlayerState2 target) {
        StunEvent event = obtain(StunEvent.class);
        event.setEntity(target);

        return event;
    }
    
    /**
     * Unlike createBuildingPairEffectEvent, the first slot holds the target and the second holds
     * the source.
     */
    public static DeathEvent createDeathEvent(BuildingView target, BuildingView source) {
        DeathEvent event = obtain(DeathEvent.class);
        event.setFirst(target);
        event.setSecond(source);

        return event;
    }
    
    
    public static ConvertEvent createConvertEvent(BuildingView target) {
        ConvertEvent event = obtain(ConvertEvent.class);
        event.setFollower(target);

        return event;
    }
    
    /**
     * Nothing is filled in, so the event is returned exactly as obtained.
     */
    public static TimestampEvent createBlankEvent() {
        return obtain(TimestampEvent.class);
    }
    /**
     * The target argument is written to the origin field. skin and origin may be null, as
     * createSummonEvent(BattleUnit) passes.
     */
    public static ProjectileEvent createProjectileEvent(BattleUnit source, WarSkin skin, BuildingView target) {
        ProjectileEvent event = obtain(ProjectileEvent.class);
        event.setSource(source);
        event.origin = target;
        event.skin = skin;

        return event;
    }
    
    public static EquipmentEvent createEquipmentEvent(Perk perk) {
        EquipmentEvent event = obtain(EquipmentEvent.class);
        event.equipment = perk;

        return event;
     }
    
    /**
     * count is written straight to the field, while target and barracks go through setters.
     */
    public static BuildingBarracksCountEvent createBuildingBarracksCountEvent(BuildingView target, BarracksBuilding barracks, int value) {
        BuildingBarracksCountEvent event = obtain(BuildingBarracksCountEvent.class);
        event.setTarget(target);
        event.setBarracks(barracks);
        event.count = value;

        return event;
    }
    
    public static SpellCastEvent createSpellCastEvent(TimedBuilding target, Vector3 position) {
        SpellCastEvent event = obtain(SpellCastEvent.class);
        event.setTarget(target);
        event.setPosition(position);

        return event;
    }
    
    /**
     * Arguments come as target, source, amount. For example, createBuildingPairFloatEvent(a, b,
     * 2f) gives target a, source b and amount 2.
     */
    public static BuildingPairFloatEvent createBuildingPairFloatEvent(BuildingView target, BuildingView source, float yOffset) {
        BuildingPairFloatEvent event = obtain(BuildingPairFloatEvent.class);
        event.setTarget(target);
        event.setSource(source);
        event.setAmount(yOffset);

        return event;
    }
    
    /**
     * The payload is an arbitrary Object, stored alongside the artifact and its slot without
     * checks.
     */
    public static ArtifactEvent createArtifactEvent(Artifact source, ArtifactSlot slot, Object payload) {
        ArtifactEvent event = obtain(ArtifactEvent.class);
        event.artifact = source;
        event.slot = slot;
        event.payload = payload;

        return event;
    }
    
    /**
     * The roles arrive as endType then startType, the reverse of start and end.
     * createTimedPairEvent(10, 20, X, Y) gives start 10, end 20, startType Y and endType X.
     */
    public static TimedPairEvent createTimedPairEvent(long start, long end, KingdomRole endType, KingdomRole startType) {
        TimedPairEvent event = obtain(TimedPairEvent.class);
        event.start = start;
        event.end = end;
        event.endType = endType;
        event.startType = startType;

        return event;
    }
    
    /**
     * Declared to return PooledEvent, so callers must cast to reach ArtifactTypeEvent's fields.
     */
    public static PooledEvent createArtifactTypeEvent(ArtifactType type, int value) {
        ArtifactTypeEvent event = obtain(ArtifactTypeEvent.class);
        event.artifactType = type;
        event.count = value;

        return event;
    }
    
    public static QuestProgressEvent createQuestProgressEvent(QuestProgressImpl progress) {
        QuestProgressEvent event = obtain(QuestProgressEvent.class);
        event.progress = progress;

        return event;
    }
    
    public static SacredFlameTrapEvent createSacredFlameTrapEvent(SacredFlameTrap trap) {
        SacredFlameTrapEvent event = obtain(SacredFlameTrapEvent.class);
        event.trap = trap;

        return event;
    }
    
    
    public static StatusEffectEvent createStatusEffectEvent(StatusEffect statusEffect) {
        StatusEffectEvent event = obtain(StatusEffectEvent.class);
        event.statusEffect = statusEffect;

        return event;
    }

    /**
     * Named for a boolean, but builds a TauntEvent carrying the flag.
     */
    public static TauntEvent createBoolEvent(boolean flag) {
        TauntEvent event = obtain(TauntEvent.class);
        event.flag = flag;
        return event;
    }
    
    /**
     * VectorPointEvent.setPoint copies the coordinates into the event's own vector, so the caller
     * may reuse its Vector3 afterwards. A null point fails inside Vector3.set.
     */
    public static VectorPointEvent createPointEvent(ParticleEffectType effectType, Vector3 point) {
        VectorPointEvent event = obtain(VectorPointEvent.class);
        event.effectType = effectType;
        event.setPoint(point);
        return event;
    }
    
    /**
     * Every string event starts with the same fixed duration, 100L, set here.
     */
    public static StringEvent createStringEvent(String text){
        StringEvent event = obtain(StringEvent.class);
        event.text = text;
        event.setDuration(100L);
        return event;
    }

    /**
     * Acquire an event of the given type by newInstance.
     */
    @SuppressWarnings("unchecked")
    private static <T extends PooledEvent> T instantiate(Class<T> eventClass) {
        T event;
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure falls
            // through to the reflective lookups below.
            event = eventClass.newInstance();
        } catch (Exception ex) {
            Constructor<T> constructor;
            try {
                // A null parameter-type array asks for the public no-argument constructor.
                constructor = eventClass.getConstructor((Class[])null);
            } catch (Exception ignored) {
                try {
                    // Falls back to a declared no-argument constructor of any visibility and makes
                    // it accessible, so private or package-private ones still work.
                    constructor = eventClass.getDeclaredConstructor((Class[])null);
                    constructor.setAccessible(true);
                } catch (NoSuchMethodException ex2) {
                    // Reached only when the class has no no-argument constructor at all.
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + eventClass.getName());
                }
            }
            try {
                event = constructor.newInstance();
            } catch (Exception ex2) {
                throw new GdxRuntimeException("Unable to create new instance: " + eventClass.getName(), ex);
            }
        }

        return event;
    }

    // The events above under the names other callers use.
    public static BuildingPairEffectEvent createEffectAddedEvent(BuildingView caster, BuildingView target, StatusEffect effect) {
        return createBuildingPairEffectEvent(caster, target, effect);
    }

    public static BuildingEffectEvent createEffectRemovedEvent(BuildingView target, StatusEffect effect) {
        return createBuildingEffectEvent(target, effect);
    }

    /**
     * SpawnEvent for a barracks. The three-argument createSpawnEvent of the same name builds a
     * ProjectileEvent instead.
     */
    public static SpawnEvent createUnitAddedEvent(BarracksBuilding unit) {
        return createSpawnEvent(unit);
    }

    public static ConvertEvent createFollowerEvent(BuildingView target) {
        return createConvertEvent(target);
    }

    /**
     * The aim, strike and target-pair names all build the same targeted AbilityCastEvent, so
     * handlers cannot tell them apart by class.
     */
    public static AbilityCastEvent createAimAtTargetEvent(BuildingView caster, BuildingView target) {
        return createTargetedCastEvent(caster, target);
    }

    public static AbilityCastEvent createStrikeEvent(BuildingView caster, BuildingView target) {
        return createTargetedCastEvent(caster, target);
    }

    public static AbilityCastEvent createTargetPairEvent(BuildingView caster, BuildingView target) {
        return createTargetedCastEvent(caster, target);
    }

    /**
     * Both point names build the same positional AbilityCastEvent.
     */
    public static AbilityCastEvent createAimAtPointEvent(BuildingView caster, Vector3 position) {
        return createPositionalCastEvent(caster, position);
    }

    public static AbilityCastEvent createTargetPointEvent(BuildingView caster, Vector3 position) {
        return createPositionalCastEvent(caster, position);
    }

    public static SpellCastEvent createAbilityEvent(TimedBuilding hero, Vector3 position) {
        return createSpellCastEvent(hero, position);
    }

    public static SacredFlameTrapEvent createAxEvent(SacredFlameTrap trap) {
        return createSacredFlameTrapEvent(trap);
    }

    /**
     * from fills the first slot of the DeathEvent and to the second.
     */
    public static DeathEvent createChainEvent(BuildingView from, BuildingView to) {
        return createDeathEvent(from, to);
    }

    public static StatusEffectEvent createEffectEvent(StatusEffect effect) {
        return createStatusEffectEvent(effect);
    }

    /**
     * Forwards to ArtifactEquipEvent with level stored as its index.
     */
    public static ArtifactEquipEvent createProjectileLaunchEvent(TowerBuilding projectile, int level) {
        return createArtifactEquipEvent(projectile, level);
    }

    /**
     * Same name as the one-argument createTowerEvent, but builds an ArtifactEquipEvent rather than
     * a TowerEvent. The extra int selects this overload.
     */
    public static ArtifactEquipEvent createTowerEvent(TowerBuilding tower, int value) {
        return createArtifactEquipEvent(tower, value);
    }

    /**
     * flying becomes the SummonEvent's enabled flag.
     */
    public static SummonEvent createFlyingEvent(BarracksBuilding unit, boolean flying) {
        return createSummonEvent(unit, flying);
    }

    public static StartEvent createLeapEvent(BuildingView unit) {
        return createStartEvent(unit);
    }

    /**
     * Builds an EndEvent directly rather than forwarding, with the unit as its target.
     */
    public static EndEvent createLandingEvent(BarracksBuilding unit) {
        EndEvent event = obtain(EndEvent.class);
        event.setTarget(unit);
        return event;
    }

    public static EntityHolderEvent createBurnEvent(PlayerState2 building) {
        return createEntityHolderEvent(building);
    }

    public static AttackEvent createShotEvent(BuildingView attacker) {
        return createAttackEvent(attacker);
    }

    /**
     * Builds a HealEvent whose target is source and whose positions are the path array.
     */
    public static HealEvent createPathEvent(BuildingView source, Vector3[] path) {
        HealEvent event = obtain(HealEvent.class);
        event.setTarget(source);
        event.setPositions(path);
        return event;
    }

    /**
     * Destroyed and restored walls both produce a MoveEvent on the wall, so the class alone does
     * not say which happened.
     */
    public static MoveEvent createDestroyedEvent(BuildingView wall) {
        return createMoveEvent(wall);
    }

    public static MoveEvent createRestoredEvent(BuildingView wall) {
        return createMoveEvent(wall);
    }

    public static DamageEvent createUnitEvent(BarracksBuilding unit) {
        return createDamageEvent(unit);
    }

    /**
     * Builds a CloneEvent with the entity as its target.
     */
    public static CloneEvent createMindControlReleasedEvent(PlayerState2 entity) {
        CloneEvent event = obtain(CloneEvent.class);
        event.setTarget(entity);
        return event;
    }

    /**
     * Builds a SlowEvent with the collector as target and the soul as partner. The amount is
     * written straight to the field.
     */
    public static SlowEvent createSoulsCollectedEvent(BuildingView collector, BarracksBuilding soul, int amount) {
        SlowEvent event = obtain(SlowEvent.class);
        event.setTarget(collector);
        event.setPartner(soul);
        event.amount = amount;
        return event;
    }

    /**
     * This overload takes a tower and builds a ProjectileFiredEvent. The BattleUnit overload above
     * builds a ProjectileEvent.
     */
    public static ProjectileFiredEvent createProjectileEvent(TowerBuilding projectile) {
        ProjectileFiredEvent event = obtain(ProjectileFiredEvent.class);
        event.setProjectile(projectile);
        return event;
    }

    /**
     * Blocked and removed projectiles both forward here and get the same event class.
     */
    public static ProjectileFiredEvent createProjectileBlockedEvent(TowerBuilding projectile) {
        return createProjectileEvent(projectile);
    }

    public static ProjectileFiredEvent createProjectileRemovedEvent(TowerBuilding projectile) {
        return createProjectileEvent(projectile);
    }

    /**
     * Same name as the barracks createSpawnEvent, but builds a ProjectileEvent.
     */
    public static ProjectileEvent createSpawnEvent(BattleUnit unit, WarSkin skin, BuildingView origin) {
        return createProjectileEvent(unit, skin, origin);
    }

    public static ProjectileEvent createSummonEvent(BattleUnit unit, WarSkin skin, BuildingView origin) {
        return createProjectileEvent(unit, skin, origin);
    }

    public static ProjectileEvent createSkinEvent(BattleUnit unit, WarSkin skin, BuildingView origin) {
        return createProjectileEvent(unit, skin, origin);
    }

    /**
     * Only the unit is set. Skin and origin are passed as null.
     */
    public static ProjectileEvent createSummonEvent(BattleUnit unit) {
        return createProjectileEvent(unit, null, null);
    }

    /**
     * The ArtifactType overload. The Artifact overload above builds an ArtifactEvent instead,
     * while this and createAfIntEvent return an ArtifactTypeEvent typed as PooledEvent.
     */
    public static PooledEvent createArtifactEvent(ArtifactType type, int count) {
        return createArtifactTypeEvent(type, count);
    }

    public static PooledEvent createAfIntEvent(ArtifactType type, int count) {
        return createArtifactTypeEvent(type, count);
    }

    public static ProjectileFiredEvent createPositionEvent(TowerBuilding projectile, Vector3 position) {
        return createProjectileEvent(projectile);
    }

    /**
     * Same name as createEntityEvent(PlayerState2), but builds a ProjectileFiredEvent from the
     * tower.
     */
    public static ProjectileFiredEvent createEntityEvent(TowerBuilding projectile, Vector3 position) {
        return createProjectileEvent(projectile);
    }

    public static EquipmentEvent createChoiceEvent(Perk choice) {
        return createEquipmentEvent(choice);
    }

    /**
     * Builds an AnimationEvent with only its sound set.
     */
    public static AnimationEvent createSoundEvent(String sound) {
        AnimationEvent event = obtain(AnimationEvent.class);
        event.setSound(sound);
        return event;
    }
}
