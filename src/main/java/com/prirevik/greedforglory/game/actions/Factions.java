/*
 * A fixed static table from faction to FactionInfo, filled once when the class loads and only read
 * afterwards.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Faction;

import java.util.EnumMap;
import java.util.Map;

/** What the campaign knows of each enemy faction: the achievement its stars count toward. */
public final class Factions {
	private static final Map<Faction, FactionInfo> INFO = new EnumMap<Faction, FactionInfo>(Faction.class);

	static {
		// ORC, DRAGON and WINTER all share ORC_CRUSHER; only DARK maps to DARK_KINGDOM_STARS.
		INFO.put(Faction.ORC, new FactionInfo(AchievementType.ORC_CRUSHER));
		INFO.put(Faction.DRAGON, new FactionInfo(AchievementType.ORC_CRUSHER));
		INFO.put(Faction.WINTER, new FactionInfo(AchievementType.ORC_CRUSHER));
		INFO.put(Faction.DARK, new FactionInfo(AchievementType.DARK_KINGDOM_STARS));
	}

	private Factions() {
	}

	/**
	 * Returns null for any faction with no entry in the table.
	 */
	public static FactionInfo forFaction(Faction faction) {
		return INFO.get(faction);
	}
}
