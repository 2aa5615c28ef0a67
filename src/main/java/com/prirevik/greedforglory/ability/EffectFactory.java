/*
 * Creates the game's pooled simulation actions and behaviours (movers, attacks, shooters, timers,
 * animations, turners and unit abilities) and hands each back initialised. Each core factory
 * obtains an instance, tells it which pool it came from, retains it once and then initialises it
 * through a setup method or by writing its fields. Most types come from the libGDX Pools registry
 * by class, while nine typed specialisations use dedicated static pools built in the static
 * initializer. The later public methods are aliases that forward to the core factories under the
 * names other code calls them by; only createDyingAction builds its action with new instead of a
 * pool.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * All factories are static and the class keeps no per-instance state, so callers use the methods
 * without an instance.
 */
public class EffectFactory {
    /**
     * Dedicated pools for generic types: Pools.get keys its registry by the erased class, so
     * attacks owned by barracks, players and production buildings would otherwise share one
     * AttackBehavior pool; a separate pool per owner type keeps each specialisation's instances
     * apart.
     */
    private static Pool<AttackBehavior<BarracksBuilding>> barracksAttackPool;
    private static Pool<AttackBehavior<PlayerState2>> playerAttackPool;
    private static Pool<Shooter<BarracksBuilding>> barracksShooterPool;
    private static Pool<Shooter<PlayerState2>> playerShooterPool;
    private static Pool<Shooter<ProductionBuilding>> productionShooterPool;
    private static Pool<FireSpreader<Building>> fireSpreaderPool;
    private static Pool<AttackBehavior<ProductionBuilding>> productionAttackPool;
    private static Pool<ActionSequence<BarracksBuilding>> barracksSequencePool;
    private static Pool<AngleTurner<BarracksBuilding>> barracksTurnerPool;

    static {
        // Runs once when the class loads, so each typed obtain helper below finds its pool already
        // in place; the pool subclasses supply the instances.
        EffectFactory.barracksAttackPool = new UnitNodePool();
        EffectFactory.playerAttackPool = new EntityNodePool();
        EffectFactory.barracksShooterPool = new UnitSlotPool();
        EffectFactory.playerShooterPool = new EntitySlotPool();
        EffectFactory.productionShooterPool = new SpellSlotPool();
        EffectFactory.fireSpreaderPool = new EntityListPool();
        EffectFactory.productionAttackPool = new SpellNodePool();
        EffectFactory.barracksSequencePool = new UnitKeyPool();
        EffectFactory.barracksTurnerPool = new UnitTurnerPool();
    }

    public EffectFactory() {
        super();
    }

    // Takes an action from its shared pool and binds it back to that pool for release.
    private static <A extends SimAction> A obtainFromPool(final Class<A> clazz) {
        // Raw casts are needed because Pools.get is typed on its class argument while A is only
        // bound by SimAction; the registry creates a pool on the first request for a class and
        // returns that same pool afterwards.
        final Pool<A> pool = (Pool<A>)Pools.get((Class)clazz);
        final A obtain = pool.obtain();
        obtain.setPool((Pool)pool);
        // Every factory result, whichever pool supplied it, starts with the same pool link and one
        // retain.
        obtain.retain();
        return obtain;
    }

    /**
     * Same obtain, setPool and retain steps as obtainFromPool, but against the typed barracks
     * attack pool, so the instance is linked back there rather than to the registry pool for
     * AttackBehavior.
     */
    private static AttackBehavior<BarracksBuilding> obtainBarracksAttack() {
        final AttackBehavior<BarracksBuilding> attack = EffectFactory.barracksAttackPool.obtain();
        attack.setPool((Pool)EffectFactory.barracksAttackPool);
        attack.retain();
        return attack;
    }

    private static AttackBehavior<PlayerState2> obtainPlayerAttack() {
        final AttackBehavior<PlayerState2> attack = EffectFactory.playerAttackPool.obtain();
        attack.setPool((Pool)EffectFactory.playerAttackPool);
        attack.retain();
        return attack;
    }

    private static Shooter<BarracksBuilding> obtainBarracksShooter() {
        final Shooter<BarracksBuilding> shooter = EffectFactory.barracksShooterPool.obtain();
        shooter.setPool((Pool)EffectFactory.barracksShooterPool);
        shooter.retain();
        return shooter;
    }

    private static Shooter<ProductionBuilding> obtainProductionShooter() {
        final Shooter<ProductionBuilding> shooter = EffectFactory.productionShooterPool.obtain();
        shooter.setPool((Pool)EffectFactory.productionShooterPool);
        shooter.retain();
        return shooter;
    }

    private static FireSpreader<Building> obtainFireSpreader() {
        final FireSpreader<Building> spreader = EffectFactory.fireSpreaderPool.obtain();
        spreader.setPool((Pool)EffectFactory.fireSpreaderPool);
        spreader.retain();
        return spreader;
    }

    private static AttackBehavior<ProductionBuilding> obtainProductionAttack() {
        final AttackBehavior<ProductionBuilding> attack = EffectFactory.productionAttackPool.obtain();
        attack.setPool((Pool)EffectFactory.productionAttackPool);
        attack.retain();
        return attack;
    }

    private static ActionSequence<BarracksBuilding> obtainActionSequence() {
        final ActionSequence<BarracksBuilding> sequence = EffectFactory.barracksSequencePool.obtain();
        sequence.setPool((Pool)EffectFactory.barracksSequencePool);
        sequence.retain();
        return sequence;
    }

    /**
     * Used only for turners aimed at a BarracksBuilding; turners aimed at a BuildingView come from
     * the registry pool for AngleTurner, so the two kinds are kept in different pools.
     */
    private static AngleTurner<BarracksBuilding> obtainAngleTurner() {
        final AngleTurner<BarracksBuilding> turner = EffectFactory.barracksTurnerPool.obtain();
        turner.setPool((Pool)EffectFactory.barracksTurnerPool);
        turner.retain();
        return turner;
    }

    /**
     * Only the components of destination are copied into the behaviour, so the caller may reuse or
     * change the vector afterwards.
     */
    public static SteeringBehavior createProjectile(final BarracksBuilding target, final Vector3 destination) {
        return createProjectile(target, destination.x, destination.y, destination.z);
    }

    /**
     * The explicit speed replaces the spawn-rate speed set in the full overload; blocking
     * is always true on this path.
     */
    public static SteeringBehavior createProjectile(final BarracksBuilding target, final Vector3 destination, final boolean facingLocked, final float speed) {
        // The full chain still reads target.getSpawnRate(), then the explicit speed overwrites
        // that value on the next line; facingLocked is passed through as given.
        final SteeringBehavior behavior = createProjectile(target, destination.x, destination.y, destination.z, facingLocked, true);
        behavior.speed = speed;
        return behavior;
    }

    /**
     * Defaults: facing not locked, blocking, speed from the building's spawn rate.
     */
    public static SteeringBehavior createProjectile(final BarracksBuilding target, final float x, final float y, final float z) {
        return createProjectile(target, x, y, z, false, true);
    }

    public static SteeringBehavior createProjectile(final BarracksBuilding target, final float x, final float y, final float z, final boolean facingLocked, final boolean blocking) {
        // Speed comes from the building's spawn rate; e.g. a rate of 2.5 gives a behaviour whose
        // speed field is 2.5.
        return createProjectile(target, x, y, z, facingLocked, blocking, target.getSpawnRate());
    }

    public static SteeringBehavior createProjectile(final BarracksBuilding target, final float x, final float y, final float z, final boolean facingLocked, final boolean blocking, final float speed) {
        // Core projectile factory that every overload above ends in; it writes target,
        // destination, speed, facing lock and blocking on each call, so these never keep values
        // from an earlier use of the pooled instance.
        final SteeringBehavior behavior = obtainFromPool(SteeringBehavior.class);
        behavior.target = target;
        behavior.destination.set(x, y, z);
        behavior.speed = speed;
        behavior.facingLocked = facingLocked;
        behavior.blocking = blocking;
        return behavior;
    }

    public static ArcMover createEffect(final BarracksBuilding barracksBuilding, final float x, final float y, final float z, final float peakHeight) {
        // Defaults heading to false.
        return createEffect(barracksBuilding, x, y, z, peakHeight, false);
    }

    public static ArcMover createEffect(final BarracksBuilding barracksBuilding, final float x, final float y, final float z, final float peakHeight, final boolean heading) {
        final ArcMover mover = obtainFromPool(ArcMover.class);
        // launch does all of the mover's initialisation from the given arguments.
        mover.launch(barracksBuilding, x, y, z, peakHeight, heading);
        return mover;
    }

    /**
     * Passes a loop count of 1; createAnimation and createFlash reach this overload.
     */
    public static AnimateAction createBuff(final BuildingView buildingView, final AnimState animState) {
        final AnimateAction action = obtainFromPool(AnimateAction.class);
        action.startAnimation(buildingView, animState, 1);
        return action;
    }

    public static AnimateAction createBuff(final BuildingView buildingView, final AnimState animState, final int loops) {
        final AnimateAction action = obtainFromPool(AnimateAction.class);
        action.startAnimation(buildingView, animState, loops);
        return action;
    }

    /**
     * Java picks this overload or the next one by the third argument's type: createBuff(view,
     * state, 3, 0) passes 3 loops with length -1L, while createBuff(view, state, 3L, 0) passes
     * loops -1 and a 3 millisecond length.
     */
    public static AnimateAction createBuff(final BuildingView buildingView, final AnimState animState, final int loops, final int index) {
        final AnimateAction action = obtainFromPool(AnimateAction.class);
        action.startAnimation(buildingView, animState, loops, index, -1L);
        return action;
    }

    /**
     * The loop count is fixed at -1 here and only the length in milliseconds is passed through.
     */
    public static AnimateAction createBuff(final BuildingView buildingView, final AnimState animState, final long lengthMillis, final int index) {
        final AnimateAction action = obtainFromPool(AnimateAction.class);
        action.startAnimation(buildingView, animState, -1, index, lengthMillis);
        return action;
    }

    /**
     * Each attack factory takes its instance from the pool for its owner type, then startAttack
     * binds owner, target view, position and the times count.
     */
    public static AttackBehavior<BarracksBuilding> createBarracksAttack(final BarracksBuilding barracksBuilding, final BuildingView buildingView, final Vector3 vector3, final int times) {
        final AttackBehavior<BarracksBuilding> attack = obtainBarracksAttack();
        attack.startAttack(barracksBuilding, buildingView, vector3, times);
        return attack;
    }

    public static AttackBehavior<ProductionBuilding> createProductionAttack(final ProductionBuilding productionBuilding, final BuildingView buildingView, final Vector3 vector3, final int times) {
        final AttackBehavior<ProductionBuilding> attack = obtainProductionAttack();
        attack.startAttack(productionBuilding, buildingView, vector3, times);
        return attack;
    }

    public static AttackBehavior<PlayerState2> createPlayerAttack(final PlayerState2 playerState2, final BuildingView buildingView, final Vector3 vector3, final int times) {
        final AttackBehavior<PlayerState2> attack = obtainPlayerAttack();
        attack.startAttack(playerState2, buildingView, vector3, times);
        return attack;
    }

    /**
     * Defaults checkWall to false.
     */
    public static TargetApproachAction createTargetApproach(final BarracksBuilding barracksBuilding, final BuildingView buildingView) {
        return createTargetApproach(barracksBuilding, buildingView, false);
    }

    public static TargetApproachAction createTargetApproach(final BarracksBuilding barracksBuilding, final BuildingView buildingView, final boolean checkWall) {
        final TargetApproachAction action = obtainFromPool(TargetApproachAction.class);
        action.init(barracksBuilding, buildingView, checkWall);
        return action;
    }

    /**
     * Shooters follow the same split as attacks: barracks and production owners each draw from
     * their own typed Shooter pool before start is called.
     */
    public static Shooter<BarracksBuilding> createBarracksShooter(final BarracksBuilding barracksBuilding, final BuildingView buildingView, final Vector3 vector3, final int times) {
        final Shooter<BarracksBuilding> shooter = obtainBarracksShooter();
        shooter.start(barracksBuilding, buildingView, vector3, times);
        return shooter;
    }

    public static Shooter<ProductionBuilding> createProductionShooter(final ProductionBuilding productionBuilding, final BuildingView buildingView, final Vector3 vector3, final int times) {
        final Shooter<ProductionBuilding> shooter = obtainProductionShooter();
        shooter.start(productionBuilding, buildingView, vector3, times);
        return shooter;
    }

    /**
     * All six arguments go straight to linkTo; the spreader is typed on Building, so any Building
     * subtype can be its origin.
     */
    public static FireSpreader<Building> createFireSpreader(final Building origin, final BuildingView other, final float intensity, final int level, final Direction direction, final int spreadRange) {
        final FireSpreader<Building> spreader = obtainFireSpreader();
        spreader.linkTo(origin, other, intensity, level, direction, spreadRange);
        return spreader;
    }

    /**
     * Only x and z of the vector are copied, so its y component has no effect on the turner.
     */
    public static FacingTurner createFacingTurner(final BarracksBuilding barracksBuilding, final Vector3 vector3) {
        final FacingTurner turner = obtainFromPool(FacingTurner.class);
        turner.target = barracksBuilding;
        turner.setTargetX(vector3.x);
        turner.setTargetZ(vector3.z);
        return turner;
    }

    /**
     * Omitting the flag gives a repeating timer, so every alias below that calls this two-argument
     * form yields a repeating timer.
     */
    public static TimerBehavior createTimer(final BuildingView buildingView, final long timer) {
        return createTimer(buildingView, timer, true);
    }

    public static TimerBehavior createTimer(final BuildingView target, final long timer, final boolean repeating) {
        final TimerBehavior behavior = obtainFromPool(TimerBehavior.class);
        behavior.target = target;
        behavior.setTimer(timer);
        behavior.setRepeating(repeating);
        return behavior;
    }

    /**
     * Velocity is the whole offset divided by time, so the mover covers the distance in that much
     * time; e.g. an offset of (10, 0, 0) with time = 2 gives velocity (5, 0, 0) and speed 5. time must
     * be nonzero.
     */
    public static ProjectileMover createProjectileMover(final TowerBuilding target, final Vector3 vector3, final float time) {
        final ProjectileMover mover = obtainFromPool(ProjectileMover.class);
        mover.target = target;
        // targetPoint receives a copy of the aim point; the velocity is then built from that same
        // vector minus the tower's current position.
        mover.targetPoint.set(vector3);
        mover.velocity.set(vector3).sub(target.getPosition());
        mover.velocity.scl(1.0f / time);
        mover.speed = mover.velocity.len();
        return mover;
    }

    /**
     * Speed comes from the tower's projectile stats and the direction from aim point minus tower
     * position, normalised and scaled; e.g. offset (3, 0, 4) with speed 10 gives direction (0.6,
     * 0, 0.8) and velocity (6, 0, 8).
     */
    public static ProjectileMover createProjectileMover(final TowerBuilding target, final Vector3 vector3) {
        final ProjectileMover mover = obtainFromPool(ProjectileMover.class);
        mover.target = target;
        mover.speed = ProjectileStats.getSpeed(target.getTower());
        mover.targetPoint.set(vector3);
        mover.velocity.set(vector3).sub(target.getPosition());
        // When the aim point equals the tower's position the offset is zero and libGDX nor leaves
        // it unchanged, so the velocity stays zero.
        mover.velocity.nor();
        mover.velocity.scl(mover.speed);
        return mover;
    }

    public static ProjectileMover createProjectileMover(final TowerBuilding target, final float vx, final float vy, final float vz,
            final float gravity, final float sec) {
        // Ballistic form: the caller supplies launch velocity, gravity and flight time instead of
        // an aim point, and the speed field is still taken from the tower's stats rather than from
        // this velocity.
        final ProjectileMover mover = obtainFromPool(ProjectileMover.class);
        mover.target = target;
        mover.speed = ProjectileStats.getSpeed(target.getTower());
        mover.velocity.set(vx, vy, vz);
        // turnRate holds the horizontal speed only, ignoring vy; e.g. velocity (3, 9, 4) gives
        // sqrt(9 + 16) = 5.
        mover.turnRate = (float)Math.sqrt(vx * vx + vz * vz);
        mover.targetEntity = null;
        // Seconds become whole milliseconds, truncating any fraction; e.g. 1.5 gives 1500 and
        // 0.0005 gives 0.
        mover.remainingTime = (long)(sec * 1000.0f);
        mover.gravity = gravity;
        // The pooled target point is returned to GeometryPools before the field is cleared, so
        // code reading a mover made by this overload must expect targetPoint to be null.
        GeometryPools.free(mover.targetPoint);
        mover.targetPoint = null;
        return mover;
    }

    /**
     * Same speed and velocity computation as the aim-point mover, but on a MoveAction that also
     * records the owning unit and keeps the aim point in destination.
     */
    public static MoveAction createHoming(final TowerBuilding target, final BarracksBuilding owner, final Vector3 vector3) {
        final MoveAction action = obtainFromPool(MoveAction.class);
        action.target = target;
        action.speed = ProjectileStats.getSpeed(target.getTower());
        action.destination.set(vector3);
        action.owner = owner;
        action.velocity.set(vector3).sub(target.getPosition());
        action.velocity.nor();
        action.velocity.scl(action.speed);
        return action;
    }

    public static ArcFlight createArcFlight(final PlayerState2 playerState2, final BarracksBuilding barracksBuilding) {
        final ArcFlight flight = obtainFromPool(ArcFlight.class);
        flight.setup(playerState2, barracksBuilding);
        return flight;
    }

    /**
     * This overload and the BuildingView one below draw from different pools; which one runs
     * depends on the static type of the first argument.
     */
    public static AngleTurner<BarracksBuilding> createAngleTurner(final BarracksBuilding barracksBuilding, final float targetAngle, final float turnSpeed) {
        final AngleTurner<BarracksBuilding> turner = obtainAngleTurner();
        turner.target = barracksBuilding;
        turner.setRotation(targetAngle, turnSpeed);
        return turner;
    }

    public static AngleTurner<BuildingView> createAngleTurner(final BuildingView buildingView, final float targetAngle, final float turnSpeed) {
        final AngleTurner<BuildingView> turner = obtainFromPool(AngleTurner.class);
        turner.target = buildingView;
        turner.setRotation(targetAngle, turnSpeed);
        return turner;
    }

    public static ActionSequence<BarracksBuilding> createActionSequence(final BarracksBuilding barracksBuilding) {
        // Only the target is assigned here; nothing else about the sequence is configured.
        final ActionSequence<BarracksBuilding> sequence = obtainActionSequence();
        sequence.target = barracksBuilding;
        return sequence;
    }

    public static FlightDescentBehavior createFlightDescent(final BarracksBuilding barracksBuilding, final float targetX, final float targetZ, final boolean stopOnArrive) {
        final FlightDescentBehavior behavior = obtainFromPool(FlightDescentBehavior.class);
        behavior.startMove(barracksBuilding, targetX, targetZ, stopOnArrive);
        return behavior;
    }

    public static HopMover createHopMover(final BuildingView buildingView, final int durationMs) {
        final HopMover mover = obtainFromPool(HopMover.class);
        // Passes a fixed 10.0f as the third argument to start alongside the caller's duration.
        mover.start(buildingView, durationMs, 10.0f);
        return mover;
    }

    /**
     * From here on each ability factory obtains its class from the registry and leaves all
     * initialisation to that class's own setup, start, init or activate method.
     */
    public static SummonWindElementalAction createWindElementalSummon(final BarracksBuilding barracksBuilding) {
        final SummonWindElementalAction action = obtainFromPool(SummonWindElementalAction.class);
        action.setup(barracksBuilding);
        return action;
    }

    public static LunarTowerAi createLunarTowerAi(final PlayerState2 playerState2) {
        final LunarTowerAi ai = obtainFromPool(LunarTowerAi.class);
        ai.start(playerState2);
        return ai;
    }

    public static LoneWolfBuff createLoneWolfBuff(final BarracksBuilding barracksBuilding) {
        final LoneWolfBuff buff = obtainFromPool(LoneWolfBuff.class);
        buff.start(barracksBuilding);
        return buff;
    }

    /**
     * The time argument is handed to setCount unchanged.
     */
    public static NoRepeatAction createNoRepeat(final BuildingView building, final int time) {
        final NoRepeatAction action = obtainFromPool(NoRepeatAction.class);
        action.target = building;
        action.setCount(time);
        return action;
    }

    public static NetAction createNetAction(final BuildingView buildingView, final long delay) {
        final NetAction action = obtainFromPool(NetAction.class);
        action.setup(buildingView, delay);
        return action;
    }

    public static SacredFlameTrap createSacredFlameTrap(final ProductionBuilding productionBuilding) {
        final SacredFlameTrap trap = obtainFromPool(SacredFlameTrap.class);
        trap.attachTo(productionBuilding);
        return trap;
    }

    public static SetFlagAction createSetFlag(final ProductionBuilding target) {
        final SetFlagAction action = obtainFromPool(SetFlagAction.class);
        action.target = target;
        return action;
    }

    /**
     * The array reference is passed to setup together with the player state; this factory does not
     * copy it.
     */
    public static TimedRemovalAction createTimedRemoval(final PlayerState2 playerState2, final Array<PlayerState2> array) {
        final TimedRemovalAction action = obtainFromPool(TimedRemovalAction.class);
        action.setup(playerState2, array);
        return action;
    }

    public static DragonSentinelAction createDragonSentinel(final BuildingView buildingView, final Vector3 vector3, final float width, final float range) {
        final DragonSentinelAction action = obtainFromPool(DragonSentinelAction.class);
        action.start(buildingView, vector3, width, range);
        return action;
    }

    public static PhoenixReviveBehavior createPhoenixRevive(final BattleUnit battleUnit, final long duration) {
        final PhoenixReviveBehavior behavior = obtainFromPool(PhoenixReviveBehavior.class);
        behavior.startRevive(battleUnit, duration);
        return behavior;
    }

    public static ShockwaveAbility createShockwave(final PlayerState2 playerState2, final Vector3 vector3, final boolean showEffect) {
        final ShockwaveAbility ability = obtainFromPool(ShockwaveAbility.class);
        ability.activate(playerState2, vector3, showEffect);
        return ability;
    }

    public static NoopBehavior createNoop(final BarracksBuilding barracksBuilding, final Vector3 vector3) {
        final NoopBehavior behavior = obtainFromPool(NoopBehavior.class);
        // Copies the vector's components and passes the fixed values 1.0f and false for the last
        // two setup arguments.
        behavior.setup(barracksBuilding, vector3.x, vector3.y, vector3.z, 1.0f, false);
        return behavior;
    }

    public static TrapCloseAction createTrapClose(final BarracksBuilding barracksBuilding) {
        final TrapCloseAction action = obtainFromPool(TrapCloseAction.class);
        action.setup(barracksBuilding);
        return action;
    }

    public static WormBurrowAction createWormBurrow(final BarracksBuilding barracksBuilding, final BuildingView buildingView, final float destX, final float destY) {
        final WormBurrowAction action = obtainFromPool(WormBurrowAction.class);
        action.setup(barracksBuilding, buildingView, destX, destY);
        return action;
    }

    public static TrapOpenAction createTrapOpen(final BarracksBuilding barracksBuilding) {
        final TrapOpenAction action = obtainFromPool(TrapOpenAction.class);
        action.setup(barracksBuilding);
        return action;
    }

    public static CloudMonkAction createCloudMonk(final BarracksBuilding barracksBuilding, final BuildingView buildingView) {
        final CloudMonkAction action = obtainFromPool(CloudMonkAction.class);
        action.init(barracksBuilding, buildingView);
        return action;
    }

    public static DelayedStrike createDelayedStrike(final BarracksBuilding barracksBuilding, final BuildingView buildingView) {
        final DelayedStrike strike = obtainFromPool(DelayedStrike.class);
        strike.setup(barracksBuilding, buildingView);
        return strike;
    }

    public static ChainLinkAction createChainLink(final BuildingView buildingView, final BuildingView buildingView2, final float amount, final long wait) {
        final ChainLinkAction action = obtainFromPool(ChainLinkAction.class);
        action.setup(buildingView, buildingView2, amount, wait);
        return action;
    }

    public static AreaPulse createAreaPulse(final BarracksBuilding barracksBuilding, final float dps, final long periodMs) {
        final AreaPulse pulse = obtainFromPool(AreaPulse.class);
        pulse.setup(barracksBuilding, dps, periodMs);
        return pulse;
    }

    public static SpawnProjectileAction createSpawnProjectile(final PlayerState2 playerState2, final UnitType unitType, final int level) {
        final SpawnProjectileAction action = obtainFromPool(SpawnProjectileAction.class);
        action.setup(playerState2, unitType, level);
        return action;
    }

    public static ColossusDeathAction createColossusDeath(final BattleUnit battleUnit) {
        final ColossusDeathAction action = obtainFromPool(ColossusDeathAction.class);
        action.init(battleUnit);
        return action;
    }

    public static FirestormZone createFirestormZone(final PlayerState2 playerState2, final Vector3 vector3) {
        final FirestormZone zone = obtainFromPool(FirestormZone.class);
        zone.setup(playerState2, vector3);
        return zone;
    }

    // ------------------------------------------------------------------------------------------
    // The names the behaviours call these actions by.
    // ------------------------------------------------------------------------------------------

    /** A wait of the given milliseconds. */
    public static TimerBehavior createDelay(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    /**
     * createDelay, createWait, createPause, createAaTimed, createTimed and createTimedAction are
     * interchangeable: each yields the same repeating timer for the given milliseconds.
     */
    public static TimerBehavior createWait(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    public static TimerBehavior createPause(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    public static TimerBehavior createAaTimed(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    public static TimerBehavior createTimed(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    public static TimerBehavior createTimedAction(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    /** An animation of the entity. */
    public static AnimateAction createAnimation(final BuildingView entity, final AnimState state) {
        // Goes through the single-loop overload, so the loop count is 1; createFlash below does
        // the same.
        return createBuff(entity, state);
    }

    public static AnimateAction createAnimation(final BuildingView entity, final AnimState state, final int loops) {
        return createBuff(entity, state, loops);
    }

    public static AnimateAction createAnimation(final BuildingView entity, final AnimState state, final int loops, final int index) {
        return createBuff(entity, state, loops, index);
    }

    /**
     * Despite the name, this takes the loop-count path with a length of -1L, identical to the
     * four-argument createAnimation.
     */
    public static AnimateAction createTimedAnimation(final BuildingView entity, final AnimState state, final int loops, final int index) {
        return createBuff(entity, state, loops, index);
    }

    public static AnimateAction createRepeatedAnimation(final BuildingView entity, final AnimState state, final int loops) {
        return createBuff(entity, state, loops);
    }

    public static AnimateAction createFlash(final BuildingView entity, final AnimState state) {
        return createBuff(entity, state);
    }

    /** Attacks, named by their owners. */
    public static AttackBehavior<ProductionBuilding> createAeNode(final ProductionBuilding trap, final BuildingView target, final Vector3 pos, final int times) {
        // createAeNode, createYNode, createNodeEffect and createNodeAction all reach the typed
        // attack pools through the createAttack overloads, chosen by the static type of the owner.
        return createAttack(trap, target, pos, times);
    }

    public static AttackBehavior<PlayerState2> createYNode(final PlayerState2 building, final BuildingView target, final Vector3 pos, final int times) {
        return createAttack(building, target, pos, times);
    }

    public static AttackBehavior<PlayerState2> createNodeEffect(final PlayerState2 building, final BuildingView target, final Vector3 pos, final int times) {
        return createAttack(building, target, pos, times);
    }

    public static AttackBehavior<BarracksBuilding> createNodeAction(final BarracksBuilding unit, final BuildingView target, final Vector3 pos, final int times) {
        return createAttack(unit, target, pos, times);
    }

    /**
     * Forwards unchanged to the arc flight factory.
     */
    public static ArcFlight createTargetEffect(final PlayerState2 tower, final BarracksBuilding target) {
        return createArcFlight(tower, target);
    }

    /**
     * createCloseAttack and createStructureAttack forward to the CloudMonkAction and DelayedStrike
     * factories with the same two arguments.
     */
    public static CloudMonkAction createCloseAttack(final BarracksBuilding unit, final BuildingView target) {
        return createCloudMonk(unit, target);
    }

    public static DelayedStrike createStructureAttack(final BarracksBuilding unit, final BuildingView target) {
        return createDelayedStrike(unit, target);
    }

    /**
     * damage and interval reach AreaPulse.setup unchanged as its dps and periodMs values.
     */
    public static AreaPulse createPulseDamage(final BarracksBuilding unit, final float damage, final long interval) {
        return createAreaPulse(unit, damage, interval);
    }

    /**
     * The delay becomes the wait argument of the chain link, following the damage amount.
     */
    public static ChainLinkAction createDelayedDamage(final BuildingView source, final BuildingView target, final float damage, final long delay) {
        return createChainLink(source, target, damage, delay);
    }

    /** Sequences and moves. */
    public static ActionSequence<BarracksBuilding> createSequence(final BarracksBuilding unit) {
        // createSequence, createFade and createAfFade all return the same kind of sequence with
        // just the target set; the fade names add no steps of their own.
        return createActionSequence(unit);
    }

    public static ActionSequence<BarracksBuilding> createFade(final BarracksBuilding unit) {
        return createActionSequence(unit);
    }

    public static ActionSequence<BarracksBuilding> createAfFade(final BarracksBuilding unit) {
        return createActionSequence(unit);
    }

    /**
     * The three createMoveTo overloads return unrelated types chosen by argument types: a Vector3
     * gives a steering projectile at spawn-rate speed, a BuildingView gives a target approach
     * without the wall check, and a PlayerState2 gives a shockwave.
     */
    public static SteeringBehavior createMoveTo(final BarracksBuilding unit, final Vector3 pos) {
        return createProjectile(unit, pos);
    }

    public static TargetApproachAction createMoveTo(final BarracksBuilding unit, final BuildingView target) {
        return createTargetApproach(unit, target);
    }

    public static ShockwaveAbility createMoveTo(final PlayerState2 building, final Vector3 toward, final boolean showEffect) {
        return createShockwave(building, toward, showEffect);
    }

    /**
     * Forwards to the noop behaviour with its fixed 1.0f and false setup values.
     */
    public static NoopBehavior createMove(final BarracksBuilding unit, final Vector3 pos) {
        return createNoop(unit, pos);
    }

    /**
     * The damage argument lands in the parameter createDragonSentinel calls width; range passes
     * straight through.
     */
    public static DragonSentinelAction createMove(final BuildingView building, final Vector3 pos, final float damage, final float range) {
        return createDragonSentinel(building, pos, damage, range);
    }

    /**
     * first becomes stopOnArrive of the flight descent, and x and z are its target coordinates.
     */
    public static FlightDescentBehavior createAfShake(final BarracksBuilding unit, final float x, final float z, final boolean first) {
        return createFlightDescent(unit, x, z, first);
    }

    /** Turns to an angle. */
    public static AngleTurner<BuildingView> createRotation(final BuildingView entity, final float angle, final float speed) {
        // createRotation and createRocketTimer both give a BuildingView angle turner from the
        // registry pool; only createAfScale uses the typed barracks turner pool.
        return createAngleTurner(entity, angle, speed);
    }

    public static AngleTurner<BuildingView> createRocketTimer(final BuildingView entity, final float angle, final float speed) {
        return createAngleTurner(entity, angle, speed);
    }

    public static AngleTurner<BarracksBuilding> createAfScale(final BarracksBuilding unit, final float angle, final float speed) {
        return createAngleTurner(unit, angle, speed);
    }

    /** Abilities and trap actions. */
    public static SpawnProjectileAction createSpawnUnit(final PlayerState2 building, final UnitType type, final int count) {
        // The count argument is passed as the spawn level, here and in createYOp.
        return createSpawnProjectile(building, type, count);
    }

    public static SpawnProjectileAction createYOp(final PlayerState2 building, final UnitType type, final int count) {
        return createSpawnProjectile(building, type, count);
    }

    /**
     * createTrapReset yields a SetFlagAction that only has its target set.
     */
    public static SetFlagAction createTrapReset(final ProductionBuilding trap) {
        return createSetFlag(trap);
    }

    public static SacredFlameTrap createAeEffect(final ProductionBuilding trap) {
        return createSacredFlameTrap(trap);
    }

    public static SummonWindElementalAction createStormMageAbility(final BarracksBuilding unit) {
        return createWindElementalSummon(unit);
    }

    public static SummonWindElementalAction createStormMageEffect(final BarracksBuilding unit) {
        return createWindElementalSummon(unit);
    }

    public static LoneWolfBuff createLoneWolfAbility(final BarracksBuilding unit) {
        return createLoneWolfBuff(unit);
    }

    public static LoneWolfBuff createLoneWolfEffect(final BarracksBuilding unit) {
        return createLoneWolfBuff(unit);
    }

    /**
     * createBurrow and createEmerge map to the trap close and trap open actions with the unit as
     * their only argument.
     */
    public static TrapCloseAction createBurrow(final BarracksBuilding unit) {
        return createTrapClose(unit);
    }

    public static TrapOpenAction createEmerge(final BarracksBuilding unit) {
        return createTrapOpen(unit);
    }

    /**
     * type and range arrive in WormBurrowAction.setup as destX and destY.
     */
    public static WormBurrowAction createTunnel(final BarracksBuilding unit, final BuildingView target, final float type, final float range) {
        return createWormBurrow(unit, target, type, range);
    }

    public static LunarTowerAi createAction(final PlayerState2 building) {
        return createLunarTowerAi(building);
    }

    /**
     * Argument order is kept: building is the spreader's origin and the parameter named origin is
     * the other view passed to linkTo.
     */
    public static FireSpreader<Building> createFireSpread(final Building building, final BuildingView origin, final float intensity, final int level, final Direction direction, final int range) {
        return createFireSpreader(building, origin, intensity, level, direction, range);
    }

    /** Projectile flights, by the name the projectile code uses. */
    public static ProjectileMover createProjectile(final TowerBuilding projectile, final Vector3 aimTarget) {
        // These overloads share the createProjectile name with the steering versions above; a
        // TowerBuilding first argument selects them instead.
        return createProjectileMover(projectile, aimTarget);
    }

    /**
     * n is the time divisor for the offset; e.g. n = 0.5 turns an offset of (4, 0, 0) into
     * velocity (8, 0, 0) and speed 8.
     */
    public static ProjectileMover createProjectile(final TowerBuilding projectile, final Vector3 aimTarget, final float n) {
        return createProjectileMover(projectile, aimTarget, n);
    }

    public static ProjectileMover createProjectile(final TowerBuilding projectile, final float vx, final float vy, final float vz, final float gravity, final float sec) {
        return createProjectileMover(projectile, vx, vy, vz, gravity, sec);
    }

    /** Holds the unit where it stands for the given number of seconds. */
    public static TimerBehavior createNode(final BarracksBuilding unit, final BuildingView target, final Vector3 pos, final int seconds) {
        // target and pos are ignored and the unit itself is the timer's target; seconds are
        // multiplied by a long 1000 so large counts do not overflow int, e.g. 3 gives a repeating
        // 3000 ms timer.
        return createTimer(unit, seconds * 1000L);
    }

    /** A wait, by the names the effect and event code use. */
    public static TimerBehavior createTimedEffect(final BuildingView entity, final long ms) {
        return createTimer(entity, ms);
    }

    public static TimerBehavior createCountdown(final BuildingView entity, final int ms) {
        // The int milliseconds widen to long; the timer repeats like the other two-argument forms.
        return createTimer(entity, ms);
    }

    /** Attacks and heals under the names the behaviours use, by owner type. */
    public static AttackBehavior<BarracksBuilding> createAttack(final BarracksBuilding unit, final BuildingView target, final Vector3 pos, final int times) {
        return createBarracksAttack(unit, target, pos, times);
    }

    public static AttackBehavior<ProductionBuilding> createAttack(final ProductionBuilding trap, final BuildingView target, final Vector3 pos, final int times) {
        return createProductionAttack(trap, target, pos, times);
    }

    public static AttackBehavior<PlayerState2> createAttack(final PlayerState2 building, final BuildingView target, final Vector3 pos, final int times) {
        return createPlayerAttack(building, target, pos, times);
    }

    /**
     * createAttackAction and createAreaAction give shooters, not attack behaviours, from the
     * barracks and production shooter pools respectively.
     */
    public static Shooter<BarracksBuilding> createAttackAction(final BarracksBuilding unit, final BuildingView target, final Vector3 pos, final int times) {
        return createBarracksShooter(unit, target, pos, times);
    }

    public static Shooter<ProductionBuilding> createAreaAction(final ProductionBuilding trap, final BuildingView target, final Vector3 pos, final int times) {
        return createProductionShooter(trap, target, pos, times);
    }

    /** A wait that may repeat (BattleUnit). */
    public static TimerBehavior createTimedAction(final BuildingView entity, final long ms, final boolean repeating) {
        // The only wait alias that lets the caller pass false for repeating.
        return createTimer(entity, ms, repeating);
    }

    /** The last action of a dying unit: clears its queue and reports it gone. */
    public static DespawnAction createDyingAction(final BarracksBuilding unit) {
        // Built with new rather than taken from a pool, so unlike every other result here it has
        // no pool set and has not been retained by this factory.
        return new DespawnAction(unit);
    }
}
