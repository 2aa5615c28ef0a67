/*
 * Reads and changes an Entity's resource counts by type. spendResource and spendResourceChecked
 * subtract after checking the balance and throw a ClientErrorException when it is short, while
 * spendResourceCapped grants resources by passing a negative amount to spendResource.
 * getResourceAmount supplies the current balance for the cap.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.errors.ErrorCode;

import lombok.SneakyThrows;

/**
 * Class for handling resources centrally.
 */
public abstract class ResourceUtil {

	/**
	 * Types without a case here, such as runes and artifact bits, read as 0.
	 */
	public static int getResourceAmount( Entity entity, ResourceType type ) {
		int amount;
		switch( type ) {
			case GOLD:
				amount = entity.getGold();
				break;
			case IRON:
				amount = entity.getIron();
				break;
			case DIAMONDS:
				amount = entity.getDiamonds();
				break;
			case MITHRIL:
				amount = entity.getMithril();
				break;
			case KEYS:
				amount = entity.getKeys();
				break;
			default:
				amount = 0;
				break;
		}
		return amount;
	}

	/** Spends a resource. Throws an error if there's not enough of the resource to spend. */
	public static void spendResource( Entity entity, ResourceType type, int amount, String ... tags ) {
		// Asks for the missing amount to be reported in the error.
		spendResourceChecked( entity, type, amount, true, tags );
	}

	// When "checked" is true, the thrown error carries the missing amount, otherwise -1.
	@SneakyThrows
	public static void spendResourceChecked( Entity entity, ResourceType type, int amount, boolean checked, String ... tags ) {
		// @SneakyThrows lets the ClientErrorException leave without a throws clause. Example: gold
		// 40, amount 100, checked true gives NOT_ENOUGH_GOLD carrying 60; with checked false it
		// carries -1. A negative amount passes every check here and raises the balance.
		switch (type) {
			case GOLD:
				int gold = entity.getGold();
				if( amount > gold ) {
					throw checked ? new ClientErrorException(ErrorCode.NOT_ENOUGH_GOLD, amount - gold) : new ClientErrorException(ErrorCode.NOT_ENOUGH_GOLD, -1);
				}
				entity.setGold( gold - amount, tags );
				break;
			case IRON:
				int iron = entity.getIron();
				if( amount > iron ) {
					throw checked ? new ClientErrorException(ErrorCode.NOT_ENOUGH_IRON, amount - iron) : new ClientErrorException(ErrorCode.NOT_ENOUGH_IRON, -1);
				}
				entity.setIron( iron - amount, tags );
				break;
			case DIAMONDS:
				int diamonds = entity.getDiamonds();
				if( amount > diamonds ) {
					throw checked ? new ClientErrorException(ErrorCode.NOT_ENOUGH_DIAMONDS, amount - diamonds) : new ClientErrorException(ErrorCode.NOT_ENOUGH_DIAMONDS, -1);
				}
				entity.setDiamonds( diamonds - amount, tags );
				break;
			case MITHRIL:
				int mithril = entity.getMithril();
				if( amount > mithril ) {
					throw checked ? new ClientErrorException(ErrorCode.NOT_ENOUGH_MITHRIL, amount - mithril) : new ClientErrorException(ErrorCode.NOT_ENOUGH_MITHRIL, -1);
				}
				entity.setMithril( mithril - amount, tags );
				break;
			case KEYS:
				int keys = entity.getKeys();
				if( amount > keys ) {
					throw new ClientErrorException( ErrorCode.NOT_ENOUGH_KEYS, checked ? amount - keys : -1 );
				}
				// Keys take only the first tag, or an empty string when none is given.
				entity.setKeys( keys - amount, (tags.length > 0) ? tags[0] : "" );
				break;
			case ARTIFACT_BITS:
				// These three cases read tags[0], so at least one tag must be passed.
				ArtifactHelper.removeArtifactBits( entity, amount, checked, tags[0] );
				break;
			case LUCKY_STONE_SMALL:
				ArtifactHelper.removeArtifactStat( entity, LuckyStoneSize.SMALL, amount, checked, tags[0] );
				break;
			case LUCKY_STONE_LARGE:
				ArtifactHelper.removeArtifactStat( entity, LuckyStoneSize.LARGE, amount, checked, tags[0] );
				break;
				/* Runes are not handled here */
			default:
				// Runes and any other unlisted type change nothing.
				break;
		}
	}

	/**
	 * Grants up to {@code amount} of a resource without raising it above {@code minimum} when that is non-negative.
	 * Runes are always added in full.
	 */
	public static void spendResourceCapped( Entity entity, ResourceType type, int amount, int minimum, String... tags ) {
		switch (type) {
			case RUNES:
				// Runes need a tag; it is parsed as a GainReason, with OTHER given to
				// EnumLookup.parse as the fallback.
				entity.addRunes( amount, EnumLookup.parse( GainReason.class, tags[0], GainReason.OTHER ) );
				break;
			default:
				if( minimum >= 0 ) {
					// Example: minimum 100, balance 70, amount 50 gives min(50, 30) = 30, so the
					// balance ends at 100; a balance already at or above 100 makes amount zero or
					// negative and nothing is added.
					amount = Math.min( amount, minimum - getResourceAmount( entity, type ) );
				}
				if( amount > 0 ) {
					// Negating the amount makes the subtraction in spendResource add it, so the
					// gold, iron, diamond, mithril and key checks cannot fail.
					spendResource( entity, type, -amount, tags );
				}
				break;
		}
	}

}
