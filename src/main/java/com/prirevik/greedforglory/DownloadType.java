package com.prirevik.greedforglory;

/** Indicates what type of file is being downloaded */
enum DownloadType {
    /**
     * Its name is sent as the file type in download reports.
     */
    INDEX, ARCHIVE
}
