package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.common.net.Message;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Direction;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.ResyncData;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.AssetResolver;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.tutorial.NamePopupListener;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.AttackedWindow;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.EventPromptPopup;
import com.prirevik.greedforglory.ui2.GloryLeaguesPopup;
import com.prirevik.greedforglory.ui2.InfoPopup;
import com.prirevik.greedforglory.ui2.ItemNameStack;
import com.prirevik.greedforglory.ui2.KingdomEventWindow;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.greedforglory.ui2.PopupWindow;
import com.prirevik.greedforglory.ui2.PromotedPopup;
import com.prirevik.greedforglory.ui2.PromptDialog;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {
	
    private static final String LOG_TAG = GameplayScreen.class.toString();
	private static final long SEVEN_DAYS_MILLIS = TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS);

    private Texture backgroundTexture;
	Label titleLabel;
	NamePopupListener placementHelper;
	ChatWindow chatPanel;
	ItemNameStack battleHud;
	KingdomPlayButton infoWidget;
	long cooldownMillis;
	Event promoData;
	private InfoPopup pendingPopup;
	EventPromptPopup eventPopup;
	
	TextButton actionButton;
	ButtonGroup buttonGroup;
    
    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
    private Vector2 dragStart = null;
    
	private int countBuildings(BuildingType type, boolean startedOnly) {
		long now = ServerClock.toServerTime(System.currentTimeMillis());
		int count = 0;
		for (Building b : world.getBuildings()) {
			if (b.getState() == type) {
				// With startedOnly set, buildings whose start time is still in the future are left
				// out; times are compared in server time.
				if (!startedOnly || b.getStart() <= now) {
					count++;
				}
			}
		}
		return count;
	}
    
    protected void onBuildingPlaced(Building b) {
    	buildingMenu.open(b, getWorldStage(), skin, skin2, uiGroup, this, LoadType.FULL);
        if (b.getState() != BuildingType.WALL) {
        	soundManager.play(SoundEffect.BUILDING_PLACED);
        }
        
        TutorialStep step = game.getUserData().tutorialStep;
        if (step != TutorialStep.END) {
	        switch (b.getState()) {
	        case GOLD_HOARD:
	            if (step == TutorialStep.PLACE_HOARD) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_HOARD);
	            }
	        	break;
	        case IRON_QUARRY:        
	            if (step == TutorialStep.PLACE_QUARRY) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_QUARRY);
	            }
	        	break;
	        case IRON_PIT:        
	            if (step == TutorialStep.PLACE_STOCKPILE) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_STOCKPILE);
	            }
	        	break;
	        case BALLISTA:        
	            if (step == TutorialStep.PLACE_BALLISTA) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_BALLISTA);
	            }
	        	break;
	        case BUILDER_SHOP:        
	            if (step == TutorialStep.FINISH_BUILDER) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 2) {
	            	placementHelper.showStep(TutorialStep.FINISH_BUILDER);
	            }
	        	break;
	        case BARRACKS:        
	            if (step == TutorialStep.PLACE_BARRACKS) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_BARRACKS);
	            }
	        	break;
	        default:
	        	break;
	        }
        }
    	
    	selectBuilding(b, false, false);
    	updateHud();
        
        // Walls are placed one after another, each new placement starting from where the last wall
        // went.
        if (b.getState() == BuildingType.WALL) {
        	Vector2 startLoc = new Vector2(b.getPosition().x, b.getPosition().z);
        	// If the new wall is within 5 units of the previous one, the next start is stepped
        	// again by that offset, continuing the drag line. For example, walls at (10,10) then
        	// (15,10) give a next start of (20,10).
        	if (dragStart != null) {
    			Vector2 translate = new Vector2();
    			translate.set(startLoc).sub(dragStart);
    			// A jump of more than 5 units means a new line, so the free spot search runs
    			// instead.
    			if (translate.len() > 5) {
    				dragStart = null;
    			} else {
    				startLoc.add(translate);
    			}
        	}
        	if (dragStart == null) {
    			findFreeSpot(startLoc);
        	}
    		// The current wall, not the proposed start, becomes the reference for the next
    		// placement.
    		dragStart = new Vector2(b.getPosition().x, b.getPosition().z);
	    	startPlacement(BuildingType.WALL, startLoc);
        }
    }
    
    /**
     * Moves start to a nearby free 5-unit step and changes it in place; if nothing is free, start
     * keeps its value.
     */
    private void findFreeSpot(Vector2 start) {
    	Vector2 testLoc = new Vector2();
		TileGrid grid = world.getTileGrid();
		// Prefer the spot opposite an adjacent wall
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isWall(testLoc)) {
				d.fillVector(testLoc);
				testLoc.scl(-5);
				testLoc.add(start);
				if (grid.isAreaFree(testLoc, 1)) {
					start.set(testLoc);
					return;
				}
			}
		}
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isAreaFree(testLoc, 1)) {
				start.set(testLoc);
				return;
			}
		}
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isAreaFree(testLoc, 1)) {
				start.set(testLoc);
				return;
			}
		}
    }
    
    public void loadWorld(BootData data, LoadType type) {
        // Load the world
        PerfStats.begin("Gameplay.worldData");
        loadScreen(data.worldData, type);
        PerfStats.end("Gameplay.worldData");
        
        PerfStats.begin("Gameplay.bootData");
        if (type != LoadType.NO_LOAD) {
            // A cooldown end of 0 means no attack cooldown; the remaining time can be negative if
            // it has already passed.
            if (data.user.cooldownEnd.getTime() > 0) {
            	cooldownMillis = game.getPlayer().getCooldownEnd() - ServerClock.toServerTime(System.currentTimeMillis());
            	updateAttackButton();
            }
	        titleLabel.setText(data.user.name);
	        battleHud.setName(data.user.name);
	        battleHud.setItem(data.user.item);
	        infoWidget.setKingdom(game.getPlayer());
	        infoWidget.rebuild();
	        
	        TutorialStep currentStep = game.getUserData().tutorialStep;
	        // The saved step may be stale, so it is resolved against the loaded world before use.
	        currentStep = TutorialManager.resolveStep(currentStep, game, world, game.getPlayer(), placementHelper);
	        if (currentStep == TutorialStep.FINISH_TRAINING) {
		        int knights = 0;
		        for (UnitDataMessage unit : data.worldData.units) {
		        	if (unit.type == UnitType.KNIGHT) {
		        		knights++;
		        	}
		        }
		        // Training counts as done once 20 or more knights are in the loaded world data, so
		        // the step is completed at load time.
		        if (knights >= 20) {
		        	placementHelper.completeStep();
			        currentStep = TutorialStep.TRAIN_COMPLETE;
		        }
	        }
	        // The resolved step is written back so later checks in this screen see it.
	        game.getUserData().tutorialStep = currentStep;
	        chatPanel.addWelcomeMessages();
        }
        
        
        showRewardsSince(data.lastLogout.getTime(), data.resourceLevels, type);
		AvatarScreen.initialize(game);
		
		BonusTimers.loadBonuses(data.bonuses);
      
		KingdomQuests.loadQuests(data.quests);
        PerfStats.end("Gameplay.bootData");
    }
	
	private void showRewardsSince(long lastLoggedOut, Map<Long, Float> currentLevels, LoadType type) {
		Preferences prefs = Gdx.app.getPreferences("notification_prefs");
		// Building states are restored only when the server logout time is newer than the locally
		// saved one; with no saved value, the current time is used, so this normally does not run.
		if (lastLoggedOut > ServerClock.toServerTime(prefs.getLong("lastLogoutTimeKey", System.currentTimeMillis()))) {
			restoreBuildingStates(currentLevels, type);
		}
	}
	
	public void showUnreadMessages(List<BattleRecord> list, LoadType type) {
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        long lastLoggedOut = ServerClock.toServerTime(prefs.getLong("lastLogoutTimeKey", System.currentTimeMillis()));
		List<BattleRecord> unQueued = new ArrayList<BattleRecord>();
        for (BattleRecord msg : list) {
        	// Only reports newer than the last saved logout, not yet seen and not hidden are
        	// shown.
        	if (msg.date.getTime() > lastLoggedOut &&
        			msg.seen == false && msg.hidden == false) {
        		unQueued.add(msg);
        	}
        }

        if (unQueued.size() > 0) {
        	// LOAD_ONLY fills state without any popup and without updating the badge or saved
        	// logout time.
        	if (type != LoadType.LOAD_ONLY) {
	        	AttackedWindow window = new AttackedWindow(game, unQueued, skin, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight(), skin2, false);
	        	window.show(game.getStage(), game);
	        	window.setCloseCallback(new FirstRefreshCallback(this));
        	}
        } else if (type != LoadType.LOAD_ONLY) {
        	showVipPromo();
        	// With no attack report to show, the login popups start right away; otherwise they
        	// start when that window closes.
        	loginPopupsPending = true;
        }
  

        if (type != LoadType.LOAD_ONLY) {
        	setBadgeCount(unQueued.size());
	        // The logout time is saved as local time and converted to server time when read.
	        prefs.putLong("lastLogoutTimeKey", System.currentTimeMillis());
	        prefs.flush();
        }
	}
	
    boolean loginPopupsPending = false;

    public void resumeLoginPopups() {
    	loginPopupsPending = true;
    	showVipPromo();
    }
    
    public void setPromoData(Event promoData) {
    	this.promoData = promoData;
    	// Promo data that arrives after the login popups have begun restarts the VIP promo step
    	// with it.
    	if (loginPopupsPending) showVipPromo();
    }
	
	public void setPendingPopup(InfoPopup popup) {
		pendingPopup = popup;
    	// A popup set before the event stage has finished is held and shown later by the chain.
    	if (eventPopupsReady) showPopupIfReady();
	}
	
	final void showPopupIfReady() {
		// The pending popup waits until the VIP check has run and the tutorial is over; if it
		// arrives earlier, it is shown when the chain reaches this point.
		if (vipStatusReady && vipChecked && game.getUserData().tutorialStep == TutorialStep.END) {
	    	if (pendingPopup != null) {
	    		pendingPopup.show(game.getStage());
	    		pendingPopup.setCloseCallback(new RefreshCallback(this));
	    	} else {
	    		showSpecialPopups();
	    	}
		}
	}

	final void showSpecialPopups() {
		PlayerState ps = game.getPlayer();
    	KingdomQuest currQuest = KingdomQuests.getActiveQuest();
    	if (KingdomQuests.hasFinishedQuest(ps) || KingdomQuests.hasNewQuest(ps)) {
			PopupWindow kew = new KingdomEventWindow(game, skin);
			kew.show(game);
			kew.setCloseCallback(new ReloadCallback(this));	
			
        // If we have an active quest, show it once a day
    	} else if (currQuest != null && currQuest.endDate.getTime() > ServerClock.now() && currQuest.startDate.getTime() < ServerClock.now()) {
			Calendar nowCal = Calendar.getInstance();
			Calendar lastStartCal = Calendar.getInstance();
			lastStartCal.setTimeInMillis(KingdomEventWindow.getLastShownTime());
			// Comparing only day of year shows the quest once per local calendar day; the same day
			// in another year also counts as already shown.
			if (nowCal.get(Calendar.DAY_OF_YEAR) != lastStartCal.get(Calendar.DAY_OF_YEAR)) {					
				PopupWindow kew = new KingdomEventWindow(game, skin);
				kew.show(game);
				kew.setCloseCallback(new ReloadCallbackAlt(this));	
			}
			
		// Show leagues popup
        } else {
        	showLeagueChange();
        }
	}

	final void showLeagueChange() {
		LeagueTier currentLeague = game.getCurrentLeague();
		
		int leagueDelta = game.getPlayer().getCounter(CounterType.GLORY_LEAGUE_DIVISION_CHANGE);
		
		PromptDialog nextPopup = null;

		// A positive division change means a promotion; otherwise the leagues popup appears only
		// when the current league ordinal is above the player's.
		if (leagueDelta > 0) {
			nextPopup = new PromotedPopup(game, skin, game.getPlayer().getCurrencyType());
		} else if (currentLeague != null && currentLeague.ordinal() > game.getPlayer().getCurrencyType().ordinal()) {
			nextPopup = new GloryLeaguesPopup(game, skin, currentLeague);
		}

		if (nextPopup != null) {
			nextPopup.show(game.getStage());
			nextPopup.setCloseCallback(new EmptyCallback(this));
		}
	}
    
    private DecimalFormat numberFormat3 = new DecimalFormat("#,###");
    
	final void showVipPromo() {
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		long msSinceLogin = ServerClock.toServerTime(System.currentTimeMillis());
		long veteranSaleTime = prefs.getLong(PlayerFlag.VETERAN_SALE_TIME.name(), 0);
		
		int monthsSinceLogin = 0;
		boolean showVIPOffer = false;
		
		long createdTime = msSinceLogin - game.getPlayer().getCreatedDate().getTime();
		// Thresholds are checked from largest down, so a player past 180 days gets the 180 offer
		// first, and each tier shows until its flag is set.
		if (createdTime > TimeUnit.DAYS.toMillis(180) && 
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_180_DAYS.name())) {
			monthsSinceLogin = 180;
			showVIPOffer = true;
		} else if (createdTime > TimeUnit.DAYS.toMillis(90) && 
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_90_DAYS.name())) {
			monthsSinceLogin = 90;
			showVIPOffer = true;
		} else if (createdTime > TimeUnit.DAYS.toMillis(30) &&
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_30_DAYS.name())) {
			monthsSinceLogin = 30;
			showVIPOffer = true;
		}
		
		// A server promo event or an active VIP status overrides the tenure offer.
		if (promoData != null) {
			showVIPOffer = false;
		}
		
		if (game.getPlayer().isVip()) {
			showVIPOffer = false;
		}
		
		// The veteran sale shows once per sale window: only within start and end, and only if this
		// sale started after the last one recorded.
		if ((msSinceLogin > game.getUserData().veteranSaleStart) && (msSinceLogin < game.getUserData().veteranSaleEnd) && 
				game.getUserData().veteranSaleStart > veteranSaleTime) {
        	Event e = new Event();      
        	// Sale length is truncated to whole hours; a 90 minute sale reads as 1 hour.
        	int hours = (int)TimeUnit.HOURS.convert(game.getUserData().veteranSaleEnd - game.getUserData().veteranSaleStart, TimeUnit.MILLISECONDS);
        	String hoursString;
        	switch (hours) {
        	case 1:
        		hoursString = "1 hour";
        		break;
        	default:
        		hoursString = hours + " hours";
        		break;
        	}
			e.body = Localizer.get("VETERAN_SALE_BODY", hoursString);
			e.link = "gfg://buy_diamonds";
			e.buttonText = Localizer.get("VETERAN_SALE_BUTTON");
			e.imagePath = "events_external/special_player_sale";
			e.title = Localizer.get("VETERAN_SALE_TITLE_1");
			e.subtitle = Localizer.get("VETERAN_SALE_TITLE_2");
        	final AtomicReference<EventPromptPopup> popupHolder = new AtomicReference<EventPromptPopup>();
        	final AtomicBoolean timerOn = new AtomicBoolean(true);
	    	popupHolder.set(new EventPromptPopup(game, e.title, skin, "popup_info", e, new ItemPurchaseListener(this, e, timerOn, popupHolder)));
	    	popupHolder.get().setCloseCallback(new SaleTimeCallback(this, timerOn));	
	    	popupHolder.get().show(game.getStage(), game);	    
			// The veteran sale replaces the VIP offer and event popup for this login.
			return;
		}
			
		if (!showVIPOffer) {
			showEventPopup();
		} else {
        	Event e = new Event();
        	// Tier days become months, so 90 days gives 3 and each reward amount is multiplied by
        	// 3.
        	int months = monthsSinceLogin / 30;
        	long taurine = 900L * months;
        	long additionalCoins = 13100000L * months;
        	long xp = 12600000L * months;
        	e.body = Localizer.get("VIP_PROMO_PROMPT_BODY", numberFormat3.format(monthsSinceLogin),
        					   numberFormat3.format(taurine), numberFormat3.format(additionalCoins), numberFormat3.format(xp));
        	e.link = "gfg://buy_vip";
			e.buttonText = Localizer.get("VETERAN_SALE_BUTTON");
			e.imagePath = "VIP/dialog";
			e.title = Localizer.get("VIP_PROMO_PROMPT_TITLE");
			e.subtitle = Localizer.get("VIP_PROMO_PROMPT_HEADING");
        	final AtomicReference<EventPromptPopup> popupHolder = new AtomicReference<EventPromptPopup>();
	    	popupHolder.set(new EventPromptPopup(game, e.title, skin, "popup_info", e, new VipPromoCallback(this, e, popupHolder)));
	    	popupHolder.get().setCloseCallback(new AfterSpecialListener(this, monthsSinceLogin));	    	
	    	popupHolder.get().show(game.getStage(), game);
		}	
	}

	final void showEventPopup() {
		if (game.getUserData().tutorialStep != TutorialStep.END) return;
		if (promoData != null) {
			try {
				// Loading the image throws if it is missing
				new Image(skin, promoData.imagePath);
				long eventIdSeen = Gdx.app.getPreferences("cbPrefs").getLong(PlayerFlag.EVENT_ID.name(), 0);
				// An event shows if its id is newer than the last one seen, or if it targets this
				// player even when already seen.
				if (promoData.id > eventIdSeen || promoData.targetPlayerId.longValue() == game.getPlayer().getId()) {
					// Events excluded for this connection's platform are skipped like missing
					// ones.
					if (!promoData.excludedPlatforms.contains(game.getConnection().getPlatform())) {
						eventPopup = new EventPromptPopup(game, promoData.title, skin, "popup_info",
												promoData, new EventPromptListener(this));
						eventPopup.setCloseCallback(new EventIdSaveCallback(this));	
						eventPopup.show(game.getStage(), game);
						return;
					}
				} 
			} catch (GdxRuntimeException exc) {
				// Image not found.  Just catch
			}
		}
		// Every path that shows no event popup must still mark the stage ready, or the popup chain
		// stops here.
		markEventPopupsReady();
	}

	private boolean eventPopupsReady = false;
	private boolean vipStatusReady = false;
	public void markEventPopupsReady() {
		eventPopupsReady = true;
		advancePopups();
	}
	
	/**
	 * Popups run as a chain: event popup, then any prompt the game has queued, then the VIP check,
	 * then the pending info popup or the quest and league popups. Each step starts only after the
	 * one before has set its ready flag.
	 */
	public void advancePopups() {
		if (eventPopupsReady) {
			if (game.hasPendingPrompt()) { 
				game.showPendingPrompt();
			} else {
				markVipReady();
			}
		}
	}
	
	private boolean vipChecked = false;
	public void markVipReady() {
		vipStatusReady = true;
		checkVipStatus();
	}
	
	public void checkVipStatus() {
		if (vipStatusReady) {
			vipChecked = true;
			long vipEndTime = game.getPlayer().getVipEndTime();
			long diff = vipEndTime - ServerClock.toServerTime(System.currentTimeMillis());
			// Converting truncates toward zero, so 30 hours left gives 1 day and anything under 24
			// hours gives 0.
			long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);	
			// VIP counts as expiring soon only while it has not yet ended and less than seven days
			// remain; an end time of 0 means no subscription and skips this branch.
			if (vipEndTime > 0 && diff < SEVEN_DAYS_MILLIS && diff > 0) { // still active, but expiring soon
				// Remembering that a subscription existed lets a later login, after the end time
				// has passed, show the expired notice once.
				notificationPrefs.putBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), true);
				notificationPrefs.flush();
				String msg = Localizer.get("VIP_GENERIC_WARNING", diffInDays);
				if (diffInDays == 0 && diff > 0) {
					msg = Localizer.get("VIP_ONE_DAY_WARNING");
				}
				showVipPopup(msg);
			} else if (notificationPrefs.getBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), false)) {
				// The flag is cleared before the popup so the expired notice appears on only one
				// login.
				notificationPrefs.putBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), false);
				notificationPrefs.flush();
				showVipPopup(Localizer.get("VIP_EXPIRED"));
			} else {
				showPopupIfReady();
			}		
		}
	}		
	
	private void showVipPopup(String msg) {
		TwoButtonPopup popup = new TwoButtonPopup(game, Localizer.get("VIP_WARNING_TITLE"), msg, Localizer.get("VIP_RENEW"), skin, "popup_info");
		popup.setCloseCallback(new RenewPromptCallback(this));
		popup.show(game.getStage());            	  
	}
	
	private void showRenewPrompt() {
    	// The VIP store is opened only when AssetResolver reports missing assets.
    	if (AssetResolver.hasMissingAssets()) {
    		game.showVipStore(true, false);
    	}
	}
    
	public void forwardNotice(SocialHistory attack) {
		if (chatPanel != null) {
			chatPanel.loadNotifications(attack);
		}
	}
	
	@Override
	public boolean handleMessages(List<Message> messages, LoadType type) {
		// True if any message loaded a world; other message types are logged and ignored.
		boolean isLoaded = false;
		for (Message msg : messages) {
			if (msg instanceof WorldData) {
				WorldData worldData = (WorldData)msg;
		        loadScreen(worldData, type);
		        isLoaded = true;
		    } else if (msg instanceof ResyncData) {
		    	ResyncData resync = (ResyncData) msg;
		        loadScreen(resync.worldData, type);
		        isLoaded = true;
		    } else {
		    	GameLog.warn(LOG_TAG, "Found unexpected message type: " + msg);
		    }
		}
		return isLoaded;
	}

}
