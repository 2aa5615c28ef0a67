/*
 * Shows the active kingdom quest in a popup with three tabs: event info, progress (tier) rewards
 * and rank rewards. The constructor restores the last viewed tab from preferences, flushes queued
 * actions and sends a stats request whose reply comes back through QuestUpdateListener into
 * setYourKingdomPoints, setupStats and setupRanking. Each tab's content is built once and cached
 * by its create…Pane method. The two point totals live in shared fields, and each total has two
 * labels so that both the progress and rank panes can show it. close stores the tab, the quest id
 * and the time of closing for the next opening and for getLastOpenTime.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.KingdomQuestRow;
import com.prirevik.greedforglory.message.KingdomQuestStatsRequest;
import com.prirevik.greedforglory.message.KingdomQuestStatsResponse;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.QuestUserData;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;

import java.text.SimpleDateFormat;
import java.util.List;

public class KingdomEventWindow extends PopupWindow {

    /**
     * Each is null until its create…Pane method first runs and cached after that, so every later
     * call reuses the same table.
     */
    private Table infoTable, progressTable, rankTable;
    private Preferences prefs;
    /**
     * Starts with no content and only the yellow bar drawable behind it; the bordered area under
     * the tab row.
     */
    ActorHolder background;
    Button infoButton, progressButton, rankButton;
    /**
     * Read once when the instance is created; the panes, reward tables, tier checks and rank claim
     * all use this copy rather than asking KingdomQuests again.
     */
    KingdomQuest quest = KingdomQuests.getActiveQuest();
    private Label timeLabelOne, timeLabelTwo, dateLabelOne, dateLabelTwo;
    private QuestProgressBar progressBar;
    /**
     * Both start at 0 until a stats reply arrives, so a pane built before the reply shows zero
     * totals and an empty progress bar until the setters run again.
     */
    private long unlockTime = 0l, timeLeft = 0l;
    /**
     * Filled only by createProgressPane; until that pane exists onEventUpdate has no rows to
     * refresh.
     */
    private Array<QuestTierRow> rows = new Array<QuestTierRow>();
	private GameWorld player;
	/** The name PopupInfoListener uses for the profile. */
	final PlayerState playerState = this.profile;
	/**
	 * Null until createRankPane runs; setRewards checks for that before asking it to lay out
	 * again.
	 */
	private RecyclingScrollPane rankPanel;
	/**
	 * Latest ranking rows passed to setupRanking; null until the first reply.
	 */
	List<KingdomQuestRow> rewardList;

    public KingdomEventWindow(MainGame game, FallbackSkin skin) {
    	// Sized from the screen at construction, e.g. a 1920x1080 screen gives a 1632x972 window;
    	// it does not follow later resizes.
    	super(skin, (Gdx.graphics.getWidth() * 0.85f), Gdx.graphics.getHeight() * 0.90f, "kingdom-event-window");
    	
    	// With no main screen, player stays null and is handed as null to the claim action in
    	// onClaimRank.
    	if (game.getMainScreen() != null) {
    		player = game.getMainScreen().getGameWorld();
    	}
    	
    	final KingdomQuest quest = KingdomQuests.getActiveQuest();
    	
    	prefs = Gdx.app.getPreferences("quest_prefs");
    	// A missing key reads as "" and a missing tab as 0, so a first opening lands on the info
    	// tab.
    	String lastViewedQuestId = prefs.getString("quest_id_key", "");
    	int lastViewedTab = prefs.getInteger("quest_tab_key", 0);
    	// if the quest changed, reset the tab
    	if (!getQuestId(quest).equals(lastViewedQuestId)) {
    		lastViewedTab = 0; // "event info"
    	}
    	
    	// flush the pending actions and ask for the latest stats
    	ActionQueue.flushPendingActions();
		KingdomQuestStatsRequest request = new KingdomQuestStatsRequest();
		// The listener keeps a reference to this window and is keyed to the response class, so the
		// reply is routed back into this instance.
		request.addListener(KingdomQuestStatsResponse.class, new QuestUpdateListener(this));
		game.getNetwork().send(request);
    	
        background = new ActorHolder(null);
        background.setBackground(skin.getDrawable("play/bar_bg_nobevel_yellow"));
        
        // The down and checked states share the dark drawable, so the selected tab stays dark
        // while the others use the light one.
        TextButtonStyle tabStyle = new TextButtonStyle(
		    skin.getDrawable("quests/kingdom_event_tab"), 
		    skin.getDrawable("quests/kingdom_event_tabdark"), 
		    skin.getDrawable("quests/kingdom_event_tabdark"), 
		    skin.getFont("pb-shadow-24"));
        
        infoButton = new TextButton("Event Info", tabStyle);
        progressButton = new TextButton("Progress Rewards", tabStyle);
        rankButton = new TextButton("Rank Rewards", tabStyle);
        
        // One listener instance serves all three tab buttons.
        QuestTabChangeListener listener = new QuestTabChangeListener(this);
        infoButton.addListener(listener);
        progressButton.addListener(listener);
        rankButton.addListener(listener);
        
        // A default ButtonGroup allows exactly one checked button; adding the buttons checks the
        // first one added (infoButton), and checking another below unchecks it.
        ButtonGroup group = new ButtonGroup();
        group.add(infoButton, progressButton, rankButton);
        
        // Any stored value other than 1 or 2 falls back to the info tab.
        switch (lastViewedTab) {
        case 1: 
        	progressButton.setChecked(true);
        	break;
        case 2:
        	rankButton.setChecked(true);
        	break;
        default:
        	infoButton.setChecked(true);
        }
        
        contentArea.padTop(UiUtils.scale(15));
        
        // The title goes into innerTable, above contentArea, which holds the tab row and the body.
        innerTable.add(new Label(Localizer.getGenericString("KINGDOM_EVENTS_TITLE"), skin, "popup-title"));
        contentArea.add(infoButton).expandX().fillX().padLeft(UiUtils.scale(12)).padRight(UiUtils.scale(4));
        contentArea.add(progressButton).expandX().fillX().padLeft(UiUtils.scale(4)).padRight(UiUtils.scale(4));
        contentArea.add(rankButton).expandX().fillX().padLeft(UiUtils.scale(4)).padRight(UiUtils.scale(12));
        contentArea.row();
        
        
        Table backgroundTable = new Table();
        backgroundTable.add(background).expand().fill();
        // colspan(3) makes the body span all three tab cells of the row above.
        contentArea.add(backgroundTable).expand().fill().colspan(3).padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8));
    }
    
    /**
     * Returns 0 if the window has never been closed, since close is the only writer of this key.
     */
    public static long getLastOpenTime() {
    	Preferences prefs = Gdx.app.getPreferences("quest_prefs");
    	return prefs.getLong("quest_last_open", 0);
    }
    
    @Override
    public void close() {
    	// The group keeps exactly one tab checked, so one branch always stores 0, 1 or 2, the same
    	// numbers the constructor's switch reads back.
    	if (infoButton.isChecked()) {
    		prefs.putInteger("quest_tab_key", 0);
    	} else if (progressButton.isChecked()) {
    		prefs.putInteger("quest_tab_key", 1);
    	} else if (rankButton.isChecked()) {
    		prefs.putInteger("quest_tab_key", 2);
    	}
    	
    	// Uses the quest that is active at close time, not the field, so the next constructor
    	// compares its active quest with that id.
    	prefs.putString("quest_id_key", getQuestId(KingdomQuests.getActiveQuest()));
    	prefs.putLong("quest_last_open", System.currentTimeMillis());
    	// Without flush the put calls are not guaranteed to reach storage, and the next window
    	// would read stale values.
    	prefs.flush();
    	
    	super.close();
    }
    
    private static String getQuestId(KingdomQuest quest) {
    	return quest == null ? "" : quest.id;
    }
    
	/**
	 * The table is built once, but each call wraps it in a new ScrollPane, which takes the cached
	 * table away from any pane made earlier.
	 */
	final WidgetGroup createInfoPane() {
		if (infoTable == null) {
			
			infoTable = new Table();
		
			// With no live quest the pane holds only the "no current event" label.
			if (quest != null) { // quest is live!
		        // TOP ROW: Icon, Title, Description
		        Table iconTable = new Table();
		        Table titleTable = new Table();
		        
		        Label dsc = new Label(quest.description, skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
		        dsc.setWrap(true);
		        titleTable.add(new Label(quest.title, skin, "myriad-24", ColorPalette.getColor("info_dark_brown"))); 
		    	titleTable.row();
		    	titleTable.add(dsc).expandX().fillX();
		    	
		    	Drawable icon = null;
		    	// Skin.getDrawable throws when the name is missing, so an unknown icon name leaves
		    	// icon null instead of failing the window.
		    	try {
		    		icon = skin.getDrawable(quest.iconName);
		    	}catch (Exception e) {
		    		// swallow
		    	}
		        if (icon != null) {
		        	iconTable.add(new Image(icon)).size(UiUtils.scale(75)).pad(UiUtils.scale(5));
		        } else {
		        	// An empty cell of the same size keeps the title in the same place when no
		        	// icon is found.
		        	iconTable.add().size(UiUtils.scale(75)).pad(UiUtils.scale(5));
		        }
		        iconTable.debug();
		        iconTable.add(titleTable).expandX().fillX();
		        
		        // RIBBON: Time remaining and expiration
		        Table ribbon = new Table();
		        ribbon.add(new QuestCountdownLabel(this, "", skin, "pb-shadow-30", ColorPalette.getColor("white")));
		        Table ribbonStack = new Table();
		        ribbonStack.setBackground(skin.getDrawable("quests/kingdom_event_ribbon"));
		        ribbonStack.add(ribbon).padTop(UiUtils.scale(10));
		        ribbonStack.row();
		        ribbonStack.add(new QuestExpiryLabel(this, Localizer.getGenericString("TIME_REMAINING"), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
		        ribbonStack.row();
		        // Twelve-hour month/day time with AM/PM and the default time zone.
		        SimpleDateFormat df = new SimpleDateFormat("MM/dd hh:mma z");
		        String endTime = "";
		        if (quest != null) {
		        	endTime = df.format(quest.endDate);
		        }
		        ribbonStack.add(new QuestTimeoutLabel(this, Localizer.getFormattedString("QUEST_END_DATE", new Object[]{endTime}), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
		        
		        // BUTTON: claim waiting rewards, or show the rules
				boolean canClaimFree = KingdomQuests.hasUnlockedProgress(profile);
				boolean canClaimTourn = KingdomQuests.canClaimActiveQuest(profile);
				Table buttonPanel = new Table();
				if (canClaimFree) {
					TextButton pickButton = new HitPaddedTextButton(TextKeys.claimNow, new TextButtonStyle(skin.getDrawable("buttons/button_red_w166"),skin.getDrawable("buttons/button_red_w166_down"),null, skin.getFont("pb-shadow-20")));
					pickButton.addListener(new QuestDetailsOpenListener(this));
					
					buttonPanel.add(new Label(TextKeys.youHaveRewardsWaiting, skin, "myriad-20", ColorPalette.getColor("info_dark_brown")));
					buttonPanel.row();
					buttonPanel.add(pickButton);
					
				} else if (canClaimTourn) {
					TextButton pickButton = new HitPaddedTextButton(TextKeys.claimNow, new TextButtonStyle(skin.getDrawable("buttons/button_red_w166"),skin.getDrawable("buttons/button_red_w166_down"),null, skin.getFont("pb-shadow-20")));
					pickButton.addListener(new SecondTabSelectListener(this));
					
					buttonPanel.add(new Label(TextKeys.youHaveRewardsWaiting, skin, "myriad-20", ColorPalette.getColor("info_dark_brown")));
					buttonPanel.row();
					buttonPanel.add(pickButton);
					
				} else {
					buttonPanel.add(new Label(TextKeys.seeQuestRules, skin, "myriad-20", ColorPalette.getColor("info_dark_brown")));
					// A local button, separate from the infoButton tab field, which it shadows
					// here.
					Button infoButton = new Button(skin.getDrawable("play/button_icon_info"), null, null);
					infoButton.addListener(new PopupInfoListener(this));
					
					buttonPanel.add(infoButton).size(UiUtils.scale(35));
				}
				
				// FOOTER: rewards
				Table footer = new Table();
				footer.setBackground(skin.getDrawable("battle_menu/battlemenu_loot_bg"));
				Table rewards = new Table();
				// The first row uses totals from sumTotalReward, the second from
				// sumProgressReward; uniformX gives both label cells the same width so the icon
				// columns line up.
				rewards.add(new Label(TextKeys.allKingdomsWin, skin, "myriad-20", ColorPalette.getColor("info_dark_brown"))).uniformX();
				rewards.add(buildRewardTable(quest.rewardTypes)).left();
				rewards.row();
				rewards.add(new Label(TextKeys.topKingdomWins, skin, "myriad-20", ColorPalette.getColor("info_dark_brown"))).uniformX().right();
				rewards.add(buildCostTable(quest.rewardTypes));
				
				footer.add(rewards);
				footer.add(buttonPanel).expandX();
		        
		    	// Three columns: icon and title, a vertical divider, the time ribbon; the footer
		    	// below spans all three.
		    	infoTable.add(iconTable).expand();
		    	infoTable.add(new Image(skin.getDrawable("popup/battlelog_vert_divider"))).expandY().fillY();
		    	infoTable.add(ribbonStack);
		    	infoTable.row();
		    	
		    	infoTable.add(footer).colspan(3).fillX().expandX().padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8)).padBottom(UiUtils.scale(8));
		        
			} else {
				infoTable.add(new Label(Localizer.getGenericString("NO_CURRENT_EVENT"), skin, "myriad-24", ColorPalette.getColor("info_dark_brown")));
			}
		}
		ScrollPane holder = new ScrollPane(infoTable);
		holder.setOverscroll(false, false);
		// Horizontal scrolling is off and overscroll is off on both axes, so the pane only scrolls
		// vertically and stops at its edges.
		holder.setScrollingDisabled(true, false);
		return holder;
	}
	
	/**
	 * Sums each listed type with sumProgressReward and lists only positive totals; e.g. [GOLD,
	 * null, IRON] summing to 500 and 0 shows a single gold icon with 500.
	 */
	private Table buildCostTable(List<RewardType> payments) {
		Table costTable = new Table();
		for (RewardType payment : payments) {
			if (payment == null) {
				continue;
			}
			int amount = KingdomQuests.sumProgressReward(quest, payment);
			if (amount > 0) {
				Label costLabel = new Label(UiUtils.formatNumber(amount), skin, "pb-shadow-16", ColorPalette.getColor("white"));
				// Each icon is sized to the height of its number label so the two match on one
				// line.
				costTable.add(createRewardIcon(skin, payment, quest, null)).size(costLabel.getPrefHeight());
				costTable.add(costLabel).padTop(UiUtils.scale(-5)).padRight(UiUtils.scale(8));
			}
		}
		return costTable;
		
	}

	/**
	 * Same layout as buildCostTable, but the amounts come from sumTotalReward.
	 */
	private Table buildRewardTable(List<RewardType> rewards) {
		Table rewardTable = new Table();
		for (RewardType reward : rewards) {
			if (reward == null) {
				continue;
			}
			int amount = KingdomQuests.sumTotalReward(quest, reward);
			if (amount > 0) {
				Label rewardLabel = new Label(UiUtils.formatNumber(amount), skin, "pb-shadow-16", ColorPalette.getColor("white"));
				rewardTable.add(createRewardIcon(skin, reward, quest, null)).size(rewardLabel.getPrefHeight());
				rewardTable.add(rewardLabel).padTop(UiUtils.scale(-5)).padRight(UiUtils.scale(8));
			}
		}
		return rewardTable;
	}
	
	/**
	 * The last argument is read differently by type: a lucky stone size, a rarity followed by more
	 * words for artifacts, or a unit type for mercenaries; a null reward would throw when switched
	 * on, which is why both table builders skip null entries.
	 */
	public static Stack createRewardIcon(Skin skin, RewardType reward, KingdomQuest quest, String inputTargetServerForExp) {
		Stack icon = new Stack();
		switch (reward) { 
		case DIAMONDS: icon.add(new Image(skin.getDrawable("common/icon_diamond_small"))); break;
		case IRON: icon.add(new Image(skin.getDrawable("common/icon_iron_small"))); break;
		case MITHRIL: icon.add(new Image(skin.getDrawable("common/icon_mithril_small"))); break;
		case KEYS: icon.add(new Image(skin.getDrawable("treasure/Treasure_Icon_Key"))); break;
		case RUNES: icon.add(new Image(skin.getDrawable("perks/icon_rune"))); break;
		case GOLD: icon.add(new Image(skin.getDrawable("common/icon_coin_small"))); break;
		case ARTIFACT_BITS: icon.add(new Image(skin.getDrawable("artifacts/icon_essence_small"))); break;
		case LUCKY_STONE_LARGE:
		case LUCKY_STONE_SMALL: icon.add(new Image(skin.getDrawable("artifacts/gem_clover"))); break;
		// If the text names a LuckyStoneSize the LuckyStoneWindow icon is returned instead of this
		// stack; otherwise this case has no break and falls into ARTIFACTS.
		case LUCKY_STONES:
			LuckyStoneSize size = null;
			if ((size = EnumLookup.lookup(LuckyStoneSize.class, inputTargetServerForExp)) != null) {
				return LuckyStoneWindow.iconFor(skin, size);
			}
		case ARTIFACTS:
			Rarity targetRarity = null;
			if (inputTargetServerForExp != null) {
				// Needs at least two space-separated words whose first names a Rarity; e.g. "EPIC
				// 3" gives the purple gem, while "EPIC" alone or an unknown word gives the white
				// gem.
				String[] chunks = inputTargetServerForExp.trim().split(" ");
				if (chunks.length >= 2 && (targetRarity = EnumLookup.lookup(Rarity.class, chunks[0].trim())) != null) {
					switch(targetRarity) {
					case UNCOMMON: icon.add(new Image(skin.getDrawable("artifacts/gem_marquise_green"))); return icon;
					case RARE: icon.add(new Image(skin.getDrawable("artifacts/gem_marquise_blue"))); return icon;
					case EPIC: icon.add(new Image(skin.getDrawable("artifacts/gem_marquise_purple"))); return icon;
					case LEGENDARY:icon.add(new Image(skin.getDrawable("artifacts/gem_marquise_orange"))); return icon;
					default: // other rarities use the white gem
					}
				}
			}
			icon.add(new Image(skin.getDrawable("artifacts/gem_marquise_white")));
			break;
		case MERCENARIES: 
			UnitType type = null;
			if (inputTargetServerForExp == null) {
				// With no text, the first progress tier whose MERCENARIES entry names a UnitType
				// decides the icon; this path reads quest.progressRewards, so quest must be
				// non-null here.
				for (ProgressData progressData : quest.progressRewards) {
					if ((type = EnumLookup.lookup(UnitType.class, progressData.rewardData.get(reward))) != null) {
						break;
					}
				}
			} else {
				type = EnumLookup.lookup(UnitType.class, inputTargetServerForExp);
			}
		
			if (type != null) {
				icon.add(new Image(skin.getDrawable(ArtPaths.unitImagePath(skin, PanelTab.TRAIN, type, AvailabilityState.NORMAL))));
				break;
			}
			// no unit type found: fall through to the gold icon
		default: icon.add(new Image(skin.getDrawable("common/icon_coin_small"))); break;
		}
		// Every branch apart from the lucky stone return adds exactly one image to the stack.
		return icon;
	}
    
    /**
     * The tier check uses whatever unlockTime holds when this runs, so it reflects the kingdom
     * total only if setYourKingdomPoints ran first.
     */
    private void onEventUpdate(QuestUserData data) {
    	ProtoConverters.applyPlayerState(game.getCityState(), data);
		// questPoints from the reply is stored in timeLeft and shown as the player's own
		// contribution.
		setTimeLeft(data.questPoints);
		for (QuestTierRow row : rows) {
			int ofs = row.getTierIndex();
			// A tier is claimable once the kingdom total reaches its requiredQP; e.g. requiredQP
			// 1000 with unlockTime 1200 enables it, 800 does not.
			boolean canClaim = quest.progressRewards.get(ofs).requiredQP <= unlockTime;
			row.updateButton(skin, profile.getTierClaimState(ofs), canClaim);
		}
    }
   
    /**
     * Creates both labels on the first call, which is why the pane builders call it before adding
     * timeLabelOne or timeLabelTwo.
     */
    private void setTimeLeft(long timeLeft) {
    	this.timeLeft = timeLeft;
    	if (timeLabelOne == null) {
    		timeLabelOne = new Label("", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
    		// Two labels with the same text exist because an actor can have only one parent; the
    		// progress pane uses one and the rank pane the other.
    		timeLabelTwo = new Label("", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
    	}
		String txt = TextKeys.eventContributionMine.format(UiUtils.formatNumber(timeLeft));
		timeLabelOne.setText(txt);
		timeLabelTwo.setText(txt);
    }
    
	private void setUnlockTime(long unlockTime) {
		this.unlockTime = unlockTime;
		if (dateLabelOne == null) {
			dateLabelOne = new Label("", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
			dateLabelTwo = new Label("", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
			progressBar = new QuestProgressBar(skin, quest);
		}
		String txt = TextKeys.eventContributionKingdom.format(UiUtils.formatNumber(unlockTime));
		dateLabelOne.setText(txt);
		dateLabelTwo.setText(txt);
		progressBar.setProgress(unlockTime);
	}
    
    /**
     * If the rank pane is not built yet the list is only stored, and the pane reads it when built.
     */
    private void setRewards(List<KingdomQuestRow> rewards) {
    	rewardList = rewards;
    	if (rankPanel != null) {
    		rankPanel.relayout();
    	}
    }

	final WidgetGroup createProgressPane() {
		if (progressTable == null) {
			
			progressTable = new Table();
			progressTable.padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8)).padTop(UiUtils.scale(8));
			
	        // TOP ROW: contribution totals
	        Table topTable = new Table();

	        // Called with the current value only to make sure the labels and progress bar exist
	        // before they are added.
	        setTimeLeft(timeLeft);
	        topTable.add(timeLabelOne).right();
	        topTable.row();
	        
	        setUnlockTime(unlockTime);
	        topTable.add(dateLabelOne).right();
	        
	        progressBar.setProgress(unlockTime);
	    	
		    Table topLeft = new Table();
			topLeft.add(new Label(TextKeys.collectToEarnRewards, skin, "myriad-24", ColorPalette.getColor("info_dark_brown")));
			topLeft.add(topTable).expandX().right();
			progressTable.add(topLeft).padTop(UiUtils.scale(8)).padBottom(UiUtils.scale(8)).expandX().fillX();
			progressTable.row();
	    	
	    	progressTable.add(progressBar).expandX().fillX().padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8));
	    	progressTable.row();
	    	
			// Tier numbers shown to the player are 1-based, while progressRewards is read at i-1.
			for (int i=1;i<=quest.progressRewards.size();i++) {
				// check and see if there are rewards of the supported types
				boolean supported = false;
				ProgressData questRow = quest.progressRewards.get(i-1);
				
				// A tier is shown if any reward amount is above zero; e.g. {GOLD: 0, IRON: 200} is
				// shown, an all-zero tier is skipped, so the shown numbers can have gaps such as
				// 1, 3.
				for (Integer chunk : questRow.rewardAmounts.values()) {
					supported |= chunk > 0;
				}
				
				if (supported) {
					QuestTierRow row = new QuestTierRow(skin, i, questRow, unlockTime);
					rows.add(row);
					progressTable.add(row).expandX().fillX().padTop(UiUtils.scale(4)).padBottom(UiUtils.scale(4));
					progressTable.row();
				}
			}
			
		}

		ScrollPane holder = new ScrollPane(progressTable);
		holder.setOverscroll(false, false);
		holder.setScrollingDisabled(true, false);
		return holder;
	}
	
	
	final WidgetGroup createRankPane() {
		// Built once; later calls return the same table, which scrolls through its
		// RecyclingScrollPane rather than a wrapping ScrollPane.
		if (rankTable == null) {
			rankTable = new Table();
			rankTable.padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8)).padTop(UiUtils.scale(2));
			
	        // TOP ROW: contribution totals
	        Table topTable = new Table();

	        setTimeLeft(timeLeft);
	        topTable.add(timeLabelTwo).right();
	        topTable.row();
	        
	        setUnlockTime(unlockTime);
	        topTable.add(dateLabelTwo).right();
	    	
	        Table topMiddle = new Table();
	        topMiddle.defaults().padLeft(UiUtils.scale(4)).padRight(UiUtils.scale(4));
			// Red, blue and gold mark ranks one to three, then silver and bronze groups of three;
			// one more bronze group is added for each rank tier from index 5 on.
			topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_red"),1));
			topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_blue"),1));
			topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_gold"),1));
			topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_silver"),3));
			topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_bronze"),3));
			for (int i=5;i<quest.rankTiers.size();i++) {
				topMiddle.add(createStarIcons(skin.getDrawable("quests/icon_star_bronze"),3));
			}
			
			topMiddle.row();
			topMiddle.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_FIRST")}), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
			topMiddle.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_SECOND")}), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
			topMiddle.add(new Label(Localizer.getFormattedString("LEAGUE_RANKING", new Object[]{Localizer.getGenericString("TOURNAMENT_THIRD")}), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
			// Rank tiers from index 3 on use requiredQP as the highest rank of a band that starts
			// one past the previous band; e.g. values 10 and 25 give "4 thru 10" and "11 thru 25".
			for (int i=3, min = 3;i<quest.rankTiers.size();i++) {
				int max = quest.rankTiers.get(i).requiredQP;
				topMiddle.add(new Label(TextKeys.genericRankNumbersThru.format(min+1, max), skin, "myriad-16", ColorPalette.getColor("info_dark_brown")));
				min = max;
			}
			
			Table topRight = new Table();
			final Button rewardButton = new HitPaddedTextButton(TextKeys.questClaimRankReward, new TextButtonStyle(skin.getDrawable("buttons/button_orange_w367"),skin.getDrawable("buttons/button_orange_w367_down"),null, skin.getFont("pb-shadow-24")));
			rewardButton.addListener(new PopupInfoListener(this));
			
			topRight.add(rewardButton).expand().right();
			// The claim button is shown only while the rank reward is UNLOCKED, as the window is
			// built; it is not shown or hidden again when the state changes later.
			topRight.setVisible(profile.getRankClaimState() == ClaimState.UNLOCKED);
			
			Table containerTable = new Table();
			containerTable.add(new Label(TextKeys.rankRewardsHeader, skin, "myriad-24", ColorPalette.getColor("info_dark_brown")));
			containerTable.add(topTable).expandX().right();
			containerTable.row();
			containerTable.add(topMiddle).colspan(1).expandX().fillX();
			containerTable.add(topRight).expandX().right();
	
			rankPanel = new RecyclingScrollPane(new QuestRankingAdapter(this));
			rankPanel.setHeader(containerTable);
			
			Table placeHolder = new Table();
			placeHolder.add(new Label(TextKeys.loading, new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown")))).expand();
			// The loading label is what the recycling pane shows when it has no rows to display.
			rankPanel.setEmptyWidget(placeHolder);
			rankTable.add(rankPanel).expand().fill();
			
		}
		
		return rankTable;
	}
	
	// The names this window's listeners use: QuestUpdateListener applies a stats reply through the
	// first three, the rank reward popup (PopupInfoListener, PopupCallback) claims through collect.
	void setYourKingdomPoints(Long points) {
		setUnlockTime(points.longValue());
	}

	void setupStats(QuestUserData data) {
		onEventUpdate(data);
	}

	void setupRanking(List<KingdomQuestRow> rankings) {
		setRewards(rankings);
	}

	void collect(Actor sender) {
		onClaimRank(sender);
	}

	/**
	 * Removes the sender from its parent so it cannot be pressed twice, queues the claim, opens a
	 * chest if the stage's tier grants quest chests, then flushes the queue.
	 */
	private void onClaimRank(Actor sender) {
		sender.remove();
		
		QuestTierRow.runClaimAction(profile, player, PlayerAction.CLAIM_QUEST_RANK_REWARD, quest, profile.getStageIndex());
		
		// Starts at -1 so stage index 0 never opens a chest; for a higher stage a missing
		// QUEST_CHESTS entry gives null and is skipped by the null check below.
		Integer amount = -1;
		if (profile.getStageIndex() > 0) {
			amount = quest.rankTiers.get(profile.getStageIndex()).rewardAmounts.get(RewardType.QUEST_CHESTS);
		}
		
		if (amount != null && amount > 0) {
			OpenTreasureScreen.sendOpenRequest(0, game.getMainScreen().getGameWorld(), false, false, false, true, new QuestChestListener(this));
		}
		ActionQueue.flushPendingActions();
	}
	
	/**
	 * Draws count overlapping stars, each shifted 12 scaled units right and 2 down from the last;
	 * count 3 gives offsets 0/0, 12/2 and 24/4.
	 */
	private WidgetGroup createStarIcons(Drawable drawable, int count) {
		Stack starStack = new Stack();
		for (int i=0;i<count;i++) {
			Table starStackLevel = new Table();
			starStackLevel.padLeft(UiUtils.scale(12*i)).padTop(UiUtils.scale(2*i));
			starStackLevel.add(new Image(drawable)).expand().left().top().size(UiUtils.scale(20));
			starStack.add(starStackLevel);
		}
		return starStack;
		
	}

	/** The name GameplayScreen uses for getLastOpenTime. */
	public static long getLastShownTime() {
		return getLastOpenTime();
	}
}
