package app.callback;

import java.util.HashMap;

/**
 * The answer of a social agent: a message and the values it came with (user id,
 * token, user info...).
 */
public class ResultInfo {
    private final String message;
    private final HashMap<String, String> params;

    public ResultInfo(String message, HashMap<String, String> params) {
        this.message = message;
        this.params = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
    }

    public String getMessage() {
        return message;
    }

    /** Puts this answer's values into the given map, the form the hub hands them on in. */
    public void setParams(HashMap<String, String> target) {
        target.putAll(params);
    }
}
