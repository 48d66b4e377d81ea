// Stand-in for the ad service's settings (the ad networks are not rebuilt): the banner placements.
package com.mivorio.dev677622.app705508;

public final class AdSettings {

    public enum Placement {
        CONTENT
    }
}
