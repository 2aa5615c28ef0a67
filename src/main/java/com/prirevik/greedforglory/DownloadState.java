package com.prirevik.greedforglory;

/**
 * The states an asset download passes through.
 */
public enum DownloadState {
    /** Do nothing, initial state */
    NOT_ACTIVE,
    /** Index file requested */
    REQUESTED_INDEX,
    /** Downloading index file */
    DOWNLOADING_INDEX,
    /** Archive requested */
    REQUESTED_ARCHIVE,
    /** Downloading archive */
    DOWNLOADING_ARCHIVE,
    /** Download finished */
    FINISHED
}
