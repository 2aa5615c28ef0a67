/*
 * Names the actions a member panel can ask to perform on another player.
 */
package com.prirevik.greedforglory.ui2;

public enum MemberAction {
	VISIT, INVITE_TO_KINGDOM, VIEW_KINGDOM, 
	BLOCK, UNBLOCK, KICK_FROM_KINGDOM, SHARE_REPLAY, CHAT_SILENCE,
	PASS_ON_LEADERSHIP, MAKE_REGENT, REMOVE_REGENT, MAKE_NOBLE, REMOVE_NOBLE, 
}
