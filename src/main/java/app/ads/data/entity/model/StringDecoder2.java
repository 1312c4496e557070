/*
 * Holds one record as plain mutable fields with paired getters and setters; nothing is validated,
 * so unset ints read 0 and unset strings read null.
 */
package app.ads.data.entity.model;

public class StringDecoder2 {
    /**
     * The fields are public, so callers can skip the accessors entirely; url is held as an int.
     */
    public int url;
    public String identifier;
    public int title;
    public int level;
    public int kind;
    public String label;
    /**
     * size is kept as text and is never parsed here.
     */
    public String size;

    public String getIdentifier() {
        return identifier;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getKind() {
        return kind;
    }

    public int getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public int getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public String getSize() {
        return size;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
