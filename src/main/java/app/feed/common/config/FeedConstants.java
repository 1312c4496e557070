package app.feed.common.config;

/**
 * Constants of the feed item model.
 */
public final class FeedConstants {

    /** The mode an item has unless it is given another. */
    public static final int DEFAULT_MODE = 0;

    private FeedConstants() {
    }
}
