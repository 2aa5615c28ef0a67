/*
 * Screen that shows one kingdom. On creation it requests the member list from the server. It
 * builds a recycling scroll pane holding the kingdom header, an optional war banner and one row
 * per member, and it shows an action popup when a member is tapped. Helper classes in the package
 * work through this screen's package-private fields: the adapter reads kingdom, warStack and
 * kickedIds, listeners update isRegent and member roles, and the handlers hide memberPopup.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.events.TimedPairEvent;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.ListKingdomMembers;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.KingdomFlag;
import com.prirevik.greedforglory.ui2.KingdomListItem;
import com.prirevik.greedforglory.ui2.KingdomView;
import com.prirevik.greedforglory.ui2.MemberActionHandler;
import com.prirevik.greedforglory.ui2.UserInfoPopup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class KingdomViewPopup extends TabbedKingdomScreen {

    /**
     * Created in buildLayout, so it is null before that. Calling relayout is what makes the rows
     * reflect changes to kingdom or kickedIds.
     */
    RecyclingScrollPane scrollPane;
    KingdomView memberModel;
    /**
     * Banner shown as row 0 when the kingdom's warEndTime is nonzero. It is rebuilt by each
     * setKingdom call that reaches the layout code.
     */
    Stack warStack;
    UserInfoPopup memberPopup;
    /**
     * Latest response, null until the first setKingdom. While it is null the adapter's item count
     * stays at 0 and the loading label is shown.
     */
    ListKingdomMembersResponse kingdom;
    /**
     * Set to true when any member is REGENT, and passed to the member popup. Only
     * KingdomMemberChangeListener sets it back to false.
     */
    boolean isRegent = false;
    /**
     * Created only for a kingdom preparing for war (warEndTime -1). While it is non-null, render
     * rewrites its text every frame.
     */
    private Label countdownLabel;
    private Table contentTable = new Table();
    
    /**
     * Member ids marked by the kick action. It holds boxed Long values so the adapter can test
     * them with contains(member.id).
     */
    Set<Long> kickedIds = new HashSet<Long>();
	
	private MemberActionHandler actionHandler = new KingdomActionHandler(this);
	ValueChangeListener<KingdomListItem> memberTapListener = new MemberClickHandler(this);

    public KingdomViewPopup(MainGame game, long kingdomId) {
        super(game, "viewKingdom");
        
        // A city-state kingdom id of 0 makes JOIN_KINGDOM the first tab; any other id makes it
        // MY_KINGDOM. setKingdom and updateTabs repeat this choice once data arrives.
        if (game.getCityState().getKingdomId() == 0L) {
            this.tabs = new MenuAction[]{MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        } else {
            this.tabs = new MenuAction[]{MenuAction.MY_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        }

        // The request is sent before any layout exists, so setKingdom can run while memberModel is
        // still null.
        ListKingdomMembers request = new ListKingdomMembers();
        request.kingdomID = kingdomId;
        game.getNetwork().send(request);
        
        selectedTab = 0;
        // War events reopen this kingdom in a new screen, while member change events update roles
        // in place.
        this.registerListener(ResourceEvent.class, new WarEventListener(this, game, kingdomId));
        this.registerListener(TimedPairEvent.class, new KingdomMemberChangeListener(this));
        attachListeners();
    }

    public KingdomViewPopup setPageDefault(BaseScreen baseScreen) {
		// Selects tab index 1 instead of the 0 set by the constructor.
		return setPage(1, baseScreen);
	}
    
    public KingdomViewPopup hide2(BaseScreen baseScreen) {
		// Hides the whole tab row and returns this for chaining.
		tabRow.setVisible(false);
		return this;
	}


	public KingdomViewPopup setPage(int i, BaseScreen baseScreen) {
		// Only stores the index in selectedTab and returns this for chaining.
		selectedTab=i;
		return this;
	}

	/** Opened from another screen (the friends list): the screen stack returns there on back; the tab stays. */
	public KingdomViewPopup setPreviousScreen(BaseScreen baseScreen) {
		return setPage(selectedTab, baseScreen);
	}

	@Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        this.memberModel = new KingdomView(this.skin, this.game);
        RecyclingAdapter adapter = new MemberListAdapter(this);
        this.scrollPane = new KingdomScrollPane(this, adapter);
        this.scrollPane.setCacheEnabled(false);
        this.scrollPane.setHeader(this.memberModel);
        Table footer = new Table();
        // Adds a blank footer as tall as a quarter of the screen's short side, which leaves room
        // below the last row.
        footer.add().minHeight(BaseScreen.getScreenShortSide() / 4.0F);
        this.scrollPane.setFooter(footer);
        Table loadingTable = new Table();
        loadingTable.add(new Label(Localizer.getGenericString("LOADING"), new LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown")))).expand();
        // Shown while getItemCount returns 0, which lasts until a response is stored.
        this.scrollPane.setEmptyWidget(loadingTable);
        
        Table table2 = new Table();
        table2.add(this.scrollPane).padBottom(UiUtils.scale(8.0F)).padTop(UiUtils.scale(10.0F)).expand().fill().padLeft(UiUtils.scale(10.0F)).padRight(UiUtils.scale(10.0F));
        contentStack.add(table2);
        // The member popup lives in contentTable on the header stack rather than inside the
        // scrolling list. MemberClickHandler positions it.
        headerStack.add(contentTable);
        this.memberPopup = new UserInfoPopup(this.game, this.skin, this.actionHandler);
        this.memberPopup.setVisible(false);
        contentTable.addActor(this.memberPopup);
        // The popup is sized to its preferred size while still empty. MemberClickHandler resizes
        // it after filling it with a member's data.
        this.memberPopup.setWidth(this.memberPopup.getPrefWidth());
        this.memberPopup.setHeight(this.memberPopup.getPrefHeight());
        this.memberPopup.invalidate();
        // If the response arrived before the layout was built, the tab set is recomputed from the
        // current kingdom membership and the stored response is applied.
        if (this.kingdom != null) {
            this.updateTabs();
            this.setKingdom(this.kingdom);
        }

    }

    public void setKingdom(ListKingdomMembersResponse response) {
        // An id of 0 shows the no-longer-exists error and stores nothing, so the list keeps
        // whatever it showed before.
        if (response.info.id.longValue() == 0L) {
            ErrorPopup.showPersistent(Localizer.getGenericString("KINGDOM_NO_LONGER_EXISTS"), false);
        } else {
        	
            if (this.game.getCityState().getKingdomId() == 0L) {
                this.tabs = new MenuAction[]{MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
            } else {
                this.tabs = new MenuAction[]{MenuAction.MY_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
            }

            // The layout is not built yet, so the response is kept for buildLayout, which calls
            // setKingdom again with it.
            if (this.memberModel == null) {
                this.kingdom = response;
                return;
            }
            this.memberModel.setKingdom(response);
            LabelStyle whiteStyle = new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white"));
            LabelStyle redStyle = new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("soft-red"));
            this.warStack = new Stack();
            // A warEndTime of -1 builds the preparing banner with a countdown, and any positive
            // value builds the at-war banner with lives. A value of 0 or any other negative leaves
            // warStack empty.
            if (response.info.warEndTime.longValue() == -1L) {
                Button warButton = new Button(this.skin.getDrawable("war/button_red"), this.skin.getDrawable("war/button_red_down"));
                // The listener captures this response, so the war screen opens with the values
                // from when the banner was built.
                warButton.addListener(new WarStartListener(this, response));
                Table warTable = new Table();
                Image warIcon = new Image(this.skin.getDrawable("war/war_icon"));
                // The player's own kingdom, matched on the city-state kingdom id, gets a different
                // title key than a foreign kingdom.
                Label titleLabel = new Label(Localizer.getGenericString(response.info.id.longValue() == this.game.getCityState().getKingdomId() ? "KINGDOM_PREPARING_FOR_WAR" : "GENERIC_KINGDOM_PREPARING_FOR_WAR"), whiteStyle);
                Label startsInLabel = new Label(Localizer.getGenericString("STARTS_IN"), redStyle);
                this.countdownLabel = new Label("", whiteStyle);
                warTable.add(warIcon).padLeft(UiUtils.scale(10.0F)).padRight(UiUtils.scale(10.0F));
                warTable.add(titleLabel).left().expandX();
                warTable.add(startsInLabel).padRight(UiUtils.scale(5.0F));
                warTable.add(this.countdownLabel).padRight(UiUtils.scale(10.0F));
                // The text table ignores touches, so taps fall through to the button beneath it in
                // the stack.
                warTable.setTouchable(Touchable.disabled);
                this.warStack.add(warButton);
                this.warStack.add(warTable);
            } else if (response.info.warEndTime > 0L) {
                Button warButton = new Button(this.skin.getDrawable("war/button_red"), this.skin.getDrawable("war/button_red_down"));
                warButton.addListener(new WarDetailsListener(this, response));
                Table warTable = new Table();
                Stack shieldStack = new Stack();
                Table shieldTable = new Table();
                Image shieldIcon = new Image(this.skin.getDrawable("war/war_icon_shield"));
                shieldIcon.setScaling(Scaling.fit);
                shieldTable.add(shieldIcon).width(UiUtils.scale(80.0F)).height(UiUtils.scale(80.0F));
                Table flagTable = new Table();
                flagTable.add(new KingdomFlag(this.skin, response.info.flag, false)).width(UiUtils.scale(50.0F)).height(UiUtils.scale(50.0F));
                // The flag is drawn over the shield icon by stacking the two tables.
                shieldStack.add(shieldTable);
                shieldStack.add(flagTable);
                Label titleLabel = new Label(Localizer.getGenericString(response.info.id.longValue() == this.game.getCityState().getKingdomId() ? "YOUR_KINGDOM_AT_WAR" : "KINGDOM_AT_WAR"), whiteStyle);
                Label livesLeftLabel = new Label(Localizer.getGenericString("LIVES_LEFT"), redStyle);
                Image heartsIcon = new Image(this.skin.getDrawable("war/war_icon_hearts"));
                Label livesLabel = new Label(String.valueOf(response.info.lives), whiteStyle);
                warTable.add(shieldStack).padTop(UiUtils.scale(-10.0F)).padBottom(UiUtils.scale(-10.0F)).padLeft(UiUtils.scale(10.0F)).padRight(UiUtils.scale(10.0F));
                warTable.add(titleLabel).left().expandX();
                warTable.add(livesLeftLabel).padRight(UiUtils.scale(5.0F));
                warTable.add(heartsIcon).padRight(UiUtils.scale(5.0F));
                warTable.add(livesLabel).padRight(UiUtils.scale(10.0F));
                warTable.setTouchable(Touchable.disabled);
                this.warStack.add(warButton);
                this.warStack.add(warTable);
            }

            // The scan stops at the first REGENT. isRegent is only ever raised here, never
            // cleared.
            Iterator iterator = response.members.iterator();

            while(iterator.hasNext()) {
                KingdomInfo2 member = (KingdomInfo2)iterator.next();
                if (member.role == KingdomRole.REGENT) {
                    this.isRegent = true;
                    break;
                }
            }

            // The response is stored only after warStack and isRegent are ready. The relayout then
            // makes the adapter recount its rows, including the banner row.
            this.kingdom = response;
            this.scrollPane.relayout();
        }
    }

    private void updateTabs() {
        // Same tab rule as the constructor, used when buildLayout replays a stored response.
        if (this.game.getCityState().getKingdomId() == 0L) {
            this.tabs = new MenuAction[]{MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        } else {
            this.tabs = new MenuAction[]{MenuAction.MY_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        }

    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        if (this.countdownLabel != null) {
            // Shows the game's deadline minus the current server time. The difference turns
            // negative once the deadline has passed, and Localizer does the formatting.
            this.countdownLabel.setText(Localizer.formatDurationShort(this.game.getDeadline() - ServerClock.toServerTime(System.currentTimeMillis())));
        }
    }

	
}
