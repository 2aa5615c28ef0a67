package com.prirevik.greedforglory.errors;

/**
 * ErrorCode names are used as the keys of the localized errors resource
 * bundle, so keep that in mind when modifying these enum names.  A new error
 * also needs its localized string added to that bundle.
 */
public enum ErrorCode {
    /**
     * Each name below is also the key of its localized message, so renaming a constant breaks its
     * lookup until the bundle key is renamed too.
     */
    ERROR, // a general error code
    INTERNAL_SERVER_CONNECTION_DOWN, // this is if an internal server is down
    TOO_MANY_REQUESTS, // this is if too many requests of a certain type are made in a time period
    USER_REQUIRED, // this is if a user did something but they don't have a session or a user

    // Building errors

    NEED_TO_UPGRADE_TOWN_CENTER_TO_BUILD, // need to upgrade
                                          // the town center
                                          // to level up
                                          // this building
    BUILDING_LIMIT_REACHED, // exceeded the number of
                                            // building of a building
                                            // type that is allowed
    NOT_ENOUGH_GOLD, NOT_ENOUGH_IRON, NOT_ENOUGH_DIAMONDS, CANT_UPGRADE_BUILDING, CANT_BOOST_BUILDING, NO_FREE_BUILDERS,

    // Barrack errors

    NEED_TO_UPGRADE_BARRACKS, BARRACKS_FULL,

    // Village errors

    WORLD_DOESNT_EXIST, INVALID_BUILDING_POSITION,

    // Research errors

    ALREADY_RESEARCHING, RESEARCH_AT_MAX_LEVEL, NEED_TO_UPGRADE_LIBRARY,

    // Timer errors

    NOT_ENOUGH_HOUSING,

    // Purchase errors

    PURCHASE_ERROR, TRANSACTION_ALREADY_COMPLETE,

    // Combat errors

    COMBAT_CHECK_FAILED, ALREADY_REVENGED, NO_MATCH_FOUND,

    // Networking / server errors

    CANT_FIND_HOST, CANT_CONNECT, SERVER_TIMEOUT, GENERIC_CONNECTION_ERROR,

    SHIELD_ON_COOLDOWN, SERVER_CONNECTION_LOST, NO_AVAILABLE_UNITS,

    /**
     * Kept so that any code or bundle entry still naming it keeps compiling and resolving.
     * Removing it breaks every reference to the name.
     */
    @Deprecated
    NOT_ENOUGH_STORAGE, // no longer used

    /**
     * Constants after the grouped sections are added in the order they were needed rather than by
     * topic. A new code only needs a unique name and a bundle entry.
     */
    UPSELL_ACTION_FAILED, INVALID_UNIT_DEPLOY_SPOT, NEED_HIGHER_TOWN_CENTER_LEVEL, TOO_MANY_ERRORS, NAME_TOO_SHORT, ALREADY_RATED, SELECT_UNIT_TO_DEPLOY, BAD_TIME,

    USER_HAS_SHIELD, USER_IS_ONLINE,

    // New Errors

    NOT_ENOUGH_GOLD_STORAGE, NOT_ENOUGH_IRON_STORAGE,

    // Kingdom errors

    ONLY_RULER_CAN_EDIT_KINGDOM, RULER_CANT_LEAVE_KINGDOM, GLORY_TOO_LOW_FOR_KINGDOM, KINGDOM_MEMBERSHIP_CLOSED, KINGDOM_IS_FULL, CANT_DONATE_ANY_MORE_UNITS, KINGDOM_REQUIRED, ONLY_RULER_CAN_KICK_FROM_KINGDOM, ONLY_RULER_CAN_ACCEPT_NEW_MEMBERS, INVITE_LIMIT,

    /**
     * Stays inside the kingdom block, so it shares that group's bundle section by convention only.
     * Nothing in the code depends on where a constant sits in this list.
     */
    REQUEST_LIMIT,

    // End Kingdom errors

    INVALID_REFERRAL_CODE,

    /**
     * Several codes here read alike (CANT_SKIRMISH_YET and CANT_SKIRMISH_YOURSELF, the two trap
     * shop codes). Each is a separate bundle key, so each needs its own message.
     */
    CANT_SKIRMISH_YET, NOT_UPGRADING, NOT_BUILDING, NOT_RESEARCHING, NO_ATTACK_SERVER_RESTART, CANT_APPLY_BUILDER_TO_SELF, NOT_VIP, CANT_SHARE_REPLAY_YET, TRAP_LIMIT_REACHED, ACHIEVEMENT_NOT_COMPLETED, ACHIEVEMENT_REWARD_ALREADY_CLAIMED, CAN_NO_LONGER_BE_ATTACKED, NEED_TRAP_SHOP_TO_RESARCH_TRAPS, NEED_TRAP_SHOP_TO_BUILD_TRAPS, TRAP_LIMIT_MAX, CANT_VISIT_YOURSELF, CANT_SKIRMISH_YOURSELF,

    // War Errors

    ONLY_RULER_CAN_START_KINGDOM_WAR,
    ONLY_RULER_CAN_SURRENDER,
    USER_HAS_WAR_SHIELD,
    NO_WAR_LIVES,
    KINGDOM_NOT_AT_WAR,
    USER_UNDER_ATTACK,
    NOT_ENOUGH_HORSES,

    CAMPAIGN_LOCKED,

    ATTACK_IN_PROGRESS,
    COMBAT_MISSING_UNIT,

    MATCH_MAKING_DISABLED,

    // Quest Errors
    ALREADY_COMPLETED_THAT_QUEST, NOT_AT_THAT_QUEST_YET, LEVEL_NOT_A_QUEST, 

    MUST_WIN_KINGDOM_WAR,
    REQUEST_WAR_ONLY_ONCE_PER_DAY,
    UNDER_WAR_ATTACK,

    NO_MORALE_TO_DONATE, MAX_MORALE, MUST_BE_IN_SAME_KINGDOM, MUST_BE_DEAD, OTHER_USER_DEAD, NOT_IN_KINGDOM_WAR,

    INVALID_RECEIPT,

    CANT_OVERTIME_BUILDING, NOT_OVERTIMING, TREASURE_CHEST_MISSING, NOT_ENOUGH_KEYS, INVALID_VILLAGE_LAYOUT, NEED_BOOSTER_DOWNLOAD, NO_KINGDOM_WAR_CHESTS, CANT_REVENGE_WAR_ATTACKS,

    MONOLITH_NOT_HIGH_ENOUGH, NOT_ENOUGH_KINGDOM_MEDALS,

    ALREADY_CHANGING_PERK, MAX_RUNE_PACKAGES_PURCHASED,

    KINGDOM_MEMBERSHIP_DURATION_ERROR, WONDER_LEVEL_LOCKED, BUILDING_LEVEL_TOO_LOW, ALREADY_HAVE_HERO,

    NEED_TO_UPGRADE_TOWN_CENTER_TO_UNLOCK, NOT_ENOUGH_MITHRIL, NOT_ENOUGH_MITHRIL_STORAGE, NEED_TO_UNLOCK_HERO, HERO_AT_MAX_LEVEL, NEED_TO_UPGRADE_TOWN_CENTER_TO_UPGRADE, HERO_ALREADY_UPGRADING, CANT_UPGRADE_SLEEPING,

    ALREADY_CLAIMED, CANT_CLAIM_YET, NO_CURRENT_QUEST, QUEST_ENDED,

    YOU_CANT_KICK_THAT_MEMBER,

    NOT_ENOUGH_ARTIFACT_BITS, NOT_ENOUGH_SMALL_LUCK_TOKENS, NOT_ENOUGH_LARGE_LUCK_TOKENS, NOT_A_VALID_ARTIFACT,

    CANT_PURCHASE_YET, DONT_HAVE_PERMISSION, IN_ANOTHER_KINGDOM, NO_KINGDOM_QUEST_CHESTS, MINI_QUEST_REQS_NOT_SATISFIED,

    /**
     * Names are used exactly as spelled, misspellings included. Correcting the spelling means
     * changing the bundle key at the same time.
     */
    DIAMOND_COST_DISCREPENCY,
    
    NOT_ENOUGH_LARGE_MASTER_STONES, INVALID_LUCKY_STONE,
}
