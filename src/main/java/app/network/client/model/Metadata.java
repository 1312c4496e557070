package app.network.client.model;

/**
 * What a server answered about one item (e.g. an order): the item's key and the body.
 */
public class Metadata {
    private final String key;
    private final String body;

    public Metadata(String key, String body) {
        this.key = key;
        this.body = body;
    }

    public String getKey() {
        return key;
    }

    public String getBody() {
        return body;
    }
}
