package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * Class that finds targets for entities. Result lists are taken from a pool and every search can be narrowed down with up to
 * four filters.
 */
public class TargetFinder {

    /**
     * The default target filter, which requires only that the target is attackable
     */
    public static final TargetFilter defaultFilter = new AttackableFilter();

    /**
     * Pools of reusable objects
     */
    final static Pool<RangeFilter> entryPool = new TargetEntryPool();
    final static Pool<EffectFilter> listPool = new EffectFilterPool();
    final static Pool<UnitTypeFilter> pairPool = new UnitTypeFilterPool();


    /**
     * Returns the first entity the potential attacker can attack
     */
    public static BuildingView pickTarget(BuildingView potentialAttacker, TargetFilter filterA) {
        // The three missing filters are null and are skipped by passesFilters.
        return pickTarget(potentialAttacker, filterA, null, null, null);
    }
    
    
    /**
     * Returns the first entity the potential attacker can attack
     */
    public static BuildingView pickTarget(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
        Array<BuildingView> attackCandidates = null;
        
        // attackOnly is true, so the search stops at the first match. An attacker of any other
        // type matches no branch, leaving the candidates null, and firstOf then returns
        // null.
        if (potentialAttacker instanceof BarracksBuilding) {
            attackCandidates = collectTargets((BarracksBuilding) potentialAttacker, true, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof PlayerState2) {
            attackCandidates = collectTargets((PlayerState2) potentialAttacker, true, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof ProductionBuilding) {
            attackCandidates = collectTargets((ProductionBuilding) potentialAttacker, true, filterA, filterB, filterC, filterD);
        }

        // firstOf releases the list, so no pooled array escapes this method.
        return firstOf(attackCandidates);
    }
    

    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST release the
     * list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and call
     * {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findTargets(BuildingView potentialAttacker, TargetFilter filterA) {
        return findTargets(potentialAttacker, filterA, null, null, null);
    }
    
    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST release the
     * list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and call
     * {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findTargets(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB) {
    	return findTargets(potentialAttacker, filterA, filterB, null, null);
    }
    
    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST release the
     * list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and call
     * {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findTargets(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
        if (potentialAttacker instanceof BarracksBuilding) {
            return collectTargets((BarracksBuilding) potentialAttacker, false, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof PlayerState2) {
            return collectTargets((PlayerState2) potentialAttacker, false, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof ProductionBuilding) {
            return collectTargets((ProductionBuilding) potentialAttacker, false, filterA, filterB, filterC, filterD);
        }
        // Other attacker types get an empty pooled array, which must still be released.
        return GeometryPools.obtainArray();
    }
    
    
    /**
     * The cast to BuildingView selects the non-generic overload below, since T here must extend
     * PlayerState2; without the cast the call would recurse into this method.
     */
    private static <T extends PlayerState2> Array<BuildingView> collectTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	return collectTargets((BuildingView) potentialAttacker, attackOnly, filterA, filterB, filterC, filterD);
    }
    
    private static <T extends ProductionBuilding> Array<BuildingView> collectTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	return collectTargets((BuildingView) potentialAttacker, attackOnly, filterA, filterB, filterC, filterD);
    }
    
    /**
     * Non-unit attackers only consider units that isNotHostile accepts. On a Battlefield these
     * come from getBattleUnitArray; otherwise they come from the owner's skills.
     */
    private static Array<BuildingView> collectTargets(BuildingView potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	final Array<BuildingView> result = GeometryPools.obtainArray();
    	final BattleUnit2 owner = potentialAttacker.getOwner();
    	// With no owner there is nothing to search; the empty list is still pooled and must be
    	// released.
    	if (owner == null) {
    		return result;
    	}
    	
    	if (owner instanceof Battlefield) {
    		final Battlefield p = (Battlefield) owner;
            
            final Array<? extends BarracksBuilding> units = p.getBattleUnitArray();
            for (int i = 0; i < units.size; ++i) {
            	final BarracksBuilding unit = units.get(i);
            	if (!isNotHostile(potentialAttacker, unit)) { continue; }
            	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(unit);
                // With attackOnly the pooled list is returned holding just this first match.
                if (attackOnly) {
                	return result;
                }
            }
    	} else {
    		boolean found = false;
    		
            for (final BarracksBuilding buildingItem : owner.getSkills()) {
            	if (attackOnly && found) { continue; }
            	if (!isNotHostile(potentialAttacker, buildingItem)) { continue; }
            	if (!passesFilters(potentialAttacker, buildingItem, null, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(buildingItem);
                found = true;
            }
    	}
    	
    	return result;
    }
    
    
    /**
     * Unit attackers. A rallying unit looks at states and then effective units, without the
     * isNotHostile check. A non-rallying unit looks only at hostile units.
     */
    private static <T extends BarracksBuilding> Array<BuildingView> collectTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	final Array<BuildingView> result = GeometryPools.obtainArray();
    	final BattleUnit2 owner = potentialAttacker.getOwner();
    	if (owner == null) {
    		return result;
    	}
    	
    	if (owner instanceof Battlefield) {
    		final Battlefield p = (Battlefield) owner;
    		if (potentialAttacker.isRallying()) {
                final Array<? extends PlayerState2> states = p.getUnitSlots2();
                for (int i = 0; i < states.size; ++i) {
                	final PlayerState2 state = states.get(i);
                	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(state);
                	if (attackOnly) {
                		return result;
                	}
                }
                
                final Array<? extends BarracksBuilding> units = p.getEffectiveUnits();
                for (int i = 0; i < units.size; ++i) {
                	final BarracksBuilding unit = units.get(i);
                	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                	if (attackOnly) {
                		return result;
                	}
                }
    		} else {
    			final Array<? extends BarracksBuilding> units = p.getBattleUnitArray();
                for (int i = 0; i < units.size; ++i) {
                	final BarracksBuilding unit = units.get(i);
                	if (!isNotHostile(potentialAttacker, unit)) { continue; }
                	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                	if (attackOnly) {
                		return result;
                	}
                }
    		}
    	} else {
    		if (potentialAttacker.isRallying()) {
    			boolean found = false;
        		
                for (final PlayerState2 state : owner.getStates()) {
                	// Uses continue rather than break, so the rest of the loop runs without adding
                	// anything; with attackOnly the result holds at most one entry.
                	if (attackOnly && found) { continue; }
                	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(state);
                    found = true;
                }
                
                // Units are only scanned if every match is wanted or no state matched.
                if (!attackOnly || !found) {
                    for (final BarracksBuilding unit : owner.getUnitList()) {
                    	if (attackOnly && found) { continue; }
                    	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                    	result.add(unit);
                        found = true;
                    }
                }
    		} else {
    			boolean found = false;
        		
                for (final BarracksBuilding buildingItem : owner.getSkills()) {
                	if (attackOnly && found) { continue; }
                	if (!isNotHostile(potentialAttacker, buildingItem)) { continue; }
                	if (!passesFilters(potentialAttacker, buildingItem, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(buildingItem);
                    found = true;
                }
    		}
    	}
    	
    	return result;
    }
    
    // Palauttaa listan ensimmäisen alkion ja vapauttaa listan
    private static BuildingView firstOf(Array<BuildingView> candidates) {
        // A null or empty list yields null; the list is released either way, so callers never hold
        // it.
        final BuildingView result = (candidates == null || candidates.size <= 0) ? null : candidates.get(0);
        release(candidates);
        return result;
    }
    
    


    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST
     * release the list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and
     * call {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findAttackTargets(BuildingView potentialAttacker, TargetFilter filterA) {
        return findAttackTargets(potentialAttacker, filterA, null, null, null);
    }

    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST
     * release the list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and
     * call {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findAttackTargets(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB) {
    	return findAttackTargets(potentialAttacker, filterA, filterB, null, null);
    }
    
    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST
     * release the list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and
     * call {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findAttackTargets(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC) {
    	return findAttackTargets(potentialAttacker, filterA, filterB, filterC, null);
    }
    
    /**
     * Compiles a list of potential targets for the potential attacker and returns it. <b>Note that if you call this, you MUST
     * release the list when you're done with it, or you'll leak memory!</b> Recommended usage is to call this in a try block and
     * call {@link #release(Array)} in a finally block.
     */
    public static Array<BuildingView> findAttackTargets(BuildingView potentialAttacker, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
        if (potentialAttacker instanceof BarracksBuilding) {
            return collectBuildingTargets((BarracksBuilding) potentialAttacker, false, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof PlayerState2) {
            return collectBuildingTargets((PlayerState2) potentialAttacker, false, filterA, filterB, filterC, filterD);
        } else if (potentialAttacker instanceof ProductionBuilding) {
            return collectBuildingTargets((ProductionBuilding) potentialAttacker, false, filterA, filterB, filterC, filterD);
        }
        // An unsupported attacker type still gets a pooled empty array, which the caller must
        // release.
        return GeometryPools.obtainArray();
    }
    
    
    private static <T extends PlayerState2> Array<BuildingView> collectBuildingTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	return collectBuildingTargets((BuildingView) potentialAttacker, attackOnly, filterA, filterB, filterC, filterD);
    }
    
    private static <T extends ProductionBuilding> Array<BuildingView> collectBuildingTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	return collectBuildingTargets((BuildingView) potentialAttacker, attackOnly, filterA, filterB, filterC, filterD);
    }
    
    /**
     * Used for non-unit attackers. States need a positive secondary value. Units are not checked
     * with isNotHostile here, only with the filters.
     */
    private static Array<BuildingView> collectBuildingTargets(BuildingView potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	final Array<BuildingView> result = GeometryPools.obtainArray();
    	final BattleUnit2 owner = potentialAttacker.getOwner();
    	if (owner == null) {
    		return result;
    	}
    	
    	if (owner instanceof Battlefield) {
    		final Battlefield p = (Battlefield) owner;
            
            final Array<? extends PlayerState2> states = p.getUnitSlots2();
            for (int i = 0; i < states.size; ++i) {
            	final PlayerState2 state = states.get(i);
            	// A state with a secondary value of zero or less is never a building target.
            	if (BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
            	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(state);
                if (attackOnly) {
                	return result;
                }
            }
            
            final Array<? extends BarracksBuilding> units = p.getEffectiveUnits();
            for (int i = 0; i < units.size; ++i) {
            	final BarracksBuilding unit = units.get(i);
            	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(unit);
                if (attackOnly) {
                	return result;
                }
            }
    	} else {
    		boolean found = false;
    		
            for (final PlayerState2 state : owner.getStates()) {
            	if (attackOnly && found) { continue; }
            	if (BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
            	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(state);
                found = true;
            }
            
            // Units are only scanned when every match is wanted, or when no state matched.
            if (!attackOnly || !found) {
                for (final BarracksBuilding unit : owner.getUnitList()) {
                	if (attackOnly && found) { continue; }
                	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                    found = true;
                }
            }
    	}
    	
    	return result;
    }
    
    
    /**
     * The attack-target variant for units. It swaps the branches compared with collectTargets: a
     * rallying unit searches hostile getBattleUnitArray or skills, and a non-rallying unit searches states
     * and then units.
     */
    private static <T extends BarracksBuilding> Array<BuildingView> collectBuildingTargets(T potentialAttacker, boolean attackOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	final Array<BuildingView> result = GeometryPools.obtainArray();
    	final BattleUnit2 owner = potentialAttacker.getOwner();
    	if (owner == null) {
    		return result;
    	}
    	
    	if (owner instanceof Battlefield) {
    		final Battlefield p = (Battlefield) owner;
    		if (potentialAttacker.isRallying()) {
    			final Array<? extends BarracksBuilding> units = p.getBattleUnitArray();
                for (int i = 0; i < units.size; ++i) {
                	final BarracksBuilding unit = units.get(i);
                	if (!isNotHostile(potentialAttacker, unit)) { continue; }
                	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                	if (attackOnly) {
                		return result;
                	}
                }
    		} else {
    			final Array<? extends PlayerState2> states = p.getUnitSlots2();
                for (int i = 0; i < states.size; ++i) {
                	final PlayerState2 state = states.get(i);
                	if (BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
                	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(state);
                    if (attackOnly) {
                    	return result;
                    }
                }
                
                final Array<? extends BarracksBuilding> units = p.getEffectiveUnits();
                for (int i = 0; i < units.size; ++i) {
                	final BarracksBuilding unit = units.get(i);
                	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                	if (attackOnly) {
                		return result;
                	}
                }
    		}
    	} else {
    		if (potentialAttacker.isRallying()) {
    			boolean found = false;
        		
                for (final BarracksBuilding buildingItem : owner.getSkills()) {
                	if (attackOnly && found) { continue; }
                	if (!isNotHostile(potentialAttacker, buildingItem)) { continue; }
                	if (!passesFilters(potentialAttacker, buildingItem, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(buildingItem);
                    found = true;
                }
    		} else {
    			boolean found = false;
        		
                for (final PlayerState2 state : owner.getStates()) {
                	if (attackOnly && found) { continue; }
                	if (BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
                	if (!passesFilters(potentialAttacker, state, null, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(state);
                    found = true;
                }
                
                if (!attackOnly || !found) {
                    for (final BarracksBuilding unit : owner.getUnitList()) {
                    	if (attackOnly && found) { continue; }
                    	if (!passesFilters(potentialAttacker, unit, null, filterA, filterB, filterC, filterD)) { continue; }
                    	result.add(unit);
                        found = true;
                    }
                }
    		}
    	}
    	
    	return result;
    }
    
    
    /**
     * Compiles a list of potential targets and returns it based on the arguments
     * building       - The potential attacker
     * includeAll     - Together with attackableOnly: all targets; alone: {@link #findAttackTargets}
     * attackableOnly - Alone: {@link #findTargets}; if neither flag is set the list is empty
     * filterA        - First filter
     * filterB        - Second filter
     * @return a list of valid targets
     */
    public static <T extends BuildingView> Array<BuildingView> findTargetsFiltered(T building, boolean includeAll, boolean attackableOnly, TargetFilter filterA, TargetFilter filterB) {
    	return findTargetsFiltered(building, includeAll, attackableOnly, filterA, filterB, null, null);
    }
    
    /**
     * Compiles a list of potential targets and returns it based on the arguments
     * building       - The potential attacker
     * includeAll     - Together with attackableOnly: all targets; alone: {@link #findAttackTargets}
     * attackableOnly - Alone: {@link #findTargets}; if neither flag is set the list is empty
     * filterA        - First filter
     * filterB        - Second filter
     * filterC        - Third filter
     * filterD        - Fourth filter
     * @return a list of valid targets
     */
    public static <T extends BuildingView> Array<BuildingView> findTargetsFiltered(T building, boolean includeAll, boolean attackableOnly, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
        // Flag mapping: both flags set gives findAllTargets; only includeAll gives
        // findAttackTargets; only attackableOnly gives findTargets; neither gives an empty pooled
        // list. Every result must still be released.
        return includeAll && attackableOnly
                ? findAllTargets(building, filterA, filterB, filterC, filterD)
                : includeAll
                        ? findAttackTargets(building, filterA, filterB, filterC, filterD)
                        : attackableOnly
                        		? findTargets(building, filterA, filterB, filterC, filterD)
                                : GeometryPools.obtainArray();
    }
    
    /**
     * Compiles a list of all potential targets in the potential attacker's world, regardless of side, and returns it. <b>Note that
     * if you call this, you MUST release the list when you're done with it, or you'll leak memory!</b> Recommended usage is to call
     * this in a try block and call {@link #release(Array)} in a finally block.
     */
    public static <T extends BuildingView> Array<BuildingView> findAllTargets(T potentialAttacker, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	// attackOnly is false and allowAllies is false, so every match is collected and
    	// non-positive states are skipped.
    	return collectAllTargets(potentialAttacker, false, false, null, filterA, filterB, filterC, filterD);
    }
    
    
    /**
     * Starts from getWorld rather than getOwner and never calls isNotHostile, so targets from
     * every side can be returned. allowAllies only skips the secondary-value check in the
     * Battlefield branch; the other branch always applies it.
     */
    private static <T extends BuildingView> Array<BuildingView> collectAllTargets(T potentialAttacker, boolean attackOnly, boolean allowAllies, TargetFilter minTargetable, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
    	final Array<BuildingView> result = GeometryPools.obtainArray();
    	final Battle owner = potentialAttacker.getWorld();
    	if (owner == null) {
    		return result;
    	}
    	
    	if (owner instanceof Battlefield) {
    		final Battlefield p = (Battlefield) owner;
            
            final Array<? extends PlayerState2> states = p.getUnitSlots2();
            for (int i = 0; i < states.size; ++i) {
            	final PlayerState2 state = states.get(i);
            	// States whose secondary value is zero or below are skipped unless allowAllies is
            	// set.
            	if (!allowAllies && BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
            	if (!passesFilters(potentialAttacker, state, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(state);
                if (attackOnly) {
                	return result;
                }
            }
            
            final Array<? extends BarracksBuilding> effective = p.getEffectiveUnits();
            for (int i = 0; i < effective.size; ++i) {
            	final BarracksBuilding unit = effective.get(i);
            	if (!passesFilters(potentialAttacker, unit, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(unit);
                if (attackOnly) {
                	return result;
                }
            }
            
            // getBattleUnitArray is scanned after getEffectiveUnits, so a unit in both arrays can appear
            // twice in the result.
            final Array<? extends BarracksBuilding> units = p.getBattleUnitArray();
            for (int i = 0; i < units.size; ++i) {
            	final BarracksBuilding unit = units.get(i);
            	if (!passesFilters(potentialAttacker, unit, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(unit);
                if (attackOnly) {
                	return result;
                }
            }
    	} else {
    		boolean found = false;
    		
            for (final PlayerState2 state : owner.getStates()) {
            	if (attackOnly && found) { continue; }
            	if (BuildingStats.getSecondaryValue(state.getState(), state.getIndex()) <= 0) { continue; }
            	if (!passesFilters(potentialAttacker, state, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
            	result.add(state);
                found = true;
            }
            
            if (!attackOnly || !found) {
                for (final BarracksBuilding unit : owner.getUnitList()) {
                	if (attackOnly && found) { continue; }
                	if (!passesFilters(potentialAttacker, unit, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
                	result.add(unit);
                    found = true;
                }
                
                // Skills are only scanned when the world object is also a BattleUnit2, and only if
                // nothing was found yet when attackOnly is set.
                if ((!attackOnly || !found) && owner instanceof BattleUnit2) {
                    for (final BarracksBuilding unit : ((BattleUnit2) owner).getSkills()) {
                    	if (attackOnly && found) { continue; }
                    	if (!passesFilters(potentialAttacker, unit, minTargetable, filterA, filterB, filterC, filterD)) { continue; }
                    	result.add(unit);
                        found = true;
                    }
                }
            }
    	}
    	
    	return result;
    }
    
    
    /**
     * Release a list of potential targets to the pools, so they can be reused
     */
    public static void release(Array<BuildingView> usedTargets) {
        // A null list is ignored, so firstOf can pass the null it gets for unsupported attacker
        // types.
        if (usedTargets != null) {
            GeometryPools.releaseArray(usedTargets);
        }
    }


    /**
     * Returns true if the potential target is targetable and matches all the filters
     */
    private static <T extends BuildingView> boolean passesFilters(T potentialAttacker, BuildingView potentialTarget, TargetFilter minTargetable, TargetFilter filterA, TargetFilter filterB, TargetFilter filterC, TargetFilter filterD) {
        // && short-circuits, so the isTargetable check runs first and filters only see targetable
        // entities. A null filter counts as passing. minTargetable is applied before filterA
        // through filterD.
        return EntityBehaviors.isTargetable(potentialTarget, false)
                && (minTargetable == null || minTargetable.accepts(potentialAttacker, potentialTarget))
                && (filterA == null || filterA.accepts(potentialAttacker, potentialTarget))
                && (filterB == null || filterB.accepts(potentialAttacker, potentialTarget))
                && (filterC == null || filterC.accepts(potentialAttacker, potentialTarget))
                && (filterD == null || filterD.accepts(potentialAttacker, potentialTarget));
    }


    /**
     * Returns true if the two entities are hostile towards each other and should fight
     */
    public static boolean isNotHostile(BuildingView potentialAttacker, BuildingView potentialTarget) {
        // Returns the negation of isHostile. Since isHostile reports same side, this is true for
        // entities on opposite sides, and the collect methods keep only those.
        return !isHostile(potentialAttacker, potentialTarget);
    }


    /**
     * Returns true if the two entities count as being on the same side.
     * 
     * Mind control on either entity switches that entity's side, so two entities are on the same side if:
     * - They belong to the same side and either none or both are mind-controlled
     * - They belong to different sides and exactly one is mind-controlled
     */
    public static boolean isHostile(BuildingView potentialAttacker, BuildingView potentialTarget) {
        // Returns the same-side value. If either entity is a BarracksBuilding, isValidPair
        // decides, with that unit passed as first argument. Otherwise only mind control matters:
        // true when both or neither are mind-controlled.
        boolean sameSide = true;
        if (potentialAttacker instanceof BarracksBuilding) {
            BarracksBuilding attacker = (BarracksBuilding) potentialAttacker;
            sameSide = isValidPair(attacker, potentialTarget);
        } else if (potentialTarget instanceof BarracksBuilding) {
            BarracksBuilding target = (BarracksBuilding) potentialTarget;
            sameSide = isValidPair(target, potentialAttacker);
        } else { // Two non-units are on the same side unless exactly one of them is mind-controlled
            boolean attackerNormal = !potentialAttacker.hasEffect(EffectType.MIND_CONTROLLED);
            if (potentialTarget.hasEffect(EffectType.MIND_CONTROLLED)) {
                sameSide = !attackerNormal;
            } else {
                sameSide = attackerNormal;
            }
        }
        return sameSide;
    }


    /**
     * Returns true if the unit and the other entity count as being on the same side. Mind control on either one flips the
     * result.
     */
    public static boolean isValidPair(BarracksBuilding attacker, BuildingView target) {
        // Side is decided by isRallying alone. Two rallying units, or two non-rallying units,
        // share a side; a building sides with the non-rallying units.
        boolean onSameSide;
        if (target instanceof BarracksBuilding) {
            BarracksBuilding t = (BarracksBuilding) target;
            onSameSide = t.isRallying() == attacker.isRallying(); // Both are rallying units or neither are -> same side
        } else {
            onSameSide = !attacker.isRallying(); // Non-unit targets are on the side of the units that are not rallying
        }
        if (attacker.hasEffect(EffectType.MIND_CONTROLLED)) {
            onSameSide = !onSameSide; // A mind-controlled attacker switches sides
        }
        boolean result;
        if (target.hasEffect(EffectType.MIND_CONTROLLED)) {
            result = !onSameSide; // A mind-controlled target switches sides
        } else {
            result = onSameSide;
        }
        // Each mind-controlled side flips the result once, so both being mind-controlled cancels
        // out. Example: a rallying unit against a building starts false; attacker mind-controlled
        // makes it true; target mind-controlled too makes it false again.
        return result;
    }
    
}
