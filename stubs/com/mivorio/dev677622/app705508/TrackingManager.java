// Stand-in for the tracking service (not rebuilt): a singleton that records nothing.
package com.mivorio.dev677622.app705508;

public final class TrackingManager {

    public static final class Holder {
        public static final TrackingManager INSTANCE = new TrackingManager();
    }
}
