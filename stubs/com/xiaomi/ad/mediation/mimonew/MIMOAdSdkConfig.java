package com.xiaomi.ad.mediation.mimonew;

/** Stand-in for the ad-mediation SDK's init settings (the SDK can't be had): its debug switch. */
public class MIMOAdSdkConfig {

    private final boolean debug;

    MIMOAdSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(debug);
        }
    }
}
