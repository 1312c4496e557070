/*
 * Immutable set of four boolean flags copied from a mutable Builder; getTag renders all four as
 * one comma-separated key=value string.
 */
package app.report;

public final class FeatureFlags {
    public final boolean cacheEnabled;
    public final boolean retryEnabled;
    public final boolean trackingEnabled;
    public final boolean uploadEnabled;

    /**
     * Reads the builder's fields once, so later changes to the builder do not affect this
     * instance.
     */
    public FeatureFlags(Builder builder) {
        this.cacheEnabled = builder.cacheEnabled;
        this.retryEnabled = builder.retryEnabled;
        this.trackingEnabled = builder.trackingEnabled;
        this.uploadEnabled = builder.uploadEnabled;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    /** The flags as one tag, handed to the parts that follow them. */
    public String getTag() {
        // With builder defaults this yields cache=false,retry=true,tracking=true,upload=true.
        return "cache=" + cacheEnabled + ",retry=" + retryEnabled
                + ",tracking=" + trackingEnabled + ",upload=" + uploadEnabled;
    }

    public static final class Builder {
        /**
         * Defaults are caching off and every other flag on; caching can be set either way, while
         * tracking and upload can only be switched off.
         */
        public boolean cacheEnabled = false;
        public boolean trackingEnabled = true;
        public boolean pageEnabled = true;
        public boolean idEnabled = true;
        public boolean uploadEnabled = true;
        public boolean retryEnabled = true;

        public Builder setCacheEnabled(boolean enabled) { this.cacheEnabled = enabled; return this; }
        public Builder disableTracking() { this.trackingEnabled = false; return this; }
        public Builder disableUpload() { this.uploadEnabled = false; return this; }

        public FeatureFlags build() {
            return new FeatureFlags(this);
        }
    }
}
