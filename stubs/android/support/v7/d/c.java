// Stand-in for the Android support library's palette Target (not served here), under its shortened
// names: g = saturation, h = lightness (each minimum, target, maximum), i = weights (saturation,
// lightness, population), j = exclusive.
package android.support.v7.d;

import java.io.Serializable;

public final class c implements Serializable {
    public static final c a = new c(0.35f, 1f, 0.55f, 0.74f, 1f);
    public static final c b = new c(0.35f, 1f, 0.3f, 0.5f, 0.7f);
    public static final c c = new c(0.35f, 1f, 0f, 0.26f, 0.45f);
    public static final c d = new c(0f, 0.3f, 0.55f, 0.74f, 1f);
    public static final c e = new c(0f, 0.3f, 0.3f, 0.5f, 0.7f);
    public static final c f = new c(0f, 0.3f, 0f, 0.26f, 0.45f);

    public final float[] g;
    public final float[] h;
    public final float[] i = {0.24f, 0.52f, 0.24f};
    public final boolean j = true;

    public c(float minSaturation, float targetSaturation, float minLightness, float targetLightness,
            float maxLightness) {
        g = new float[] {minSaturation, targetSaturation, 1f};
        h = new float[] {minLightness, targetLightness, maxLightness};
    }
}
