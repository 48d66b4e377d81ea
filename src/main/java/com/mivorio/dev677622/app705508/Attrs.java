/*
 * Gathers the styleable attribute arrays of three custom views in one nested holder, aliasing the
 * generated R entries.
 */
package com.mivorio.dev677622.app705508;

/**
 * The custom views' attribute sets.
 */
final class Attrs {

    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
