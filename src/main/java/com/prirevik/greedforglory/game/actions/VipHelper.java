package com.prirevik.greedforglory.game.actions;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.VipDiamondsCollectedEvent;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.TimedEventType;

import java.util.concurrent.TimeUnit;

public abstract class VipHelper {

	/**
	 * Returns whole VIP units, hours or days depending on config, that are ready to collect at the
	 * given time.
	 */
	public static int getCollectableVipUnits( Entity entity, long time ) {
		int collectableVips;

		if( entity.hasVip() == false ) {
			collectableVips = 0;
		} else if( time >= entity.getVipExpiration() && !entity.isLifetimeVip() ) {
			// After expiry, collection begins no earlier than one unit before the trial VIP window
			// starts, and ends at the trial end.
			long startTime = Math.max( entity.getLastVipCollection(),
				BonusTimers.getStart( TimedEventType.TRIAL_VIP ) - fromVipTimeUnits( 1L ) ); // one vip unit in millis
			collectableVips = ( int )toVipTimeUnits( Math.min( time, BonusTimers.getEnd( TimedEventType.TRIAL_VIP ) ) - startTime );
		} else if( entity.getLastVipCollection() == 0 ) {
			// A first collection always yields exactly one unit.
			collectableVips = 1;
		} else {
			// Cap at the VIP expiration time unless it is a lifetime VIP
			collectableVips = ( int )toVipTimeUnits( ( ( entity.isLifetimeVip() ) ? time : Math.min( time, entity.getVipExpiration() ) ) - entity.getLastVipCollection() );
		}

		return collectableVips;
	}

	public static boolean hasCollectableVip( Entity entity, long time ) {
		return getCollectableVipUnits( entity, time ) > 0;
	}

	/**
	 * The order matters: diamonds are computed from the last collection time before it is advanced
	 * below.
	 */
	public static void collectVip( Entity entity, long time ) {
		int units = getCollectableVipUnits( entity, time );
		int vipDiamondsCollected = calcVipDiamonds( entity, time, units );
		if ( vipDiamondsCollected > 0 ) {
			// diamonds
			entity.setDiamonds( entity.getDiamonds() + vipDiamondsCollected, "vip collection" );
			// stats
			entity.setVipDiamondsTotal( entity.getVipDiamondsTotal() + vipDiamondsCollected );
			// event
			EventBus.post( new VipDiamondsCollectedEvent( vipDiamondsCollected ) );
			// collect

			if( entity.getLastVipCollection() == 0 ) {
				// The first collection starts the clock at the given time instead of advancing it
				// by units.
				entity.setLastVipCollection( time );
			} else if( entity.isLifetimeVip() == false && getVipEndTime(entity) < time ) {
				// Past the effective end, the clock resets so a later VIP starts fresh.
				entity.setLastVipCollection( 0L ); // Fully expired, reset the collection time to 0
			} else if ( time >= entity.getVipExpiration() && !entity.isLifetimeVip() ) {
				long startTime = Math.max( entity.getLastVipCollection(),
					BonusTimers.getStart( TimedEventType.TRIAL_VIP ) - fromVipTimeUnits( 1L ) ); // one vip unit in millis
				// The clock advances by whole units only, so the leftover partial unit stays
				// collectable.
				entity.setLastVipCollection( startTime + fromVipTimeUnits( units ) );
			} else {
				// Otherwise advance the last collected time by the collected units
				entity.setLastVipCollection( entity.getLastVipCollection() + fromVipTimeUnits( units ) );
			}

			// Grant bonus keys while the vip key collection event is active
			if(BonusTimers.isActive( TimedEventType.VIP_KEY_COLLECTION, entity )) {
				// Two bonus keys per collected unit, for example 3 units give 6 keys.
				entity.setKeys( entity.getKeys() + ( units * 2 ), "VipKeyCollectionEvent" );
			}
		}
	}

	/** @returns total diamonds to be collected from vips */
	private static int calcVipDiamonds( Entity entity, long time, int units ) {
		// 900 per month divided by 30 gives 30 diamonds per unit.
		final int DIAMONDS_MONTHLY = 900;
		final int DIAMONDS_DAILY = DIAMONDS_MONTHLY / 30;
		long startTime = entity.getLastVipCollection() == 0 ? time : entity.getLastVipCollection();
		int vipDiamondCount = 0;
		for ( int i = 1; i <= units; i++ ) {
			// Each unit is tested at its end point against the double diamonds event; an active
			// unit pays 30 times the event value, 2 by default, so 60.
			long currentTime = fromVipTimeUnits( 1 ) * i + startTime;
			if (BonusTimers.isActiveAt(TimedEventType.VIP_DOUBLE_DIAMONDS, currentTime, entity))
				vipDiamondCount += Math.round(DIAMONDS_DAILY *
												ParseUtil.parseFloatOr( BonusTimers.getValue( TimedEventType.VIP_DOUBLE_DIAMONDS ), 2f));

			else
				vipDiamondCount += DIAMONDS_DAILY;
		}
		return vipDiamondCount;
	}

	public static boolean isVipActive( Entity entity ) {
		return System.currentTimeMillis() < entity.getVipExpiration() || entity.isLifetimeVip();
	}

	public static long getVipEndTime(Entity entity) {
		//If during event, get the later of the two times, otherwise just get the vip expiration time
		return BonusTimers.isActive(TimedEventType.TRIAL_VIP, entity) ? Math.max(entity.getVipExpiration(),
			BonusTimers.getEnd(TimedEventType.TRIAL_VIP)) : entity.getVipExpiration();
	}

	/** Converts millis to the unit of time used for vips */
	private static long toVipTimeUnits( long timeInMillis ) {
		// TimeUnit conversion truncates, so 47 hours are 1 day.
		if ( GameConfig.getInstance().hourlyVip )
			return TimeUnit.HOURS.convert( timeInMillis, TimeUnit.MILLISECONDS );
		else
			return TimeUnit.DAYS.convert( timeInMillis, TimeUnit.MILLISECONDS );
	}

	/** Converts vip units of time to millis */
	private static long fromVipTimeUnits( long timeInVipUnits ) {
		if( GameConfig.getInstance().hourlyVip )
			return TimeUnit.MILLISECONDS.convert( timeInVipUnits, TimeUnit.HOURS );
		else
			return TimeUnit.MILLISECONDS.convert( timeInVipUnits, TimeUnit.DAYS );
	}
}
