package app.callback;

/**
 * Receives the answer of a social call (login, share, user info...); {@code null} when
 * no agent could answer.
 */
public interface ResultListener {
    void onResult(ResultInfo result);
}
