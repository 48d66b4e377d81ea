// Stand-in for the Android support library's palette Target (its .aar is not used here): saturation
// and lightness each as minimum, target and maximum, the three weights, and whether it is
// exclusive.
package android.support.v7.graphics;

import java.io.Serializable;

/**
 * Preset targets are built through a Builder that cannot set maximum saturation, weights or
 * exclusivity, so these keep their field defaults.
 */
public final class Target implements Serializable {
    public static final Target LIGHT_VIBRANT = target(0.35f, 1f, 0.55f, 0.74f, 1f);
    public static final Target VIBRANT = target(0.35f, 1f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_VIBRANT = target(0.35f, 1f, 0f, 0.26f, 0.45f);
    /**
     * The muted presets keep maximum saturation 1, as the Builder has no setter for it; the
     * library's muted targets cap saturation at 0.4.
     */
    public static final Target LIGHT_MUTED = target(0f, 0.3f, 0.55f, 0.74f, 1f);
    public static final Target MUTED = target(0f, 0.3f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_MUTED = target(0f, 0.3f, 0f, 0.26f, 0.45f);

    private final float[] saturation = {0f, 0.5f, 1f};
    private final float[] lightness = {0f, 0.5f, 1f};
    private final float[] weights = {0.24f, 0.52f, 0.24f};
    private final boolean exclusive = true;

    private static Target target(float minSaturation, float targetSaturation, float minLightness,
            float targetLightness, float maxLightness) {
        return new Builder().setMinimumSaturation(minSaturation).setTargetSaturation(targetSaturation)
                .setMinimumLightness(minLightness).setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness).build();
    }

    public float getMinimumSaturation() {
        return saturation[0];
    }

    public float getTargetSaturation() {
        return saturation[1];
    }

    public float getMaximumSaturation() {
        return saturation[2];
    }

    public float getMinimumLightness() {
        return lightness[0];
    }

    public float getTargetLightness() {
        return lightness[1];
    }

    public float getMaximumLightness() {
        return lightness[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public static final class Builder {
        private final Target target = new Target();

        public Builder setMinimumSaturation(float value) {
            target.saturation[0] = value;
            return this;
        }

        public Builder setTargetSaturation(float value) {
            target.saturation[1] = value;
            return this;
        }

        public Builder setMinimumLightness(float value) {
            target.lightness[0] = value;
            return this;
        }

        public Builder setTargetLightness(float value) {
            target.lightness[1] = value;
            return this;
        }

        public Builder setMaximumLightness(float value) {
            target.lightness[2] = value;
            return this;
        }

        public Target build() {
            return target;
        }
    }
}
