/*
 * Moves a tower's projectile entity on each update until it hits, then keeps it at the hit spot
 * for a lifetime before removing it. The static launch helpers build the mover through
 * ActionFactory. With zero gravity it flies straight and, when homing, steers toward a followed
 * entity or a fixed point. Otherwise launchAtPoint searches launch angles and speeds for an arc
 * that meets the aim height, and the mover integrates that arc. A hit calls the tower target's
 * onShot and posts a projectile event, and on each update an unsilenced warlock on the target's
 * side may block certain types.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;
import java.util.Iterator;

public class ProjectileMover extends SimAction<TowerBuilding> {
  public ProjectileMover() {
    super(null);
  }

  /**
   * Aims at a fixed point raised by height, with homing on and no followed entity. The velocity is
   * then tilted to the type's minimum angle: the horizontal part is rescaled, the vertical part is
   * set from the sine, and the whole vector is brought back to the mover's speed.
   */
  public static ProjectileMover launchAtHeight(TowerBuilding launcher, Vector3 aimPoint, float height) {
    ProjectileType type = launcher.getTower();
    // The point is copied so that raising it leaves the caller's vector unchanged.
    aimPoint = new Vector3(aimPoint);
    aimPoint.y += height;
    ProjectileMover mover = launchAtPoint(launcher, aimPoint);
    mover.targetEntity = null;
    mover.homing = true;
    mover.turnFactor = turnFactorFor(type);
    mover.launchHeight = height;
    float angle = ProjectileStats.getMinAngle(type);
    mover.velocity.y = 0.0f;
    float intentLen = mover.velocity.len2();
    mover.velocity.nor().scl((float)(intentLen * Math.cos(angle)));
    mover.velocity.y = (float)(intentLen * Math.sin(angle));
    mover.velocity.nor();
    mover.velocity.scl(mover.speed);
    return mover;
  }

  /**
   * Steering gain used in the zero-gravity homing step; any type not listed gets 1.
   */
  private static float turnFactorFor(ProjectileType projectileType) {
    switch (projectileType) {
      case POISON_DART:
      case MONOLITH_LEVITATE:
        return 7f;
      case WIZARD_ROCKET:
        return 1.4f;
      case LIGHTNING_COIL_BALL:
        return 10f;
    }
    return 1f;
  }

  /**
   * Works like launchAtHeight but follows aimTarget, reading its position again on each step. The
   * pooled aim vector is released as soon as launchAtPoint has used it.
   */
  public static ProjectileMover launchAtTarget(TowerBuilding launcher, BuildingView aimTarget, float height) {
    ProjectileType type = launcher.getTower();
    Vector3 tempTarget = GeometryPools.obtainVector3().set(aimTarget.getPosition());
    tempTarget.y += height;
    ProjectileMover mover = launchAtPoint(launcher, tempTarget);
    GeometryPools.releaseVector3(tempTarget);
    mover.spinSpeed = ProjectileStats.getSpinSpeed(type);
    mover.targetEntity = aimTarget;
    mover.homing = true;
    mover.turnFactor = turnFactorFor(type);
    mover.launchHeight = height;
    // Only straight-flying types (zero gravity) get the minimum-angle tilt; arcing types keep the
    // velocity that launchAtPoint solved.
    if (ProjectileStats.getHomingStrength(type) * 98f == 0F) {
      float angle = ProjectileStats.getMinAngle(type);
      mover.velocity.y = 0.0f;
      float intentLen = mover.velocity.len2();
      mover.velocity.nor().scl((float)(intentLen * Math.cos(angle)));
      mover.velocity.y = (float)(Math.sin(angle) * intentLen);
      mover.velocity.nor();
      mover.velocity.scl(mover.speed);
    }
    return mover;
  }

  /**
   * Gravity is the type's homing strength times 98. At zero, the projectile is built to fly
   * straight, and DRUID_VINE gets an extra 1.02 argument.
   */
  public static ProjectileMover launchAtPoint(TowerBuilding launcher, Vector3 aimTarget) {
    float launchSpeed;
    float angle;
    ProjectileType type = launcher.getTower();
    float gravity = ProjectileStats.getHomingStrength(type) * 98f;
    if (gravity == 0f) {
      if (launcher.getTower() == ProjectileType.DRUID_VINE) {
        return ActionFactory.createProjectile(launcher, aimTarget, 1.02f);
      }
      return ActionFactory.createProjectile(launcher, aimTarget);
    }
    float dx = aimTarget.x - launcher.getPosition().x;
    float dz = aimTarget.z - launcher.getPosition().z;
    float dy = aimTarget.y - launcher.getPosition().y;
    float horizontalDist = (float)Math.sqrt(dx * dx + dz * dz);
    float bestError = Float.MAX_VALUE;
    float bestTime = 1.0f;
    float bestXZDist = 0.0f;
    float bestY = 0.0f;
    angle = ProjectileStats.getMinAngle(type);
    float maxAngle = ProjectileStats.getMaxAngle(type);
    float maxSpeed = ProjectileStats.getMaxRange(type);
    float minSpeed = ProjectileStats.getMinRange(type);
    // Speeds run from the range minimum to the maximum in twentieths, so each angle tries about 21
    // speeds.
    float speedStep = (maxSpeed - minSpeed) / 20f;
    // Try launch angles and speeds, keeping the arc whose height at the target is closest
    while (angle <= maxAngle) {
      for (launchSpeed = minSpeed; launchSpeed <= maxSpeed; launchSpeed += speedStep) {
        float xzDist = (float)(launchSpeed * Math.cos(angle));
        float yDist = (float)(launchSpeed * Math.sin(angle));
        // Example: a target 10 units away at speed 10 and angle 0 gives a flight time of 1 and a
        // height of -g/2, which is -4.9 when gravity is 9.8.
        float timeOfFlight = horizontalDist / xzDist;
        float projYAt = timeOfFlight * yDist - gravity / 2f * timeOfFlight * timeOfFlight;
        float error = Math.abs(projYAt - dy);
        if (error < bestError) {
          bestTime = timeOfFlight;
          bestXZDist = xzDist;
          bestY = yDist;
          bestError = error;
        }
      }
      angle += 0.0052359877f;
    }
    // The best horizontal speed is split along dx and dz in proportion to horizontalDist. The
    // flight time found is passed on together with gravity.
    ProjectileMover projectile = ActionFactory.createProjectile(launcher, bestXZDist * dx / horizontalDist, bestY, bestXZDist * dz / horizontalDist, gravity, bestTime);
    projectile.spinSpeed = ProjectileStats.getSpinSpeed(type);
    return projectile;
  }
  
  public void setRotationLocked(boolean locked) {
    rotationLocked = locked;
  }

  @Override
  public void start() {
    super.start();
    // lifetime is how long, in ms, the projectile lingers after a hit before update removes it.
    this.lifetime = ProjectileStats.getLifetimeMs(this.target.getTower());
  }

  private void moveProjectile(long deltaTime) {
    if (this.gravity == 0f) {
      if (this.homing) {
        if (this.targetEntity != null) {
          this.targetPoint.set(this.targetEntity.getPosition());
          this.targetPoint.y += this.launchHeight;
        }
        // The steering vector is the wanted velocity (toward targetPoint at full speed) minus the
        // current velocity.
        this.tempVector.set(this.targetPoint).sub(this.target.getPosition());
        this.tempVector.nor();
        this.tempVector.scl(this.speed);
        this.tempVector.sub(this.velocity);
        float temp = this.tempVector.y;
        // The vertical part is taken out so that the hit test measures only horizontal steering;
        // it is added back before the turn is applied.
        this.tempVector.sub(0.0f, temp, 0.0f);
        // A hit counts when the horizontal correction needed is larger than the speed (this test
        // does not apply to POISON_DART), or when the projectile is within 5 units (squared
        // distance under 25).
        if (this.tempVector.len() > this.speed && this.target.getTower() != ProjectileType.POISON_DART ||
            this.target.getPosition().dst2(this.targetPoint) < 25f) {
          this.target.setPosition(this.target.getPosition());
          this.target.getTarget().onShot(this, this.target, this.target.getPosition());
          this.hit = true;
          EventBus.post(EventFactory.createProjectileEvent(this.target));
        }
        this.tempVector.add(0.0f, temp, 0.0f);
        // The turn for each step scales with time, turnFactor and speed. Normalising afterwards
        // means only the direction changes, never the speed.
        float turnStrength = (float)deltaTime / 1000f * this.turnFactor * this.speed;
        this.tempVector.nor();
        this.tempVector.scl(turnStrength);
        this.velocity.add(this.tempVector);
        this.velocity.nor();
        this.velocity.scl(this.speed);
      }
      if (!this.hit && this.targetPoint != null) {
        this.tempVector.set(this.targetPoint).sub(this.target.getPosition());
        float distance = this.tempVector.len();
        float distanceTraveled = (float)deltaTime / 1000f * this.speed;
        // If this step would pass the point, the projectile is placed on it and hits instead of
        // flying past.
        if (distanceTraveled > distance) {
          this.target.setPosition(this.targetPoint);
          this.target.getTarget().onShot(this, this.target, this.target.getPosition());
          this.hit = true;
          EventBus.post(EventFactory.createProjectileEvent(this.target));
        } else {
          this.tempVector.set(this.velocity).scl((float)deltaTime / 1000f);
          // Pitch follows the climb angle of this step's displacement, converted to degrees.
          float angle = (float)Math.atan2(this.tempVector.y, (float)Math.sqrt(this.tempVector.x * this.tempVector.x + this.tempVector.z * this.tempVector.z));
          this.target.setPitch(-angle * MathUtils.radiansToDegrees);
          this.target.getPosition().add(this.tempVector);
        }
      }
    } else {
      Vector3 position;
      // Ballistic homing replaces the horizontal velocity with turnRate along the flat direction
      // to the followed entity, while vertical motion stays ballistic. direction holds x and z in
      // its x and y.
      if (this.homing && this.targetEntity != null) {
        this.direction.x = this.targetEntity.getPosition().x - this.target.getPosition().x;
        this.direction.y = this.targetEntity.getPosition().z - this.target.getPosition().z;
        this.direction.nor();
        this.direction.scl(this.turnRate);
        this.velocity.x = this.direction.x;
        this.velocity.z = this.direction.y;
      }
      (position = this.target.getPosition()).add(this.velocity.x * (float)deltaTime / 1000f, this.velocity.y * (float)deltaTime / 1000f, this.velocity.z * (float)deltaTime / 1000f);
      // Position is kept at or above ground level.
      if (position.y < 0f) {
        position.y = 0f;
      }
      float angle = (float)Math.atan2(this.velocity.y, (float)Math.sqrt(this.velocity.x * this.velocity.x + this.velocity.z * this.velocity.z));
      // spinSpeed adds a rolling offset to the pitch, in degrees per second.
      this.spinAngle += (float)deltaTime * this.spinSpeed / 1000f;
      this.target.setPitch(-angle * MathUtils.radiansToDegrees + this.spinAngle);
      // Gravity is applied after the move, so each step moves with the velocity left by the step
      // before.
      this.velocity.y -= this.gravity * (float)deltaTime / 1000f;
      this.remainingTime -= deltaTime;
      // The arc ends when the flight-time countdown runs out, not on contact. Three types first
      // post a float event with a value of their own.
      if (this.remainingTime <= 0L) {
        switch (this.target.getTower()) {
          case ICE_PROJECTILE:
            EventBus.post(EventFactory.createFloatEvent(0.3f));
            break;
          case TREBUCHET_STONE:
            EventBus.post(EventFactory.createFloatEvent(0.5f));
            break;
          case WIZARD_SPELL:
            EventBus.post(EventFactory.createFloatEvent(0.2f));
            break;
          default:
            break;
        }
        this.target.getTarget().onShot(this, this.target, this.target.getPosition());
        EventBus.post(EventFactory.createProjectileEvent(this.target));
        this.hit = true;
      }
    }
  }

  @Override
  public void update(long deltaTime) {
    // Before a hit the projectile moves. After a hit it sticks to the followed entity or the
    // target point until lifetime runs out, then removes its entity and completes with no time
    // left over.
    if (!this.hit) {
      this.moveProjectile(deltaTime);
    } else if (this.lifetime <= 0L) {
      this.target.getWorld().removeEntity(this.target);
      this.complete(0L);
    } else {
      if (this.targetEntity != null) {
        this.target.setPosition(this.targetEntity.getPosition());
      } else if (this.targetPoint != null) {
        this.target.setPosition(this.targetPoint);
      }
      this.lifetime -= deltaTime;
    }
    if (!this.finished) {
      // Warlock block: the first of the owner's skills that is a WARLOCK, is not silenced, is not
      // hostile to the current target, is eligible and lies within 6 units removes the projectile
      // and gets a 3000 ms WARLOCK_COOLDOWN.
      BuildingView currentTarget = this.target.getTarget().getTarget();
      BattleUnit2 tmpUser = this.target.getOwner();
      if (currentTarget != null && tmpUser != null) {
        Iterator unitIterator = tmpUser.getSkills().iterator();
        while(unitIterator.hasNext()) {
          BarracksBuilding tmpSentinel = (BarracksBuilding)unitIterator.next();
          if (tmpSentinel.getUnitType() == UnitType.WARLOCK && tmpSentinel.getStatusEffect(EffectType.SILENCE) == null && TargetFinder.isNotHostile(currentTarget, tmpSentinel) && this.isEligibleTarget(tmpSentinel, this.target.getTower()) && EntityBehaviors.distanceBetweenBounds(tmpSentinel, this.target) < 6.0f) {
            EffectFactory.apply(tmpSentinel, tmpSentinel, EffectType.WARLOCK_COOLDOWN, 1, MainGame.getStartTime(), 3000L);
            this.target.getWorld().removeEntity(this.target);
            ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.WARLOCK_TRIGGER);
            EventBus.post(EventFactory.createProjectileBlockedEvent(this.target));
            this.complete(0L);
            break;
          }
        }
      }
    }
    // Facing follows the heading of the horizontal velocity unless setRotationLocked(true) was
    // called.
    if (!rotationLocked) this.target.setFacing(this.direction.set(this.velocity.x, this.velocity.z).angle());
  }

  /**
   * Only the four listed types can be blocked, and only by a warlock without WARLOCK_COOLDOWN. The
   * cooldown applied on a block stops the same warlock from blocking again while it lasts.
   */
  private boolean isEligibleTarget(BarracksBuilding sentinel, ProjectileType projectile) {
    boolean eligible = false;
    switch (projectile) {
      case WIZARD_ROCKET:
      case ICE_PROJECTILE:
      case TREBUCHET_STONE:
      case WIZARD_SPELL:
        if (sentinel.getStatusEffect(EffectType.WARLOCK_COOLDOWN) != null) break;
        eligible = true;
    }
    return eligible;
  }

  public int getPriority() {
    return this.priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public BuildingView getTargetEntity() {
    return this.targetEntity;
  }

  public ProjectileType getProjectileType() {
    return this.target.getTower();
  }

  @Override
  protected void clearState() {
    // targetPoint is taken from GeometryPools again if it is null, then zeroed along with every
    // other field so that a reused mover starts from zero state.
    if (this.targetPoint == null) {
      this.targetPoint = GeometryPools.obtainVector3();
    }
    this.targetPoint.set(0f, 0f, 0f);
    this.rotationLocked = false;
    this.targetEntity = null;
    this.gravity = 0f;
    this.launchHeight = 0f;
    this.turnRate = 0f;
    this.remainingTime = 0L;
    this.homing = false;
    this.spinAngle = 0f;
    this.priority = 0;
    this.hit = false;
    this.lifetime = 0L;
    this.spinSpeed = 0f;
    this.speed = 0f;
    this.turnFactor = 0f;
    this.direction.set(0f, 0f);
    this.tempVector.set(0f, 0f, 0f);
    this.velocity.set(0f, 0f, 0f);
  }

  @Override
  public void returnToPool() {
    // Tells the tower's target object that the projectile is going back to the pool before the
    // base class recycles it; this is skipped when either one is null.
    if (this.target != null && this.target.getTarget() != null) {
      this.target.getTarget().onProjectileReturned();
    }
    super.returnToPool();
  }

  /**
   * Aim point; during homing steps it is refreshed from targetEntity whenever one is set.
   */
  protected Vector3 targetPoint = new Vector3();
  protected BuildingView targetEntity;
  protected Vector3 velocity = new Vector3();
  protected float speed;
  protected float gravity;
  protected float launchHeight;
  /**
   * Horizontal speed used for ballistic homing.
   */
  protected float turnRate;
  /**
   * Flight time left on a ballistic arc, in ms.
   */
  protected long remainingTime;
  protected long lifetime;
  protected boolean hit;
  protected float spinAngle;
  protected float spinSpeed;
  protected int priority = 0;
  private float turnFactor;
  private boolean homing;
  private Vector3 tempVector = new Vector3();
  private Vector2 direction = new Vector2();
  private boolean rotationLocked = false;
}
