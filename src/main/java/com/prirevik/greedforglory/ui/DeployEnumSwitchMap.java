/*
 * Builds two lookup tables in a static initializer that turn enum constants into case numbers 1 to
 * 4. One is indexed by Faction ordinals and one by TutorialStep ordinals. A constant that is not
 * listed keeps the array default of 0.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.message.TutorialStep;

class DeployEnumSwitchMap {

    static final int[] $SwitchMap$com$prirevik$greedforglory$message$BattleTheme;
    static final int[] $SwitchMap$com$prirevik$greedforglory$message$TutorialStep;

    static {
        // Sized from Faction.values() so every ordinal has a slot; for example, the WINTER slot
        // receives 2 and the ORC slot receives 4.
        $SwitchMap$com$prirevik$greedforglory$message$BattleTheme = new int[Faction.values().length];

        // Each entry sits in its own try block. If the enum no longer has that constant at
        // runtime, the lookup throws NoSuchFieldError, only that entry is skipped, and the rest of
        // the table is still filled.
        try {
            $SwitchMap$com$prirevik$greedforglory$message$BattleTheme[Faction.DARK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BattleTheme[Faction.WINTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BattleTheme[Faction.DRAGON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$BattleTheme[Faction.ORC.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Same scheme for TutorialStep: DEPLOY_WIZARDS becomes 1, ATTACK_INTRO 2, V2_DEPLOY_DRAGON
        // 3 and V2_SELECT_WIZARD 4.
        $SwitchMap$com$prirevik$greedforglory$message$TutorialStep = new int[TutorialStep.values().length];

        try {
            $SwitchMap$com$prirevik$greedforglory$message$TutorialStep[TutorialStep.DEPLOY_WIZARDS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$TutorialStep[TutorialStep.ATTACK_INTRO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$TutorialStep[TutorialStep.V2_DEPLOY_DRAGON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$prirevik$greedforglory$message$TutorialStep[TutorialStep.V2_SELECT_WIZARD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
