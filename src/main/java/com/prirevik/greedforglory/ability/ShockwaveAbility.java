/*
 * Runs a golem sentinel's shockwave as a line sweep from a player state. After a 400 ms delay, the
 * base LineSweep moves the wave forward and calls onHit with the buildings it reaches. Each
 * building hit is pushed; living units are then either stunned in place (world worms) or sent
 * along the wave direction by pushDistance. activate must be called before update to set the
 * strength, the start point and the delay.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.building.GolemSentinelStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ParticleEffectType;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

public class ShockwaveAbility extends LineSweep<PlayerState2> {
    private int delayTimer;
    private int waveCounter;
    private float projectileRange;
    private float innerRadius;
    private float knockbackForce;
    private float pushDistance;
    private boolean showEffect;

    public ShockwaveAbility() {
        super(false, true);
        // The SHOCKWAVE max range is used as the sweep speed through getSpeed, and innerRadius is
        // the sweep width.
        this.projectileRange = ProjectileStats.getMaxRange(ProjectileType.SHOCKWAVE);
        this.innerRadius = 7.5F;
    }

    public void activate(PlayerState2 player, Vector3 toward, boolean showEffect) {
        this.showEffect = showEffect;
        // Force and push distance are looked up by the player's index.
        this.knockbackForce = BuildingStats.getStatI(BuildingType.GOLEM_SENTINEL, player.getIndex());
        this.pushDistance = GolemSentinelStats.getInstance().pushDistances[player.getIndex()];
        this.waveCounter = 0;
        Vector3 tempTarget = GeometryPools.obtainVector3();
        // The sweep starts 5 units from the player, in the direction of the aim point.
        tempTarget.set(toward).sub(player.getPosition()).nor().scl(5.0F).add(player.getPosition());
        super.start(player, tempTarget, toward);
        GeometryPools.releaseVector3(tempTarget);
        // The delay is set after super.start, so the wave waits 400 ms before it sweeps.
        this.delayTimer = 400;
    }

    public void update(long deltaTime) {
        // Once the remaining delay fits in this step, the particle effect is posted only on that
        // first step (while delayTimer is still above zero), and the whole deltaTime goes to the
        // sweep.
        if (this.delayTimer <= deltaTime) {
            if (this.showEffect && this.delayTimer > 0) {
                EventBus.post(EventFactory.createPointEvent(ParticleEffectType.SHOCKWAVE, this.target.getPosition()));
            }

            this.delayTimer = 0;
            super.update(deltaTime);

        } else {
            // Otherwise the delay counts down: 400 minus a 16 ms step leaves 384.
            this.delayTimer = (int)((long)this.delayTimer - deltaTime);
        }
    }

    public boolean accepts(BuildingView source, BuildingView target) {
        // Targets already in hitTargets are rejected before the base test, so each one is struck
        // only once per wave.
        return this.hitTargets.contains(target) ? false : super.accepts(source, target);
    }

    protected float getWidth() {
        return this.innerRadius;
    }

    protected float getSpeed() {
        return this.projectileRange;
    }

    protected ProjectileType getProjectileType() {
        return ProjectileType.SHOCKWAVE;
    }

    protected void onArrive() {
    }

    protected void onHit(Array<BuildingView> influencedBuildings) {
        Vector3 position = GeometryPools.obtainVector3();

        for (BuildingView target : influencedBuildings) {
            Knockback.applyPush(this.target, target, this.knockbackForce);
            // Only units that are still alive are stunned or moved, and they are marked
            // unknockable first.
            if (target instanceof BarracksBuilding && target.getHealthRatio() > 0.0F) {
                target.setKnockable(false);
                TileGrid map = this.target.getWorld().getTileGrid();
                if (UnitStats.isBuildingOfType(target, UnitType.WORLD_WORM)) {
                    // The stun lasts the stun-per-tile constant times the push distance in tiles:
                    // a push of 4 on cells of size 2 counts as 2 tiles.
                    long duration = (long)(this.pushDistance * CombatConstants.worldWormSentinelStunPerTile / map.getCellSize());
                    EffectFactory.apply(this.target, target, EffectType.DISABLED, 0, MainGame.getStartTime(), duration);
                    EffectFactory.apply(this.target, target, EffectType.IMMOBILIZED, 0, MainGame.getStartTime(), duration);
                } else {
                    // The destination is the unit's position plus pushDistance along the direction
                    // from the player to endPos, clamped to the map bounds.
                    position.set(this.endPos).sub(this.target.getPosition()).nor().scl(this.pushDistance).add(target.getPosition());
                    map.clampToBounds(position);
                    target.setAction(ActionFactory.createEffect((BarracksBuilding)target, position.x, position.y, position.z, 3.0F, true));
                }
            }
        }

        // Every third onHit call posts an entity event at the projectile's position and restarts
        // the count.
        ++this.waveCounter;
        if (this.waveCounter >= 3) {
            this.waveCounter = 0;
            EventBus.post(EventFactory.createEntityEvent(this.projectile, this.projectile.getPosition()));
        }
    }
}
