/*
 * Extends UiText with public static LocalizedString fields named by upper-case text keys. Each
 * field either builds a new LocalizedString from a key equal to its own name, or refers to an
 * existing UiText field, so both names give the same instance. Java initializes UiText before
 * TextKeys, so the UiText values are already set when these aliases copy them.
 */
package com.prirevik.greedforglory.ui2;

/**
 * UiText under the name many callers use. Some callers name entries in upper case after their
 * text key; those names are kept here, as the UiText entry with that key where one exists.
 */
public class TextKeys extends UiText {
    /**
     * For the fields that call new, the key is the string literal. Renaming a field does not
     * change which text it loads; changing the literal does.
     */
    public static LocalizedString ACCOUNT_CHOSEN_BUTTON = new LocalizedString("ACCOUNT_CHOSEN_BUTTON");
    public static LocalizedString ACCOUNT_CHOSEN_MESSAGE = new LocalizedString("ACCOUNT_CHOSEN_MESSAGE");
    public static LocalizedString ACCOUNT_CHOSEN_TITLE = new LocalizedString("ACCOUNT_CHOSEN_TITLE");
    public static LocalizedString ASSET_UPDATE_BUTTON = new LocalizedString("ASSET_UPDATE_BUTTON");
    public static LocalizedString ASSET_UPDATE_OPTIONAL = new LocalizedString("ASSET_UPDATE_OPTIONAL");
    public static LocalizedString ASSET_UPDATE_REQUIRED = new LocalizedString("ASSET_UPDATE_REQUIRED");
    public static LocalizedString ASSET_UPDATE_TITLE = new LocalizedString("ASSET_UPDATE_TITLE");
    /**
     * Both spellings point at one UiText object, so code using either name reads the same text.
     * Each alias copies the reference once, at class initialization. If either field is assigned
     * later, the other keeps the old value.
     */
    public static LocalizedString ATTACKINPROGRESSTITLE = UiText.attackInProgressTitle;
    public static LocalizedString ATTACK_IN_PROGRESS_TITLE = UiText.attackInProgressTitle;
    public static LocalizedString BUILD_COMPLETE_NOTIFICATION = new LocalizedString("BUILD_COMPLETE_NOTIFICATION");
    /**
     * This refers to UiText.connectionLost and does not create a LocalizedString of its own.
     */
    public static LocalizedString CONNECTIONLOST = UiText.connectionLost;
    public static LocalizedString DISCONNECTED_BUTTON = new LocalizedString("DISCONNECTED_BUTTON");
    public static LocalizedString DISCONNECTED_MESSAGE = new LocalizedString("DISCONNECTED_MESSAGE");
    public static LocalizedString DISCONNECTED_TITLE = new LocalizedString("DISCONNECTED_TITLE");
    /**
     * END_BATTLE and END_BATTLE_TITLE reuse UiText entries. END_BATTLE_MESSAGE between them makes
     * its own LocalizedString from its own key.
     */
    public static LocalizedString END_BATTLE = UiText.endBattle;
    public static LocalizedString END_BATTLE_MESSAGE = new LocalizedString("END_BATTLE_MESSAGE");
    public static LocalizedString END_BATTLE_TITLE = UiText.endBattleTitle;
    public static LocalizedString HONOR_LOSS = new LocalizedString("HONOR_LOSS");
    public static LocalizedString HONOR_WIN = new LocalizedString("HONOR_WIN");
    public static LocalizedString INACTIVE_NOTIFICATION = new LocalizedString("INACTIVE_NOTIFICATION");
    public static LocalizedString KINGDOM_BUILDER_END_NOTIFICATION = new LocalizedString("KINGDOM_BUILDER_END_NOTIFICATION");
    public static LocalizedString LOW_GRAPHICS_MESSAGE = new LocalizedString("LOW_GRAPHICS_MESSAGE");
    public static LocalizedString LOW_GRAPHICS_TITLE = new LocalizedString("LOW_GRAPHICS_TITLE");
    public static LocalizedString MINE_FULL_NOTIFICATION = new LocalizedString("MINE_FULL_NOTIFICATION");
    public static LocalizedString NEXT_ATTACK = new LocalizedString("NEXT_ATTACK");
    public static LocalizedString NOTIFICATION_TITLE = new LocalizedString("NOTIFICATION_TITLE");
    public static LocalizedString NO_ACCOUNTS_BUTTON = new LocalizedString("NO_ACCOUNTS_BUTTON");
    public static LocalizedString NO_ACCOUNTS_MESSAGE = new LocalizedString("NO_ACCOUNTS_MESSAGE");
    public static LocalizedString NO_ACCOUNTS_TITLE = new LocalizedString("NO_ACCOUNTS_TITLE");
    /**
     * NO_SHIELD makes a new key, while SHIELD_ACTIVE below reuses UiText.shieldActive.
     */
    public static LocalizedString NO_SHIELD = new LocalizedString("NO_SHIELD");
    public static LocalizedString OVERTRAIN_COMPLETE_NOTIFICATION = new LocalizedString("OVERTRAIN_COMPLETE_NOTIFICATION");
    public static LocalizedString RETURN_HOME = new LocalizedString("RETURN_HOME");
    public static LocalizedString SALE_END_NOTIFICATION = new LocalizedString("SALE_END_NOTIFICATION");
    public static LocalizedString SHIELD_ACTIVE = UiText.shieldActive;
    public static LocalizedString SHIELD_WARNING_NOTIFICATION = new LocalizedString("SHIELD_WARNING_NOTIFICATION");
    /**
     * Surrender follows the same split: the button and title text come from UiText, and the
     * message has its own key.
     */
    public static LocalizedString SURRENDER = UiText.surrender;
    public static LocalizedString SURRENDER_MESSAGE = new LocalizedString("SURRENDER_MESSAGE");
    public static LocalizedString SURRENDER_TITLE = UiText.surrenderTitle;
    /**
     * All TIMER_ entries make their own LocalizedString objects, one per key.
     */
    public static LocalizedString TIMER_NONE = new LocalizedString("TIMER_NONE");
    public static LocalizedString TIMER_POPUP_ACCEPT = new LocalizedString("TIMER_POPUP_ACCEPT");
    public static LocalizedString TIMER_POPUP_CANCEL = new LocalizedString("TIMER_POPUP_CANCEL");
    public static LocalizedString TIMER_POPUP_MESSAGE = new LocalizedString("TIMER_POPUP_MESSAGE");
    public static LocalizedString TIMER_POPUP_TITLE = new LocalizedString("TIMER_POPUP_TITLE");
    public static LocalizedString TIMER_READY = new LocalizedString("TIMER_READY");
    public static LocalizedString TIMER_RUNNING = new LocalizedString("TIMER_RUNNING");
    /**
     * UPDATE_TITLE is UiText.updateTitle and has no link to the separate ASSET_UPDATE_TITLE key
     * above.
     */
    public static LocalizedString UPDATE_TITLE = UiText.updateTitle;
    public static LocalizedString UPGRADE_COMPLETE_NOTIFICATION = new LocalizedString("UPGRADE_COMPLETE_NOTIFICATION");
    public static LocalizedString WAR_FULL_NOTIFICATION = new LocalizedString("WAR_FULL_NOTIFICATION");
}
