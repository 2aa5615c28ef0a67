/*
 * Shows one player's avatar, flag overlay, three equipped slot icons and glory, above a grid of
 * action buttons picked for that player. Every public show method first calls the private
 * ten-argument showTarget, which reads the local player's kingdom and role plus the session's
 * block list, stores the target ids and battle record, and adds or removes each button from the
 * grid. The show method then fills in the avatar, slots and glory label. All buttons report to one
 * shared listener. setVisible attaches the popup to or detaches it from the current screen, and
 * setPosition keeps it inside the screen width.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.RankUtils;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

import java.text.DecimalFormat;

public class UserInfoPopup extends Stack {

    /**
     * Shared by every instance and formatted with the default locale's pattern, so a glory of
     * 12345 shows with that locale's grouping, for example "12,345".
     */
    private static DecimalFormat gloryFormat = new DecimalFormat();

    /**
     * Built once, by the first constructor to run, from that constructor's skin; later popups
     * reuse these styles even if given another skin.
     */
    private static TextButtonStyle actionButtonStyle = null;
    private static TextButtonStyle redButtonStyle = null;

    /**
     * Set on each showTarget call and read back through getTargetId; both ids and profile keep the
     * last target until the next show call.
     */
    long targetId;
    /**
     * Holds the target's kingdom id, copied from targetKingdomId in showTarget.
     */
    long targetRulerId;
    BattleRecord profile;

    MemberActionHandler owner = null;

    /**
     * One listener instance, created with this popup, is attached to all thirteen action buttons.
     */
    private ChangeListener buttonListener = new MemberPanelListener(this);

    private FallbackSkin skin;

    private MainGame game;

    /**
     * Holds only the buttons that apply to the current target; showTarget adds or removes every
     * button on each call.
     */
    private GridGroup actionPanel;
    TextButton visitButton;
    TextButton inviteButton;
    TextButton viewKingdomButton;
    TextButton blockButton;
    TextButton kickFromKingdomButton;
    TextButton unblockButton;
    TextButton shareReplayButton;
    TextButton chatSilenceButton;
    TextButton passLeadershipButton;
    TextButton makeRegentButton;
    TextButton removeRegentButton;
    TextButton makeNobleButton;
    TextButton removeNobleButton;

    private AvatarWidget avatarView;
    private Label gloryLabel;
    private AvatarRenderer hatSlot;
    private AvatarRenderer accessorySlot1;
    private AvatarRenderer accessorySlot2;
    private Image leftBackground;
    private Image rightBackground;

    /**
     * Lays out a two-cell root table, with the avatar on the left and an info table on the right.
     * The info table holds the glory badge and slot icons on its first row and the action grid on
     * its second. Both backgrounds and the root are stacked into this popup.
     */
    public UserInfoPopup(final MainGame game, FallbackSkin skin, MemberActionHandler owner) {
        this.owner = owner;
        this.skin = skin;
        this.game = game;

        Table root = new Table();

        actionPanel = new GridGroup(this, 2);
        // The style of the buttons that go in the action panel.
        if (actionButtonStyle == null) {
            actionButtonStyle = new TextButtonStyle(skin.getDrawable("chat/action_button_short"), skin
                    .getDrawable("chat/action_button_short_down"), null, skin.getFont("pb-shadow-20"));
            actionButtonStyle.fontColor = skin.getColor("white");
        }

        // The red style is used only by the block and kick buttons.
        if (redButtonStyle == null) {
            redButtonStyle = new TextButtonStyle(skin.getDrawable("buttons/button_red_w166"),
                    skin.getDrawable("buttons/button_red_w166_down"), null, skin.getFont("pb-shadow-20"));
            redButtonStyle.fontColor = skin.getColor("white");
        }

        // Every button and its label is created once here; later calls only change which of them
        // sit in the action panel.
        visitButton = new TextButton(Localizer.getGenericString("ACTION_VISIT"), actionButtonStyle);
        inviteButton = new TextButton(Localizer.getGenericString("ACTION_INVITE"), actionButtonStyle);
        viewKingdomButton = new TextButton(Localizer.getGenericString("ACTION_VIEW_KINGDOM"), actionButtonStyle);
        blockButton = new TextButton(Localizer.getGenericString("ACTION_BLOCK"), redButtonStyle);
        kickFromKingdomButton = new TextButton(Localizer.getGenericString("ACTION_KICK_FROM_KINGDOM"), redButtonStyle);
        unblockButton = new TextButton(Localizer.getGenericString("ACTION_UNBLOCK"), actionButtonStyle);
        shareReplayButton = new TextButton(Localizer.getGenericString("ACTION_SHARE_REPLAY"), actionButtonStyle);
        chatSilenceButton = new TextButton(Localizer.getGenericString("ACTION_CHAT_SILENCE"), actionButtonStyle);
        passLeadershipButton = new TextButton(Localizer.getGenericString("PASS_ON_LEADERSHIP"), actionButtonStyle);
        makeRegentButton = new TextButton(Localizer.getGenericString("MAKE_REGENT"), actionButtonStyle);
        removeRegentButton = new TextButton(Localizer.getGenericString("REMOVE_REGENT"), actionButtonStyle);
        makeNobleButton = new TextButton(Localizer.getGenericString("MAKE_NOBLE"), actionButtonStyle);
        removeNobleButton = new TextButton(Localizer.getGenericString("REMOVE_NOBLE"), actionButtonStyle);

        visitButton.addListener(buttonListener);
        inviteButton.addListener(buttonListener);
        viewKingdomButton.addListener(buttonListener);
        blockButton.addListener(buttonListener);
        kickFromKingdomButton.addListener(buttonListener);
        unblockButton.addListener(buttonListener);
        shareReplayButton.addListener(buttonListener);
        chatSilenceButton.addListener(buttonListener);
        passLeadershipButton.addListener(buttonListener);
        makeRegentButton.addListener(buttonListener);
        removeRegentButton.addListener(buttonListener);
        makeNobleButton.addListener(buttonListener);
        removeNobleButton.addListener(buttonListener);

        avatarView = new AvatarWidget(skin);
        Stack gloryStack = new Stack();
        Image gloryBackground = new Image(skin.getDrawable("chat/user_info_glorybg"));

        Table gloryRow = new Table();
        Table honorRow = new Table();
        Image honorIcon = new Image(skin.getDrawable("common/icon_honor"));
        honorIcon.setScaling(Scaling.fit);
        // The honor icon fits a 20 by 20 box, scaled with UiUtils.scale like the other sizes here.
        honorRow.add(honorIcon).width(UiUtils.scale(20f)).height(UiUtils.scale(20f));

        LabelStyle gloryStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        // Shows "0" until a show method sets the target's glory.
        gloryLabel = new Label("0", gloryStyle);
        gloryRow.add(honorRow).padRight(UiUtils.scale(5f));
        gloryRow.add(gloryLabel).padRight(UiUtils.scale(5f));

        // Stack draws its children in the order they are added, so the background goes first and
        // the icon and number draw over it.
        gloryStack.add(gloryBackground);
        gloryStack.add(gloryRow);

        Table slotRow = new Table();
        hatSlot = new AvatarRenderer(skin);
        accessorySlot1 = new AvatarRenderer(skin);
        accessorySlot2 = new AvatarRenderer(skin);
        slotRow.add(hatSlot).width(UiUtils.scale(25f)).height(UiUtils.scale(25f));
        slotRow.add(accessorySlot1).width(UiUtils.scale(25f)).height(UiUtils.scale(25f));
        slotRow.add(accessorySlot2).width(UiUtils.scale(25f)).height(UiUtils.scale(25f));

        Table infoTable = new Table();
        infoTable.add(gloryStack);
        infoTable.add(slotRow).padRight(UiUtils.scale(20f)).padLeft(UiUtils.scale(5f)).expandX().left();
        infoTable.row();
        // Spans both columns so the buttons line up under the glory badge and the slot row
        // together.
        infoTable.add(actionPanel).colspan(2).expand().left().bottom().padTop(UiUtils.scale(7f)).padBottom(UiUtils.scale(7f));

        root.add(avatarView).padBottom(UiUtils.scale(10f)).padTop(UiUtils.scale(5f)).padLeft(UiUtils.scale(25f)).width(UiUtils.scale(100f))
                .height(UiUtils.scale(100f));
        root.add(infoTable).expand().left().padTop(UiUtils.scale(10f)).padRight(UiUtils.scale(15f));

        // Both backgrounds are stacked under the root; setPosition keeps exactly one of them
        // visible.
        leftBackground = new Image(skin.getPatch("chat/user_info_bg"));
        rightBackground = new Image(skin.getPatch("chat/user_info_bg_right"));
        add(leftBackground);
        add(rightBackground);

        add(root);
    }

    /**
     * Adds the button to the action panel when visible, otherwise removes it.
     */
    private void setActionVisible(TextButton button, boolean visible) {
        if (visible) {
            actionPanel.addActor(button);
        }
        else {
            actionPanel.removeActor(button);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // super.hit returns null when the point misses every child and this popup itself.
        Actor hit = super.hit(x, y, touchable);
        if (hit == null) {
            // On every platform but desktop, a touch outside the popup hides it, which also
            // detaches it from the screen through setVisible. On desktop it stays open.
            if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                this.setVisible(false);
            }
        }
        return hit;
    }

    public void showPlayer(Chat chat) {
        // A chat sender is the only case that passes canChat as true. showKingdomInfo is true for
        // the kingdom room, which hides both the block and silence buttons.
        this.showTarget(chat.senderId, chat.kingdomId, null, false, chat.room == ChatRoom.KINGDOM, null, false, true, false, false);
        UserDisplay appearance = chat.appearance;
        avatarView.setAppearance(appearance);
        UnitIcon flagIcon = new UnitIcon(skin, chat.flag, false);
        avatarView.setOverlay(flagIcon);
        // When appearance is null, the avatar still gets the null appearance, but the three slot
        // icons keep what they showed before.
        if (appearance != null) {
            hatSlot.setAppearance(appearance.slotMap.get(SlotType.HAT), false);
            accessorySlot1.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_1), false);
            accessorySlot2.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_2), false);
        }

        this.gloryLabel.setText(gloryFormat.format(chat.glory));

    }

    public void showUnit(long unitId, long kingdomId, UserDisplay appearance, KingdomFlag flag, int glory) {
        // All context flags are false, so no chat-silence, profile or role-change buttons appear.
        this.showTarget(unitId, kingdomId, null, false, false, null, false, false, false, false);
        avatarView.setAppearance(appearance);
        UnitIcon flagIcon = new UnitIcon(skin, flag, false);
        avatarView.setOverlay(flagIcon);
        if (appearance != null) {
            hatSlot.setAppearance(appearance.slotMap.get(SlotType.HAT), false);
            accessorySlot1.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_1), false);
            accessorySlot2.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_2), false);
        }

        this.gloryLabel.setText(gloryFormat.format(glory));

    }

    /**
     * The friends list's name for showUnit: a player with no kingdom role.
     */
    public void setPlayerInfo(Long userId, Long kingdomId, UserDisplay appearance, KingdomFlag flag, Integer glory) {
        // The boxed arguments are unboxed for showUnit, so a null userId, kingdomId or glory
        // throws a NullPointerException.
        showUnit(userId, kingdomId, appearance, flag, glory);
    }

    public void showKingdomMember(long memberId, long kingdomId, KingdomRole memberRole, UserDisplay appearance, KingdomFlag flag, int glory,
            boolean locked) {
        // fromKingdom is true, which hides the view-kingdom and block buttons. locked becomes
        // dismissNobleLocked, which only stops the make-regent button.
        this.showTarget(memberId, kingdomId, memberRole, true, false, null, false, false, false, locked);
        avatarView.setAppearance(appearance);
        UnitIcon flagIcon = new UnitIcon(skin, flag, false);
        avatarView.setOverlay(flagIcon);
        if (appearance != null) {
            hatSlot.setAppearance(appearance.slotMap.get(SlotType.HAT), false);
            accessorySlot1.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_1), false);
            accessorySlot2.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_2), false);
        }

        this.gloryLabel.setText(gloryFormat.format(glory));
    }

    public void showProfile(long userId, long kingdomId, BattleRecord profile, boolean isAttacker) {
        // isProfile clears both block and unblock; a non-null profile shows share-replay.
        this.showTarget(userId, kingdomId, null, false, false, profile, true, false, false, false);
        // With no record the buttons are already set, but the avatar, slots and glory still show
        // the previous target.
        if (profile == null) return;

        // The same record serves both sides; isAttacker picks the attacker's or the defender's
        // appearance, flag and glory.
        UserDisplay appearance = isAttacker ? profile.attackerAppearance : profile.defenderAppearance;
        KingdomFlag flag = isAttacker ? profile.attackerGuildFlag : profile.defenderGuildFlag;
        int glory = isAttacker ? profile.attackerGlory : profile.defenderGlory;

        avatarView.setAppearance(appearance);
        UnitIcon flagIcon = new UnitIcon(skin, flag, false);
        avatarView.setOverlay(flagIcon);
        if (appearance != null) {
            hatSlot.setAppearance(appearance.slotMap.get(SlotType.HAT), false);
            accessorySlot1.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_1), false);
            accessorySlot2.setAppearance(appearance.slotMap.get(SlotType.ACCESSORY_2), false);
        }
        gloryLabel.setText(gloryFormat.format(glory));
    }

    public void showTarget(long targetId, long targetKingdomId) {
        // Plain target with no role, profile or chat context; the buttons shown are the same as in
        // showUnit.
        this.showTarget(targetId, targetKingdomId, null, false, false, null, false, false, false, false);
    }

    private void showTarget(long targetId, long targetKingdomId, KingdomRole role, boolean fromKingdom, boolean showKingdomInfo,
            BattleRecord profile, boolean isProfile, boolean canChat, boolean inviteIsRulerOnly, boolean dismissNobleLocked) {
        // Reads the game through the running application listener rather than the game field.
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        PlayerState gameState = game.getCityState();
        KingdomRole myKingdomRole = gameState.getKingdomRecord();
        long myKingdomId = gameState.getKingdomId();
        boolean canInvite = gameState.getKingdomId() != 0 && gameState.getKingdomId() != targetKingdomId;
        // Shown only outside the kingdom member list, for a target in a kingdom other than mine.
        boolean canViewKingdom = !fromKingdom && targetKingdomId != 0 && targetKingdomId != gameState.getKingdomId();
        // Needs the same kingdom id, and RankUtils.outranks decides between my role and the
        // target's.
        boolean canKick = myKingdomId == targetKingdomId && RankUtils.outranks(myKingdomRole, role);
        boolean isBlocked = game.getGameSession().blockedUsers.containsKey(targetId);
        // Block and unblock are complementary except in kingdom contexts, where block is hidden
        // but unblock can still appear.
        boolean needsBlock = !game.getGameSession().blockedUsers.containsKey(targetId) && !fromKingdom && !showKingdomInfo;
        // Needs chat enabled in the session and a chat-sender target outside the kingdom room.
        boolean canSilence = game.getGameSession().chatEnabled && canChat && !showKingdomInfo;
        // A ruler looking at a regent in the same kingdom gets both pass-leadership and
        // remove-regent; at a noble, only make-regent, unless locked.
        boolean canPassLeadership = role != null && myKingdomId == targetKingdomId && myKingdomRole == KingdomRole.RULER
                && role == KingdomRole.REGENT;
        boolean canMakeRegent = role != null && myKingdomId == targetKingdomId && myKingdomRole == KingdomRole.RULER
                && role == KingdomRole.NOBLE && !dismissNobleLocked;
        boolean canRemoveRegent = role != null && myKingdomId == targetKingdomId && myKingdomRole == KingdomRole.RULER
                && role == KingdomRole.REGENT;
        // Noble changes need a role that RankUtils.outranksByLevel ranks above NOBLE. The target
        // must be a MEMBER to promote, or a NOBLE to demote.
        boolean canMakeNoble = role != null && myKingdomId == targetKingdomId && RankUtils.outranksByLevel(myKingdomRole, KingdomRole.NOBLE)
                && role == KingdomRole.MEMBER;
        boolean canRemoveNoble = role != null && myKingdomId == targetKingdomId && RankUtils.outranksByLevel(myKingdomRole, KingdomRole.NOBLE)
                && role == KingdomRole.NOBLE;

        // Battle profiles never offer block or unblock, whatever the block list holds.
        if (isProfile) {
            needsBlock = false;
            isBlocked = false;
        }
        if (inviteIsRulerOnly && gameState.getKingdomRecord() != KingdomRole.RULER) canInvite = canInvite && false;
        this.targetId = targetId;
        this.targetRulerId = targetKingdomId;
        this.profile = profile;

        // Visit is offered for every target.
        setActionVisible(visitButton, true);
        setActionVisible(inviteButton, canInvite);
        setActionVisible(viewKingdomButton, canViewKingdom);
        setActionVisible(kickFromKingdomButton, canKick);
        setActionVisible(unblockButton, isBlocked);
        setActionVisible(blockButton, needsBlock);
        setActionVisible(shareReplayButton, profile != null);
        setActionVisible(chatSilenceButton, canSilence);
        setActionVisible(passLeadershipButton, canPassLeadership);
        setActionVisible(makeRegentButton, canMakeRegent);
        setActionVisible(removeRegentButton, canRemoveRegent);
        setActionVisible(makeNobleButton, canMakeNoble);
        setActionVisible(removeNobleButton, canRemoveNoble);
        // Marks the grid for a new layout, because its set of children may have changed.
        actionPanel.invalidate();

    }

    @Override
    public void setPosition(float x, float y) {
        // Gdx.graphics.getWidth() is an int, so the halving truncates. With width 1280, x = 600
        // picks the left background and x = 700 the right one. The choice uses x before any
        // clamping below.
        if (x < Gdx.graphics.getWidth() / 2) {
            leftBackground.setVisible(true);
            rightBackground.setVisible(false);
        }
        else {
            leftBackground.setVisible(false);
            rightBackground.setVisible(true);
        }
        // Negative coordinates are clamped to the screen's left or bottom edge.
        if (y < 0) {
            y = 0;
        }
        if (x < 0) {
            x = 0;
        }
        // Pulls the popup back so its right edge stays on screen. With screen width 1280 and popup
        // width 400, x = 1000 becomes 880. Nothing clamps the top edge.
        super.setPosition((getWidth() + x > Gdx.graphics.getWidth()) ? Gdx.graphics.getWidth() - getWidth() : x, y);
    }

    @Override
    public void setVisible(boolean visible) {
        // The current screen must be a BaseScreen, or the cast throws a ClassCastException.
        // Showing adds this popup to that screen, and hiding removes it.
        if (visible) {
            ((BaseScreen) game.getScreen()).addActor(this);
        }
        else {
            ((BaseScreen) game.getScreen()).removeActor(this);
        }
        super.setVisible(visible);
    }

    public long getTargetId() {
        return targetId;
    }
}
