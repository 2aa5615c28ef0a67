/*
 * Lists the stats tables in the order StatsLoader reloads them: mini-quests, artifacts, units and
 * heroes, buildings, traps, then projectiles, obstacles and combat constants.
 */
package com.prirevik.greedforglory.game.data;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.greedforglory.game.artifacts.ArtifactBonusHelper;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.miniquests.MiniQuestStats;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;

import java.util.LinkedList;

final class StatsRegistry extends LinkedList<GeneralStats<?,?>>{

    /**
     * Reading each static field or getter first initializes its owning class, so tables that load
     * in their constructors, such as the artifact tables, have already been read once before they
     * are added here.
     */
    StatsRegistry() {
        super();

        add(MiniQuestStats.valueStats);
        add(MiniQuestStats.extraStats);

        add(ArtifactBonusHelper.stats);
        add(ArtifactStats.upgradeStats);
        add(ArtifactStats.evolveStats);

        add(UnitStats.allNat);
        // addAll places each table of the returned collection at this point in the list, so its
        // place in the loading order is fixed here.
        addAll(UnitStats.getAllStats());
        add(HeroStats.getInstance());
        addAll(HeroStats.getAllAbilityStats());

        add(BuildingStats.upgradeStats);
        add(BuildingStats.constructionStats);
        add(BuildingStats.primaryStats);
        addAll(BuildingStats.getAllStats());

        add(TrapStats.getInstance());
        addAll(TrapStats.getAllStats());

        add(ProjectileStats.stats);
        add(ObstacleStats.stats);
        add(CombatConstants.stats);
    }

}
