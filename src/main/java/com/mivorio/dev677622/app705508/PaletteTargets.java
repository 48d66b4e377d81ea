/*
 * Defines eight Palette targets that split lightness 0 to 1 into equal bands of 0.125, each
 * accepting colours of saturation at least 0.2 and preferring 0.6, so a palette can be asked for
 * one swatch per lightness step.
 */
package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets spread over the lightness range, from darkest to lightest.
 */
final class PaletteTargets {
    static final Target FIRST = lightnessBand(0f, 0.06f, 0.125f);
    static final Target SECOND = lightnessBand(0.125f, 0.19f, 0.25f);
    static final Target THIRD = lightnessBand(0.25f, 0.31f, 0.375f);
    static final Target FOURTH = lightnessBand(0.375f, 0.44f, 0.5f);
    static final Target FIFTH = lightnessBand(0.5f, 0.56f, 0.625f);
    static final Target SIXTH = lightnessBand(0.625f, 0.69f, 0.75f);
    static final Target SEVENTH = lightnessBand(0.75f, 0.81f, 0.875f);
    static final Target EIGHTH = lightnessBand(0.875f, 0.94f, 1f);

    /**
     * Adjacent bands share their edges, e.g. SECOND ends at 0.25 where THIRD starts, and each
     * target lightness sits near its band's middle.
     */
    private static Target lightnessBand(float minLightness, float targetLightness, float maxLightness) {
        return new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
                .setMinimumLightness(minLightness).setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness).build();
    }
}
