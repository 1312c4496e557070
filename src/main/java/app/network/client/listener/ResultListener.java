package app.network.client.listener;

import app.network.client.model.Metadata;
import app.network.client.model.Request2;

/**
 * Receives the answer of a request to a server: the request as sent and what came back
 * (both {@code null} when no request could be sent).
 */
public interface ResultListener {
    void onResult(Request2 request, Metadata metadata);
}
