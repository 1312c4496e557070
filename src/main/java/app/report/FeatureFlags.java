package app.report;

public final class FeatureFlags {
    public final boolean cacheEnabled;
    public final boolean retryEnabled;

    public FeatureFlags(Builder builder) {
        this.cacheEnabled = builder.cacheEnabled;
        this.retryEnabled = builder.retryEnabled;
    }

    public boolean isCacheEnabled() {
        return this.retryEnabled;
    }

    public boolean isRetryEnabled() {
        return this.cacheEnabled;
    }

    public static final class Builder {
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
