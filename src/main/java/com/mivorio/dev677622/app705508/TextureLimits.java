package com.mivorio.dev677622.app705508;

/**
 * The largest bitmap the GPU canvas takes, recorded by MaxTextureSizeView and
 * MaxTextureSizeLinearLayout; 0 until known.
 */
final class TextureLimits {
    /**
     * 0 means unknown, and ImageCache then skips the check for that side.
     */
    static int maxWidth;
    static int maxHeight;
}
