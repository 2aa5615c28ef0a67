package com.prirevik.greedforglory.ui;

/** Enum for actions that occur on the "base menu pages". */
public enum MenuAction {

    /**
     * The constant names double as actor names, so renaming one breaks the buttons that carry it.
     */
    JOIN_KINGDOM,
    EDIT_KINGDOM,
    TOP_KINGDOMS,
    GLORY_LEAGUES,
    SEARCH_KINGDOMS,
    MY_KINGDOM,
    CHOOSE_FLAG,
    KINGDOM_LEAGUES;

}
