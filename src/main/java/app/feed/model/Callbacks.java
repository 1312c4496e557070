package app.feed.model;

/**
 * The listeners the game hands to {@link SdkApi}.
 */
public final class Callbacks {

    private Callbacks() {
    }

    public interface ResultListener {
    }

    public interface Callback {
    }

    public interface StateListener {
    }
}
