package com.mivorio.dev677622.app705508;

/**
 * The audio player's callback kinds, as InterstitialHelperBase's receiver reads them.
 */
final class AudioService {

    /**
     * Paused is the only kind, so a receiver switching on it sees no other value.
     */
    enum CallbackType {
        Paused
    }
}
