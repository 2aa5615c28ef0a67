package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.terrain.ServerClock;

public class ReferralHelper {
	/**
	 * Get the share URL for the given method, with refCode applied.
	 * iOS always uses the same path.
	 */
	public static String shareUrl(ShareMethod method, String refCode) {
		final String prefix = "http://share.example/";
		final boolean iOS = Gdx.app.getType() == ApplicationType.iOS;
		switch(method) {
		// On iOS every method resolves to the same "i/" path, so only the non-iOS branches differ
		// by method.
		case EMAIL: return iOS ? prefix + "i/" + refCode : prefix + "e/" + refCode;
		case SMS:   return iOS ? prefix + "i/" + refCode : prefix + "t/" + refCode;
		// DIRECT and any other method fall through to the "r/" path.
		default: return iOS ? prefix + "i/" + refCode : prefix + "r/" + refCode;
		}
	}

	/**
	 * Get the referral reward amount; it is raised while the referral boost event is active.
	 */
	public static int referralReward(Entity target) {
		// Local mode reads the device clock directly; otherwise the time is converted to server
		// time so the event window matches the server.
		long now = LocalMode.isEnabled() ? System.currentTimeMillis() : ServerClock.toServerTime(System.currentTimeMillis());
		// While the boost event is active the reward comes from the REFERRAL_BOOST
		// event parameter, falling back to 250 if that cannot be parsed; otherwise it is 50.
		return BonusTimers.isEventActive(TimedEventType.REFERRAL_BOOST, now, target) ?
			ParseUtil.parseIntOr(BonusTimers.getEventParameter(TimedEventType.REFERRAL_BOOST), 250) :
			50;
	}
}
