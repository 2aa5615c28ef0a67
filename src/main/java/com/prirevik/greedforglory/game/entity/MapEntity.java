/*
 * Base for entities on the battle map. It holds an id that decides equality and hashing and is
 * also returned by getStartTime, plus a position with an optionally saved previous position. It
 * also keeps rotations, health, status effects, a perk set and two action queues. updateEffects
 * drives the simulation only on remote-action ticks: it expires and applies timed status effects,
 * then, unless a stun is active, runs activeTimers one at a time with leftover time carried
 * forward and advances all pendingTimers together. Health at or below zero while the dying flag is
 * set posts EntityKilledEvent and drops effects and timers. The entity owns its renderable, and
 * the position and rotation setters other than resetPosition invalidate it.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TrapType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public abstract class MapEntity implements BuildingView {
   protected long id;
   protected Battle owner;
   protected Vector3 position;
   /**
    * Set by markDying, setDying and setInitialized, and read as isDead and isInitialized. While it
    * is true, the first position change saves previousPosition, and health at or below 0 triggers
    * the kill path in setHealth.
    */
   protected boolean dying;
   /**
    * Run strictly in order by updateEffects: only the head action advances, and the rest wait.
    */
   protected Array<SimAction<?>> activeTimers;
   /**
    * Every pending action advances with the full deltaTime on each unstunned remote tick.
    */
   protected Array<SimAction<?>> pendingTimers;
   protected int slot;
   protected ParticleEffectGroup renderable;
   protected float rotationX;
   protected float rotationY;
   protected float rotationZ;
   protected float health;
   /** The health before the last change, for the damage events. */
   protected float lastHealth;
   protected float speed;
   private boolean hidden;
   /**
    * Holds one effect per type; adding another of the same type replaces the first without calling
    * its remove.
    */
   private ObjectMap<EffectType, StatusEffect> statusEffects;
   /**
    * Perks from applyPerks are stored here as well, so hasPerk and hasImmunity test the same set.
    */
   protected Set<Perk> immunities;
   /**
    * Passed to AttackBehavior.scaleCooldown in getCreatedTime; it starts at 1.
    */
   protected float timeScale;
   /**
    * The time budget of the activeTimers queue, in deltaTime units. It keeps growing while a stun
    * is active or the queue is empty.
    */
   private long timeSinceUpdate;
   /**
    * Stays null until a position is saved, and always holds its own copy rather than a caller's
    * vector.
    */
   private Vector3 previousPosition;
   private boolean flagged;
   private boolean selected;
   private boolean enabled = true;

   public MapEntity(Battle context) {
      this.position = new Vector3();
      this.dying = false;
      this.activeTimers = new Array();
      this.pendingTimers = new Array();
      this.slot = -1;
      this.health = 0.0F;
      this.speed = 0.0F;
      this.statusEffects = new ObjectMap();
      this.immunities = EnumSet.<Perk>noneOf(Perk.class);
      this.timeScale = 1.0F;
      this.flagged = false;
      this.owner = context;
   }

   public void markDying() {
      this.dying = true;
   }

   public void destroy() {
      // Disposes and drops the renderable, then releases every action in activeTimers and clears
      // the status effects, posting a removal event for each one. pendingTimers are left as they
      // are.
      if (this.renderable != null) {
         this.renderable.dispose();
         this.renderable = null;
      }

      this.freeTimers(true);
      this.clearStatusEffects();
   }

   public void onTimersCleared() {
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into an int the way Long.hashCode does, then adds 31, so equal ids
      // give equal hashes as equals requires.
      return 31 + (int)(this.id ^ this.id >>> 32);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (this.getClass() != obj.getClass()) {
         return false;
      } else {
         MapEntity other = (MapEntity)obj;
         // Only the id is compared, after the exact class check above, so entities of different
         // subclasses with the same id are unequal.
         return this.id == other.id;
      }
   }

   public void setPosition(float x, float y, float z) {
      // Only the first move after the dying flag is set saves the old position. Later moves keep
      // that saved value until resetPosition clears it.
      if (this.dying && this.previousPosition == null) {
         this.previousPosition = new Vector3(this.position);
      }

      this.position.set(x, y, z);
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   @Override
   public void setPosition(Vector3 pos) {
      if (this.dying && this.previousPosition == null) {
         this.previousPosition = new Vector3(this.position);
      }

      this.position.set(pos);
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   /**
    * Unlike setPosition, this never saves a previous position.
    */
   public void moveTo(Vector3 pos) {
      this.position.set(pos);
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   /**
    * Clears the saved previous position and, unlike the other position setters, does not
    * invalidate the renderable.
    */
   public void resetPosition(Vector3 pos) {
      this.position.set(pos);
      this.previousPosition = null;
   }

   @Override
   public Vector3 getPosition() {
      // Returns the live vector, so changing it directly skips the renderable invalidation the
      // setters perform.
      return this.position;
   }

   public Vector3 getPreviousPosition() {
      return this.previousPosition;
   }

   public void setPreviousPosition(Vector3 previousPosition) {
      // Copies only into an existing vector, so this does nothing while none is saved;
      // rememberPosition creates one.
      if (this.previousPosition != null) {
         this.previousPosition.set(previousPosition);
      }
   }

   public void setDying(boolean dying) {
      this.dying = dying;
   }

   public boolean isDead() {
      return this.dying;
   }

   @Override
   public long getStartTime() {
      // The id doubles as the start time: setStartTime and setId write the same field.
      return this.id;
   }

   public void setStartTime(long startTime) {
      this.id = startTime;
   }

   public void setId(long id) {
      this.id = id;
   }

   @Override
   public void updateEffects(long deltaTime, boolean isRemoteAction) {
      // On other ticks nothing advances, neither expiry nor damage over time nor either queue.
      if (isRemoteAction) {
         // stun-type effects pause the action queues
         boolean disabled = false;

         for (StatusEffect effect : this.getStatusEffects()) {
            // Effects with an end time of -1 skip this whole block: they never expire here, and
            // they neither stun nor deal damage in this loop.
            if (effect.getEndTime() != -1L) {
               // Checked against MainGame.getStartTime(). The removal posts the effect removed
               // event, and the loop moves on to the next effect.
               if (effect.getEndTime() < MainGame.getStartTime()) {
                  this.removeStatusEffect(effect.getType());
                  continue;
               }

               switch (effect.getType()) {
                  case FROSTBITE:
                  case DISABLED:
                  case CLOUD_MONK_DISABLE:
                     // Any one of these stops both queues for this tick, but the effects after it
                     // in the loop are still processed.
                     disabled = true;
                     continue;
                  case HOT_OIL:
                     // Hot oil damages only BattleUnit entities, and only while their health is
                     // above 0.
                     if (this.getHealthRatio() > 0.0F && this instanceof BattleUnit) {
                        int level = effect.getLevel();
                        // DAMAGE_SCALE is multiplied in and divided back out, so for a nonzero
                        // scale this is dps times deltaTime over 1000. At 40 per second over 250
                        // ms it removes 10.
                        float damage = TrapStats.getDamagePerSecond(TrapType.HOT_OIL, level)
                           * CombatConstants.DAMAGE_SCALE
                           / 1000.0F
                           * deltaTime
                           / CombatConstants.DAMAGE_SCALE;
                        this.setHealth(this.getHealthRatio() - damage);
                        if (this.getHealthRatio() <= 0.0F) {
                           // Returning here skips the remaining effects, both queues and the
                           // timeSinceUpdate increase for this tick; the other two damage cases
                           // return the same way.
                           return;
                        }
                     }
                     break;
                  case HARPOON_DOT:
                  case SACRED_FLAME_DOT:
                     // Harpoon and sacred flame damage any entity type above 0 health, using the
                     // trap type looked up from the effect type.
                     if (this.getHealthRatio() > 0.0F) {
                        float damage = TrapStats.getDamagePerSecond(TrapStats.getTrapType(effect.getType()), effect.getLevel()) * deltaTime / 1000.0F;
                        this.setHealth(this.getHealthRatio() - damage);
                        if (this.getHealthRatio() <= 0.0F) {
                           return;
                        }
                     }
                     break;
                  case FIRESTORM_DOT:
                     // Firestorm has no health guard and uses the trebuchet building's dps at the
                     // effect's level.
                     float damage = BuildingStats.getDamagePerSecond(BuildingType.FIRESTORM_TREBUCHET, effect.getLevel()) * deltaTime / 1000.0F;
                     this.setHealth(this.getHealthRatio() - damage);
                     if (this.getHealthRatio() <= 0.0F) {
                        return;
                     }
                     break;
                  default:
                     break;
               }
            }
         }

         // The budget grows even while stunned, yet when the stun ends the head action still
         // receives at most deltaTime. Example: three stunned ticks of 100 and then a free one
         // give a budget of 400. The head gets 100, and the budget drops to 0 unless that action
         // finishes.
         this.timeSinceUpdate = this.timeSinceUpdate + deltaTime;
         if (!disabled) {
            while(this.timeSinceUpdate > 0L && this.activeTimers.size != 0) {
               SimAction<?> action = this.activeTimers.get(0);
               if (!action.isRunning()) {
                  action.start();
               }

               action.update(Math.min(this.timeSinceUpdate, deltaTime));
               if (action.isFinished()) {
                  // Checked again because the action's update may have emptied the queue. On an
                  // empty queue, removeIndex(0) would throw.
                  if (this.activeTimers.size != 0) {
                     this.activeTimers.removeIndex(0);
                  }

                  // The leftover time comes from the finished action, and the loop runs the next
                  // action only while getCompleteTime reports a positive amount.
                  this.timeSinceUpdate = action.getCompleteTime();
                  action.release();
               } else {
                  // The head is unfinished, so the budget is spent and the loop ends until the
                  // next tick.
                  this.timeSinceUpdate = 0L;
               }
            }

            // i is decremented after each removal so the element that shifts into slot i is not
            // skipped.
            for(int i = 0; i < this.pendingTimers.size; ++i) {
               SimAction<?> action = this.pendingTimers.get(i);
               if (!action.isRunning()) {
                  action.start();
               }

               action.update(deltaTime);
               if (action.isFinished()) {
                  this.pendingTimers.removeIndex(i);
                  action.release();
                  --i;
               }
            }

            if (this.activeTimers.size == 0) {
               // Called on every unstunned remote tick that ends with an empty queue, not just the
               // first such tick.
               EntityBehaviors.onEntityDeath(this);
            }
         }
      }
   }

   @Override
   public String describe() {
      return this.getClass().getSimpleName();
   }

   public void updateRenderable(float timeInBattle) {
      if (this.renderable != null) {
         // Frozen only when both IMMOBILIZED and DISABLED are present; either one alone keeps the
         // animation running.
         boolean frozen = this.hasStatusEffect(EffectType.IMMOBILIZED) && this.hasStatusEffect(EffectType.DISABLED);
         // createdTime is the cooldown scaled by timeScale, and expireTime the unscaled one. With
         // 1000 unscaled and 2000 scaled, the animation time below is halved.
         long createdTime = this.getCreatedTime();
         long expireTime = this.getExpireTime();
         if (frozen) {
            timeInBattle = 0.0F;
         } else if (createdTime != expireTime && expireTime != 0L) {
            // animation speed follows the scaled cooldown
            timeInBattle = (float)expireTime * timeInBattle / (float)createdTime;
         }

         this.renderable.update(timeInBattle);
      }
   }

   @Override
   public void addTimer(SimAction<?> cdt) {
      if (cdt == null) {
         // Null is rejected up front, so the queue never holds a null that updateEffects would
         // then call.
         throw new IllegalArgumentException();
      } else {
         this.activeTimers.add(cdt);
      }
   }

   @Override
   public boolean freeTimers(boolean bulkDelete) {
      // Starting at 0 includes the head action, so a running action is released as well.
      return this.freeTimersFrom(bulkDelete, 0);
   }

   @Override
   public void addPendingTimer(SimAction<?> cdt) {
      if (cdt == null) {
         throw new IllegalArgumentException();
      } else {
         this.pendingTimers.add(cdt);
      }
   }

   /**
    * Applies the same release rule as freeTimersFrom to pendingTimers, from front to back. Setting
    * next to i - 1 makes the loop revisit index i after a removal. Returns false while any
    * blocking action is kept.
    */
   public boolean updateTimers(boolean bulkDelete) {
      boolean allFreed = true;

      int next;
      for(int i = 0; i < this.pendingTimers.size; i = next + 1) {
         next = i;
         SimAction<?> action = this.pendingTimers.get(i);
         if (bulkDelete || !action.isBlocking()) {
            action.release();
            this.pendingTimers.removeIndex(i);
            next = i - 1;
         } else {
            allFreed = false;
         }
      }

      return allFreed;
   }

   @Override
   public boolean freeTimersFrom(boolean bulkDelete, int startIndex) {
      boolean allFreed = true;

      // Walks from the back down to startIndex, so removals never shift entries not yet visited; a
      // startIndex of 1 leaves the head in place. Without bulkDelete, blocking actions stay and
      // the result is false.
      for(int i = this.activeTimers.size - 1; i > startIndex - 1; --i) {
         SimAction<?> action = this.activeTimers.get(i);
         if (bulkDelete || !action.isBlocking()) {
            action.release();
            this.activeTimers.removeIndex(i);
         } else {
            allFreed = false;
         }
      }

      return allFreed;
   }

   @Override
   public SimAction<?> getFirstTimer() {
      return this.activeTimers.size > 0 ? this.activeTimers.get(0) : null;
   }

   @Override
   public Iterable<SimAction<?>> getTimers() {
      return this.activeTimers;
   }

   public void draw(DecalBatch decalBatch, Camera camera) {
      if (this.renderable != null) {
         this.renderable.draw(decalBatch, camera);
      }
   }

   public void getBounds(BoundingBox out) {
      if (this.renderable != null) {
         this.renderable.getBounds(out);
      }

      // With no renderable, out is only translated, so whatever box the caller passed in is moved
      // by the position.
      out.min.add(this.position);
      out.max.add(this.position);
   }

   public void expandBounds(BoundingBox out) {
      if (this.renderable != null) {
         this.renderable.getExtendedBounds(out);
      }

      out.min.add(this.position);
      out.max.add(this.position);
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public ParticleEffectGroup getRenderable() {
      return this.renderable;
   }

   public void setRenderable(ParticleEffectGroup renderable) {
      // The old renderable is disposed before the swap, and the new one is pointed back at this
      // entity.
      if (this.renderable != null) {
         this.renderable.dispose();
      }

      this.renderable = renderable;
      if (renderable != null) {
         renderable.setEntity(this);
      }
   }

   @Override
   public float getOutputRate() {
      return this.rotationX;
   }

   @Override
   public float getAttackRange() {
      // setRotationX stores 90 minus its argument, and this subtracts from 90 again, returning the
      // value that was passed in. setRotationX(30) stores 60, so getOutputRate and getRotationX
      // return 60 and getAttackRange returns 30.
      return 90.0F - this.getOutputRate();
   }

   public float getRotationY() {
      return this.rotationY;
   }

   public float getRotationZ() {
      return this.rotationZ;
   }

   @Override
   public void setTimeScale(float timeScale) {
      this.timeScale = timeScale;
   }

   @Override
   public void setRotationX(float rotationX) {
      this.rotationX = 90.0F - rotationX;
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   public void setRotationY(float rotationY) {
      this.rotationY = rotationY;
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   public void setRotationZ(float rotationZ) {
      this.rotationZ = rotationZ;
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   @Override
   public float getHealthRatio() {
      return this.health;
   }

   @Override
   public void setHealth(float health) {
      this.health = health;
      // Both conditions are needed: health at or below 0 while not dying only changes the field.
      // The kill path runs on every such call, clearing the effects first and then releasing all
      // active timers.
      if (this.dying && health <= 0.0F) {
         EventBus.post(new EntityKilledEvent(this));
         this.clearStatusEffects();
         this.freeTimers(true);
      }
   }

   @Override
   public Battle getWorld() {
      return this.owner;
   }

   public void setOwner(Battle owner) {
      this.owner = owner;
   }

   @Override
   public BattleUnit2 getOwner() {
      return this.owner instanceof BattleUnit2 ? (BattleUnit2)this.owner : null;
   }

   @Override
   public void addStatusEffect(StatusEffect effect) {
      this.statusEffects.put(effect.getType(), effect);
      // Health is kept as the same fraction of getMaxHealth across the onTimersCleared hook. 50 of
      // 200 is 0.25, so if an override raises the max to 400, health becomes 100. A max of 0 skips
      // this step and the division.
      if (effect.getType() == EffectType.MIND_CONTROLLED && this.getMaxHealth() != 0) {
         float ratio = this.getHealthRatio() / this.getMaxHealth();
         this.onTimersCleared();
         this.setHealth(ratio * this.getMaxHealth());
      }
   }

   @Override
   public boolean hasStatusEffect(EffectType type) {
      return this.statusEffects.get(type) != null;
   }

   @Override
   public StatusEffect getStatusEffect(EffectType type) {
      return this.statusEffects.get(type);
   }

   @Override
   public StatusEffect removeStatusEffect(EffectType type) {
      StatusEffect effect = this.statusEffects.remove(type);
      if (effect != null) {
         // The effect is undone on this entity first, and then the removal event is posted. An
         // absent type returns null and posts no event.
         effect.remove(this);
         EventBus.post(EventFactory.createEffectRemovedEvent(this, effect));
         // Ending mind control applies the same fraction-preserving health rescale as
         // addStatusEffect.
         if (effect.getType() == EffectType.MIND_CONTROLLED && this.getMaxHealth() != 0) {
            float ratio = this.getHealthRatio() / this.getMaxHealth();
            this.onTimersCleared();
            this.setHealth(ratio * this.getMaxHealth());
         }
      }

      return effect;
   }

   public Iterable<StatusEffect> getStatusEffects() {
      return this.statusEffects.values();
   }

   public void clearStatusEffects() {
      // Removes through the iterator so the map can be emptied while it is walked. Unlike
      // removeStatusEffect, no mind control rescale runs here.
      Iterator<StatusEffect> iterator = this.getStatusEffects().iterator();

      while(iterator.hasNext()) {
         StatusEffect effect = iterator.next();
         iterator.remove();
         effect.remove(this);
         EventBus.post(EventFactory.createEffectRemovedEvent(this, effect));
      }
   }

   public void setFlagged(boolean flagged) {
      this.flagged = flagged;
   }

   public boolean isFlagged() {
      return this.flagged;
   }

   @Override
   public boolean hasImmunity(Perk path) {
      return this.immunities.contains(path);
   }

   public void addImmunities(Collection<Perk> paths) {
      this.immunities.addAll(paths);
   }

   @Override
   public Collection<Perk> getUnlockedPaths() {
      // Returns the live set, which includes both immunities and perks added through applyPerks.
      return this.immunities;
   }

   @Override
   public int getStarCap() {
      return 0;
   }

   @Override
   public long getCreatedTime() {
      // getExpireTime scaled by timeScale; updateRenderable compares the two to set the animation
      // speed.
      return AttackBehavior.scaleCooldown(this, this.getExpireTime(), this.timeScale);
   }

   // Attaching a renderer, under the names subclasses use.
   public void onAttach(ParticleEffectGroup group) {
      this.setRenderable(group);
   }

   public void linkRenderer(ParticleEffectGroup group) {
      this.setRenderable(group);
   }

   /** The entity the player has selected on the map. */
   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public void setBattle(Battle battle) {
      this.setOwner(battle);
   }

   public void setWorld(Battle battle) {
      this.setOwner(battle);
   }

   // The renderer and the state the renderers read, under the names they use.
   public ParticleEffectGroup getEffectGroup() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getRenderGroup() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getRenderer() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getParticleGroup() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getOverlay() {
      return this.getRenderable();
   }

   public float getRotationX() {
      return this.rotationX;
   }

   public float getHp() {
      return this.getHealthRatio();
   }

   public int getMaxHp() {
      return this.getMaxHealth();
   }

   /**
    * The unscaled attack interval; getCreatedTime scales it by timeScale, and the renderer speeds
    * the animation up or down by the ratio of the two.
    */
   public long getExpireTime() {
      return this.getBuildTime();
   }

   /** Disabled entities stay on the map but take no part (their effects are paused). */
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   // Perks are kept with the immunities: the set getUnlockedPaths returns.
   public void applyPerks(Collection<Perk> perks) {
      this.addImmunities(perks);
   }

   public boolean hasPerk(Perk perk) {
      return this.hasImmunity(perk);
   }

   /** Puts a new entity on the map, with no earlier position to move from. */
   public void placeAt(Vector3 pos) {
      this.resetPosition(pos);
   }

   /** Queued actions run one after another, so a blocking action waits for those before it. */
   public void addBlockingAction(SimAction<?> action) {
      this.addTimer(action);
   }

   /** Effect types the entity is tagged with outside battle (e.g. walls joined by spike vines). */
   private final EnumSet<EffectType> effectTypes = EnumSet.noneOf(EffectType.class);

   public void addEffectType(EffectType type) {
      this.effectTypes.add(type);
   }

   @Override
   public boolean hasEffect(EffectType type) {
      // True for a tag added with addEffectType, or for a current status effect of that type.
      return this.effectTypes.contains(type) || this.hasStatusEffect(type);
   }

   /** Saves the current position as the one a later move reports (and a rollback returns to). */
   public void rememberPosition(Vector3 pos) {
      if (this.previousPosition == null) {
         // Stores a copy, so later changes to pos do not move the saved point.
         this.previousPosition = new Vector3(pos);
      } else {
         this.previousPosition.set(pos);
      }
   }

   /**
    * An entity loaded into the world is live (the first commit's dying flag): its changes post their
    * events and its death posts EntityKilledEvent.
    */
   public void setInitialized(boolean initialized) {
      // Writes the same dying flag that isDead, markDying and setHealth's kill path use.
      this.dying = initialized;
   }

   public boolean isInitialized() {
      return this.dying;
   }

   public void computeBounds(BoundingBox out) {
      getBounds(out);
   }

   public void applyBonuses(Collection<Perk> perks) {
      applyPerks(perks);
   }

   public Iterable<StatusEffect> getActiveEffects() {
      return getStatusEffects();
   }

   // Names the render, ui and battle code uses.
   public void setVisual(ParticleEffectGroup renderable) {
      setRenderable(renderable);
   }

   /** The model's euler angles are (rotationX, rotationY, rotationZ): a hop tilts pitch and roll. */
   public void setTiltX(float tilt) {
      setRotationY(tilt);
   }

   public void setTiltZ(float tilt) {
      setRotationZ(tilt);
   }

   public void getPickBounds(BoundingBox out) {
      getBounds(out);
   }

   /** The footprint in cells, the size the grid's placement checks take. */
   public int getRadius() {
      return getCapacity();
   }

   /** False while the entity is out of its AI's control (e.g. feared). */
   private boolean controllable = true;

   @Override
   public void setControllable(boolean controllable) {
      this.controllable = controllable;
   }

   public boolean isControllable() {
      return this.controllable;
   }

   private boolean moving;
   private boolean knockable = true;

   @Override
   public void setMoving(boolean moving) {
      this.moving = moving;
   }

   @Override
   public boolean isMoving() {
      return this.moving;
   }

   @Override
   public void setKnockable(boolean knockable) {
      this.knockable = knockable;
   }

   @Override
   public boolean isKnockable() {
      return this.knockable;
   }

   public boolean isDisabled() {
      return !this.isEnabled();
   }

   /** Moves without saving a previous position (a dragged building following the finger). */
   public void moveTo(float x, float y, float z) {
      this.position.set(x, y, z);
      if (this.renderable != null) {
         this.renderable.invalidate();
      }
   }

   /** The pitch of the entity (yaw = rotationX, pitch = rotationY). */
   @Override
   public void setPitch(float degrees) {
      this.setRotationY(degrees);
   }

   public ParticleEffectGroup getModel() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getRenderModel() {
      return this.getRenderable();
   }

   public ParticleEffectGroup getAnimation() {
      return this.getRenderable();
   }
}
