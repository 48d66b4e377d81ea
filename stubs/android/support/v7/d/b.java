// Stand-in for the Android support library's Palette (not served here), under its shortened names:
// a = the swatches; b.a = the builder, whose a = the filters. It counts the bitmap's colours,
// quantised to 5 bits a channel, and keeps those that every filter accepts, most frequent first.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b implements Serializable {
    public final List<Swatch> a;

    private b(List<Swatch> swatches) {
        this.a = swatches;
    }

    public static final class Swatch implements Serializable {
        public final int rgb;
        public final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }
    }

    public interface Filter {
        boolean isAllowed(int rgb, float[] hsv);
    }

    /** Rejects colours close to black or white. */
    static final Filter DEFAULT_FILTER = (rgb, hsv) -> hsv[2] > 0.05f && !(hsv[1] < 0.05f && hsv[2] > 0.95f);

    public static final class a {
        public final List<Filter> a = new ArrayList<>();
        private final List<c> targets = new ArrayList<>();
        private final Bitmap bitmap;

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
            a.add(DEFAULT_FILTER);
        }

        /** Clears the targets. */
        public a a() {
            targets.clear();
            return this;
        }

        /** Adds a target. */
        public a a(c target) {
            targets.add(target);
            return this;
        }

        /** Generates the palette. */
        public b b() {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Map<Integer, Integer> counts = new HashMap<>();
            for (int pixel : pixels) {
                int quantised = Color.rgb(Color.red(pixel) & 0xF8, Color.green(pixel) & 0xF8, Color.blue(pixel) & 0xF8);
                counts.merge(quantised, 1, Integer::sum);
            }
            List<Swatch> swatches = new ArrayList<>();
            float[] hsv = new float[3];
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                Color.colorToHSV(entry.getKey(), hsv);
                boolean allowed = true;
                for (Filter filter : a) {
                    allowed &= filter.isAllowed(entry.getKey(), hsv);
                }
                if (allowed) {
                    swatches.add(new Swatch(entry.getKey(), entry.getValue()));
                }
            }
            swatches.sort((x, y) -> y.population - x.population);
            return new b(swatches);
        }
    }
}
