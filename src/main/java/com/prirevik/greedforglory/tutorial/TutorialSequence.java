/*
 * Defines one tutorial flow as rules over the ordered TutorialStep enum. nextStep and getPrevious
 * walk the enum by ordinal, with fixed jumps at START, GOODBYE and END, and constant step groups
 * answer the per-step flag queries. resolveStep reconciles the current step with the battle's
 * buildings: it first jumps past build steps whose building already exists, then lets the base
 * flow advance, then rolls back to a build step whose building is missing. No instance state is
 * kept, so every answer depends only on the arguments.
 */
package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class TutorialSequence extends TutorialFlow {
	/**
	 * Consulted only by isLocked; the NEW_BUILDER entry puts the builder step in the same group as
	 * the building steps.
	 */
	private static final Set<TutorialStep> BUILD_STEPS = EnumSet.of(
		TutorialStep.BUILD_BALLISTA,
		TutorialStep.BUILD_BARRACKS,
		TutorialStep.BUILD_HOARD,
		TutorialStep.BUILD_QUARRY,
		TutorialStep.BUILD_STOCKPILE,
		TutorialStep.NEW_BUILDER
	);
	/**
	 * Consulted only by isRepeatable, pairing each placement step with FINISH_BUILDER.
	 */
	private static final Set<TutorialStep> PLACE_STEPS = EnumSet.of(
		TutorialStep.PLACE_BALLISTA,
		TutorialStep.PLACE_BARRACKS,
		TutorialStep.PLACE_HOARD,
		TutorialStep.PLACE_QUARRY,
		TutorialStep.PLACE_STOCKPILE,
		TutorialStep.FINISH_BUILDER
	);
	/**
	 * Consulted only by isOptional; UPGRADE_FINISH is the one member not tied to a building.
	 */
	private static final Set<TutorialStep> FINISH_STEPS = EnumSet.of(
		TutorialStep.FINISH_BALLISTA,
		TutorialStep.FINISH_BARRACKS,
		TutorialStep.FINISH_HOARD,
		TutorialStep.FINISH_STOCKPILE,
		TutorialStep.FINISH_QUARRY,
		TutorialStep.UPGRADE_FINISH
	);
	/**
	 * Consulted only by isTimed.
	 */
	private static final Set<TutorialStep> ORC_ATTACK_STEPS = EnumSet.of(TutorialStep.ORC_ATTACK, TutorialStep.ATTACK_ORCS);
	/**
	 * Consulted only by isInteractive, so only these three steps report as interactive.
	 */
	private static final Set<TutorialStep> ORC_GOLD_STEPS = EnumSet.of(TutorialStep.ORC_GOLD, TutorialStep.ORC_ATTACK, TutorialStep.ORC);
	/**
	 * Consulted only by isHighlighted.
	 */
	private static final Set<TutorialStep> SCRIPTED_STEPS = EnumSet.of(
		TutorialStep.START,
		TutorialStep.INTRO,
		TutorialStep.ORC,
		TutorialStep.ORC_ATTACK,
		TutorialStep.REPAIR_ORC_ATTACK,
		TutorialStep.ATTACK_ORCS,
		TutorialStep.IRON_INTRO,
		TutorialStep.STOCKPILE_INTRO,
		TutorialStep.ORC_GOLD,
		TutorialStep.TRAIN_COMPLETE,
		TutorialStep.ATTACK_FINISH,
		TutorialStep.UPGRADE_COMPLETE,
		TutorialStep.GOODBYE
	);
	/**
	 * isWaiting returns the complement of this set, so any step not listed here, including START
	 * and GOODBYE, counts as waiting.
	 */
	private static final Set<TutorialStep> NON_INTERACTIVE_STEPS = EnumSet.of(
		TutorialStep.FINISH_BUILDER,
		TutorialStep.PLACE_QUARRY,
		TutorialStep.FINISH_QUARRY,
		TutorialStep.PLACE_STOCKPILE,
		TutorialStep.FINISH_STOCKPILE,
		TutorialStep.PLACE_HOARD,
		TutorialStep.FINISH_HOARD,
		TutorialStep.PLACE_BARRACKS,
		TutorialStep.FINISH_BARRACKS,
		TutorialStep.FINISH_TRAINING,
		TutorialStep.ATTACK_INTRO,
		TutorialStep.UPGRADE_FINISH,
		TutorialStep.END
	);
	/**
	 * Consulted only by isSkippable.
	 */
	private static final Set<TutorialStep> UPGRADE_STEPS = EnumSet.of(
		TutorialStep.UPGRADE_INTRO,
		TutorialStep.UPGRADE_FINISH,
		TutorialStep.UPGRADE_COMPLETE,
		TutorialStep.GOODBYE,
		TutorialStep.SKIP
	);

	@Override
	public TutorialStep nextStep(TutorialStep currentTutorialStep) {
		if (currentTutorialStep == TutorialStep.START) {
			return TutorialStep.INTRO;
		} else if (currentTutorialStep == TutorialStep.GOODBYE) {
			return TutorialStep.END;
		} else if (currentTutorialStep == TutorialStep.END) {
			throw new IllegalArgumentException("There is no step after END");
		} else {
			// The general case depends on the enum's declaration order, so reordering TutorialStep
			// constants changes the sequence; for example, a step at ordinal 4 is followed by the
			// constant at index 5.
			int stepIdx = currentTutorialStep.ordinal();
			return TutorialStep.getCachedValues()[stepIdx + 1];
		}
	}

	@Override
	public String localize(PlayerState player, String key) {
		// Picks the alternate tutorial text table when the player's stored int equals 1, and the
		// normal table for any other value, including 0.
		return player.getInt("tut9982") == 1 ? Localizer.getTutorialAltString(key) : Localizer.getTutorialString(key);
	}

	@Override
	public Set<UnitSummaryMessage> getUnlocks() {
		// A new set is built on every call, so callers may modify the result without affecting
		// later calls.
		Set<UnitSummaryMessage> tutorialSet = new HashSet();
		UnitSummaryMessage tutorialRogueUnit = new UnitSummaryMessage();
		// The single unlock is five level-1 wizards, matching getUnitType, which returns WIZARD
		// for every step.
		tutorialRogueUnit.count = 5;
		tutorialRogueUnit.level = 1;
		tutorialRogueUnit.type = UnitType.WIZARD;
		tutorialSet.add(tutorialRogueUnit);
		return tutorialSet;
	}

	@Override
	public String getTitle(TutorialStep step) {
		// BUILD_BALLISTA always gets the scared portrait, even if TutorialSteps would mark it as
		// facing away.
		if (step == TutorialStep.BUILD_BALLISTA) {
			return "tutorial/tutorial_ranger_scared";
		} else {
			// Any step that TutorialSteps reports as facing away or looking back shows the turned
			// portrait; all others show the pointing one.
			return !TutorialSteps.isFacingAway(step) && !TutorialSteps.isLookingBack(step) ? "tutorial/tutorial_ranger_point" : "tutorial/tutorial_ranger_turned";
		}
	}

	@Override
	public float getProgress(TutorialStep step) {
		// Progress is the same fixed fraction for every step, so it never reflects how far the
		// player is.
		return 0.8F;
	}

	@Override
	public boolean isHidden(TutorialStep step) {
		// DEPLOY_WIZARDS is the start step of this flow and the only hidden one.
		return step == TutorialStep.DEPLOY_WIZARDS;
	}

	@Override
	public UnitType getUnitType(TutorialStep step) {
		return UnitType.WIZARD;
	}

	@Override
	public TutorialStep getPrevious(TutorialStep currentTutorialStep) {
		if (currentTutorialStep == TutorialStep.INTRO) {
			return TutorialStep.START;
		} else if (currentTutorialStep == TutorialStep.END) {
			return TutorialStep.GOODBYE;
		} else if (currentTutorialStep == TutorialStep.START) {
			throw new IllegalArgumentException("There is no step before START");
		} else {
			int stepIdx = currentTutorialStep.ordinal();
			// Mirrors nextStep, including the fixed jumps at INTRO and END, so the two methods
			// invert each other everywhere except at the ends.
			return TutorialStep.getCachedValues()[stepIdx - 1];
		}
	}

	@Override
	public boolean isSkippable(TutorialStep step) {
		return UPGRADE_STEPS.contains(step);
	}

	@Override
	public boolean isInteractive(TutorialStep step) {
		return ORC_GOLD_STEPS.contains(step);
	}

	@Override
	public boolean isHighlighted(TutorialStep step) {
		return SCRIPTED_STEPS.contains(step);
	}

	@Override
	public boolean isWaiting(TutorialStep step) {
		return !NON_INTERACTIVE_STEPS.contains(step);
	}

	@Override
	public boolean isTimed(TutorialStep step) {
		return ORC_ATTACK_STEPS.contains(step);
	}

	@Override
	public boolean isLocked(TutorialStep step) {
		return BUILD_STEPS.contains(step);
	}

	@Override
	public boolean isRepeatable(TutorialStep step) {
		return PLACE_STEPS.contains(step);
	}

	@Override
	public boolean isOptional(TutorialStep step) {
		return FINISH_STEPS.contains(step);
	}

	@Override
	public boolean isBlocking(TutorialStep step) {
		// ENTER_NAME is the only step that blocks.
		return step == TutorialStep.ENTER_NAME;
	}

	@Override
	public TutorialStep resolveStep(TutorialStep step, MainGame game, Battle battle, Entity builder, NamePopupListener listener) {
		if (battle.getTownCenterLevel() > 1) {
			// Past the first level every remaining step is completed and the tutorial ends.
			if (step != TutorialStep.END) {
				// Every step still ahead, from the current one up to END, is reported as removed
				// in order, and then END alone is reported as the new state; if the step is
				// already END, no callback fires.
				while (step != TutorialStep.END) {
					listener.onStateRemoved(step);
					step = this.nextStep(step);
				}

				listener.onStateChanged(step);
			}
		} else {
			// Each of these five blocks jumps from a build or placement step straight past the
			// matching FINISH step once that building already exists. A step reached by one block
			// is checked again by every later block here, but never by an earlier one.
			if ((step == TutorialStep.BUILD_BALLISTA || step == TutorialStep.PLACE_BALLISTA)
				&& this.countBuildings(battle, BuildingType.BALLISTA, false) > 0) {
				step = super.advanceTo(step, this.nextStep(TutorialStep.FINISH_BALLISTA), listener);
			}

			if ((step == TutorialStep.BUILD_HOARD || step == TutorialStep.PLACE_HOARD)
				&& this.countBuildings(battle, BuildingType.GOLD_HOARD, false) > 0) {
				step = super.advanceTo(step, this.nextStep(TutorialStep.FINISH_HOARD), listener);
			}

			if ((step == TutorialStep.BUILD_QUARRY || step == TutorialStep.PLACE_QUARRY)
				&& this.countBuildings(battle, BuildingType.IRON_QUARRY, false) > 0) {
				step = super.advanceTo(step, this.nextStep(TutorialStep.FINISH_QUARRY), listener);
			}

			if ((step == TutorialStep.BUILD_STOCKPILE || step == TutorialStep.PLACE_STOCKPILE)
				&& this.countBuildings(battle, BuildingType.IRON_PIT, false) > 0) {
				step = super.advanceTo(step, this.nextStep(TutorialStep.FINISH_STOCKPILE), listener);
			}

			if ((step == TutorialStep.BUILD_BARRACKS || step == TutorialStep.PLACE_BARRACKS)
				&& this.countBuildings(battle, BuildingType.BARRACKS, false) > 0) {
				step = super.advanceTo(step, this.nextStep(TutorialStep.FINISH_BARRACKS), listener);
			}

			// For each FINISH step, a count of zero with the flag false sends the player back to
			// placement, and a positive count with the flag true advances past it. In every other
			// case the step stays at FINISH.
			if (step == TutorialStep.FINISH_QUARRY) {
				if (this.countBuildings(battle, BuildingType.IRON_QUARRY, false) == 0) {
					step = TutorialStep.PLACE_QUARRY;
				} else if (this.countBuildings(battle, BuildingType.IRON_QUARRY, true) > 0) {
					step = super.advanceTo(step, this.nextStep(step), listener);
				}
			}

			if (step == TutorialStep.FINISH_STOCKPILE) {
				if (this.countBuildings(battle, BuildingType.IRON_PIT, false) == 0) {
					step = TutorialStep.PLACE_STOCKPILE;
				} else if (this.countBuildings(battle, BuildingType.IRON_PIT, true) > 0) {
					step = super.advanceTo(step, this.nextStep(step), listener);
				}
			}

			if (step == TutorialStep.FINISH_HOARD) {
				if (this.countBuildings(battle, BuildingType.GOLD_HOARD, false) == 0) {
					step = TutorialStep.PLACE_HOARD;
				} else if (this.countBuildings(battle, BuildingType.GOLD_HOARD, true) > 0) {
					step = super.advanceTo(step, this.nextStep(step), listener);
				}
			}

			if (step == TutorialStep.FINISH_BARRACKS) {
				if (this.countBuildings(battle, BuildingType.BARRACKS, false) == 0) {
					step = TutorialStep.PLACE_BARRACKS;
				} else if (this.countBuildings(battle, BuildingType.BARRACKS, true) > 0) {
					step = super.advanceTo(step, this.nextStep(step), listener);
				}
			}

			if (step == TutorialStep.FINISH_BALLISTA) {
				if (this.countBuildings(battle, BuildingType.BALLISTA, false) == 0) {
					step = TutorialStep.PLACE_BALLISTA;
				} else if (this.countBuildings(battle, BuildingType.BALLISTA, true) > 0) {
					step = super.advanceTo(step, this.nextStep(step), listener);
				}
			}

			// Rollbacks below are plain assignments and report nothing to the listener, unlike the
			// advanceTo calls above.
			step = super.advanceUntilBlocked(battle, builder, step, listener);
			// Send the player back to a step whose required building is missing.
			if (this.canTransition(step, TutorialStep.UPGRADE_COMPLETE) && battle.getTownCenterLevel() < 2) {
				step = TutorialStep.UPGRADE_INTRO;
			} else if (this.canTransition(step, TutorialStep.FINISH_BUILDER) && this.countBuildings(battle, BuildingType.BUILDER_SHOP, false) < 2) {
				step = TutorialStep.NEW_BUILDER;
			} else if (this.canTransition(step, TutorialStep.FINISH_BALLISTA) && this.countBuildings(battle, BuildingType.BALLISTA, false) < 1) {
				step = TutorialStep.BUILD_BALLISTA;
			} else if (this.canTransition(step, TutorialStep.FINISH_HOARD) && this.countBuildings(battle, BuildingType.GOLD_HOARD, false) < 1) {
				step = TutorialStep.BUILD_HOARD;
			} else if (this.canTransition(step, TutorialStep.FINISH_QUARRY) && this.countBuildings(battle, BuildingType.IRON_QUARRY, false) < 1) {
				step = TutorialStep.BUILD_QUARRY;
			} else if (this.canTransition(step, TutorialStep.FINISH_STOCKPILE) && this.countBuildings(battle, BuildingType.IRON_PIT, false) < 1) {
				step = TutorialStep.BUILD_STOCKPILE;
			} else if ((this.canTransition(step, TutorialStep.FINISH_BARRACKS) || this.canTransition(step, TutorialStep.FINISH_TRAINING))
				&& this.countBuildings(battle, BuildingType.BARRACKS, false) == 0) {
				step = TutorialStep.BUILD_BARRACKS;
			} else {
				// Reached only when no building is missing. Each placement step falls back to its
				// build step, DEPLOY_WIZARDS becomes ATTACK_ORCS, and every other step is returned
				// unchanged.
				switch (step) {
					case DEPLOY_WIZARDS:
						step = TutorialStep.ATTACK_ORCS;
						break;
					case PLACE_STOCKPILE:
						step = TutorialStep.BUILD_STOCKPILE;
						break;
					case FINISH_BUILDER:
						step = TutorialStep.NEW_BUILDER;
						break;
					case PLACE_BARRACKS:
						step = TutorialStep.BUILD_BARRACKS;
						break;
					case PLACE_BALLISTA:
						step = TutorialStep.BUILD_BALLISTA;
						break;
					case PLACE_HOARD:
						step = TutorialStep.BUILD_HOARD;
						break;
					case PLACE_QUARRY:
						step = TutorialStep.BUILD_QUARRY;
				}
			}
		}

		return step;
	}

	// True when step lies after other in the step order.
	@Override
	public boolean canTransition(TutorialStep step, TutorialStep other) {
		// START as step is never after anything, and END as other is never passed. END as step
		// passes any other except END, and START as other is passed by any step except START;
		// equal steps return false.
		boolean result = true;
		if (step == TutorialStep.START) {
			result = false;
		} else if (other == TutorialStep.END) {
			result = false;
		} else if (step != TutorialStep.END && other != TutorialStep.START && step.ordinal() <= other.ordinal()) {
			result = false;
		}

		return result;
	}

	@Override
	public boolean isAvailable(MainGame game) {
		// A new run is allowed only when there is no session, or when the session's tutorial has
		// already reached END.
		return game.getGameSession() == null || game.getGameSession().tutorialStep == TutorialStep.END;
	}

	@Override
	public boolean isBuildOnly(TutorialStep step) {
		return false;
	}

	@Override
	public TutorialStep getStartStep() {
		// The flow begins at DEPLOY_WIZARDS rather than START, so START and INTRO are skipped when
		// this sequence begins.
		return TutorialStep.DEPLOY_WIZARDS;
	}
}
