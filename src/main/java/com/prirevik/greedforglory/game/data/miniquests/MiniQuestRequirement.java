/*
 * One named requirement row: which property to test, how to compare it, and its raw value and
 * extra text.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public class MiniQuestRequirement {
    public MiniQuestRequirementProperty property;
    public Comparison operation;
    public String value;
    public String extra;
}
