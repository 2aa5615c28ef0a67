package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.concurrent.TimeUnit;

/**
 * Class for handling building boosting logic.
 */
public abstract class BuildingBoosts {

	/**
	 * Six hours; during the super boosts event, four times that, 24 hours.
	 */
	private static final long mineBoostMillis = TimeUnit.MILLISECONDS.convert( 6, TimeUnit.HOURS );
	private static final long barracksBoostMillis = TimeUnit.MILLISECONDS.convert( 45, TimeUnit.MINUTES );

	/** Returns true if {@link #boostBuilding} would pass its boost check on the provided state, false if it would fail with CANT_BOOST_BUILDING.
	 * The parameter {@code freeOrPaidAlreadyCollected} skips the check that the end time has passed. */
	public static boolean canBoost( PlayerState2 state, long time, boolean freeOrPaidAlreadyCollected ) {
		boolean canBoost;

		switch( state.getState() ) {
			case GOLD_MINE:
			case IRON_QUARRY:
				// Mines and quarries need index 5 or more, an expired timer unless skipped, and no
				// boost duration already running.
				canBoost = ( state.getIndex() >= 5 ) && ( freeOrPaidAlreadyCollected || state.getEnd() < time ) && state.getDuration() == 0;
				break;
			case BARRACKS:
				canBoost = ( freeOrPaidAlreadyCollected || state.getEnd() < time ) && state.getDuration() == 0;
				break;
			default:
				canBoost = false;
				break;
		}

		return canBoost;
	}

	/** Returns the duration of the boost in millis. 
	 * @return The duration of the boost in milliseconds for boostable buildings, -1 for non boostable buildings. */
	public static long getBoostDuration( PlayerState2 state, Entity entity ) {
		long boostDuration;

		switch( state.getState() ) {
			case GOLD_MINE:
			case IRON_QUARRY:
				boostDuration = BonusTimers.isActive( TimedEventType.SUPER_BOOSTS, entity ) ? mineBoostMillis * 4 : mineBoostMillis;
				break;
			case BARRACKS:
				boostDuration = barracksBoostMillis;
				break;
			default:
				// -1 marks a building that cannot be boosted.
				boostDuration = -1L;
				break;
		}

		return boostDuration;
	}

	/** Boosts the given state, spending diamonds from the given player. Throws ClientError if the player doesn't have enough diamonds,
	 * or the state can't be boosted. */
	public static void boostBuilding( PlayerState2 state, Entity entity, long time ) throws ClientErrorException {

		if( !canBoost( state, time, false ) ) {

			throw new ClientErrorException( ErrorCode.CANT_BOOST_BUILDING );
		}

		// The boost cost comes from the building's capacity stat for its index.
		int boostCost = BuildingStats.getCapacityForPlayer( state.getState(), state.getIndex(), false, entity );
		// Diamonds are spent before the time is added, so a failed spend leaves the state
		// unchanged.
		ResourceUtil.spendResource( entity, ResourceType.DIAMONDS, boostCost, "boost", state.getState().name() );
		state.addTime( getBoostDuration( state, entity ) + time );
		// Pause the building if its last update lies after the given time
		if ( state.getLastUpdate() > time ) state.setPaused( true );
	}

}
