// Stand-in for the analytics service (not rebuilt): a singleton that records nothing.
package com.mivorio.dev677622.app705508;

public final class AnalyticsManager {

    public static final class Holder {
        public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }
}
