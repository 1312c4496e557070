package app.network.client.model;

/**
 * A request sent to a server: its address and the HTTP status that answered it.
 */
public class Request2 {
    private final String url;
    private final int status;

    public Request2(String url, int status) {
        this.url = url;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /** The server took and answered the request (HTTP 200). */
    public boolean isSecure() {
        return status == 200;
    }
}
