package com.mivorio.dev677622.app705508;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets spread over the lightness range, from darkest to lightest.
 */
final class PaletteTargets {
    static final Target FIRST = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0f).setTargetLightness(0.06f).setMaximumLightness(0.125f).build();
    static final Target SECOND = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.125f).setTargetLightness(0.19f).setMaximumLightness(0.25f).build();
    static final Target THIRD = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.25f).setTargetLightness(0.31f).setMaximumLightness(0.375f).build();
    static final Target FOURTH = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.375f).setTargetLightness(0.44f).setMaximumLightness(0.5f).build();
    static final Target FIFTH = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.5f).setTargetLightness(0.56f).setMaximumLightness(0.625f).build();
    static final Target SIXTH = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.625f).setTargetLightness(0.69f).setMaximumLightness(0.75f).build();
    static final Target SEVENTH = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.75f).setTargetLightness(0.81f).setMaximumLightness(0.875f).build();
    static final Target EIGHTH = new Target.Builder().setMinimumSaturation(0.2f).setTargetSaturation(0.6f)
            .setMinimumLightness(0.875f).setTargetLightness(0.94f).setMaximumLightness(1f).build();
}
