package com.prirevik.greedforglory;

/**
 * The different server environments that you might want to point a given build
 * of the game towards.
 */
public enum ServerEnvironment {

    /** A server on the local machine */
    LOCAL("localhost", 10100, null),
    /** The beta server */
    BETA("dev.gameserver.example", 10100, null),
    /** The live server */
    LIVE("prod.gameserver.example", 10100, "http://content.gamecdn.example/live/%s/index.txt");

    private String host;
    private int    port;
    private String indexUrlFormat;

    private ServerEnvironment(String host, int port, String indexUrlFormat) {
        this.host = host;
        this.port = port;
        this.indexUrlFormat = indexUrlFormat;
        // Environments given no index URL fall back to the beta content index.
        if (this.indexUrlFormat == null) {
            this.indexUrlFormat = "http://content.gamecdn.example/beta/%s/index.txt";
        }
    }

    /** Gets the host of this server environment */
    public String getHost() {
        return host;
    }

    /** Gets the port that should be used to communicate with this environment */
    public int getPort() {
        return port;
    }

    /**
     * The same timeout is used for every environment; the unit is not given here.
     */
    public int getTimeout() {
        return 15;
    }

    /** Seconds between flushes of the queued player actions to this environment. */
    public float getActionSendInterval() {
        return 1.0f;
    }

    /** The id this environment is reported under. */
    public String getPlatformId() {
        return name();
    }

    /** Gets the format of the URL for the server's content index */
    public String getIndexUrl() {
        // The value is a format string with one %s placeholder; the caller fills it in.
        return indexUrlFormat;
    }
}
