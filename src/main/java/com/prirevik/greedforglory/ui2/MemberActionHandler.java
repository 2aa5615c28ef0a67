/*
 * Callback that carries out a member action for a target player and ruler.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BattleRecord;

public interface MemberActionHandler {
	public void performAction(MemberAction action, long targetId, long targetRuler, BattleRecord profile);
}
