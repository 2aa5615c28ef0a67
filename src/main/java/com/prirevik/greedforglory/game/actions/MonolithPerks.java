/*
 * Manages the monolith's tiered perks: choosing one per tier, delaying a swap with a cooldown,
 * finishing a swap early with diamonds, and keeping slots in step with the current monolith. Perk
 * slots and chosen perks live on the Entity, keyed by tier, while per-perk cooldown end times live
 * in the Battle's map. selectPerk and getPerkCooldowns first call syncPerks, which zeroes
 * cooldowns of filled tiers, resets or restores slots when the monolith id changes, and installs
 * perks whose cooldown has ended. setPerkNow ends a swap at once, and finishChangePerk charges
 * diamonds for the remaining time before calling it.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MonolithPerks {

	/**
	 * Delay in ms, 24 hours, added to now when a perk replaces another in its tier.
	 */
	public static long changeCooldown = TimeUnit.HOURS.toMillis(24L);

	public static void selectPerk( Entity entity, Battle battle, PlayerState2 playerState, Perk perk,
										 long now ) throws ClientErrorException {
		//Get Tier
		final int tier = MonolithRewards.getBonusThreshold(perk);

		//is monolith built?
		if(playerState == null || playerState.getIndex() < tier )
			throw new ClientErrorException(ErrorCode.MONOLITH_NOT_HIGH_ENOUGH);
		//do we have free builders?
		if (BuildingTimes.countFreeBuilders(battle, now) < 1)
			throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);

		// Syncing first means cooldowns that ended before now are already installed and zeroed
		// when read below.
		syncPerks(entity, battle, now);

		//make sure we can pick it on the cooldown timers
		long perkCooldownTime = 0L;
		// A perk with no entry is treated as cooldown 0, so it is selectable.
		if(battle.getPerkCooldowns().containsKey(perk)) {
			perkCooldownTime = battle.getPerkCooldowns().get(perk);
		}

		// If we already contain the perk or it's on cooldown return
		if( entity.getEquippedPerks().contains(perk) || perkCooldownTime > now) return;

		// make sure there isn't something equipped currently
		Perk prevPerk = entity.getChosenPerks().get(tier);
		// When the tier already holds a perk, the new one is not equipped yet. The slot becomes
		// UNCHOSEN and the perk's cooldown ends changeCooldown after now, when syncPerks or
		// finishChangePerk installs it. Example: now 1,000 gives an end of 86,401,000.
		if(prevPerk != null && prevPerk != Perk.UNCHOSEN) {
			//If there is, apply a cooldown
			BuilderAssignment.isShopFree( playerState );
			battle.setPerkCooldown(perk, changeCooldown + now);
			entity.setPerkSlot(tier, Perk.UNCHOSEN);
		} else {
			// With an empty tier the perk is set at once, but reset to UNCHOSEN when the entity
			// has no monolith id.
			entity.setPerkSlot(tier, perk);
			if (entity.getMonolithId() <= 0L)
				entity.setPerkSlot(tier, Perk.UNCHOSEN);
			battle.setPerkCooldown(perk, 0L);
		}

		// clear the cooldown of the tier's other perk
		Perk otherPerk = MonolithRewards.getTierBonus(tier - 2, 1);
		// Slot tiers sit two above getTierBonus's index, as the x + 2 in unlockPerkSlots also
		// shows. Clearing the pair's other perk leaves at most one of the two waiting.
		if (otherPerk == perk)
			otherPerk = MonolithRewards.getTierBonus(tier - 2, 2);

		battle.setPerkCooldown(otherPerk, 0L);
	}

	/**
	 * Undoes a pending swap only while the slot is UNCHOSEN, restoring the tier's chosen perk and
	 * clearing this perk's cooldown. A blank event is posted either way.
	 */
	public static void revertPerk(Entity entity, Battle battle, Perk perk, long now) {
		int tier = MonolithRewards.getBonusThreshold(perk);

		Perk curPerk = entity.getChosenPerks().get(tier);
		Perk slotPerk = entity.getPerkSlots().get(tier);
		if(slotPerk == Perk.UNCHOSEN) {
			entity.setPerkSlot(tier, curPerk);
			battle.setPerkCooldown(perk, 0L);
		}

		EventBus.post( EventFactory.createBlankEvent() );
	}

	/**
	 * Installs the perk at once and clears both cooldowns in its tier. As in selectPerk, the slot
	 * falls back to UNCHOSEN without a monolith id, here only after the event is posted.
	 */
	public static void setPerkNow(Entity entity, Battle battle, Perk perk, long now) {
		int tier = MonolithRewards.getBonusThreshold(perk);

		entity.setPerkSlot(tier, perk);
		battle.setPerkCooldown(perk, 0L);

		// clear the cooldown of the tier's other perk
		Perk otherPerk = MonolithRewards.getTierBonus(tier - 2, 1);
		if (otherPerk == perk)
			otherPerk = MonolithRewards.getTierBonus(tier - 2, 2);

		battle.setPerkCooldown(otherPerk, 0L);
		EventBus.post( EventFactory.createBlankEvent() );
		if (entity.getMonolithId() <= 0L)
			entity.setPerkSlot(tier, Perk.UNCHOSEN);
	}

	public static void finishChangePerk(Entity entity, Battle battle, Perk perk, long now) {
		// Does nothing when the perk has no cooldown entry or a cleared (zero) one.
		Long finishTime = battle.getPerkCooldowns().get(perk);
		// The price covers the time between now and the cooldown end. An already-ended cooldown
		// still reaches setPerkNow, and diamonds are spent only when the price is above 0.
		if (finishTime != null && finishTime > 0L) {
			ResourceType resource = ResourceType.DIAMONDS;
			final int diamonds = BuildingTimes.getFinishDiamondCost(entity, null,
			BuildingTimes.subtractTimes(finishTime, now));
			if (diamonds > 0) {
				ResourceUtil.spendResource(entity, resource, diamonds, "finish change perk");
			}
			setPerkNow(entity, battle, perk, now);
		}
	}

	public static void unlockPerkSlots(Entity entity, Battle battle, int index, long now) {
		//are we initialized at all yet?
		if (entity.getMonolithId() <= 0L)
			return;
		// For each tier index x up to the maximum, slot x + 2 gets its chosen perk back when it is
		// empty and neither of that tier's perks cools down past now. Example: a maximum of 1
		// visits x = 0 and 1, meaning slots 2 and 3.
		final int maxPerkUnlocks = MonolithRewards.getTierMaxLevel(entity.getMonolithLevel());
		for (int x = 0;x <= maxPerkUnlocks;x++) {
			Perk curPerk = entity.getPerkSlots().get(x + 2);
			Perk p1 = MonolithRewards.getTierBonus(x, 1);
			Perk p2 = MonolithRewards.getTierBonus(x, 2);

			//skip slots that already hold a perk
			if (curPerk != null && curPerk != Perk.UNCHOSEN)
				continue;

			Long cd1 = battle.getPerkCooldowns().get(p1);
			Long cd2 = battle.getPerkCooldowns().get(p2);
			if ((cd1 == null ||  cd1 <= now) &&
				(cd2 == null || cd2 <= now) &&
				x <= maxPerkUnlocks &&
				true ) {
				entity.setPerkSlot(x + 2, entity.getChosenPerks().get(x + 2));
			}
		}
	}

	public static void syncPerks(Entity entity, Battle battle, long now) {

		//clear cooldowns of perks whose tier slot is already filled
		Set<Perk> cd = battle.getPerkCooldowns().keySet();
		// A tier whose slot already holds a perk needs no pending swap, so its perks' cooldowns
		// are zeroed; the entries stay in the map with value 0.
		for (Perk p : cd) {
			int tier = MonolithRewards.getBonusThreshold(p);

			Perk p2 = entity.getPerkSlots().get(tier);
			if (p2 != null && p2 != Perk.UNCHOSEN)
				battle.setPerkCooldown(p, 0L);
		}

		//reset when the monolith changed
		long lastMonolithId = entity.getLastMonolithId();
		// A changed monolith id either clears every slot from 0 to the monolith's footprint when
		// the id is 0, or records the new id and restores empty slots through unlockPerkSlots.
		if (lastMonolithId != entity.getMonolithId()) {
			if (entity.getMonolithId() == 0L) {
				for (int x = 0; x <= BuildingStats.getFootprint(BuildingType.MONOLITH); x++) {
					entity.setPerkSlot(x, Perk.UNCHOSEN);
				}
				entity.setLastMonolithId(0L);
			} else {
				entity.setLastMonolithId(entity.getMonolithId());
				final int localMax = MonolithRewards.getTierMaxLevel(entity.getMonolithLevel());
				for (int x = 0; x <= localMax; x++) {
					unlockPerkSlots(entity, battle, entity.getMonolithLevel(), now);
				}
			}

		}

		// Without a monolith, no finished cooldown is installed.
		if(entity.getMonolithId() == 0L)
			return;
		//pick up any finished cooldowns
		Map<Perk, Long> allCooldowns = battle.getPerkCooldowns();
		for(Perk p : allCooldowns.keySet()) {
			// A cooldown above 0 and before now has ended, so its perk goes into its tier slot and
			// the entry is zeroed, which keeps it from being handled twice. Example: an end of
			// 5,000 at now 6,000 installs, while an end of 0 is skipped.
			if(allCooldowns.get(p) > 0L && allCooldowns.get(p) < now){
				int activeTier = MonolithRewards.getBonusThreshold(p);

				entity.setPerkSlot(activeTier, p);
				battle.setPerkCooldown(p, 0L);
			}
		}
	}

	public static Map<Perk, Long> getPerkCooldowns(Entity entity, Battle battle, long now) {
		// Syncing first means cooldowns that ended before now show as 0 in the returned map.
		syncPerks(entity, battle, now);
		return battle.getPerkCooldowns();
	}
}
