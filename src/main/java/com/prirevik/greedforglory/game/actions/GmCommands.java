/*
 * Static entry points that each fetch the running MainGame from the libGDX application listener,
 * then either send a network message with matching local bookkeeping or open a confirmation popup.
 * The popup methods build a ChoicePopup or TextInputPopup and attach one of the package's
 * ChoiceListener classes, which sends the actual message once the player answers. Blocking and
 * invites keep state in the game session: the blocked-users map and the last invite time.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.UserBlockedEvent;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BlockUser;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.SendInvite;
import com.prirevik.greedforglory.message.UnblockUser;
import com.prirevik.greedforglory.message.VisitVillage;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.ContentListener;
import com.prirevik.greedforglory.ui.VisitVillageScreen;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.LocalizedString;
import com.prirevik.greedforglory.ui2.TextInputPopup;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.concurrent.TimeUnit;

public class GmCommands {

	/**
	 * Three minutes, i.e. 180000 ms, compared against server time in requestWithCooldown.
	 */
	private static final long cooldownMillis = TimeUnit.MILLISECONDS.convert( 3, TimeUnit.MINUTES );

	public static void openPanel( long targetId ) {
		MainGame app = (MainGame)Gdx.app.getApplicationListener();
		VisitVillage visit = new VisitVillage();
		visit.visitUserId = targetId;
		// The listener is registered before the request is sent, so a BattleEvent reply is routed
		// to the ContentListener.
		visit.addResponseListener( BattleEvent.class, new ContentListener( app, true ) );
		app.getNetwork().send( visit );

		app.getMainScreen().onLeave();
		VisitVillageScreen old = new VisitVillageScreen( app, app.getMainScreen().getViewState() );
		// The current screen must be a BaseScreen or this cast throws; the last flag tells the
		// transition whether it starts from a gameplay screen.
		app.pushScreen( new CameraTransitionScreen( app, (BaseScreen)app.getScreen(), old, true, app.getScreen() instanceof BaseGameplayScreen ), true );
	}

	public static void addToBlockList( long targetId ) {
		MainGame app = (MainGame)Gdx.app.getApplicationListener();
		// The local map is updated first, then the server is told, then listeners are notified
		// through the event bus; the stored value is 0.
		app.getGameSession().blockedUsers.put( targetId, 0 );
		BlockUser message = new BlockUser();
		message.userId = targetId;
		app.getNetwork().send( message );

		EventBus.post( new UserBlockedEvent( targetId ) );
	}

	public static void removeFromBlockList( long targetId ) {
		MainGame app = (MainGame)Gdx.app.getApplicationListener();
		// Unlike blocking, no event is posted here.
		app.getGameSession().blockedUsers.remove( targetId );
		UnblockUser message = new UnblockUser();
		message.userId = targetId;
		app.getNetwork().send( message );
	}

	public static boolean requestWithCooldown( long targetId ) {
		MainGame app = (MainGame)Gdx.app.getApplicationListener();
		// Example: last invite at server time T and now T+120000 gives T+180000 > now, so the
		// invite is refused with a persistent notice and nothing is sent.
		if ( app.getGameSession().lastInviteTime + cooldownMillis > ServerClock.toServerTime( System.currentTimeMillis() ) ) {
			ErrorPopup.showPersistent( UiText.inviteTooFast, false );
			return true;
		}

		SendInvite invite = new SendInvite();
		invite.userId = targetId;
		app.getNetwork().send( invite );
		// Stored in server time so the next check compares like with like.
		app.getGameSession().lastInviteTime = ServerClock.toServerTime( System.currentTimeMillis() );
		return true;
	}

	public static void showConfirmEventPopup( Skin skin, long userId ) {
		final MainGame app = (MainGame)Gdx.app.getApplicationListener();
		final ChoicePopup popup = new ChoicePopup( app, UiText.kickFromKingdomConfirmTitle, skin, "popup_info", UiText.kickFromKingdomConfirmDesc );
		popup.setListener( new ConfirmSendEventListener( userId, app, popup ) );
		popup.open( app.getStage() );
	}

	public static void showPromotionConfirm( Skin skin, long oldLeaderId, long newLeaderId, long userId ) {
		final MainGame app = (MainGame)Gdx.app.getApplicationListener();
		final ChoicePopup popup = new ChoicePopup( app, UiText.passOnLeadershipConfirmTitle, skin, "popup_info", UiText.passOnLeadershipDesc );
		popup.setListener( new RegentPromoteListener( newLeaderId, app, userId, oldLeaderId, popup ) );
		popup.open( app.getStage() );
	}

	public static void showRankChangeConfirm( Skin skin, long userToChange, long newLeader, KingdomRole newRank, KingdomRole newUserRank ) {
		final MainGame app = (MainGame)Gdx.app.getApplicationListener();

		final ChoicePopup popup = new ChoicePopup( app, UiText.kingdomChangeRoleConfirmTitle, skin, "popup_info", rankTitle( newRank ) );
		popup.setListener( new RankChangeListener( userToChange, newRank, app, newLeader, newUserRank, popup ) );
		popup.open( app.getStage() );
	}

	private static LocalizedString rankTitle( KingdomRole rank ) {
		LocalizedString titleRank;
		// REGENT and NOBLE get their own description text; every other role, RULER included, falls
		// back to the member text.
		switch( rank ) {
			case REGENT:
				titleRank = UiText.kingdomChangeRoleDescRegent;
				break;
			case NOBLE:
				titleRank = UiText.kingdomChangeRoleDescNoble;
				break;
			default:
				titleRank = UiText.kingdomChangeRoleDescMember;
				break;
		}
		return titleRank;
	}

	public static void showChatSilencePopup( Skin skin, long userId ) {
		MainGame app = (MainGame)Gdx.app.getApplicationListener();

		// The default input is 5; ChatSilenceListener passes the -1, 0 and positive values from
		// this prompt on unchanged.
		TextInputPopup popup = new TextInputPopup( app, "Chat Silence", skin, "popup_info", "Duration? -1 = permanent, 0 = un-silence, 1 = 1 minute, etc.", "5" );
		popup.setListener( new ChatSilenceListener( popup, userId, app ) );
		popup.open( app.getStage() );
	}

}
