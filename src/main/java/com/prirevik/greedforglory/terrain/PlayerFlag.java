package com.prirevik.greedforglory.terrain;

/**
 * Names of per-player flags. Keep the existing order, since any stored ordinal depends on it.
 */
public enum PlayerFlag {
    INSTALL_REFERRER, REGISTRATION, REFERRAL_CODE, NUM_ATTACKS, TROOP_REQUEST_MSG, EVENT_ID, HAS_ACCOUNT,

    // Whether the client has sent its GL extensions to the server
    GL_EXTENSIONS_SENT,

    // When the next veteran player sale happens
    VETERAN_SALE_TIME,

    // Whether the player has already had a VIP subscription before
    HAD_VIP_SUBSCRIPTION,

    // Whether or not the player has seen the VIP promo
    VIP_PROMO_30_DAYS, VIP_PROMO_90_DAYS, VIP_PROMO_180_DAYS,

    // Whether or not the player has seen the artifact info
    ARTIFACT_INFO_SEEN,

    // Whether the player has viewed the artifacts list
    VIEWED_ARTIFACT_LIST,

    // Whether the client should request fresh assets on boot
    UPDATE_ASSETS_ON_BOOT,

    // Whether the player has viewed the mini quests
    VIEWED_MINI_QUESTS,
    ;
}
