package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.CloseInboxMessage;
import com.prirevik.greedforglory.message.JoinKingdom;
import com.prirevik.greedforglory.message.SendInvite;
import com.prirevik.greedforglory.message.AcceptKingdomMember;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.UiText;

/**
 * Helpers that build a social message and hand it to the game's network layer; none of them waits
 * for a reply.
 */
public class RequestSender {
	
	/**
	 * Sends an accept request to the server.
	 * 
	 * @param requestId
	 *            Id of the request.
	 * @param forUserId
	 *            User id of the person who sent the request.
	 */
	public static void sendAcceptRequest(long requestId, long forUserId) {
		// The acceptance popup is shown before the message is sent, so it appears even if the send
		// later fails.
		ErrorPopup.show(UiText.JOIN_REQUEST_ACCEPTED, false);
		
		// Only valid while the running ApplicationListener is a MainGame; otherwise the cast
		// throws.
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		// requestId is not sent; the server identifies the request only by the requesting user's
		// id.
		JoinKingdom joinKingdom = new JoinKingdom();
		joinKingdom.userId = forUserId;
		joinKingdom.accept = true;
		game.getNetwork().send(joinKingdom);
	}

	/**
	 * Sends a cancel request to the server.
	 * 
	 * @param requestId
	 *            Id of the request.
	 * @param forUserId
	 *            User id of the person who sent the request.
	 */
	public static void sendCancelRequest(long requestId, long forUserId) {
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		// requestId is unused here as well; only forUserId goes into the message.
		AcceptKingdomMember acceptKingdomMember = new AcceptKingdomMember();
		acceptKingdomMember.userID = forUserId;
		game.getNetwork().send(acceptKingdomMember);		
	}

	/**
	 * Sends a collect request to the server.
	 * 
	 * @param requestId the id of this request.
	 * @param forUserId the id the request is sent for.
	 */
	public static void sendCollectRequest(long requestId, long forUserId) {
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());

		// Despite the method name, this sends an invite for forUserId.
		SendInvite invite = new SendInvite();
		invite.userId = forUserId;
		
		game.getNetwork().send(invite);
	}

	/**
	 * Sends a network request to dismiss a message.
	 * @param forMessageID id of the message to dismiss
	 */
	public static void sendDismissRequest(long forMessageID) {
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		
		CloseInboxMessage closeInboxMessage = new CloseInboxMessage();
		closeInboxMessage.messageID = forMessageID;
		game.getNetwork().send(closeInboxMessage);
	}
}
